/*
 * Paints a tiled image resource inside a rounded rectangle inset 2 pixels, draws a gray rounded
 * outline on the panel edge, then lets JPanel paint on top.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class JPanel_Texture extends JPanel {
	private static final long serialVersionUID = 1L;
	private TexturePaint texture;
	
	public JPanel_Texture(){
		init("resource/texture_back.jpg");  //デフォルトはテクスチャファイル
	}
	
	public JPanel_Texture(String texturefile){	
		init(texturefile); //引数になっていたら指定のファイル
	}
	
	private void init(String texturefile){
		BufferedImage bi = null;
		try{
			bi = ImageIO.read(getClass().getResource(texturefile));
			texture = new TexturePaint(bi,new Rectangle(bi.getWidth(),bi.getHeight()));
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			// A failed image read is rethrown unchecked, so construction fails rather than leaving
			// texture null.
			throw new RuntimeException(ioe);
		}
	}
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;

		// Set on g before super.paintComponent, so text later drawn with this Graphics uses LCD
		// subpixel antialiasing.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		
		g2.setPaint(texture);//塗り
		g2.fill(new RoundRectangle2D.Double(2,2,getWidth()-4,getHeight()-4,9,9));
		g2.setColor(Color.GRAY);//線
		g2.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, 10, 10);
		super.paintComponent(g);
	}
}

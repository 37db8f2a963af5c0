/*
 * Paints a status panel as a tiled image inside a rounded rectangle, tinted by a translucent color
 * chosen through ColorStatus, and outlined in gray.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class JPanel_StatusBack extends JPanel {
	private static final long serialVersionUID = 1L;
	private TexturePaint texture;
	/**
	 * Index into levelcol, valid from 0 to 5; any other value makes paintComponent throw.
	 */
	public int ColorStatus = 0;
	Color[] levelcol = { 
			new Color(80,230,100,120),
			new Color(225,122,0,140),
			new Color(200,45,100,150),
			new Color(235,40,0,150),
			new Color(255,255,60,120),
			new Color(80,80,80,120)
	};
	
	public JPanel_StatusBack(){
		init("resource/statusback.jpg");  //デフォルトはテクスチャファイル
	}
	public JPanel_StatusBack(String texturefile){
		init(texturefile); //引数になっていたら指定のファイル
	}
	
	private void init(String texturefile){
		BufferedImage bi = null;
		try{
			bi = ImageIO.read(getClass().getResource(texturefile));
			texture = new TexturePaint(bi,new Rectangle(bi.getWidth(),bi.getHeight()));
		}catch(IOException ioe){
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		}
	}
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(texture);//塗り
	
		// The texture and then the tint fill the same rectangle inset 2 pixels, so the tint blends
		// over the image.
		g2.fill(new RoundRectangle2D.Double(2,2,getWidth()-4,getHeight()-4,9,9));
		g2.setColor(levelcol[ColorStatus]);
		g2.fill(new RoundRectangle2D.Double(2,2,getWidth()-4,getHeight()-4,9,9));
		g2.setColor(Color.GRAY);//線
		// The outline runs along the outer edge, outside the filled area.
		g2.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, 10, 10);
		
		super.paintComponent(g);
	}
}

/*
 * Loads an image resource once at construction and tiles it as a TexturePaint over the whole panel
 * on each paint, before the normal JPanel painting runs.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class JPanel_PlusBack extends JPanel {
	private static final long serialVersionUID = 1L;
	private TexturePaint texture;
	
	public JPanel_PlusBack(){
		init("resource/panelback.jpg");  //デフォルトはテクスチャファイル
	}
	public JPanel_PlusBack(String texturefile){
		init(texturefile); //引数になっていたら指定のファイル
	}
	
	private void init(String texturefile){
		BufferedImage bi = null;
		try{
			bi = ImageIO.read(getClass().getResource(texturefile));
			texture = new TexturePaint(bi,new Rectangle(bi.getWidth(),bi.getHeight()));
		}catch(IOException ioe){
			ioe.printStackTrace();
			// An unreadable image makes construction fail instead of leaving texture unset.
			throw new RuntimeException(ioe);
		}
	}
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(texture);
		g2.fillRect(0,0,getWidth(),getHeight());
		super.paintComponent(g);
	}
}

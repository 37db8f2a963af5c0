/*
 * Loads an image resource into a TexturePaint whose tile is the whole image. The instance method
 * resolves the path against this class, and the static one against owner's class. Both print the
 * error and return null if the image cannot be loaded.
 */
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class TextureImage {
	
	public TexturePaint getTexturePaint(String resource){
		TexturePaint texture = null;
		BufferedImage bi = null;
		try {
			bi = ImageIO.read(getClass().getResource(resource ));
			texture = new TexturePaint(bi, new Rectangle(0, 0,bi.getWidth(), bi.getHeight()));
		}catch (Exception e){
			e.printStackTrace();
		}
		return texture;
	}

	public static TexturePaint getTexturePaint(Object owner, String resource){
		TexturePaint texture = null;
		BufferedImage bi = null;
		try {
			bi = ImageIO.read( owner.getClass().getResource(resource ));
			texture = new TexturePaint(bi, new Rectangle(0, 0,bi.getWidth(), bi.getHeight()));
		}catch (Exception e){
			e.printStackTrace();
		}
		return texture;
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/**
 *  Draws text with a glyph image, one frame a character
 */
public class NumberFont {

	private Sprite glyphs;
	private char first;
	private int[] widths;

	public NumberFont(String name, int glyphs, int rows) {
		// glyphs is the number of characters, so each row holds glyphs / rows of them: 12 in 2
		// rows gives 6 columns
		this.glyphs = new Sprite(name, glyphs / rows, rows, 0);
		this.glyphs.load();
	}

	/**
	 *  The characters first to last and how far each moves the pen
	 */
	public void setWidths(char first, char last, int[] widths) {
		this.first = first;
		this.widths = widths;
	}

	/**
	 *  Draw the text at the anchor point, as Graphics.drawString does
	 */
	public void draw(Graphics g, int x, int y, String text, int anchor) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Each character indexes widths by its offset from first, so text may hold only
			// characters that widths covers
			width += widths[text.charAt(i) - first];
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			// Glyphs are loaded to draw from their top left corner, so BOTTOM raises the pen by a
			// full frame height
			y -= glyphs.frameHeight;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= glyphs.frameHeight / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = text.charAt(i) - first;
			glyphs.draw(g, x, y, glyph);
			x += widths[glyph];
		}
	}
}

package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  An image cut into columns by rows frames, drawn from an anchor point of the frame
 */
public class Sprite {

	private String name;
	private int columns;
	private int rows;
	private int frame;
	private Image image;

	int frameWidth;
	int frameHeight;
	private int anchorX;
	private int anchorY;

	/**
	 *  frame is the one that draw without a frame draws
	 */
	public Sprite(String name, int columns, int rows, int frame) {
		this.name = name;
		this.columns = columns;
		this.rows = rows;
		this.frame = frame;
	}

	/**
	 *  Load for drawing from the top left corner
	 */
	public void load() {
		load(0, 0);
	}

	/**
	 *  Load for drawing from the centre
	 */
	public void loadSingle() {
		load(1, 1);
	}

	/**
	 *  Load for drawing from the bottom centre, to stand on the point
	 */
	public void loadAnimated() {
		load(1, 2);
	}

	// The anchor is in halves of the frame.
	private void load(int halvesX, int halvesY) {
		try {
			// The extension is set by the midlet, so it must exist before any sprite loads
			image = Image.createImage("/" + name + MainMidlet.imageExtension);
		} catch (IOException e) {
			throw new RuntimeException("no image " + name);
		}
		// Integer division: a 100 px wide image in 3 columns gives 33 px frames, and the last
		// pixel column is never drawn
		frameWidth = image.getWidth() / columns;
		frameHeight = image.getHeight() / rows;
		anchorX = frameWidth * halvesX / 2;
		// Worked number: a 24 by 32 frame from loadAnimated gets anchor (12, 32), so the frame's
		// bottom centre lands on (x, y)
		anchorY = frameHeight * halvesY / 2;
	}

	public void draw(Graphics g, int x, int y) {
		draw(g, x, y, frame);
	}

	/**
	 *  A frame past the last draws nothing
	 */
	public void draw(Graphics g, int x, int y, int frame) {
		if (frame < columns * rows) {
			// Frames are numbered row by row: with 4 columns frame 5 is column 1 of row 1
			g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight,
					frameWidth, frameHeight, 0, x - anchorX, y - anchorY, Graphics.TOP | Graphics.LEFT);
		}
	}
}

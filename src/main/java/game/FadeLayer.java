package game;

import javax.microedition.lcdui.Graphics;

/**
 *  Fades the screen, less the margins, from one colour to another, then moves on to the menu
 */
public class FadeLayer extends Layer {

	/**
	 *  Ticks the fade takes
	 */
	public static final int STEPS = 12;

	private GameScreen game;
	private int colour;
	private int toColour;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int step;

	public FadeLayer(MainMidlet midlet, GameScreen game, int colour, int toColour, int left,
			int top, int right, int bottom) {
		super(midlet);
		this.game = game;
		this.colour = colour;
		this.toColour = toColour;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void update() {
		// step runs from 0 up to STEPS, so the last paint shows toColour exactly; every tick after
		// that requests the menu, and repeats are ignored once it is entered
		if (step < STEPS) {
			step++;
		} else {
			game.requestState((byte) 5);
		}
	}

	public void paint(Graphics g) {
		int mixed = 0;
		// each of red, green and blue moves step / STEPS of the way
		for (int shift = 0; shift < 24; shift += 8) {
			int from = (colour >> shift) & 0xff;
			int to = (toColour >> shift) & 0xff;
			// Multiplying before dividing keeps the fraction: from 0x00 to 0xff at step 6 gives 0
			// + 255 * 6 / 12 = 127
			mixed |= (from + (to - from) * step / STEPS) << shift;
		}
		g.setColor(mixed);
		g.fillRect(left, top, midlet.width - left - right, midlet.height - top - bottom);
	}
}

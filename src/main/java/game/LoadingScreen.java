package game;

import javax.microedition.lcdui.Graphics;

/**
 *  The intro: shows progress while the game screen creates its layers and initialises, then
 *  requests the next state
 */
public class LoadingScreen extends Layer {

	private byte nextState;
	private int step;

	public LoadingScreen(MainMidlet midlet, byte nextState) {
		super(midlet);
		this.nextState = nextState;
	}

	public void update() {
		// One step a tick, so the bar is painted between the heavy steps: tick 1 creates the
		// layers, tick 2 initialises the screen, later ticks request nextState
		if (step == 0) {
			midlet.game.createLayers();
		} else if (step == 1) {
			midlet.game.initScreen();
		} else {
			midlet.game.requestState(nextState);
		}
		step++;
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, midlet.width, midlet.height);
		g.setColor(0xffffff);
		// The bar fills in halves: step 1 draws (width - 16) / 2, step 2 and later the full width
		// less 8 px each side
		g.fillRect(8, midlet.height / 2, (midlet.width - 16) * Math.min(step, 2) / 2, 8);
	}
}

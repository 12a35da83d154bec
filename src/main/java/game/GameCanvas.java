package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 *  Ticks the running object at a steady frame rate and hands it the keys
 */
public class GameCanvas extends Canvas implements Runnable {

	/**
	 *  Milliseconds a tick
	 */
	public static final int FRAME = 80;

	private BaseMidlet midlet;
	private GameObject object;
	private boolean running;

	public GameCanvas(BaseMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(MainMidlet.fullScreen);
	}

	/**
	 *  Run the object from the next tick, once initialised
	 */
	public void setObject(GameObject object) {
		// init runs before the field is set, so the tick loop never updates or paints an object
		// that has not been initialised
		object.init();
		this.object = object;
	}

	public void start() {
		running = true;
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		while (running) {
			// The deadline is taken before the tick, so a slow tick or paint shortens the sleep;
			// at least 1 ms is slept so other threads get to run
			long next = System.currentTimeMillis() + FRAME;
			// a layer is painted only between ticks, once its tick has initialised it
			synchronized (this) {
				object.update();
			}
			repaint();
			// Waits for the paint, so each frame is drawn before the next tick changes anything
			serviceRepaints();
			try {
				Thread.sleep(Math.max(1, next - System.currentTimeMillis()));
			} catch (InterruptedException e) {
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		object.paint(g);
	}

	protected void keyPressed(int keyCode) {
		GameScreen game = midlet.game;
		// In full screen the soft keys come as key codes and run no Command: during play they
		// pause the game and open the menu.
		if ((keyCode == -6 || keyCode == -7) && game.state == 6) {
			// Set before the request so the menu offers Continue for this pause
			game.canResume = true;
			game.requestState((byte) 5);
		} else {
			// Every other key reaches the running object as a game action, never as a raw key code
			object.keyPressed(getGameAction(keyCode));
		}
	}

	protected void keyReleased(int keyCode) {
		object.keyReleased(getGameAction(keyCode));
	}
}

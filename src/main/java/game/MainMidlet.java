package game;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

/**
 *  Starts the canvas with the start screen, which hands it on to the game screen
 */
public abstract class MainMidlet extends MIDlet {

	public static boolean fullScreen;

	static String imageExtension;

	/**
	 *  The sound clips, loaded by the start screen
	 */
	static byte[][] clips;

	public GameScreen game;
	public GameCanvas canvas;
	public Display display;
	public int width;
	public int height;
	public byte firstState;

	/**
	 *  Play sound clip n, counted from 1
	 */
	public static void playSfx(int n) {
		try {
			Manager.createPlayer(new ByteArrayInputStream(clips[n - 1]), "audio/x-wav").start();
		} catch (Exception e) {
			// no audio line on this device, the game goes on silently
		}
	}

	protected void startApp() {
		// startApp runs again after a pause, so the canvas and screens are built only on the first
		// start
		if (display == null) {
			display = Display.getDisplay(this);
			canvas = (GameCanvas) createCanvas();
			// The game screen must exist before the start screen runs, as its first tick hands the
			// canvas to it
			game = createGameState();
			canvas.setObject(createStartScreen());
			canvas.start();
			display.setCurrent(canvas);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// The tick loop ends after the tick it is running
		canvas.stop();
	}

	public abstract Canvas createCanvas();

	public abstract GameObject createStartScreen();

	public abstract GameScreen createGameState();

	public abstract List getMenu();
}

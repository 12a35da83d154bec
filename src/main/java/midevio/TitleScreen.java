package midevio;

import game.GameScreen;
import game.Layer;
import game.MainMidlet;
import game.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 *  The title screen for the game
 *  Startup screen, or 'Splash Screen'
 */
public class TitleScreen extends Layer {

	private int frameTimer;

	public Sprite titleSprite;

	/**
	 *  Create a new TitleScreen object
	 */
	public TitleScreen(MainMidlet parent) {
		super(parent);
		// Splash length scales with the level, e.g. level 5 gives 10 updates before moving on.
		frameTimer = (GameScreen.level * 2);
	}

	public void release() {
	}

	/**
	 *  Load title
	 */
	public void init() {
		titleSprite = new Sprite("title", 1, 1, 0);
		titleSprite.load();
	}


	/**
	 *  User pressed a key, do something...
	 */
	public void keyPressed(int key) {
		// Any key skips the splash and goes to the same state the timer would request.
		midlet.game.requestState((byte) 5);
	}


	/**
	 *  Paint title
	 */
	public void paint(Graphics g) {
		titleSprite.draw(g, 0, 0);
	}


	/**
	 *  The tick
	 */
	public void update() {

		if (--frameTimer < 0) {
			midlet.game.requestState((byte) 5);
		}
	}

}

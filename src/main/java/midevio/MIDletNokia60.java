/*
 * Sets up a full-screen 176 by 208 application and returns the canvas, start screen, game state
 * and menu objects it is asked for.
 */
package midevio;

import game.AudioPlayer;
import game.BaseMidlet;
import game.GameCanvas;
import game.GameObject;
import game.MainMenu;
import game.MainMidlet;

public class MIDletNokia60 extends BaseMidlet {

	private MainMenu menu = null;

	public MIDletNokia60() {

		super(176, 208, (byte) 1, ".gif");

		// run in full screen mode
		MainMidlet.fullScreen = true;
	}

	public javax.microedition.lcdui.Canvas createCanvas() {

		return new GameCanvas(this);

	}

	public GameObject createStartScreen() {

		return new AudioPlayer(this, 3);

	}

	public game.GameScreen createGameState() {

		return new midevio.GameState(this, 10, 5, (byte) 2);

	}

	public javax.microedition.lcdui.List getMenu() {
		// The menu is built once, on the first request, and refreshed on every call before it is
		// returned.
		if (menu == null) {
			menu = new game.MainMenu(this, game);
		}

		menu.refresh();

		return menu;
	}

}

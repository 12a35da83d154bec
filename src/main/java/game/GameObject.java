package game;

import javax.microedition.lcdui.Graphics;

/**
 *  Something the canvas runs: the start screen, the game screen and its layers
 */
public class GameObject {

	/**
	 * Every hook is empty, so a subclass overrides only the ones it needs
	 */
	public void init() {
	}

	/**
	 *  The tick
	 */
	public void update() {
	}

	public void paint(Graphics g) {
	}

	/**
	 *  Keys arrive as MIDP game actions
	 */
	public void keyPressed(int key) {
	}

	public void keyReleased(int key) {
	}

	public void release() {
	}
}

/*
 * A titled form that keeps its midlet so showDefault can put it on the display.
 */
package game;

import javax.microedition.lcdui.Form;

/**
 *  A form of the game's
 */
public class MenuForm extends Form {

	protected MainMidlet midlet;

	public MenuForm(MainMidlet midlet, String title) {
		super(title);
		this.midlet = midlet;
	}

	public void showDefault() {
		midlet.display.setCurrent(this);
	}
}

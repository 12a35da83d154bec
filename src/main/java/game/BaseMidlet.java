package game;

/**
 *  A game's midlet for a screen of one size
 */
public abstract class BaseMidlet extends MainMidlet {

	/**
	 *  The game screen opens in firstState; sprites load their names with imageExtension
	 */
	public BaseMidlet(int width, int height, byte firstState, String imageExtension) {
		this.width = width;
		this.height = height;
		this.firstState = firstState;
		// Static, so every Sprite loaded after this appends the same extension to its name
		MainMidlet.imageExtension = imageExtension;
	}
}

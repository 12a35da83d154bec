package game;

/**
 *  One screen of the game screen: the title, the play, the loading and the fade
 */
public class Layer extends GameObject {

	public MainMidlet midlet;

	public Layer(MainMidlet midlet) {
		// Layers read the screen size and the game screen through the midlet
		this.midlet = midlet;
	}
}

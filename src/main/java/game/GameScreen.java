package game;

import javax.microedition.lcdui.Graphics;

/**
 *  Runs the active layer and switches the game's states:
 *  1 intro, 2 title, 5 menu, 6 play, 7 fade, 8 game over with a new best
 */
public abstract class GameScreen extends GameObject {

	/**
	 * Static, so the level given to the constructor is read as GameScreen.level from anywhere
	 */
	public static int level;

	public MainMidlet midlet;
	public Layer activeLayer;
	public ScoreTable scoreTable = new ScoreTable();
	public byte startState;
	public byte state;
	private byte nextState;

	/**
	 *  The game is paused and the menu can continue it
	 */
	public boolean canResume;

	// Left to the game's layers: PlayScreen keeps its death pause and game over in these.
	public boolean dying;
	public boolean gameOver;

	public GameScreen(MainMidlet midlet, int maxLevel, int level, byte startState) {
		this.midlet = midlet;
		GameScreen.level = level;
		this.startState = startState;
	}

	/**
	 *  Switch to the state on the next tick; a request for the running state switches nothing
	 */
	public void requestState(byte state) {
		if (state != this.state) {
			// A later request before the tick overwrites an earlier one; only the last is applied
			nextState = state;
		}
	}

	/**
	 *  Open in the midlet's first state with the intro layer
	 */
	public void init() {
		// nextState equals state here, so no switch happens until a layer requests a state
		state = nextState = midlet.firstState;
		activeLayer = createIntroLayer();
		activeLayer.init();
	}

	public void update() {
		byte prevState = state;
		// States change only here, on the tick, so a request from the menu or the timer thread
		// takes effect on the next tick
		if (nextState != prevState) {
			state = nextState;
			// the menu state shows the menu, every other the canvas
			midlet.display.setCurrent(state == 5 ? midlet.getMenu() : midlet.canvas);
			onStateChange(prevState, state);
			onStateEnter(state, prevState);
		}
		// A layer set by onStateEnter is ticked in this same update
		if (activeLayer != null) {
			activeLayer.update();
		}
	}

	public void paint(Graphics g) {
		if (activeLayer != null) {
			activeLayer.paint(g);
		}
	}

	public void keyPressed(int key) {
		if (activeLayer != null) {
			activeLayer.keyPressed(key);
		}
	}

	public void keyReleased(int key) {
		if (activeLayer != null) {
			activeLayer.keyReleased(key);
		}
	}

	/**
	 *  Called first on a switch, with the state left and the state entered
	 */
	public abstract void onStateChange(byte prevState, byte nextState);

	/**
	 *  Called next, with the state entered and the state left
	 */
	public abstract void onStateEnter(byte nextState, byte prevState);

	public abstract void createLayers();

	public abstract void initScreen();

	protected abstract Layer createGameLayer();

	protected abstract Layer createIntroLayer();
}

package midevio;

import game.FadeLayer;
import game.GameScreen;
import game.Layer;
import game.LoadingScreen;
import game.MainMidlet;
import game.TimedForm;

public class GameState extends GameScreen {

	public GameState(MainMidlet midlet, int maxlevel, int level, byte mode) {
		super(midlet, maxlevel, level, mode);
	}

	public void onStateChange(byte prevState, byte nextState) {

		switch (prevState) {
			// Leaving states 2 and 7 releases their layer so it is not kept after the state ends.
			case 2:
			case 7:

				// release the layer created for this state
				if (activeLayer != null) {
					activeLayer.release();
					activeLayer = null;
				}

				break;
		}
	}

	public void createLayers() {

	}

	public void initScreen() {

	}

	public void onStateEnter(byte nextState, byte prevState) {

		switch (nextState) {
			case 2:
				// create splash screen

				activeLayer = new TitleScreen(midlet);

				if (activeLayer != null) {

					// call init layer

					activeLayer.init();

				}

				break;

			case 8:

				// Entering state 8 shows a timed form that moves on to state 7.
				new TimedForm(midlet, this, (byte) 7).showDefault();

				break;

			case 7:

				// State 7 gets a white fade layer before the next state.
				activeLayer = new FadeLayer(midlet, this, 0xffffff, 0, 0, 0, 0, 0);

				if (activeLayer != null) {

					// call init layer

					activeLayer.init();

				}

				break;
		}

	}

	protected Layer createGameLayer() {

		return new PlayScreen(midlet, this);

	}

	protected Layer createIntroLayer() {

		return new LoadingScreen(midlet, startState);

	}

}

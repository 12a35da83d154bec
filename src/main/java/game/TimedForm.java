package game;

/**
 *  Shows the new best score for a few seconds, then requests the next state
 */
public class TimedForm extends MenuForm implements Runnable {

	public static final int TIME = 3000;

	private GameScreen game;
	private byte nextState;

	public TimedForm(MainMidlet midlet, GameScreen game, byte nextState) {
		super(midlet, "Game over");
		this.game = game;
		this.nextState = nextState;
		append("New best score: " + game.scoreTable.getScore());
	}

	public void showDefault() {
		super.showDefault();
		// The timer has its own thread, so showing the form returns at once
		new Thread(this).start();
	}

	public void run() {
		try {
			Thread.sleep(TIME);
		} catch (InterruptedException e) {
		}
		// Runs on the timer thread; the game switches on its next tick
		game.requestState(nextState);
	}
}

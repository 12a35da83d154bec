/*
 * Builds the game's menu and acts on the item chosen: Continue resumes the paused play layer, New
 * game installs a fresh one, and the last item ends the midlet. Items come only from refresh,
 * which reads game.canResume, and commandAction matches them by text, so both must use the same
 * strings.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 *  The game's menu: Continue while the game is paused, New game and Exit
 */
public class MainMenu extends List implements CommandListener {

	private MainMidlet midlet;
	private GameScreen game;

	public MainMenu(MainMidlet midlet, GameScreen game) {
		super("Menu", List.IMPLICIT);
		this.midlet = midlet;
		this.game = game;
		setCommandListener(this);
	}

	public void refresh() {
		deleteAll();
		if (game.canResume) {
			append("Continue", null);
		}
		append("New game", null);
		append("Exit", null);
	}

	public void commandAction(Command c, Displayable d) {
		String item = getString(getSelectedIndex());
		if (item.equals("Continue")) {
			game.canResume = false;
			// The active layer is left as it was, so play picks up where the pause stopped it.
			game.requestState((byte) 6);
		} else if (item.equals("New game")) {
			// initialised before the canvas thread runs it
			Layer layer = game.createGameLayer();
			layer.init();
			game.activeLayer = layer;
			game.requestState((byte) 6);
		} else {
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
}

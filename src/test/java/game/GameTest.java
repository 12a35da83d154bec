/*
 * Boots the midlet headless in MicroEmulator, waits for the title, then stops the canvas thread so
 * each test drives the game by hand. tick runs GameScreen.update under the canvas lock, key sends
 * a game action through the canvas's own key handling, and menu picks a menu item by its text. All
 * tests share one midlet and game and run in name order, so job11's exit comes last. TestMixers
 * gives the JVM a sound device that records each clip started.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

import midevio.BombBoard;
import midevio.MIDletNokia60;
import midevio.PlayScreen;
import midevio.Player2;
import midevio.TitleScreen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 *  Runs the MIDlet in MicroEmulator and plays each job of the game; the canvas thread is
 *  stopped once the title shows, and the tests tick the game themselves
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Set once in start and never replaced, so each job sees the game as the earlier jobs left it.
	 */
	static MIDletNokia60 midlet;
	static GameScreen game;
	static boolean titleShown;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "midevio.MIDletNokia60" });
		// Polls every 10 ms, up to 2000 times, until the game is in state 2 with a TitleScreen as
		// its layer; midlet and game are reread each round because the bridge may have no midlet
		// yet.
		for (int i = 0; i < 2000 && !titleShown; i++) {
			Thread.sleep(10);
			midlet = (MIDletNokia60) MIDletBridge.getCurrentMIDlet();
			game = midlet == null ? null : midlet.game;
			titleShown = game != null && game.state == 2 && game.activeLayer instanceof TitleScreen;
		}
		// Three frames of sleep let a tick already under way finish before the tests start
		// ticking.
		midlet.canvas.stop();
		Thread.sleep(3 * GameCanvas.FRAME);
	}

	/**
	 * Takes the canvas lock as GameCanvas.run does, so the synchronized paint cannot run in the
	 * middle of an update.
	 */
	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			synchronized (midlet.canvas) {
				game.update();
			}
		}
	}

	/**
	 * Goes through GameCanvas.keyPressed with the device key code, so the soft-key check and
	 * getGameAction run as for a real press.
	 */
	static void key(int action) {
		midlet.canvas.keyPressed(midlet.canvas.getKeyCode(action));
	}

	/**
	 * Returns null when no item has that text, as with Continue once the game cannot resume.
	 */
	static MainMenu menu(String item) {
		MainMenu menu = (MainMenu) midlet.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getString(i).equals(item)) {
				menu.setSelectedIndex(i, true);
				menu.commandAction(List.SELECT_COMMAND, menu);
				return menu;
			}
		}
		return null;
	}

	/**
	 *  A new game past its start banner, with no box on the way
	 */
	static PlayScreen play() {
		// Entering the menu first makes New game's request for state 6 a real switch, so its state
		// hooks run.
		game.requestState((byte) 5);
		tick(1);
		menu("New game");
		PlayScreen play = (PlayScreen) game.activeLayer;
		// A huge interval keeps the board from spawning boxes itself; 22 ticks pass the start
		// banner before the board is reset.
		play.board.setSpawnInterval(100000);
		tick(22);
		play.board.reset();
		return play;
	}

	/**
	 *  Send a box down a lane and tick until it is gone
	 */
	static void box(PlayScreen play, int kind, int column) {
		// Reuses the board's first bomb slot; the loop ends after 60 ticks, or once the box is
		// gone or the game is dying or over, so a test cannot spin forever.
		play.board.bombs[0].configure(kind, column);
		play.board.bombs[0].active = true;
		for (int i = 0; i < 60 && play.board.bombs[0].active && !game.dying
				&& !game.gameOver; i++) {
			tick(1);
		}
	}

	@Test
	public void job01Start() {
		// AudioPlayer read three clips before the title showed; 344 is the byte length of the
		// third.
		assertTrue(titleShown);
		assertEquals(3, MainMidlet.clips.length);
		assertEquals(344, MainMidlet.clips[2].length);
	}

	@Test
	public void job02Title() {
		// The title stays in state 2 for 1 + level * 2 ticks, then moves to the menu by itself on
		// the next.
		game.requestState((byte) 5);
		tick(1);
		game.requestState((byte) 2);
		tick(1 + GameScreen.level * 2);
		assertEquals(2, game.state);
		tick(1);
		assertEquals(5, game.state);

		game.requestState((byte) 2);
		tick(1);
		// FIRE on the title also leads to the menu after one tick.
		key(Canvas.FIRE);
		tick(1);
		assertEquals(5, game.state);
	}

	@Test
	public void job03Menu() {
		game.requestState((byte) 5);
		tick(1);
		// With no game paused the menu holds only New game and Exit; each play() installs a new
		// PlayScreen.
		assertEquals(2, midlet.getMenu().size());
		Layer first = play();
		assertEquals(6, game.state);
		assertNotSame(first, play());
	}

	@Test
	public void job04Moving() {
		Player2 man = play().player;
		// One LEFT press takes the man from 72 after one tick to 48 after eight, where a second
		// LEFT moves him no further.
		key(Canvas.LEFT);
		tick(1);
		assertEquals(72, man.posX);
		tick(7);
		assertEquals(48, man.posX);
		assertEquals(5, man.state);
		assertEquals(3, man.moveKind); // DIR_UP, at the drop-off
		key(Canvas.LEFT);
		tick(8);
		assertEquals(48, man.posX);
		for (int i = 0; i < 5; i++) {
			key(Canvas.RIGHT);
			tick(8);
		}
		assertEquals(160, man.posX);
		assertEquals(3, man.state);
		assertEquals(0, man.moveKind);
	}

	@Test
	public void job05Boxes() {
		PlayScreen play = play();
		// Kind 0 in lane 0 is caught for one point; kind 1 in lane 1 explodes and starts the death
		// pause.
		box(play, 0, 0);
		assertEquals(1, game.scoreTable.getScore());
		assertFalse(game.dying);

		box(play, 1, 1);
		assertTrue(play.board.bombs[0].exploded);
		assertTrue(game.dying);
		// the explosion's frames run past the sprite's last
		play.board.bombs[0].fuseTimer = 7;
		// Painting with fuseTimer 7 must not throw, since Sprite.draw skips a frame past the last.
		play.paint(Image.createImage(176, 208).getGraphics());
		// The death pause takes level * 5 + 1 ticks and costs one of three lives.
		tick(GameScreen.level * 5 + 1);
		assertFalse(game.dying);
		assertFalse(play.board.bombs[0].active);
		assertEquals(2, play.lives);

		box(play, 0, 1);
		assertTrue(game.dying);
	}

	@Test
	public void job06LanesAndSpeed() throws Exception {
		PlayScreen play = play();
		// Four catches fill lane 0 and a fifth empties it; walking LEFT for 20 ticks fills it
		// again.
		for (int i = 0; i < 4; i++) {
			box(play, 0, 0);
		}
		assertTrue(play.laneFilled[0]);
		box(play, 0, 0);
		assertFalse(play.laneFilled[0]);
		key(Canvas.LEFT);
		tick(20);
		assertTrue(play.laneFilled[0]);
		assertEquals(10, game.scoreTable.getScore());

		key(Canvas.RIGHT);
		tick(8);
		// With 39 more points the next catch lowers the private spawnInterval, read by reflection,
		// by one and raises the level to 2.
		game.scoreTable.add(39);
		Field interval = BombBoard.class.getDeclaredField("spawnInterval");
		interval.setAccessible(true);
		int before = interval.getInt(play.board);
		box(play, 0, 0);
		assertEquals(before - 1, interval.getInt(play.board));
		assertEquals(2, play.level);

		// a sixth round of catches with all five lanes empty: the lanes fall and refill, no life lost
		play = play();
		for (int i = 0; i < 26; i++) {
			box(play, 0, 0);
		}
		assertTrue(play.bombsFalling);
		tick(6);
		assertFalse(game.dying);
		assertEquals(3, play.lives);
		assertTrue(play.laneFilled[4]);
	}

	@Test
	public void job07Pause() {
		PlayScreen play = play();
		key(Canvas.LEFT);
		tick(2);
		// Key code -6 is a soft key: during play the canvas sets canResume and requests the menu,
		// freezing the man at 68 mid-move.
		midlet.canvas.keyPressed(-6);
		tick(6);
		assertEquals(5, game.state);
		assertEquals(68, play.player.posX);
		// Continue resumes the same layer, the move ends at 48, and canResume is cleared so
		// Continue is gone.
		menu("Continue");
		tick(5);
		assertEquals(6, game.state);
		assertSame(play, game.activeLayer);
		assertEquals(48, play.player.posX);
		assertEquals(null, menu("Continue"));
	}

	@Test
	public void job08GameOver() throws Exception {
		PlayScreen play = play();
		// A score of 100000 with no lives left makes the next death a game over with a new best,
		// reaching state 8 after level * 5 + 2 ticks.
		game.scoreTable.add(100000);
		play.lives = 0;
		box(play, 1, 1);
		assertTrue(game.gameOver);
		tick(GameScreen.level * 5 + 2);
		assertEquals(8, game.state);
		// Waits past TimedForm.TIME so its thread has made its request.
		Thread.sleep(TimedForm.TIME + 200);
		// the play layer asks for 8 again after the form's request, as on a tick in between
		play.update();
		tick(1);
		assertTrue(game.activeLayer instanceof FadeLayer);
		// The fade's STEPS ticks plus one end in the menu.
		tick(FadeLayer.STEPS + 1);
		assertEquals(5, game.state);

		// the same score again is no new best
		play = play();
		game.scoreTable.add(100000);
		play.lives = 0;
		box(play, 1, 1);
		tick(GameScreen.level * 5 + 2);
		// Without a new best the game over leads to the title.
		assertEquals(2, game.state);
	}

	@Test
	public void job09ScoreDisplay() {
		PlayScreen play = play();
		game.scoreTable.add(10);
		Image image = Image.createImage(176, 208);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 176, 208);
		play.paintScore(g);
		// getRGB fills rows of 176 pixels, so pixel (x, y) sits at y * 176 + x.
		int[] rgb = new int[176 * 208];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 208);
		// "10" is 9 + 6 wide and 12 high, its bottom right corner at (126, 192)
		int[][] lit = { { 125, 191 }, { 111, 180 } };
		// Each dark point is one pixel outside a lit corner, which pins the text's exact extent.
		int[][] dark = { { 126, 191 }, { 125, 192 }, { 110, 180 }, { 111, 179 } };
		for (int i = 0; i < lit.length; i++) {
			assertTrue((rgb[lit[i][1] * 176 + lit[i][0]] & 0xffffff) != 0);
		}
		for (int i = 0; i < dark.length; i++) {
			assertEquals(0, rgb[dark[i][1] * 176 + dark[i][0]] & 0xffffff);
		}
	}

	@Test
	public void job10Sound() {
		MainMidlet.playSfx(2);
		// The mixer records the started clip by its frame count, 200 for clip 2.
		assertEquals(Long.valueOf(200), TestMixers.started.lastElement());

		// While fail is set no line is supported; the catch must still score, so the sound error
		// is swallowed.
		TestMixers.fail = true;
		PlayScreen play = play();
		box(play, 0, 0);
		TestMixers.fail = false;
		assertEquals(1, game.scoreTable.getScore());
	}

	@Test
	public void job11MenuExit() throws Exception {
		game.requestState((byte) 5);
		tick(1);
		menu("Exit");
		Thread.sleep(500);
		// Exit destroys the midlet, so the bridge no longer reports it as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/**
	 *  A sound device for the test JVM, which has none: a clip started is recorded by its length
	 *  in frames, and no line is found while fail is set
	 */
	public static class TestMixers extends MixerProvider implements InvocationHandler {

		static boolean fail;
		/**
		 * Frame counts of started clips, in start order.
		 */
		static Vector started = new Vector();
		/**
		 * Set by open and read by start, so it holds the last opened clip's length.
		 */
		private long frames;

		public Mixer.Info[] getMixerInfo() {
			return new Mixer.Info[] { new Mixer.Info("test", "", "", "") {
			} };
		}

		public Mixer getMixer(Mixer.Info info) {
			// One proxy is both Mixer and Clip, so getLine can return the proxy itself as the
			// clip.
			return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { Mixer.class, Clip.class }, this);
		}

		/**
		 * Handles only the calls the test needs, matched by name; every call then gets a default
		 * return for its type.
		 */
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("isLineSupported")) {
				return Boolean.valueOf(!fail);
			} else if (name.equals("getLine")) {
				return proxy;
			} else if (name.equals("open") && args != null && args[0] instanceof AudioInputStream) {
				frames = ((AudioInputStream) args[0]).getFrameLength();
			} else if (name.equals("start")) {
				started.addElement(Long.valueOf(frames));
			}
			Class type = method.getReturnType();
			if (type == boolean.class) {
				return Boolean.FALSE;
			} else if (type == int.class) {
				return Integer.valueOf(0);
			}
			// Void and object returns get null.
			return type == long.class ? (Object) Long.valueOf(0) : null;
		}
	}
}

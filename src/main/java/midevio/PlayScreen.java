package midevio;

import game.Layer;
import game.MainMidlet;
import game.NumberFont;
import game.Sprite;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PlayScreen extends Layer  {

	private GameState m_parent;

	public BombBoard board;

	public Player2 player;
	public Sprite counterSprite;
	public Sprite pauseSprite;
	public Sprite gameOverSprite;
	public Sprite startSprite;
	public Sprite ohSprite;
	public Sprite girlSprite;
	public Sprite extraSprite;

	public Sprite manSprite;

	public Sprite lightSprite;
	public Sprite statusSprite;

	public NumberFont numberFont;

	private int catchCount;
	private int ohOffset;
	private int girlFrame;
	private int emptyLanes;
	private int hitsLeft;
	private int countdown;
	private int introTimer;
	private int displayFlag;

	public int lives;
	public int pauseDelay;
	public int level;

	public final int laneCount = 5;

	public Sprite backgroundSprite;
	public Sprite playerSprite;


	public boolean[] laneFilled;
	public boolean bombsFalling;
	public boolean showStart;
	public boolean rowReady;
	public boolean blinkFlag;
	public boolean leftDown;

	public boolean leftHeld;
	public boolean rightHeld;
	public boolean fireHeld;


	public PlayScreen(MainMidlet parent, GameState gstate) {
		super(parent);

		m_parent = gstate;

	}


	public void updateCounter() {

		m_parent.scoreTable.add(1);
		// Every 50 points the spawn interval shrinks by one tick and the level rises.
		if (m_parent.scoreTable.getScore() % 50 == 0) {
			board.speedUp();
			level++;
		}
		// Every fifth catch empties the next lane indicator, until all laneCount of them are
		// empty.
		if (++catchCount >= 5) {
			laneFilled[emptyLanes] = false;
			// Only when emptyLanes was already 4 and catchCount reached 6 does bombsFalling start;
			// update then runs the fall, which costs no life.
			if ((emptyLanes++ > laneCount - 2) && (catchCount == 6)) {
				bombsFalling = true;

			}
			// Once all five lanes are empty catchCount is left counting instead of restarting.
			if (emptyLanes != laneCount) {
				catchCount = 0;
			}
		}

	}


	public void release() {
	}


	/**
	 *  Load the sprites needed by the screen
	 */
	public void init() {

		// Sized six though only laneCount (5) entries are used; index emptyLanes can reach 5 in
		// updateCounter.
		laneFilled = new boolean[6];
		for (int i = 0; i < laneCount; i++) {
			laneFilled[i] = true;
		}



		blinkFlag = false;
		leftDown = false;

		catchCount = 0;
		hitsLeft = laneCount;

		ohOffset = 3;

		// reset countdown, before bombs are dropped.
		countdown = m_parent.level * 10;

		displayFlag = 0;
		emptyLanes = 0;
		girlFrame = 0;

		pauseDelay = 150;

		ohSprite = new Sprite("oh", 1, 1, 0);
		ohSprite.loadSingle();

		pauseSprite = new Sprite("Pause", 1, 1, 0);
		pauseSprite.loadSingle();

		startSprite = new Sprite("Start", 1, 1, 0);
		startSprite.loadSingle();

		gameOverSprite = new Sprite("gameover", 1, 1, 0);
		gameOverSprite.loadSingle();


		counterSprite = new Sprite("counter", 1, 1, 0);
		counterSprite.load();

		backgroundSprite = new Sprite("_Screen-play", 1, 1, 0);
		backgroundSprite.load();

		girlSprite = new Sprite("Girl", 2, 1, 0);
		girlSprite.loadAnimated();

		lightSprite = new Sprite("Light", 1, 1, 0);
		lightSprite.load();

		numberFont = new NumberFont("Number", 10, 1);
		int[] widths = { 9, 6, 9, 9, 9, 9, 9, 9, 9, 9 };
		numberFont.setWidths('0', '9', widths);

		// icons showing the remaining lives
		playerSprite = new Sprite("Player", 1, 1, 0);
		playerSprite.loadAnimated();

		statusSprite = new Sprite("Status", 2, 1, 0);
		statusSprite.loadAnimated();

		// create the man we will be moving around
		player = new Player2();

		board = new BombBoard(this, player);

		resetGame();
	}


	public void keyPressed(int key) {
		// Movement keys are ignored while paused, during the death countdown, and during the intro
		// blink.
		if (!(m_parent.canResume || m_parent.dying || (introTimer > -1))) {
			switch (key) {

				case Canvas.LEFT:
					leftHeld = true;

					// Stepping left is allowed only from x 50 or more, so the leftmost reachable
					// target is 48 and reaching below 50 makes update switch to DIR_UP.
					if ((!player.moving) && player.posX >= 50) {
						player.moving = true;
						// A 28 pixel target equals seven 4 pixel steps from Player2, so the player
						// stops exactly on target.
						player.targetX = player.posX - 28;
						player.moveKind = player.DIR_LEFT;
						// State wraps from 0 to 5, while moving right wraps after 4, so the two
						// directions use different ranges.
						if (--player.state < 0) {
							player.state = 5;
						}
					}
					break;
				case Canvas.RIGHT:
					rightHeld = true;

					if ((!player.moving) && player.posX <= 150) {
						player.moving = true;
						player.targetX = player.posX + 28;
						player.moveKind = player.DIR_RIGHT;
						player.state++;
						if (player.state > 4) {
							player.state = 0;
						}
					}
					break;
			}
		}

	}


	public void keyReleased(int key) {
		if (m_parent.canResume) {
			return;
		}
		switch (key) {
			case Canvas.LEFT:
				leftHeld = false;
				break;
			case Canvas.RIGHT:
				rightHeld = false;
				break;
		}
	}


	/**
	 *  Resets the board and the lanes for a new round.
	 */
	public void resetRound() {
		m_parent.dying = false;
		bombsFalling = false;
		// Death pause is half the initial pause, e.g. level 5 gives 25 updates.
		countdown = (m_parent.level * 5);
		// set difficulty of board
		board.setSpawnInterval(18);
		// clear out the board for new level
		board.reset();
		emptyLanes = 0;
		girlFrame = 1;
		// refill all lanes
		for (int i = 0; i < laneCount; i++) {
			laneFilled[i] = true;
		}
	}


	/**
	 *  Reset all variables and settings about the game that should start init.
	 */
	public void resetGame() {
		m_parent.gameOver = false;
		m_parent.canResume = false;
		m_parent.dying = false;
		m_parent.scoreTable.reset();
		level = 1;
		showStart = true;
		// Intro lasts 21 updates, toggling the start banner every fourth one before play begins.
		introTimer = 20;
		lives = 3;
		// reset everything for the first round
		resetRound();

	}


	/**
	 *  Paint the screen
	 */
	public void paint(Graphics g) {

		backgroundSprite.draw(g, 0, 0);


		board.paint(g);
		paintStatus(g);

		paintScore(g);
		player.draw(g);
		counterSprite.draw(g, 0, 136, 0);


		girlSprite.draw(g, 20, midlet.height * 8 / 9, girlFrame);



		if (bombsFalling) {
			for (int i = 0; i < laneCount; i++) {
				if (!laneFilled[i]) {
					board.bombs[i].bombSprite.draw(g,
							midlet.width * 13 / 14 - 10,
							(midlet.height) - 4 - (i * 12),
							board.bombs[i].fuseTimer);
				}
			}
		}

		if (m_parent.canResume || m_parent.dying || m_parent.gameOver) {

			// set the colour to red for all text
			g.setClip(0, 0, midlet.width, midlet.height);
			g.setColor(0xff0000);

			// paint the text describing game state, if any.
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

			if (m_parent.canResume) {

				pauseSprite.draw(g, midlet.width / 2, midlet.height / 2);

			} else if (m_parent.gameOver) {

				gameOverSprite.draw(g, midlet.width / 2, midlet.height / 2);

			} else if (m_parent.dying) {

				// The oh banner bobs by 3 pixels on even countdown values.
				if (countdown % 2 == 0) {
					if (ohOffset == 3) {
						ohOffset = 0;
					} else {
						ohOffset = 3;
					}
				}
				ohSprite.draw(g, midlet.width / 3, midlet.height / 2 + ohOffset);
			}

		}

		if (showStart) {
			startSprite.draw(g, midlet.width / 2, midlet.height / 2);
		}
	}


	public void paintStatus(Graphics g) {
		// One icon per remaining life, spaced 23 pixels apart.
		for (int i = 0; i < lives; i++) {
			playerSprite.draw(g, midlet.width / 2 + (6 + (23 * i)), (midlet.height * 8 / 9) + 6);
		}
		// paint the lane status icons
		for (int i = 0; i < laneCount; i++) {
			displayFlag = 0;
			if (!laneFilled[i]) {
				displayFlag = 1;
			}
			statusSprite.draw(g, midlet.width * 13 / 14, midlet.height - 2 - (i * 8), displayFlag);
		}

		blinkFlag = !blinkFlag;
		if ((player.moveKind == player.DIR_UP) && blinkFlag) {
			lightSprite.draw(g, 55, 162);
		}
	}


	public void clearKeys() {
		rightHeld = false;
		leftHeld = false;
	}


	/**
	 *  Paint the scores on the screen
	 */
	public void paintScore(Graphics g) {
		numberFont.draw(g, midlet.width * 4 / 5 - 14, midlet.height - 16,
				m_parent.scoreTable.getScore() + "", Graphics.BOTTOM | Graphics.RIGHT);
	}


	/**
	 *  Starts the death countdown, or ends the game when no lives are left.
	 */
	public void startCountdown() {
		catchCount = 0;
		// With lives left the short death pause runs; with none, gameOver is set and
		// update ends the game when the countdown expires.
		if (lives > 0) {
			m_parent.dying = true;
		} else {
			m_parent.gameOver = true;
		}
	}


	/**
	 *  Update method
	 */
	public void update() {

		if (m_parent.canResume) {
			return;
		}

		// Both the death pause and game over share countdown; reaching below zero decides between
		// a new round, state 8, or startState.
		if (m_parent.dying || m_parent.gameOver) {
			girlFrame = 1;
			if (--countdown < 0) {
				if (m_parent.dying) {
					lives--;
					resetRound();
				} else if (m_parent.scoreTable.isNewBest()) {
					m_parent.requestState((byte) 8);
				} else {
					m_parent.requestState(m_parent.startState);
				}
			}
		} else {
			if (introTimer > -1) {
				if (introTimer % 4 == 0) {
					showStart = !showStart;
				}
				if (--introTimer < 0) {
					showStart = false;
				}
			} else {

				player.update();
				// update the object positions, in this case the bombs
				board.update();
				if (bombsFalling) {
					for (int i = 0; i < laneCount; i++) {

					}
					// Post-decrement runs the fuse animation while emptyLanes counts down; reaching
					// zero refills every lane and stops the fall.
					if (emptyLanes-- > 0) {
						for (int i = 0; i < laneCount; i++) {
							board.bombs[i].fuseTimer++;
						}
						if (emptyLanes == 0) {
							for (int i = 0; i < laneCount; i++) {
								board.bombs[i].fuseTimer = 0;
								laneFilled[i] = true;
							}
							bombsFalling = false;
						}
					}
				}

				// player has reached the drop-off point
				if (player.moveKind == player.DIR_UP) {
					girlFrame = 1;
					// only if lane is not already filled
					if (!laneFilled[0]) {
						m_parent.scoreTable.add(1);
						hitsLeft--;
						if (hitsLeft == 0) {
							emptyLanes--;
							laneFilled[emptyLanes] = true;
							hitsLeft = laneCount;
							if (emptyLanes == 0) {
								catchCount = 0;
							}
						}
					}
					// Reaching the drop-off clears all boxes, ending anything still sliding.
					board.reset();
				} else {
					if (!m_parent.dying) {
						girlFrame = 0;
					}
				}
			}

		}
	}

}

package midevio;

import game.MainMidlet;
import game.Sprite;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Holds and updates the boxes that slide down the lanes.
 */
public class BombBoard {

	public Sprite boxSprite;
	public final int typeEmpty = 0;
	public final int typeOne = 1;
	public final int typeTwo = 2;
	public final int typeThree = 3;
	public final int slotCount = 20;

	public PlayScreen listener;
	public Player2 player;
	public Bomb[] bombs;
	private int spawnTimer;
	private int spawnIndex = 0;
	private int spawnInterval;

	public boolean blinkFlag = false;

	public BombBoard(PlayScreen parent, Player2 playerRef) {
		listener = parent;
		player = playerRef;
		boxSprite = new Sprite("Box", 4, 1, 0);
		boxSprite.load();
		spawnTimer = 0;
		bombs = new Bomb[slotCount];
		for (int i = 0; i < slotCount; i++) {
			bombs[i] = new Bomb(boxSprite);
			// set index so they know which slot they are in
			bombs[i].index = i;
		}
	}

	public void checkBomb(int index) {

		if (bombs[index].active && !bombs[index].exploded) {
			// A box whose kind equals its column must be caught by standing in that lane; a
			// mismatched box must be avoided, and catching it costs a life.
			if (bombs[index].kind == bombs[index].column) {
				if ((bombs[index].kind == player.state)
						&& (player.moveKind == player.DIR_NONE)) {
					player.facing = ((player.facing + 1) % 2);
					// turn off bomb
					bombs[index].active = false;
					// caught it, score a point
					listener.updateCounter();
					MainMidlet.playSfx(2);
				} else {
					// display explosion
					bombs[index].exploded = true;
					// start the death countdown
					listener.startCountdown();
					// play explosion
					MainMidlet.playSfx(3);
				}
				// Cleared so update does not check the same box again on the next tick.
				bombs[index].finished = false;
			} else {
				if ((bombs[index].kind == player.state)
						&& (player.moveKind == player.DIR_NONE)) {
					player.facing = ((player.facing + 1) % 2);
					// start the death countdown
					listener.startCountdown();
					// play explosion
					MainMidlet.playSfx(3);
				}
				bombs[index].finished = false;
				bombs[index].active = false;

			}
		}
	}

	public void paint(Graphics g) {
		// paint from the furtherst away first
		for (int i = slotCount - 1; i >= 0; i--) {
			if (bombs[i].active) {
				bombs[i].draw(g);
			}
		}
	}

	public void spawnBomb(int type) {
		Random random = new Random();
		if (type == typeOne) {
			// Roughly one spawn in ten picks a lane-2 box with a random column 0 to 2, so it may
			// be a mismatch.
			if (Math.abs(random.nextInt()) % 100 > 90) {
				bombs[spawnIndex].configure(typeTwo, Math.abs(random.nextInt()) % 3);
			} else {
				int randomCol = Math.abs(random.nextInt()) % 2;
				bombs[spawnIndex].configure(randomCol, randomCol);
			}
		} else if (type == typeTwo) {
			if (Math.abs(random.nextInt()) % 100 > 90) {
				bombs[spawnIndex].configure(typeTwo, Math.abs(random.nextInt()) % 4);
			} else {
				int randomCol = Math.abs(random.nextInt()) % 4;
				bombs[spawnIndex].configure(randomCol,randomCol);
			}
		} else {
			if (Math.abs(random.nextInt()) % 100 > 80) {
				bombs[spawnIndex].configure(Math.abs(random.nextInt()) % 4, Math.abs(random.nextInt()) % 4);
			} else {
				int randomCol = Math.abs(random.nextInt()) % 4;
				bombs[spawnIndex].configure(randomCol,randomCol);
			}
		}
		// activate bomb so it will start to move.
		bombs[spawnIndex].active = true;
		// Restarting the timer here means every spawn, whatever its type, waits the same interval.
		spawnTimer = spawnInterval;
		// play a sound to signal another bomb has been droped.
		MainMidlet.playSfx(1);
	}

	public void reset() {
		for (int i = 0; i < slotCount; i++) {
			bombs[i].active = false;
			bombs[i].finished = false;
			bombs[i].exploded = false;
			bombs[i].posX = 0;
			bombs[i].posY = 0;
		}
	}

	public void setSpawnInterval(int interval) {
		spawnInterval = interval;
	}

	public void speedUp() {
		// Interval never drops below 4 ticks, so spawns cannot come faster than one every five
		// updates.
		if (spawnInterval > 4) {
			spawnInterval--;
		}
	}

	public void update() {
		// check if its time for new bomb
		if (--spawnTimer < 0) {
			// check if we've reached the end
			if (spawnIndex++ > (slotCount - 2)) {
				spawnIndex = 0;
			}
			// spawn a new bomb
			spawnBomb(typeOne);
		}
		// Boxes move only on every other tick unless exploding, halving their speed while the
		// explosion animation runs each tick.
		blinkFlag = !blinkFlag;
		for (int i = 0; i < slotCount; i++) {
			// if bomb is active
			if ((bombs[i].active) && (bombs[i].exploded || blinkFlag)) {
				bombs[i].advance();
			}
			// if bomb has arrived after being active in game
			if (bombs[i].finished) {
				checkBomb(i);
			}
		}
	}
}

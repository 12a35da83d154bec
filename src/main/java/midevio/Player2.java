/*
 * Moves the player between fixed stops on a diagonal and picks its animation frame. A key handler
 * sets moving, targetX and moveKind. Each update then steps 4 across and 2 vertically toward
 * targetX. On arrival it sets DIR_UP when posX is below 50, else DIR_NONE.
 */
package midevio;

import game.Sprite;

import javax.microedition.lcdui.Graphics;

public class Player2 {

	public Sprite manSprite;
	public int posX;
	public int posY;
	public int state;
	public int moveKind;
	public int facing;
	public int stepSize;
	public int stepHeight;
	public int targetX;

	public boolean moving;

	protected final byte DIR_LEFT = 1;
	protected final byte DIR_RIGHT = 2;
	protected final byte DIR_NONE = 0;
	protected final byte DIR_UP = 3;

	public final int MIN_STEP = 0;
	public final int STEP_ONE = 1;
	public final int STEP_TWO = 2;
	public final int MAX_STEP = 3;

	public Player2() {

		manSprite = new Sprite("man", 2, 4, 0);
		manSprite.loadAnimated();
		moving = false;
		setState(MIN_STEP);
		stepSize = 4;
		stepHeight = 2;

	}

	/**
	 * Returns true while the player is still away from targetX.
	 */
	public boolean isOffTarget() {
		if (posX != targetX) {
			return true;
		}
		return false;
	}

	public void stepLeft() {
		facing = ((facing + 1) % 2);
		moveKind = DIR_LEFT;
		posX -= stepSize;
		// Moving left also moves down by stepHeight, following the diagonal lanes; each step is 4
		// across and 2 down.
		posY += stepHeight;
	}

	public void stepRight() {
		facing = ((facing + 1) % 2);
		moveKind = DIR_RIGHT;
		posX += stepSize;
		posY -= stepHeight;
	}

	public void draw(Graphics g) {
		// The frame index is moveKind*2+facing, so DIR_UP with facing 1 selects frame 7.
		manSprite.draw(g, posX, posY, (moveKind * 2) + facing);
	}

	public void setState(int state) {
		this.state = state;
		if (state == MIN_STEP) {
			posX = 76;
			posY = 145;
		} else if (state == STEP_ONE) {
			posX = 104;
			posY = 131;
		} else if (state == STEP_TWO) {
			posX = 132;
			posY = 117;
		} else if (state == MAX_STEP) {
			posX = 160;
			posY = 103;
		} else if (state > MAX_STEP) {
			posX = 48;
			posY = 159;
		}
	}

	/**
	 * Arrival needs the distance to targetX to be a multiple of stepSize; a 28-pixel move takes
	 * seven calls.
	 */
	public void update() {
		// check if still moving
		if (isOffTarget()) {
			if (moveKind == DIR_LEFT) {
				stepLeft();
			} else if (moveKind == DIR_RIGHT) {
				stepRight();
			}
		} else {
			if (posX < 50) {
				moveKind = DIR_UP;
			} else {
				moveKind = DIR_NONE;
				facing = 0;
			}
			moving = false;
		}
	}
}

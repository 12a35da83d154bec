/*
 * Models one box sliding down a diagonal lane and, if it blows up, its explosion. configure must
 * run first to place it by kind. Each advance then moves it until it passes its end. draw shows
 * the box frame chosen by column or, once exploded, the explosion frame given by fuseTimer.
 */
package midevio;

import game.Sprite;

import javax.microedition.lcdui.Graphics;

public class Bomb  {

	public Sprite bombSprite;
	public Sprite boxSprite;

	public int posY;
	public int posX;
	public int endY;
	public int endX;
	public int unusedSlot;
	public int fuseTimer;
	public int kind;
	public int column;
	public int index;

	public boolean flipped;
	public boolean active;
	public boolean finished;
	public boolean exploded;

	public final int TYPE_ZERO = 0;
	public final int TYPE_ONE = 1;
	public final int TYPE_TWO = 2;
	public final int TYPE_THREE = 3;

	public Bomb(Sprite sprite) {
		boxSprite = sprite;
		active = false;
		finished = false;
		exploded = false;
		bombSprite = new Sprite("Bomb", 6, 1, 0);
		bombSprite.load();
	}

	public void draw(Graphics g) {
		if (!exploded) {
			boxSprite.draw(g, posX, posY, column);
		} else {
			bombSprite.draw(g, endX + 5, endY, fuseTimer);
		}
	}

	public void configure(int kind, int column) {
		this.column = column;
		this.kind = kind;
		flipped = false;
		finished = false;
		exploded = false;
		fuseTimer = 0;
		// A kind other than 0 to 3 keeps the previous coordinates.
		if (this.kind == TYPE_ZERO) {
			posX = 16;
			posY = 95;
			endX = 56;
			endY = 121;
		} else if (this.kind == TYPE_ONE) {
			posX = 43;
			posY = 80;
			endX = 86;
			endY = 107;
		} else if (this.kind == TYPE_TWO) {
			posX = 73;
			posY = 67;
			endX = 113;
			endY = 93;
		} else if (this.kind == TYPE_THREE) {
			posX = 101;
			posY = 53;
			endX = 142;
			endY = 80;
		}
	}

	public void advance() {
		// Kind 0 moves posX from 16 to 58 over 21 calls. The 22nd call finds posX past 56 and sets
		// finished, as does every later call.
		if (posX <= endX) {
			// change bomb shape to make it look like it is spinning
			flipped = !flipped;
			posX += 2;
			posY++;
		} else {
			finished = true;
		}

		// if bomb has stopped and explosion is currently running.
		if (exploded && active) {
			// update our timer which controls the explosion
			if (fuseTimer++ > 6) {
				// Reached on the eighth exploded call, when the old fuseTimer of 7 exceeds 6.
				exploded = false;
				active = false;
				fuseTimer = 0;
			}
		}
	}
}

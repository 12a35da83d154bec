package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  The start screen: loads the sound clips /sfx1.wav onwards, then hands the canvas on to the
 *  game screen
 */
public class AudioPlayer extends GameObject {

	private MainMidlet midlet;
	private int count;

	public AudioPlayer(MainMidlet midlet, int count) {
		this.midlet = midlet;
		this.count = count;
	}

	public void init() {
		MainMidlet.clips = new byte[count][];
		try {
			for (int i = 0; i < count; i++) {
				// Clip i is read from /sfx(i + 1).wav, so a count of 3 loads /sfx1.wav to
				// /sfx3.wav into clips[0] to clips[2]
				InputStream in = getClass().getResourceAsStream("/sfx" + (i + 1) + ".wav");
				ByteArrayOutputStream clip = new ByteArrayOutputStream();
				for (int b = in.read(); b != -1; b = in.read()) {
					clip.write(b);
				}
				in.close();
				MainMidlet.clips[i] = clip.toByteArray();
			}
		} catch (IOException e) {
			throw new RuntimeException("no sound clips");
		}
	}

	public void update() {
		// The hand-over happens on the first tick, after init has loaded every clip; setObject
		// initialises the game screen before the canvas runs it
		midlet.canvas.setObject(midlet.game);
	}
}

package game;

/**
 *  The score of the running game and the best while the midlet runs
 */
public class ScoreTable {

	private int score;
	private int best;

	public void add(int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	/**
	 *  Start a new game, keeping the finished one's score if it is the best
	 */
	public void reset() {
		// Worked number: best 40 and score 55 leave best 55 and score 0
		best = Math.max(best, score);
		score = 0;
	}

	/**
	 *  True when the finished game made a new best score
	 */
	public boolean isNewBest() {
		// Only meaningful before reset, which folds the score into best; an equal score is no new
		// best
		return score > best;
	}
}

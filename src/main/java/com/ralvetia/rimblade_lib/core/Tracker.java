package com.ralvetia.rimblade_lib.core;

/**
 * A class that helps calculate the correct angle of an element to track a target as in an enemy
 * tracking the player
 */
public class Tracker {
	private static final int CLOCKWISE = 1;
	private static final int COUNTER_CLOCKWISE = -1;
	private static final int NONE = 0;

	/**
	 * Directions are in units of 5 degrees, 72 per full turn; 0 points up and values increase
	 * clockwise.
	 */
	public static final int ninetyDegrees = 18;
	public static final int oneEightyDegrees = 36;
	public static final int twoSeventyDegrees = 54;
	public static final int threeSixtyDegrees = 72;

	public static final float DegreesPerIdx = 360f / threeSixtyDegrees;

	public FloatPoint originPoint;
	public FloatPoint targetPt;
	private int lastTurnDir;
	static float[] dirVel;
	static float[] tan;

	public int dir;
	public long lastTurnAt;
	// Default should be 0 for instant turns, otherwise it will turn
	// no more than 1 step per timeBetweenTurns milliseconds
	public long timeBetweenTurns = 0;

	int mLastDesiredDir = 0;

	/**
	 * Create a tracker to help an element track the target
	 */
	public Tracker() {
		if (dirVel == null) {
			// The tables hold values for 1..17 units (5..85 degrees) and are shared by all
			// trackers, built by the first one.
			dirVel = new float[17];
			for (int i = 1; i < ninetyDegrees; i++)
				dirVel[i - 1] = (float) Math.sin(i * DegreesPerIdx / 180d * Math.PI);
		}
		if (tan == null) {
			tan = new float[17];
			for (int i = 1; i < ninetyDegrees; i++)
				tan[i - 1] = (float) Math.tan(i * DegreesPerIdx / 180d * Math.PI);
		}
	}

	/**
	 * Initialize the tracker
	 * 
	 * @param inOriginPoint
	 *            Point where item starts (corresponds to inStartTimeMillis)
	 * @param inStartTimeMillis
	 *            Time in millis when item starts
	 * @param inTarget
	 *            Point where item is trying to go (corresponds to inStartTimeMillis)
	 */
	public void init(FloatPoint inOriginPoint, long inStartTimeMillis, FloatPoint inTarget) {
		targetPt = inTarget;
		int inDir = getDesiredDir(inOriginPoint, inTarget, 0);
		init(inOriginPoint, inDir, inStartTimeMillis);
	}

	/**
	 * Initialize the tracker
	 * 
	 * @param inOriginPoint
	 *            Point where item starts (corresponds to inStartTimeMillis)
	 * @param inDir
	 *            The direction the item is starting from
	 * @param inStartTimeMillis
	 *            Time in millis when item starts
	 */
	public void init(FloatPoint inOriginPoint, int inDir, long inStartTimeMillis) {
		originPoint = inOriginPoint;
		lastTurnAt = inStartTimeMillis;
		lastTimeMillis = inStartTimeMillis;
		lastTurnDir = NONE;
		dir = inDir;
	}

	/**
	 * Gets the desired direction from the origin toward the target, without changing dir.
	 * 
	 * @return Desired direction (in units); the last desired direction if it can't be determined
	 */
	public int getDesiredDir() {
		return mLastDesiredDir = getDesiredDir(originPoint, targetPt, mLastDesiredDir);
	}

	/**
	 * Gets the desired direction an element needs to head in so that it gets to the target from the
	 * origin
	 * 
	 * @param originPoint
	 *            Origin of the element
	 * @param targetPt
	 *            Point which element is heading toward
	 * @param defaultAngle
	 *            Angle to return when the direction can't be determined
	 * @return Angle (in units) that an element should continue heading in
	 */
	public static int getDesiredDir(FloatPoint originPoint, FloatPoint targetPt,
			int defaultAngle)
	{
		if (originPoint != null && targetPt != null)
		{
			float Xdiff = targetPt.x - originPoint.x;
			float Ydiff = targetPt.y - originPoint.y;
			float divNum;

			// Near-zero differences are handled separately to avoid dividing by zero
			if (Xdiff < .1f && Xdiff > -.1f) {
				if (Ydiff < -.1f)
					return 0;
				else if (Ydiff > .1f)
					return oneEightyDegrees;
			} else if (Ydiff < .1f && Ydiff > -.1f) {
				if (Xdiff > .1f)
					return ninetyDegrees;
				else
					return twoSeventyDegrees;
			} else {
				// The ratio is x over y because angles are measured from straight up; screen y
				// grows downward, so up has negative Ydiff.
				divNum = Xdiff / Ydiff;
				if (Xdiff > 0) {
					if (divNum < 0)
						defaultAngle = arcTan(-divNum);
					else
						defaultAngle = oneEightyDegrees - arcTan(divNum);
				} else {
					if (divNum < 0)
						defaultAngle = oneEightyDegrees + arcTan(-divNum);
					else
						defaultAngle = (threeSixtyDegrees - arcTan(divNum))
								% threeSixtyDegrees;
				}
			}
		}
		return defaultAngle;
	}

	/**
	 * Updates the direction of the tracker based on the desired direction passed in
	 * 
	 * @param levelTimeMillis
	 *            Time in the game
	 * @param inDesiredDir
	 *            Desired direction to change to
	 */
	public void updateDir(long levelTimeMillis, int inDesiredDir) {
		// If enough time has passed since our last turn, allow a new turn
		if (levelTimeMillis - lastTurnAt >= timeBetweenTurns) {
			int dirDiff = inDesiredDir - dir;
			if (dirDiff < 0)
				dirDiff += threeSixtyDegrees;

			// Skip if no turn is needed, or if a single-step turn would reverse the last turn
			if ((dirDiff != 0)
					&& ((dirDiff > 1 && dirDiff < threeSixtyDegrees - 1)
							|| (dirDiff < oneEightyDegrees && lastTurnDir == CLOCKWISE)
					|| (dirDiff >= oneEightyDegrees && lastTurnDir == COUNTER_CLOCKWISE) || (lastTurnDir == NONE)))
			{

				// The time since the last turn, then lastTurnAt is updated to now
				long deltaTimeMillis = levelTimeMillis - lastTurnAt;
				lastTurnAt = levelTimeMillis;

				int allowedTurn;

				if (timeBetweenTurns != 0) {
					// Leftover time is carried in fracTime so slow frames still build up whole
					// turn steps: with 50 ms per turn, 120 ms allows 2 steps and carries 20.
					allowedTurn = (int) ((fracTime + deltaTimeMillis) / timeBetweenTurns);
					fracTime = (int) ((fracTime + deltaTimeMillis) % timeBetweenTurns);
				} else {
					allowedTurn = 1;
				}

				// Clockwise, increase direction
				if (dirDiff < oneEightyDegrees) {
					if (dirDiff < allowedTurn) {
						dir += dirDiff;
					} else {
						dir += allowedTurn;
					}
					lastTurnDir = CLOCKWISE;

					while (dir >= threeSixtyDegrees)
						dir -= threeSixtyDegrees;
				} else {// Counter clockwise, decrease direction
					// dirDiff becomes negative here: a difference of 70 becomes -2, a 2-unit
					// counter-clockwise turn.
					dirDiff = dirDiff - threeSixtyDegrees;
					if (dirDiff > -allowedTurn) {
						dir += dirDiff;
					} else {
						dir -= allowedTurn;
					}
					lastTurnDir = COUNTER_CLOCKWISE;

					while (dir < 0)
						dir += threeSixtyDegrees;
				}
			}
		}

		// Recorded on every call, including when no turn is made.
		lastTimeMillis = levelTimeMillis;
	}

	/**
	 * Gets the desired part of the vector in the X component
	 * 
	 * @return X component of the current direction
	 */
	public float getXDir() {
		return getXDir(dir);
	}

	private float getXDir(int dir) {
		float r;
		int sign = 1;
		if (dir >= oneEightyDegrees) {
			sign = -1;
		}
		int sel = dir % oneEightyDegrees;

		if (sel == 0) {
			r = 0;
		}

		else if (sel < ninetyDegrees) {
			// Sine of the direction gives the x component, mirrored about 90 degrees; directions
			// of 180 degrees and more point left.
			r = dirVel[sel - 1];
		} else if (sel == ninetyDegrees) {
			r = 1;
		} else
			r = dirVel[oneEightyDegrees - 1 - sel];

		r *= sign;
		return r;
	}

	/**
	 * Gets the desired part of the vector in the Y component
	 * 
	 * @return Y component of the current direction
	 */
	public float getYDir() {
		return getYDir(dir);
	}

	private float getYDir(int dir) {
		float r;
		// sign we don't need - signs work out in the formula
		// since its reversed (up and down) to normal cartesian
		int sel;
		if (dir <= oneEightyDegrees)
			sel = dir;
		else
			sel = threeSixtyDegrees - dir;

		if (sel == 0) {
			r = -1;
		}

		else if (sel < ninetyDegrees) {
			// Y is the negated cosine, taken as the sine of the complement, so direction 0 gives
			// -1, which is up on screen.
			r = -dirVel[(oneEightyDegrees / 2) - 1 - sel];
		} else if (sel == ninetyDegrees) {
			r = 0;
		} else if (sel < oneEightyDegrees) {
			r = 1 * dirVel[sel - (oneEightyDegrees / 2) - 1];
		} else
			r = 1;

		return r;
	}

	long lastTimeMillis = 0;
	int fracTime = 0;

	private static int arcTan(float r) {
		// Returns the first unit whose tangent exceeds r, so angles round down to a 5 degree step;
		// large ratios give 17 units.
		for (int i = 0; i < (threeSixtyDegrees / 4) - 1; i++) {
			if (r < tan[i]) {
				return i;
			}
		}
		return (threeSixtyDegrees / 4) - 1;
	}

	/**
	 * Provides a convenient method for rotating elements with the RotateDrawable class which allows
	 * you to query the current tracking angle
	 */
	public class TrackAngleResolver extends RotateDrawable_AngleResolver {
		@Override
		public float GetAngle() {
			return dir * DegreesPerIdx;
		}
	}

	/**
	 * Call to update the number of units the tracker should try and turn this frame for tracking
	 * @param levelTimeMillis Current level time
	 */
	public void update(long levelTimeMillis) {
		updateDir(levelTimeMillis, getDesiredDir());
	}
}

package com.ralvetia.rimblade_lib;

/**
 * Snapping list motion: steers velocity toward a target speed aimed at mSnapTo and stops exactly
 * on it once crossed.
 */
class BonusListDynamics extends ListDynamics
{
	public BonusListDynamics(float wantVelocity, float blendAmt)
	{
		super();
		mBlendAmt = blendAmt;
		mWantVel = wantVelocity;
	}

	protected void onUpdate(long dt) 
	{
		float oldPos = mPosition;

		// Calc new position
		float dSecs = (float)dt / 1000;
		mPosition += mVelocity * dSecs;

		// If we passed the snap-to, then stop with mPosition exactly on mSnapTo
		if ( (mPosition - mSnapTo) * (oldPos - mSnapTo) <=0 ) {
			mAtRest = true;
			mVelocity = 0;
			mPosition = mSnapTo;
			if (LevelCompleteActivity.musicPlayer != null)
				LevelCompleteActivity.musicPlayer.playSound(MusicPlayer.QuickBleepSampleID);
			return;
		}

		// Desired velocity pulls toward snap point
		float blendAmt = dSecs / mBlendAmt;
		float wantVel = mWantVel;
		if (mPosition > mSnapTo)
			wantVel *= -1;
		
		// If going wrong way, increase blend towards new dir
		if (mVelocity * wantVel < 0.0) 
		{
			// Extra pull grows with distance: 300 px from the snap adds 3.0, which can flip
			// velocity past wantVel in a single frame.
			blendAmt += Math.abs(mPosition-mSnapTo)/100.0f;
		}

		// Blend position
		mVelocity = ( (1-blendAmt) * mVelocity ) + (blendAmt * wantVel);
	}

	private float mBlendAmt; // How fast blending is between static and maximum snap force
	private float mWantVel; // Desired positional change. This signed value is modified in the direction of force as we pass the snap/zeropos
}

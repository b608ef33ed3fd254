package com.ralvetia.rimblade_lib;

/**
 * Abstract class that describes the properties that the
 * list needs to implement if it wants to use this
 * dynamics engine
 */
public abstract class ListDynamics {
    protected float mPosition;
    protected float mVelocity;
    protected float mSnapTo;
    protected long mLastTime = 0;
    protected boolean mAtRest = false;
    /**
     * Limits each step to 50 ms so a long pause does not cause one large jump.
     */
    private static final long MAX_TIMESTEP = 50;

    public void setState(float pos, float snapPos, float velocity, long now) {
        mVelocity = velocity;
        mPosition = pos;
        mLastTime = now;
        mSnapTo = snapPos;
        mAtRest = false;
    }
    
    public float getPosition() {
        return mPosition;
    }
    
    public float getVelocity() {
        return mVelocity;
    }
    
    public boolean isAtRest() {
        return mAtRest;
    }

    protected abstract void onUpdate(long dt);

    /**
     * The stored time moves to now even when dt was cut short, so the lost time is dropped, not
     * replayed later.
     */
    public void update(long now) {
        long dt = now - mLastTime;
        if (dt > MAX_TIMESTEP) {
            dt = MAX_TIMESTEP;
        }
        onUpdate(dt);
        mLastTime = now;
    }
}

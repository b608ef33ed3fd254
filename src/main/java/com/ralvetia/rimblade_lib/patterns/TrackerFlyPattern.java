/*
 * Moves a sprite from a start point toward a target. A Tracker picks the heading, and Vel scales
 * the distance covered per elapsed millisecond. spawn must run first to place the sprite and aim
 * the tracker. Each update then turns the tracker toward its desired direction and advances the
 * position. When maxTime is positive, update returns false once that many millis have passed.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Tracker;

/**
 * over time turn towards a given position.
 */
public class TrackerFlyPattern extends FlyPattern
{
  /**
   * pixels per millisecond to travel in the tracked direction
   */
  public float Vel;
  long mLastTimeMillis=0;
  public int maxTime=0;
  public Tracker mTracker = new Tracker();

  public TrackerFlyPattern()
  {
    // Turns come more often at higher difficulty; difficulty 2 gives 20 ms between turns.
    mTracker.timeBetweenTurns = (long)(40.0f/GlobalResources.GetDifficulty());
  }

  public void spawn(FloatPoint inOriginPoint, FloatPoint inTarget)
  {
    Pos.set(inOriginPoint.x, inOriginPoint.y); 
    // Zero marks the next updatePos as the first, so it only records the time and does not move.
    mLastTimeMillis=0;
    mTracker.init(Pos, 0, inTarget);
  }
  
  public void updatePos(Canvas canvas, long timeSinceSpawnMillis)
  {
    float dTimeMillis = timeSinceSpawnMillis - mLastTimeMillis;
    // Distance is velocity times elapsed millis. For example, Vel 0.1 over 16 ms moves 1.6 pixels
    // along the tracker direction.
    if (dTimeMillis > 0 && mLastTimeMillis!=0)
    {
      Pos.x += (Vel * mTracker.getXDir() * dTimeMillis);
      Pos.y += (Vel * mTracker.getYDir() * dTimeMillis);
    }
    mLastTimeMillis=timeSinceSpawnMillis;
  }
  
  @Override
  public boolean update(Canvas canvas, long timeSinceSpawnMillis) 
  {    
    boolean display = true;    
    
    int cDesiredDir = mTracker.getDesiredDir();
    mTracker.updateDir(timeSinceSpawnMillis, cDesiredDir);
    updatePos(canvas, timeSinceSpawnMillis);

    // if timed, check if we have expired
    if(maxTime > 0)
    {
      if(timeSinceSpawnMillis < maxTime)
      {
        display = true;
      }
      else
      {
        display = false;
      }
    }

    return display;
  }
}

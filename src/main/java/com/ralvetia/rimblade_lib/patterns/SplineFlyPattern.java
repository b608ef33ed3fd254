package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;

import java.util.ArrayList;

/**
 * Moves through timed control points in -1..1 layer space, either linearly or along one polynomial
 * through all points, then optionally dives at the player.
 */
public class SplineFlyPattern extends FlyPattern
{
  class SplineNode
  {
    public float X,Y;//center point of node. -1 to 1 range. top left is -1,1
    public long time_millis;
    /**
     * Set for points given in pixels; cleared once converted so the scaling is applied only once.
     */
    public boolean shouldConvert=false; // if we need to scale this node
  };

  TrackerFlyPattern mTrackerFlyPattern=null;
  private int   mKamikazeTimeMillis = 0; // how long to spend doing kamikaze attack
  private boolean mLinear = false;
  /**
   * Restart must be below mMaxTime, otherwise the modulo divides by zero or goes negative.
   */
  public long LoopingRestart=-1; // how many millis into the pattern we should jump for looping (-1 = no looping)
  private long mMaxTime=-1;
  private ArrayList<SplineNode> mControlPts= new ArrayList<SplineNode>(); 
  private double[] mBasisCoeffs = null;
  int mNumCtrlPts = 0;

  public float KamikazeSpeed = 0.13f * GlobalResources.GetDifficulty();
  
  public SplineFlyPattern()
  {
    
  }
    
  /**
   * if linear is true, just linear interpolate between nodes
   * otherwise it interpolates a polynomial through all nodes
   * @param linear
   */
  public SplineFlyPattern(boolean linear)
  {    
    mLinear = linear;
  }
  
  public SplineFlyPattern(boolean linear, int kamikazeTimeMillis)
  {
    mKamikazeTimeMillis = kamikazeTimeMillis;
    mLinear = linear;
  }
  
  /** 
   * coordinates are -1 to 1, midpoint in the very center of a layer
   * @param x
   * @param y
   * @param time_millis millis into drawing that this point is needed for. increasing order needed
   */
  public void addControlPoint(float x, float y, long time_millis)
  {
    // Times must strictly increase, or the segment fraction below divides by zero or runs
    // backwards.
    assert(time_millis>mMaxTime && time_millis>=0);
    SplineNode sn = new SplineNode();
    mMaxTime = time_millis;
    
    sn.time_millis = time_millis;
    sn.X = x;
    sn.Y = y;    
    mControlPts.add(sn);
    mNumCtrlPts++;
  }
  
  /**
   * coordinates are displayed screen pixel 
   * @param x screen pixel
   * @param y screen pixel
   * @param time_millis
   */
  public void addControlPtPix(int x, int y, long time_millis)
  {
    addControlPoint(x, y, time_millis);
    // Marks the node just added, so this relies on mNumCtrlPts matching the list size.
    mControlPts.get(mNumCtrlPts - 1).shouldConvert = true;
  }
  
  /**
   * add a random control point somewhere +- dX/dY away from the last point
   * @param dX range -dX to +dX
   * @param dY range -dY to +dY
   * @param time_millis time of node
   */
  public void addRandomControlPoint(float dX, float dY, long time_millis)
  {
    // random offset from where last control point was
    float X = mControlPts.get(mNumCtrlPts -1 ).X +
      dX * (GlobalResources.MyRandom.nextFloat()*2.0f - 1.0f) ;
    // Needs at least one earlier point; on an empty pattern get(-1) throws.
    float Y = mControlPts.get(mNumCtrlPts -1 ).Y +
      dY * (GlobalResources.MyRandom.nextFloat()*2.0f - 1.0f) ;
    addControlPoint(X, Y, time_millis);    
  }

  /**
   * determine new position based on current time, with linear or polynomial interpolation
   */
  @Override
  public boolean update(Canvas canvas, long timeSinceSpawnMillis) 
  {
    // After the path and the kamikaze window, a pattern without looping reports false so its owner
    // can drop it.
    if(timeSinceSpawnMillis > mMaxTime + mKamikazeTimeMillis)
    {
      if(LoopingRestart < 0)
      {
        return false;
      }
      // Loops over the segment from LoopingRestart to mMaxTime, e.g. restart 1000, max 5000, time
      // 7000 gives 1000 + 6000 % 4000 = 3000.
      timeSinceSpawnMillis = LoopingRestart + (timeSinceSpawnMillis - LoopingRestart)%
          (mMaxTime - LoopingRestart);
    }
    else if(timeSinceSpawnMillis > mMaxTime)
    {
      // kamikaze time
      if(mTrackerFlyPattern == null)
      {
        // Built once at the end of the path from the current position, aimed at the player as of
        // that moment.
        mTrackerFlyPattern = new TrackerFlyPattern();
        mTrackerFlyPattern.maxTime = mKamikazeTimeMillis;
        mTrackerFlyPattern.Vel = KamikazeSpeed * GlobalResources.scale;
        mTrackerFlyPattern.spawn(new FloatPoint(Pos.x,Pos.y),
              PlayerShip.ActiveShip.PlayerPos);
      }
      // Tracker time starts at zero when the path ends.
      boolean update = mTrackerFlyPattern.update(canvas, timeSinceSpawnMillis
          - mMaxTime);
      Pos.set(mTrackerFlyPattern.Pos.x,mTrackerFlyPattern.Pos.y);
      
      return update;
    }
    
    float X=0,Y=0;
    float t=0;
    
    // move current screen coordinates to be -1 to 1 bounds
    SplineNode node0 = mControlPts.get(0);
    if(node0.shouldConvert)
    {
      node0.shouldConvert = false;
      // Pixel to -1..1 with y flipped: on a 480-wide canvas x = 120 becomes -0.5; y = 0 becomes 1
      // (top).
      node0.X = node0.X / canvas.getWidth() * 2.0f - 1.0f;
      node0.Y = node0.Y / canvas.getHeight() * -2.0f + 1.0f;
    }
    
    // Finds the first node not yet reached; nodes are converted here as they are scanned, so
    // conversion is lazy.
    for(int i=1;i<mNumCtrlPts;i++)
    {
      SplineNode thisNode = mControlPts.get(i);
      if(thisNode.shouldConvert)
      {
        thisNode.shouldConvert = false;
        thisNode.X = thisNode.X / canvas.getWidth() * 2.0f - 1.0f;
        thisNode.Y = thisNode.Y / canvas.getHeight() * -2.0f + 1.0f;
      }
      long thisT = thisNode.time_millis;      
      if(timeSinceSpawnMillis > thisT)
      {
        // past this node
        continue;
      }
      SplineNode lastNode = mControlPts.get(i-1);
      long lastT = lastNode.time_millis;
      // find %(0->1) we are at between this and last node
      t = (float)(timeSinceSpawnMillis-lastT) / (thisT-lastT);
      if(mLinear)
      {
        X = (1-t)*lastNode.X + thisNode.X*t;
        Y = (1-t)*lastNode.Y + thisNode.Y*t;
      }
      else
      {
        // get % between control nodes
        t = (i-1+t)/(mNumCtrlPts-1);
      }
      break;
    }    
    // Lagrange interpolation: each basis weight is 1 at its own knot and 0 at every other, so the
    // curve passes through all nodes.
    if(!mLinear)
    {
      // Allocated once; points added after the first polynomial update would overrun it.
      if(mBasisCoeffs==null)mBasisCoeffs = new double[mNumCtrlPts];
      // weight our time %(0->1) on a basis scale from 1 (we are at this spot) 
      // to 0 (we are close to or past another spot)
      for(int i=0;i<mNumCtrlPts;i++)
      {
        double c,k;
        c = 1.0; 
        for(int h=0; h<mNumCtrlPts ; h++)
        {
          if(h==i)continue;
          k = (double)i/(mNumCtrlPts-1) - (double)h/(mNumCtrlPts-1);
          c *= (t - (double)h/(mNumCtrlPts-1))/k;
        }
        mBasisCoeffs[i] = c;
      }
      // now actually calc the projected spline point
      for(int i=0;i<mNumCtrlPts;i++)
      {
        SplineNode sn = mControlPts.get(i);
        X += mBasisCoeffs[i] * sn.X; 
        Y += mBasisCoeffs[i] * sn.Y;
      }
    }        
    // transform back to regular screen coordinates
    Pos.x = (1.0f+X)*0.5f * canvas.getWidth();
    // Inverse of the pixel conversion, with y flipped back so 1 is the top edge.
    Pos.y = (-Y+1.0f)*0.5f * canvas.getHeight();    
    
    return true;    
  }
}

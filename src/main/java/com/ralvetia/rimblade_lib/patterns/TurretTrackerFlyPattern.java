/*
 * Places a turret by adding up the child pattern's position, a fixed offset, and either the parent
 * pattern's position or the parent layer's scroll. The inherited update still turns the tracker,
 * so the turret aims while riding along. The parent's Pos is read, not advanced here, so it
 * reflects whatever the parent last computed.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.ParallaxLayer;

/**
 * spawn TURRET CHILDREN with this fly pattern, not the parent
 */
public class TurretTrackerFlyPattern extends TrackerFlyPattern
{
  FlyPattern mParentFP;
  FlyPattern mChildFP;
  FloatPoint mOffset;
  ParallaxLayer mParentLayer;
  
  public TurretTrackerFlyPattern(FlyPattern parent, FlyPattern child, FloatPoint offset)
  {
    mParentFP = parent;
    mChildFP = child;
    mOffset = offset;
  }
  
  public TurretTrackerFlyPattern(ParallaxLayer parent, FlyPattern child, FloatPoint offset)
  {
    mParentLayer = parent;
    mChildFP = child;
    mOffset = offset;
  }
  
  @Override
  public void updatePos(Canvas canvas, long timeSinceSpawnMillis) 
  {
    // The position is rebuilt from zero every frame rather than moved by velocity.
    Pos.set(0, 0);
    if(mChildFP != null)
    {
      // The child's return value is ignored, so the turret keeps its place even after the child's
      // pattern ends.
      mChildFP.update(canvas, timeSinceSpawnMillis);
      Pos.offset(mChildFP.Pos.x, mChildFP.Pos.y);
    }
    if(mOffset != null)
    {
      Pos.offset(mOffset.x, mOffset.y);
    }
    if(mParentFP != null)
    {
      Pos.offset(mParentFP.Pos.x, mParentFP.Pos.y);
    }
    if(mParentLayer != null)
    {
      Pos.offset(0,mParentLayer.CurrScrollAmount);
    }
  }
}

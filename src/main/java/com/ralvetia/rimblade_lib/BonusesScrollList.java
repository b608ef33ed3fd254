/*
 * A horizontal list that lays out every adapter item in one row at the list's full height and
 * snaps so that one item sits centred. Touches move the row directly by changing mListLeft and
 * requesting layout. On release, endTouch picks a snap offset from the fling velocity and hands it
 * to a ListDynamics instance, which mDynamicsRunnable steps every 16 ms until it reports rest.
 * Snap offsets are computed only once, on the first layout that has children.
 */
package com.ralvetia.rimblade_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;

public class BonusesScrollList extends AdapterView<Adapter> {

	private static final int PIXELS_PER_SECOND = 1000;
	private static final int TOUCH_STATE_RESTING = 0;
	private static final int TOUCH_STATE_CLICK = 1;
	private static final int TOUCH_STATE_SCROLL = 2;
	private static final int TOUCH_SCROLL_THRESHOLD = 10;
	

	public BonusesScrollList(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	/**
	 * Left edge of the first child in list coordinates; each layout places the whole row from this
	 * value.
	 */
	private int mListLeft = 0;
	private int mTouchStartX = 0;
	/**
	 * First child's left edge when a touch began, or at the latest animation step; drags add the
	 * finger's X offset to it.
	 */
	private int mListLeftStart = 0;
	/**
	 * First-child left offsets that centre each item, in decreasing order; null until a layout
	 * with children.
	 */
	private int[] mSnapPositions = null;
	private Adapter mAdapter; // Provides the views for items in the list
	private ListDynamics mDynamics = new BonusListDynamics(1000,2.0f);

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getSelectedView() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);

		if (mAdapter != null) 
		{
			// Initially, add all views
			if (getChildCount() == 0) 
			{
				for (int position=0; position < mAdapter.getCount(); position++) 
				{
					View newChild = mAdapter.getView(position, null, this);
					addAndMeasureChild(newChild);
				}
			}

			positionItems();
			invalidate();
		}
	}

	private void addAndMeasureChild(View child) 
	{
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) 
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		addViewInLayout(child, -1, params, true);

		// Each child is measured at exactly the list's height and at whatever width it wants.
		final int itemHeight = getHeight();
		child.measure(
			View.MeasureSpec.UNSPECIFIED,
			View.MeasureSpec.EXACTLY | itemHeight);
	}

	private void positionItems() 
	{
		Log.d("BonusesScrollList","positionItems height=" + Integer.toString(getHeight()));
		int bottom = 0;
		int widthSoFar = 0;
		int myWidth = getWidth();
		int[] snapPositions = null;
		int numButtons = getChildCount();

		// Snap positions are only computed on the first layout
		if (mSnapPositions == null)
			snapPositions = new int[numButtons];

		int left;
		left = mListLeft;
		
		for (int index=0; index < numButtons; index++) 
		{
			View child = getChildAt(index);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			
			// Example: a list 480 wide with items 160 wide gives ctrOffset 160 and snap offsets
			// 160, 0 and -160, so item i is centred when the first child's left equals
			// snapPositions[i].
			int ctrOffset = (myWidth - width)/2;
			if (snapPositions!=null && index==0)
				left = ctrOffset;
			
			int top = bottom;

			child.layout(left, top, left+width, top+height);
			
			left += width;
			if (snapPositions!=null)
				snapPositions[index] = ctrOffset - widthSoFar;
			widthSoFar += width;
		}
		
		if (snapPositions!=null && numButtons > 0)
		{
			mSnapPositions = snapPositions;
			// With three items numButtons/2 is 1, so mListLeft becomes 0 in the example above.
			// This layout still centred item 0; the middle item is centred from the next layout
			// on.
			mListLeft = mSnapPositions[numButtons / 2];
		}
	}

	/**
	 * Returns true only after a move passes the threshold, so children keep plain taps. Any action
	 * other than down or move ends the touch with zero velocity, which starts a snap.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		boolean retVal = false;
		
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			retVal = startScrollIfNeeded(event);
			break;
		default:
			endTouch(0);
			break;
		}
		return retVal;
	}

	private void scrollList(int scrolledDistance) 
	{
		mListLeft = mListLeftStart + scrolledDistance;
		requestLayout();
	}

	private boolean startScrollIfNeeded(MotionEvent event) 
	{
		int xPos = (int) event.getX();
		// A scroll starts only once X moves more than 10 px to either side of the down position.
		if (xPos < mTouchStartX - TOUCH_SCROLL_THRESHOLD || xPos > mTouchStartX + TOUCH_SCROLL_THRESHOLD) 
		{
			mTouchState = TOUCH_STATE_SCROLL;
			return true;
		}
		return false;
	}

	private void endTouch(float velocity) 
	{
		// Recycle tracker
		if (mVelocityTracker != null) 
		{
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}


		// Relies on a layout having filled mSnapPositions with one entry per child.
		int closestSnap = mListLeft;

		int numButtons = getChildCount();
		// A row dragged past either end is first pulled back to that end's snap.
		if (mListLeft < mSnapPositions[numButtons-1]) 
		{
			closestSnap = mSnapPositions[numButtons-1];
		} 
		else if (mListLeft > mSnapPositions[0]) 
		{
			closestSnap = mSnapPositions[0];
		} 

		// A rightward fling picks the nearest snap to the right of the current offset, otherwise
		// the nearest one at or to the left of it.
		if (velocity > 1) 
		{ 
			// Example with snaps 160, 0 and -160 and mListLeft 50: a rightward fling scans from
			// -160 and stops at 160, the first value above 50. With a slower release, the other
			// loop scans from 160 and stops at 0, the first value at or below 50.
			for (int i = numButtons-1; i >= 0; --i)
			{
				if (mSnapPositions[i] > mListLeft)
				{
					closestSnap = mSnapPositions[i];
					break;
				}				
			}
		} 
		else 
		{
			for (int i=0; i < numButtons; i++) 
			{
				if (mSnapPositions[i] <= mListLeft) 
				{
					closestSnap = mSnapPositions[i];
					break;
				}
			}
		}
		
		// Starts the animation at the current offset with the release velocity; the runnable
		// posted next drives it.
		mDynamics.setState(mListLeft, closestSnap, velocity, AnimationUtils.currentAnimationTimeMillis());
		post(mDynamicsRunnable);
		mTouchState = TOUCH_STATE_RESTING;
	}
	
	private int mTouchState;
	private VelocityTracker mVelocityTracker;

	private void startTouch(MotionEvent event) {
		// Remember where the motion event started
		removeCallbacks(mDynamicsRunnable);
		mTouchStartX = (int) event.getX();
		mListLeftStart = getChildAt(0).getLeft();
		if (mVelocityTracker != null)
			mVelocityTracker.recycle();
		mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(event);
		mTouchState = TOUCH_STATE_CLICK;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (getChildCount() == 0) 
		{
			return false;
		}
		
		boolean handled = true;

		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move first promotes a click to a scroll once it passes the threshold; in scroll
			// state the row then follows the finger's total X offset since the down event.
			if (mTouchState == TOUCH_STATE_CLICK) 
			{
				startScrollIfNeeded(event);
			}
			if (mTouchState == TOUCH_STATE_SCROLL) 
			{
				mVelocityTracker.addMovement(event);
				scrollList((int) event.getX() - mTouchStartX);
			}
			break;
		case MotionEvent.ACTION_UP:
			float velocity = 0;
			if (mTouchState == TOUCH_STATE_SCROLL) 
			{
				mVelocityTracker.addMovement(event);
				// Velocity is in pixels per second. A tap never reaches this point and ends with
				// velocity 0, so it snaps to the nearest snap at or left of the offset.
				mVelocityTracker.computeCurrentVelocity(PIXELS_PER_SECOND);
				velocity = mVelocityTracker.getXVelocity();
			}
			endTouch(velocity);
			break;
		default:
			endTouch(0);
			break;
		}

		return handled;
	}
	
	private Runnable mDynamicsRunnable = new Runnable() {
		@Override
		public void run() {
			// Re-reading the first child's left makes scrollList set mListLeft to exactly the
			// dynamics position.
			mListLeftStart = getChildAt(0).getLeft();
			mDynamics.update(AnimationUtils.currentAnimationTimeMillis());
			scrollList((int) mDynamics.getPosition() - mListLeftStart);
			if (!mDynamics.isAtRest()) {
				// Repeats about every 16 ms, roughly 60 steps a second, and stops once the
				// dynamics report rest.
				postDelayed(this, 16);
			}
		}
	};
}

/*
 * Supplies the level-selection list with one row per LevelSelectionPhaseView, showing the phase
 * name and three level buttons labelled with each level's best score. Each button is enabled or
 * greyed out from that phase's needsCompletePrior and completes flags, and the first level also
 * depends on the previous phase. Rows are recycled through a ViewHolder stored as the view's tag.
 * Playable buttons call btnPlayLevel, so the activity passed in must be a LevelSelectionActivity.
 * In demo mode, locked buttons open the store page instead.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhaseViewListAdapter extends BaseAdapter
{
	Activity activity;
	LevelSelectionPhaseView[] views;

	public PhaseViewListAdapter(Activity a, LevelSelectionPhaseView[] views)
	{
		this.activity = a;
		this.views = views;
	}
	
	@Override
	public int getCount()
	{
		return views.length;
	}

	@Override
	public Object getItem(int location)
	{
		// Rows are built by position alone, so no item object or stable ID is offered.
		return null;
	}

	@Override
	public long getItemId(int location)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();
		
		// A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
		// reuses the cached views.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.level_selection_phase_view, null);

			holder = new ViewHolder();
			holder.background = (LinearLayout)convertView.findViewById(R.id.level_select_phase_tile);
			holder.txtPhaseName = (TextView)convertView.findViewById(R.id.levelSelectPhaseTxtPhaseName);
			holder.txtLevelOne = (Button)convertView.findViewById(R.id.level_1_select);
			holder.txtLevelTwo = (Button)convertView.findViewById(R.id.level_2_select);
			holder.txtLevelThree = (Button)convertView.findViewById(R.id.level_3_select);
			// The enabled text colours are captured from a freshly inflated button, before any
			// greying, so recycled rows can restore them.
			holder.levelColours = holder.txtLevelOne.getTextColors();

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// Every row shares the single tile drawable held by LevelSelectionActivity.
		holder.background.setBackgroundDrawable(LevelSelectionActivity.phaseSelectionTile);
		holder.txtPhaseName.setText(views[position].phaseName);
		
		//disable button for levels that can't be played
		final String best_score_label = activity.getString(R.string.best_score);
		final String avail_in_full = activity.getString(R.string.avail_in_full);
		View.OnClickListener clickToFullVer = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Open the store page, to buy the full version of the app
				Uri uri = Uri.parse("https://market.android.com/details?id=com.ralvetia.rimblade.full");
				// Any exception from startActivity, such as no app being able to handle the view
				// intent, is swallowed, so the tap just does nothing.
				try
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				catch (Exception e)
				{
				}
			}
		};
		// A recycled row may come from a locked level, so every button starts open and playable.
		View.OnClickListener clickToPlay = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				((LevelSelectionActivity)activity).btnPlayLevel(v);
			}
		};
		for (Button level : new Button[] { holder.txtLevelOne, holder.txtLevelTwo, holder.txtLevelThree })
		{
			level.setOnClickListener(clickToPlay);
			level.setTextColor(holder.levelColours);
		}

		holder.txtLevelOne.setText(views[position].levelNames[0] + "\r\n" + best_score_label + " " + views[position].scores[0]);
		// Level one is gated by the previous phase's third level; row 0 is never locked this way.
		// For example, row 2 locks if needsCompletePrior[0] is set and row 1's completes[2] is
		// false.
		if (position > 0 && 
				views[position].needsCompletePrior[0] &&
				!views[position-1].completes[2])	//last level of the prior phase must be complete
		{
			holder.txtLevelOne.setOnClickListener(null);
			holder.txtLevelOne.setTextColor(disabledLevelColour);
			// Outside demo mode, a locked button keeps its best-score text and has no click
			// listener.
			if (Debug.DEMO_MODE)
				{	holder.txtLevelOne.setText(views[position].levelNames[0] + "\r\n" + avail_in_full);
					holder.txtLevelOne.setOnClickListener(clickToFullVer);	}
		}
		holder.txtLevelTwo.setText(views[position].levelNames[1] + "\r\n" + best_score_label + " " + views[position].scores[1]);
		// Levels two and three are gated by the level before them in the same row.
		if (views[position].needsCompletePrior[1] &&
				!views[position].completes[0])	//prior level must be complete
		{
			holder.txtLevelTwo.setOnClickListener(null);
			holder.txtLevelTwo.setTextColor(disabledLevelColour);
			if (Debug.DEMO_MODE)
				{	holder.txtLevelTwo.setText(views[position].levelNames[1] + "\r\n" + avail_in_full);
					holder.txtLevelTwo.setOnClickListener(clickToFullVer);	}
		}
		holder.txtLevelThree.setText(views[position].levelNames[2] + "\r\n" + best_score_label + " " + views[position].scores[2]);
		if (views[position].needsCompletePrior[2] &&
				!views[position].completes[1])	//prior level must be complete
		{
			holder.txtLevelThree.setOnClickListener(null);
			holder.txtLevelThree.setTextColor(disabledLevelColour);
			if (Debug.DEMO_MODE)
				{	holder.txtLevelThree.setText(views[position].levelNames[2] + "\r\n" + avail_in_full);
					holder.txtLevelThree.setOnClickListener(clickToFullVer);	}
		}
		
		return convertView;
	}

	/**
	 * An opaque mid-grey in ARGB, used for the text of locked buttons.
	 */
	int disabledLevelColour = 0xFF888888;

	private class ViewHolder
	{
		LinearLayout background;
		TextView txtPhaseName;
		Button txtLevelOne;
		Button txtLevelTwo;
		Button txtLevelThree;
		ColorStateList levelColours;
	}
}

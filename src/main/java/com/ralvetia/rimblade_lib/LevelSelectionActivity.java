package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one Gallery tile per phase. The widgets are held in static fields so
 * updateScrollButtonVisibilities can reach them from outside the activity; they point at the most
 * recently created instance.
 */
public class LevelSelectionActivity extends Activity {
	private static Gallery list;
	private static ImageView btnPrevious, btnNext;
	public static Drawable phaseSelectionTile;

	/**
	 * Highest phase index found open by createList, kept across instances; -1 means no list has
	 * been built yet, so the auto-scroll in createList is skipped on the first build.
	 */
	static int lastHighestEnabledPhase = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_selection_screen);

		// The ad view is hidden unless the build is in demo mode.
		if(!Debug.DEMO_MODE) {
			View adView = findViewById(R.id.adView);
			if(adView != null) adView.setVisibility(View.GONE);
		}

		// Just in case an active level hadn't been cleaned up
		Level.CleanupActiveLevelAndResources();

		list = (Gallery) findViewById(R.id.levelSelectHorizontalListView);
		btnNext = (ImageView) findViewById(R.id.btnNextTile);
		btnPrevious = (ImageView) findViewById(R.id.btnPreviousTile);
		phaseSelectionTile = getResources().getDrawable(
			R.drawable.level_select_tile);
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateScrollButtonVisibilities(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume so scores and unlocked phases reflect a level just
		// played.
		createList();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		boolean ret = true;
		if (item.getItemId() == R.id.reset_scores) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
				"Are you sure you want to clear all scores?" +
					"\nThere is no undo for this operation.")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(
						@SuppressWarnings("unused") DialogInterface dialog,
						@SuppressWarnings("unused") int id) {
						// The reset also sets the remembered phase back to the first one and
						// restarts tracking of the highest open phase, so the rebuilt list does
						// not jump forward.
						UserSettings.Settings.PhaseToView = 0;
						LevelSelectionActivity.lastHighestEnabledPhase = -1;

						LevelHelper levelHelper = new LevelHelper(
							LevelSelectionActivity.this);
						levelHelper.clearAllScores();
						levelHelper.close();
						// The list is rebuilt right away so the cleared scores show without
						// leaving the screen.
						LevelSelectionActivity.this.createList();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
						dialog.cancel();
					}
				});
			AlertDialog alert = builder.create();
			alert.show();
		} else if (item.getItemId() == R.id.quit) {
			finish();
		} else if (item.getItemId() == R.id.options){
			startActivity(new Intent("com.ralvetia.rimblade_lib.OptionsMenuActivity"));
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	/**
	 * Drawables under the root view are released before the activity goes, to limit memory held by
	 * tile images.
	 */
	@Override
	protected void onDestroy() {
		// Try to free up resources
		LevelActivity.recycleDrawables(findViewById(
				R.id.level_selection_screen_root));
		System.gc();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void createList() {
		// The LevelHelper returned here is owned by this method and closed once the views are
		// built.
		LevelHelper mainLevelHelper = LevelFactory.createDefaultLevels(this);

		Map<String, LevelHelper[]> phaseLevelHelpers = mainLevelHelper.
			getFullPhaseStructure();
		LevelSelectionPhaseView[] views = new LevelSelectionPhaseView[
			phaseLevelHelpers.size()];

		// Rebuilt each time; maps each level name to its phase index for btnPlayLevel.
		levelPhaseMap = new HashMap<String, Object>();

		int i = 0;

		// Saved before the loop because addPhaseView raises lastHighestEnabledPhase as it goes.
		int oldLastEnabledPhase = lastHighestEnabledPhase;
		for (Map.Entry<String, LevelHelper[]> phaseLevelHelper :
			phaseLevelHelpers.entrySet()) {
			String phaseName = phaseLevelHelper.getKey();
			LevelHelper[] levelHelpers = phaseLevelHelper.getValue();

			// Phase indexes follow the map's iteration order, and the same index is used for the
			// selection and for levelPhaseMap.
			views[i] = addPhaseView(phaseName, levelHelpers, i++);
		}

		list.setAdapter(new PhaseViewListAdapter(this, views));

		mainLevelHelper.close();

		// The user might have just beaten a level which enables the next phase.
		// This will bring it into view.
		if (oldLastEnabledPhase != -1 && lastHighestEnabledPhase >
			oldLastEnabledPhase) {
			UserSettings.Settings.PhaseToView = lastHighestEnabledPhase;
		}

		list.setSelection(UserSettings.Settings.PhaseToView);
	}

	/**
	 * Hides the previous arrow on the first tile and the next arrow on the last; with one tile
	 * both are hidden.
	 */
	public static void updateScrollButtonVisibilities(int position) {
		if (position == 0) {
			btnPrevious.setVisibility(View.GONE);
		} else {
			btnPrevious.setVisibility(View.VISIBLE);
		}

		if (position == list.getCount() - 1) {
			btnNext.setVisibility(View.GONE);
		} else {
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	public void onBtnNextTileCLick(
		@SuppressWarnings("unused") View view) {
		// Paging is done by sending the Gallery a D-pad key, so it scrolls the way it does for the
		// hardware key.
		list.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(0, 0));
	}

	public void onBtnPreviousTileCLick(
		@SuppressWarnings("unused") View view) {
		list.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(0, 0));
	}

	/**
	 * Copies each level's fields into parallel arrays, where index i in each array is the same
	 * level, and records the phase as open when it is the first phase, or when the level before
	 * any of its levels, the prior phase's last level for its first, is complete.
	 */
	private LevelSelectionPhaseView addPhaseView(String phaseName,
		LevelHelper[] levels,
		int phaseNumber) {

		String[] levelNames = new String[levels.length];
		int[] scores = new int[levels.length];
		boolean[] completes = new boolean[levels.length];
		boolean[] needsCompletePrior = new boolean[levels.length];

		if (phaseNumber == 0)
			isLastLevelCompleted = true;
		for (int i = 0; i < levels.length; i++) {
			levelNames[i] = levels[i].levelName;
			scores[i] = levels[i].score;
			completes[i] = levels[i].isComplete;
			needsCompletePrior[i] = levels[i].needsCompletePrior;

			// If the last level was completed then we know this phase is
			// viewable.
			// This should be the highest phase for which this will be true
			// and it's an easy way to figure out what the user gets to see.
			if (isLastLevelCompleted && lastHighestEnabledPhase < phaseNumber) {
				lastHighestEnabledPhase = phaseNumber;
			}

			isLastLevelCompleted = levels[i].isComplete;

			// Associate each level with its phase.
			levelPhaseMap.put(levels[i].levelName, new Integer(phaseNumber));
		}

		return new LevelSelectionPhaseView(this, null, phaseName, levelNames,
			scores, completes, needsCompletePrior);
	}

	
	public void btnPlayLevel(View v){ 
		Button txtLevelView = (Button) v;
		// The button text may hold the level name and other lines after it, separated by CRLF;
		// only the first line is used as the name.
		Level.SelectedLevelName = txtLevelView.getText().toString().split("\\r\\n")[0];
		// The cast fails with a NullPointerException if the name is not in levelPhaseMap.
		UserSettings.Settings.PhaseToView = (Integer)levelPhaseMap.get(Level.SelectedLevelName);
		PlayLevel();
	}
	
	private void PlayLevel() {
		if (Level.SelectedLevelName != null &&
			!Level.SelectedLevelName.equals("")) {
			Intent lsIntent = new Intent(this, LevelDifficultyActivity.class);
			startActivity(lsIntent);
			// The selection screen is finished so going back from the difficulty screen does not
			// come back here.
			finish();
		}
	}

	Map<String, Object> levelPhaseMap;
	/** Whether the level before the next one added, in phase order, is complete. */
	private boolean isLastLevelCompleted;
}

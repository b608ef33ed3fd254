/*
 * Stores per-level progress in a SQLite table named scores in the rimblade database, with one row
 * per phase and level holding a score, a completion flag and a needs-prior flag stored as 0 or 1.
 * addLevel creates rows with score 0 and updateLevelScore changes them. getLevel, getLevels and
 * getFullPhaseStructure read rows back as LevelHelper instances built with a null context, used
 * only as records through their public fields.
 */
package com.ralvetia.rimblade_lib.databasing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvetia.rimblade_lib.Debug;

import java.util.LinkedHashMap;
import java.util.Map;

public class LevelHelper extends SQLiteOpenHelper {

	public static final String PHASE_COL = "phase";
	public static final String LEVEL_COL = "level";
	public static final String SCORE_COL = "score";
	public static final String COMPLETE_COL = "complete";
	public static final String NEEDSPRIOR_COL = "needprior";

	/**
	 * Raising this number makes onUpgrade drop and recreate the table, so every stored score and
	 * flag is lost.
	 */
	private static final int DB_VERSION = 6;
	private final String tableStructure = "CREATE TABLE scores " +
            "(phase TEXT NOT NULL, level TEXT NOT NULL, score INT NOT NULL, complete INT NOT NULL, needprior INT NOT NULL )";

    public String phaseName;
    public String levelName;
    public int score;
    public boolean isComplete;
    public boolean needsCompletePrior;

    public LevelHelper(Context context) {
		super(context, "rimblade", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(this.tableStructure);
		Log.i("LevelHelperTst", "All your table are belong to us.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			this.clearAllScores(db);
		}
	}

	public void clearAllScores() {
		this.clearAllScores(this.getWritableDatabase());
	}

	private void clearAllScores(SQLiteDatabase db) {
		db.execSQL("DROP TABLE scores");
		this.onCreate(db);
	}

	public void addLevel(String phase,
                         String level,
                         boolean complete,
                         boolean needsPriorComplete) {
		String Query = "SELECT * FROM scores WHERE phase = ? AND level = ? LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(phase), String.valueOf(level)});
		// Only inserts when no row has this phase and level, so repeated calls neither duplicate a
		// level nor reset its stored score or flags.
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put(PHASE_COL, phase);
			values.put(LEVEL_COL, level);
			values.put(SCORE_COL, 0);
			values.put(COMPLETE_COL, (complete) ? 1 : 0);
			values.put(NEEDSPRIOR_COL, (needsPriorComplete ? 1 : 0));
			db.insert("scores", "null", values);
		}
		cursor.close();
	}

	/**
	 * Returns true only when the score beats the stored one. The completion flag is written
	 * whatever the score.
	 */
	public boolean updateLevelScore(String level, int score, boolean blade) {
		boolean isNewScore = true;
		LevelHelper hlp = this.getLevel(level);
		ContentValues values = new ContentValues();
		// Completion is only written while the stored row is incomplete, so a completed level
		// stays complete; in demo mode the value written is always 0.
		if (!hlp.isComplete) {
			values.put(COMPLETE_COL, (blade && !Debug.DEMO_MODE) ? 1 : 0);
		}
		if (score > hlp.score) {
			values.put(SCORE_COL, score);
		} else {
			isNewScore = false;
		}
		// Example: stored row complete with score 500, new score 300, so nothing is put, no write
		// happens and false is returned; stored row incomplete, score 300, blade true, so only
		// complete=1 is written and false is still returned.
		if (values.size() > 0) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Matches on level alone, so every row with this level name is updated whatever its
			// phase.
			db.update("scores", values, "level = ?", new String[]{String.valueOf(level)});
		}
		return isNewScore;
	}

	public LevelHelper getLevel(String level) {
		String Query = "SELECT * FROM scores WHERE level = ? LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(level)});
		LevelHelper hlp = new LevelHelper(null);
		cursor.moveToFirst();
		int phaseIndex = cursor.getColumnIndexOrThrow(PHASE_COL);
		int levelIndex = cursor.getColumnIndexOrThrow(LEVEL_COL);
		int scoreIndex = cursor.getColumnIndexOrThrow(SCORE_COL);
		int completeIndex = cursor.getColumnIndexOrThrow(COMPLETE_COL);
		int needsPriorIndex = cursor.getColumnIndexOrThrow(NEEDSPRIOR_COL);
		
		hlp.phaseName = cursor.getString(phaseIndex);
		hlp.levelName = cursor.getString(levelIndex);
		hlp.score = cursor.getInt(scoreIndex);
		hlp.isComplete = cursor.getInt(completeIndex) != 0 ? true : false;
		hlp.needsCompletePrior = cursor.getInt(needsPriorIndex) != 0 ? true : false;
		cursor.close();
		return hlp;
	}

	public LevelHelper[] getLevels(String phase) {
		String Query = "SELECT * FROM scores WHERE phase = ? LIMIT 3";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(phase)});
		// The query limits a phase to 3 rows, so the array has at most 3 entries, indexed by
		// cursor position.
		LevelHelper[] levels = new LevelHelper[cursor.getCount()];
		
		while (cursor.moveToNext()) {
			int levelIndex = cursor.getColumnIndexOrThrow(LEVEL_COL);
			// Each entry is re-read through getLevel by its level name.
			LevelHelper hlp = this.getLevel(cursor.getString(levelIndex));
			levels[cursor.getPosition()] = hlp;
		}
		cursor.close();
		return levels;
	}
	
	public Map<String, LevelHelper[]> getFullPhaseStructure() {
		String Query = "SELECT * FROM scores";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		// LinkedHashMap keeps phases in the order their first row is returned.
		Map<String, LevelHelper[]> structure = new LinkedHashMap<String, LevelHelper[]>();
		
		while (cursor.moveToNext()) {
			int phaseIndex = cursor.getColumnIndexOrThrow(PHASE_COL);
			String phase = cursor.getString(phaseIndex);
			// A phase seen again in later rows is skipped, so getLevels runs once per distinct
			// phase.
			if (!structure.containsKey(phase)) {
				LevelHelper[] levels = getLevels(phase);
				structure.put(phase, levels);
			}
		}
		cursor.close();
		return structure;
	}
}

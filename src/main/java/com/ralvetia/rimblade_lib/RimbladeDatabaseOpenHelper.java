/*
 * Keeps one best score per level name in a SQLite table named by SCORE_TABLE_NAME, in a database
 * named "rimblade". Both updateScore overloads follow the same path: look up the stored score by
 * level, insert the new score if none exists, or overwrite it only when the new score is strictly
 * higher. They differ only in what they return, a new-high-score flag or the previous score. When
 * a device moves from schema version 1, onUpgrade only deletes rows; the table layout stays the
 * same.
 */
package com.ralvetia.rimblade_lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RimbladeDatabaseOpenHelper extends SQLiteOpenHelper {	
	
	public static final String SCORE_TABLE_NAME = "scores";
	public static final String LEVEL_COL_NAME = "level";				
	public static final String SCORE_COL_NAME = "score";
	
	/**
	 * The table has no key or uniqueness constraint on level. Rows stay one per level only because
	 * updateScore inserts when the lookup finds nothing.
	 */
	private static final String SCORE_TABLE_CREATE =				
				"CREATE TABLE " + SCORE_TABLE_NAME + " (" +
				LEVEL_COL_NAME + " TEXT NOT NULL, " +
				SCORE_COL_NAME + " INT NOT NULL" +				
				");";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the device's stored version
	 * on the next open.
	 */
	private static final int DATABASE_VERSION = 2;	

    public RimbladeDatabaseOpenHelper(Context context) {
    	
        super(context, "rimblade", null, DATABASE_VERSION);
    }
    
    /**
     * Passing a null where clause deletes every row but keeps the table.
     */
    public void DeleteAllRows(){
    	
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.delete(SCORE_TABLE_NAME,
    		null,
    		null);    	
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	    	
        // This runs only when the database file does not exist yet, so existing installs never see
        // schema changes made here.
        db.execSQL(SCORE_TABLE_CREATE);                
     }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    	//Drop the 'start' level rows left over from version 1
    	if(oldVersion == 1 && newVersion >= 2)
    	{
    		// This runs only for an upgrade that starts at version 1, so later upgrades do nothing
    		// here.
    		db.delete(SCORE_TABLE_NAME, LEVEL_COL_NAME + " = 'start'", null);    
    	}
    }
    
    /*
     * Returns true if the new score is > to the old one stored for this level.
     * A level without a stored score gets the new score inserted and returns false.
     */
    public boolean updateScore(String levelName, int newScore){
    	boolean newHighScore = false;
    	
    	ContentValues values = new ContentValues();
		values.put(RimbladeDatabaseOpenHelper.LEVEL_COL_NAME, levelName);
		values.put(RimbladeDatabaseOpenHelper.SCORE_COL_NAME, newScore);
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		String sql = "SELECT " + RimbladeDatabaseOpenHelper.SCORE_COL_NAME + " FROM " + RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME + " where " + 
		RimbladeDatabaseOpenHelper.LEVEL_COL_NAME + " = ?";		
			    	
		// The level name is bound as a parameter rather than concatenated into the SQL.
		Cursor levelCursor = db.rawQuery(sql, new String[]{ String.valueOf(levelName) });	
		
		if(levelCursor.getCount() == 0){
			
			// The "null" argument is the nullColumnHack, used only when values is empty. Here
			// values always holds both columns.
			db.insert(RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME, "null", values);
		}
		else{
			
			int scoreCol = levelCursor.getColumnIndexOrThrow(RimbladeDatabaseOpenHelper.SCORE_COL_NAME);
			
			// A fresh cursor sits before the first row. Because the count is above zero, moving
			// once lands on a real row.
			if(levelCursor.isBeforeFirst()){
				
				levelCursor.moveToNext();
			}			
			
			int oldScore = levelCursor.getInt(scoreCol);
			
			// Ties are not stored. With 500 stored, a new 500 returns false, while 600 updates the
			// row and returns true.
			if(newScore > oldScore){
				
				newHighScore = true;
				db.update(RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME, values, RimbladeDatabaseOpenHelper.LEVEL_COL_NAME + " = ?", new String[]{ String.valueOf(levelName) });
			}				
		}
		
		levelCursor.close();
    	return newHighScore;
    }
    
    /*
     * Stores the new score if it beats the old one and returns the previously
     * stored score (0 if there was none).
     */
    public int updateScore(String levelName, int newScore, String empty){
    	
    	int oldScore = 0;
    	
    	ContentValues values = new ContentValues();
		values.put(RimbladeDatabaseOpenHelper.LEVEL_COL_NAME, levelName);
		values.put(RimbladeDatabaseOpenHelper.SCORE_COL_NAME, newScore);
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		String sql = "SELECT " + RimbladeDatabaseOpenHelper.SCORE_COL_NAME + " FROM " + RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME + " where " + 
		RimbladeDatabaseOpenHelper.LEVEL_COL_NAME + " = ?";		
			    	
		Cursor levelCursor = db.rawQuery(sql, new String[]{ String.valueOf(levelName) });	
		
		if(levelCursor.getCount() == 0){
			
			db.insert(RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME, "null", values);
			// A level seen for the first time reports 0 as its previous score.
			oldScore = 0;    		       	
		}
		else{
			
			int scoreCol = levelCursor.getColumnIndexOrThrow(RimbladeDatabaseOpenHelper.SCORE_COL_NAME);
			
			if(levelCursor.isBeforeFirst()){
				
				levelCursor.moveToNext();
			}			
			
			oldScore = levelCursor.getInt(scoreCol);
			
			// With 300 stored and a new 450, the row becomes 450 and the method still returns 300.
			if(newScore > oldScore){
				
				db.update(RimbladeDatabaseOpenHelper.SCORE_TABLE_NAME, values, RimbladeDatabaseOpenHelper.LEVEL_COL_NAME + " = ?", new String[]{ String.valueOf(levelName) });								
			}		
		}
		
		levelCursor.close();
    	return oldScore;    	
    }      
}

package com.solrinor.wordsearch.word;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Helper class for managing score records in a SQLite database
// Handles database creation and upgrades for storing game scores
public final class ScoreDbHelper extends SQLiteOpenHelper
{
    public ScoreDbHelper(Context context, String name)
    {
        // Schema version 1; raising it calls onUpgrade, which leaves the table as it is.
        super(context, name, null, 1);  // Initialize with version 1
    }

    // Called when database is created for the first time
    public final void onCreate(SQLiteDatabase db)
    {
        // Creates the scores table with required columns:
        db.execSQL("create table if not exists score_TABLE(id integer primary key, score_Class varchar, score_TimeCost integer," +
                "score_Date varchar, score_GameMode integer)");
    }

    // Called when database needs to be upgraded
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}

/*
 * Creates the two tables lishi and shoucangjia with identical columns: an autoincrement id plus
 * time, title, work id, picture URL, type, URL and tag.
 */
package com.dorrorel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookDbHelper extends SQLiteOpenHelper {

	public BookDbHelper(Context context, String name) {
		// The null argument selects the default cursor factory. Version 2 makes onUpgrade run on
		// databases created with a lower version.
		super(context, name, null, 2);
	}

	public final void onCreate(SQLiteDatabase db) {
		try {
			// Dropping first lets onUpgrade call this method, and doing so discards all stored
			// rows.
			db.execSQL("DROP TABLE IF EXISTS lishi");
			db.execSQL( 
					"CREATE TABLE lishi ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
							"timeMillis  INTEGER," +
							"title  TEXT," +
							"workId  TEXT," +
							"picUrl  TEXT," +
							"type  TEXT," +
							"Url  TEXT," +
							"tag  TEXT );" +
							"");
			
			db.execSQL("DROP TABLE IF EXISTS shoucangjia");
			db.execSQL( 
					"CREATE TABLE shoucangjia ( id  INTEGER PRIMARY KEY AUTOINCREMENT," +
							"timeMillis  INTEGER," +
							"title  TEXT," +
							"workId  TEXT," +
							"picUrl  TEXT," +
							"type  TEXT," +
							"Url  TEXT," +
							"tag  TEXT );" +
							"");
		
		} catch (Exception throwable) {
			System.out.println("SQLite OnCreate Error:" + throwable);
		}
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}

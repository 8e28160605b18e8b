/*
 * The helper is at version 1 with empty create and upgrade hooks, so it only opens the file. The
 * table must already exist in the copied file before the first query.
 */
package com.galdetia.easylinklibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens myapp.db, the city database (city_table: CITY, WEATHER_ID) that DatabaseInstaller copies
 * from raw/citychina. It creates no tables of its own.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "myapp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Opens or creates diary.db at schema version 1 and creates its single Persion_diary table. The
 * table has an autoincrement id and text columns for title, description, date and image path; an
 * upgrade changes nothing.
 */
package com.welriza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the diary database: one row of Persion_diary per date.
 */
public class DbHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "diary.db";

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Persion_diary (id integer primary key autoincrement, title text,"
				+ " description text, date text, image_path text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

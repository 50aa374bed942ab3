/*
 * Opens database "wordLenovo.db" at schema version 1 with one table, wordRecord: an autoincrement
 * id, the word, and its use count.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordRecordDbHelper extends SQLiteOpenHelper{
	private String createSql = "create table wordRecord(personid integer primary key autoincrement, RecordWord text,RecordNumber integer)";
	
	public WordRecordDbHelper(Context context) {
		// Raising this version triggers onUpgrade, which discards every stored record.
		super(context, "wordLenovo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table with its data and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS wordRecord");
		onCreate(db);
	}
}

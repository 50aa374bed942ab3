package com.lantavel.barley.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WordRecordStore {
	private static WordRecordStore instance;
	private WordRecordDbHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * The application context is kept so the singleton does not hold an activity; the database is
	 * opened once here and kept open for the store's lifetime.
	 */
	private WordRecordStore(Context context) {
		dbHelper = new WordRecordDbHelper(context.getApplicationContext());
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Not synchronized: two threads calling at once can each build a store and open the database.
	 */
	public static WordRecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new WordRecordStore(context);
		}
		return instance;
	}

	/**
	 * Inserting does not replace an existing row for the word, so duplicates can accumulate.
	 */
	public void insertWord(String word, int number) {
		ContentValues cv = new ContentValues();
		cv.put("RecordWord", word);
		cv.put("RecordNumber", number);
		db.insert("wordRecord", null, cv);
	}

	/**
	 * Counts one more use of the word; its old row is replaced, so each word keeps one row.
	 */
	public void recordWord(String word) {
		int number = getWordNumber(word);
		deleteWord(word);
		insertWord(word, number + 1);
	}

	/**
	 * Records the word that ends the text before the cursor, if the text ends in one.
	 */
	public void recordLastWord(CharSequence textBefore) {
		if (textBefore == null)
			return;
		String text = textBefore.toString();
		int end = text.length();
		int start = end;
		while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1)))
			start--;
		if (start < end)
			recordWord(text.substring(start, end));
	}

	/**
	 * The recorded words, the most used first, at most limit of them.
	 */
	public List<String> getWords(int limit) {
		List<String> words = new ArrayList<String>();
		Cursor cursor = db.query("wordRecord", new String[] { "RecordWord" }, null, null, null,
				null, "RecordNumber DESC", String.valueOf(limit));
		while (cursor.moveToNext()) {
			words.add(cursor.getString(0));
		}
		cursor.close();
		return words;
	}

	public void deleteWord(String word) {
		db.delete("wordRecord", "RecordWord = ?", new String[] { word });
	}

	/**
	 * Returns the count of the first matching row, or 0 when the word is absent.
	 */
	public int getWordNumber(String word) {
		Cursor cursor = db.query("wordRecord", new String[] { "RecordWord",
				"RecordNumber" }, "RecordWord = ?", new String[] { word },
				null, null, null);
		// The cursor is closed on every path before returning.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				int num = cursor
						.getInt(cursor.getColumnIndex("RecordNumber"));
				cursor.close();
				return num;
			}
		}
		cursor.close();
		return 0;
	}
}

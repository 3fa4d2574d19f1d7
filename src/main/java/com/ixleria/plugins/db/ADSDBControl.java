/*
 * Keeps ads in a SQLite file, ads.db, whose one table gameadslist holds every ad field as text.
 * Callers write rows through insert or doSql and read them through query, which turns each row
 * into an ADSinfo via ADSinfo.from. The column names must therefore match the keys from() asks
 * for. Each call gets the database from the helper, which creates the table on first use.
 */
package com.ixleria.plugins.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixleria.plugins.util.ADSinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad cache, so that the ads of the last visit show offline.
 */
public class ADSDBControl extends SQLiteOpenHelper {

	public ADSDBControl(Context context) {
		// Version 1 with an empty onUpgrade, so the table keeps the columns onCreate gave it.
		super(context, "ads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table gameadslist (name text, description text, hrefurl text, image_path text,"
				+ " id text, time_stamp text, package_name text, advertiseimage_path text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, ContentValues cv) {
		return getWritableDatabase().insert(table, null, cv);
	}

	/** The rows of table that match selection (null: all), as ADSinfo objects. */
	public List<Object> query(String table, String selection) {
		List<Object> list = new ArrayList<Object>();
		try (Cursor cursor = getReadableDatabase().query(table, null, selection, null, null, null, null)) {
			while (cursor.moveToNext()) {
				// getColumnIndexOrThrow throws if a column that from() asks for, such as hrefurl,
				// is missing; a null cell gives a null field.
				list.add(ADSinfo.from(column -> cursor.getString(cursor.getColumnIndexOrThrow(column))));
			}
		}
		return list;
	}

	public void doSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}
}

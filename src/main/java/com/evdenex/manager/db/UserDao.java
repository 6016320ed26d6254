/*
 * Stores chat contacts in the users table of a local SQLite database, one row per user name.
 * saveContact writes a whole row, and getContactList reads every row, ordered by username, into a
 * map keyed by that name.
 */
package com.evdenex.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The venue's contacts, kept in SQLite by chat user name.
 */
public class UserDao {
	private static final String TABLE = "users";
	/**
	 * getContactList reads these columns by index in this order, so getString(0) is username and
	 * getString(7) is type; reordering this array shifts every field.
	 */
	private static final String[] COLUMNS = {"username", "nick", "avatar", "nick_name", "photo_url", "hx_user_type", "mobile", "type"};
	private final SQLiteOpenHelper mHelper;

	public UserDao(Context context) {
		// The application context keeps the helper from holding on to an activity. The database is
		// opened only on the first read or write.
		mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "contacts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, nick_name TEXT, "
						+ "photo_url TEXT, hx_user_type TEXT, mobile TEXT, type TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new LinkedHashMap<String, EaseUser>();
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "username");
		try {
			while (cursor.moveToNext()) {
				EaseUser user = new EaseUser(cursor.getString(0));
				user.setNick(cursor.getString(1));
				user.setAvatar(cursor.getString(2));
				user.setNick_name(cursor.getString(3));
				user.setPhotoUrl(cursor.getString(4));
				user.setHx_user_type(cursor.getString(5));
				user.setMobile(cursor.getString(6));
				user.setType(cursor.getString(7));
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	public void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("nick_name", user.getNick_name());
		values.put("photo_url", user.getPhotoUrl());
		values.put("hx_user_type", user.getHx_user_type());
		values.put("mobile", user.getMobile());
		values.put("type", user.getType());
		// CONFLICT_REPLACE removes any row with the same username before inserting this one, so
		// saving the same user twice leaves one row with the latest values.
		mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

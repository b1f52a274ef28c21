/*
 * Turns the row under a cursor into a KeyWord or SmsData by looking up columns by name; neither
 * method moves the cursor, so the caller must position it on a row first and advance it
 * afterwards.
 */
package com.mirinia.SMSIgnore.db;

import android.database.Cursor;

import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.data.SmsData;
import com.mirinia.SMSIgnore.util.LogUtils;

public class DbUtil {

	private static final String TAG = LogUtils.makeLogTag(DbUtil.class);
	
	public static KeyWord getKeyWordFromCursor(Cursor cursor){
		KeyWord keyWord = new KeyWord();
		keyWord.setId(cursor.getInt(cursor.getColumnIndex("r_id")));
		keyWord.setKeyWordName(cursor.getString(cursor.getColumnIndex("name")));
		
		keyWord.setInDateTime(cursor.getString(cursor.getColumnIndex("in_date_time")));
		keyWord.setInDate(cursor.getString(cursor.getColumnIndex("in_date")));
		return keyWord;
	}
	
	/**
	 * Reads _id, body, in_from and in_date_time; the in_date column that DBModel.addSms writes is
	 * not copied into the object.
	 */
	public static SmsData getSmsDataFromCursor(Cursor cursor){
		SmsData smsData = new SmsData();
		smsData.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		smsData.setBody(cursor.getString(cursor.getColumnIndex("body")));
		smsData.setSmsFrom(cursor.getString(cursor.getColumnIndex("in_from")));
		
		smsData.setInDateTime(cursor.getString(cursor.getColumnIndex("in_date_time")));
		return smsData;
	}
}

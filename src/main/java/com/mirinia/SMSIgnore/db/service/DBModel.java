/*
 * Runs the app's reads and writes against three tables: sms_list for message rows with body,
 * in_from and dates; keyword_list for both keywords and numbers, told apart by is_keyword being 1
 * or 0; and app_data for named string values. Every method uses the connection that DBBase.open
 * sets, so open must have run first, as MyApp does at start. Read methods walk a cursor from first
 * to last row, build objects through DbUtil and close the cursor before returning; write methods
 * always return true.
 */
package com.mirinia.SMSIgnore.db.service;

import static com.mirinia.SMSIgnore.util.LogUtils.LOGI;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mirinia.SMSIgnore.conf.AppConfig;
import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.data.SmsData;
import com.mirinia.SMSIgnore.db.DbUtil;
import com.mirinia.SMSIgnore.util.AppUtil;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.util.ArrayList;

public class DBModel extends DBBase {
	
	private static final String TAG = LogUtils.makeLogTag(DBModel.class);

	public DBModel(Context context) {
		super(context, AppConfig.DATABASE_NAME);
	}
	
	/**
	 * Get all SMS with the given visibility
	 * @param isVisible
	 * @return
	 */
	public ArrayList<SmsData> getAllSMS(int isVisible) {
		ArrayList<SmsData> arr = new ArrayList<SmsData>();
		SmsData smsData;
		
		// isVisible selects rows by is_visible, for example 1 or 0. Rows are listed newest first by
		// _id.
		String sql = "SELECT * FROM sms_list WHERE is_visible = "+isVisible+" ORDER BY _id DESC";
		LOGI(TAG, "[getAllSMS] " + sql);
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
			// An empty result makes moveToFirst false, so the method returns an empty list rather
			// than null.
			if(cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					smsData = DbUtil.getSmsDataFromCursor(cursor); 
					arr.add(smsData);
					cursor.moveToNext();
				}
			}
		cursor.close();
		return  arr;
	}
	
	/**
	 * Process array of keywords from database 
	 * @param sql
	 * @return
	 */
	private ArrayList<KeyWord> processKeyword(String sql) {
		ArrayList<KeyWord> arr = new ArrayList<KeyWord>();
		KeyWord keyWord;
		
		// Shared by getAllKeyWord and getAllNumber; the caller's SQL decides which rows are read,
		// and they come back in the query's order.
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
			if(cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					keyWord = DbUtil.getKeyWordFromCursor(cursor);
					arr.add(keyWord);
					cursor.moveToNext();
				}
			}
		cursor.close();
		return  arr;
	}
	
	/**
	 * Get all keywords
	 * @return
	 */
	
	public ArrayList<KeyWord> getAllKeyWord(int isActive) {
		
		// is_keyword = 1 limits the result to keywords, and is_active must equal the given value,
		// for example 1; newest r_id comes first.
		String sql = "SELECT * FROM keyword_list WHERE is_active = " + isActive + " AND is_keyword = 1 ORDER BY r_id DESC";
		LOGI(TAG, "getAllKeyWord: "+sql);
		return processKeyword(sql);
	}

	/**
	 * Get all numbers
	 * @return
	 */
	
	public ArrayList<KeyWord> getAllNumber(int isActive) {
		
		// Same query as getAllKeyWord except is_keyword = 0, so only number entries are returned.
		String sql = "SELECT * FROM keyword_list WHERE is_active = " + isActive + " AND is_keyword = 0 ORDER BY r_id DESC";
		LOGI(TAG, "getAllKeyWord: "+sql);
		return processKeyword(sql);
	}

	/*
	 * Update keyword
	 */
	public boolean updateKeyword(int kwId, String name){
		ContentValues contentValues = new ContentValues();
		contentValues.put("name",name);
		contentValues.put("in_date",AppUtil.getDate());
		contentValues.put("in_date_time",AppUtil.getDateTime());
		// Both date columns are refreshed along with the name; an r_id with no row updates nothing
		// and still returns true.
		sqLiteDatabase.update("keyword_list", contentValues, "r_id = "+kwId,null);
		return true;
	}
	
	/*
	 * Delete SMS
	 */
	public boolean deleteSMS(int smsID){
		LOGI(TAG, "DeleteSMS: "+smsID);
		
		// Removes the rows whose _id matches; with no match nothing is deleted.
		sqLiteDatabase.delete("sms_list", "_id = "+smsID,null);
		
		return true;
	}
	
	/*
	 * Delete keyword
	 */
	public boolean deleteKeyword(int kwId){
		// Works for keywords and numbers alike, since both live in keyword_list keyed by r_id.
		sqLiteDatabase.delete("keyword_list", "r_id = "+kwId,null);
		
		return true;
	}
	
	/**
	 * Get keyword By ID
	 * @param kwId
	 * @return
	 */
	public KeyWord getKeyword(int kwId) {
		// Starts as an empty KeyWord, which is returned unchanged when no row has this r_id; if
		// several rows matched, the loop would keep the last.
		KeyWord keyWord = new KeyWord();
		String sql = "SELECT * FROM keyword_list WHERE r_id = "+kwId;
		LOGI(TAG, "getKeyword: "+sql);
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
			if(cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					keyWord = DbUtil.getKeyWordFromCursor(cursor); 
					cursor.moveToNext();
				}
			}
		cursor.close();
		return  keyWord;
	}
	
	/**
	 * Get SMS By ID
	 * @param smsID
	 * @return
	 */
	public SmsData getSMS(int smsID) {
		// As in getKeyword, a missing _id yields a fresh empty SmsData rather than null.
		SmsData smsData = new SmsData();
		String sql = "SELECT * FROM sms_list WHERE _id = "+smsID;
		LOGI(TAG, "getSMS: "+sql);
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
			if(cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					smsData = DbUtil.getSmsDataFromCursor(cursor); 
					cursor.moveToNext();
				}
			}
		cursor.close();
		return  smsData;
	}
	
	/**
	 * Add Number	 
	 * @param name
	 * @return 
	 */
	public boolean addNumber(String name) {
		LOGI(TAG, "Add Nmber "+name+" time "+ AppUtil.getDateTime());
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		contentValues.put("in_date", AppUtil.getDate());
		contentValues.put("in_date_time", AppUtil.getDateTime());
		// is_keyword 0 marks the row as a number, so getAllNumber lists it and deleteAllNumber
		// removes it.
		contentValues.put("is_keyword", 0);
		sqLiteDatabase.insert("keyword_list", null, contentValues);
		return true; 
	}

	/**
	 * Add KeyWord	 
	 * @param name
	 * @return 
	 */
	public boolean addKeyWord(String name) {
		LOGI(TAG, "Add KeyWord "+name+" time "+ AppUtil.getDateTime());
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		contentValues.put("in_date", AppUtil.getDate());
		contentValues.put("in_date_time", AppUtil.getDateTime());
		// is_keyword and is_active are not set here, so whether getAllKeyWord lists the new row
		// depends on their column defaults.
		sqLiteDatabase.insert("keyword_list", null, contentValues);
		return true; 
	}
	/**
	 * Add SMS 
	 * @param body
	 * @return 
	 */
	public boolean addSms(String body, String smsFrom) {
		LOGI(TAG, "Add SMS "+body+" time "+ AppUtil.getDateTime());
		ContentValues contentValues = new ContentValues();
		// is_visible is left to the column default.
		contentValues.put("body", body);
		contentValues.put("in_from", smsFrom);
		contentValues.put("in_date", AppUtil.getDate());
		contentValues.put("in_date_time", AppUtil.getDateTime());
		sqLiteDatabase.insert("sms_list", null, contentValues);
		return true; 
	}
	/**
	 * Delete all keywords
	 * @return
	 */
	public boolean deleteAllKeyword() {
		// Only rows with is_keyword = 1 are removed; numbers kept in the same table stay.
		String sql = "DELETE FROM keyword_list WHERE is_keyword = 1";
		
		LOGI(TAG, sql);
		
		executeRawSQL(sql);
		return true;
	}
	
	/**
	 * Delete all numbers
	 * @return
	 */
	public boolean deleteAllNumber() {
		String sql = "DELETE FROM keyword_list WHERE is_keyword = 0";
		LOGI(TAG, sql);
		executeRawSQL(sql);
		return true;
	}
	
	/**
	 * Delete all SMS
	 * @return
	 */
	public boolean deleteAllSMS() {
		// No WHERE clause, so every row is removed, visible or not.
		String sql = "DELETE FROM sms_list";
		
		LOGI(TAG, sql);
		
		executeRawSQL(sql);
		return true;
	}
	
	/**
	 * Return Tag Value if available or return blank string
	 * @param tagName
	 * @return
	 */
	public String getTagData(String tagName) {
		String sql = "SELECT * FROM app_data WHERE data_tag = ?";
		LOGI(TAG, sql);
		String rt = "";
		// The tag is bound as a ? argument, so its text needs no quoting; with no matching row rt
		// stays empty, and with several the last one read wins.
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { tagName });
		
			if(cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					rt = cursor.getString(cursor.getColumnIndex("data_value"));
					cursor.moveToNext();
				}
			}
		cursor.close();
		return  rt;
	}
	
	/**
	 * Update Tag Value
	 * @param tagName
	 * @param tagValue
	 * @return
	 */
	public boolean setDataTag(String tagName, String tagValue){
		ContentValues contentValues = new ContentValues();
		contentValues.put("data_value", tagValue);
		// Only changes rows whose data_tag already exists; nothing is inserted, so for a tag with
		// no row getTagData keeps returning an empty string.
		sqLiteDatabase.update("app_data", contentValues, "data_tag = ?", new String[] { tagName });
		return true;
	}
	
	private void executeRawSQL(String sql) {		
		// execSQL suits statements that return no rows, such as the DELETE statements above.
		sqLiteDatabase.execSQL(sql);
	}
}

/*
 * Wraps a SQLiteOpenHelper for a database file in the platform's database folder and holds the
 * connection that subclasses query. Because onCreate and onUpgrade do nothing, the tables must
 * already be in the file, as DataLoader places them. Callers construct, call open before any
 * query, and close when done.
 */
package com.mirinia.SMSIgnore.db.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirinia.SMSIgnore.db.loader.DataDirectory;
import com.mirinia.SMSIgnore.util.LogUtils;

public class DBBase {

	private static final String TAG = LogUtils.makeLogTag(DBBase.class);
	 /**
	  * Static, so every instance shares one path and name; the latest constructor call sets them.
	  */
	 protected static String DATABASE_PATH = "";
	 protected static String DATABASE_NAME = "";
	  
	protected SQLiteDatabase sqLiteDatabase;
	 protected static int DATABASE_VERSION = 1;
	    private final Context dbContext;
	   protected SQLHelper sqlHelper;
	    
	public DBBase(Context context,  String databaseName){
		dbContext = context;		
		initDatabase(context, databaseName);
	}

	private void initDatabase(Context context, String databaseName) {
		  DATABASE_PATH = DataDirectory.getBasePath(context);
		  // Set before the helper is built, because SQLHelper passes this static name to its super
		  // constructor.
		  DATABASE_NAME = databaseName;
		sqlHelper = new SQLHelper(dbContext);
	}

	private static class SQLHelper extends SQLiteOpenHelper {
		public SQLHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
		int newVersion) {
			//This method will execute, if Database is Upgraded
		}
	}
	
	/**
	 * Open Database on DB instance initialization
	 * @return this instance
	 */
	public DBBase open() {
		sqLiteDatabase = sqlHelper.getWritableDatabase();
		return this;
	}
	
	/* Open Database on Read only mode */
	public void getReadableDb(){
		// The returned database is not kept, so sqLiteDatabase stays as it was.
		sqlHelper.getReadableDatabase();
	}
	 
	/* close db connection */
	public void close() {
		sqLiteDatabase.close();
	}
	
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// Opens the base folder path, which ends in '/', followed by the name, read-only; an
			// open failure leaves checkDB null and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH
					+ DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

}

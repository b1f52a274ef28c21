package com.mirinia.SMSIgnore.db.loader;

import android.content.Context;

import com.mirinia.SMSIgnore.conf.AppConfig;

public class DataDirectory {	
	public static String getBasePath(Context c) {
		// The folder where SQLiteOpenHelper opens DATABASE_NAME, the same path DBBase uses.
		return c.getApplicationContext().getDatabasePath(AppConfig.DATABASE_NAME).getParent()+"/";
	}
	
	public static String getDatabaseFilePath(Context c){
		return getBasePath(c)+AppConfig.DATABASE_NAME;
	}
}

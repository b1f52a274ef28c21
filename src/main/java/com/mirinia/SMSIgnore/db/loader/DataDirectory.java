package com.mirinia.SMSIgnore.db.loader;

import android.content.Context;

import com.mirinia.SMSIgnore.conf.AppConfig;

public class DataDirectory {	
	public static String getBasePath(Context c) {
		// Example: package p gives /data/data/p/databases/, the same path DBBase builds.
		String dir = "/data/data/"+c.getApplicationContext().getPackageName()+"/"+AppConfig.DATA_DIRECTORY;
		return dir;
	}
	
	public static String getDatabaseDirectory(Context c){
		return getBasePath(c)+AppConfig.DATABASE_NAME;
	}
}

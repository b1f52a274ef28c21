/*
 * Lazily created singleton holding two flags, both true on creation; the shown code keeps them
 * only in these fields, separate from the preference values MyApp saves.
 */
package com.mirinia.SMSIgnore.data;

import com.mirinia.SMSIgnore.util.LogUtils;

public class DataStore {

	private static DataStore dataStore;
	private static final String TAG = LogUtils.makeLogTag(DataStore.class);
	
	private boolean backupSms = true;
	private boolean applyNumber = true;
	
	public static DataStore getInstance() {
		if(dataStore == null) dataStore = new DataStore();
		return dataStore;
	}
	
	/**
	 * Private so that getInstance is the way to obtain the object.
	 */
	private DataStore() {
		
	}

	public boolean isApplyNumber() {
		return applyNumber;
	}

	public void setApplyNumber(boolean applyNumber) {
		this.applyNumber = applyNumber;
	}

	public boolean isBackupSms() {
		return backupSms;
	}

	public void setBackupSms(boolean backupSms) {
		this.backupSms = backupSms;
	}
}

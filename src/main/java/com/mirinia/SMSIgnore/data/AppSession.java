/*
 * Lazily created singleton that keeps one KeyWord and one SmsData reference for any code to set
 * and read; both are null until set, and each setter replaces the earlier value.
 */
package com.mirinia.SMSIgnore.data;

import com.mirinia.SMSIgnore.util.LogUtils;

public class AppSession {

	private static AppSession appSession;
	private static final String TAG = LogUtils.makeLogTag(AppSession.class);
	
	private KeyWord keyWord;
	private SmsData smsData;

	public static AppSession getInstance() {
		if(appSession == null) appSession = new AppSession();
		return appSession;
	}

	public KeyWord getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(KeyWord keyWord) {
		this.keyWord = keyWord;
	}

	public SmsData getSmsData() {
		return smsData;
	}

	public void setSmsData(SmsData smsData) {
		this.smsData = smsData;
	}
}

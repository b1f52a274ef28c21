/*
 * Holds fixed settings: display switches, the bundled database file name shared by the loader and
 * the SQLite helper, and the preference keys MyApp reads and writes.
 */
package com.mirinia.SMSIgnore.conf;

public class AppConfig {
	
	public static final boolean SHOW_CONFIRMATION_ON_SETTINGS = true;
	
	public static final boolean SHOW_LOADER_ON_FRAGMENT = false;
	
	public static final String APP_URL  = "https://play.google.com/store/apps/details?id=com.mirinia.SMSIgnore";

	public static final String DATABASE_NAME = "delete_sms.sqlite";
	public static final String DATA_DIRECTORY = "databases/";
	public static final String FIRST_RUN = "app_first_run1";
	public static final String SMS_DELETE_TAG = "delete_sms_from_app";
	public static final String APPLY_NUMBER_TAG = "apply_number_tag";
}

/*
 * Sets up process-wide state at application start: crash reporting, a private preferences file, a
 * one-time copy of the bundled database on first launch, and one open DBModel that other code
 * reaches through getInstance().getApplicationDB(). The first-run flag and the two switches live
 * in preferences, while the database connection lasts for the process and is closed in
 * onTerminate. The copy must finish before the DBModel opens the file, because its helper creates
 * no tables of its own.
 */
package com.mirinia.SMSIgnore.app;

import static com.mirinia.SMSIgnore.util.LogUtils.LOGI;

import android.app.Application;
import android.content.SharedPreferences;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.conf.AppConfig;
import com.mirinia.SMSIgnore.conf.AppDebug;
import com.mirinia.SMSIgnore.data.DataStore;
import com.mirinia.SMSIgnore.db.loader.DataLoader;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.io.IOException;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads this annotation during ACRA.init and shows crash_toast_text as a toast when a crash
 * is reported.
 */
@ReportsCrashes(
		mailTo = AppDebug.ERROR_MAIL_ADDRESS,
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast_text,
		formKey = "")
public class MyApp extends Application {

	protected static MyApp instance;
	 private static final String TAG = LogUtils.makeLogTag(MyApp.class);
	private DBModel applicationDB;
	SharedPreferences mPref;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the static getInstance and getAppTitle work as soon as onCreate starts.
		instance = this;
		ACRA.init(this);
		// Must be assigned before isFirstRun and the setters below, which all read it.
		mPref = getApplicationContext().getSharedPreferences("smsRemovePrefs", MODE_PRIVATE);
		if(isFirstRun()) {
			LOGI(TAG, "Application launching first time....");
			DataStore.getInstance(); //initializing 
			try {
				initialTask();
				// Only a finished copy ends the first run, so a failed one is tried again on the
				// next launch.
				setRun();
			} catch (IOException e) {
				e.printStackTrace();
				LOGI(TAG, "Error: "+e.getMessage());
			}
			// Both switches are turned on during a first run even when the copy failed; later
			// launches keep whatever was last saved.
			setDeleteSmsConfig(true);
			setApplyNumberConfig(true);
		} else {
			LOGI(TAG, "Not a first run");
		}
		// Opened after the first-run copy so the helper finds the bundled tables instead of an
		// empty file.
		applicationDB = new DBModel(this.getApplicationContext());
		applicationDB.open();
	}
	
	private void initialTask() throws IOException {
		LOGI(TAG,"Initial task running .......");
		DataLoader.getInstance().loadData(this);
		LOGI(TAG,"Initial task END");
	}

	public static String getAppTitle() {
		return getInstance().getString(R.string.app_name);
	}
	
	public static MyApp getInstance() {
		return instance;
	}
	
	public DBModel getApplicationDB() {
		return applicationDB;
	}
	
	/**
	 * A missing key reads as true, so a fresh install counts as a first run.
	 */
	public boolean isFirstRun() {
		return mPref.getBoolean(AppConfig.FIRST_RUN, true);
	}
	
	public boolean getApplyNumberConfig() {
		return mPref.getBoolean(AppConfig.APPLY_NUMBER_TAG, false);
	}
	
	public boolean setApplyNumberConfig(boolean status) {
		SharedPreferences.Editor edit = mPref.edit();
		edit.putBoolean(AppConfig.APPLY_NUMBER_TAG, status);
		edit.commit();
		return true;
	}
	
	public boolean getDeleteSmsConfig() {
		return mPref.getBoolean(AppConfig.SMS_DELETE_TAG, false);
	}
	
	public boolean setDeleteSmsConfig(boolean status) {
		SharedPreferences.Editor edit = mPref.edit();
		edit.putBoolean(AppConfig.SMS_DELETE_TAG, status);
		edit.commit();
		return true;
	}
	
	
	public void setRun() {
		SharedPreferences.Editor edit = mPref.edit();
		edit.putBoolean(AppConfig.FIRST_RUN, false);
		edit.commit();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LOGI(TAG,"Application is terminating ..... ");
		applicationDB.close();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LOGI(TAG,"======================>>>>>>>>>>>>>>>>>>> Low memory warn");
	}
}

/*
 * Puts the database file shipped in the app assets at the path the SQLite helper opens: loadData
 * first makes the database folder, then copies the asset named DATABASE_NAME into that folder
 * under the same name. Any read or write failure reaches the caller as an IOException, which MyApp
 * relies on to leave its first-run flag set.
 */
package com.mirinia.SMSIgnore.db.loader;

import static com.mirinia.SMSIgnore.util.LogUtils.LOGI;

import android.content.Context;

import com.mirinia.SMSIgnore.conf.AppConfig;
import com.mirinia.SMSIgnore.util.LogUtils;
import com.mirinia.SMSIgnore.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/*
 This class creates the application data directory and copies the bundled database into it
*/

public class DataLoader {

	private static DataLoader dataLoader;
	private static final String TAG = LogUtils.makeLogTag(DataLoader.class);
	
	public static  DataLoader getInstance(){
		if(dataLoader == null) {
			dataLoader = new DataLoader();
		} 
		return dataLoader;
	}
	
	public DataLoader(){}

	public boolean loadData(Context c) throws IOException{
		// The folder must exist before the copy writes a file into it.
		checkBaseDirectory(c);
		loadDataBase(c);
		return true;
	}

	private boolean loadDataBase(Context c) throws IOException {
		copyAsset(DataDirectory.getDatabaseFilePath(c), AppConfig.DATABASE_NAME, c);
		return true;
	}

	private boolean checkBaseDirectory(Context c) {
		LOGI(TAG, "Checking base directory ....");
		new File(DataDirectory.getBasePath(c)).mkdirs();
		return true;
	}
	
	private boolean copyAsset(String outFile, String assetName, Context c) throws IOException {
		LOGI(TAG, "Loading: "+outFile);
		InputStream in = c.getApplicationContext().getAssets().open(assetName);
		FileUtil.copyToFile(in, new File(outFile));
		return true;
	}
}

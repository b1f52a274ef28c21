/*
 * Screen for adding, renaming or deleting one keyword, opened by the keyword list with boolean
 * extras that choose the mode. onCreate reads those extras and, outside add mode, fills the text
 * field from the KeyWord held in AppSession. Both buttons start AddKeyWordTask, which makes the
 * matching DBModel call off the UI thread behind a progress dialog and then finishes the activity,
 * so the list's onActivityResult reloads. The task reads the mode flags when it runs, so the
 * delete button changes them before starting it.
 */
package com.mirinia.SMSIgnore.ui.keyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.AppSession;
import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

public class AddKeyWordActivity extends Activity implements View.OnClickListener {
	EditText etAddKeyword;
    Button addKW;
    Button deleteKW;
	/**
	 * The list sets only one of modeEdit and modeAdd; doInBackground tests modeEdit, then modeAdd,
	 * then modeDelete, and the first true flag wins.
	 */
	private boolean modeEdit;
    private boolean modeAdd;
    private boolean modeDelete;

	/**
	 * Row id to update or delete; it is -1 when the extra is missing and stays 0 when the intent
	 * has no extras at all.
	 */
	private int kwID;

	public static final String TAG_KEYWORD = "KEYWORD_NAME";
	private static final String TAG = LogUtils.makeLogTag(AddKeyWordActivity.class);
	/**
	 * The entry the list stored in AppSession before opening this screen; it is read only to
	 * prefill the field outside add mode.
	 */
	private KeyWord mKeyWord;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_keyword);
		mKeyWord = AppSession.getInstance().getKeyWord();
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            modeEdit = extras.getBoolean(FragmentKeyWord.IS_MODE_EDIT, false);
            modeAdd = extras.getBoolean(FragmentKeyWord.IS_MODE_ADD, false);
            kwID = extras.getInt(FragmentKeyWord.EDIT_KW_ID, -1);
        }
        LogUtils.LOGI(TAG, "ModeEdit: " + modeEdit + " keyword id: " + kwID);
        LogUtils.LOGI(TAG, "ModeAdd: " + modeAdd + " keyword id: " + kwID);
		etAddKeyword = (EditText) findViewById(R.id.et_add_keyword);
        addKW = (Button) findViewById(R.id.btn_add);
        addKW.setOnClickListener(this);
        deleteKW = (Button) findViewById(R.id.btn_delete_kw);
        deleteKW.setOnClickListener(this);
        // Outside add mode the button reads Update, Delete is shown, and the field starts with the
        // stored keyword's name.
        if(modeAdd)  deleteKW.setVisibility(View.GONE);
        else{
            addKW.setText("Update");
            deleteKW.setVisibility(View.VISIBLE);
            etAddKeyword.setText(mKeyWord.getKeyWordName());
        }

	}

	public void onClickAdd() {
		String keyWordName = etAddKeyword.getText().toString();
		LogUtils.LOGI(TAG, "New Keyword: " + keyWordName);
		// Empty input is dropped without feedback, but text made only of spaces passes and is
		// saved as typed.
		if(keyWordName.length() > 0) {
			new AddKeyWordTask().execute(keyWordName);
		}
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                LogUtils.LOGI(TAG,"Add new keyword");
                onClickAdd();
                break;
            case R.id.btn_delete_kw:
                LogUtils.LOGI(TAG,"Delete keyword");
                // Clearing modeEdit matters because the task tests modeEdit before modeDelete; the
                // DELETE string is only written to the log.
                modeDelete = true;
                modeEdit = false;
                new AddKeyWordTask().execute("DELETE");
                break;
        }
    }

    /**
     * Runs one DBModel write for the current mode on a worker thread, then closes the screen on
     * the UI thread.
     */
    private class AddKeyWordTask extends AsyncTask<String, Void, Void> {

		private final ProgressDialog dialog = new ProgressDialog(AddKeyWordActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			LogUtils.LOGI(TAG, "Adding: " + strings[0]);
			// DBModel is taken from the MyApp application object, not from this activity.
			DBModel dbModel = ((MyApp) getApplication()).getApplicationDB();
			if(modeEdit){
				dbModel.updateKeyword(kwID, strings[0]);
			}else if(modeAdd){
				dbModel.addKeyWord(strings[0]);
			} else if (modeDelete){
                dbModel.deleteKeyword(kwID);
            }

			return null;
		}
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			dialog.dismiss();
			// Finishing hands control back to the list, whose onActivityResult reloads whatever
			// the result code is.
			AddKeyWordActivity.this.finish();
		}
	}

    /**
     * Back closes the screen without saving anything.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

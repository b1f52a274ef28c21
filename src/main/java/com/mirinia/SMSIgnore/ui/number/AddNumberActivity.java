/*
 * Screen for adding, changing or deleting a stored number, built like the keyword edit screen but
 * with an extra button that fills the field from a picked contact. Mode and row id arrive as
 * extras under FragmentNumber's keys; outside add mode the field is prefilled from the KeyWord in
 * AppSession. AddNumberTask writes through DBModel on a worker thread: adding calls addNumber,
 * while update and delete reuse updateKeyword and deleteKeyword with the number's row id. A
 * contact pick only fills the field, and nothing is saved until the add button is pressed.
 */
package com.mirinia.SMSIgnore.ui.number;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.AppSession;
import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

public class AddNumberActivity extends Activity implements View.OnClickListener {

	public static final String TAG_KEYWORD = "KEYWORD_NAME";

	EditText etAddNumber;
    Button btnAddNumber;
    Button addFromContact;
    Button btnDeleteNumber;

	private KeyWord mKeyWord;
	private boolean modeEdit;
    private boolean modeAdd;

    /**
     * Only the Delete button sets this; the task tests modeEdit, then modeAdd, then modeDelete, so
     * onClick clears modeEdit before starting it.
     */
    private boolean modeDelete;
    /**
     * Row id from the list; it is -1 when the extra is missing and stays 0 when the intent has no
     * extras.
     */
    private int numberID;
	private static final String TAG = LogUtils.makeLogTag(AddNumberActivity.class);
	/**
	 * onActivityResult checks this code to tell the contact picker's reply apart.
	 */
	static final int PICK_CONTACT_REQUEST = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_number);
		mKeyWord = AppSession.getInstance().getKeyWord();
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            modeEdit = extras.getBoolean(FragmentNumber.IS_MODE_EDIT, false);
            modeAdd = extras.getBoolean(FragmentNumber.IS_MODE_ADD, false);
            numberID = extras.getInt(FragmentNumber.EDIT_KW_ID, -1);
        }
        LogUtils.LOGI(TAG, "Mode: " + modeEdit + " keyword id: " + numberID);
		etAddNumber = (EditText) findViewById(R.id.et_add_number);
        btnAddNumber = (Button) findViewById(R.id.btn_add1);
        btnAddNumber.setOnClickListener(this);
		addFromContact = (Button)findViewById(R.id.btn_add_contact);
		addFromContact.setOnClickListener(this);
        btnDeleteNumber = (Button) findViewById(R.id.btn_delete_kw1);
        btnDeleteNumber.setOnClickListener(this);
        // In add mode Delete is hidden; otherwise the contact button is hidden, the main button
        // reads Update, and the field shows the stored number.
        if(modeAdd){
			btnDeleteNumber.setVisibility(View.GONE);
		}
        else{
			addFromContact.setVisibility(View.GONE);
            btnAddNumber.setText("Update");
            btnDeleteNumber.setVisibility(View.VISIBLE);
            etAddNumber.setText(mKeyWord.getKeyWordName());
        }

	}

	public void onClickAdd() {
		String number = etAddNumber.getText().toString();
		LogUtils.LOGI(TAG, "New Keyword: " + number);
		// Empty input is dropped, and any other text is saved as typed, with no check on its
		// number format.
		if(number.length() > 0) {
			new AddNumberTask().execute(number);
		}
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add1:
                LogUtils.LOGI(TAG,"Add new keyword");
                onClickAdd();
                break;
            case R.id.btn_delete_kw1:
                LogUtils.LOGI(TAG,"Delete keyword");
                modeDelete = true;
                modeEdit = false;
                // The DELETE argument only reaches the log; the delete branch uses numberID
                // instead.
                new AddNumberTask().execute("DELETE");
                break;
			case R.id.btn_add_contact:
				pickContact();
				break;
        }
    }

	/**
	 * The chosen number arrives later in onActivityResult under PICK_CONTACT_REQUEST.
	 */
	private void pickContact() {
		Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
				Uri.parse("content://contacts"));
		// Intent.setType clears the data Uri set above, so only this item type selects the picker.
		pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
		startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or any other request code, leaves the field unchanged.
		if(requestCode == PICK_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {
			// Get the URI that points to the selected contact
			LogUtils.LOGI(TAG,"Pickup contact ......");
			Uri contactUri = data.getData();
			// Only the NUMBER column is needed
			String[] projection = {Phone.NUMBER};

			// Query the selected contact for its NUMBER column
			Cursor cursor = getContentResolver()
					.query(contactUri, projection, null, null, null);
			// Only the first row is read; a picked Phone item URI names a single phone row.
			cursor.moveToFirst();

			// Retrieve the phone number from the NUMBER column
			int column = cursor.getColumnIndex(Phone.NUMBER);
			String number = cursor.getString(column);
			cursor.close();
			LogUtils.LOGI(TAG,number);
			// The picked number replaces any text in the field and is saved only when the add
			// button is pressed.
			etAddNumber.setText(number);

		}
	}

    /**
     * Uses the same flow as the keyword task: it shows a dialog, makes one DBModel call for the
     * mode, then finishes so that FragmentNumber reloads.
     */
    private class AddNumberTask extends AsyncTask<String, Void, Void> {

		private final ProgressDialog dialog = new ProgressDialog(AddNumberActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			LogUtils.LOGI(TAG, "Adding: " + strings[0]);
			DBModel dbModel = ((MyApp) getApplication()).getApplicationDB();
			if(modeEdit){
				// Edits use updateKeyword, the same call the keyword screen makes, keyed by this
				// number's row id.
				dbModel.updateKeyword(numberID, strings[0]);
			}else if(modeAdd){
				dbModel.addNumber(strings[0]);
			} else if (modeDelete){
                // Deletion likewise reuses deleteKeyword with the number's row id.
                dbModel.deleteKeyword(numberID);
            }

			return null;
		}
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			dialog.dismiss();
			AddNumberActivity.this.finish();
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

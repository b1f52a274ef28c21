/*
 * Shows one saved SMS and lets the user delete it or leave. The record to display comes from
 * AppSession, filled in by FragmentSmsList just before it starts this activity, while the id used
 * for deletion comes separately from the SMS_ID intent extra. Deleting runs DeleteSingleSMS
 * against the application's shared DBModel and then finishes, which returns control to
 * FragmentSmsList's onActivityResult to reload the list.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.AppSession;
import com.mirinia.SMSIgnore.data.SmsData;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

public class ViewSMSActivity extends Activity implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(ViewSMSActivity.class);

    TextView tvSmsFrom;
    TextView tvSmsBody;
    Button btnDeleteSms;
    Button btnDoneSms;

    /**
     * Stays -1 until onCreate reads the extra, and remains -1 when the intent carries no extras or
     * no SMS_ID.
     */
    private int smsID = -1;

    private SmsData smsData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_sms);

        smsData = AppSession.getInstance().getSmsData();
        LogUtils.LOGI(TAG, "Session: " + smsData.toString());

        tvSmsFrom = (TextView) findViewById(R.id.sms_from);
        tvSmsBody = (TextView) findViewById(R.id.sms_body);

        btnDeleteSms = (Button) findViewById(R.id.delete_sms);
        btnDeleteSms.setOnClickListener(this);

        btnDoneSms = (Button) findViewById(R.id.done_sms);
        btnDoneSms.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            smsID = extras.getInt(FragmentSmsList.SMS_ID, -1);
        }

        tvSmsBody.setText(smsData.getBody());
        // The sender is embedded in an HTML string so that only the label is rendered bold.
        tvSmsFrom.setText(Html.fromHtml("<b>From:</b> " + smsData.getSmsFrom()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_sms:
                LogUtils.LOGI(TAG, "Done sms");
                finish();
                break;
            case R.id.delete_sms:
                LogUtils.LOGI(TAG, "Delete sms");
                new DeleteSingleSMS().execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes just as the Done button does, so both paths return to the list, which reloads
        // on return.
        finish();
    }

    /**
     * Shows a progress dialog while the record is deleted off the UI thread, then closes the
     * activity from onPostExecute; a new instance is made per click, since an AsyncTask runs only
     * once.
     */
    private class DeleteSingleSMS extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(ViewSMSActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LogUtils.LOGI(TAG, "Delete: " + smsID);
            /* delete */
            DBModel dbModel = ((MyApp) getApplication()).getApplicationDB();
            dbModel.deleteSMS(smsID);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            finish();
        }
    }
}

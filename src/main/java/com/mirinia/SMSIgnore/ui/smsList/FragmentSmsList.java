/*
 * Shows the SMS records stored by the app in a list and keeps the list in step with the database.
 * LoadSMSListData reads the records through the application's shared DBModel off the UI thread and
 * swaps the result into the adapter. A load starts when the view is built, when the refresh button
 * is pressed and when ViewSMSActivity returns. Tapping a row hands the chosen SmsData to
 * ViewSMSActivity through the AppSession singleton and passes its id as the SMS_ID extra.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.AppSession;
import com.mirinia.SMSIgnore.data.SmsData;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.util.ArrayList;

public class FragmentSmsList extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = LogUtils.makeLogTag(FragmentSmsList.class);
    private AdapterSmsList mAdapter;
    private ListView mListView;
    /**
     * Extra key under which the tapped record's id is sent; ViewSMSActivity reads it with -1 as
     * the default.
     */
    public static final String SMS_ID = "_sms_id";
    Button refreshButton;
    /**
     * Lets onActivityResult recognise the return from ViewSMSActivity.
     */
    private static final int ENTER_DATA_REQUEST_CODE = 2;

    /**
     * Set by the refresh button and cleared by the next task's onPreExecute, so the dialog appears
     * for that one load only.
     */
    private boolean isRefreshButtonClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.LOGI(TAG, "Fragment SMS list");
        View rootView = inflater.inflate(R.layout.fragment_sms, container, false);

        mListView = (ListView) rootView.findViewById(android.R.id.list);
        refreshButton = (Button) rootView.findViewById(R.id.smsRefresh);
        refreshButton.setOnClickListener(this);

        // The adapter starts empty, so the empty view shows until the first load finishes.
        mAdapter = new AdapterSmsList(new ArrayList<SmsData>(), getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(rootView.findViewById(android.R.id.empty));
        mListView.setOnItemClickListener(this);

        //Load data
        new LoadSMSListData().execute();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        LogUtils.LOGI(TAG, "Position " + mAdapter.getItem(position));

        SmsData smsData = mAdapter.getItem(position);

        // ViewSMSActivity takes the record to display from AppSession, so it must be stored before
        // the activity starts.
        AppSession.getInstance().setSmsData(smsData);

        Intent intent = new Intent(getActivity(), ViewSMSActivity.class);
        intent.putExtra(SMS_ID, smsData.getId());
        startActivityForResult(intent, ENTER_DATA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever the result code, since the record may have been deleted; the Done
        // button, Back and a delete all end by finishing that activity.
        if (requestCode == ENTER_DATA_REQUEST_CODE) {
            new LoadSMSListData().execute();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.smsRefresh) {
            LogUtils.LOGI(TAG, "Refresh sms");
            isRefreshButtonClicked = true;
            new LoadSMSListData().execute();
        }
    }

    private class LoadSMSListData extends AsyncTask<Void, Void, ArrayList<SmsData>> {

        private final ProgressDialog dialog = new ProgressDialog(getActivity());
        private final MyApp app = (MyApp) getActivity().getApplication();

        @Override
        protected void onPostExecute(ArrayList<SmsData> smsList) {
            super.onPostExecute(smsList);
            dialog.dismiss();
            // Replaces the adapter's whole list with the freshly read records and redraws;
            // dismissing a dialog that was never shown has no visible effect.
            mAdapter.setItemList(smsList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading SMS...");
            LogUtils.LOGI(TAG,"Load sms Task: [isRefreshButtonClicked] " + isRefreshButtonClicked);
            // the progress dialog is only shown for a manual refresh
            if (isRefreshButtonClicked) {
                isRefreshButtonClicked = false;
                dialog.show();
            }
        }

        @Override
        protected ArrayList<SmsData> doInBackground(Void... voids) {

            // Reads through the application's shared DB, which is not closed here. The app is taken
            // when the task is built, as the fragment may be detached by now.
            return app.getApplicationDB().getAllSMS(1);
        }
    }


}

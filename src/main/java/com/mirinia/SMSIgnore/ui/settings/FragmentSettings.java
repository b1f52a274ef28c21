/*
 * Builds the settings screen: two checkboxes mirror and update flags held on the MyApp application
 * object, and three buttons each ask for confirmation before wiping one kind of stored data.
 * onCreateView wires every view; the checkbox listeners write to MyApp on each click, so a choice
 * takes effect without a separate save step. A confirmed wipe runs in DeleteTask, which opens its
 * own DBModel on a background thread, calls the chosen bulk delete, closes it and reports back
 * with a toast. The flag written by the first checkbox is the one IncomingSms passes to Checker as
 * the switch for keyword matching.
 */
package com.mirinia.SMSIgnore.ui.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

public class FragmentSettings extends Fragment implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(FragmentSettings.class);

    /**
     * Bound to the backup_checkBox view; its state is the delete-SMS flag on MyApp, which
     * IncomingSms reads to decide whether message bodies are checked against keywords.
     */
    private CheckBox checkBox;
    /**
     * Bound to the apply_number view; mirrors the apply-number flag that turns sender-number
     * matching on in Checker.
     */
    private CheckBox checkBoxApplyNumber;
    /**
     * Hidden when the view is built and shown only after the first checkbox is clicked, with a
     * message for its new state.
     */
    private TextView tvInfo;
    private Button btnDeleteAllKeyword;
    private Button btnDeleteAllNumber;
    private Button btnDeleteAllSMS;

    /**
     * Task codes passed to DeleteTask.execute; they only need to be distinct, because
     * doInBackground switches on them, and a code matching none of them deletes nothing but still
     * ends with the success toast.
     */
    private static final int DELETE_ALL_KEYWORD = 101;
    private static final int DELETE_ALL_NUMBER = 102;
    private static final int DELETE_ALL_SMS = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Each call builds a fresh view tree and rebinds every field, so the fields refer to the
        // views of the latest onCreateView.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // addInfo runs before the checkbox setup so tvInfo is already bound and hidden by the time
        // any click listener can touch it.
        addInfo(rootView);
        clickedCheckBox(rootView);
        clickedApplyNumberCheckBox(rootView);

        btnDeleteAllKeyword = (Button) rootView.findViewById(R.id.clear_all_kw);
        btnDeleteAllNumber = (Button) rootView.findViewById(R.id.clear_all_number);
        btnDeleteAllSMS = (Button) rootView.findViewById(R.id.clear_all_sms);

        btnDeleteAllKeyword.setOnClickListener(this);
        btnDeleteAllNumber.setOnClickListener(this);
        btnDeleteAllSMS.setOnClickListener(this);
        return rootView;
    }

    private void addInfo(View rootView) {
        tvInfo = (TextView) rootView.findViewById(R.id.infoSettings);
        tvInfo.setVisibility(View.GONE);

    }

    private void clickedApplyNumberCheckBox(View rootView) {
        checkBoxApplyNumber = (CheckBox) rootView.findViewById(R.id.apply_number);

        // The initial state is read from MyApp each time the view is built.
        checkBoxApplyNumber.setChecked(((MyApp) getActivity().getApplication()).getApplyNumberConfig());

        checkBoxApplyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkbox toggles before its click listener fires, so isChecked is already the
                // new state and is written through as is.
                if (((CheckBox) v).isChecked()) {
                    ((MyApp) getActivity().getApplication()).setApplyNumberConfig(true);
                } else {
                    ((MyApp) getActivity().getApplication()).setApplyNumberConfig(false);
                }
            }
        });
    }

    private void clickedCheckBox(View rootView) {
        checkBox = (CheckBox) rootView.findViewById(R.id.backup_checkBox);
        checkBox.setChecked(((MyApp) getActivity().getApplication()).getDeleteSmsConfig());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same write-through as the number box, plus a message telling the user what the
                // new setting means; for example, ticking the box sets the flag to true and shows
                // settings_checked.
                if (((CheckBox) v).isChecked()) {
                    ((MyApp) getActivity().getApplication()).setDeleteSmsConfig(true);
                    tvInfo.setText(R.string.settings_checked);

                } else {
                    ((MyApp) getActivity().getApplication()).setDeleteSmsConfig(false);
                    tvInfo.setText(R.string.settings_unchecked);
                }
                tvInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each button id follows the same pattern: log, then a confirmation dialog whose OK button
        // starts a DeleteTask with the matching code. Cancel has no listener, so it only closes
        // the dialog and nothing is deleted; ids other than these three do nothing.
        switch (view.getId()) {
            case R.id.clear_all_kw:
                LogUtils.LOGI(TAG, "Clicked remove all kw");

                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.app_name)
                        .setMessage("This action will delete all keyword filter from this app")
                        .setPositiveButton(R.string.app_message_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                new DeleteTask().execute(DELETE_ALL_KEYWORD);
                            }
                        })
                        .setNegativeButton(R.string.app_message_cancel,
                                null).show();
                break;
            case R.id.clear_all_number:
                LogUtils.LOGI(TAG, "Clicked remove all num");
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.app_name)
                        .setMessage("This action will delete all number filer from this app")
                        .setPositiveButton(R.string.app_message_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                new DeleteTask().execute(DELETE_ALL_NUMBER);
                            }
                        })
                        .setNegativeButton(R.string.app_message_cancel,
                                null).show();
                break;
            case R.id.clear_all_sms:
                LogUtils.LOGI(TAG, "Clicked remove all sms");
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.app_name)
                        .setMessage("This will delete all sms from this app")
                        .setPositiveButton(R.string.app_message_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                new DeleteTask().execute(DELETE_ALL_SMS);
                            }
                        })
                        .setNegativeButton(R.string.app_message_cancel,
                                null).show();
                break;
        }

    }

    /**
     * Created on the UI thread from a dialog callback, so its field initialisers call
     * getActivity() while the fragment is attached; a new instance is made per run, since an
     * AsyncTask can execute only once.
     */
    private class DeleteTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Bound to the activity so it can be shown over it; it is shown in onPreExecute and
         * dismissed in onPostExecute, both on the UI thread.
         */
        private final ProgressDialog dialog = new ProgressDialog(getActivity());
        /**
         * Also taken on the UI thread, as the fragment may be detached when the task runs and ends.
         */
        private final Context context = getActivity().getApplicationContext();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait ....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Integer... code) {
            // Only the first argument is read; every execute call in this class passes exactly one
            // code.
            int taskCode = code[0];
            LogUtils.LOGI(TAG, "Task Code: " + code[0]);
            // Uses its own DBModel, opened and closed around the single delete, rather than the
            // application's shared one.
            DBModel dbModel = new DBModel(context);
            dbModel.open();
            switch (taskCode) {
                case DELETE_ALL_KEYWORD:
                    LogUtils.LOGI(TAG, "Delete all Keyword");
                    dbModel.deleteAllKeyword();
                    break;
                case DELETE_ALL_NUMBER:
                    LogUtils.LOGI(TAG, "Delete all Number");
                    dbModel.deleteAllNumber();
                    break;
                case DELETE_ALL_SMS:
                    LogUtils.LOGI(TAG, "Delete all SMS");
                    dbModel.deleteAllSMS();
                    break;
            }
            dbModel.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // The toast reports no result from the delete calls; it appears whenever
            // doInBackground returns.
            Toast.makeText(context, "Data deleted successfully !", Toast.LENGTH_LONG).show();
        }
    }
}

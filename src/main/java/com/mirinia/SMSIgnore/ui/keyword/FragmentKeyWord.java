/*
 * Shows the stored keywords and opens AddKeyWordActivity to add, edit or delete one. The adapter
 * starts on an empty list, and LoadListData fills it from the database on a worker thread, once
 * when the view is built and again after each return from the edit screen. Before an edit, the
 * tapped KeyWord goes into AppSession and its id goes into the extras. The extras keys defined
 * here are the ones AddKeyWordActivity reads.
 */
package com.mirinia.SMSIgnore.ui.keyword;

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

import com.google.ads.AdView;
import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.AppSession;
import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.util.ArrayList;

public class FragmentKeyWord extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * AddKeyWordActivity reads these keys; FragmentNumber declares the same three strings.
     */
    public static final String IS_MODE_EDIT = "_mode_edit";
    public static final String IS_MODE_ADD = "_mode_add";
    public static final String EDIT_KW_ID = "_edit_kw_id";
    private static final String TAG = LogUtils.makeLogTag(FragmentKeyWord.class);
    /**
     * The same request code serves both add and edit launches, so any return from either one
     * causes a reload.
     */
    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private AdView mAdView;
    private ArrayList<KeyWord> keyWordArrayList;
    private ListView mListView;
    private AdapterKeyWord mAdapter;
    private Button addNewKeyword;

    public FragmentKeyWord() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.LOGI(TAG, "Fragment Keyword list");

        View rootView = inflater.inflate(R.layout.fragment_keyword, container, false);
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        addNewKeyword = (Button) rootView.findViewById(R.id.add_new_keyword);
        addNewKeyword.setOnClickListener(this);

        // The adapter starts empty, so the empty view shows until the first load delivers rows.
        mAdapter = new AdapterKeyWord(new ArrayList<KeyWord>(), getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(rootView.findViewById(android.R.id.empty));
        mListView.setOnItemClickListener(this);
        // A new load runs each time this view is created, not only once for the fragment.
        new LoadListData().execute();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        LogUtils.LOGI(TAG, "Position " +
                mAdapter.getItem(position));
        // AddKeyWordActivity reads this item from AppSession to prefill its field, and reads the
        // id passed below to choose the row it updates or deletes.
        KeyWord keyWord = mAdapter.getItem(position);
        AppSession.getInstance().setKeyWord(keyWord);
        Intent intent = new Intent(getActivity(), AddKeyWordActivity.class);
        intent.putExtra(IS_MODE_EDIT, true);
        intent.putExtra(EDIT_KW_ID, keyWord.getId());
        startActivityForResult(intent, ENTER_DATA_REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_keyword:
                LogUtils.LOGI(TAG, "Add new keyword");
                Intent intent = new Intent(getActivity(), AddKeyWordActivity.class);
                intent.putExtra(IS_MODE_ADD, true);
                startActivityForResult(intent, ENTER_DATA_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the list also reloads after the edit screen is left
        // with Back.
        if(requestCode == ENTER_DATA_REQUEST_CODE){
            new LoadListData().execute();
        }
    }

    /**
     * Fetches keyword rows off the UI thread and hands them to the adapter back on the UI thread.
     */
    private class LoadListData extends AsyncTask<Void, Void, ArrayList<KeyWord>> {

        private final ProgressDialog dialog = new ProgressDialog(getActivity());
        /**
         * Both fields call getActivity() when the task is constructed, so the fragment must still
         * be attached when execute is called.
         */
        private final MyApp app = (MyApp) getActivity().getApplication();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading keyword...");
        }

        @Override
        protected void onPostExecute(ArrayList<KeyWord> keyWords) {
            super.onPostExecute(keyWords);
            dialog.dismiss();
            // The loaded list replaces the adapter's items; notifyDataSetChanged then redraws the
            // rows.
            mAdapter.setItemList(keyWords);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected ArrayList<KeyWord> doInBackground(Void... voids) {
            // Runs off the UI thread, where the fragment may already be detached, so the app is
            // taken when the task is built.
            return app.getApplicationDB().getAllKeyWord(1);
        }
    }
}

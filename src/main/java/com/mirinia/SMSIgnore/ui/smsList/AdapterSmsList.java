/*
 * Shows SmsData entries on the platform's two-line list layout, with the sender on the first line
 * and the body on the second.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirinia.SMSIgnore.data.SmsData;

import java.util.ArrayList;

/**
 * One row an SMS, showing its sender over its body.
 */
public class AdapterSmsList extends ArrayAdapter<SmsData> {

    public AdapterSmsList(ArrayList<SmsData> itemList, Context context) {
        // text1 is the field the base getView binds; getView then overwrites both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, itemList);
    }

    /**
     * Replaces the contents in place, with clear followed by addAll.
     */
    public void setItemList(ArrayList<SmsData> itemList) {
        clear();
        addAll(itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // MainScreenTest.rows reads these two views back and joins them as "sender | body", for
        // example "+111 | Win cash".
        SmsData smsData = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(smsData.getSmsFrom());
        ((TextView) view.findViewById(android.R.id.text2)).setText(smsData.getBody());
        return view;
    }
}

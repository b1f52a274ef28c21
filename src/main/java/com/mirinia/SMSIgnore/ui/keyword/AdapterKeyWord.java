/*
 * Shows KeyWord entries on the platform's one-line list layout, writing each entry's name into the
 * row's text view.
 */
package com.mirinia.SMSIgnore.ui.keyword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirinia.SMSIgnore.data.KeyWord;

import java.util.ArrayList;

/**
 * One row a keyword or number, showing its name.
 */
public class AdapterKeyWord extends ArrayAdapter<KeyWord> {

    public AdapterKeyWord(ArrayList<KeyWord> itemList, Context context) {
        // Passing text1 lets the base getView bind the row, but getView then overwrites that text
        // with the name, so KeyWord needs no toString.
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, itemList);
    }

    /**
     * Replaces the contents in place. ArrayAdapter's clear and addAll each notify the list by
     * default, so the list redraws without a separate call.
     */
    public void setItemList(ArrayList<KeyWord> itemList) {
        clear();
        addAll(itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getKeyWordName());
        return view;
    }
}

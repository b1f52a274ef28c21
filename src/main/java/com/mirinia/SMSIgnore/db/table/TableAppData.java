/*
 * Names the app_data table and its two columns, one holding a tag and one holding a value.
 */
package com.mirinia.SMSIgnore.db.table;

public class TableAppData {
    public static final String TABLE_NAME = "app_data";

    public static final String TAG_DATA = "data_tag";
    public static final String VALUE = "data_value";
}

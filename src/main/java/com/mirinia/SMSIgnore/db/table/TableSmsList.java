/*
 * Holds the sms_list table name and its eight column names as string constants.
 */
package com.mirinia.SMSIgnore.db.table;

public class TableSmsList {
    public static final String TABLE_NAME = "sms_list";

    /**
     * Named _id, the column name Android's CursorAdapter requires in any cursor it is given.
     */
    public static final String ID = "_id";
    public static final String IN_FROM = "in_from";
    public static final String IN_TIME = "in_time";
    public static final String IN_DATE = "in_date";
    public static final String IN_DATE_TIME = "in_date_time";
    public static final String BODY = "body";
    public static final String SUBJECT = "sub";
    public static final String IS_VISIBLE = "is_visible";
}

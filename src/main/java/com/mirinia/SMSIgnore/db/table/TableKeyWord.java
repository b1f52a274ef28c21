/*
 * Holds the keyword_list table name and its eight column names as string constants, so every
 * reference to them uses the same spelling.
 */
package com.mirinia.SMSIgnore.db.table;

public class TableKeyWord {
    public static final String TABLE_NAME = "keyword_list";

    /**
     * The id column here is r_id, not the _id name that sms_list uses.
     */
    public static final String ID = "r_id";
    public static final String KEYWORD = "name";
    public static final String TOTAL_HIT = "total_hit";
    public static final String IN_TIME = "in_time";
    public static final String IN_DATE = "in_date";
    public static final String IN_DATE_TIME = "in_date_time";
    public static final String IS_ACTIVE = "is_active";
    public static final String IS_TYPE_KEYWORD = "is_keyword";
}

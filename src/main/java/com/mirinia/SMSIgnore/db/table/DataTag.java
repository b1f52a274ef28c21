/*
 * Groups four string constants that serve as tag values; nothing in this class reads or writes
 * them.
 */
package com.mirinia.SMSIgnore.db.table;

public class DataTag {
    public static final String APPLY_NUMBER = "applyNumber";
    public static final String BACKUP_SMS = "backupSms";
    public static final String TAG_1 = "tag1";
    public static final String TAG_2 = "tag2";
}

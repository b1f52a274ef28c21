/*
 * Handles an incoming-SMS broadcast: it loads keyword and blocked-number entries from a freshly
 * opened DBModel, rebuilds the message text and sender from the PDUs, and asks Checker whether the
 * message matches under the two flags held by MyApp. A matching message is kept from later
 * receivers by aborting the broadcast and is saved to the app's own SMS store; any other message
 * is left to pass on.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.db.service.DBModel;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.util.ArrayList;

public class IncomingSms extends BroadcastReceiver {
    private static final String TAG = LogUtils.makeLogTag(IncomingSms.class);

    // Get the object of SmsManager
    final SmsManager sms = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Opened for this one broadcast and closed at the end of onReceive; the filter lists are
        // loaded before the extras are checked, so they are read even when the intent has no
        // bundle.
        DBModel dbModel = new DBModel(context);
        dbModel.open();

        ArrayList<KeyWord> keyWordArrayList = dbModel.getAllKeyWord(1);
        ArrayList<KeyWord> numberList = dbModel.getAllNumber(1);

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        try {
            LogUtils.LOGI(TAG, "Get SMS  .....");
            if (bundle != null) {
                final Object[] pdusObj = (Object[]) intent.getExtras().get("pdus");
                // A long message comes as several PDUs. The sender is read from the first, and the
                // parts' bodies are joined so the whole text is judged and stored.
                final SmsMessage message = SmsMessage.createFromPdu((byte[]) pdusObj[0]);

                String messageBody = message.getMessageBody();
                for (int i = 1; i < pdusObj.length; i++) {
                    messageBody += SmsMessage.createFromPdu((byte[]) pdusObj[i]).getMessageBody();
                }
                String phoneNumber = message.getDisplayOriginatingAddress();

                Log.i(TAG, "Body: " + messageBody);
                Log.i(TAG, "From: " + phoneNumber);

                // Read from MyApp for every message, so a change made on the settings screen
                // applies to the next SMS received.
                boolean isBackupSms = ((MyApp) context.getApplicationContext()).getDeleteSmsConfig();
                boolean isApplyNumber = ((MyApp) context.getApplicationContext()).getApplyNumberConfig();

                boolean needToIgnore = Checker.needToIgnore(messageBody, keyWordArrayList, phoneNumber, numberList, isBackupSms, isApplyNumber);

                if (needToIgnore) {
                    LogUtils.LOGI(TAG, "Yes! Aborting .....");
                    // abortBroadcast only has an effect on an ordered broadcast, where it stops
                    // delivery to receivers of lower priority, so they never see the message.
                    abortBroadcast();
                    dbModel.addSms(messageBody, phoneNumber);
                } else
                    LogUtils.LOGI(TAG, "NOT Aborting .....");

                LogUtils.LOGI(TAG, "Settings: [sms]  " + isBackupSms + " [number] " + isApplyNumber);
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
        dbModel.close();
    }
}

/*
 * Sends SMS broadcasts in the phone's own format and counts what reaches a priority-0 receiver
 * registered here, so a message that never arrives was stopped before it. The tests cover a
 * keyword match (dropped and stored), a non-match passing, a number match, a message split over
 * two PDUs judged as one, and each setting switching off its own check.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.data.SmsData;
import com.mirinia.SMSIgnore.db.service.DBModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Delivers an SMS as the phone does: an ordered SMS_RECEIVED broadcast with a GSM SMS-DELIVER PDU.
 * A lower-priority receiver stands for the phone's messaging app.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    /**
     * The action the platform broadcasts for an incoming SMS.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private MyApp app;
    private DBModel db;
    /**
     * Raised by the counting receiver; deliver compares it before and after each send.
     */
    private int delivered;

    @Before
    public void setUp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        db = app.getApplicationDB();
        IntentFilter filter = new IntentFilter(SMS_RECEIVED);
        // With priority 0, any receiver of higher priority gets the ordered broadcast first and
        // can abort it.
        filter.setPriority(0);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered++;
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /** Returns true when the SMS reached the messaging app, false when it was dropped. */
    private boolean deliver(String from, String... parts) {
        int before = delivered;
        Intent intent = new Intent(SMS_RECEIVED);
        Object[] pdus = new Object[parts.length];
        // One PDU per part; a long message arrives as several PDUs in a single intent.
        for (int i = 0; i < parts.length; i++) pdus[i] = pdu(from, parts[i]);
        intent.putExtra("pdus", pdus);
        // Ordered, so an abort by an earlier receiver keeps the broadcast from reaching the
        // counter.
        app.sendOrderedBroadcast(intent, null);
        // Runs the queued broadcast on the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return delivered > before;
    }

    /** SMS-DELIVER PDU: no SMSC, international sender, GSM 7-bit text. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not bytes: "15550001" gives 8.
        out.write(from.length());
        out.write(0x91);
        // An odd digit count gets an F filler so the digits pair up; "880171" is even and needs
        // none.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written low digit first, so "15" becomes 0x51.
            out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x00);
        // A fixed seven-byte timestamp; no test reads it.
        out.write(new byte[]{0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The length is in characters, not bytes.
        out.write(text.length());
        // Packs 7-bit characters low bit first. Each character goes into acc at the offset bits,
        // and whole bytes are written out. For "He": H (0x48) fills bits 0 to 6 and e (0x65)
        // starts at bit 7, so the first byte is 0xC8 and 6 bits remain.
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Writes the leftover bits as a last, partial byte. The 22 characters of "Hello, get it
        // FREE now" take 154 bits: 19 full bytes plus 2 bits.
        if (bits > 0) out.write(acc);
        return out.toByteArray();
    }

    @Test
    public void matchingSmsIsDroppedAndKeptOthersPass() {
        db.addKeyWord("hello free");
        // "hello free" matches "Hello ... FREE" whatever the case and despite the comma, so the
        // SMS is dropped and stored.
        assertFalse(deliver("15550001", "Hello, get it FREE now"));
        ArrayList<SmsData> kept = db.getAllSMS(1);
        assertEquals(1, kept.size());
        // The stored sender carries a plus sign, which comes from the international address type
        // in the PDU.
        assertEquals("+15550001", kept.get(0).getSmsFrom());
        assertEquals("Hello, get it FREE now", kept.get(0).getBody());

        // Only one of the two keyword words is present, so the SMS passes and nothing new is
        // stored.
        assertTrue(deliver("15550001", "Hello there"));
        assertEquals(1, db.getAllSMS(1).size());

        db.addNumber("+880-171");
        // The saved "+880-171" matches sender 880171 once the plus and dash are ignored.
        assertFalse(deliver("880171", "Lunch at noon"));
        assertEquals(2, db.getAllSMS(1).size());
    }

    @Test
    public void longSmsIsJudgedAndKeptWhole() {
        db.addKeyWord("hello free");
        // Two PDUs, each too short to match on its own text; the joined body matches, and it is
        // stored whole.
        assertFalse(deliver("15550001", "Hello, get it ", "FREE now"));
        assertEquals("Hello, get it FREE now", db.getAllSMS(1).get(0).getBody());
    }

    @Test
    public void settingsSwitchEachCheckOff() {
        db.addKeyWord("hello free");
        db.addNumber("+880-171");
        app.setDeleteSmsConfig(false);
        // With the keyword check off, the keyword SMS passes, while the number check still drops
        // the next one.
        assertTrue(deliver("15550001", "hello free"));
        assertFalse(deliver("880171", "Lunch at noon"));

        app.setDeleteSmsConfig(true);
        app.setApplyNumberConfig(false);
        // With the number check off, the number SMS passes while keywords still drop. The two
        // drops leave two stored SMS.
        assertTrue(deliver("880171", "Lunch at noon"));
        assertFalse(deliver("15550001", "hello free"));
        assertEquals(2, db.getAllSMS(1).size());
    }
}

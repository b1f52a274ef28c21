/*
 * Drives the SMS page (0) and the settings page (3). The tests cover listing stored SMS newest
 * first and on refresh, viewing one SMS and deleting it, the two checkboxes with their saved
 * settings, and the three clear buttons with their confirm dialogs.
 */
package com.mirinia.SMSIgnore.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.ui.smsList.ViewSMSActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SmsAndSettingsPagesTest extends MainScreenTest {

    /**
     * Reads a TextView's text under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void smsListNewestFirstAndRefresh() {
        db.addSms("Win cash", "+111");
        Fragment sms = page(0);
        // Each row reads as "sender | body".
        assertEquals(asList("+111 | Win cash"), rows(sms));
        db.addSms("Free prize", "+222");
        click(sms, R.id.smsRefresh);
        // After refresh the newer SMS is listed first.
        assertEquals(asList("+222 | Free prize", "+111 | Win cash"), rows(sms));
    }

    @Test
    public void viewSmsDoneKeepsItAndDeleteRemovesIt() {
        db.addSms("Win cash", "+111");
        db.addSms("Free prize", "+222");
        Fragment sms = page(0);
        // Row 1 is the older SMS, because newest comes first.
        tap(sms, 1);
        ViewSMSActivity view = open(ViewSMSActivity.class);
        // The sender is shown with a "From: " prefix.
        assertEquals("From: +111", text(view.getWindow().getDecorView(), R.id.sms_from));
        assertEquals("Win cash", text(view.getWindow().getDecorView(), R.id.sms_body));
        // Done closes the screen and leaves the SMS stored, so two rows remain.
        click(view, R.id.done_sms);
        back(view);
        assertEquals(2, rows(sms).size());

        tap(sms, 1);
        view = open(ViewSMSActivity.class);
        // Delete removes only this SMS.
        click(view, R.id.delete_sms);
        back(view);
        assertEquals(asList("+222 | Free prize"), rows(sms));
    }

    @Test
    public void checkboxesShowAndSaveSettings() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Turned off before the page is built, so the checkbox must show the stored value rather
        // than a default.
        app.setApplyNumberConfig(false);
        Fragment settings = page(3);
        CheckBox keywords = (CheckBox) settings.getView().findViewById(R.id.backup_checkBox);
        CheckBox numbers = (CheckBox) settings.getView().findViewById(R.id.apply_number);
        // backup_checkBox mirrors the delete-SMS setting, which starts on.
        assertTrue(keywords.isChecked());
        assertFalse(numbers.isChecked());

        // Each click flips both the checkbox and the saved setting, and swaps the info text
        // between two strings.
        click(settings, R.id.backup_checkBox);
        assertFalse(app.getDeleteSmsConfig());
        assertEquals(app.getString(R.string.settings_unchecked), text(settings.getView(), R.id.infoSettings));
        click(settings, R.id.backup_checkBox);
        assertTrue(app.getDeleteSmsConfig());
        assertEquals(app.getString(R.string.settings_checked), text(settings.getView(), R.id.infoSettings));
        click(settings, R.id.apply_number);
        assertTrue(app.getApplyNumberConfig());
    }

    /**
     * Taps a clear button, then answers the confirm dialog it opened with the given button.
     */
    private void clear(Fragment settings, int button, int answer) {
        click(settings, button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(answer).performClick();
        idle();
    }

    @Test
    public void clearButtonsAskThenDeleteOnlyTheirData() {
        db.addKeyWord("hello free");
        db.addNumber("123");
        db.addSms("Win cash", "+111");
        Fragment settings = page(3);

        // Answering no keeps the keyword.
        clear(settings, R.id.clear_all_kw, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, db.getAllKeyWord(1).size());
        clear(settings, R.id.clear_all_kw, AlertDialog.BUTTON_POSITIVE);
        // A toast confirms the delete.
        assertEquals("Data deleted successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), db.getAllKeyWord(1));
        // Clearing keywords leaves the numbers alone.
        assertEquals(1, db.getAllNumber(1).size());

        clear(settings, R.id.clear_all_number, AlertDialog.BUTTON_POSITIVE);
        assertTrue(db.getAllNumber(1).isEmpty());
        // Clearing numbers leaves the SMS alone.
        assertEquals(1, db.getAllSMS(1).size());
        clear(settings, R.id.clear_all_sms, AlertDialog.BUTTON_POSITIVE);
        assertTrue(db.getAllSMS(1).isEmpty());
    }
}

/*
 * Drives the keyword page (1) and the number page (2) through their add and edit activities. The
 * tests check list order, saving, renaming and deleting, and that keywords and numbers stay apart
 * in the database. A number can also be picked from contacts, served by a small provider
 * registered under the contacts authority. The last test leaves the main screen while its list
 * loads are still queued, then runs them and lets their results arrive after destroy.
 */
package com.mirinia.SMSIgnore.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.ui.keyword.AddKeyWordActivity;
import com.mirinia.SMSIgnore.ui.number.AddNumberActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class KeywordAndNumberPagesTest extends MainScreenTest {

    /** The contacts app's side: one phone row for any URI. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds a cursor with whatever columns were asked for and adds one row. addRow needs one
         * value per column, so this works only for a one-column projection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+880-171"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Sets an EditText's text directly, without key events.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads an EditText back as a plain String.
     */
    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addKeywordsNewestFirstAndEmptySavesNothing() {
        // Page 1 is the keyword page.
        Fragment keywords = page(1);
        for (String name : new String[]{"win cash", "hello free"}) {
            // On both list pages the add button has the id add_new_keyword.
            click(keywords, R.id.add_new_keyword);
            AddKeyWordActivity add = open(AddKeyWordActivity.class);
            type(add, R.id.et_add_keyword, name);
            click(add, R.id.btn_add);
            // Returns a canceled result to the main screen, as the finished editor would, before
            // the list is read.
            back(add);
        }
        // "win cash" was added first, yet "hello free" comes first, so the list puts the newest
        // entry first.
        assertEquals(asList("hello free", "win cash"), rows(keywords));

        click(keywords, R.id.add_new_keyword);
        AddKeyWordActivity add = open(AddKeyWordActivity.class);
        // Taps add with the field left empty.
        click(add, R.id.btn_add);
        // The editor stays open and the count stays at 2, so an empty name saves nothing.
        assertFalse(add.isFinishing());
        assertEquals(2, db.getAllKeyWord(1).size());
    }

    /** Taps the page's first entry, renames it in its editor, then taps it again and deletes it. */
    private <T extends Activity> void renameThenDelete(Fragment page, Class<T> editor, int field,
            int update, int delete, String name, String renamed) {
        // Row 0 is the newest entry.
        tap(page, 0);
        T edit = open(editor);
        // The editor must open with the tapped entry's text already filled in.
        assertEquals(name, field(edit, field));
        type(edit, field, renamed);
        // This is the same button that adds a new entry. The single-row check below requires that,
        // on an opened entry, it renames instead of adding.
        click(edit, update);
        back(edit);
        assertEquals(asList(renamed), rows(page));

        tap(page, 0);
        edit = open(editor);
        click(edit, delete);
        back(edit);
        // After the delete the page shows no rows.
        assertEquals(Collections.emptyList(), rows(page));
    }

    @Test
    public void editThenDeleteKeyword() {
        // Seeds the database directly, without going through the add screen.
        db.addKeyWord("hello free");
        renameThenDelete(page(1), AddKeyWordActivity.class, R.id.et_add_keyword, R.id.btn_add,
                R.id.btn_delete_kw, "hello free", "hello prize");
    }

    @Test
    public void addNumberPickedFromContacts() {
        // Registers the provider under com.android.contacts, the authority of the contacts URIs,
        // so the picked URI is answered by Contacts.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        Fragment numbers = page(2);
        click(numbers, R.id.add_new_keyword);
        AddNumberActivity add = open(AddNumberActivity.class);
        click(add, R.id.btn_add_contact);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Phone.CONTENT_TYPE limits the picker to phone-number rows.
        assertEquals(Phone.CONTENT_TYPE, pick.getType());
        // Returns a phone-data URI with row id 7. The provider ignores the id and returns its one
        // number.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
        // The picked number fills the field.
        assertEquals("+880-171", field(add, R.id.et_add_number));
        // Picking alone does not save the number.
        assertTrue(db.getAllNumber(1).isEmpty());

        click(add, R.id.btn_add1);
        back(add);
        assertEquals(asList("+880-171"), rows(numbers));
        // The number must not land in the keyword list.
        assertTrue(db.getAllKeyWord(1).isEmpty());
    }

    @Test
    public void editThenDeleteNumber() {
        // The seeded keyword is what the check at the end uses to show that deleting a number
        // leaves keywords alone.
        db.addKeyWord("hello free");
        db.addNumber("123");
        renameThenDelete(page(2), AddNumberActivity.class, R.id.et_add_number, R.id.btn_add1,
                R.id.btn_delete_kw1, "123", "456");
        assertEquals(1, db.getAllKeyWord(1).size());
    }

    @Test
    public void leavingWhileListsLoadKeepsTheAppUp() {
        // Holds every AsyncTask until runAll, in place of the inline executor set up by the base
        // class.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        // Destroys the screen before any queued load has run.
        screen.pause().stop().destroy();
        // Exactly three background tasks must have been queued, and they run only now.
        assertEquals(3, background.runAll());
        // Delivers the tasks' results to the main thread after destroy; a crash there fails the
        // test.
        idle();
    }
}

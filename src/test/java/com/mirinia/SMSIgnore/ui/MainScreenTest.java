package com.mirinia.SMSIgnore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.db.service.DBModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the main screen's pages, with AsyncTasks run to their end inside the call
 * that starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenTest {

    protected MainActivity main;
    protected DBModel db;
    private IntentForResult opened;

    @Before
    public void startMainScreen() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        db = ((MyApp) RuntimeEnvironment.getApplication()).getApplicationDB();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a page, starting the main screen first if it is not up yet. */
    protected Fragment page(int position) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(position, false);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    /** Starts the activity that the main screen asked for, checking its class. */
    protected <T extends Activity> T open(Class<T> type) {
        opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened.intent).setup().get();
    }

    /** Hands the finished activity's result back to the page that opened it. */
    protected void back(Activity activity) {
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    protected static void tap(Fragment page, int row) {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        list.performItemClick(null, row, row);
        idle();
    }

    /** What each row of the page's list shows: its first line, and its second where it has one. */
    protected static List<String> rows(Fragment page) {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView second = (TextView) row.findViewById(android.R.id.text2);
            String text = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
            rows.add(second == null ? text : text + " | " + second.getText());
        }
        return rows;
    }
}

/*
 * Checks a first launch end to end under Robolectric. The launcher intent must resolve to
 * MainActivity, the database must start empty with both settings on, the main screen must show
 * four pages, and the help menu must open HowWorksActivity with its text. The second test uses an
 * application subclass whose assets can be hidden, so the first start fails to read the bundled
 * database and a later start must succeed.
 */
package com.mirinia.SMSIgnore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.widget.TextView;


import com.mirinia.SMSIgnore.app.MyApp;
import com.mirinia.SMSIgnore.ui.MainActivity;
import com.mirinia.SMSIgnore.ui.menu.HowWorksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAppWithCopiedDatabaseAndPagesAndHelp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Requires the manifest's launcher entry to be MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Empty results show that the database opened and holds no SMS and no keyword rows.
        assertTrue(app.getApplicationDB().getAllSMS(1).isEmpty());
        assertTrue(app.getApplicationDB().getAllKeyWord(1).isEmpty());
        // Both settings must default to on.
        assertTrue(app.getDeleteSmsConfig());
        assertTrue(app.getApplyNumberConfig());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Keywords", pager.getAdapter().getPageTitle(1));
        // Page 0 is the SMS page, so its refresh button is visible right after setup.
        assertTrue(activity.findViewById(R.id.smsRefresh).isShown());

        // The menu is built by hand on a RoboMenu so that clickMenuItem can find the item by its
        // id.
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        shadowOf(activity).clickMenuItem(R.id.how_it_works);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowWorksActivity.class.getName(), help.getComponent().getClassName());
        HowWorksActivity how = Robolectric.buildActivity(HowWorksActivity.class, help).setup().get();
        // The help screen must show both example texts, the keyword one and the number one.
        assertTrue(((TextView) how.findViewById(R.id.textView3)).getText().toString().contains("Hello free"));
        assertTrue(((TextView) how.findViewById(R.id.textView5)).getText().toString().contains("123456"));
    }

    /** The app on a first launch where its bundled database can't be read. */
    public static class UnreadableAssetApp extends MyApp {
        /**
         * Starts true, so the first onCreate, which runs when Robolectric creates the app, sees
         * only the framework's assets.
         */
        boolean assetMissing = true;

        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    // Resources.getSystem() holds framework assets only, so the app's bundled
                    // files are missing from it.
                    return assetMissing ? Resources.getSystem().getAssets() : super.getAssets();
                }
            };
        }
    }

    @Test
    @Config(application = UnreadableAssetApp.class)
    public void failedDatabaseCopyIsRetriedOnNextStart() {
        UnreadableAssetApp app = (UnreadableAssetApp) RuntimeEnvironment.getApplication();
        // Restores the real assets before the second start.
        app.assetMissing = false;
        // Closes the handle from the first start before onCreate opens a new one.
        app.getApplicationDB().close();
        app.onCreate();
        // Succeeds only if the second start copied and opened the database.
        assertTrue(app.getApplicationDB().getAllKeyWord(1).isEmpty());
    }
}

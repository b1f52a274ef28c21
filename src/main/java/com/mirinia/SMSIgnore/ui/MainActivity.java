/*
 * Hosts a four-page ViewPager whose titles come from TITLES and whose fragments are built by
 * position. An options-menu entry opens the help screen. The adapter builds a new fragment only
 * when getItem is called; FragmentPagerAdapter then keeps that fragment under a tag made from the
 * pager id and the position, which the tests look up.
 */
package com.mirinia.SMSIgnore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.mirinia.SMSIgnore.R;
import com.mirinia.SMSIgnore.ui.keyword.FragmentKeyWord;
import com.mirinia.SMSIgnore.ui.menu.HowWorksActivity;
import com.mirinia.SMSIgnore.ui.number.FragmentNumber;
import com.mirinia.SMSIgnore.ui.settings.FragmentSettings;
import com.mirinia.SMSIgnore.ui.smsList.FragmentSmsList;

/**
 * Launcher screen: pages for the SMS list, keywords, numbers and settings.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Order must match getItem's switch (index 1 is Keywords and FragmentKeyWord). Its length also
     * sets getCount, so a fifth title with no new case would get another settings page.
     */
    private static final String[] TITLES = {"SMS", "Keywords", "Numbers", "Settings"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new FragmentSmsList();
                    case 1: return new FragmentKeyWord();
                    case 2: return new FragmentNumber();
                    // Covers position 3, and any position past it.
                    default: return new FragmentSettings();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES directly; the pager only asks for positions below getCount, so
                // the index stays in range.
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code rather than inflated from a menu file; onOptionsItemSelected
        // matches it by R.id.how_it_works.
        menu.add(Menu.NONE, R.id.how_it_works, Menu.NONE, "How it works");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.how_it_works) {
            startActivity(new Intent(this, HowWorksActivity.class));
            return true;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}

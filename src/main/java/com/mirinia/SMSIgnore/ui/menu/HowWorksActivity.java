/*
 * Shows two help texts, one for keyword rules and one for number rules, each rendered from inline
 * HTML so that its b tags display as bold.
 */
package com.mirinia.SMSIgnore.ui.menu;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mirinia.SMSIgnore.R;

public class HowWorksActivity extends Activity{
    private TextView tvHowWorksKW;
    /**
     * Html.fromHtml parses this string, so its b tags become bold spans and any line breaks are
     * collapsed like other HTML whitespace.
     */
    private String howWorksKwString = "Each individual keyword list will apply for every incoming SMS." +
            " Suppose we set keyword <b>Hello free</b> now all incoming sms " +
            "contains this this two words will be guarded by this app. " +
            "Case will be ignored. For example <b>heLLo Free</b> and " +
            "<b>AAhello BBfreeBB</b> will be guarded.";
    private TextView tvHowWorksNumber;
    private String howWorksNumberString = "Each number will apply for guard sms. " +
            "Suppose we set number <b>123456</b> now all incoming sms from <b>123456</b>" +
            " will be guarded. Case will be ignored";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_it_works_activity);
        // Each help string goes into a fixed view id in the how_it_works_activity layout.
        tvHowWorksKW = (TextView) findViewById(R.id.textView3);
        tvHowWorksKW.setText(Html.fromHtml(howWorksKwString));
        tvHowWorksNumber = (TextView) findViewById(R.id.textView5);
        tvHowWorksNumber.setText(Html.fromHtml(howWorksNumberString));
    }

    /**
     * Back only finishes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

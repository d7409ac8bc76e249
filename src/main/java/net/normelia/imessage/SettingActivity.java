/*
 * Settings screen. bindViews registers this activity as the click and checked-change listener for
 * every row and switch. The popup, sound and emoji switches are persisted through PreferenceHelper
 * in onCheckedChanged. Tapping a row flips the stored value and calls setChecked, which fires
 * onCheckedChanged and writes the same value again. The remaining rows ask to become the default
 * SMS app, go back to MainActivity, open the store listing or share the store link.
 */
package net.normelia.imessage;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private RelativeLayout defaultLayout, popupLayout, soundLayout, themeLayout;
    private LinearLayout backButtonLayout, rateLayout;
    private ImageView backButton;
    private TextView backText, titleText, smsSettingTitle, defaultText, popupText, soundText, otherSettingText, rateText, shareText, themeChooseText, smsThemeText;
    private SwitchButton popupSwitch, soundSwitch, emojiSwitch;
    private Typeface regularFont, boldFont;
    private RelativeLayout topBar;
    /**
     * Filled from SmsHelper in onCreate before bindViews runs.
     */
    private ArrayList < Integer > themeIndexes;
    private ArrayList < String > themeNames;

    /**
     * Must run after setContentView. Listeners are registered here, before onCreate sets any
     * switch, so those initial setChecked calls already reach onCheckedChanged.
     */
    private void bindViews() {
        topBar = (RelativeLayout) findViewById(R.id.frTop);
        backButtonLayout = (LinearLayout) findViewById(R.id.llBack);
        themeLayout= (RelativeLayout) findViewById(R.id.relTheme);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backText = (TextView) findViewById(R.id.tvBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        smsSettingTitle = (TextView) findViewById(R.id.tvSmsSetting);
        defaultLayout = (RelativeLayout) findViewById(R.id.relDefault);
        defaultText = (TextView) findViewById(R.id.tvDefault);
        popupLayout = (RelativeLayout) findViewById(R.id.relPopupSms);
        popupText = (TextView) findViewById(R.id.tvPopupSms);
        popupSwitch = (SwitchButton) findViewById(R.id.cbPopup);
        soundLayout = (RelativeLayout) findViewById(R.id.relSound);
        soundText = (TextView) findViewById(R.id.tvSound);
        soundSwitch = (SwitchButton) findViewById(R.id.cbSound);
        emojiSwitch= (SwitchButton) findViewById(R.id.cbEmoji);
        otherSettingText = (TextView) findViewById(R.id.tvOtherSetting);
        rateLayout = (LinearLayout) findViewById(R.id.llRateApp);
        rateText = (TextView) findViewById(R.id.tvRateApp);
        shareText = (TextView) findViewById(R.id.tvShareApp);
        themeChooseText= (TextView) findViewById(R.id.tvChooseTheme);
        smsThemeText= (TextView) findViewById(R.id.tvSmsTheme);

        popupSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        emojiSwitch.setOnCheckedChangeListener(this);
        defaultLayout.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        rateText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        // Fonts are loaded by asset name through SmsHelper; bold goes to the title and section
        // headings, regular to row text.
        boldFont = SmsHelper.loadTypeface(this, "ROBOTO-BOLD.TTF");
        regularFont = SmsHelper.loadTypeface(this, "ROBOTO.TTF");
        titleText.setTypeface(boldFont);
        backText.setTypeface(regularFont);
        defaultText.setTypeface(regularFont);
        shareText.setTypeface(regularFont);
        rateText.setTypeface(regularFont);
        popupText.setTypeface(regularFont);
        soundText.setTypeface(regularFont);
        otherSettingText.setTypeface(boldFont);
        smsSettingTitle.setTypeface(boldFont);
        smsThemeText.setTypeface(boldFont);
        themeChooseText.setTypeface(regularFont);

    }

    /**
     * Builds the store URL for this package. It first tries an explicit share component named by
     * package and class, sending the URL as plain text. If starting that throws, it opens a web
     * sharer URL with the store URL appended, using ACTION_VIEW.
     */
    private void shareApp() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(intent);
        } catch (Exception e) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            startActivity(intent);
        }
    }

    /**
     * Has no body, so the call from onResume has no effect.
     */
    private void refreshState() {
    }

    /**
     * Tries the market: URI first, and only when no activity handles it opens the http store
     * listing for the given package.
     */
    public void openMarketListing(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                + packageName)));
        }
    }

    /**
     * Fires for user toggles and for programmatic setChecked calls alike. Each switch writes its
     * own preference, and any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == popupSwitch) {
            PreferenceHelper.setPopupEnabled(this, isChecked);
        } else if (compoundButton == soundSwitch) {
            PreferenceHelper.setSoundEnabled(this, isChecked);
        }else if(compoundButton==emojiSwitch){
            PreferenceHelper.setEmojiEnabled(this,isChecked);
        }
    }

    /**
     * The TargetApi annotation only silences lint; the Telephony calls below run on every version,
     * and their failures are caught.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        if (view == defaultLayout) {

            final String myPackageName = getPackageName();
            try {
                // When this app is already the default, nothing happens. A null default package
                // also differs from the package name, so the change prompt is shown.
                if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Both catch branches log the failure and show the same noty_defaut toast string.
                Toast.makeText(this, getResources().getString(R.string.noty_defaut), Toast.LENGTH_SHORT).show();

            } catch (java.lang.NoSuchMethodError e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.noty_defaut), Toast.LENGTH_SHORT).show();
            }
        } else if (view == popupLayout) {
            // The toggle reads the stored preference, not the switch. The preference is written
            // first, then setChecked fires onCheckedChanged, which writes the same value again.
            if (PreferenceHelper.isPopupEnabled(this)) {
                PreferenceHelper.setPopupEnabled(this, false);
                popupSwitch.setChecked(false);
            } else {
                PreferenceHelper.setPopupEnabled(this, true);
                popupSwitch.setChecked(true);
            }
        } else if (view == soundLayout) {
            if (PreferenceHelper.isSoundEnabled(this)) {
                PreferenceHelper.setSoundEnabled(this,false);
                soundSwitch.setChecked(false);
            } else {
                PreferenceHelper.setSoundEnabled(this, true);
                soundSwitch.setChecked(true);
            }
        }   else if(view==backButtonLayout){

            // NEW_TASK with CLEAR_TOP closes activities above an existing MainActivity in its
            // task. finish then removes this screen, and the transition override runs after
            // finish.
            Intent intent1 = new Intent(SettingActivity.this, MainActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);

        } else if (view == rateText) {
            openMarketListing(getPackageName());
        }else if(view == shareText){
            shareApp();
        }
        else if (view==themeLayout){
            // This row flips the emoji preference and emojiSwitch, using the same read-then-write
            // order as the popup and sound rows.
            if (PreferenceHelper.isEmojiEnabled(this)) {
                PreferenceHelper.setEmojiEnabled(this,false);
                emojiSwitch.setChecked(false);
            } else {
                PreferenceHelper.setEmojiEnabled(this, true);
                emojiSwitch.setChecked(true);
            }
        }

    }

    /**
     * Order matters. The theme lists are loaded first, then bindViews attaches listeners, then
     * each switch is set only when its preference is true. A false preference leaves the switch as
     * the layout declares it, and setChecked(true) writes true back through onCheckedChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_setting);
        themeNames = SmsHelper.getThemeNames();
        themeIndexes = SmsHelper.getThemeIndexes();
        bindViews();
        if(PreferenceHelper.isPopupEnabled(this)){
            popupSwitch.setChecked(true);
        }
        if (PreferenceHelper.isSoundEnabled(this)){
            soundSwitch.setChecked(true);
        }
        if(PreferenceHelper.isEmojiEnabled(this)){
            emojiSwitch.setChecked(true);
        }

    }

    /**
     * Calls refreshState on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }
}

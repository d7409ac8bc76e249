/*
 * Conversation list screen. onCreate binds views, starts a ConversationLoadTask, wires swipe and
 * item listeners onto listView, asks to become the default SMS app when it is not, and posts
 * refreshTask on handler; onDestroy removes refreshTask again. onClick runs a selection mode
 * driven by the Edit/Cancel label, editMode and each message's read and starred flags, and deletes
 * selected conversations through the content resolver. PreferenceHelper's activity-visible flag is
 * set true in onCreate and onResume and false in onPause. adsReady decides whether the settings
 * button goes through InHouseAd first.
 */
package net.normelia.imessage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.branolix.adapter.SearchableSmsAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.services.MessageReciver;
import com.branolix.task.ConversationLoadTask;
import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.widget.ProgressLoading;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import net.normelia.imessage.breceivers.InHouseAd;
import net.normelia.imessage.breceivers.InHouseSDK;

public class MainActivity extends Activity implements View.OnClickListener {
    public SwipeMenuListView listView;
    SearchableSmsAdapter adapter;
    ArrayList < ItemSMS > messages;
    EditText searchBox;
    View headerView;
    TextView cancelSearchText;
    RelativeLayout topLayout;
    /**
     * Starts true. onClick sets it false while the Cancel label is showing and back to true when
     * selection mode ends.
     */
    boolean editMode = true;
    /**
     * When true, the settings button calls InHouseAd.loadAds instead of opening SettingActivity
     * directly.
     */
    boolean adsReady;
    /**
     * Set by animateAndTrack to the view it last animated.
     */
    View popupView;
    /**
     * Handle of the most recent YoYo animation. Each call to animateIn or animateAndTrack replaces
     * it.
     */
    private YoYo.YoYoString animator;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();
    /**
     * First posted 100 ms after onCreate finishes its setup, and removed from handler in
     * onDestroy.
     */
    Runnable refreshTask = new PollingRunnable(this);
    private ImageView settingButton, newButton, deleteButton, readAllButton;
    private TextView floatSmsText;
    TextView editText;
    private Typeface regularFont, boldFont;
    private ProgressLoading loadingView;
    private SwipeMenuCreator swipeMenuCreator;
    private RelativeLayout deleteLayout;

    /**
     * Scales by the display density and truncates the result. For example, 16 dp at density 2.0
     * gives 32 px, and 3 dp at density 1.5 gives 4.5, cast to 4.
     */
    int dpToPx(final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //hide lai keyboard
    public static void hideKeyboard(final Activity activity) {
        // The keyboard is hidden against the window's token, which does not depend on a view
        // holding focus.
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Initialises the in-house SDK and passes an SdkRequestListener bound to this activity.
     */
    private void initAds() {
        InHouseSDK.init(this, "a", new SdkRequestListener(this));
    }

    /**
     * Must run after setContentView, because every findViewById here searches the content layout.
     * The search header is inflated without a parent and added as a list header, so list position
     * 0 is that header.
     */
    public void bindViews() {
        editText = (TextView) findViewById(R.id.tvEdit);
        deleteButton = (ImageView) findViewById(R.id.tvDelete);
        readAllButton = (ImageView) findViewById(R.id.tvReadAll);
        floatSmsText = (TextView) findViewById(R.id.tvFloatSms);
        listView = (SwipeMenuListView) findViewById(R.id.lvSMS);
        loadingView = (ProgressLoading) findViewById(R.id.prLoading);
        settingButton = (ImageView) findViewById(R.id.btnSetting);
        newButton = (ImageView) findViewById(R.id.btnNew);
        topLayout = (RelativeLayout) findViewById(R.id.relTop);
        deleteLayout = (RelativeLayout) findViewById(R.id.relDelete);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = layoutInflater.inflate(R.layout.view_header_lv, null);
        searchBox = (EditText) headerView.findViewById(R.id.edSearch);
        cancelSearchText = (TextView) headerView.findViewById(R.id.tvCancelSearch);
        listView.addHeaderView(headerView);
        settingButton.setOnClickListener(this);
        cancelSearchText.setOnClickListener(this);
        editText.setOnClickListener(this);
        readAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        searchBox.setOnFocusChangeListener(new FocusShowListener(this));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // Both typefaces are loaded through SmsHelper by asset file name before being applied to
        // the four text views.
        boldFont = SmsHelper.loadTypeface(this, "ROBOTO-BOLD.TTF");
        regularFont = SmsHelper.loadTypeface(this, "ROBOTO.TTF");
        editText.setTypeface(regularFont);
        floatSmsText.setTypeface(boldFont);
        searchBox.setTypeface(regularFont);
        cancelSearchText.setTypeface(regularFont);

    }

    /**
     * animationIndex is an ordinal into Techniques.values(), and an index outside that range
     * throws. The view is made visible first so the animation runs on a shown view.
     */
    public void animateIn(View view, int animationIndex, int duration) {
        view.setVisibility(View.VISIBLE);
        animator = YoYo.with(Techniques.values()[animationIndex])
            .duration(duration)
            .interpolate(new AccelerateDecelerateInterpolator())
            .withListener(new NoopAnimatorListener(this))
            .playOn(view);
    }

    /**
     * Only deleteButton's enabled state and colour filter differ between the two branches.
     * readAllButton is enabled with the same image either way.
     */
    public void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            deleteButton.setEnabled(true);
            readAllButton.setEnabled(true);
            readAllButton.setImageResource(R.drawable.ac_realall);
            deleteButton.setColorFilter(Color.parseColor("#1976d2"), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            deleteButton.setEnabled(false);
            readAllButton.setEnabled(true);
            readAllButton.setImageResource(R.drawable.ac_realall);
            deleteButton.setColorFilter(Color.parseColor("#d4cbc4"), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Tries the market: URI first. If no activity handles it, it opens the web store listing for
     * this package, and if that also fails it shows a toast.
     */
    public void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                    + getPackageName())));
            } catch (Exception e1) {
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }

    /**
     * Works like animateIn, but records the view in popupView before the animation starts and
     * attaches a HidePopupListener instead of a no-op listener.
     */
    public void animateAndTrack(View view, int animationIndex, int duration) {
        view.setVisibility(View.VISIBLE);
        popupView = view;
        animator = YoYo.with(Techniques.values()[animationIndex])
            .duration(duration)
            .interpolate(new AccelerateDecelerateInterpolator())
            .withListener(new HidePopupListener(this))
            .playOn(view);
    }

    @Override
    public void onBackPressed() {
        // The editor and the read below use the same "launchMarket" preferences file; the editor
        // is handed to ConfirmDialogListener.
        SharedPreferences.Editor editor = getSharedPreferences("launchMarket", MODE_PRIVATE).edit();
        int checkRate = getSharedPreferences("launchMarket", MODE_PRIVATE).getInt("check", 0);

        // An unset "check" value reads as 0 and shows the rating dialog. In that case this back
        // press neither finishes the activity nor calls InHouseAd; what happens next is up to the
        // dialog's listeners.
        if (checkRate == 0) {

            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            sweetAlertDialog.setTitleText("Please!")
                .setContentText("Rate our app 5 stars! Thank you much!")
                .setCustomImage(R.drawable.ic_star)
                .setCancelText("Later")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new ExitDialogListener(this, sweetAlertDialog))
                .setConfirmClickListener(new ConfirmDialogListener(this, editor, sweetAlertDialog))
                .show();


        } else {
            // InHouseAd.onBackPress is called before finish on every back press that skips the
            // dialog.
            InHouseAd.onBackPress(this);
            finish();
        }


    }

    @Override
    public void onClick(View view) {
        // Dispatch compares the clicked view by identity against the bound fields, so only views
        // registered in bindViews reach a branch.
        if (view == newButton) {

            Intent intent = new Intent(MainActivity.this, DetailMessageActivity.class);
            intent.putExtra("checkFrag", false);
            startActivity(intent);
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        } else if (view == cancelSearchText) {
            // Cancels the search. The top bar slides back in over 200 ms, the search text is
            // emptied while the text watcher is still attached, focus is cleared, and the list
            // selects position 1, the first row after the header.
            animateIn(topLayout, Techniques.SlideInDown.ordinal(), 200);
            cancelSearchText.setVisibility(View.GONE);
            searchBox.setText("");
            searchBox.clearFocus();
            listView.setSelection(1);
            hideKeyboard(MainActivity.this);
        } else if (view == editText) {
            // The mode is decided by the label text, compared ignoring case, so the label and
            // editMode must be changed together, as every branch here does.
            if (editText.getText().toString().equalsIgnoreCase("Edit")) {
                editText.setText("Cancel");
                editMode = false;

                // Entering selection mode sets the read flag on every loaded message and leaves
                // delete disabled, then slides the delete bar up.
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setRead(true);
                }
                setDeleteEnabled(false);
                adapter.notifyDataSetChanged();
                animateIn(deleteLayout, Techniques.SlideInUp.ordinal(), 200);

            } else {
                // Leaving selection mode clears both the read and starred flags on every message
                // and slides the delete bar out through animateAndTrack.
                editText.setText("Edit");
                editMode = true;
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setRead(false);
                    messages.get(i).setStarred(false);
                }
                adapter.notifyDataSetChanged();
                animateAndTrack(deleteLayout, Techniques.SlideOutDown.ordinal(), 200);
            }

        } else if (view == readAllButton) {
            // Repeats the leave-selection steps exactly: Edit label, editMode true, read and
            // starred cleared on every message, delete bar slid out.
            editText.setText("Edit");
            editMode = true;
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setRead(false);
                messages.get(i).setStarred(false);
            }
            adapter.notifyDataSetChanged();
            animateAndTrack(deleteLayout, Techniques.SlideOutDown.ordinal(), 200);
        } else if (view == deleteButton) {
            // Each selected item's body is used as the conversation id in the content URI.
            // SendResultReceiver likewise stores a thread id in an item's body. The list is
            // notified after each removal.
            ArrayList < ItemSMS > selectedItems = adapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                for (int i = 0; i < selectedItems.size(); i++) {

                    getContentResolver().delete(Uri.parse("content://sms/conversations/" + selectedItems.get(i).getBody()), null, null);
                    messages.remove(selectedItems.get(i));
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs even when nothing was selected, resetting the adapter's source list from its
            // current items.
            adapter.setSourceItems(adapter.getItems());
        } else if (view == settingButton) {
            if (adsReady) {
                InHouseAd.loadAds("start_setting", MainActivity.this);
            } else {
                Intent intent1 = new Intent(MainActivity.this, SettingActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
            }

        }

    }

    /**
     * Order matters. bindViews must come after setContentView and before the load task and
     * listView setup, which use loadingView and listView. The TargetApi annotation only affects
     * lint checks, so the SDK check below still guards the API 19 calls.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_conversation);

        initAds();
        PreferenceHelper.setActivityVisible(this, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Trên Android SDK từ 19 (4.4) trở lên
            // DONT_KILL_APP changes the component state without stopping the running process.
            ComponentName componentName = new ComponentName(this, MessageReciver.class);
            getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        bindViews();

        ConversationLoadTask loadTask = new ConversationLoadTask(this, true, loadingView, new ConversationLoadListener(this));
        // The thread-pool executor lets this load run in parallel instead of queuing behind other
        // AsyncTasks on the serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        swipeMenuCreator = new SwipeMenuBuilder(this);
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnItemClickListener(new ConversationItemClickListener(this));
        listView.setOnSwipeListener(new SwipeStateListener(this));

        listView.setOnMenuItemClickListener(new SwipeDeleteListener(this));

        final String myPackageName = getPackageName();//nếu thằng default đã là app thì bỏ qua
        try {

            // This returns null when no default SMS app is set, and then the prompt is shown too.
            // The Error catch exists because catching Exception does not cover errors.
            if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
                // App is not default.
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
                startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.NoSuchMethodError e) {
            e.printStackTrace();
        }
        // refreshTask first runs 100 ms after onCreate; onDestroy removes any pending post of it.
        handler.postDelayed(refreshTask, 100);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // removeCallbacks only drops pending posts of refreshTask on this handler; a run
            // already in progress is not interrupted.
            handler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // The visible flag is cleared before super.onPause and set after super.onResume, so it is
        // true only between resume and pause, plus from onCreate onward.
        PreferenceHelper.setActivityVisible(this, false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.setActivityVisible(this, true);
    }
}

/*
 * Top bar of a conversation screen: it shows the contact name for the message passed in and offers
 * call, contact info, a details toggle, back and a multi-select delete bar. newInstance stores the
 * ItemSMS in the arguments, onCreate reads it, and onCreateView inflates the layout and calls
 * initViews, which needs that message to fill the titles. The host activity must implement
 * SmsActionListener, which onAttach keeps so the delete bar can report its actions. The bar slides
 * in through showDeleteSelect and slides out through hideWithAnimation, whose listener hides the
 * view when the animation finishes.
 */
package com.branolix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import net.normelia.imessage.MainActivity;
import net.normelia.imessage.R;

public class SmsDetailFragment extends Fragment implements View.OnClickListener {


    private ImageView callButton, infoButton, contactButton;
    private TextView titleText;
    private TextView backText;
    private LinearLayout backLayout;
    private TextView nameDetailText;
    private RelativeLayout aboutPhoneLayout;
    private ArrayList<String> contactList;
    private ItemSMS sms;
    private RelativeLayout deleteSelectLayout;
    private ImageView backButton;
    private TextView titleNameText;
    private TextView deleteAllText;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private TextView cancelMoreSelectText;
    /**
     * Handle to the most recently started animation; each show or hide call replaces it.
     */
    private YoYo.YoYoString animator;
    private SmsActionListener listener;

    /**
     * Package-visible so HideAnimListener can reach the view it must hide; hideWithAnimation sets
     * it before playing.
     */
    View animatedView;


    public SmsDetailFragment() {

    }

    /**
     * The "menssaging" key must match the one onCreate reads, and onCreate does not check
     * getArguments() for null.
     */
    public static SmsDetailFragment newInstance(ItemSMS sms) {
        SmsDetailFragment fragment = new SmsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("menssaging", sms);
        fragment.setArguments(args);

        return fragment;
    }

    public void showDeleteSelect() {
        // Only a GONE bar is animated in, so repeated calls while it is shown do not replay the
        // slide. The ordinal maps back to SlideInDown through Techniques.values() in
        // showWithAnimation.
        if (deleteSelectLayout.getVisibility() == View.GONE) {
            showWithAnimation(deleteSelectLayout, Techniques.SlideInDown.ordinal(), 200);
        }
    }

    public void initViews(View view) {
        callButton = (ImageView) view.findViewById(R.id.btnCall);
        nameDetailText = (TextView) view.findViewById(R.id.tvNameDetail);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        backText = (TextView) view.findViewById(R.id.tvBack);
        aboutPhoneLayout = (RelativeLayout) view.findViewById(R.id.relAboutPhone);
        infoButton = (ImageView) view.findViewById(R.id.btnInfo);
        contactButton = (ImageView) view.findViewById(R.id.btnContact);
        backLayout = (LinearLayout) view.findViewById(R.id.llBack);
        deleteSelectLayout = (RelativeLayout) view.findViewById(R.id.relDeleteSelect);
        titleNameText = (TextView) view.findViewById(R.id.tvTitleName);
        cancelMoreSelectText = (TextView) view.findViewById(R.id.tvCancelMoreSelect);
        deleteAllText = (TextView) view.findViewById(R.id.tvDeleteAll);
        backButton = (ImageView) view.findViewById(R.id.btnBack);

        boldTypeface = SmsHelper.getTypeface(getActivity(), "ROBOTO-BOLD.TTF");
        regularTypeface = SmsHelper.getTypeface(getActivity(), "ROBOTO.TTF");

        titleText.setTypeface(boldTypeface);
        backText.setTypeface(regularTypeface);
        nameDetailText.setTypeface(boldTypeface);
        deleteAllText.setTypeface(regularTypeface);
        cancelMoreSelectText.setTypeface(regularTypeface);
        titleNameText.setTypeface(boldTypeface);

        backLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        deleteSelectLayout.setOnClickListener(this);
        cancelMoreSelectText.setOnClickListener(this);
        deleteAllText.setOnClickListener(this);

        // Depends on sms, which onCreate sets before onCreateView runs; the "" concatenation turns
        // a null name into the text "null".
        titleText.setText(SmsHelper.getContactName(getActivity(), sms.getNumber()) + "");
        titleNameText.setText(SmsHelper.getContactName(getActivity(), sms.getNumber()) + "");
    }

    /**
     * Makes the view visible before animating; animType indexes Techniques.values() and must lie
     * within it, or the array access throws.
     */
    public void showWithAnimation(View animatedView, int animType, int duration) {
        animatedView.setVisibility(View.VISIBLE);
        animator = YoYo.with(Techniques.values()[animType])
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new ShowAnimListener(this))
                .playOn(animatedView);
    }

    /**
     * Sets VISIBLE first so the out-animation plays on screen even for a view that was GONE. For
     * example, SlideOutUp over 200 ms slides the bar away before it is finally removed from
     * layout.
     */
    public void hideWithAnimation(View animatedView, int animType, int duration) {

        animatedView.setVisibility(View.VISIBLE);
        this.animatedView = animatedView;

        // The view is hidden by the listener once the animation has ended
        animator = YoYo.with(Techniques.values()[animType])
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new HideAnimListener(this))
                .playOn(animatedView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach time if the host activity does not implement
        // SmsActionListener.
        listener = (SmsActionListener) activity;
    }

    @Override
    public void onClick(View view) {
        /**
         * Xu lu su kien click
         */
        if (view == callButton) {
            // A number of 5551234 gives the URI tel:5551234; ACTION_CALL places the call directly
            // instead of opening the dialer.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + sms.getNumber()));

            try {
                startActivity(callIntent);
            } catch (android.content.ActivityNotFoundException aex) {
                aex.printStackTrace();
                Toast.makeText(getActivity(), "Error. Please ac_call again!", Toast.LENGTH_LONG).show();
            }

        } else if (view == backLayout) {
            // CLEAR_TOP returns to an existing MainActivity by closing the activities above it.
            // The current activity is then finished with the slide transition.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        } else if (view == contactButton) {
            // Toggles the details panel. While it is shown, the title is cleared and the name
            // appears in nameDetailText; hiding the panel puts the name back into the title.
            if (aboutPhoneLayout.getVisibility() == View.VISIBLE) {
                aboutPhoneLayout.setVisibility(View.GONE);
                titleText.setText(SmsHelper.getContactName(getActivity(), sms.getNumber()) + "");
            } else {
                titleText.setText("");
                nameDetailText.setText(SmsHelper.getContactName(getActivity(), sms.getNumber()) + "");
                aboutPhoneLayout.setVisibility(View.VISIBLE);
            }
        } else if (view == infoButton) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The contact id from SmsHelper is appended as a path segment to the Contacts content
            // URI, so the viewer opens that contact's entry.
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, SmsHelper.getContactId(getActivity(), sms.getNumber()));
            intent.setData(uri);
            getActivity().startActivity(intent);
        } else if (view == deleteSelectLayout) {

        } else if (view == cancelMoreSelectText) {
            // Hides the bar with the SlideOutUp animation, then tells the host that selection was
            // cancelled.
            hideWithAnimation(deleteSelectLayout, Techniques.SlideOutUp.ordinal(), 200);
            listener.onCancelSelect();
        } else if (view == deleteAllText) {
            // The deletion itself is left to the host activity through the listener.
            listener.onDeleteAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; the message read here is used later by
        // initViews and by the call and contact actions.
        sms = getArguments().getParcelable("menssaging");
        contactList = SmsHelper.getStringList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_top_sms, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOnResume();
    }

    private void updateOnResume() {


    }
}

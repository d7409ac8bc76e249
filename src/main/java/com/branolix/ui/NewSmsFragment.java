/*
 * Top bar of the new-message screen: the user can type a recipient number, pick a contact, or
 * cancel back to MainActivity. newInstance puts an ItemSMS in the arguments and onCreate reads it
 * back. onCreateView inflates the layout and calls initViews, which binds the views and fonts and
 * registers this fragment as click and touch listener.
 */
package com.branolix.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;

import java.util.ArrayList;

import net.normelia.imessage.MainActivity;
import net.normelia.imessage.R;

public class NewSmsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private TextView cancelText, titleText;
    private TextView toNumberText;
    private EditText numberInput;
    private ImageView addPhoneButton;


    private ArrayList<String> contacts;
    private ItemSMS sms;
    private Typeface boldTypeface, regularTypeface;
    private int pickRequestCode = 1;

    public NewSmsFragment() {

    }

    /**
     * The fragment must be created through this factory: onCreate calls getArguments() without a
     * null check and reads the message under the "menssaging" key.
     */
    public static NewSmsFragment newInstance(ItemSMS sms) {
        NewSmsFragment fragment = new NewSmsFragment();

        Bundle args = new Bundle();
        args.putParcelable("menssaging", sms);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Returns the trimmed input, so "  123 " yields "123" and an all-blank field yields the empty
     * string.
     */
    public String getNumber() {
        String number = numberInput.getText().toString().trim();
        if (number.equalsIgnoreCase("")) {
            return "";
        } else {
            return number;
        }
    }

    /**
     * Uses getActivity() to load fonts, so it must run while the fragment is attached, as it is
     * during onCreateView.
     */
    public void initViews(View view) {
        cancelText = (TextView) view.findViewById(R.id.tvCancelNew);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        toNumberText = (TextView) view.findViewById(R.id.tvToNumber);
        numberInput = (EditText) view.findViewById(R.id.tvNumberSend);

        addPhoneButton = (ImageView) view.findViewById(R.id.btnAddPhone);

        cancelText.setOnClickListener(this);
        addPhoneButton.setOnClickListener(this);

        boldTypeface = SmsHelper.getTypeface(getActivity(), "ROBOTO-BOLD.TTF");
        regularTypeface = SmsHelper.getTypeface(getActivity(), "ROBOTO.TTF");

        cancelText.setTypeface(regularTypeface);
        toNumberText.setTypeface(regularTypeface);
        titleText.setTypeface(boldTypeface);
        numberInput.setTypeface(regularTypeface);
        numberInput.setOnTouchListener(this);

    }

    public void showNumber(ItemSMS sms) {
        // Appending "" turns a null address into the text "null" instead of throwing.
        numberInput.setText(sms.getAddress() + "");
    }

    @Override
    public void onClick(View view) {
        /**
         * Xu lu su kien click
         */
        if (view == cancelText) {
            // CLEAR_TOP returns to an existing MainActivity by closing the activities above it.
            // The current activity is then finished, and the slide transition replaces the default
            // one.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        } else if (view == addPhoneButton) {
            Intent contactsIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Started from the activity rather than the fragment, so the picked contact arrives in
            // the activity's onActivityResult with request code 1.
            getActivity().startActivityForResult(contactsIntent, pickRequestCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sms = getArguments().getParcelable("menssaging");
        contacts = SmsHelper.getStringList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_top_new_sms, container, false);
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

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch to the EditText's own handling, so the cursor and
        // keyboard still respond normally.
        if(view == numberInput){
            numberInput.setFocusable(true);
        }
        return false;
    }
}

/*
 * Holds the sub-views of one outgoing-message row so SmsListAdapter can bind text, fonts, position
 * tags and listeners to them. The static factory looks up each child by id in the row's
 * RelativeLayout and passes them to the private constructor, which is the only way to build one.
 */
package com.branolix.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import net.normelia.imessage.R;

class GoViewHolder {
    public final RelativeLayout layout;
    /**
     * Anchor for the popup and target of the tap and long-press listeners; its tag holds the row
     * position.
     */
    public final LinearLayout container;
    public final CheckBox checkBox;
    public final EmojiconTextView message;
    public final TextView time;

    private GoViewHolder(RelativeLayout layout, LinearLayout container,
                         CheckBox checkBox, EmojiconTextView message, TextView time) {

        this.layout = layout;
        this.container = container;
        this.checkBox = checkBox;
        this.message = message;
        this.time=time;
    }

    /** Finds and saves all of the relevant sub-views. */
    public static GoViewHolder from(RelativeLayout layout) {
        final LinearLayout container = (LinearLayout) layout.findViewById(R.id.llGoing);
        final EmojiconTextView message = (EmojiconTextView) layout.findViewById(R.id.tvGoing);
        final TextView time = (TextView) layout.findViewById(R.id.tvTimeGoing);
        final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.itemCheckVisibleGo);

        return new GoViewHolder(layout, container, checkBox,  message, time);
    }
}

/*
 * Holds the sub-views of one row of the searchable conversation list; SearchableSmsAdapter keeps
 * it in the row's tag so a recycled row skips the id lookups. The static factory finds each child
 * by id and calls the private constructor. Its like-typed arguments must stay in declared order,
 * since swapping two ImageViews or two TextViews compiles but binds the wrong view.
 */
package com.branolix.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import net.normelia.imessage.R;

class ItemViewHolder {
    public final RelativeLayout layout;
    /**
     * Visible only when the item's read flag is set; its tag holds the row position for the check
     * listener.
     */
    public final CheckBox checkBox;
    /**
     * Ends up visible only when the item is unread and its type is not "1".
     */
    public final ImageView readIcon;
    public final ImageView avatar;
    public final TextView nameText;
    public final TextView timeText;
    public final EmojiconTextView message;
    /**
     * Shown exactly when the checkbox is hidden, that is, for unread items.
     */
    public final ImageView arrow;
    private ItemViewHolder(RelativeLayout layout, CheckBox checkBox, ImageView readIcon,
                           ImageView avatar, TextView nameText, TextView timeText,
                           EmojiconTextView message, ImageView arrow) {

        this.layout = layout;
        this.checkBox = checkBox;
        this.readIcon=readIcon;
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
        this.message=message;
        this.arrow=arrow;

    }

    /** Finds and saves all of the relevant sub-views. */
    public static ItemViewHolder from(RelativeLayout layout) {
        final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.itemCheckVisible);
        final ImageView readIcon=(ImageView) layout.findViewById(R.id.itemImgRead);
        final ImageView avatar = (ImageView) layout.findViewById(R.id.imgAvatar);
        final TextView nameText = (TextView) layout.findViewById(R.id.itemName);
        final TextView timeText = (TextView) layout.findViewById(R.id.itemTime);
        final EmojiconTextView message = (EmojiconTextView) layout.findViewById(R.id.itemSms);
        final ImageView arrow = (ImageView) layout.findViewById(R.id.imgArrow);

        return new ItemViewHolder(layout, checkBox,readIcon, avatar, nameText, timeText, message, arrow);
    }
}

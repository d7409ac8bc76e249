// Stand-in for the emoji keyboard library (not served by any registry): the smiley button opens or closes the emoji panel.
package hani.momanii.supernova_emoji_library.Actions;

import android.view.View;

final class EmojiButtonListener implements View.OnClickListener {
    final EmojIconActions owner;

    EmojiButtonListener(EmojIconActions owner) {
        this.owner = owner;
    }

    /** Closing goes through the panel's dismiss listener, which puts the smiley icon back. */
    @Override
    public void onClick(View view) {
        if (owner.popup.isShowing()) {
            owner.popup.dismiss();
        } else {
            owner.popup.showAtBottom();
            owner.changeIcon(owner.emojiButton, owner.keyboardIcon);
        }
    }
}

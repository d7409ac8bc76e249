// Stand-in for the emoji keyboard library (not served by any registry): puts the smiley icon back when the panel closes.
package hani.momanii.supernova_emoji_library.Actions;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EmojIconActions owner;

    PopupDismissListener(EmojIconActions owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.changeIcon(owner.emojiButton, owner.smileyIcon);
    }
}

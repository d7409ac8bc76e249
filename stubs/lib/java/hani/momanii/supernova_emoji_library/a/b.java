// Stand-in for the emoji keyboard library (not served by any registry): puts the smiley icon back when the panel closes.
package hani.momanii.supernova_emoji_library.a;

import android.widget.PopupWindow;

final class b implements PopupWindow.OnDismissListener {
    final a owner;

    b(a owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.a(owner.e, owner.h);
    }
}

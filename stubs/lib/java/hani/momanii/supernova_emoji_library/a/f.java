// Stand-in for the emoji keyboard library (not served by any registry): the smiley button opens or closes the emoji panel.
package hani.momanii.supernova_emoji_library.a;

import android.view.View;

final class f implements View.OnClickListener {
    final a owner;

    f(a owner) {
        this.owner = owner;
    }

    /** Closing goes through the panel's dismiss listener, which puts the smiley icon back. */
    @Override
    public void onClick(View view) {
        if (owner.b_3.isShowing()) {
            owner.b_3.dismiss();
        } else {
            owner.b_3.showAtBottom();
            owner.a(owner.e, owner.g);
        }
    }
}

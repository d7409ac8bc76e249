// Stand-in for the emoji keyboard library (not served by any registry): passes soft keyboard open / close on to the owner's listener.
package hani.momanii.supernova_emoji_library.a;

import hani.momanii.supernova_emoji_library.Helper.m;

final class c implements m.KeyboardListener {
    final a owner;

    c(a owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardOpen(int keyboardHeight) {
        if (owner.i != null) {
            owner.i.a();
        }
    }

    @Override
    public void onKeyboardClose() {
        if (owner.i != null) {
            owner.i.b();
        }
    }
}

// Stand-in for the emoji keyboard library (not served by any registry): passes soft keyboard open / close on to the owner's listener.
package hani.momanii.supernova_emoji_library.Actions;

import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;

final class SoftKeyboardListener implements EmojiconsPopup.KeyboardListener {
    final EmojIconActions owner;

    SoftKeyboardListener(EmojIconActions owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardOpen(int keyboardHeight) {
        if (owner.keyboardListener != null) {
            owner.keyboardListener.onKeyboardOpen();
        }
    }

    @Override
    public void onKeyboardClose() {
        if (owner.keyboardListener != null) {
            owner.keyboardListener.onKeyboardClose();
        }
    }
}

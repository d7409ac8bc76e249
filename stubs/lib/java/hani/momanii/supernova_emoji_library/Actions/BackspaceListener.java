// Stand-in for the emoji keyboard library (not served by any registry): backspace deletes the selection, or the one character before the cursor.
package hani.momanii.supernova_emoji_library.Actions;

import android.text.Editable;

import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;

/**
 * A character here is a code point, so an emoji made of a surrogate pair goes whole.
 */
final class BackspaceListener implements EmojiconsPopup.BackspaceClickListener {
    final EmojIconActions owner;

    BackspaceListener(EmojIconActions owner) {
        this.owner = owner;
    }

    @Override
    public void onBackspaceClick() {
        Editable text = owner.editText.getText();
        int start = Math.min(owner.editText.getSelectionStart(), owner.editText.getSelectionEnd());
        int end = Math.max(owner.editText.getSelectionStart(), owner.editText.getSelectionEnd());
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}

// Stand-in for the emoji keyboard library (not served by any registry): backspace deletes the selection, or the one character before the cursor.
package hani.momanii.supernova_emoji_library.a;

import android.text.Editable;

import hani.momanii.supernova_emoji_library.Helper.m;

/**
 * A character here is a code point, so an emoji made of a surrogate pair goes whole.
 */
final class e implements m.BackspaceClickListener {
    final a owner;

    e(a owner) {
        this.owner = owner;
    }

    @Override
    public void onBackspaceClick() {
        Editable text = owner.f.getText();
        int start = Math.min(owner.f.getSelectionStart(), owner.f.getSelectionEnd());
        int end = Math.max(owner.f.getSelectionStart(), owner.f.getSelectionEnd());
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}

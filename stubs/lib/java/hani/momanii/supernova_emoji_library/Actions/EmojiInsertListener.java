// Stand-in for the emoji keyboard library (not served by any registry): puts a tapped emoji in place of the text field's selection.
package hani.momanii.supernova_emoji_library.Actions;

import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;

final class EmojiInsertListener implements EmojiconsPopup.EmojiClickListener {
    final EmojIconActions owner;

    EmojiInsertListener(EmojIconActions owner) {
        this.owner = owner;
    }

    @Override
    public void onEmojiClick(String emoji) {
        int start = owner.editText.getSelectionStart();
        int end = owner.editText.getSelectionEnd();
        owner.editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}

// Stand-in for the emoji keyboard library (not served by any registry): puts a tapped emoji in place of the text field's selection.
package hani.momanii.supernova_emoji_library.a;

import hani.momanii.supernova_emoji_library.Helper.m;

final class d implements m.EmojiClickListener {
    final a owner;

    d(a owner) {
        this.owner = owner;
    }

    @Override
    public void onEmojiClick(String emoji) {
        int start = owner.f.getSelectionStart();
        int end = owner.f.getSelectionEnd();
        owner.f.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}

/*
 * Emoji keyboard listener whose open and close callbacks both do nothing. The activity it stores
 * is not read by either callback.
 */
package net.normelia.imessage;

import hani.momanii.supernova_emoji_library.Actions.KeyboardListener;

class EmojiKeyboardListener implements KeyboardListener {
  final DetailMessageActivity activity;

   EmojiKeyboardListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onKeyboardOpen() {
  }

  @Override
  public void onKeyboardClose() {
  }
}

package net.normelia.imessage;

/**
 * Both emoji keyboard callbacks are empty, so these events do nothing here.
 */
class EmojiKeyboardListener implements hani.momanii.supernova_emoji_library.a.g {
  final DetailMessageActivity activity;

   EmojiKeyboardListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
  }

  @Override
  public void b() {
  }
}

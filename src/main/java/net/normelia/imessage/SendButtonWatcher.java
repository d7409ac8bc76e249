/*
 * Keeps DetailMessageActivity's send button in step with messageInput. After each edit, the button
 * is enabled with one colour when the input holds at least one character, and disabled with
 * another when it is empty.
 */
package net.normelia.imessage;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SendButtonWatcher implements TextWatcher {
  final DetailMessageActivity activity;

   SendButtonWatcher(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Reads messageInput directly rather than the Editable argument.
    if (activity.messageInput.getText().length() > 0) {
      activity.sendButton.setEnabled(true);
      activity.sendButton.setTextColor(Color.parseColor("#0061ed"));
    } else {
      activity.sendButton.setEnabled(false);
      activity.sendButton.setTextColor(Color.parseColor("#776b5d"));
    }
  }

  /**
   * Only afterTextChanged acts; this callback and onTextChanged are empty.
   */
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {}

  @Override
  public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {}
}

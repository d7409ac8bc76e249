/*
 * Filters the conversation list as the search text changes. Each edit passes the whole current
 * text to the adapter, so it must be set by a load before typing starts.
 */
package net.normelia.imessage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the conversations by the typed text.
 */
class SearchTextWatcher implements TextWatcher {
  final MainActivity activity;

  SearchTextWatcher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Runs once per edit with the full text, not just the change.
    activity.adapter.filter(editable.toString());
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {}

  @Override
  public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {}
}

/*
 * Reacts to focus changes of the search box. Cancel being visible already stands for "searching",
 * so only the first gain of focus shows Cancel and slides the top bar away. A loss of focus
 * changes nothing here.
 */
package net.normelia.imessage;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

/**
 * The search box gaining focus shows Cancel and slides the top bar away. A focus that comes back
 * while searching (Cancel already shown), as the list hands it on at each layout, changes nothing.
 */
class FocusShowListener implements View.OnFocusChangeListener {
  final MainActivity activity;

  FocusShowListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus && activity.cancelSearchText.getVisibility() != View.VISIBLE) {
      activity.cancelSearchText.setVisibility(View.VISIBLE);
      // The enum's ordinal is passed as an int, and the slide takes 200 ms.
      activity.animateAndTrack(activity.topLayout, Techniques.SlideOutUp.ordinal(), 200);
    }
  }
}

/*
 * Builds the swipe menu for every row: a single Delete item, so the delete listener's index is
 * always 0.
 */
package net.normelia.imessage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * One red Delete item for each row.
 */
class SwipeMenuBuilder implements SwipeMenuCreator {
  final MainActivity activity;

  SwipeMenuBuilder(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void create(SwipeMenu menu) {
    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff3b30")));
    // 90 dp turned into pixels for this screen, for example 180 px at density 2.0.
    deleteItem.setWidth(activity.dpToPx(90));
    deleteItem.setTitle("Delete");
    // Title size 18; the width above is in pixels, unlike this.
    deleteItem.setTitleSize(18);
    deleteItem.setTitleColor(Color.WHITE);
    menu.addMenuItem(deleteItem);
  }
}

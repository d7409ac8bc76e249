// Stand-in for the swipe-menu list library (not served by any registry): fills the menu of a swiped row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

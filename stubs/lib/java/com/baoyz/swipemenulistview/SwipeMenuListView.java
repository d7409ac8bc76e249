// Stand-in for the swipe-menu list library (not served by any registry): a ListView whose rows open a menu of buttons when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A leftward drag on a row (further than the touch slop and more sideways than up or down)
 * starts a swipe; lifting the finger opens the row's menu, built by the creator, in a popup over
 * the row's right end. Header rows do not swipe. Any new touch on the list closes an open menu.
 * Events are consumed only while a swipe runs, so ordinary taps and scrolls still work.
 */
public class SwipeMenuListView extends ListView {
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuItemClickListener {
        /** position is the list position (headers included), index the item's place in the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnSwipeListener swipeListener;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private PopupWindow menuPopup;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /** The open menu's row of item views (a LinearLayout of TextViews), or null when none is open. */
    public View getMenuView() {
        return menuPopup == null ? null : menuPopup.getContentView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipe(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu();
        super.onDetachedFromWindow();
    }

    /** Follows the gesture; true when the event belongs to a swipe. Safe to see an event twice. */
    private boolean swipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                closeMenu();
                swiping = false;
                downX = event.getX();
                downY = event.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - event.getX();
                if (!swiping && menuCreator != null && downPosition >= getHeaderViewsCount()
                        && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // The list forgets the press, so the row is neither clicked nor long-pressed.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(downPosition);
                    }
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The menu opens on any lift after a swipe began, however short; the library
                    // opens it only past half the menu's width or on a fling, and otherwise slides
                    // it shut.
                    openMenu(downPosition);
                }
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(downPosition);
                }
                return true;
            default:
                return swiping;
        }
    }

    private void openMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        LinearLayout items = new LinearLayout(getContext());
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getTitle());
            itemView.setTextSize(item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            itemView.setBackground(item.getBackground());
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(new ItemClick(position, menu, i));
            items.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        int[] location = new int[2];
        row.getLocationInWindow(location);
        // The menu is a popup laid over the row's right end, while the library slides the row's
        // content aside to show menu views inside the row itself.
        menuPopup = new PopupWindow(items, width, row.getHeight());
        menuPopup.showAtLocation(this, Gravity.TOP | Gravity.START, location[0] + row.getWidth() - width, location[1]);
    }

    private void closeMenu() {
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    private class ItemClick implements View.OnClickListener {
        private final int position;
        private final SwipeMenu menu;
        private final int index;

        ItemClick(int position, SwipeMenu menu, int index) {
            this.position = position;
            this.menu = menu;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // The menu always closes before the listener runs, and its return value is ignored; in
            // the library, returning true keeps the menu open.
            closeMenu();
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(position, menu, index);
            }
        }
    }
}

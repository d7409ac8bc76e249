// Stand-in for the emoji keyboard library (not served by any registry): the emoji panel, a popup of Unicode emoji and a backspace key.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A 250 dp panel at the bottom of the root view's window with five rows of five keys: the
 * emoji U+1F600 to U+1F617 and a backspace key last.
 */
public class EmojiconsPopup extends PopupWindow {
    /** Told when the soft keyboard opens or closes. */
    public interface KeyboardListener {
        void onKeyboardOpen(int keyboardHeight);

        void onKeyboardClose();
    }

    /** Told which emoji was tapped. */
    public interface EmojiClickListener {
        void onEmojiClick(String emoji);
    }

    /** Told that the backspace key was tapped. */
    public interface BackspaceClickListener {
        void onBackspaceClick();
    }

    private static final int COLUMNS = 5;

    private final View rootView;
    private boolean useSystemDefault;
    private boolean keyboardOpen;
    private KeyboardListener keyboardListener;
    private EmojiClickListener emojiClickListener;
    private BackspaceClickListener backspaceClickListener;

    public EmojiconsPopup(View rootView, Context context, boolean useSystemDefault) {
        super(context);
        this.rootView = rootView;
        this.useSystemDefault = useSystemDefault;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        View.OnClickListener keyListener = new KeyClick();
        LinearLayout row = null;
        // The panel is one fixed grid of 24 emoji from U+1F600 on, plus backspace, with no
        // category tabs or recently used page as the library's popup has.
        for (int key = 0; key < 25; key++) {
            if (key % COLUMNS == 0) {
                row = new LinearLayout(context);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            TextView keyView = new TextView(context);
            keyView.setText(key < 24 ? new String(Character.toChars(0x1F600 + key)) : "\u232B");
            keyView.setTextSize(26);
            keyView.setGravity(Gravity.CENTER);
            keyView.setOnClickListener(keyListener);
            row.addView(keyView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (250 * context.getResources().getDisplayMetrics().density));
        setBackgroundDrawable(new ColorDrawable(Color.rgb(240, 240, 240)));
    }

    /** Watches the root view's layouts to tell when the soft keyboard opens or closes. */
    public void watchSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = rootView.getRootView().getHeight() - visible.bottom;
                boolean open = keyboardHeight > 100;
                if (open != keyboardOpen && keyboardListener != null) {
                    if (open) {
                        keyboardListener.onKeyboardOpen(keyboardHeight);
                    } else {
                        keyboardListener.onKeyboardClose();
                    }
                }
                keyboardOpen = open;
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public void setEmojiClickListener(EmojiClickListener listener) {
        emojiClickListener = listener;
    }

    public void setBackspaceClickListener(BackspaceClickListener listener) {
        backspaceClickListener = listener;
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    /** Shows the panel along the bottom of the root view's window. */
    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private class KeyClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String key = ((TextView) view).getText().toString();
            if (key.equals("\u232B")) {
                if (backspaceClickListener != null) {
                    backspaceClickListener.onBackspaceClick();
                }
            } else if (emojiClickListener != null) {
                emojiClickListener.onEmojiClick(key);
            }
        }
    }
}

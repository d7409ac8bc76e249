/*
 * Wires an emoji popup to an edit text and a toggle button. The constructor creates the popup with
 * the current system-emoji setting (false, since field initializers run first), and ShowEmojIcon
 * must be called afterwards to attach the keyboard watch and the listeners, each of which gets
 * this instance. setUseSystemEmoji pushes a new setting to both the edit text and the popup.
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;
import hani.momanii.supernova_emoji_library.R;

public class EmojIconActions{
    EmojiconsPopup popup;
    ImageView emojiButton;
    EmojiconEditText editText;
    Context context;
    View rootView;
    boolean useSystemDefault = false;
    /**
     * Drawables that changeIcon can put on the toggle button.
     */
    int keyboardIcon = R.drawable.ic_action_keyboard;
    int smileyIcon = R.drawable.smiley;
    KeyboardListener keyboardListener;

    final void changeIcon(ImageView iconView, int iconRes) {
        iconView.setImageResource(iconRes);
    }

    private void refresh(){
        // Keeps the popup in step with the field; requires the popup built in the constructor.
        popup.setUseSystemDefault(useSystemDefault);
    }

    public EmojIconActions(Context context, View anchorView, EmojiconEditText editText, ImageView iconView) {
        this.editText = editText;
        this.emojiButton = iconView;
        this.context = context;
        this.rootView = anchorView;
        // Built before ShowEmojIcon, so the popup exists but reacts to nothing yet.
        this.popup = new EmojiconsPopup(anchorView, context, useSystemDefault);
       
    }

    public void ShowEmojIcon(){
    	// Keyboard watching starts before the listeners are set, all in one call.
    	popup.watchSoftKeyboard();        
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.setKeyboardListener(new SoftKeyboardListener(this));
        popup.setEmojiClickListener(new EmojiInsertListener(this));
        popup.setBackspaceClickListener(new BackspaceListener(this));
        emojiButton.setOnClickListener(new EmojiButtonListener(this));
    }
    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setUseSystemEmoji(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        // The edit text is updated first, then the popup through refresh().
        this.editText.setUseSystemDefault(useSystemDefault);
        refresh();
    }
}

// Stand-in for the emoji keyboard library (not served by any registry): told when the keyboard opens or closes.
package hani.momanii.supernova_emoji_library.Actions;

public interface KeyboardListener {
    /** The keyboard opened. */
    void onKeyboardOpen();

    /** The keyboard closed. */
    void onKeyboardClose();
}

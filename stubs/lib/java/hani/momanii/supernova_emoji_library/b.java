// Stand-in for the emoji keyboard library (not served by any registry): the ids of its two icons.
package hani.momanii.supernova_emoji_library;

public final class b {
    public static final int ic_action_keyboard = R.drawable.ic_action_keyboard;
    public static final int smiley = R.drawable.smiley;
}

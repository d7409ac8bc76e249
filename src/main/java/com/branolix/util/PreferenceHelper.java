/*
 * Keeps the app's flags in one private SharedPreferences file, read fresh on each call. Setters
 * write with apply(), which updates the shared in-memory copy at once and the disk later, so the
 * polling loop and receivers in the same process see a new value on their next read. The two
 * visibility flags feed isAlertSuppressed, and needRefresh and newMessage are consumed and cleared
 * by PollingRunnable.
 */
package com.branolix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags and settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        // Every helper reads and writes this one named file, so all keys share one store.
        return context.getSharedPreferences("menssaging", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        // apply() returns before the disk write; a read right after it in this process already
        // sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The conversation list is on screen.
     */
    public static void setActivityVisible(Context context, boolean visible) {
        put(context, "activityVisible", visible);
    }

    public static boolean isActivityVisible(Context context) {
        // False until a screen sets it, so a fresh install treats the list as hidden.
        return prefs(context).getBoolean("activityVisible", false);
    }

    /**
     * A conversation screen is on screen.
     */
    public static void setInForeground(Context context, boolean inForeground) {
        put(context, "inForeground", inForeground);
    }

    /**
     * True while a screen of the app is in front: the receivers then show no notification or popup.
     */
    public static boolean isAlertSuppressed(Context context) {
        // Either flag is enough; with both unset (the defaults) alerts are shown.
        return isActivityVisible(context) || prefs(context).getBoolean("inForeground", false);
    }

    public static void setCurrentScreen(Context context, int screen) {
        // Stored as an int under its own key, apart from the boolean flags.
        prefs(context).edit().putInt("currentScreen", screen).apply();
    }

    /**
     * Set after the store changed under the conversation list (a conversation deleted elsewhere).
     */
    public static void setNeedRefresh(Context context, boolean needRefresh) {
        put(context, "needRefresh", needRefresh);
    }

    public static boolean isNeedRefresh(Context context) {
        // Defaults to false, so no reload happens until something sets it.
        return prefs(context).getBoolean("needRefresh", false);
    }

    public static boolean hasNewMessage(Context context) {
        return prefs(context).getBoolean("newMessage", false);
    }

    public static void setHasNewMessage(Context context, boolean hasNewMessage) {
        put(context, "newMessage", hasNewMessage);
    }

    public static boolean isPopupEnabled(Context context) {
        // Popup and sound default to on; emoji defaults to off.
        return prefs(context).getBoolean("popup", true);
    }

    public static void setPopupEnabled(Context context, boolean enabled) {
        put(context, "popup", enabled);
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean("sound", true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        put(context, "sound", enabled);
    }

    /**
     * The emoji setting: on means emoji are drawn with the system's own font.
     */
    public static boolean isEmojiEnabled(Context context) {
        return prefs(context).getBoolean("emoji", false);
    }

    public static void setEmojiEnabled(Context context, boolean enabled) {
        put(context, "emoji", enabled);
    }

    public static boolean isUseSystemDefault(Context context) {
        // Both this and useSystemDefaultEmoji read the same emoji key, so the three always agree.
        return isEmojiEnabled(context);
    }

    public static boolean useSystemDefaultEmoji(Context context) {
        return isEmojiEnabled(context);
    }
}

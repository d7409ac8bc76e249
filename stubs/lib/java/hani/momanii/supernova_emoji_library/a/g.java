// Stand-in for the emoji keyboard library (not served by any registry): told when the keyboard opens or closes.
package hani.momanii.supernova_emoji_library.a;

public interface g {
    /** The keyboard opened. */
    void a();

    /** The keyboard closed. */
    void b();
}

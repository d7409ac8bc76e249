/*
 * Declares no fields or methods, so instances carry no state.
 */
package net.normelia.imessage;

public final class Holder {

}

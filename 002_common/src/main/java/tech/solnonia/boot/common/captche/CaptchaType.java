/*
 * Declares an empty interface with no members; CaptchaTemplate uses its own nested enum of this
 * name.
 */
package tech.solnonia.boot.common.captche;

public interface CaptchaType {
}

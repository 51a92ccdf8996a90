/*
 * Reports whether the user has agreed to the privacy terms.
 */
package app.core.privacy;

public interface PrivacyChecker {
    boolean isAgreed();
}

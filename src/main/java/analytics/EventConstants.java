/*
 * Declares an empty final class that holds no constants or methods.
 */
package analytics;

public final class EventConstants {
}

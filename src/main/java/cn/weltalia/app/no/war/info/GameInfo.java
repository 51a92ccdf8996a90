/*
 * Declares an empty final class with no fields or methods.
 */
package cn.weltalia.app.no.war.info;

public final class GameInfo {
}

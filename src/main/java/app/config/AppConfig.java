/*
 * Holds compile-time constants for the debug flag, application id and build type.
 */
package app.config;

public final class AppConfig {
    public static final boolean debugEnabled = false;
    public static final String appId = "cn.weltalia.app.no.war";
    public static final String buildType = "release";
}

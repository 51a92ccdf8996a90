package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that is sent as a config/event key value (such as the ad SDK name).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConfigKey {
}

package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names the online-config backend: "umeng", "firebase", "huawei" or "foreach".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConfigMode {
}

package deprecation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API kept for old callers, with a note on what replaces it.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface DeprecatedNotice {
    String message();
}

/*
 * Callback receiving a numeric code, and separately a string of content.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ABTestListener {

    void onCode(int code);

    void onABTest(@NonNull String content);

}

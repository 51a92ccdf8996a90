/*
 * Callback interface that receives one non-null A/B test value through onAbTest.
 */
package app.abtest;

import androidx.annotation.NonNull;

import com.app.config.abtest.info.ABValueInfo;

/**
 * A/B test value callback.
 */
public interface AbTestListener {
    void onAbTest(@NonNull ABValueInfo abValueInfo);
}

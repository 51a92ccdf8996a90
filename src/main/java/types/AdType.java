package types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The ad types that the ad layer names by string. */
@StringDef({"banner", "interstitial", "interstitial_video", "video", "splash", "native"})
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
}

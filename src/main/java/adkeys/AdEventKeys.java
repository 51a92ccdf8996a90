/*
 * Holds only nested constants: the text under which each ad event param is stored, so the side
 * that sends an event and the side that reads it spell each key alike.
 */
package adkeys;

/**
 * The param keys of the ad events (namespace "sys.ad").
 */
public class AdEventKeys {

    /**
     * Callers get the text inlined at compile time, so changing a value needs them rebuilt.
     */
    public static class Keys {
        public static final String SCENE_ID = "scene_id";
        public static final String AD_ID = "ad_id";
        public static final String AD_TYPE = "ad_type";
        public static final String HAS_AD = "has_ad";
        public static final String AD_PROVIDER = "ad_provider";
        public static final String AD_UNIT = "ad_unit";
        public static final String FLAGS = "flags";
        public static final String PLATFORM = "platform";
        public static final String CODE = "code";
        public static final String SDK = "sdk";
        public static final String REVENUE = "revenue";
        public static final String ACTION = "action";
        public static final String READY = "ready";
    }
}

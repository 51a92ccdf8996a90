/*
 * String names for event parameter keys, held in public static fields that code anywhere can read,
 * or reassign since none is final.
 */
package app.ad2;

public class AdKeys {

    public static String sceneId = "scene_id";

    public static String adId = "ad_id";
    public static String adType = "ad_type";
    public static String hasAd = "has_ad";
    public static String adProvider = "ad_provider";
    public static String adMediation = "ad_mediation";
    public static String revenue = "revenue";
    public static String flags = "flags";
    public static String adUnit = "ad_unit";
}

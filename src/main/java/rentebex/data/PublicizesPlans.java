package rentebex.data;

import org.json.JSONObject;

import rentebex.config.PublicizesPlatformConfig;

/**
 * The ad platforms' configs, by platform name.
 */
public class PublicizesPlans extends ObjectData {
    public PublicizesPlans(JSONObject json) {
        super(json);
    }

    /**
     * @return the platform's config, or null when the data file has none for it
     */
    public PublicizesPlatformConfig getPubliceizesPlatformConfig(String platform) {
        // optJSONObject gives null when the platform key is missing or is not an object.
        JSONObject config = json.optJSONObject(platform);
        return config == null ? null : new PublicizesPlatformConfig(config);
    }
}

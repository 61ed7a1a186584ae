package rentebex.config;

import org.json.JSONObject;

import rentebex.data.ObjectData;

/**
 * One ad platform's slot ids, read with getValue.
 */
public class PublicizesPlatformConfig extends ObjectData {
    /**
     * getValue gives null for a slot the platform lacks.
     */
    public PublicizesPlatformConfig(JSONObject json) {
        super(json);
    }
}

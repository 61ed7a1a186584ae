package rentebex.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * One entry of the SDK's data file (assets/kengsdk_config.json): ad slot ids per platform under
 * "publicizes", pay codes per platform and pay id under "pays".
 */
public class ObjectData {
    public static final String CONFIG_FILE = "kengsdk_config.json";

    protected final JSONObject json;

    public ObjectData(JSONObject json) {
        this.json = json;
    }

    /**
     * @return the value under key, or null when the entry has none
     */
    public String getValue(String key) {
        // The has() check makes a missing key give null rather than optString's empty string.
        return json.has(key) ? json.optString(key) : null;
    }

    /**
     * Reads one section of the data file; an unreadable file gives an empty section.
     */
    public static JSONObject readSection(String section) {
        // The file is opened and parsed again on every call. It needs Utils.init to have run
        // first.
        try (InputStream in = Utils.getContext().getAssets().open(CONFIG_FILE)) {
            JSONObject data = new JSONObject(Utils.readText(in)).optJSONObject(section);
            // A missing section, or one that is not an object, gives an empty object, so callers
            // never get null.
            return data == null ? new JSONObject() : data;
        } catch (IOException | JSONException e) {
            // The failure is logged, not thrown; every lookup then finds nothing.
            ZLog.error("读取" + CONFIG_FILE + "失败：" + e.getMessage());
            return new JSONObject();
        }
    }
}

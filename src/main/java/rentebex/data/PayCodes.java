package rentebex.data;

import org.json.JSONObject;

/**
 * The pay codes of each pay platform, by the game's pay id.
 */
public class PayCodes extends ObjectData {
    public PayCodes(JSONObject json) {
        super(json);
    }

    /**
     * @return the pay code entry (its "alias" is the platform's product code), or null when unknown
     */
    public ObjectData getObjectPayCode(String platform, int payId) {
        // Lookup goes by platform, then by payId as a string key. If either is missing, or is not
        // an object, the result is null.
        JSONObject codes = json.optJSONObject(platform);
        JSONObject code = codes == null ? null : codes.optJSONObject(String.valueOf(payId));
        return code == null ? null : new ObjectData(code);
    }
}

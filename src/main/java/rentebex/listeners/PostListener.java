/*
 * Answer to a server request: its parsed JSON reply or an error message.
 */
package rentebex.listeners;

import org.json.JSONObject;

public interface PostListener {
    void onSuccess(JSONObject jsonObject);

    void onError(String msg);
}

/*
 * Builds the login answer object in one chained call.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless; its one method is static.
 */
public class JsonMaker {

    /** The login answer that the game reads: uid, user_name, session_id, channel, guest and others. */
    public static JSONObject makeLoginResponse(String uid, String userName, String sessionId,
                                               String channel, boolean guest, String others) {
        try {
            // Each put returns the same object, so the chain builds a single JSONObject.
            return new JSONObject().put("uid", uid).put("user_name", userName)
                    .put("session_id", sessionId).put("channel", channel)
                    .put("guest", guest).put("others", others);
        } catch (JSONException e) {
            // put declares a checked JSONException, which is rethrown unchecked so callers need no
            // try block.
            throw new IllegalArgumentException(e);
        }
    }
}

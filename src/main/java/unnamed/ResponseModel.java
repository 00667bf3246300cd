/*
 * Holds one JSONObject of response data, fixed at construction.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The JSON data object of a remote response.
 */
public class ResponseModel {
    public static boolean flag;

    public final JSONObject data;

    public ResponseModel(JSONObject data) {
        this.data = data;
    }
}

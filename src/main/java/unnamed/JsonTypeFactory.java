/*
 * Wraps a JSONObject in a ResponseModel and passes null through.
 */
package unnamed;

import org.json.JSONObject;

public class JsonTypeFactory {

    /**
     * The model of the JSON object; null for none.
     */
    public static ResponseModel create(JSONObject json) {
        return json == null ? null : new ResponseModel(json);
    }
}

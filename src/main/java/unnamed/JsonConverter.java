/*
 * Turns a JsonSource into an org.json JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonConverter {

    JSONObject convert(JsonSource source);
}

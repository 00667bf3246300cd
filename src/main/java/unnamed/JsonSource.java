package unnamed;

/**
 * Something a JsonConverter turns into a JSONObject.
 */
public interface JsonSource {
}

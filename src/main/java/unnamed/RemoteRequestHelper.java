/*
 * Builds a GET request with AndroidNetworking, sends the payload wrapped in a JSON object as a
 * query parameter, and maps the JSON response to a ResponseModel through JsonTypeFactory,
 * returning the result as an RxJava Single. The literals used for the endpoint, parameter names,
 * header, user agent and error messages come from the strings table, which the static initializer
 * fills once at class load by splitting a string into length-prefixed segments and XOR-ing each
 * against a 7-value rotating key. The static mode field chooses between two request shapes.
 */
package unnamed;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import io.reactivex.Single;

import android.text.TextUtils;

import org.json.JSONObject;

public class RemoteRequestHelper {
    public static Single<ResponseModel> fetchData(String url, String payload) {
        // mode is copied to a local once, so both checks inside the labelled block see the same
        // value even if the static field changes meanwhile.
        int currentMode = mode;
        // A null or empty payload returns an error Single at once, without building any request.
        if (TextUtils.isEmpty(payload)) {
            return Single.error(new Exception(strings[2]));
        }
        try {
            JSONObject params = new JSONObject();
            params.put(strings[10], payload);
            ANRequest request;
            buildRequest:
            {
                // In mode 0 with a non-null url, the fixed endpoint strings[13] is requested and
                // the caller's url travels as a header; the break then skips the generic builder
                // below.
                if (currentMode == 0) {
                    if (url != null) {
                        request = AndroidNetworking.get(strings[13])
                                .addQueryParameter(strings[18], strings[23])
                                .addQueryParameter(strings[8],
                                        params.toString())
                                .addHeaders(strings[7], url)
                                .setUserAgent(strings[21])
                                .build();
                        if (currentMode == 0) {
                            break buildRequest;
                        }
                        ResponseModel.flag = !ResponseModel.flag;
                    }
                    // A null url in mode 0 is replaced by strings[13], so the generic builder
                    // targets that endpoint without the extra header.
                    url = strings[13];
                }
                // Any other mode requests the caller's url directly, with the same query
                // parameters and user agent.
                request = AndroidNetworking.get(url)
                        .addQueryParameter(strings[18], strings[23])
                        .addQueryParameter(strings[8],
                                params.toString())
                        .setUserAgent(strings[21])
                        .build();
            }

            // Parsing runs inside flatMap, so a missing key or a null model becomes an error
            // Single rather than an exception thrown to the subscriber's caller.
            return request.getJsonObjectSingle().flatMap(response -> emitter -> {
                try {
                    // The model comes from an object nested two levels deep (strings[16], then
                    // strings[9]); any parse exception is replaced by a generic error from
                    // strings[17], leaving the cause only in the printed stack trace.
                    final ResponseModel model = JsonTypeFactory.create(response.getJSONObject(strings[16]).getJSONObject(strings[9]));
                    if (model != null)
                        emitter.onSuccess(model);
                    else
                        emitter.onError(new Exception(strings[6]));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    emitter.onError(new Exception(strings[17]));
                }
            });
        } catch (Exception ex) {
            // Exceptions while building the JSON params or the request are turned into an error
            // Single instead of being thrown.
            ex.printStackTrace();
            return Single.error(new Exception(strings[5]));
        }
    }

    public static final String[] strings;
    public static int mode;

    static {
        // The table has 26 slots, filled in order by the running index i1; the second block
        // continues from where the first block stopped.
        String[] decoded = new String[26];
        String string0 = "";
        int len = 644;
        int length = 5;
        int bound = -1;
        int i1 = 0;
        boolean secondPart = false;
        while (true) {
            // Each segment starts just after bound; bound then moves past it, and the character
            // there gives the next segment's length, so lengths sit inline between segments.
            final String encStr = string0.substring(bound + 1, bound + 1 + length);
            char[] chars = encStr.toCharArray();
            // XOR each character with a 7-entry rotating key
            int j = 0;
            do {
                int k = j % 7;
                chars[j] = (char) (chars[j] ^ (k == 0 ? 0x39 : k == 1 ? 0x27 : k == 2 ? 0x4b
                        : k == 3 ? 0x73 : k == 4 ? 0x3f : k == 5 ? 0x6f : 0x36));
                j++;
            } while (j < chars.length);
            decoded[i1++] = new String(chars).intern();
            bound = bound + 1 + length;
            if (bound < len) {
                length = string0.charAt(bound);
                continue;
            }
            // The loop ends only after the second block also runs past its end position len.
            if (secondPart) {
                break;
            }
            // continue with the second encoded block
            secondPart = true;
            string0 = "";
            bound = -1;
            length = 9;
            len = 20;
        }
        // The final field is assigned only after the loop has filled the table.
        strings = decoded;
        String string1 = strings[0];
        String className = RemoteRequestHelper.class.getName();
        final String tag = string1 + className;
    }
}

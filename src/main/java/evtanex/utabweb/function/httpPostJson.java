/*
 * Sends a POST with no body, adding the shared cookie when one is set, and returns the raw reply
 * text. It checks that the status is exactly 200 and that the text starts a JSON object or array;
 * callers parse the returned string themselves. cookei is static, so one value is shared by every
 * request until something replaces it.
 */
package evtanex.utabweb.function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpPostJson {

    /**
     * Sent as the Cookie header of every request while it is set, so the server knows the user.
     */
    public static String cookei;

    /**
     * POSTs to url and returns the answer's text. A failed connection or an HTTP error status
     * throws IOException; an answer that is not a JSON object or array throws JSONException.
     */
    public static String httpPostJson(String url) throws IOException, JSONException {
        // openConnection does not contact the server yet. The request goes out at getResponseCode,
        // so all setup must come before that call.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // A connection that cannot be made, or a read that stalls, fails with an IOException
            // after 15 seconds instead of hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (cookei != null) {
                connection.setRequestProperty("Cookie", cookei);
            }
            int code = connection.getResponseCode();
            // Only exactly 200 passes; a 201 or 204 also throws here.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            String answer = RestClient.convertStreamToString(connection.getInputStream());
            // nextValue reads only the first JSON value, so trailing text after a valid object is
            // not checked. A bare number such as 42 parses but is rejected below.
            Object json = new JSONTokener(answer).nextValue();
            if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
                throw new JSONException("not JSON: " + answer);
            }
            return answer;
        } finally {
            // Runs after the return and after either exception, so the connection is released on
            // every path.
            connection.disconnect();
        }
    }
}

package ixvorio.com.ads.funtion;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the campaign answer. Called on IxvoRio's background thread.
 */
public class JSONParser {

    /**
     * An HTTP GET of the url; the body as a JSONObject, or null when the request or the parse
     * fails (an error status such as 404 included).
     */
    public static JSONObject makeHttpRequest(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return new JSONObject(sb.toString());
            }
        } catch (Exception e) {
            return null;
        }
    }
}

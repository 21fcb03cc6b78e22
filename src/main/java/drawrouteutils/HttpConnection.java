/*
 * Fetches a URL with an HTTP GET and returns the body as UTF-8 text. AbstractRouting uses it to
 * read the directions reply. Every line gets a trailing newline. The connection is closed in
 * finally, even when reading throws.
 */
package drawrouteutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    /**
     * GETs the URL and returns the whole body.
     */
    public String readUrl(String mapsApiDirectionsUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mapsApiDirectionsUrl).openConnection();
        try {
            // Connecting and each read may take 15 seconds at most. A timeout reaches the caller
            // as an IOException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } finally {
            conn.disconnect();
        }
    }
}

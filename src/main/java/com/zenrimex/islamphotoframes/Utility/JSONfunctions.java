package com.zenrimex.islamphotoframes.Utility;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON object over HTTP. Blocks on the network, so callers run it off the main thread.
 */
public class JSONfunctions {

    /**
     * GETs url and parses the whole body as one JSON object. A network error, an HTTP error
     * status or a body that is not a JSON object throws; the callers in Shared catch it.
     */
    public JSONObject getJSONfromURL(String url, Context context) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            input.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}

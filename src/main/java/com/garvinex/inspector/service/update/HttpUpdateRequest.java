/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null if any
 * step fails. Lines are joined without separators, which leaves a JSON body intact.
 */
package com.garvinex.inspector.service.update;

import android.os.Build;

import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查App版本更新
 */

public class HttpUpdateRequest {
    private static final String TAG = "HttpUpdateRequest";


    /**
     * Blocks on network I/O; CheckUpdateTask calls it from doInBackground.
     */
    public static String get(String urlString)  {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStream is = null;
        String result = null;

        // Any exception leaves result null, including the one getInputStream throws for an HTTP
        // status of 400 or above.
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.addRequestProperty("token","YOUR_TOKEN");
            conn.addRequestProperty("id","17");

            // Applies only to API 14 through 18, where the connection is asked to close after the
            // response instead of being kept for reuse.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                conn.setRequestProperty("Connection", "close");
            }
            is = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "http post error");
        } finally {
            CloseUtils.closeQuietly(reader);
            CloseUtils.closeQuietly(is);
            if (conn != null) conn.disconnect();
        }
        return result;
    }
}

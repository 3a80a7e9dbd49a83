package com.ixdenor.analytics.mobile.tracker;

import com.ixdenor.analytics.mobile.glft.internal.base.Result;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helper class for making blocking, synchronous HTTP calls
 */
class HttpFetcher {
    /**
     * Reads 256 chars at a time and stops once at least 1024 chars are held, so partial reads can
     * return up to 1279 chars.
     */
    private static String readStream(InputStream stream) throws IOException {
        char[] buffer = new char[256];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(stream, "UTF-8");
        int totalCharsRead = 0;
        for (; ; ) {
            int charsRead = in.read(buffer, 0, buffer.length);
            if (charsRead > 0) {
                totalCharsRead += charsRead;
                out.append(buffer, 0, charsRead);
                if (totalCharsRead >= 1024)
                    break;
            } else
                break;
        }
        return out.toString();
    }

    /**
     * <p>Fetches the content from the given URL as a string.
     *
     * @param _url The URL to be fetched.
     * @return The content as a string,
     * or an empty result if not successful.
     */
    static Result<String> fetch(String _url) {
        InputStream inputStream = null;
        try {
            URL url = new URL(_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int response = conn.getResponseCode();
            // Any 4xx or 5xx status returns an empty result without reading the body.
            if (response >= 400) return Result.empty();
            inputStream = conn.getInputStream();
            return Result.of(readStream(inputStream));
        } catch (IOException e) {
            return Result.empty();
        } finally {
            // The stream is set only after the status check passes, so earlier exits have nothing
            // to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) { /* ignored */ }
            }
        }
    }
}

package cn.com.mivaro.omsresource;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新浪短链接（t.cn）还原
 */
public class ShortTenUtils {

    /**
     * Expands a short link by reading the Location of its redirect. Blocks on the network, so it
     * must run off the main thread. Never throws: on any failure, or with no redirect, the given
     * text comes back unchanged.
     */
    public static String getSinaLong(String shortUrl) {
        if (shortUrl == null) {
            return "";
        }
        String url = shortUrl.trim();
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            url = "http://" + url;
        }
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code >= 300 && code < 400) {
                String location = connection.getHeaderField("Location");
                if (location != null && location.length() > 0) {
                    return new URL(requestUrl, location).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return shortUrl;
    }
}

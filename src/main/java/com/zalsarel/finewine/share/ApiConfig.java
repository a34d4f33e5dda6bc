package com.zalsarel.finewine.share;

import com.zalsarel.finewine.share.http.RequestParams;

/**
 * Builds the FineWine web service's URLs and request parameters. The service's root is one
 * setting, the system property finewine.server, which defaults to this machine.
 */
public class ApiConfig {

    /**
     * Created on the first getInstance call. After that, every caller shares this one object.
     */
    private static ApiConfig instance = null;

    private final String serverKey = "finewine.server";
    private final String defaultServer = "http://localhost:8642";

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * Read on every call, so a changed setting applies to the next request.
     */
    private String getServerRoot() {
        return System.getProperty(serverKey, defaultServer);
    }

    /**
     * The search service; buildSearchParams gives its form fields.
     */
    public String getBaseUrl() {
        return getServerRoot() + "/search";
    }

    /**
     * "0" for region, type or grape and 0 for vintage mean any; page counts from 0.
     */
    public RequestParams buildSearchParams(String region, String type, String grape,
                                           int vintage, String keyword, int page) {
        RequestParams params = new RequestParams();
        params.add("region", region);
        params.add("type", type);
        params.add("grape", grape);
        params.add("vintage", vintage);
        params.add("keyword", keyword);
        params.add("page", page);
        return params;
    }

    public String getWineDetailUrl() {
        return getServerRoot() + "/detail";
    }

    public RequestParams getWineDetailParams(String wid) {
        RequestParams params = new RequestParams();
        params.add("wid", wid);
        return params;
    }

    public String getFeedbackUrl() {
        return getServerRoot() + "/feedback";
    }

    public RequestParams getFeedbackParams(String message) {
        RequestParams params = new RequestParams();
        params.add("message", message);
        return params;
    }

    public String getImageUrl(String image) {
        // The name is appended as given, with no encoding. For example, "red.png" gives
        // "<root>/images/red.png".
        return getServerRoot() + "/images/" + image;
    }

    public String getPronunciationUrl(String fileName) {
        return getServerRoot() + "/audio/" + fileName;
    }

    /**
     * Wraps a text in the page the WebViews show; line breaks become HTML breaks.
     */
    public String formatHtml(String text) {
        // text must not be null. Only "\n" becomes a break, so the "\r" of a "\r\n" pair stays in
        // the page.
        return "<html><head><meta charset=\"utf-8\"></head><body>"
                + text.replace("\n", "<br/>")
                + "</body></html>";
    }
}

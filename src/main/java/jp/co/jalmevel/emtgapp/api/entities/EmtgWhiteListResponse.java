/*
 * Gson model of the web-view allow list, nested as app.white_list.items, where each item holds a
 * url and a type string. Any level is null when its JSON key is missing, so readers must check
 * app, whiteList and items before use.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * URLs the app may open in its own web views.
 */
public class EmtgWhiteListResponse {

    @SerializedName("app")
    private App app;

    public App getApp() { return app; }

    public static class App {
        @SerializedName("white_list")
        private WhiteList whiteList;

        public WhiteList getWhiteList() { return whiteList; }

        public static class WhiteList {
            @SerializedName("items")
            private List<Item> items;

            public List<Item> getItems() { return items; }

            public static class Item {
                @SerializedName("url")
                private String url;
                @SerializedName("type")
                private String type;

                public String getUrl() { return url; }
                public String getType() { return type; }
            }
        }
    }
}

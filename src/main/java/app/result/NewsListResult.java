/*
 * Copies each news response into a PostInfo for the lists, in the server's order; null elements
 * are skipped, and no field is parsed or formatted.
 */
package app.result;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;

/**
 * A page of news-style posts as the lists show them.
 */
public final class NewsListResult {

    public final ArrayList<PostInfo> items = new ArrayList<>();

    public static NewsListResult from(List<EmtgNewsResponse> list) {
        NewsListResult result = new NewsListResult();
        // A null list is not accepted, because the for-each loop throws on it.
        for (EmtgNewsResponse response : list) {
            if (response != null) {
                PostInfo info = new PostInfo();
                info.title = response.getTitle();
                info.category = response.getCategoryName();
                info.date = response.getStartTime();
                info.imageUrl = response.getThumbnail();
                // pageName receives the detail URL.
                info.pageName = response.getDetailUrl();
                result.items.add(info);
            }
        }
        return result;
    }

    public static final class PostInfo {
        public String title;
        public String category;
        public String date;
        public String imageUrl;
        /** URL of the post's page. */
        public String pageName;
    }
}

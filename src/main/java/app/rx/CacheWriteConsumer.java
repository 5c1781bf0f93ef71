/*
 * Side-effect step that writes a fetched list into the shared EmtgCacheStorage singleton before
 * the subscriber callbacks see it. Type 0 stores news responses, and any other type stores top
 * responses.
 */
package app.rx;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.model.EmtgCacheStorage;

import timber.log.Timber;

public final class CacheWriteConsumer implements Consumer<Object> {

    // Selects which cache this instance writes to.
    public final int type;
    public final String query;

    public CacheWriteConsumer(String query, int type) {
        this.type = type;
        this.query = query;
    }

    @Override
    public void accept(Object value) {
        // Only the first element is inspected, and it is read without a size check, so the list
        // must hold at least one element. A null first element, or one whose isMyCached() is true,
        // skips the write.
        List list = (List) value;
        switch (type) {
            case 0:
                if (list.get(0) != null && !((EmtgNewsResponse) list.get(0)).isMyCached()) {
                    EmtgCacheStorage.getInstance().addNewsResponse(query, list);
                }
                return;
            default: {
                Timber.d("fetchTopList doOnNext()");
                if (list.get(0) != null && !((EmtgTopResponse) list.get(0)).isMyCached()) {
                    // A null or empty query stores the list as the first-view response, and any
                    // other query stores it as a repeat-view entry keyed by that query.
                    String query = this.query;
                    if (TextUtils.isEmpty(query)) {
                        EmtgCacheStorage.getInstance().addTopFirstViewResponse(list);
                    } else {
                        EmtgCacheStorage.getInstance().addTopRepeatViewResponse(list, query);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Stand-in for the app's API server (the servers are not here): a small HTTP server on a
 * loopback port that serves every endpoint of IEmtgApi, IVersionApi and IEmtgLongTimeoutApi
 * from the JSON data files in one folder (stubs/data/app), doing what the parameters ask:
 * category filters and paging (page is 1-based, an empty page answers [null], the app's
 * "no data" mark), the version check against version.json, push registrations kept in
 * push_registrations.json, points added in points.json, and a receipt check that verifies a
 * receipt only when it is the store's purchase (StoreBilling) of that product, with that order id
 * and receipt, keeping the verified receipts in verified_receipts.json.
 */
package jp.co.jalmevel.emtgapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public final class ApiServer extends JsonDataServer {

    /** The data folder, relative to the project folder. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "data", "app");

    private ApiServer(Path dataDir, int port) throws IOException {
        super(dataDir, port);
    }

    /** Starts a server on dataDir; port 0 takes a free port. */
    public static ApiServer start(Path dataDir, int port) throws IOException {
        ApiServer apiServer = new ApiServer(dataDir, port);
        apiServer.server.start();
        return apiServer;
    }

    /** The base URL to save as the app's API domain. */
    @Override
    public String url() {
        return super.url() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer apiServer = start(args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA, port);
        System.out.println(apiServer.url());
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            JsonElement answer = answer(exchange.getRequestURI().getPath(), params(exchange));
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, "application/json", GSON.toJson(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    private JsonElement answer(String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/new-app/v1/aop-blog/list":
                return page(byCategory(list("aop-blog.json"), p.get("category_id"), p.get("parent_category_flg")), p.get("page"), p.get("limit"));
            case "/new-app/v1/news/list":
                return page(byCategory(list("news.json"), p.get("category_id"), p.get("parent_category_flg")), p.get("page"), p.get("limit"));
            case "/new-app/v2/live/list":
                return page(byCategory(list("live.json"), p.get("category_id"), null), p.get("page"), p.get("limit"));
            case "/new-app/v1/qa/list":
                return page(byCategory(list("qa.json"), p.get("category_id"), null), p.get("page"), p.get("limit"));
            case "/new-app/v1/photo/list":
                return page(byCategory(list("photo.json"), p.get("category_id"), null), p.get("page"), p.get("limit"));
            case "/new-app/v3/contents/list":
                return page(byCategory(list("movie.json"), p.get("category_id"), null), p.get("page"), p.get("limit"));
            case "/new-app/v2/movie/list":
                return page(byField(list("movie.json"), "new_movie_flg", p.get("new_movie_flg")), p.get("page"), p.get("limit"));
            case "/new-app/v2/movie/category":
                return byField(list("movie-category.json"), "new_movie_flg", p.get("new_movie_flg"));
            case "/new-app/v1/blog/list":
                return page(byField(list("blog.json"), "sns_uid", p.get("sns_uid")), p.get("page"), p.get("limit"));
            case "/new-app/v1/fc-top/list":
                return page(list("fc-top.json"), p.get("page"), p.containsKey("limit") ? p.get("limit") : "13");
            case "/new-app/v2/top/list":
                // The top list's first view sends no page; page n (from 1) is the view after it.
                String topPage = p.get("page");
                return page(list("top.json"), topPage == null || topPage.isEmpty() ? null : String.valueOf(Integer.parseInt(topPage) + 1), "10");
            case "/new-app/v2/menu/index":
                return list("menu.json");
            case "/common/v1/whitelist/list":
                return read("whitelist.json");
            case "/common/v1/version/check":
                return version(p.get("version"));
            case "/new-app/v1/point/add":
                return addPoint();
            case "/common/v1/push/regist":
                return register(p.get("type"), p.get("registration_id"));
            case "/common/v1/purchase/google/verify":
                return verify(p.get("product_id"), p.get("order_id"), p.get("receipt_data"));
            default:
                return null;
        }
    }

    /** Items of the category; with parent_category_flg "1" also those of its sub categories. */
    private static JsonArray byCategory(JsonArray items, String categoryId, String parentFlag) {
        if (categoryId == null || categoryId.isEmpty()) {
            return items;
        }
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (categoryId.equals(string(object, "category_id"))
                    || ("1".equals(parentFlag) && categoryId.equals(string(object, "parent_category_id")))) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Items whose field equals value; all items when the parameter is absent. */
    private static JsonArray byField(JsonArray items, String field, String value) {
        if (value == null) {
            return items;
        }
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            if (value.equals(string(item.getAsJsonObject(), field))) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Page page (1-based) of limit items; [null] when the page is empty. */
    private static JsonArray page(JsonArray items, String page, String limit) {
        int pageNumber = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int size = limit == null || limit.isEmpty() ? items.size() : Integer.parseInt(limit);
        JsonArray selected = new JsonArray();
        for (int i = (pageNumber - 1) * size; i >= 0 && i < items.size() && i < pageNumber * size; i++) {
            selected.add(items.get(i));
        }
        if (selected.size() == 0) {
            selected.add(JsonNull.INSTANCE);
        }
        return selected;
    }

    /** Compares the app's version ("1_7_0") with the latest and minimum versions of version.json. */
    private JsonElement version(String appVersion) throws IOException {
        JsonObject data = read("version.json").getAsJsonObject();
        String current = appVersion == null ? "" : appVersion.replace("_", ".");
        String latest = string(data, "latest_version");
        String updateFlag = "0";
        if (compare(current, string(data, "min_version")) < 0) {
            updateFlag = "2";
        } else if (compare(current, latest) < 0) {
            updateFlag = "1";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("latest_version", latest);
        answer.addProperty("update_flg", updateFlag);
        answer.addProperty("maintenance_flg", "1".equals(string(data, "maintenance")) ? "1" : "0");
        return answer;
    }

    private synchronized JsonElement addPoint() throws IOException {
        JsonObject data = read("points.json").getAsJsonObject();
        int point = data.get("point").getAsInt() + data.get("add").getAsInt();
        data.addProperty("point", point);
        write("points.json", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("return_code", "1");
        answer.addProperty("point", String.valueOf(point));
        return answer;
    }

    private synchronized JsonElement register(String type, String registrationId) throws IOException {
        JsonObject answer = new JsonObject();
        if (registrationId == null || registrationId.isEmpty()) {
            answer.addProperty("return_code", "0");
            return answer;
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("type", type);
        registration.addProperty("registration_id", registrationId);
        addOnce("push_registrations.json", "registration_id", registration);
        answer.addProperty("return_code", "1");
        return answer;
    }

    /** "1" (kept in verified_receipts.json) when the receipt is the store's purchase of the product, else "0". */
    private synchronized JsonElement verify(String productId, String orderId, String receipt) throws IOException {
        StoreBilling.Purchase purchase = productId == null ? null : StoreBilling.queryPurchase(productId);
        boolean verified = purchase != null && purchase.orderId.equals(orderId) && purchase.receipt.equals(receipt);
        if (verified) {
            JsonObject record = new JsonObject();
            record.addProperty("product_id", productId);
            record.addProperty("order_id", orderId);
            record.addProperty("receipt_data", receipt);
            addOnce("verified_receipts.json", "order_id", record);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("return_code", "1");
        answer.addProperty("verified", verified ? "1" : "0");
        return answer;
    }

    /** Adds the record to the file's list unless a record with the same key is there. */
    private void addOnce(String file, String key, JsonObject record) throws IOException {
        JsonArray records = list(file);
        for (JsonElement known : records) {
            if (string(record, key).equals(string(known.getAsJsonObject(), key))) {
                return;
            }
        }
        records.add(record);
        write(file, records);
    }

    /** Compares dotted version numbers; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length && !left[i].isEmpty() ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length && !right[i].isEmpty() ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonArray list(String file) throws IOException {
        return read(file).getAsJsonArray();
    }
}

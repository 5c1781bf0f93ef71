/*
 * Stand-in for the ticket library's servers (not here): the ticket SDK API and its web pages on the
 * SDK host, the partner vendor's login page, the my-page menu API and the live my page, and the
 * stamp-log upload, on one loopback port. It works on the JSON files of one folder (stubs/data/tix):
 * users.json (accounts and the sessions the login opens), tickets.json (performances, and the orders
 * with their tickets, each owned by a user), entitlement.json (each project's my-page entry window),
 * mypage_menu.json (each project's menu), partner.json (codes the partner login issued and the
 * orders it hands over), stamp_logs.json (uploaded entry stamps) and maintenance.json (its switch,
 * "maintenance": 1, makes every API call answer maintenance, code 503), changing them as asked.
 */
package jp.co.jalmevel.emtgapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class TixServer extends JsonDataServer {

    /** The data folder, relative to the project folder. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "data", "tix");

    private TixServer(Path dataDir, int port) throws IOException {
        super(dataDir, port);
    }

    /** Starts a server on dataDir; port 0 takes a free port. */
    public static TixServer start(Path dataDir, int port) throws IOException {
        TixServer tixServer = new TixServer(dataDir, port);
        tixServer.server.start();
        return tixServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        TixServer tixServer = start(args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA, port);
        System.out.println(tixServer.url());
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                send(exchange, 200, "application/json", GSON.toJson(api(path, p)));
            } else if (path.startsWith("/pia/authorize")) {
                redirect(exchange, partnerAuthorize(p));
            } else if (path.matches("/[^/]+/1/mypage/")) {
                send(exchange, 200, "application/json", GSON.toJson(menu(path.split("/")[1])));
            } else {
                String page = page(path, p);
                if (page == null) {
                    send(exchange, 404, "text/html", "<html><body>not found</body></html>");
                } else if (page.startsWith("redirect:")) {
                    redirect(exchange, page.substring(9));
                } else {
                    send(exchange, 200, "text/html", page);
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", "{\"status\":\"error\",\"err_msg\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    // ---- the ticket SDK API ----

    private JsonObject api(String path, Map<String, String> p) throws IOException {
        JsonObject maintenance = read("maintenance.json").getAsJsonObject();
        if (maintenance.get("maintenance").getAsInt() == 1) {
            JsonObject answer = error(503, maintenance.get("err_msg").getAsString());
            answer.add("err_title", maintenance.get("err_title"));
            return answer;
        }
        if (path.startsWith("/api/stamp_ticket_delay_for_app/")) {
            return stampLogs(path.substring("/api/stamp_ticket_delay_for_app/".length()), p);
        }
        switch (path) {
            case "/api/check_ent_time":
                return entTime(p);
            case "/api/login":
                return login(p.get("login_id"), p.get("password"));
            default:
                break;
        }
        JsonObject user = sessionUser(p);
        if (user == null) {
            return error(401, "Your login has expired. Please log in again.");
        }
        switch (path) {
            case "/api/login_check":
                return ok();
            case "/api/ticket_list":
                return ticketList(user);
            case "/api/open_tickets":
                return openTickets(user, p.get("ticket_ids"));
            case "/api/pia_cloak_login":
                return partnerLogin(user, p.get("login_id"), p.get("token"));
            default:
                JsonElement action = TicketActions.answer(path, p, dataDir);
                return action != null ? action.getAsJsonObject() : error(404, "unknown api " + path);
        }
    }

    /** The user whose session the request carries (user_id and uuid = login session id). */
    private synchronized JsonObject sessionUser(Map<String, String> p) throws IOException {
        String session = p.get("uuid");
        JsonObject users = read("users.json").getAsJsonObject();
        JsonElement owner = session == null ? null : users.getAsJsonObject("sessions").get(session);
        if (owner == null || !owner.getAsString().equals(p.get("user_id"))) {
            return null;
        }
        for (JsonElement u : users.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsString().equals(owner.getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens a session for the account; the answer holds the keys the login page hands the app. */
    private synchronized JsonObject login(String loginId, String password) throws IOException {
        JsonObject users = read("users.json").getAsJsonObject();
        for (JsonElement e : users.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("login_id").getAsString().equals(loginId) && u.get("password").getAsString().equals(password)) {
                String session = UUID.randomUUID().toString();
                users.getAsJsonObject("sessions").addProperty(session, u.get("user_id").getAsString());
                write("users.json", users);
                JsonObject answer = ok();
                answer.addProperty("user_id", u.get("user_id").getAsString());
                answer.addProperty("login_session_id", session);
                answer.addProperty("oem_user_id", u.get("oem_user_id").getAsString());
                return answer;
            }
        }
        return error(400, "The login ID or password is not correct.");
    }

    /** The user's orders with their tickets, the performances they are for and the user's name. */
    private synchronized JsonObject ticketList(JsonObject user) throws IOException {
        JsonObject data = read("tickets.json").getAsJsonObject();
        String userId = user.get("user_id").getAsString();
        JsonArray orders = new JsonArray();
        Set<String> concertIds = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (userId.equals(order.get("user_id").getAsString())) {
                orders.add(order);
                concertIds.add(order.get("concert_id").getAsString());
            }
        }
        JsonArray concerts = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("concerts")) {
            if (concertIds.contains(e.getAsJsonObject().get("concert_id").getAsString())) {
                concerts.add(e);
            }
        }
        JsonObject answer = ok();
        answer.add("concerts", concerts);
        answer.add("orders", orders);
        JsonObject waiting = data.getAsJsonObject("waiting");
        answer.addProperty("receive_count", waiting != null && waiting.has(userId) ? waiting.get(userId).getAsInt() : 0);
        JsonObject name = new JsonObject();
        name.add("family_name", user.get("family_name"));
        name.add("first_name", user.get("first_name"));
        name.add("kana_registered", user.get("kana_registered"));
        answer.add("user", name);
        return answer;
    }

    /** Tickets of orders that need the user's agreement and do not have it yet go in no_auth_list. */
    private synchronized JsonObject openTickets(JsonObject user, String ticketIds) throws IOException {
        Set<String> asked = new HashSet<>();
        for (String id : (ticketIds == null ? "" : ticketIds).split(",")) {
            if (!id.isEmpty()) {
                asked.add(id);
            }
        }
        JsonArray noAuth = new JsonArray();
        for (JsonElement e : read("tickets.json").getAsJsonObject().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            boolean needs = order.has("needs_agreement") && order.get("needs_agreement").getAsInt() == 1;
            if (!needs || !order.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                continue;
            }
            for (JsonElement t : order.getAsJsonArray("user_tickets")) {
                String id = t.getAsJsonObject().get("user_ticket_id").getAsString();
                if (asked.contains(id)) {
                    noAuth.add(id);
                }
            }
        }
        JsonObject answer = ok();
        JsonObject extra = new JsonObject();
        extra.addProperty("available", 1);
        extra.add("no_auth_list", noAuth);
        answer.add("extra", extra);
        return answer;
    }

    /** Records the agreement to every order of the user that asked for one. */
    private synchronized void agree(String userId) throws IOException {
        JsonObject data = read("tickets.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("user_id").getAsString().equals(userId)) {
                order.addProperty("needs_agreement", 0);
            }
        }
        write("tickets.json", data);
    }

    /** The partner's login page: issues a one-time code for the nonce and sends it to the redirect. */
    private synchronized String partnerAuthorize(Map<String, String> p) throws IOException {
        JsonObject partner = read("partner.json").getAsJsonObject();
        String code = UUID.randomUUID().toString().replace("-", "");
        JsonObject issued = new JsonObject();
        issued.addProperty("nonce", p.getOrDefault("nonce", ""));
        partner.getAsJsonObject("codes").add(code, issued);
        write("partner.json", partner);
        return p.get("redirect_uri") + "?code=" + code;
    }

    /**
     * The cloak login: a code the partner issued, with the nonce it was issued for, links the
     * partner account; its orders become the user's. The code is used up.
     */
    private synchronized JsonObject partnerLogin(JsonObject user, String code, String nonce) throws IOException {
        JsonObject partner = read("partner.json").getAsJsonObject();
        JsonObject codes = partner.getAsJsonObject("codes");
        JsonElement issued = code == null ? null : codes.get(code);
        if (issued == null || !issued.getAsJsonObject().get("nonce").getAsString().equals(nonce)) {
            return error(400, "The partner login failed.");
        }
        codes.remove(code);
        write("partner.json", partner);
        JsonObject data = read("tickets.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if ("partner".equals(order.get("user_id").getAsString())) {
                order.addProperty("user_id", user.get("user_id").getAsString());
            }
        }
        write("tickets.json", data);
        JsonObject answer = ok();
        answer.addProperty("refresh_url", "/sdk/receive/number/");
        return answer;
    }

    /** true while the time lies inside the project's entry window. */
    private synchronized JsonObject entTime(Map<String, String> p) throws IOException {
        JsonElement window = read("entitlement.json").getAsJsonObject().get(p.getOrDefault("project_code", ""));
        long time = Long.parseLong(p.getOrDefault("time", "0"));
        boolean open = window != null && time >= window.getAsJsonObject().get("from").getAsLong()
                && time < window.getAsJsonObject().get("until").getAsLong();
        JsonObject answer = ok();
        answer.addProperty("result", open);
        return answer;
    }

    private synchronized JsonObject stampLogs(String project, Map<String, String> p) throws IOException {
        JsonArray logs = read("stamp_logs.json").getAsJsonArray();
        JsonObject upload = new JsonObject();
        upload.addProperty("project", project);
        upload.addProperty("user_id", p.get("user_id"));
        upload.add("logs", JsonParser.parseString(p.getOrDefault("stamp_logs", "[]")));
        logs.add(upload);
        write("stamp_logs.json", logs);
        return ok();
    }

    /** The project's my-page menu; an unknown project gets json-status 99. */
    private synchronized JsonObject menu(String project) throws IOException {
        JsonElement menu = read("mypage_menu.json").getAsJsonObject().get(project);
        if (menu == null) {
            JsonObject none = new JsonObject();
            none.addProperty("json-status", "99");
            return none;
        }
        return menu.getAsJsonObject();
    }

    // ---- web pages on the SDK host ----

    private String page(String path, Map<String, String> p) throws IOException {
        String query = "?user_id=" + enc(p.get("user_id")) + "&uuid=" + enc(p.get("uuid"));
        if (path.equals("/sdk/login/submit")) {
            JsonObject keys = login(p.get("login_id"), p.get("password"));
            return keys.get("status").getAsString().equals("ok") ? loggedIn(keys, p.getOrDefault("project_code", "sampleband"))
                    : html("Login", "<p>" + keys.get("err_msg").getAsString() + "</p>");
        }
        if (path.startsWith("/sdk/login/")) {
            return html("Login", "<form method=\"post\" action=\"/sdk/login/submit\">"
                    + "<input name=\"login_id\"><input name=\"password\" type=\"password\"><button>Log in</button></form>");
        }
        if (path.equals("/sdk/oidc/callback")) {
            JsonObject users = read("users.json").getAsJsonObject();
            JsonElement account = users.getAsJsonObject("oidc").remove(p.getOrDefault("code", ""));
            if (account == null) {
                return html("Login", "<p>The login failed.</p>");
            }
            write("users.json", users);
            JsonObject u = account.getAsJsonObject();
            return loggedIn(login(u.get("login_id").getAsString(), u.get("password").getAsString()), "sampleband");
        }
        if (path.startsWith("/sdk/receive/unopen/")) {
            return html("Receive", "<a href=\"/sdk/receive/agree" + query + "\">Agree</a>"
                    + " <a href=\"emtgticketapp://easy_download/reject/\">Not now</a>");
        }
        if (path.equals("/sdk/receive/agree")) {
            if (sessionUser(p) == null) {
                return html("Receive", "<p>Your login has expired.</p><a href=\"tixsdkschme://evictWeb/\">OK</a>");
            }
            agree(p.get("user_id"));
            return "redirect:emtgticketapp://easy_download/agree/";
        }
        if (path.startsWith("/sdk/receive/number/")) {
            return html("Receive", "<a href=\"tixsdkschme://ticketListLoad\">Reload the list</a>");
        }
        if (path.startsWith("/sdk/register/kana/")) {
            return html("Name", "<a href=\"tixsdkschme://nameKanaUpdate\">Done</a>");
        }
        if (path.startsWith("/sdk/memocolle/")) {
            return html("Memocolle", "<p>" + enc(p.get("type")) + "</p>");
        }
        if (path.startsWith("/mypage/")) {
            return html("My page", "<div id=\"object_list\"></div>");
        }
        return null;
    }

    /**
     * The page after a login: it hands the keys (user id, project, language, session, terminal), the
     * session and the OEM user id to the app's bridge and ends on smsFinish.
     */
    private static String loggedIn(JsonObject keys, String project) {
        String session = keys.get("login_session_id").getAsString();
        return html("Login", "<script>"
                + bridge(1, "setAppKeys", keys.get("user_id").getAsString(), project, "ja", session, "android")
                + bridge(2, "setLoginSessionId", session)
                + bridge(3, "setOemUserId", keys.get("oem_user_id").getAsString())
                + "location.href='/sdk/smsFinish';</script>");
    }

    /** One call of the app's JS bridge. */
    private static String bridge(int callbackId, String action, String... params) {
        JsonArray list = new JsonArray();
        for (String param : params) {
            list.add(param);
        }
        return "EmtgHelperPlugin.postJsMessage('{\"callbackId\":" + callbackId + ",\"callable\":{\"action\":\""
                + action + "\",\"params\":" + list + "}}');";
    }

    private static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- helpers ----

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("err_code", code);
        answer.addProperty("err_msg", message);
        return answer;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }
}

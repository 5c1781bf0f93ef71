/*
 * Each action reads the whole state file, or starts from serial 0 with no sends and no returns if
 * it is missing, checks every ticket id before changing any, then writes the state back, so one
 * bad id leaves the state unchanged. Because answer is synchronized, two actions never interleave.
 * In a share, every id gets the same code: user_id 7 with tkids a,b at serial 0 gives S7-1.
 */
package jp.co.jalmevel.emtgapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the ticket SDK API's ticket actions (send by share code, cancel a send, return a
 * distributed or cloak ticket), answered by TixServer for a logged-in session. What was sent or returned is kept in
 * tix-ticket-actions.json of the data folder, so a ticket can be sent once, a send cancelled only
 * if it was made, and a ticket returned once.
 */
final class TicketActions {
    private static final String FILE = "tix-ticket-actions.json";

    private TicketActions() {
    }

    /** The answer for a ticket action path, or null for any other path. */
    static synchronized JsonElement answer(String path, Map<String, String> p, Path dataDir) throws IOException {
        switch (path) {
            case "/api/ticket/share":
                return share(p, dataDir);
            case "/api/ticket/send_cancel":
                return cancel(p, dataDir);
            case "/api/ticket/return_distribution":
            case "/api/ticket/return_cloak":
                return giveBack(p, dataDir);
            default:
                return null;
        }
    }

    private static JsonElement share(Map<String, String> p, Path dataDir) throws IOException {
        if (isEmpty(p.get("user_id")) || isEmpty(p.get("tkids"))) {
            return TixServer.error(400, "No ticket to send.");
        }
        JsonObject state = read(dataDir);
        JsonObject sent = state.getAsJsonObject("sent");
        String[] tkids = p.get("tkids").split(",");
        for (String tkid : tkids) {
            if (sent.has(tkid)) {
                return TixServer.error(409, "The ticket has already been sent.");
            }
        }
        int serial = state.get("serial").getAsInt() + 1;
        state.addProperty("serial", serial);
        String code = "S" + p.get("user_id") + "-" + serial;
        for (String tkid : tkids) {
            sent.addProperty(tkid, code);
        }
        write(dataDir, state);
        JsonObject ok = TixServer.ok();
        ok.addProperty("share_code", code);
        return ok;
    }

    private static JsonElement cancel(Map<String, String> p, Path dataDir) throws IOException {
        JsonObject state = read(dataDir);
        JsonObject sent = state.getAsJsonObject("sent");
        String[] tkids = isEmpty(p.get("tkids")) ? new String[0] : p.get("tkids").split(",");
        if (tkids.length == 0) {
            return TixServer.error(400, "No ticket to cancel.");
        }
        for (String tkid : tkids) {
            if (!sent.has(tkid)) {
                return TixServer.error(404, "The ticket has not been sent.");
            }
        }
        for (String tkid : tkids) {
            sent.remove(tkid);
        }
        write(dataDir, state);
        return TixServer.ok();
    }

    private static JsonElement giveBack(Map<String, String> p, Path dataDir) throws IOException {
        String tkid = p.get("tkid");
        if (isEmpty(tkid)) {
            return TixServer.error(400, "No ticket to return.");
        }
        JsonObject state = read(dataDir);
        JsonArray returned = state.getAsJsonArray("returned");
        for (JsonElement id : returned) {
            if (id.getAsString().equals(tkid)) {
                return TixServer.error(409, "The ticket has already been returned.");
            }
        }
        returned.add(tkid);
        write(dataDir, state);
        return TixServer.ok();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject read(Path dataDir) throws IOException {
        Path file = dataDir.resolve(FILE);
        if (!Files.exists(file)) {
            JsonObject state = new JsonObject();
            state.addProperty("serial", 0);
            state.add("sent", new JsonObject());
            state.add("returned", new JsonArray());
            return state;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void write(Path dataDir, JsonObject state) throws IOException {
        Files.write(dataDir.resolve(FILE), (state + "\n").getBytes(StandardCharsets.UTF_8));
    }
}

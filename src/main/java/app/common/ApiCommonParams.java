/*
 * Keeps one process-wide holder of user ids, menu results, lists and launch flags, which API calls
 * and screens read and write directly. generateUid fills uid from a seed and gives aid a fresh
 * random value. hasUserId and isActive then report whether uid and userCode are set.
 */
package app.common;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import app.result.MenuResult;

/**
 * Process-wide values shared by the API calls and the screens: the app's user ids, the menu, the
 * white list and the launch state.
 */
public final class ApiCommonParams {

    public static final ApiCommonParams instance = new ApiCommonParams();
    /**
     * Both names refer to the same object, so a change made through one is seen through the other.
     */
    public static final ApiCommonParams INSTANCE = instance;

    /** Values that describe this device to the API. */
    public static final DeviceInfo deviceInfo = new DeviceInfo();
    /** URLs the QR scanner may open. */
    public static final Config config = new Config();
    /** Parameters used when a screen has none of its own. */
    public static final Defaults defaults = new Defaults();

    /**
     * Starts empty rather than null, so hasUserId is false until generateUid runs.
     */
    public String uid = "";
    public String aid = "";
    public String userAgent;
    public String userCode;
    public String reCaptcha;

    /** Menu result kept for the splash and the home tabs. */
    public MenuResult errorResult;
    /** Menu result kept for the menu screen. */
    public MenuResult menu;
    public boolean isLaunch;
    public boolean loggedIn;
    public boolean changed;

    public ArrayList<String> whiteList;
    public boolean fromServer;
    public ArrayList stringList;
    /**
     * Starts true, unlike the boolean flags above, which start false.
     */
    public boolean stringListStale = true;
    public ArrayList<String> routes = new ArrayList<>();
    public ArrayList<String> settings = new ArrayList<>();

    /**
     * Private, so instance is the only object of this class.
     */
    private ApiCommonParams() {
    }

    public static final class DeviceInfo {
        public final String platform = "android";
    }

    public static final class Config {
        public final ArrayList<String> allowedUrls = new ArrayList<>();
    }

    public static final class Defaults {
        public final ArrayList<String> main = new ArrayList<>();
    }

    /**
     * Makes the user id from seed (its MD5 in hex) and a new random AID.
     */
    public static void generateUid(String seed) {
        try {
            // seed is encoded as UTF-8 before hashing; a null seed throws NullPointerException
            // here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative, and %032x pads with zeros, so a digest whose
            // first byte is zero still yields 32 hex digits.
            instance.uid = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need not handle it.
            throw new IllegalStateException(e);
        }
        // Makes a new random UUID on every call, so calling again changes aid even for the same
        // seed.
        instance.aid = UUID.randomUUID().toString();
    }

    public static String getAid() {
        return instance.aid;
    }

    public static String getUuid() {
        return instance.uid;
    }

    public static boolean hasUserId() {
        return !TextUtils.isEmpty(instance.uid);
    }

    public static boolean isActive() {
        // TextUtils.isEmpty covers null, so this is false while userCode is unset.
        return !TextUtils.isEmpty(instance.userCode);
    }
}

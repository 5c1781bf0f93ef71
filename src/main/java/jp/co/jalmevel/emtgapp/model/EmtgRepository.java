/*
 * Persists app state in SharedPreferences: most flags, strings, counters and keys go to the
 * "prefs" file, the movie auto-play choice goes to the package's default settings file, and the
 * last push notification id goes to a separate "push_info" file through static helpers. The FCM
 * token is stored AES/CBC encrypted, using the key from EncryptManager.getDefaultKey and a 16-byte
 * IV. That IV is generated once, wrapped by EncryptManager's keystore encryption, saved as Base64,
 * and held in a static field shared by all instances. getIV throws until a constructor has run, so
 * encrypted reads and writes need an instance built first. getDBKey produces and stores a separate
 * 64-byte key the same way.
 */
package jp.co.jalmevel.emtgapp.model;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.jalmevel.emtgapp.R;

public class EmtgRepository {

    private static final String TAG = "EmtgRepository";

    private static final String DEFAULT_FILE = "prefs";
    private static final String PUSH_ID_FILE = "push_info";
    private static final String KEY_UUID = "uuid";
    private static final String DEFAULT_KEY_UUID_VALUE = "";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final boolean DEFAULT_FIRST_LAUNCH_VALUE = true;
    private static final String KEY_LAST_NOTIFICATION_ID = "notification_id";
    private static final String KEY_CUSTOM_SCHEME = "custom_scheme";
    private static final String DEFAULT_CUSTOM_SCHEME_VALUE = "";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String DEFAULT_KEY_FCM_TOKEN_VALUE = "";
    private static final String KEY_PUSH_NOTIFICATION_INCOMING = "push_notification_incoming";
    private static final String KEY_MOVIE_AUTO_PLAY_SETTINGS = "movie_auto_play";
    private static final String KEY_COACH_VIEW_SHOWN = "coach_view_shown";
    /**
     * The coach view counts as shown until setCoachViewHideFlag writes false.
     */
    private static final boolean DEFAULT_COACH_VIEW_SHOWN_VALUE = true;
    private static final String KEY_UPDATED_MOVIE_AUTO_PLAY = "updated_movie_auto_play";
    private static final boolean DEFAULT_UPDATED_MOVIE_AUTO_PLAY_VALUE = false;
    private static final String KEY_IMAGE_CACHE_SIGNATURE = "image_cache_signature";
    private static final String EXTERNAL_STORAGE_PERMISSION_NEVER_ASK_AGAIN = "EXTERNAL_STORAGE_PERMISSION_NEVER_ASK_AGAIN";

    /**
     * Each caller key gets its own counter entry. For example, key "home" is stored under
     * "key_fragment_back_req_cnt_home".
     */
    private static final String KEY_PENDING_FRAGMENT_BACK_REQUEST_CNT_PREFIX = "key_fragment_back_req_cnt_";
    private static final int DEFAULT_PENDING_FRAGMENT_BACK_REQUEST_CNT_VALUE = 0;

    /**
     * The preference name under which the Base64 of the wrapped IV is saved.
     */
    private static final String IV = "secret_key";
    /**
     * The preference name under which the Base64 of the wrapped 64-byte key from getDBKey is
     * saved.
     */
    private static final String DB_KEY = "encrypt_key";

    private final SharedPreferences mPref;
    private final SharedPreferences mPrefWithSettings;
    private final EncryptManager mEncryptManager;

    /**
     * Static, so one IV serves every instance in the process. Each constructor also overwrites
     * mEncryptDatabaseKey with the current default key.
     */
    private static byte[] mIV;
    private static byte[] mEncryptDatabaseKey;

    public EmtgRepository(Context context) {
        // mPref must be assigned before initIV, because initIV reads and writes the IV through it.
        mPref = context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE);
        mPrefWithSettings = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        mEncryptManager = EncryptManager.getInstance(context.getApplicationContext());
        mEncryptDatabaseKey = mEncryptManager.getDefaultKey();
        // The IV is loaded or created only once per process; later instances reuse the static
        // value.
        if (mIV == null) {
            mIV = initIV(context);
        }
    }

    /**
     * Cancels every notification id from 0 up to and including the stored last id, then resets the
     * stored id to 0. For example, a stored 3 cancels ids 0, 1, 2 and 3. Ids outside that range
     * are left alone.
     */
    public static void clearPushNotificationID(Context context) {
        int lastId = EmtgRepository.loadPushNotificationID(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i <= lastId; i++) {
            notificationManager.cancel(i);
        }
        EmtgRepository.savePushNotificationID(context, 0);
    }

    /**
     * Throws IllegalStateException if no constructor has set the static IV yet.
     */
    private byte[] getIV() {
        if (mIV == null) {
            throw new IllegalStateException("Uninitialized IV.");
        }
        return mIV;
    }

    /**
     * The first run generates 16 random bytes, wraps them under the IV alias and stores them.
     * Later runs decode and unwrap the stored value. If unwrapping throws, a new IV replaces the
     * stored one, so strings encrypted under the old IV then fail to decrypt and
     * getEncryptPrefString returns its default.
     */
    private byte[] initIV(Context context) {
        if (mIV != null) {
            return mIV;
        }

        String ivAlias = EncryptManager.getIV_Alias();

        String pref = mPref.getString(IV, "");
        if (TextUtils.isEmpty(pref)) {
            mIV = new byte[16];
            SecureRandom ivRand = new SecureRandom();
            ivRand.nextBytes(mIV);

            byte[] encryptedIv = mEncryptManager.encryptKeyStore(context, ivAlias, mIV);
            pref = Base64.encodeToString(encryptedIv, Base64.DEFAULT);
            setPrefString(IV, pref);

        } else {
            // mIV briefly holds the wrapped bytes; the next step replaces them with the unwrapped
            // IV.
            mIV = Base64.decode(pref, Base64.DEFAULT);
            try{
                mIV = mEncryptManager.decryptKeyStore(context, ivAlias, mIV);
            }catch (Exception e){
                //iv用はエラーになることはないが念のため
                e.toString();
                mIV = new byte[16];
                SecureRandom ivRand = new SecureRandom();
                ivRand.nextBytes(mIV);

                byte[] encryptedIv = mEncryptManager.encryptKeyStore(context, ivAlias, mIV);
                pref = Base64.encodeToString(encryptedIv, Base64.DEFAULT);
                setPrefString(IV, pref);
            }
        }
        return mIV;
    }

    public static int loadPushNotificationID(Context context) {
        // Reads from the separate push file, returning 0 when nothing has been saved.
        return context.getSharedPreferences(PUSH_ID_FILE, Context.MODE_PRIVATE).getInt(KEY_LAST_NOTIFICATION_ID, 0);
    }

    public static void savePushNotificationID(Context context, int id) {
        // Uses apply(), which writes asynchronously, unlike the commit() used by the instance
        // setters.
        context.getSharedPreferences(PUSH_ID_FILE, Context.MODE_PRIVATE).edit().putInt(KEY_LAST_NOTIFICATION_ID, id).apply();
    }

    // キーに対応するバックリクエスト回数を増やす
    public synchronized void addFragmentBackReqCnt(String key) {
        // A read-increment-write. synchronized makes it atomic only against other synchronized
        // calls on the same instance. Two adds from 0 leave 2.
        int pendingRequestCount = getPrefInt(KEY_PENDING_FRAGMENT_BACK_REQUEST_CNT_PREFIX + key, DEFAULT_PENDING_FRAGMENT_BACK_REQUEST_CNT_VALUE);
        pendingRequestCount++;
        setPrefInt(KEY_PENDING_FRAGMENT_BACK_REQUEST_CNT_PREFIX + key, pendingRequestCount);
    }

    public void clearCustomScheme() {
        setPrefString(KEY_CUSTOM_SCHEME, DEFAULT_CUSTOM_SCHEME_VALUE);
    }

    public void clearFcmDeviceToken() {
        setEncryptPrefString(KEY_FCM_TOKEN, DEFAULT_KEY_FCM_TOKEN_VALUE);
    }

    /**
     * The key is not cached, so each call goes through the keystore. If unwrapping fails, a fresh
     * 64-byte key is stored and returned, and anything protected by the previous key no longer
     * matches it.
     */
    public byte[] getDBKey(Context context) {
        String alias = EncryptManager.getDefaultAlias();
        String pref = mPref.getString(DB_KEY, "");
        if (TextUtils.isEmpty(pref)) {
            byte[] myKey = new byte[64];
            SecureRandom rand = new SecureRandom();
            rand.nextBytes(myKey);

            byte[] encryptedKey = mEncryptManager.encryptKeyStore(context, alias, myKey);
            pref = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
            setPrefString(DB_KEY, pref);
            return myKey;
        } else {
            byte[] encryptedKey = Base64.decode(pref, Base64.DEFAULT);

            try {
                byte[] decryptKey = mEncryptManager.decryptKeyStore(context, alias, encryptedKey);
                return decryptKey;
            } catch (Exception e) {
                //keystore異常時は再設定
                e.toString();
                byte[] myKey = new byte[64];
                SecureRandom rand = new SecureRandom();
                rand.nextBytes(myKey);

                byte[] newEncryptedKey = mEncryptManager.encryptKeyStore(context, alias, myKey);
                pref = Base64.encodeToString(newEncryptedKey, Base64.DEFAULT);
                setPrefString(DB_KEY, pref);
                return myKey;
            }
        }
    }

    public String getEncryptPrefString(String key, String defValue) {
        // A missing key yields defValue, while a stored empty string yields "", so callers can
        // tell the two apart.
        if (!mPref.contains(key)) {
            return defValue;
        }

        String encryptString = mPref.getString(key, "");
        if (TextUtils.isEmpty(encryptString)) {
            return "";
        } else {
            byte[] encryptedBytes = Base64.decode(encryptString, Base64.DEFAULT);
            try {
                // AES accepts only 16, 24 or 32-byte keys. Any other length, a bad Base64 or
                // padding error, or a mismatched IV lands in the catch and returns defValue.
                final SecretKeySpec keySpec = new SecretKeySpec(mEncryptDatabaseKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(getIV()));
                byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
                return new String(decryptedBytes, "UTF-8");
            } catch (Exception e) {
                e.toString();
            }
            return defValue;
        }
    }

    public boolean getExternalStoragePermissionNeverAskAgain() {
        return getPrefFlag(EXTERNAL_STORAGE_PERMISSION_NEVER_ASK_AGAIN, false);
    }

    public String loadCustomScheme() {
        return getPrefString(KEY_CUSTOM_SCHEME, DEFAULT_CUSTOM_SCHEME_VALUE);
    }

    public String loadFcmDeviceToken() {
        return getEncryptPrefString(KEY_FCM_TOKEN, DEFAULT_KEY_FCM_TOKEN_VALUE);
    }

    /**
     * Boxes the stored long. The default is 0 when nothing has been stored.
     */
    public Long loadImageCacheSignature() {
        return getPrefLong(KEY_IMAGE_CACHE_SIGNATURE, 0L);
    }

    public boolean loadPushNotificationIncoming() {
        return getPrefFlag(KEY_PUSH_NOTIFICATION_INCOMING, false);
    }

    public String loadUUID() {
        return getPrefString(KEY_UUID, DEFAULT_KEY_UUID_VALUE);
    }

    public synchronized int popFragmentBackReqCnt(String key) {
        // Returns the pending count and resets it to 0 only when it is positive. For example,
        // after two adds this returns 2, and the next call returns 0.
        int pendingRequestCount = getPrefInt(KEY_PENDING_FRAGMENT_BACK_REQUEST_CNT_PREFIX + key, DEFAULT_PENDING_FRAGMENT_BACK_REQUEST_CNT_VALUE);
        if (pendingRequestCount > 0) {
            setPrefInt(KEY_PENDING_FRAGMENT_BACK_REQUEST_CNT_PREFIX + key, 0);
        }

        return pendingRequestCount;
    }

    public void savePushNotificationIncoming(boolean isIncoming) {
        setPrefFlag(KEY_PUSH_NOTIFICATION_INCOMING, isIncoming);
    }

    public void setCoachViewHideFlag() {
        setPrefFlag(KEY_COACH_VIEW_SHOWN, false);
    }

    @SuppressLint("CommitPrefEdits")
    public void setEncryptPrefString(String key, String value) {
        // Empty or null values are written without encryption. A null value removes the key, so a
        // later read returns the caller's default.
        if (TextUtils.isEmpty(value)) {
            setPrefString(key, value);
            return;
        }

        // Every value is encrypted with the same shared IV. If encryption throws, nothing is
        // written and any earlier value stays.
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(mEncryptDatabaseKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(getIV()));
            byte[] byteValue = cipher.doFinal(value.getBytes());
            setPrefString(key, Base64.encodeToString(byteValue, Base64.DEFAULT));

        } catch (Exception e) {
            e.toString();
        }
    }

    public void setExternalStoragePermissionNeverAskAgain(boolean neverAskAgain) {
        setPrefFlag(EXTERNAL_STORAGE_PERMISSION_NEVER_ASK_AGAIN, neverAskAgain);
    }

    public void setFirstLaunch() {
        setPrefFlag(KEY_FIRST_LAUNCH, false);
    }

    /**
     * Pairs each auto-play mode with a numeric type and a display string resource. WIFI_ONLY is
     * the fallback for every lookup miss.
     */
    public enum eMovieAutoPlayType {
        AUTO_PLAY(0, R.string.movie_auto_play_always),
        WIFI_ONLY(1, R.string.movie_auto_play_only_wifi),
        NOT_PLAY(2, R.string.movie_auto_play_off);

        int type;
        int resourcesId;

        private eMovieAutoPlayType(int index, int id) {
            type = index;
            resourcesId = id;
        }

        /**
         * Matches on localized display text, so the stored string must come from the same
         * resources. Any unmatched text gives WIFI_ONLY.
         */
        public static eMovieAutoPlayType getMatchingType(Context context, String selected) {
            for (eMovieAutoPlayType autoPlayType : values()) {
                if (getMovieAutoPlayStateString(context, autoPlayType).equals(selected)) {
                    return autoPlayType;
                }
            }

            return WIFI_ONLY;
        }

        public static String getMovieAutoPlayDefaultString(Context context) {
            int defResId = getResourcesId(WIFI_ONLY);
            return context.getResources().getString(defResId);
        }

        public static String getMovieAutoPlayStateString(Context context, eMovieAutoPlayType autoPlayType) {
            int resId = getResourcesId(autoPlayType);
            return context.getResources().getString(resId);
        }

        /**
         * A null or unlisted argument falls through to WIFI_ONLY's resource.
         */
        public static int getResourcesId(eMovieAutoPlayType autoPlayType) {
            for (eMovieAutoPlayType type : values()) {
                if (type == autoPlayType) {
                    return type.resourcesId;
                }
            }

            return WIFI_ONLY.resourcesId;
        }

        /**
         * An unknown id, such as 5, maps to WIFI_ONLY.
         */
        public static eMovieAutoPlayType getType(int id) {
            for (eMovieAutoPlayType autoPlayType : values()) {
                if (autoPlayType.type == id) {
                    return autoPlayType;
                }
            }

            return WIFI_ONLY;
        }

        public static int size() {
            return values().length;
        }
    }

    public void setMovieAutoPlaySettings(String strValue) {
        // Writes to the package's default-preferences file rather than "prefs", so settings
        // screens reading that file see the value.
        final SharedPreferences.Editor editor = mPrefWithSettings.edit();

        editor.putString(KEY_MOVIE_AUTO_PLAY_SETTINGS, strValue);
        editor.commit();
    }

    public String getMovieAutoPlaySettings(String defaultValue) {
        return mPrefWithSettings.getString(KEY_MOVIE_AUTO_PLAY_SETTINGS, defaultValue);
    }

    public boolean getPrefFlag(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public int getPrefInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public long getPrefLong(String key, long defValue) {
        return mPref.getLong(key, defValue);
    }

    public String getPrefString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    @SuppressLint("CommitPrefEdits")
    public void setPrefFlag(String key, boolean value) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously; its boolean result is ignored, as in the other setters
        // below.
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setPrefInt(String key, int value) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setPrefLong(String key, long value) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setPrefString(String key, String value) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Defaults to true, so the coach view shows until the flag is written.
     */
    public boolean isCoachViewDisplayFlag() {
        return getPrefFlag(KEY_COACH_VIEW_SHOWN, DEFAULT_COACH_VIEW_SHOWN_VALUE);
    }

    /**
     * Reports true until setFirstLaunch stores false.
     */
    public boolean isFirstLaunch() {
        return getPrefFlag(KEY_FIRST_LAUNCH, DEFAULT_FIRST_LAUNCH_VALUE);
    }

    public boolean isUpdatedMovieAutoPlaySetting() {
        return getPrefFlag(KEY_UPDATED_MOVIE_AUTO_PLAY, DEFAULT_UPDATED_MOVIE_AUTO_PLAY_VALUE);
    }

    public void setUpdatedMovieAutoPlaySetting() {
        setPrefFlag(KEY_UPDATED_MOVIE_AUTO_PLAY, true);
    }

    public void storeCustomScheme(String customScheme) {
        setPrefString(KEY_CUSTOM_SCHEME, customScheme);
    }

    public void storeFcmDeviceToken(String token) {
        setEncryptPrefString(KEY_FCM_TOKEN, token);
    }

    public void storeImageCacheSignature(Long signature) {
        // Unboxes signature, so passing null throws NullPointerException.
        setPrefLong(KEY_IMAGE_CACHE_SIGNATURE, signature);
    }

    public void storeUUID(String uuid) {
        setPrefString(KEY_UUID, uuid);
    }
}

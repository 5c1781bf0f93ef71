/*
 * Keeps one app-wide symmetric key, a random 16-byte array when it is generated, and saves it to
 * SharedPreferences only after wrapping it with an RSA key pair held in the Android keystore.
 * getInstance builds the single instance. Its constructor first loads the keystore and makes sure
 * the alias pairs exist, then createDefaultKey either unwraps the saved key or, when nothing is
 * saved or unwrapping fails, generates, wraps and saves a new one. The public encrypt and decrypt
 * methods let callers wrap other bytes under an alias such as the IV alias. Branches are chosen by
 * two version checks and by mKeyMode, which also picks the cipher transformation in the M-path
 * methods.
 */
package jp.co.jalmevel.emtgapp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

// javadoc暗号化・復号化を管理するクラス
class EncryptManager {

    private final static String TAG = EncryptManager.class.getSimpleName();
    private static final String KEY_STORE_ALGORITHM = "RSA";
    private static final String KEY_STORE_ALGORITHM_M = "RSA";
    private static final String KEY_PROVIDER = "AndroidKeyStore";
    /**
     * PKCS#1 v1.5 transformation, used by the JB_MR2 methods and by the M methods whenever
     * mKeyMode is not DB_KEY_KEYSTORE_M.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * OAEP transformation, used by the M methods only while mKeyMode is DB_KEY_KEYSTORE_M; the
     * pairs made by createKeyPairM are restricted to OAEP padding.
     */
    private static final String CIPHER_ALGORITHM_M = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    /**
     * Validity of the JB_MR2 self-signed certificate in years, counted from the moment the pair is
     * created.
     */
    private static final int KEY_EXPIRE = 50;
    private static final String KEY_ALIAS = "emtgbullettrain";
    private static final String KEY_ALIAS_M = "emtgbullettrain_m";
    /**
     * Prefix for the second pair of each scheme, e.g. "iv_" + KEY_ALIAS_M gives
     * "iv_emtgbullettrain_m".
     */
    private static final String KEY_ALIAS_IV_PREFIX = "iv_";
    private static final String KEY_ALIAS_IV = KEY_ALIAS_IV_PREFIX + KEY_ALIAS;
    private static final String KEY_ALIAS_IV_M = KEY_ALIAS_IV_PREFIX + KEY_ALIAS_M;
    /**
     * Preferences file holding the wrapped default key as Base64 text, with one item per scheme;
     * getStoredKeyType tells the scheme from which item is non-empty.
     */
    private static final String CRYPT_PREF_FILE = "emtgbullettrain_crypt";
    private static final String CRYPT_PREF_ITEM_DEFAULT_KEY_STORE = "default-keystore";
    private static final String CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M = "default-keystore-m";

    /**
     * Tags for mKeyMode naming which scheme wrapped the current default key; they are kept only in
     * memory and never written to preferences.
     */
    private static final int DB_KEY_NONE = 0;
    private static final int DB_KEY_KEYSTORE = 18;
    private static final int DB_KEY_KEYSTORE_M = 23;

    /**
     * Replaced by the unwrapped array when a saved key exists, otherwise filled in place with
     * random bytes.
     */
    private byte[] mDefaultKey;
    private int mKeyMode = DB_KEY_NONE;
    /**
     * Lazily created by getInstance; it stays null if construction throws, so a later call tries
     * again.
     */
    private static EncryptManager mThis = null;
    /**
     * Loaded by prepareKeyStore*; every key getter below reads it, so it must be prepared before
     * any of them runs.
     */
    private KeyStore mKeyStore;

    private EncryptManager(Context context) {
        // キーストア準備
        prepareKeyStore(context);
        // デフォルトキーストアを作成・取得
        mDefaultKey = new byte[16];
        // The 16-byte buffer has to exist before this call, because the generation path fills it
        // in place rather than allocating a new one.
        createDefaultKey(context);
    }

    private int createDefaultKey(Context context) {
        // Chosen from which preferences item holds text; empty items mean nothing has been saved
        // yet.
        mKeyMode = getStoredKeyType(context, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M);
        try {
            // 保存されているキーストアからキーストアを復号
            if (mKeyMode == DB_KEY_KEYSTORE) {
                String sEncodeKey = getPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE);
                // The legacy item was wrapped with the JB_MR2 pair, so it is unwrapped with
                // KEY_ALIAS and PKCS#1 padding.
                mDefaultKey = decryptKeyStoreUnderL(context, KEY_ALIAS, Base64.decode(sEncodeKey, Base64.DEFAULT));
            } else if (mKeyMode == DB_KEY_KEYSTORE_M) {
                String sEncodeKey = getPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M);
                // mKeyMode is already DB_KEY_KEYSTORE_M at this point, which makes
                // decryptKeyStoreM choose the OAEP transformation.
                mDefaultKey = decryptKeyStoreM(getDefaultAlias(), Base64.decode(sEncodeKey, Base64.DEFAULT));
            } else {
                mKeyMode = DB_KEY_NONE;
            }
        } catch (Exception e) {
            // Any failure, such as bad Base64, a missing or regenerated pair, or a padding
            // mismatch, falls back to DB_KEY_NONE, so the block below replaces the key with a
            // fresh random one and the earlier key is lost.
            e.toString();
            mKeyMode = DB_KEY_NONE;
        }

        try {
            if (mKeyMode == DB_KEY_NONE) {
                // キーが存在さなければ生成す
                SecureRandom sr = new SecureRandom();
                // Writes 16 random bytes into the array allocated by the constructor.
                sr.nextBytes(mDefaultKey);
                String sEncodeKey = Base64.encodeToString(mDefaultKey, Base64.DEFAULT);
                if (isOSVersionOverM()) {
                    // Must be set before encryptKeyStoreM, which picks the OAEP transformation
                    // only in this mode; with any other mode it would pair PKCS#1 with an OAEP
                    // spec.
                    mKeyMode = DB_KEY_KEYSTORE_M;
                    // Reloads the keystore and creates the M alias pairs if they are absent, so
                    // the public key lookup below finds an existing entry.
                    prepareKeyStoreM();
                    byte[] key = encryptKeyStoreM(EncryptManager.getDefaultAlias(), mDefaultKey);
                    setPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M, Base64.encodeToString(key, Base64.DEFAULT));
                    // The legacy item it replaces would otherwise win in getStoredKeyType at every start.
                    setPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE, "");
                } else if (isOSVersionOverJB_MR2()) {
                    // Set before wrapping so that the mode in memory matches the preferences item
                    // written below.
                    mKeyMode = DB_KEY_KEYSTORE;
                    prepareKeyStoreUnderL(context);
                    byte[] key = encryptKeyStoreUnderL(context, EncryptManager.getDefaultAlias(), mDefaultKey);
                    setPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE, Base64.encodeToString(key, Base64.DEFAULT));
                } else {
                    // An Error rather than an Exception, so it passes the catch below unwrapped.
                    throw new UnsupportedClassVersionError("getEncryptDatabaseKey KEY generate Failed.");
                }
            }
        } catch (Exception e) {
            e.toString();
            // Every Exception from generation, wrapping or saving becomes a RuntimeException,
            // which aborts the constructor and therefore getInstance.
            throw new RuntimeException("getEncryptDatabaseKey KEY generate Failed : " + e.toString());
        }

        return mKeyMode;
    }

    // 秘密鍵・公開鍵作成スペック
    private KeyPairGeneratorSpec createKeyPairGeneratorSpecUnderL(Context context, String alias) {

        KeyPairGeneratorSpec spec = null;
        if (isOSVersionOverJB_MR2()) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, KEY_EXPIRE);
            // Draws a random long seeded from the clock; a negative draw is negated before it
            // becomes the certificate serial.
            long serialNumber = new Random(System.currentTimeMillis()).nextLong();
            if (serialNumber < 0) {
                serialNumber = -serialNumber;
            }
            // Self-signed subject "CN=" + alias, valid from now until KEY_EXPIRE years later.
            spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.valueOf(serialNumber))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
        }

        return spec;
    }

    // 秘密鍵・公開鍵韻生成
    private KeyPair createKeyPairM(String alias) {
        KeyPairGenerator localKeyPairGenerator;
        KeyPair localKeyPair = null;
        if (isOSVersionOverM()) {
            try {
                localKeyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_PROVIDER);
                // Creates the pair inside the Android keystore under the alias, usable for both
                // directions, with SHA-256 or SHA-512 digests and OAEP padding only.
                localKeyPairGenerator.initialize(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setDigests(
                                KeyProperties.DIGEST_SHA256,
                                KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build());
                // Generating the pair also stores it in the keystore under the alias, which is why
                // prepareKeyStoreM can ignore the returned pair.
                localKeyPair = localKeyPairGenerator.generateKeyPair();
            } catch (Exception e) {
                throw new RuntimeException("create pare key failed. " + e);
            }
        }
        return localKeyPair;
    }

    // 秘密鍵・公開鍵韻生成
    private KeyPair createKeyPairUnderL(Context context, String alias) {

        KeyPairGenerator localKeyPairGenerator;
        KeyPair localKeyPair = null;
        if (isOSVersionOverJB_MR2()) {
            try {
                localKeyPairGenerator = KeyPairGenerator.getInstance(KEY_STORE_ALGORITHM, KEY_PROVIDER);
                localKeyPairGenerator.initialize(createKeyPairGeneratorSpecUnderL(context, alias));
            } catch (Exception e) {
                throw new RuntimeException("create pare key failed. " + e);
            }
            // Outside the try, so a generation failure propagates as thrown instead of being
            // wrapped like an initialize failure.
            localKeyPair = localKeyPairGenerator.generateKeyPair();
        }
        return localKeyPair;
    }

    // 秘密鍵
    private PrivateKey getPrivateKeyUnderL(Context context, String inAlias) {
        PrivateKey priKey;
        try {
            // A missing alias makes a new pair; ciphertext made under any earlier pair of that
            // alias cannot be decrypted with the new key.
            if (mKeyStore.containsAlias(inAlias)) {
                priKey = (PrivateKey) mKeyStore.getKey(inAlias, null);
            } else {
                KeyPair pair = createKeyPairUnderL(context, inAlias);
                priKey = pair.getPrivate();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Private Key. " + e);
        }

        return priKey;
    }

    // 秘密鍵
    private PrivateKey getPrivateKeyM(String inAlias) {
        PrivateKey priKey;
        try {
            if (mKeyStore.containsAlias(inAlias)) {
                priKey = (PrivateKey) mKeyStore.getKey(inAlias, null);
            } else {
                KeyPair pair = createKeyPairM(inAlias);
                priKey = pair.getPrivate();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Private Key. " + e);
        }
        return priKey;
    }


    // 公開鍵
    private PublicKey getPublicKeyUnderL(Context context, String inAlias) {
        PublicKey pubKey;
        try {
            if (mKeyStore.containsAlias(inAlias)) {
                // The public half is read from the alias's certificate, because the keystore
                // exposes only the private key through getKey.
                pubKey = mKeyStore.getCertificate(inAlias).getPublicKey();
            } else {
                KeyPair pair = createKeyPairUnderL(context, inAlias);
                pubKey = pair.getPublic();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Public Key. " + e);
        }

        return pubKey;
    }


    // キーストア韻 公開鍵
    private PublicKey getPublicKeyM(String inAlias) {
        PublicKey pubKey;
        try {
            if (mKeyStore.containsAlias(inAlias)) {
                pubKey = mKeyStore.getCertificate(inAlias).getPublicKey();
            } else {
                KeyPair pair = createKeyPairM(inAlias);
                pubKey = pair.getPublic();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Public Key. " + e);
        }
        return pubKey;
    }

    // 秘密鍵を使わい文字リを復(JB_MR2以降）
    private byte[] decryptKeyStoreUnderL(Context context, String inAlias, byte[] inEncBytes) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            PrivateKey priKey = getPrivateKeyUnderL(context, inAlias);
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            return cipher.doFinal(inEncBytes);
        } catch (Exception e) {
            throw new RuntimeException("Decryption failed. " + e);
        }
    }

    // 秘密鍵を使わい文字リを復(M以降）
    private byte[] decryptKeyStoreM(String inAlias, byte[] inEncBytes) {
        try {
            Cipher cipher;
            // The transformation follows mKeyMode, not the alias, so callers must have the mode
            // set to match how the bytes were wrapped.
            if ( mKeyMode == DB_KEY_KEYSTORE_M) {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM_M);
            } else {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            }
            // The main digest is SHA-256 and MGF1 uses SHA-1. This must equal the spec in
            // encryptKeyStoreM, or the round trip fails.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
            PrivateKey priKey = getPrivateKeyM(inAlias);
            cipher.init(Cipher.DECRYPT_MODE, priKey, spec);
            return cipher.doFinal(inEncBytes);
        } catch (Exception e) {
            // Any failure, from a missing pair to a padding mismatch, surfaces only as a
            // RuntimeException carrying the cause's text.
            throw new RuntimeException("Decryption failed. " + e);
        }
    }

    // 公開鍵で暗号化（JB_MR2以降）
    private byte[] encryptKeyStoreUnderL(Context context, String inAlias, byte[] inEncBytes) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            PublicKey pubKey = getPublicKeyUnderL(context, inAlias);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(inEncBytes);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed. " + e);
        }
    }

    // 公開鍵で暗号化(M)
    private byte[] encryptKeyStoreM(String inAlias, byte[] inEncBytes) {
        try {
            Cipher cipher;
            if (mKeyMode == DB_KEY_KEYSTORE_M) {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM_M);
            } else {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            }
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
            PublicKey pubKey = getPublicKeyM(inAlias);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey, spec);
            return cipher.doFinal(inEncBytes);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed. " + e);
        }
    }

    // 指定したprefに文字生を保存する
    private void setPrefString(Context context, String prefKey, String key, String val) {
        // commit writes synchronously before returning; its success flag is not checked.
        final SharedPreferences pref = context.getSharedPreferences(prefKey, Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, val);
        editor.commit();
    }

    // 指定したprefから文字列を取得する
    private String getPrefString(Context context, String prefKey, String key) {
        final SharedPreferences pref = context.getSharedPreferences(prefKey, Activity.MODE_PRIVATE);
        // A missing item reads as "", which getStoredKeyType treats as "not saved".
        return pref.getString(key, "");
    }

    // キーストアを作成・取得
    private void prepareKeyStore(Context context) {
        // Only the first true version check runs, so at most one scheme's pairs are prepared.
        if (isOSVersionOverM()) {
            prepareKeyStoreM();
        } else if (isOSVersionOverJB_MR2()) {
            prepareKeyStoreUnderL(context);
        } else {
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    private int getStoredKeyType(Context context, String dbKey, String dbKeyM) {
        // 保存済みの暗号化キーを取得する
        String str = getPrefString(context, CRYPT_PREF_FILE, dbKey);
        String strM = getPrefString(context, CRYPT_PREF_FILE, dbKeyM);
        // The legacy item is tested first, so when both items hold text the key is treated as
        // JB_MR2-wrapped.
        if (str.length() > 0) {
            // JB_MR2方式のキーが残っている
            return DB_KEY_KEYSTORE;
        }
        if (strM.length() > 0) {
            // M方式のキーが残っている
            return DB_KEY_KEYSTORE_M;
        }
        // 残っていない
        return DB_KEY_NONE;
    }

    // 指定したグキーストアを作成・取得（JB_MR2以降）
    private void prepareKeyStoreUnderL(Context context) {
        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            mKeyStore.load(null);
            // Makes sure the JB_MR2 pairs exist under KEY_ALIAS and KEY_ALIAS_IV.
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                createKeyPairUnderL(context, KEY_ALIAS);
            }
            // IV用のキー
            if (!mKeyStore.containsAlias(KEY_ALIAS_IV)) {
                createKeyPairUnderL(context, KEY_ALIAS_IV);
            }
        } catch (Exception e) {
            e.toString();
            throw new RuntimeException("Unable Prepare Key. " + e);
        }
    }

    // 指定したキーストアを作成・取得(M)
    private void prepareKeyStoreM() {
        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            mKeyStore.load(null);
            // Makes sure the M pairs exist under KEY_ALIAS_M and KEY_ALIAS_IV_M.
            if (!mKeyStore.containsAlias(KEY_ALIAS_M)) {
                createKeyPairM(KEY_ALIAS_M);
            }
            // IV用のキー
            if (!mKeyStore.containsAlias(KEY_ALIAS_IV_M)) {
                createKeyPairM(KEY_ALIAS_IV_M);
            }
        } catch (Exception e) {
            e.toString();
            throw new RuntimeException("Unable Prepare key. " + e);
        }
    }

    /**
     * Routes to the M or the JB_MR2 encryption by the version checks. With OAEP the input is
     * limited by the key size, so this suits short values such as keys.
     */
    public byte[] encryptKeyStore(Context context, String inAlias, byte[] inEncBytes) {
        if (isOSVersionOverM()) {
            return this.encryptKeyStoreM(inAlias, inEncBytes);
        } else if (isOSVersionOverJB_MR2()) {
            return this.encryptKeyStoreUnderL(context, inAlias, inEncBytes);
        } else {
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    /**
     * Must take the same route and the same mKeyMode as the matching encryptKeyStore call, or the
     * padding will not match.
     */
    public byte[] decryptKeyStore(Context context, String inAlias, byte[] inEncBytes) {
        if (isOSVersionOverM()) {
            return this.decryptKeyStoreM(inAlias, inEncBytes);
        } else if (isOSVersionOverJB_MR2()) {
            return this.decryptKeyStoreUnderL(context, inAlias, inEncBytes);
        } else {
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    /**
     * Returns the field itself, so a caller that writes into the array changes the key held by the
     * singleton.
     */
    public byte[] getDefaultKey() {
        return mDefaultKey;
    }

    /**
     * With both checks returning true this yields KEY_ALIAS_IV_M.
     */
    public static String getIV_Alias() {
        if (isOSVersionOverM()) {
            return KEY_ALIAS_IV_M;
        } else if (isOSVersionOverJB_MR2()) {
            return KEY_ALIAS_IV;
        } else {
            return null;
        }
    }

    /**
     * With both checks returning true this yields KEY_ALIAS_M, the alias createDefaultKey wraps
     * the key with.
     */
    public static String getDefaultAlias() {
        if (isOSVersionOverM()) {
            return KEY_ALIAS_M;
        } else if (isOSVersionOverJB_MR2()) {
            return KEY_ALIAS;
        } else {
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; only the first call's
     * context is used.
     */
    public static synchronized EncryptManager getInstance(Context context) {
        if (null == mThis) {
            mThis = new EncryptManager(context);
        }
        return mThis;
    }

    /**
     * Returns true without any version check, so every caller that tests it takes the branch
     * guarded by it.
     */
    private static boolean isOSVersionOverJB_MR2() {
        return true;
    }

    /**
     * Also returns true without checking, so wherever it is tested first the M branch is taken.
     */
    private static boolean isOSVersionOverM() {
        // Mなら
        return true;
    }
}

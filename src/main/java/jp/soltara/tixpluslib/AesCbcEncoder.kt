/*
 * timestampYmdHis formats the current time as fourteen digits in the given zone. encodeMessage
 * encrypts any string with AES/CBC/PKCS5 under a key and IV read from string resources and returns
 * URL-safe Base64 without line breaks.
 */
package jp.soltara.tixpluslib

import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The my-page site's "th" parameter: the request time, AES/CBC/PKCS5 encrypted with the my-page
 * key and IV (R.string.mypage_k / mypage_iv, as the member QR) and sent as URL-safe Base64.
 */
object AesCbcEncoder {
    @JvmStatic
    fun timestampYmdHis(timeZone: TimeZone): String {
        // Locale.US keeps the digits ASCII whatever the device locale.
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        format.timeZone = timeZone
        return format.format(Date())
    }

    @JvmStatic
    fun encodeMessage(message: String): String {
        val context = SoltaraSDK.context
        // The resource strings are used as raw bytes in the default charset, UTF-8 on Android. The
        // key must therefore be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
        val key = SecretKeySpec(context.getString(R.string.mypage_k).toByteArray(), "AES")
        val iv = IvParameterSpec(context.getString(R.string.mypage_iv).toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        // URL_SAFE swaps + and / for - and _, so the value can go into a query parameter. NO_WRAP
        // drops the line breaks encodeToString otherwise inserts.
        return Base64.encodeToString(cipher.doFinal(message.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}

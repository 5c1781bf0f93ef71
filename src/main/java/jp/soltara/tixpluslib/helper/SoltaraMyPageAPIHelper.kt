/*
 * Fetches the my-page JSON from a server and caches it in SharedPreferences. myPageAPITask waits
 * 800 ms, calls myPageAPI, then switches to the main dispatcher to hand the result to
 * myPageAPIResult. myPageAPI returns the body only when the status is 200 and "json-status" is not
 * "99". Every other outcome, including any exception, becomes null, and null or empty results skip
 * the write, so a failed call leaves the previous cache in place.
 */
package jp.soltara.tixpluslib.helper

import android.content.Context
import android.content.SharedPreferences
import jp.soltara.tixpluslib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class SoltaraMyPageAPIHelper(private val context: Context?, private val launchUrl: String) {

    private val preferences: SharedPreferences? = context?.getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * マイページのAPIからデータ取得処理
     *
     * @return マイページのjson取得
     */
    private fun myPageAPI(): String? {

        var urlConnection: HttpURLConnection? = null
        try {
            val projectCode: String? = preferences?.getString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, null)
            val launchUrlHost: String = URL(launchUrl).host

            // The checks run in order, so a host containing both "dev" and "stg" picks the
            // development host. A host that matches neither gets the production host.
            val secureHost = when {
                launchUrlHost.contains("dev") -> "dev-secure.mypage-service.example"
                launchUrlHost.contains("pre") || launchUrlHost.contains("stg") -> "stg-secure.mypage-service.example"
                else -> "secure.mypage-service.example"
            }

            val server = preferences?.getString(SoltaraHelperPlugin.EMTG_SERVER_SETTING, null)
            // A non-empty EMTG_SERVER_SETTING overrides the derived host after trailing slashes
            // are trimmed. For example, a server ending in "/" with project code "abc" yields that
            // server plus "/abc/1/mypage/?api=1". A missing project code is inserted as the text
            // "null".
            val myPageUrl = (if (server.isNullOrEmpty()) "https://$secureHost" else server.trimEnd('/')) + "/$projectCode/1/mypage/?api=1"

            //timeout設定(ms)
            val timeout = context?.resources?.getInteger(R.integer.mypage_timeout_millis) ?: 15000
            val timeoutTimerThread = Thread(TimeoutTimerThread(timeout))
            // If the timer thread dies with an uncaught exception, the handler disconnects the
            // open connection and rethrows on that thread.
            timeoutTimerThread.uncaughtExceptionHandler =
                Thread.UncaughtExceptionHandler { _, e ->
                    urlConnection?.disconnect()
                    throw e }

            //URLオブジェクト生成
            val url = URL(myPageUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"

            //コネクション設定
            urlConnection.connectTimeout = timeout
            urlConnection.readTimeout = timeout
            urlConnection.setRequestProperty("Content-Type", "application/json ; charset=utf-8")

            //タイムアウト のタイマーを開始
            timeoutTimerThread.start()

            urlConnection.connect()

            //ステイタスコードが200以外の場合、nullを返す
            if (HttpURLConnection.HTTP_OK != urlConnection.responseCode) {
                return null
            }
            // レスポンスデータをHttpURLConnectionオブジェクトから取得
            val inputStream: InputStream = urlConnection.inputStream
            val sb = StringBuffer()

            //JSONデータ読み込み
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            val bufReader = BufferedReader(inputStreamReader)

            // readLine drops line breaks, so the lines are joined without separators.
            var line: String? = bufReader.readLine()
            while (line != null) {
                sb.append(line)
                line = bufReader.readLine()
            }

            try {
                timeoutTimerThread.interrupt()
                inputStream.close()
            } catch (e: Exception) {
                return null
            }

            val myPageResult = sb.toString()

            // エラー時の処理
            val json = JSONObject(myPageResult)
            val jsonStatus = json.getString("json-status")
            if ("99" == jsonStatus) {
                return null
            }
            return myPageResult
        } catch (e: Exception) {
            return null
        } finally {
            urlConnection?.disconnect()
        }

    }

    /**
     * マイページAPIの取得結果をSharedPreferenceにキャッシュ
     * @param inData myPageAPI関数の戻り値
     */
    private fun myPageAPIResult(inData: String?) {
       if (inData == null || inData.isEmpty()) {
           return
       }
       // apply() writes asynchronously. With no context the preferences are null and nothing is
       // stored.
       preferences?.edit()?.apply {
           putString(SoltaraHelperPlugin.EMTG_KEY_MENU_CACHE, inData)
           apply()
       }
   }

    /**
     * 非同期処理でマイページAPIからデータを取得・保存
     */
    suspend fun myPageAPITask() {
        try {
            Thread.sleep(800)

            val response = myPageAPI()
            // 処理結果をメインスレッドで実行
            withContext(Dispatchers.Main) {
                myPageAPIResult(response)
            }
        } catch (e: Exception) {
            return
        }
    }

}

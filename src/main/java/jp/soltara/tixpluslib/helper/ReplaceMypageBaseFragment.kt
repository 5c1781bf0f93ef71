/*
 * Opens the my-page web view with a timestamp attached. An encoded current time is added to the
 * caller's "url" argument as the "th" query parameter, unless the URL already has one. The result
 * is handed to MyPageWebViewFragment, which replaces mypage_replace_base_fragment in the parent
 * fragment manager under the tag "mypage".
 */
package jp.soltara.tixpluslib.helper

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.TimeZone
import jp.soltara.tixpluslib.AesCbcEncoder
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.MyPageWebViewFragment

/**
 * 利用側で遷移ボタンを置き換えた際にログインを出す用のWebViewのFragment
 */
class ReplaceMypageBaseFragment : BaseFragment() {

    /**
     * There is one instance per host fragment, and each onCreateView overwrites its arguments
     * before the replace.
     */
    var fragment: MyPageWebViewFragment = MyPageWebViewFragment()

    /**
     * URLに指定のクエリパラメータが無かった場合に補完する関数
     */
    fun addQueryParamIfMissingAndroid(url: String, key: String, value: String): String {
        val uri = Uri.parse(url)
        // Any existing value counts, even an empty one such as "th=", and then the URL is returned
        // unchanged. Otherwise "?a=1" becomes "?a=1&th=<value>", with the builder encoding the
        // value.
        return if (uri.getQueryParameter(key) == null) {
            // クエリパラメータがなければ追加
            uri.buildUpon()
                .appendQueryParameter(key, value)
                .build()
                .toString()
        } else {
            // すでにあればそのまま
            url
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_mypage_replace_base, container, false)
        // 利用側よりURLか諸々受け取り処理
        val bundle = Bundle()
        var url: String = arguments?.getString("url").toString()

        // The time is taken in the device's default time zone and passed through
        // AesCbcEncoder.encodeMessage.
        val timestamp: String = AesCbcEncoder.timestampYmdHis(TimeZone.getDefault())
        val encodeTimestamp = AesCbcEncoder.encodeMessage(timestamp)

        url = addQueryParamIfMissingAndroid(url, "th", encodeTimestamp)
        bundle.putString("url", url)
        fragment.arguments = bundle

        val fragManager: FragmentManager = parentFragmentManager
        val ft: FragmentTransaction = fragManager.beginTransaction()
        ft.replace(R.id.mypage_replace_base_fragment, fragment, "mypage")
        ft.commit()

        return view
    }
}

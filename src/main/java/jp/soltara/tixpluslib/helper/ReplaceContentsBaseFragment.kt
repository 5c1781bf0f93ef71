/*
 * Shows a login web view inside the host app's layout. It inflates a container layout and, each
 * time its view is created, schedules a transaction in the parent fragment manager that puts a new
 * LoginWebViewFragment into contents_replace_base_fragment, passing on the caller's "url"
 * argument.
 */
package jp.soltara.tixpluslib.helper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

/**
 * 利用側で遷移ボタンを置き換えた際にログインを出す用のWebViewのFragment
 */
class ReplaceContentsBaseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_contents_replace_base, container, false)
        var fragment: Fragment
        val bundle = Bundle()

        // 利用側よりURLか諸々受け取り処理
        fragment = LoginWebViewFragment()
        // With no arguments or no "url" key, toString() on null yields the text "null", which is
        // passed on as the URL.
        val url: String = arguments?.getString("url").toString()
        bundle.putString("url", url)
        fragment.arguments = bundle

        val fragManager: FragmentManager = parentFragmentManager
        val ft: FragmentTransaction = fragManager.beginTransaction()
        ft.replace(R.id.contents_replace_base_fragment, fragment, null)
        ft.commit()

        return view
    }

}

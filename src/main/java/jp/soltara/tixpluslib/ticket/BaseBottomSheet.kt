/*
 * Gives bottom sheets a shared base that lets only one of them be shown at a time. The limit comes
 * from one static flag: show(manager) claims it, and onDestroy releases it unless the activity is
 * only changing configuration. onCreate builds the FragmentUtil. Later, onViewCreated passes the
 * dialog's BottomSheetBehavior to initBottomSheet, which uses FragmentUtil to size the sheet to
 * the window height.
 */
package jp.soltara.tixpluslib.ticket

import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R

open class BaseBottomSheet: BottomSheetDialogFragment() {
    companion object {
        const val ARG_SHEET_STATE = "bottom_sheet_state"
        const val TAG = "BaseBottomSheet"
        /**
         * Lives in the companion object, so one flag is shared by every instance of this class and
         * its subclasses.
         */
        private var isCreated = false

        /**
         * Returns true only to the first caller after the flag was last cleared; each later call
         * returns false until onDestroy resets it.
         */
        fun reserveCreate(): Boolean {
            return if (!isCreated) {
                isCreated = true
                true
            } else {
                false
            }
        }
    }

    private lateinit var _util: FragmentUtil
    val util: FragmentUtil get() = _util

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before util is read; initBottomSheet reads util from onViewCreated, which comes
        // after onCreate.
        _util = FragmentUtil(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A sheet destroyed for a configuration change is re-created at once and keeps the slot.
        if (activity?.isChangingConfigurations == true) return
        isCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomSheet(view, getBottomSheetBehavior())
    }

    override fun getTheme(): Int {
        return R.style.RoundBottomSheetDialogTheme
    }

    /**
     * On API 33 and above the typed getParcelable overload is used; older versions fall back to
     * the untyped one.
     */
    fun Bundle.getPendingIntent(key: String): PendingIntent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getParcelable(key, PendingIntent::class.java)
        } else {
            this.getParcelable(key)
        }
    }

    open fun initBottomSheet(view: View, behavior: BottomSheetBehavior<FrameLayout>?) {
        // 画面サイズ取得
        val windowHeight = util.getWindowHeight()
        // BottomSheetの動作定義
        if (behavior != null) {
            // With no arguments, state and peekHeight keep their defaults, but the view height is
            // still set below.
            arguments?.also { bundle ->
                // ステートの設定
                behavior.state = bundle.getInt(ARG_SHEET_STATE, BottomSheetBehavior.STATE_EXPANDED)
                behavior.peekHeight = windowHeight
            }
        }
        // 大きさを再設定
        view.layoutParams.let {
            it.height = windowHeight
            view.layoutParams = it
        }
    }

    open fun show(manager: FragmentManager) {
        // If another sheet holds the flag, nothing is shown and the call returns silently.
        if (reserveCreate()) {
            show(manager, TAG)
        }
    }

    /**
     * Returns null when the dialog is null or is not a BottomSheetDialog; initBottomSheet then
     * skips the behavior setup.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? {
        val dialog = dialog
        return if (dialog is BottomSheetDialog) {
            dialog.behavior
        } else {
            null
        }
    }


}

/*
 * Shows a simple confirm dialog from the default layout with the passcode field hidden, and
 * reports presses to a listener interface instead of fragment results. Tag and texts live in
 * companion fields, so setDialogText decides what the next created dialog shows. The callbacks
 * receive the tag from the latest setDialogText call. The listener must be assigned before any
 * button is pressed.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.soltara.tixpluslib.R

class DialogForActivity() : DialogFragment() {

  companion object {
    var mTag = ""
    var mTitle = ""
    var mMessage = ""
    var mPositive = ""
    var mNegative = ""
  }

  /**
   * ダイアログのテキストを設定する
   *
   * @param title = ダイアログのタイトル
   * @param message = ダイアログのメッセージ
   * @param positive = ダイアログのポジティブボタンのテキスト
   * @param negative = ダイアログのネガティブボタンのテキスト
   */
  fun setDialogText(tag:String,title: String, message: String, positive: String, negative: String) {
    mTag = tag
    mTitle = title
    mMessage = message
    mPositive = positive
    mNegative = negative
  }

  /**
   * ダイアログのインタフェースとして構築
   *
   * @property onDialogPositiveClick = ポジティブボタンを押した時の応答
   * @property onDialogNegativeClick = ネガティブボタンを押した時の応答
   */
  interface DialogListenerForActivity {
    /**
     * Both callbacks receive this fragment and the shared mTag.
     */
    fun onDialogPositiveClick(dialog: DialogFragment, tag: String)
    fun onDialogNegativeClick(dialog: DialogFragment, tag: String)
  }

  // コールバックを受け取るためのリスナー
  internal lateinit var listener: DialogListenerForActivity

  override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

    // ビルダーにカスタムレイアウトを適用させる
    val builder = AlertDialog.Builder(requireContext())
    // カスタムダイアログ定義
    val layout = layoutInflater.inflate(R.layout.view_custom_dialog_tix, null)
    // パスコード消す
    val passcodeEditText = layout.findViewById<EditText>(R.id.passcode_edit_text)
    passcodeEditText.visibility = View.GONE

    //ダイアログのtitle、messageそれぞれ設定
    var textView = layout.findViewById<TextViewWrap>(R.id.dialog_title_text)
    textView.text = mTitle
    textView = layout.findViewById(R.id.dialog_message_text)
    textView.text = mMessage

    //ダイアログボタン設定
    var negativeButton = layout.findViewById<TextViewWrap>(R.id.negative_button)
    // An empty text hides its button, so that callback cannot fire.
    if (mNegative == "") {
      negativeButton.visibility = View.GONE
    } else {
      negativeButton.visibility = View.VISIBLE
      negativeButton.text = mNegative
    }
    var positiveButton = layout.findViewById<TextViewWrap>(R.id.positive_button)
    if (mPositive == "") {
      positiveButton.visibility = View.GONE
    } else {
      positiveButton.visibility = View.VISIBLE
      positiveButton.text = mPositive
    }

    // カスタムダイアログにカスタムレイアウトを適用
    builder.setView(layout)
    val dialog = builder.create()
    // ダイアログを表示
    dialog.show()
    // ダイアログ外のタッチの動作無効
    dialog.setCanceledOnTouchOutside(false)
    // Positive dismisses before calling back; negative calls back first, then dismisses.
    positiveButton.setOnClickListener {
      dialog.dismiss()
      // A listener that was never assigned makes this click throw.
      listener.onDialogPositiveClick(this, mTag)
    }
    negativeButton.setOnClickListener {
      listener.onDialogNegativeClick(this, mTag)
      dialog.dismiss()
    }
    return dialog
  }
}

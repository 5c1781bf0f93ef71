/*
 * Shows the library's alert dialogs as a DialogFragment and reports button presses through
 * fragment results. Callers first call setDialogText, which also loads button colours from shared
 * preferences. They may then call setPassCodeNeedFlg and setPassThroughBundle, and finally show.
 * show records the tag, copies the pass-through bundle into the arguments and asks reserveCreate,
 * so a tag is shown at most once at a time. onCreateDialog picks layout and width from the tag and
 * fills it; getDialogTag and getPassThroughBundle read the result bundle back, and onDestroy frees
 * the tag again.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import java.util.HashMap

import jp.soltara.tixpluslib.LocaleUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor

/**
 * Display texts, tag and colours live in the companion object, so every instance shares them and
 * the last setDialogText call decides what the next created dialog shows. Results are sent under
 * optionTag plus a listener key.
 * optionTag, like the tag and pass-through bundle a result carries, is the dialog's own (kept in
 * its arguments), so it outlives a re-created dialog and later dialogs.
 */
class Dialog() : DialogFragment() {

  /**
   * Only instances built this way have arguments, which show and the button handlers read.
   */
  constructor(optionTag: String) : this() {
    arguments = bundleOf(PARAM_OPTION_TAG to optionTag)
  }

  /**
   * A missing key gives an empty string, so the result keys become the bare listener keys.
   */
  private val optionTag: String get() = requireArguments().getString(PARAM_OPTION_TAG).orEmpty()

  companion object {
    const val DIALOG_TAG_WARNING_MESSAGE = "warningMessage" // 警告メッセージアラート
    const val DIALOG_TAG_ERROR = "error" // エラーアラート
    const val DIALOG_TAG_MAINTENANCE = "maintenance" // メンテナンス中アラート
    const val DIALOG_TAG_MIRROR = "mirror" // ミラーリング（鏡）確認アラート
    const val DIALOG_TAG_VACCINE_LOCK = "vaccineLock" // ワクチン接種済みの場合アラート
    const val DIALOG_TAG_CONSUMED = "consumed" // 使用済みアラート
    const val DIALOG_TAG_CANCEL_CONSUMED = "cancelConsumed" // 未使用に戻しアラート
    const val DIALOG_TAG_RECEIVE_TICKETS = "receiveTickets" // チケット受け取りアラート
    const val DIALOG_TAG_VACCINE_REGISTER = "vaccineRegister" // 接種登録アラート
    const val DIALOG_TAG_FACE_PIC = "facePic" // 顔画像選択時
    const val DIALOG_TAG_FACE_PIC_REGISTER = "facePicRegister" // 顔画像登録アラート
    const val DIALOG_TAG_RETURN_TICKET = "returnButtonClick" // チケット返却アラート
    const val DIALOG_TAG_RETURN_PIA = "returnButtonClick" // 照会画面の返却アラート
    const val DIALOG_TAG_RETURN_TICKET_SUCCESS = "returnDistributionSuccess" // チケット返却完了アラート
    const val DIALOG_TAG_RECEIVE_SCHEME_SHARE_TICKETS = "receiveSchemeShareTickets" // スキームQRスキャン時、共有スキームのQR読み取り時
    const val DIALOG_TAG_RECEIVE_SCHEME_DISTRIBUTE_TICKETS = "receiveSchemeDistributeTickets" // スキームQRスキャン時、配布スキームのQR読み取り時

    const val LISTENER_KEY_POSITIVE = "dialog_positive_button"
    const val LISTENER_KEY_NEGATIVE = "dialog_negative_button"

    // The positive result carries the passcode text under this key, and only when the passcode
    // field was visible.
    const val DIALOG_RESULT_INPUT_DATA = "input_data"

    private const val PARAM_DIALOG_TAG = "dialog_tag"
    private const val PARAM_PASS_THROUGH_BUNDLE = "pass_through_bundle"
    private const val PARAM_OPTION_TAG = "option_tag"

    // show sets this from its tag, and getLayoutType and the image choices read it, so it reflects
    // the last show call, even one that reserveCreate refused.
    var mTag = ""
    var mTitle = ""
    var mMessage = ""
    var mPositive = ""
    var mNegative = ""
    // show copies this into the arguments, and setDialogText resets it to null.
    var mPassThroughBundle: Bundle? = null
    var mPassCodeNeed = false
    // setButtonColor fills these colour ints; until then they are 0, which is transparent.
    var mButtonBackgroundColor = 0
    var mButtonTextColor = 0

    // Each tag's flag is true from a granted reserveCreate until onDestroy clears it outside a
    // configuration change; onDestroy of an untagged fragment writes a null key.
    private var isCreated: HashMap<String?, Boolean> = HashMap()


    fun getDialogTag(bundle: Bundle): String? {
      return bundle.getString(PARAM_DIALOG_TAG)
    }

    fun getPassThroughBundle(bundle: Bundle): Bundle? {
      return bundle.getBundle(PARAM_PASS_THROUGH_BUNDLE)
    }

    // Returns true and marks the tag the first time, false while it is still marked. For example,
    // two show calls with "error" before the first dialog is destroyed: the second gets false and
    // nothing is shown.
    fun reserveCreate(tag: String): Boolean {
      // 既に dialog を作成済みなら
      if (isCreated[tag] == true)
        return false

      isCreated[tag] = true
      return true
    }
  }

  /**
   * MAINTENANCE shares the default layout and width; it only centres the message and hides the
   * passcode field.
   */
  enum class DialogLayoutType(val type: Int) {
    SCROLL(0),
    PICTURE(2),
    VACCINE(3),
    DEFAULT(1),
    MAINTENANCE(4),
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

    // The layout follows the shared mTag, not this fragment's own tag.
    val layoutType = getLayoutType()
    val layout = getLayout(layoutType)
    val context: Context = requireContext()
    val width = getLayoutWidth(layoutType)
    val builder = AlertDialog.Builder(context).setView(layout)
    val dialog = builder.create()
    // This must be set before the passcode hint and the vaccine text below read it.
    localeUtil = LocaleUtil(context)
    // It stays null for every layout except DEFAULT, so only there can the positive result carry
    // input data.
    var passcodeEditText: EditText? = null

    if (layoutType == DialogLayoutType.DEFAULT) {
      passcodeEditText = layout.findViewById(R.id.passcode_edit_text)
      passcodeEditText.hint = localeUtil.getLocaleString(R.string.dialog_message_confirm_placeholder)
      passcodeEditText.inputType = InputType.TYPE_CLASS_NUMBER

      if (mPassCodeNeed) {
        passcodeEditText.visibility = View.VISIBLE
      } else {
        passcodeEditText.visibility = View.GONE
      }
    }

    if (layoutType == DialogLayoutType.MAINTENANCE) {
      // メンテナンス時用テキスト変更
      val dialogMessageText = layout.findViewById<TextViewWrap>(R.id.dialog_message_text)
      dialogMessageText.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

      // OKボタンのみ表示のためパスコード入力欄を非表示にする
      layout.findViewById<EditText>(R.id.passcode_edit_text).visibility = View.GONE
    }

    // Only DEFAULT, SCROLL and MAINTENANCE layouts receive mTitle; PICTURE and VACCINE layouts get
    // no title text here.
    when (layoutType) {
      DialogLayoutType.PICTURE -> {
        // 画像をセット
        val imageView = layout.findViewById<ImageView>(R.id.receive_ticket_img)

        // Among PICTURE tags, the three receive tags show the ticket image and the two face
        // picture tags hide it.
        when (mTag) {
          DIALOG_TAG_RECEIVE_SCHEME_SHARE_TICKETS,
          DIALOG_TAG_RECEIVE_SCHEME_DISTRIBUTE_TICKETS,
          DIALOG_TAG_RECEIVE_TICKETS -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.receive_ticket)
          }
          else -> {
            imageView.visibility = View.GONE
          }
        }
      }
      DialogLayoutType.VACCINE -> {
        // ワクチン用画像をセット
        val vaccinateImageView = layout.findViewById<ImageView>(R.id.receive_ticket_img)

        if (mTag == "vaccineRegister") {
          vaccinateImageView.visibility = View.VISIBLE
          vaccinateImageView.setImageResource(R.drawable.vaccine_orange)
        } else {
          vaccinateImageView.visibility = View.GONE
        }

        val vaccinateMessageText =
          layout.findViewById<TextViewWrap>(R.id.dialog_message_text_supple)
        vaccinateMessageText.text =
          localeUtil.getLocaleString(R.string.dialog_message_vaccinate_detail)
      }
      else -> {
        // 以外はタイトルテキストを設定する
        var dialogTitleText = layout.findViewById<TextViewWrap>(R.id.dialog_title_text)
        dialogTitleText.text = mTitle
      }
    }

    var dialogMessageText = layout.findViewById<TextViewWrap>(R.id.dialog_message_text)
    dialogMessageText.text = mMessage

    // ネガティブ
    var negativeButton = layout.findViewById<TextViewWrap>(R.id.negative_button)
    // An empty label hides the button, so its listener below cannot fire.
    if (mNegative.isEmpty()) {
      negativeButton.visibility = View.GONE
    } else {
      negativeButton.visibility = View.VISIBLE
      negativeButton.text = mNegative
    }
    negativeButton.setOnClickListener {
      // The key is optionTag plus the listener key, so option tag "buy" gives
      // "buydialog_negative_button". The bundle holds the fragment tag and the pass-through bundle
      // taken from this instance's arguments, not from the shared field.
      this.setFragmentResult(
        optionTag + LISTENER_KEY_NEGATIVE,
        bundleOf(
          PARAM_DIALOG_TAG to tag,
          PARAM_PASS_THROUGH_BUNDLE to requireArguments().getBundle(PARAM_PASS_THROUGH_BUNDLE)
        )
      )
      dialog.dismiss()
    }

    // ポジティブ
    var positiveButton = layout.findViewById<TextViewWrap>(R.id.positive_button)
    if (mPositive.isEmpty()) {
      positiveButton.visibility = View.GONE
    } else {
      positiveButton.visibility = View.VISIBLE
      positiveButton.text = mPositive
      // A 100 px corner radius turns any button up to 200 px tall into a pill shape.
      positiveButton.background = makeOriginalShape(100F, mButtonBackgroundColor)
      positiveButton.setTextColor(mButtonTextColor)
    }
    positiveButton.setOnClickListener {
      val result = bundleOf(
        PARAM_DIALOG_TAG to tag,
        PARAM_PASS_THROUGH_BUNDLE to requireArguments().getBundle(PARAM_PASS_THROUGH_BUNDLE)
      )

      // Visibility is checked at click time, so a hidden passcode field never adds input data.
      if (passcodeEditText?.visibility == View.VISIBLE) {
        result.putString(DIALOG_RESULT_INPUT_DATA, passcodeEditText?.text.toString())
      }
      this.setFragmentResult(optionTag + LISTENER_KEY_POSITIVE, result)
      dialog.dismiss()
    }

    // The window is sized after show, with width from getLayoutWidth and height wrapping content;
    // the transparent background lets the layout's own shape show.
    dialog.show()
    dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Only outside taps are blocked from dismissing; back press is not changed here.
    dialog.setCanceledOnTouchOutside(false)

    return dialog
  }

  /**
   * onCreateDialog creates this for each dialog, and reading it earlier throws.
   */
  private lateinit var localeUtil: LocaleUtil

  /**
   * ダイアログのレイアウトを取得
   * @param type = DEFAULT, MAINTENANCE, SCROLL, PICTURE, VACCINE
   * @return View
   */
  private fun getLayout(type: DialogLayoutType): View {
    var inflater = layoutInflater
    val layout = when (type) {
      DialogLayoutType.SCROLL -> R.layout.view_scroll_custom_dialog_tix
      DialogLayoutType.PICTURE -> R.layout.view_custom_dialog2_tix
      DialogLayoutType.VACCINE -> R.layout.view_custom_dialog_vaccine_tix
      else -> R.layout.view_custom_dialog_tix
    }

    // The view is inflated without a parent, so the window size set in onCreateDialog governs its
    // width.
    return inflater.inflate(layout, null)
  }

  /**
   * レイアウトの種類をダイアログタグから判定する
   * @return DialogLayoutType
   */
  private fun getLayoutType(): DialogLayoutType {
    // Any tag not listed, such as error or consumed, falls to DEFAULT, the only layout with a
    // passcode field.
    return when (mTag) {
      DIALOG_TAG_WARNING_MESSAGE -> DialogLayoutType.SCROLL
      DIALOG_TAG_MAINTENANCE -> DialogLayoutType.MAINTENANCE
      DIALOG_TAG_VACCINE_REGISTER -> DialogLayoutType.VACCINE
      DIALOG_TAG_FACE_PIC_REGISTER,
      DIALOG_TAG_FACE_PIC,
      DIALOG_TAG_RECEIVE_TICKETS,
      DIALOG_TAG_RECEIVE_SCHEME_SHARE_TICKETS,
      DIALOG_TAG_RECEIVE_SCHEME_DISTRIBUTE_TICKETS -> DialogLayoutType.PICTURE
      else -> DialogLayoutType.DEFAULT
    }
  }

  /**
   * ダイアログの幅を取得する (ダイオログのレイアウト別)
   * @param type = ダイアログのレイアウト(DEFAULT, MAINTENANCE, SCROLL, PICTURE, VACCINE)
   * @returns Int
   */
  private fun getLayoutWidth(type: DialogLayoutType): Int {

    val res = when (type) {
      DialogLayoutType.SCROLL -> R.dimen.scroll_custom_dialog_width
      DialogLayoutType.PICTURE -> R.dimen.custom_dialog2_width
      DialogLayoutType.VACCINE -> R.dimen.custom_dialog_vaccine_width
      else -> R.dimen.custom_dialog_width
    }

    // getDimension returns pixels as a float and toInt truncates, so 300.75 becomes 300.
    return requireContext().resources.getDimension(res).toInt()
  }

  /**
   * ボタンの形状を作成する
   * @param radius = 角丸の半径
   * @param color = ボタンの色
   * @returns Drawable
   */
  private fun makeOriginalShape(radius: Float, @ColorInt color: Int): Drawable {
    val shape = GradientDrawable()
    shape.mutate()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = radius
    shape.setColor(color)
    return shape
  }

  /**
   * ボタンの配色を設定する
   * @param context = Context
   */
  private fun setButtonColor(context: Context) {
    // サイン色を取得、設定がなければ黒色指定とする
    val preferences = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
    // If the key is absent, DefaultProjectColor's code is used; a stored empty string falls back
    // to black. A non-empty value gets "#" prepended, so it must be hex such as "FF0000", or
    // parseColor throws.
    var color = preferences?.getString("main_button_background", DefaultProjectColor.BACKGROUND.code)
    if (color.isNullOrEmpty()) {
      mButtonBackgroundColor = context.resources.getColor(R.color.black_tix, context.theme)
    } else {
      mButtonBackgroundColor = Color.parseColor("#${color}")
    }

    // サブの配色も設定
    color = preferences?.getString("main_button_text", DefaultProjectColor.TEXT.code)
    // The text colour follows the same rule, falling back to white.
    if (color.isNullOrEmpty()) {
      mButtonTextColor = context.resources.getColor(R.color.white_tix, context.theme)
    } else {
      mButtonTextColor = Color.parseColor("#${color}")
    }
  }

  /**
   * Releases the reservation that show took, keyed by this fragment's tag.
   */
  override fun onDestroy() {
    super.onDestroy()
    // A dialog destroyed for a configuration change is re-created at once and keeps its reservation.
    if (activity?.isChangingConfigurations == true) return
    isCreated[tag] = false // タグを false にして、またダイアログ作成可能にする
  }

  /**
   * ダイアログのテキストを設定
   * @param title = ダイアログのタイトル
   * @param message = ダイアログのメッセージ
   * @param positive = ダイアログのポジティブボタンのテキスト
   * @param negative = ダイアログのネガティブボタンのテキスト
   */
  fun setDialogText(title: String, message: String, positive: String, negative: String, context:Context) {
    // This overwrites the shared texts for the next dialog and resets the passcode flag and
    // pass-through bundle. setPassCodeNeedFlg and setPassThroughBundle must therefore come after
    // this call and before show.
    mTitle = title
    mMessage = message
    mPositive = positive
    mNegative = negative
    mPassCodeNeed = false
    mPassThroughBundle = null
    // Button colours are re-read from preferences on every call.
    setButtonColor(context)
  }

  /**
   * ダイアログの入力フォームを設定する
   * @param need =  false: 非表示, true: 表示
   */
  fun setPassCodeNeedFlg(need: Boolean) {
    mPassCodeNeed = need
  }

  /**
   * ダイアログの回答時に受け取るオプションのバンドルを設定
   * @param bundle
   */
  fun setPassThroughBundle(bundle: Bundle) {
    mPassThroughBundle = bundle
  }

  override fun show(manager: FragmentManager, tag: String?) {
    // A null tag throws here. mTag is set before the reservation check, so a refused call still
    // changes it.
    mTag = tag!!
    // The shared bundle goes into this instance's arguments so results keep it after re-creation;
    // with no arguments (no-arg constructor) nothing is stored.
    arguments?.putBundle(PARAM_PASS_THROUGH_BUNDLE, mPassThroughBundle)
    // The dialog is shown only if reserveCreate grants the tag; otherwise the call does nothing
    // more.
    if (reserveCreate(tag))
      super.show(manager, tag)
  }
}

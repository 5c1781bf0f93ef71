/*
 * Serves as the shared base for ticket page fragments, sitting between the subclass's view model
 * and its dialogs, a memocolle web sheet and a send flow. It caches the subclass's view model and
 * the order number in onCreateView, which must run before onViewCreated, because onViewCreated
 * subscribes to that view model's events. Cancel events become confirmation dialogs, and each
 * dialog is built with dialogOptionTag so that its positive-button result comes back to the one
 * listener registered in onViewCreated. That listener branches on the dialog's tag and then either
 * calls back into the view model or sets a result and pops the back stack.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

abstract class TicketPageBaseFragment : BaseFragment() {

    /**
     * Set back to false on each onResume; nothing in this class reads it.
     */
    var callOtherApp = false

    /**
     * Every Dialog below is constructed with this value, and the positive-button result key in
     * onViewCreated is built from it, so both must change together.
     */
    private val dialogOptionTag = "TicketPageBaseFragment"
    private lateinit var ticketPageBaseViewModel: TicketPageBaseViewModel
    /**
     * Read from the "orderNo" argument; when the arguments or the key are missing, null.toString()
     * stores the literal text "null".
     */
    lateinit var orderNo: String
    private lateinit var observer: CustomLifecycleObserver

    abstract val viewModel: TicketPageBaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit field is filled here for onViewCreated and the handlers to use, so a
        // subclass that overrides onCreateView must still call super.
        ticketPageBaseViewModel = viewModel
        orderNo = arguments?.getString("orderNo").toString()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun onPrivilegeButtonClick(tickets: Tickets) {
        // A missing user id is a null String?, which the URL template later turns into the text
        // "null".
        val userId: String? = util.preferences.getString("emtg_key_user_id", "")
        val projectCode: String = util.preferences.getString(
            "emtg_project_code",
            ""
        ).toString()
        val sdkHost: String = util.preferences.getString("emtg_KEY_SDK_HOST", "").toString()

        // A flag of 1 always opens the memocolle page with type=lc. Otherwise the ticket's own
        // privilege URL is used, and if it is null or empty the memocolle page is used with a type
        // chosen by project code.
        val source = when (tickets.mst_ticket_is_new_memocolle) {
            1 -> "${sdkHost}${util.getLocaleString(R.string.memocolle_url)}${projectCode}?type=lc"
            else -> {
                when {
                    tickets.mst_ticket_privilege_url.isNullOrEmpty() -> {
                        val sourceName: String = if (projectCode == "kobukuro") {
                            "mc&sid=kobukuro"
                        } else {
                            "aws"
                        }
                        "${sdkHost}${util.getLocaleString(R.string.memocolle_url)}${projectCode}?type=${sourceName}"
                    }
                    else -> tickets.mst_ticket_privilege_url
                }
            }
        }

        // The query is moved behind the added parameters. For example, "h/p?type=aws" with concert
        // 5, user u and lang ja becomes "h/p?concert_id=5&user_id=u&type=aws&lang_code=ja". Any
        // text after a second '?' is dropped.
        val sources = source.split('?')
        val queryParam = if (sources.size > 1 && sources[1].isNotEmpty()) {
            "&${sources[1]}"
        } else {
            ""
        }
        val langCode: String? = util.preferences.getString("emtg_key_lang_code", "")
        val url = sources[0] + "?concert_id=${tickets.mst_concert_id}&user_id=${userId}${queryParam}&lang_code=${langCode}"
        val webView = WebViewBottomSheet()
        val bundle = webView.getDefaultArguments(url, util.getLocaleString(R.string.modal_memocolle))
        // The flag is stored under a key read from a localized resource, in the same bundle as the
        // URL and title.
        bundle.putBoolean(util.getLocaleString(R.string.is_displaying_memocolle), true)
        webView.arguments = bundle
        webView.show(parentFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        callOtherApp = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view model event opens its matching handler below, and all three are bound to the
        // view lifecycle so they stop when the view is destroyed.
        ticketPageBaseViewModel.onSendButton.observe(
            viewLifecycleOwner,
            EventObserver(::onSendButtonClick)
        )
        ticketPageBaseViewModel.onTicketSendCancelButtonClick.observe(
            viewLifecycleOwner,
            EventObserver(::showTicketSendCancelButtonDialog)
        )
        ticketPageBaseViewModel.onTicketSendCanceled.observe(
            viewLifecycleOwner,
            EventObserver(::showTicketSendCanceledDialog)
        )

        // The dialog tag is compared with the same localized strings that the show methods below
        // pass as the dialog tag, so those resources and the tags passed to show must stay in
        // step.
        setFragmentResultListener(dialogOptionTag + "dialog_positive_button") { _, bundle ->
            val passThroughBundle = Dialog.getPassThroughBundle(bundle)
            val dialogTag = Dialog.getDialogTag(bundle)

            if (dialogTag == util.getLocaleString(R.string.blur_button_trading_cancel) ||
                dialogTag == util.getLocaleString(R.string.blur_button_shared_cancel) ||
                dialogTag == util.getLocaleString(R.string.blur_button_distribution_cancel)
            ) {
                // The BlurButtonInfo is rebuilt from the bundle written in
                // showTicketSendCancelButtonDialog, and the !! reads throw if that bundle lacks
                // the ids, tguard id or order number.
                if (passThroughBundle != null) {
                    ticketPageBaseViewModel.onTicketSendCancelButtonPositive(
                        TicketPageBaseViewModel.BlurButtonInfo(
                            position = passThroughBundle.getInt(util.getLocaleString(R.string.bundle_key_ticket_position)),
                            tag = passThroughBundle.getInt(util.getLocaleString(R.string.bundle_key_ticket_dialog_tag)),
                            tkids = passThroughBundle.getIntArray(util.getLocaleString(R.string.bundle_key_ticket_target_ids))!!,
                            tguardId = passThroughBundle.getString(util.getLocaleString(R.string.bundle_key_ticket_tguard_id))!!,
                            cid = passThroughBundle.getInt(util.getLocaleString(R.string.bundle_key_ticket_cid)),
                            precedeId = passThroughBundle.getInt(util.getLocaleString(R.string.bundle_key_ticket_precede_id)),
                            orderNo = passThroughBundle.getString(util.getLocaleString(R.string.bundle_key_ticket_order_no))!!
                        )
                    )
                }
            } else if (dialogTag == util.getLocaleString(R.string.blur_trading_canceled) ||
                dialogTag == util.getLocaleString(R.string.blur_shared_canceled) ||
                dialogTag == util.getLocaleString(R.string.blur_distribution_canceled)
            ) {
                // Once a cancel is done, the parent is told it has ended and this page closes.
                setFragmentResult(util.getLocaleString(R.string.fragment_result_distribution_cancel_end), Bundle())
                parentFragmentManager.popBackStack()
            } else if (dialogTag == util.getLocaleString(R.string.dialog_tag_return_cloak)) {
                if (passThroughBundle != null) {
                    // The position comes from the bundle set in showReturnCloakDialog.
                    ticketPageBaseViewModel.returnCloak(passThroughBundle.getInt(util.getLocaleString(R.string.bundle_key_ticket_position)))
                }
            } else if (dialogTag == util.getLocaleString(R.string.dialog_tag_return_cloak_finish)) {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_return_cloak), Bundle())
                parentFragmentManager.popBackStack()
            }
        }
        // Registered on the parent manager rather than this fragment, so it catches a result set
        // by a sibling fragment under that key.
        parentFragmentManager.setFragmentResultListener(util.getLocaleString(R.string.modal_qr_fragment), viewLifecycleOwner) { _, _ ->
            // The QR modal has closed: ask the list to reload and leave this page
            setFragmentResult(util.getLocaleString(R.string.fragment_result_request_list_load), Bundle())
            parentFragmentManager.popBackStack()
        }
    }

    private fun onSendButtonClick(tkid: String) {
        // A new observer is created and added to the lifecycle on every send click.
        // The one before is removed first, as the new one takes over the same result key.
        if (::observer.isInitialized) lifecycle.removeObserver(observer)
        observer = CustomLifecycleObserver(
            requireActivity().activityResultRegistry,
            this,
        )
        lifecycle.addObserver(observer)
        // Here the observer is already registered with the lifecycle when the send web view starts
        // for this order and ticket.
        observer.startSendWebView(orderNo, tkid)
    }

    private fun showTicketSendCancelButtonDialog(event: TicketPageBaseViewModel.BlurButtonInfo) {
        // Any tkids count above one picks the plural message.
        val isMulti = event.tkids.size > 1
        // event.tag holds a string resource id; an id outside the three cancel tags gives an empty
        // message, yet the dialog is still shown.
        val message = when (event.tag) {
            R.string.blur_button_trading_cancel -> {
                util.getLocaleString(
                    if (isMulti) {
                        R.string.dialog_message_trade_cancel_multi
                    } else {
                        R.string.dialog_message_trade_cancel
                    }
                )
            }
            R.string.blur_button_shared_cancel -> {
                util.getLocaleString(
                    if (isMulti) {
                        R.string.dialog_message_share_cancel_multi
                    } else {
                        R.string.dialog_message_share_cancel
                    }
                )
            }
            R.string.blur_button_distribution_cancel -> {
                util.getLocaleString(
                    if (isMulti) {
                        R.string.dialog_message_distribute_cancel_multi
                    } else {
                        R.string.dialog_message_distribute_cancel
                    }
                )
            }
            else -> ""
        }

        // The keys must match the ones read back in the positive-button listener, or its !! reads
        // fail.
        val bundle = bundleOf(
            util.getLocaleString(R.string.bundle_key_ticket_position) to event.position,
            util.getLocaleString(R.string.bundle_key_ticket_dialog_tag) to event.tag,
            util.getLocaleString(R.string.bundle_key_ticket_target_ids) to event.tkids,
            util.getLocaleString(R.string.bundle_key_ticket_tguard_id) to event.tguardId,
            util.getLocaleString(R.string.bundle_key_ticket_cid) to event.cid,
            util.getLocaleString(R.string.bundle_key_ticket_precede_id) to event.precedeId,
            util.getLocaleString(R.string.bundle_key_ticket_order_no) to event.orderNo,
        )
        val dialog = Dialog(dialogOptionTag)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_confirm),
            message,
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext(),
        )
        dialog.setPassThroughBundle(bundle)

        // The localized text of event.tag becomes the dialog tag, which is what the listener
        // compares against.
        dialog.show(parentFragmentManager, util.getLocaleString(event.tag))
    }

    /**
     * Only a finish notice with an OK button is shown, with no title or negative text; its OK
     * result pops the page in the listener.
     */
    private fun showTicketSendCanceledDialog(eventTag: Int) {
        val message = when (eventTag) {
            R.string.blur_trading_canceled -> util.getLocaleString(R.string.dialog_message_trade_cancel_finish)
            R.string.blur_shared_canceled -> util.getLocaleString(R.string.dialog_message_share_cancel_finish)
            R.string.blur_distribution_canceled -> util.getLocaleString(R.string.dialog_message_distribute_cancel_finish)
            else -> ""
        }
        val dialog = Dialog(dialogOptionTag)
        dialog.setDialogText(
            "",
            message,
            util.getLocaleString(R.string.button_ok),
            "",
            requireContext(),
        )

        dialog.show(parentFragmentManager, util.getLocaleString(eventTag))
    }

    fun checkWarningMessageShow(ticket: Tickets): Boolean {
        // Returns true only while the warning has not been marked shown (flag 0) and has text. For
        // example, a flag of 1 or a null message gives false.
        return if (ticket.warning_message_showed == 0 && !ticket.warning_message.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }

    fun showReturnCloakDialog(dialogTag: String, position: Int) {
        // Both start as empty_string, so an unmatched tag shows an empty message with no cancel
        // text.
        var message = R.string.empty_string
        var negativeText = R.string.empty_string
        when (dialogTag) {
            util.getLocaleString(R.string.dialog_tag_return_cloak) -> {
                message = R.string.dialog_message_cloak_return
                negativeText = R.string.button_cancel
            }
            util.getLocaleString(R.string.dialog_tag_return_cloak_finish) -> {
                // The finish dialog has no cancel text, so only OK is offered.
                message = R.string.dialog_message_cloak_return_finish
            }
        }
        val dialog = Dialog(dialogOptionTag)
        dialog.setDialogText(
            "",
            util.getLocaleString(message),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(negativeText),
            requireContext(),
        )
        val bundle = bundleOf(
            util.getLocaleString(R.string.bundle_key_ticket_position) to position
        )
        dialog.setPassThroughBundle(bundle)
        // Shown under the caller's tag, so only the two return-cloak tags reach a branch in the
        // listener.
        dialog.show(parentFragmentManager, dialogTag)
    }

    /**
     * Passes the list straight to the view model's onSent, with no change to the element type.
     */
    fun <E> updateSentUserTicket(tickets: List<E>) {
        ticketPageBaseViewModel.onSent(tickets)
    }
}

/*
 * A bottom sheet that pages through the tickets named by the orderNo and branchNoList arguments
 * and answers its caller with a fragment result under "gate_pass". A recognised stamp on any page
 * makes the view model enter every ticket, then sends isStamped true and closes. The close button
 * and a cancel send false, so the caller hears one answer for each way out. The list is built in
 * onCreateView and reaches the adapter once onViewCreated starts observing.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

/**
 * The gate pass of a smart ticket, opened from its gate pass button: the gate stamp pressed on it
 * lets every ticket of the pass in at once. Every way out reports "gate_pass" to the smart ticket.
 */
class GatePassFragment : BaseBottomSheet() {
    private val gatePassViewModel: GatePassViewModel by viewModels()
    private lateinit var mAdapter: GatePassAdapter

    val stampedListener = object : BaseStampView.StampedListener {
        override fun onStamped(isManual: Boolean) {
            // The entries are made before the result is sent and the sheet is closed.
            gatePassViewModel.consumeAll()
            setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to true))
            dismiss()
        }

        // Left empty because the sheet closes on a stamp instead of marking the page.
        override fun setStampImage(isStamped: Boolean) {}

        override fun setStampVisibility(visibility: Boolean) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_gate_pass, container, false)
        // A missing argument becomes the text "null" here, not an empty string.
        val orderNo = arguments?.getString("orderNo").toString()
        val branchNoList = arguments?.getIntegerArrayList("branchNoList") ?: arrayListOf()
        // Must be set here, before the observer added in onViewCreated uses it.
        mAdapter = GatePassAdapter(gatePassViewModel, this)
        val viewPager = root.findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = mAdapter
        // Runs before the observer exists; LiveData delivers the latest list when observing
        // starts.
        gatePassViewModel.generateList(orderNo, branchNoList)
        root.findViewById<View>(R.id.indicator).visibility = View.GONE
        val indicator = root.findViewById<TabLayout>(R.id.indicator2)
        indicator.visibility = View.VISIBLE
        // An empty tab configuration makes the TabLayout show one indicator per page.
        TabLayoutMediator(indicator, viewPager) { _, _ -> }.attach()
        root.findViewById<TextView>(R.id.header_title).text = util.getLocaleString(R.string.button_gate_pass)
        root.findViewById<TextView>(R.id.enter_message).text = util.getLocaleString(R.string.enter_announce)
        root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE
        // the header and its prompt take the entry sheets' colours, as the stamp sheet's do
        val scene = FragmentUtil.Scene.STAMP_CHECK
        val headerColor = util.getNavigationColor(util.getProjectBackgroundColor(scene), scene)
        listOf(R.id.navigation_main_layout, R.id.enter_message).forEach { root.findViewById<View>(it).setBackgroundColor(headerColor) }
        listOf(R.id.header_title, R.id.enter_message, R.id.custom_close_button)
            .forEach { root.findViewById<TextView>(it).setTextColor(util.getNavigationTextColor(scene)) }
        root.findViewById<TextView>(R.id.custom_close_button).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // dismiss does not call onCancel, so this path and onCancel never both send a
                // result.
                setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to false))
                dismiss()
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gatePassViewModel.gatePassTickets.observe(viewLifecycleOwner) { mAdapter.submitList(it) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or a tap outside cancels the sheet and reports that no stamp was made.
        setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to false))
    }

    companion object {
        const val TAG = "gate_pass"
        const val FRAGMENT_RESULT_STAMP = "isStamped"
    }
}

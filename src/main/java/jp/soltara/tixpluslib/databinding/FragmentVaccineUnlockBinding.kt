/*
 * View binding for the vaccine unlock screen: inflate builds the layout, and the constructor finds
 * the navigation bar and ticket pager includes once. lifecycleOwner and viewModel are only stored;
 * no view is bound to them here.
 */
package jp.soltara.tixpluslib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel

/** fragment_vaccine_unlock */
class FragmentVaccineUnlockBinding private constructor(val root: View) {
    val includeNavigationBar = TicketNavigationBarBinding(root.findViewById(R.id.include_navigation_bar))
    val includeViewPager = TicketViewPagerBinding(root.findViewById(R.id.include_view_pager))
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: VaccineUnlockViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVaccineUnlockBinding =
            FragmentVaccineUnlockBinding(inflater.inflate(R.layout.fragment_vaccine_unlock, parent, attachToParent))
    }
}

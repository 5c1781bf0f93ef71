package app.ui.delegates;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.fragment.MainTabsFragment;
import app.menu.ScannerFragment;
import app.webview.ModalWebFragment;
import app.webview.SimpleWebFragment;

import collect.ReadOnlyMap;

import controls.ControlViewLayoutManager;

import jp.soltara.tixpluslib.FragmentUtil;
import jp.soltara.tixpluslib.ticket.QRShareActivity;
import jp.soltara.tixpluslib.ticket.QRShareFragment;
import jp.soltara.tixpluslib.ticket.ShareDialogFragment;
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment;
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment;
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment;

import timber.log.Timber;

import player.PlayerApi;

import trackselection.TrackOverrides;
import trackselection.TrackParams;

import util.MediaUtil;
import util.MimeTypeUtil;

/**
 * One listener class serves many views: kind picks the action, and target must be the type that
 * branch casts it to or the click throws ClassCastException. Kinds 0 to 18 are matched explicitly;
 * any other value treats target as a ModalWebFragment.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Stays 0 when the fragment has no tabs, so the click then goes to the first page.
        int page = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    // Runs after clearing so the icon matches the now-empty field; nothing at all
                    // happens when no EditText is attached.
                    delegate.refreshIconState();
                }

                return;
            case 1:
                DropdownEndIconDelegate dropdown = (DropdownEndIconDelegate) target;
                dropdown.toggleDropdown();
                return;
            case 2:
                ((com.google.android.exoplayer2.ui.d_2) target).getClass();
                return;
            case 3:
                com.google.android.exoplayer2.ui.d_2 owner = ((com.google.android.exoplayer2.ui.d_2.a_2) target).this$0$;
                PlayerApi player = owner.K;
                if (player != null) {
                    TrackParams trackParams = player.getTrackParams();
                    ReadOnlyMap overrideMap = trackParams.overrides.byGroup;
                    // Filtering works on a copy, so the map held by the current params is never
                    // modified.
                    HashMap map = new HashMap<>(overrideMap);
                    Iterator iterator = map.values().iterator();

                    // Drop every override whose track type is 1
                    while (iterator.hasNext()) {
                        TrackOverrides.Entry selectionOverride = (TrackOverrides.Entry) iterator.next();
                        // Only the first format of each group decides the group's track type.
                        if (MimeTypeUtil.trackTypeOf(selectionOverride.group.formats[0].mimeType) == 1) {
                            iterator.remove();
                        }
                    }

                    TrackOverrides selectionOverride = new TrackOverrides(map);
                    // Type 1 is also removed from the disabled set, so afterwards neither an
                    // override nor a disable applies to that type.
                    HashSet set = new HashSet<>(trackParams.disabledTypes);
                    set.remove(1);
                    PlayerApi playerAgain = owner.K;
                    int flag = MediaUtil.SDK_LEVEL;
                    // toBuilder keeps every other setting of the current params; only overrides
                    // and disabled types change.
                    playerAgain.setTrackParams(trackParams.toBuilder().withOverrides(selectionOverride).withDisabledTypes(set).build());
                    String autoText = owner.getResources().getString(R.string.exo_track_selection_auto);
                    owner.d0.b[1] = autoText;
                    owner.f0.dismiss();
                }

                return;
            case 4:
                com.google.android.exoplayer2.ui.d_2.f_2 holder = (com.google.android.exoplayer2.ui.d_2.f_2) target;
                int adapterPosition = holder.getAdapterPosition();
                owner = holder.this$0;
                // Rows 0 and 1 each pass a different value to c; any other row only dismisses f0.
                if (adapterPosition == 0) {
                    owner.c(owner.e0);
                } else if (adapterPosition == 1) {
                    owner.c(owner.j0);
                } else {
                    owner.f0.dismiss();
                }

                return;
            case 5:
                ControlViewLayoutManager controller = (ControlViewLayoutManager) target;
                // Hide callbacks are reset on every click; a view whose id matches neither
                // overflow button does nothing more.
                controller.resetHideCallbacks();
                if (view.getId() == R.id.exo_overflow_show) {
                    controller.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controller.overflowHideAnimator.start();
                }

                return;
            case 6:
                FragmentUtil.onContainerClick(view, (FrameLayout) target);
                return;
            case 7:
                QRShareActivity.handleClick((QRShareActivity) target, view);
                return;
            case 8:
                QRShareFragment.handleClick((QRShareFragment) target, view);
                return;
            case 9:
                ShareDialogFragment.handleClick((ShareDialogFragment) target, view);
                return;
            case 10:
                TicketListParentFragment.onReloadClick((TicketListParentFragment) target, view);
                return;
            case 11:
                GatePassFragment.handleClick((GatePassFragment) target, view);
                return;
            case 12:
                TicketPageFragment.onReturnListClick((TicketPageFragment) target, view);
                return;
            case 13:
                QRCheckFragment.onCloseClicked((QRCheckFragment) target, view);
                return;
            case 14:
                StampCheckFragment.onCloseClicked((StampCheckFragment) target, view);
                return;
            case 15:
                VaccineUnlockFragment.onCloseClick((VaccineUnlockFragment) target, view);
                return;
            case 16:
                MainTabsFragment fragment = (MainTabsFragment) target;
                int index = fragment.currentIndex;
                if (fragment.hasTabs()) {
                    int size = fragment.tabs.size();
                    // With 3 tabs and index 2, next is 3, not below the size, so page becomes 0;
                    // from index 0 it becomes 1.
                    int next = index + 1;
                    // Wrap around to the first page after the last one
                    if (size <= next) {
                        page = next - size;
                    } else {
                        page = next;
                    }
                }
                fragment.goToPage(page);
                return;
            case 17:
                ScannerFragment scanner = (ScannerFragment) target;
                boolean torchEnabled = scanner.torchEnabled;
                // The field, the button's selected state and the torch all derive from the same
                // previous value, so they stay in step.
                scanner.torchEnabled = !torchEnabled;
                scanner.binding.torchButton.setSelected(!torchEnabled);
                // スキャナーのトーチ機能をOn/Offする
                if (!torchEnabled) {
                    scanner.binding.scannerView.barcodeView.setTorch(true);
                } else {
                    scanner.binding.scannerView.barcodeView.setTorch(false);
                }

                return;
            case 18:
                SimpleWebFragment fragment1 = (SimpleWebFragment) target;
                fragment1.getClass();
                Object[] args = new Object[0];
                Logger.INSTANCE.debug("closeKnob click!", args);
                // getActivity returns null once the fragment is detached, and finishing is skipped
                // then.
                if (fragment1.getActivity() != null) {
                    fragment1.getActivity().finish();
                }

                return;
            default:
                ((ModalWebFragment) target).getActivity().onBackPressed();
                return;
        }
    }

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

package app.ui.delegates;

import android.view.View;

import app.fragment.MainTabsFragment;
import app.menu.ScannerFragment;
import app.webview.ModalWebFragment;
import app.webview.SimpleWebFragment;

import timber.log.Timber;

/**
 * One listener class serves many views: kind picks the action, and target must be the type that
 * branch casts it to or the click throws ClassCastException. Kinds 16 to 18 are matched explicitly;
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
                    scanner.binding.barcodeView.getBarcodeView().setTorch(true);
                } else {
                    scanner.binding.barcodeView.getBarcodeView().setTorch(false);
                }

                return;
            case 18:
                SimpleWebFragment webFragment = (SimpleWebFragment) target;
                webFragment.getClass();
                Timber.d("closeKnob click!");
                // getActivity returns null once the fragment is detached, and finishing is skipped
                // then.
                if (webFragment.getActivity() != null) {
                    webFragment.getActivity().finish();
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

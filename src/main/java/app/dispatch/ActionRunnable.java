package app.dispatch;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;


public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The parameter order is value, type, target, unlike the field order.
     */
    public ActionRunnable(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                TypefaceLoader.Callback receiver = (TypefaceLoader.Callback) target;
                receiver.onTypefaceFailed(value);
                return;
            }
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View sheetView = (View) sideSheetBehavior.p.get();
                // With no sheet view available the call does nothing.
                if (sheetView != null) {
                    sideSheetBehavior.z(sheetView, value, false);
                }
                return;
            }
            default: {
                // Every type other than 0 and 1 scrolls the target list to the position value.
                ((androidx.recyclerview.widget.RecyclerView) target).scrollToPosition(value);
                return;
            }
        }
    }
}

package app.dispatch;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import home.HomePanel$Callback;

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
                // Every type other than 0 and 1 lands here, so the target must be a
                // HomePanel$Callback.
                HomePanel$Callback callback = (HomePanel$Callback) target;
                callback.this$0.controller.view.update(value);
                return;
            }
        }
    }
}

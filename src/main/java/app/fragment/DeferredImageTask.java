package app.fragment;

import android.widget.ImageView;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;
import app.billing.BillingController;

/**
 * Types 0 and 1 set an image resource on an ImageView. Any other type drives a BillingController.
 */
public final class DeferredImageTask implements Runnable {

    public final int type;
    public final Object target;
    public final int value;

    /**
     * value is the image resource for types 0 and 1 and a controller code otherwise. target must
     * match the cast for its type.
     */
    public DeferredImageTask(int imageResId, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = imageResId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 : {
                ImageView view = (ImageView) target;
                view.setImageResource(value);
                if (view instanceof TopCropImageView) {
                    // Resets a TopCropImageView to the top after the image changes.
                    view.setScrollY(0);
                }
                break;
            }
            case 1 : {
                ImageView view = (ImageView) target;
                view.setImageResource(value);
                if (view instanceof TopCropImageView) {
                    view.setScrollY(0);
                }
                break;
            }
            default : {
                BillingController controller = ((BillingController.Callback) target).controller;
                // 値に応じてコントローラの状態とコマンドを切り替える
                if (value != -3 && value != -2) {
                    if (value != -1) {
                        if (value == 1) {
                            controller.setState(1);
                            controller.sendCommand(1);
                        }
                    } else {
                        controller.sendCommand(-1);
                        controller.release();
                    }
                } else if (value != -2) {
                    controller.setState(3);
                } else {
                    controller.sendCommand(0);
                    controller.setState(2);
                }
            }
        }
    }
}

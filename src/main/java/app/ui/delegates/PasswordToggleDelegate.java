package app.ui.delegates;

import com.google.android.material.internal.CheckableImageButton;

/**
 * setUp only clears listeners; it sets no icon, click handling or animation.
 */
public final class PasswordToggleDelegate extends EndIconDelegate {
    @Override
    public final void setUp() {
        com.google.android.material.textfield.a_2 layout = this.endLayout;
        // The long-click listener is cleared on the view and again through IconHelper, so neither
        // keeps an old handler.
        layout.o = null;
        CheckableImageButton iconView = layout.g_5;
        iconView.setOnLongClickListener(null);
        IconHelper.setIconOnLongClickListener(iconView, null);
    }

    public PasswordToggleDelegate(com.google.android.material.textfield.a_2 layout) {
        super(layout);
    }
}

/*
 * Animator listener that hides the bottom-navigation overlay in the given container when an
 * animation ends. The start, cancel and repeat callbacks do nothing.
 */
package app.ui.callbacks;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import jp.co.jalmevel.emtgapp.R;

/**
 * アニメーション終了後に、指定されたコンテナ内のオーバーレイビューを非表示にするアニメーションリスナーです。
 */
public final class OverlayHideAnimatorListener implements Animator.AnimatorListener {
	public final ViewGroup container;

	public OverlayHideAnimatorListener(ViewGroup container) {
		this.container = container;
	}

	@Override
	public final void onAnimationEnd(android.animation.Animator animation) {
		// The view is looked up when the animation ends, and a missing view is skipped. GONE also
		// frees its layout space. Android calls onAnimationEnd after a cancel as well, so a
		// cancelled animation also hides the overlay.
		View overlay = container.findViewById(R.id.bottom_nav_overlay);
		if (overlay != null) {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationStart(android.animation.Animator animation) {
		// NOP
	}

	@Override
	public final void onAnimationCancel(android.animation.Animator animation) {
		// NOP
	}

	@Override
	public final void onAnimationRepeat(android.animation.Animator animation) {
		// NOP
	}
}

package app.ui.delegates;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.BaseShapeDrawable;
import shape.ShapeModel;

/**
 * Shape drawable whose state carries a cutout rectangle; the clip subclass draws the shape
 * everywhere except inside that rectangle.
 */
public class CutoutShapeDrawable extends BaseShapeDrawable {

    public CutoutShapeState state;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Drawable mutate() {
        // mutate gives this drawable its own state object, but the copy constructor shares the
        // same cutoutBounds RectF with the old state.
        state = new CutoutShapeState(state);
        return this;
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        RectF bounds = state.cutoutBounds;
        // Invalidates only on a real change, so repeated calls with equal bounds cause no redraw.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            this.invalidateSelf();
        }
    }

    public CutoutShapeDrawable(BaseShapeDrawable.State shapeState) {
        super(shapeState);
    }

    public static final class CutoutShapeState extends BaseShapeDrawable.State {
        public final RectF cutoutBounds;

        public CutoutShapeState(ShapeModel model, RectF cutoutBounds) {
            super(model);
            this.cutoutBounds = cutoutBounds;
        }

        public CutoutShapeState(CutoutShapeState other) {
            super(other);
            cutoutBounds = other.cutoutBounds;
        }

        @Override
        public final Drawable newDrawable() {
            // Always returns the clipping subclass, bound to this very state instance.
            CutoutClipDrawable cutoutShapeDrawable = new CutoutClipDrawable(this);
            cutoutShapeDrawable.state = this;
            cutoutShapeDrawable.invalidateSelf();
            return cutoutShapeDrawable;
        }
    }

    @TargetApi(18)
    public static final class CutoutClipDrawable extends CutoutShapeDrawable {
        @Override
        public final void drawShape(Canvas canvas) {
            // An empty rectangle skips clipping. save and restore keep the clip from affecting
            // later drawing on the same canvas.
            if (state.cutoutBounds.isEmpty()) {
                super.drawShape(canvas);
            } else {
                canvas.save();
                canvas.clipOutRect(state.cutoutBounds);
                super.drawShape(canvas);
                canvas.restore();
            }

        }

        public CutoutClipDrawable(BaseShapeDrawable.State shapeState) {
            super(shapeState);
        }
    }
}

/*
 * Holds a position, an index and a scale factor.
 */
package app.fragment;

public class ScaleInfo {

    public int x;
    public int y;

    public int index;

    public float scale;

    // インデックスの取得
    public int getIndex() {
        return index;
    }

    // 画像比率を取得
    public float getScale() {
        return scale;
    }

    // 画像が改変されているかの判断
    public boolean isScaled() {
        // This is an exact float test: any value but exactly 1 counts as scaled.
        return scale != 1;
    }
}

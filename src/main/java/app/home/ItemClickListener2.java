package app.home;

import android.view.View;

/**
 * On click, it hands the stored row x to notifyItemSelected.
 */
public final class ItemClickListener2 implements View.OnClickListener{
    public final VaccineAdapter adapter;
    public final int position;

    public ItemClickListener2(VaccineAdapter $adapter, int cid) {
        adapter = $adapter;
        position = cid;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemSelected(position);
    }

}

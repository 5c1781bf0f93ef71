/*
 * Full-screen pager over the image list handed over by PhotoDetailFragment, opened at the selected
 * index. Each page is a PhotoPageFragment made by ImagePagerAdapter in the child fragment manager,
 * so a page's load callback reaches this fragment as its parent to release the postponed enter
 * transition. PagePositionListener tracks the shown page in currentItem and reports it to the
 * target fragment, and EnterSharedElementCallback maps the shared element to that page's image.
 * currentItem is saved with the instance state and, on restore, reported to the target as well.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.layouts.FragmentPhotoViewerBinding;
import app.fragment.BaseFragmentWithToolbar;
import app.listener.ViewerFragmentListener;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.R;

/**
 * フォトの一覧＋スタックを表示しているリスト
 */
public class PhotoViewerFragment extends BaseFragmentWithToolbar implements ViewerFragmentListener {

    /**
     * Kept across view re-creation, which is why page listeners are cleared before one is added.
     */
    public FragmentPhotoViewerBinding binding;

    /**
     * The target fragment set by the opener; page indices go back to it through onActivityResult.
     */
    public Fragment photoListFragment;

    // 表示中のページ位置
    public int currentItem = 0;

    /**
     * FragmentのViewを構築して返還して返します。
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // 初回生成.
        if (binding == null) {
            // DataBindingでViewを構築.
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.photo_detail_fullscreen_layout, container, false);
        }

        // 引数より呼び出し元Fragmentを特定.
        if (getArguments() != null) {
            photoListFragment = getTargetFragment();
            currentItem  = getArguments().getInt("photo_detail_selecte_item_position");
        }

        if(savedInstanceState != null){
                // On restore the saved page wins over the argument and is reported to the target
                // at once, so the list's selectedPosition matches; the enter transition is not
                // postponed in this case.
                currentItem = savedInstanceState.getInt("current_item_position");
                // 詳細の表示位置を変更させる
                final Intent intent = new Intent();
                // 表示位置を渡す.
                intent.putExtra("photo_hullscreen_item_position", currentItem);
                // 結果をセット.
                photoListFragment.onActivityResult(getTargetRequestCode(),Activity.RESULT_OK, intent);
        }else{
            // Held until a page's ImageLoadCallback reports its load finished, whether or not it
            // succeeded.
            postponeEnterTransition();
        }

        // Viewの設定.
            ArrayList<ImageData> imageList = new ArrayList<>();
            // Without arguments the pager gets an empty list.
            if (getArguments() != null) {
                imageList = (ArrayList<ImageData>) getArguments().getSerializable("image_list");
            }

            final ImagePagerAdapter adapter =
                    new ImagePagerAdapter(getChildFragmentManager());
            adapter.imageList = imageList;
            binding.viewPager.setAdapter(adapter);
            // Set after the adapter, so the pager opens on the selected image rather than on page
            // 0.
            binding.viewPager.setCurrentItem(currentItem);

        // ページが変更された場合のリスナーをセットする.
        final PagePositionListener pageChangeListener = new PagePositionListener(this);
        // The binding outlives the view, so the last view's listener is dropped first.
        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.addOnPageChangeListener(pageChangeListener);



        // 閉じるボタンのリスナー登録.
        binding.closeButton.setOnClickListener(new CloseClickListener(this));

        setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_only_captions_from_grid_detail));

        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
        setEnterSharedElementCallback(new EnterSharedElementCallback(this));

        // 今表示しているFragmentのViewを返す
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, where it overrides the position from the arguments.
        outState.putInt("current_item_position",currentItem);

    }

    /**
     * 選択された画像を1枚ずつ表示するためのAdapterクラス
     */
    public final class ImagePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public ArrayList<ImageData> imageList;

        public ImagePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // imageList is assigned right after construction, before setAdapter, so it is set when
            // the pager first asks for the count.
            return imageList.size();
        }

        @Override
        public Fragment getItem(final int position) {
              // Each call builds a fresh page carrying only its ImageData;
              // FragmentStatePagerAdapter saves the state of pages it drops and may call this
              // again when they return.
              PhotoPageFragment fragment = new PhotoPageFragment();
              Bundle bundle = new Bundle();
              bundle.putSerializable("images_data", imageList.get(position));
              fragment.setArguments(bundle);
              return fragment;
        }
    }

}

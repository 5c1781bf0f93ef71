/*
 * Builds the photo grid for one titled, dated group and opens a clicked photo in
 * PhotoViewerFragment with a shared-element transition. newInstance packs title, date and images
 * into arguments. onCreateView reads them and lays the images out in a repeating 12-slot pattern
 * on a 3-column grid, filling positionMap and imageList as it goes. A click sets selectedPosition
 * and opens the viewer with this fragment as target. The viewer reports page changes back through
 * onActivityResult, and ExitSharedElementCallback and layoutChangeListener use selectedPosition
 * with positionMap to find and scroll to the matching cell. The binding survives view re-creation,
 * while the adapter is rebuilt each time.
 */
package app.home;

import timber.log.Timber;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layouts.ListItemBaseBinding;
import app.dispatch.ActionRunnable;
import app.event.PushEvent;
import app.event.RxBus;
import app.fragment.BaseFragmentWithToolbar;
import app.fragment.ScaleInfo;
import app.listener.OnItemClickListener;
import app.listener.ReloadListener;
import app.ui.callbacks.ApiResponseConsumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.co.jalmevel.emtgapp.R;

/**
 * フォトの一覧＋スタックを表示しているリスト
 */
public class PhotoDetailFragment extends BaseFragmentWithToolbar implements ReloadListener {

    /**
     * Given to the viewer through setTargetFragment; onActivityResult only accepts calls that
     * carry it, which PagePositionListener and the viewer's restore path do by passing
     * getTargetRequestCode().
     */
    private static final int REQUEST_CODE_DETAIL = 10001;

    /**
     * Kept after onDestroyView, so a fragment coming back from the back stack reuses the same
     * views and only detaches the root from its old parent.
     */
    public ListItemBaseBinding binding;

    /**
     * Recreated on every onCreateView; ExitSharedElementCallback scrolls it to the selected cell.
     */
    public GridLayoutManager gridLayoutManager = null;
    public PhotoAdapter adapter = null;
    /**
     * Counts images placed as the second child of a grouped cell, so that the running slot number
     * stays equal to the image index plus 1.
     */
    public int photoCount = 0;
    /**
     * Grid items shown by the adapter; cleared and refilled on each rebuild, and handed to a new
     * adapter through replaceItems.
     */
    public final ArrayList<ScaleInfo> items = new ArrayList<>();
    /**
     * Replaced from the arguments in onCreateView; if that yields null, the rebuild is skipped.
     */
    public ArrayList<ImageData> images = new ArrayList<>();

    // 詳細画面に渡す画像リスト
    public final ArrayList<ImageData> imageList = new ArrayList<>();
    /**
     * Raw map from a 1-based image number (Integer) to the adapter index of the cell showing it.
     * Both images of a grouped cell map to the same index, for example images 2 and 3 both map to
     * 1.
     */
    public final HashMap positionMap = new HashMap();
    /**
     * The viewer opened by the last click; it gets imageList and the selected index as arguments.
     */
    public PhotoViewerFragment detailFragment;

    /**
     * Zero-based index of the chosen image in imageList; set on click and by onActivityResult when
     * the viewer changes page.
     */
    public int selectedPosition = 0;

    public String title;
    /**
     * Expected as yyyy/MM/dd hh:mm:ss, with dashes allowed in place of slashes; shown reformatted,
     * or as is when it does not parse.
     */
    public String date;

    /** The push-event subscription made in the constructor; onDestroy disposes it. */
    public Disposable pushSubscription;

    public PhotoDetailFragment() {
        // イベントを購読する
        pushSubscription = ((Subject) RxBus.instance.subject).ofType(PushEvent.class).subscribe(new ApiResponseConsumer(this, 2));
    }

    /**
     * DetailFragmentの起動
     * @param title fragmentのタイトル
     * @param date 日付データ
     * @param images 画像データ
     * @return 生成したFragment
     */
    public static PhotoDetailFragment newInstance(String title, String date, ArrayList<ImageData> images) {
        // The argument keys must match those onCreateView reads back; the image list goes in as a
        // Serializable, which is why ImageData implements Serializable.
        final PhotoDetailFragment instance = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putString("photo_detail_title", title);
        args.putString("photo_detail_date", date);
        args.putSerializable("photo_detail_images", images);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PagePositionListener and PhotoViewerFragment call this directly, each with an Intent
        // holding the page index, which becomes selectedPosition.
        if(requestCode == REQUEST_CODE_DETAIL) {
            selectedPosition =  data.getIntExtra("photo_hullscreen_item_position",0);
        }
    }

    /**
     * FragmentのViewを構築して返還して返します。
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Timber.d("savedInstanceState=" + savedInstanceState);

        // Fragment引数を取得.
        if (getArguments() != null) {
            // Arguments are reread on every view creation, so coming back from the back stack
            // rebuilds the grid from the same image list.
            title = getArguments().getString("photo_detail_title");
            date = getArguments().getString("photo_detail_date");
            images = (ArrayList<ImageData>) getArguments().getSerializable("photo_detail_images");
        }

        // 初回生成.
        if (binding == null) {
            // DataBindingでViewを構築.
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.photo_content_detail_layout, container, false);

            // ツールバーを設定.
            binding.subtitle.setText(title);
            // Both patterns are applied with Locale.ENGLISH, so the weekday comes out as an
            // English abbreviation, upper-cased below (for example SUN).
            String textFormat = "yyyy/MM/dd hh:mm:ss";
            String dateTitle = "yyyy.MM.dd EEE";
            // An empty or null date is shown without parsing.
            if (TextUtils.isEmpty(date)) {
                binding.title.setText(date);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                SimpleDateFormat sdf = new SimpleDateFormat(textFormat, Locale.ENGLISH);
                try {
                    // Dashes become slashes first, so both separators match textFormat; the same
                    // formatter is then switched to dateTitle to print the parsed value.
                    Date d = sdf.parse(date.replace("-", "/"));
                    sdf.applyPattern(dateTitle);
                    sb.append(sdf.format(d).toUpperCase());
                } catch (ParseException e) {
                    // When parsing fails, the raw date string is shown instead.
                    sb.clear();
                    sb.append(date);
                }
                binding.title.setText(sb);
            }
            binding.icon.setOnClickListener(new BackClickListener(this));
        } else {
            // 既に構築済みのViewを再利用.
            // 設定済みのViewを削除.
            final ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            // A reused root may still sit in the previous container; the framework adds the
            // returned view itself, and a view that already has a parent cannot be added again.
            if (parent != null)
                parent.removeView(binding.getRoot());
        }

        // インスタンス再開の判定
        if (savedInstanceState == null) {
            Timber.d("fragment start!");
        } else {
            Timber.d("fragment resume!");
        }


        // Gridのレイアウトを設定.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Three columns with per-item spans from GridSpanSizeLookup; the 12-slot pattern below
        // depends on this width to fill whole rows.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // onDestroyView nulls the adapter, so each view creation builds a new one and attaches it
        // to the kept RecyclerView.
        if (adapter == null) {
            adapter = new PhotoAdapter(getContext(), inflater, this);
            adapter.columnCount = 3;
            adapter.replaceItems(items);
            adapter.listener = itemClickListener;
            binding.recyclerView.setAdapter(adapter);
        }

        // Full rebuild: every derived collection is cleared first, so a repeated onCreateView does
        // not append duplicates.
        if (images != null) {
            photoCount = 0;
            items.clear();
            positionMap.clear();
            adapter.clearItems(); // Clear the adapter of items
            imageList.clear();

            final ArrayList<ScaleInfo> photos = new ArrayList<>();
            for (int i = 0; i < images.size(); i++){
                // 各グループ内のアイテム数を取得
                int itemCount = items.size() + photoCount; // 一覧の実体数を追加
                // 実体を含む現在のリスト数を取得
                int currentCount = (itemCount + photos.size());
                // items is empty throughout the loop, so position = photoCount + photos.size() +
                // 1. Each image either adds one cell or increments photoCount, so position is
                // always i + 1. Example: at i = 2, photos holds 2 cells and photoCount is 0,
                // giving 3.
                int position = currentCount + 1;
                // Slots repeat every 12 on 3 columns. Slot 1 (span 2) with the pair 2 and 3 fills
                // a row, slots 4 to 9 fill two rows, and the pair 10 and 11 with slot 12 (span 2)
                // fills the fourth. Slots 3 and 11 never get their own cell.
                switch (position % 12) {
                    case 0:
                    case 1:
                        // SpanSize 2
                        String imageUrlSingle = images.get(i).imageUrl;
                        // The PhotoGridItem arguments are URL, slot, span, child count and view
                        // type.
                        photos.add(new PhotoGridItem(imageUrlSingle, position, 2, 2, 1));

                        // リストのデータにも追加
                        imageList.add(images.get(i));
                        break;
                    case 2:
                    case 10: {
                        // SpanSize 1 (Nested RecyclerView with up to 2 items)
                        ArrayList<ScaleInfo> children = new ArrayList<>();
                        String imageUrlSingle1 = images.get(i).imageUrl;
                        children.add(new PhotoGridItem(imageUrlSingle1, position, 1, 1, 4));

                        // リストのデータにも追加
                        imageList.add(images.get(i));

                        String imageUrlSingle2 = "";
                        // The next image, if any, becomes the second child with slot currentCount
                        // + 2, which is i + 2; its own iteration then lands on slot 3 or 11 and
                        // only counts it.
                        int index = i + 1;
                        if (index < images.size()) {
                            imageUrlSingle2 = images.get(index).imageUrl;
                            children.add(new PhotoGridItem(imageUrlSingle2, currentCount + 2, 1, 1, 4));
                            // リストのデータにも追加
                            imageList.add(images.get(index));
                        }

                        // 要素1個の時のURL
                        String currentImageUrl = images.get(i).imageUrl;
                        // The parent cell shows the first image's URL, spans one column and
                        // records its child count, which is 1 when this was the last image.
                        PhotoGridItem parent = new PhotoGridItem(currentImageUrl, position, 1, children.size(), 2);
                        parent.children = children;
                        photos.add(parent);
                        break;
                    }
                    case 3:
                    // The positionMap entry after the switch still records this image, pointing at
                    // the grouped cell from the previous iteration, because photos.size() - 1 is
                    // unchanged.
                    case 11:
                        // 前のグループで追加済みの画像のためカウントのみ増やす
                        photoCount++;
                        break;
                    default:
                        // SpanSize 1
                        String imageUrl = images.get(i).imageUrl;
                        photos.add(new PhotoGridItem(imageUrl, position, 1, 1, 4));

                        // リストのデータにも追加
                        imageList.add(images.get(i));
                        break;
                }

                // positionMapにマッピング情報を追加
                positionMap.put(i + 1, (photos.size() - 1));
            }
            // 一覧データが存在しない場合は表示しない
            if(!photos.isEmpty()) {
                // 表示一覧の更新
                items.addAll(photos);
                // The adapter was cleared above, so the indices in photos are the adapter
                // positions stored in positionMap.
                adapter.addItems(photos);
                binding.recyclerView.invalidate();
            }
        }

        // The exit transition is inflated only once per instance, while the shared-element
        // callback below is replaced on every view creation.
        if (getExitTransition() == null) {
            setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_from_grid_detail));
        }

        setExitSharedElementCallback(new ExitSharedElementCallback(this));
        // Held until startPostponedEnterTransition runs, which ThumbnailLoadCallback does once the
        // selected cell's thumbnail load ends.
        postponeEnterTransition();

        // 今表示しているFragmentのViewを返す
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
        // Clean up references
        if (adapter != null) {
            // The adapter holds this fragment's itemClickListener, so the link is cut before the
            // adapter is dropped; the next onCreateView then attaches a fresh adapter.
            adapter.listener = null; // Remove listener
            adapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus holds no finished screen and delivers it no more events.
        pushSubscription.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
    }

    /**
     * Built once per instance and handed to each new adapter in onCreateView.
     */
    public final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onScaleChanged(int position, boolean isScaled) {

        }

        @Override
        public void onItemClick(int position, View view) {
            // スクロール位置合わせ用の選択されたitemのpositionを保持,positionが１開始の為、1マイナスする
            selectedPosition = position - 1;

            // FragmentManagerの取得.
            final FragmentManager fragmentManager = getFragmentManager();
            // FragmentTransactionの開始.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // 共通要素アニメーションの共有指定
            fragmentTransaction.setReorderingAllowed(true);
            // Reordering is allowed so the viewer's postponed enter transition can run. The
            // clicked view goes in under its own transition name, and EnterSharedElementCallback
            // later maps the first name to the current page's image.
            String transitionName = view.getTransitionName();
            // Add the selected view as a shared element
            fragmentTransaction.addSharedElement(view, transitionName);

            // 要素をリストより選択されたFragmentに保持させる
            ArrayList<ImageData> list = imageList;
            // imageList keeps the images in their original order, so the zero-based
            // selectedPosition indexes the clicked image there.
            int itemPosition = selectedPosition;
            // 新しいFragmentの準備
            // 遷移先Fragmentを選択されたデータを保持した状態で生成する.
            detailFragment = new PhotoViewerFragment();
            // Makes this fragment the viewer's target, so the viewer's getTargetFragment and
            // getTargetRequestCode route page changes back here with REQUEST_CODE_DETAIL.
            detailFragment.setTargetFragment(PhotoDetailFragment.this,REQUEST_CODE_DETAIL);
            Bundle bundle = new Bundle();

            bundle.putSerializable("image_list",list);
            // The viewer reads both keys in its onCreateView and opens its pager on itemPosition.
            bundle.putInt("photo_detail_selecte_item_position",itemPosition);
            detailFragment.setArguments(bundle);

            // fragmentを設定.
            fragmentTransaction.replace(R.id.photoListFrame, detailFragment, PhotoViewerFragment.class.getSimpleName());
            // backStackに追加.
            fragmentTransaction.addToBackStack(PhotoViewerFragment.class.getSimpleName());
            // transactionを実行.
            fragmentTransaction.commit();
        }

        @Override
        public void onItemAction(int position) {

        }
    };

    /**
     * ViewがActivityに表示された時に呼ばれます。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding, and so the RecyclerView, survives view re-creation; removing first keeps
        // the same listener from being registered twice.
        binding.recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        binding.recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 選択されたitemが表示されていなければその位置へスクロールさせるリスナー.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft
                , int oldTop, int oldRight, int oldBottom) {
            // Runs once, on the first layout after the view is created or re-created.
            binding.recyclerView.removeOnLayoutChangeListener(this);
            // LayoutManagerを取得.
            RecyclerView.LayoutManager layoutManager =  binding.recyclerView.getLayoutManager();
            // selectedPosition is zero-based and the keys are 1-based, hence + 1; a missing key
            // falls back to cell 0. Example: selectedPosition 4 reads key 5, which maps to index
            // 3.
            Object mapped = positionMap.get(selectedPosition + 1);
            String index = mapped == null ? "" : mapped.toString();
            int pos = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);

            // A cell that is not laid out gives null and counts as not visible.
            View item = layoutManager.findViewByPosition(pos);
            boolean visible = false;
            if (item != null) {
                // completelyVisible and acceptEndPointInclusion are both true, so a cell that
                // touches an edge counts as visible but one cut off does not; the vertical flag
                // only copies this result.
                final boolean isHorizontallyVisible = layoutManager.isViewPartiallyVisible(item, true, true);
                final boolean isVerticallyVisible = isHorizontallyVisible;
                visible = isHorizontallyVisible && isVerticallyVisible;
            }

            // 位置の変更
            if(!visible){
                // Posted so it runs after the current layout pass, with the cell index and the
                // RecyclerView.
                binding.recyclerView.post(new ActionRunnable(pos,2,binding.recyclerView));
            }
        }
    };

}

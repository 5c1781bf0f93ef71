/*
 * Shows one image of the viewer pager full-screen. It reads its ImageData from the images_data
 * argument and starts a WrapGlide load whose callback releases the parent's postponed transition.
 * It then sets the zoom, the transition name and the caption.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.layouts.PhotoPageFragmentBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * フォトだけを表示するためのFragmentクラス
 */
public class PhotoPageFragment extends Fragment {

    public PhotoPageFragmentBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.photo_detail_fullscreen_content, container, false);

        ImageData image = null;

        if (getArguments() != null) {
            image = (ImageData) getArguments().getSerializable("images_data");
        }

        String imageUrl = image.imageUrl;
        WrapGlide glide = new WrapGlide(getContext());
        // The callback calls startPostponedEnterTransition on the parent fragment when the load
        // ends either way; the parent is the viewer, because pages live in its child fragment
        // manager.
        glide.load(imageUrl, new ImageLoadCallback(this));
        glide.updateImageSignature(WrapGlide.CacheDuration.HOUR_6);
        glide.loadInto(binding.photoView);


        binding.photoView.setTransitionName(image.imageUrl);
        // The maximum is raised to 4 before setScale(4), so the requested zoom does not exceed the
        // limit.
        binding.photoView.setMaximumScale(4);
        binding.photoView.setScale(4,binding.photoView.getRight() / 2,binding.photoView.getBottom() / 2, false);

        binding.descriptionText.setText(image.description);
        return binding.getRoot();
    }

}

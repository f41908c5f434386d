/*
 * Shows entry and exit parking pictures in a swipeable pager, and two radio buttons switch between
 * them. onCreate reads both URL lists from the arguments. onViewCreated first checks a radio,
 * whose listener fills pageViews, and only then attaches the adapter that serves those same views.
 * Each check rebuilds pageViews with one zoomable Fresco view per URL and refreshes the pager. The
 * toolbar title shows the current position out of the total only when the list holds more than one
 * picture.
 */
package com.hikvision.park.park.picture;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hikvision.imageviewplus.view.ImageViewPlus;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.List;

public class ParkPictureFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rb_park_in_picture)
    RadioButton mRbParkInPicture;
    @BindView(R.id.rb_park_out_picture)
    RadioButton mRbParkOutPicture;

    Unbinder unbinder;
    /**
     * Read from the arguments under park_in_picture and park_out_picture; either may be null or
     * empty, and updateRadioChecked treats both cases alike.
     */
    private List<String> parkInPictures;
    private List<String> parkOutPictures;

    /**
     * Its contents are replaced in place by loadPictures, so the adapter's reference to this list
     * stays valid across switches.
     */
    private final List<View> pageViews = new ArrayList<>();
    private PicturePagerAdapter adapter;


    /**
     * 加载图片
     */
    private void loadPictures(List<String> pictures) {
        // Clearing first drops the pages of the previously selected list; each URL then gets its
        // own inflated item whose drawee view is handed to the enclosing ImageViewPlus through
        // attachDraweeView.
        pageViews.clear();
        for (String pictureUrl : pictures) {
            ImageViewPlus imageView = (ImageViewPlus) LayoutInflater.from(requireContext()).inflate(R.layout.rv_item_park_picture, null);
            SimpleDraweeView draweeView = imageView.findViewById(R.id.simple_draw_view);
            ImageRequestBuilder req = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pictureUrl));
            // Progressive rendering lets progressive JPEGs show in rising quality while they
            // download.
            req.setProgressiveRenderingEnabled(true);
            ImageRequest request = req.build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setImageRequest(request);
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                // Only this callback acts; the others are empty overrides. For a 1920 by 1080
                // picture the ratio is 1920/1080 ≈ 1.78, so the view's height follows its width at
                // that proportion.
                @Override
                public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                    // Match the view's aspect ratio to the loaded image
                    draweeView.setAspectRatio((float) info.getWidth() / (float) info.getHeight());
                }

                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }

            });
            draweeView.setController(controller.build());
            imageView.attachDraweeView(draweeView);
            pageViews.add(imageView);
        }
        // The adapter is null on the first call, which comes from updateRadioChecked before
        // setupViewPager creates it; once attached, it reads the already filled pageViews.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(0);
        // With 3 pictures the title is formatted with 1 and 3; with one picture or none it is
        // cleared to an empty string.
        String currentRatioTotal = pageViews.size() > 1 ? getString(R.string.park_picture_current_ratio_total_d_d, 1, pageViews.size()) : "";
        setToolbarTitle(currentRatioTotal);
    }

    /**
     * The page listener keeps the title in step with swiping: selecting position 1 of 4 formats it
     * with 2 and 4, since positions are zero-based.
     */
    private void setupViewPager() {
        adapter = new PicturePagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageViews.size() > 1) {
                    setToolbarTitle(getString(R.string.park_picture_current_ratio_total_d_d, position + 1
                            , pageViews.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Checks the entry radio when entry pictures exist, otherwise the exit radio when exit
     * pictures exist, and setChecked fires checkChanged, which loads the matching list. Both
     * radios are made visible only when both lists have content. If neither list has content,
     * nothing is checked and the pager stays empty.
     */
    private void updateRadioChecked() {
        if (parkInPictures != null && parkInPictures.size() > 0 && parkOutPictures != null && parkOutPictures.size() > 0) {
            mRbParkInPicture.setVisibility(View.VISIBLE);
            mRbParkInPicture.setChecked(true);
            mRbParkOutPicture.setVisibility(View.VISIBLE);
            return;
        }

        if (parkInPictures != null && parkInPictures.size() > 0) {
            mRbParkInPicture.setVisibility(View.VISIBLE);
            mRbParkInPicture.setChecked(true);
            return;
        }

        if (parkOutPictures != null && parkOutPictures.size() > 0) {
            mRbParkOutPicture.setVisibility(View.VISIBLE);
            mRbParkOutPicture.setChecked(true);
        }

    }

    /**
     * Unchecked events are ignored, so a switch loads only the list of the newly checked radio.
     */
    @OnCheckedChanged({R.id.rb_park_in_picture, R.id.rb_park_out_picture})
    public void checkChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_park_in_picture:
                if (checked) {
                    loadPictures(parkInPictures);
                }
                break;
            case R.id.rb_park_out_picture:
                if (checked) {
                    loadPictures(parkOutPictures);
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both lists stay null, so no radio is checked and no pictures load.
        if (getArguments() != null) {
            parkInPictures = getArguments().getStringArrayList("park_in_picture");
            parkOutPictures = getArguments().getStringArrayList("park_out_picture");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park_picture, container, false);
        // Released in onDestroyView, so the bound views are not held after the view is gone.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: checking a radio fills pageViews before any adapter exists, and
        // setupViewPager then attaches an adapter that reads them.
        updateRadioChecked();
        setupViewPager();
    }

    /**
     * Serves the prebuilt views from pageViews directly, and each view is its own page key, which
     * isViewFromObject compares by identity.
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, which is
         * needed because switching lists replaces every view.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; it stays in pageViews, so swiping back adds
            // the same instance again.
            container.removeView((View) object);
        }
    }
}

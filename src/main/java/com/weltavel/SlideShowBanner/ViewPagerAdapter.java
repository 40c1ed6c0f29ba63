/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per SliderUtils entry, loading
 * each URL through Glide. Pages are built in instantiateItem and removed in destroyItem. Each
 * page's key object is the ImageView itself, which is why isViewFromObject compares by identity.
 */
package com.weltavel.SlideShowBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltavel.R;

import java.util.List;

/**
 * Satu halaman per SliderUtils, tiap halaman menampilkan gambarnya.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<SliderUtils> sliderImg;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read live, so adding or removing entries needs notifyDataSetChanged on this
        // adapter before the pager sees them.
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        SliderUtils utils = sliderImg.get(position);
        // The no_image drawable shows while the image loads and replaces it if loading fails.
        Glide.with(context)
                .load(utils.getSliderImageUrl())
                .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.no_image))
                .into(imageView);

        container.addView(imageView);
        // Returning the view as the key lets destroyItem cast it back and remove it from the
        // container.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows one slider image in a fragment whose URL travels in the fragment's arguments bundle.
 */
package com.weltavel._sliders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltavel.R;

public class FragmentSlider extends Fragment {

    // metode statis baru untuk membuat objek dan lulus data string
    private static final String ARG_PARAM1 = "params";
    private String imageUrls;
    /**
     * Stores the URL under ARG_PARAM1, the "params" key that SliderPagerAdapter also reads, so the
     * URL stays with the arguments when the system re-creates the fragment.
     */
    public static FragmentSlider newInstance(String url){
        FragmentSlider fragment = new FragmentSlider();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageUrls = getArguments().getString(ARG_PARAM1);
        View view = inflater.inflate(R.layout.fragment_slider_item, container, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.img);
        // Glide loads the URL into the img view with no placeholder or error image.
        Glide.with(getActivity())
                .load(imageUrls)
                .into(imageView);
        return view;

    }


}

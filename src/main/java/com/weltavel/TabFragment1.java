/*
 * Builds the home tab, which has three parts: a promo image slider with page dots, a horizontal
 * list of popular categories, and a two-column grid of newest items. The slider is filled by one
 * Volley GET whose JSON array becomes the pager pages, with one dot per page. Each list starts
 * with a Retrofit call for index 0. Later pages are requested when its adapter fires its load-more
 * listener, using the current list size as the index. Each adapter shares its backing list with
 * this fragment, so every append or removal here must be followed by an adapter notify call.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.weltavel.BarangTerbaru.BarangTerbaruAdapter;
import com.weltavel.BarangTerbaru.BarangTerbaruModel;
import com.weltavel.KategoriTerpopular.KategoriTerpopularAdapter;
import com.weltavel.KategoriTerpopular.KategoriTerpopularModel;
import com.weltavel.SlideShowBanner.CustomVolleyRequest;
import com.weltavel.SlideShowBanner.SliderUtils;
import com.weltavel.SlideShowBanner.ViewPagerAdapter;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabFragment1 extends Fragment {

    /**
     * One indicator dot per slider page. dotscount stays 0 until the promo response has built the
     * pager.
     */
    private int dotscount;
    private ImageView[] dots;
    /**
     * Promo endpoint. It must answer with a JSON array whose objects each carry an "image_url"
     * string.
     */
    String request_url = "http://store.example/storeapp/android/promo";
    /**
     * Slider pages in response order. ViewPagerAdapter reads this list.
     */
    List<SliderUtils> sliderImg;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    LinearLayout sliderDotspanel;
    RequestQueue rq;
    Context mContext;


    RecyclerView recyclerView;
    RecyclerView recyclerView_barang_terbaru;
    KategoriTerpopularAdapter adapter;
    BarangTerbaruAdapter adapter_barang_terbaru;
    ProgressBar loading, mProgressBar;
    Context context;
    Api api;
    /**
     * Backing lists shared with the two adapters. Their sizes are also the next load-more index,
     * and a "load" placeholder is appended while a page is in flight.
     */
    List<KategoriTerpopularModel> kategoris;
    List<BarangTerbaruModel> terbarus;
    String  TAG = "TabFragment1  - ";


    public TabFragment1() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root_view = inflater.inflate(R.layout.tab_fragment_1, container, false);

        mContext = getContext();

        //for load image
        rq = CustomVolleyRequest.getInstance(getContext()).getRequestQueue();
        sliderImg = new ArrayList<>();

        viewPager = (ViewPager) root_view.findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) root_view.findViewById(R.id.SliderDots);

        // Volley delivers the response on the main thread, which is busy running this method, so
        // the page listener below is registered before any pages or dots exist.
        sendRequest();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot, then marks the selected one. For example, with 3 pages and
                // position 2, dots 0 to 2 become inactive and then dot 2 becomes active.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonactive_dot));
                }

                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //end load image


        //kategoris  terpopular
        context = getContext();
        recyclerView = root_view.findViewById(R.id.recycler_view);
        mProgressBar = root_view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        kategoris = new ArrayList<>();

        adapter = new KategoriTerpopularAdapter(getContext(), kategoris);
        adapter.setLoadMoreListener(new KategoriTerpopularAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the insert to a later main-thread pass, so the placeholder notify
                // is not issued from inside the adapter callback that asked for more.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size is read before loadMore appends its placeholder. With 10
                        // categories shown, index 10 is requested and the placeholder becomes item
                        // 10.
                        int index = kategoris.size();
                        loadMore(index);

                        Log.e(TAG, " Response =  " + index);

                    }
                });
            }
        });

        recyclerView.setHasFixedSize(true);
        // Single horizontal row, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // Retrofit service used by all four load methods. It is assigned again later in this
        // method before the second list loads.
        api = ServiceGenerator.createService(Api.class);
        // First page. Its items are appended without a placeholder.
        load(0);





        //barang terbaru
        recyclerView_barang_terbaru = root_view.findViewById(R.id.recycler_view_barang_terbaru);
        mProgressBar = root_view.findViewById(R.id.progress_barang_terbaru);
        mProgressBar.setVisibility(View.VISIBLE);
        terbarus = new ArrayList<>();

        adapter_barang_terbaru = new BarangTerbaruAdapter(getContext(), terbarus);
        adapter_barang_terbaru.setLoadMoreListener(new BarangTerbaruAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = terbarus.size();
                        loadMoreBarangTerbaru(index);

                        Log.e(TAG, " Response =  " + index);

                    }
                });
            }
        });

        recyclerView_barang_terbaru.setHasFixedSize(true);
        // Newest items are laid out two per row.
        recyclerView_barang_terbaru.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView_barang_terbaru.setNestedScrollingEnabled(true);
        recyclerView_barang_terbaru.setFocusable(false);
        recyclerView_barang_terbaru.setAdapter(adapter_barang_terbaru);
        recyclerView_barang_terbaru.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadBarangTerbaru(0);


        return root_view;

    }

    /**
     * Loads one page without a placeholder. Errors are only logged, and the adapter's more-data
     * flag stays unchanged.
     */
    private void load(int index) {
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {



            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {

                if (response.isSuccessful()){
                    // Retrofit runs this callback on the main thread, so the shared list and
                    // adapter can be changed here directly.
                    kategoris.addAll(response.body());
                    adapter.notifyDataChanged();
                }else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });

    }

    /**
     * Shows a placeholder row while the page at index loads, then swaps it for the results. Any
     * empty, failed or non-successful reply turns off further load-more calls.
     */
    private void loadMore(int index){

        //add a "load" placeholder, so the adapter shows a progress bar at the bottom
        kategoris.add(new KategoriTerpopularModel("load"));
        // Only the new last position is announced, so existing rows are not rebound.
        adapter.notifyItemInserted(kategoris.size() - 1);

        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if(response.isSuccessful()){
                    //remove the placeholder in the last position, so we will not have blank item
                    kategoris.remove(kategoris.size() -1);

                    List<KategoriTerpopularModel> result = response.body();
                    // An empty page means the server has no more data. The placeholder is already
                    // gone, so the list returns to its earlier size.
                    if (result.size() > 0){
                        kategoris.addAll(result);

                    }else {
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                    }

                    adapter.notifyDataChanged();
                }else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // An error also stops paging. The placeholder is removed so the list ends with
                    // real items only.
                    kategoris.remove(kategoris.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                kategoris.remove(kategoris.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
            }
        });

    }


    //service barang terbaru
    private void loadBarangTerbaru(int index) {
        // Same flow as load, for the newest-items list and its adapter.
        api.getBarangTerbaru(index).enqueue(new Callback<List<BarangTerbaruModel>>() {



            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {

                if (response.isSuccessful()){
                    terbarus.addAll(response.body());
                    adapter_barang_terbaru.notifyDataChanged();
                }else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });

    }

    /**
     * Same placeholder flow as loadMore, for the newest-items list. The index is the size before
     * the placeholder is added.
     */
    private void loadMoreBarangTerbaru(int index){

        //add a "load" placeholder, so the adapter shows a progress bar at the bottom
        terbarus.add(new BarangTerbaruModel("load"));
        adapter_barang_terbaru.notifyItemInserted(terbarus.size() - 1);

        api.getBarangTerbaru(index).enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {
                if(response.isSuccessful()){
                    //remove the placeholder in the last position, so we will not have blank item
                    terbarus.remove(terbarus.size() -1);

                    List<BarangTerbaruModel> result = response.body();
                    // An empty result disables more loading for this adapter only.
                    if (result.size() > 0){
                        terbarus.addAll(result);

                    }else {
                        adapter_barang_terbaru.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                    }

                    adapter_barang_terbaru.notifyDataChanged();
                }else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    terbarus.remove(terbarus.size() - 1);
                    adapter_barang_terbaru.setMoreDataAvailable(false);
                    adapter_barang_terbaru.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                // On a transport failure the placeholder is dropped and paging ends, as in the
                // error branch above.
                terbarus.remove(terbarus.size() - 1);
                adapter_barang_terbaru.setMoreDataAvailable(false);
                adapter_barang_terbaru.notifyDataChanged();
            }
        });

    }
    //end barang terbaru



    //slider
    public void sendRequest() {

        // Fetches the promo array and builds the slider pages and dots when it arrives.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, request_url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The view may be gone by now (tab left or screen closed).
                if (getView() == null) return;
                for (int i = 0; i < response.length(); i++) {

                    SliderUtils sliderUtils = new SliderUtils();
                    try {
                        // On a JSONException the entry is still added without a URL, so the page
                        // count stays equal to the array length.
                        sliderUtils.setSliderImageUrl(response.getJSONObject(i).getString("image_url"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    sliderImg.add(sliderUtils);
                }

                // The adapter is created only after every page has been collected.
                viewPagerAdapter = new ViewPagerAdapter(sliderImg, mContext);

                viewPager.setAdapter(viewPagerAdapter);

                // Taken from the adapter so the dots match the pages it will show.
                dotscount = viewPagerAdapter.getCount();
                dots = new ImageView[dotscount];

                for (int i = 0; i < dotscount; i++) {

                    dots[i] = new ImageView(getContext());
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonactive_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Margins are in pixels: 8 on each side, none above or below.
                    params.setMargins(8, 0, 8, 0);

                    sliderDotspanel.addView(dots[i], params);

                }

                // An empty array gives no dots, and index 0 must not be touched.
                if (dotscount > 0) {
                    dots[0].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored. The pager then has no adapter and the panel has no dots.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Queued on the shared Volley queue taken from CustomVolleyRequest.
        CustomVolleyRequest.getInstance(mContext).addToRequestQueue(jsonArrayRequest);
    }
    //end slider


}

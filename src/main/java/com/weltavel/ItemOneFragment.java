/*
 * The home tab: a promo image slider, four shortcut cards, a cart-count badge, a search field and
 * two paged product lists. onCreateView wires each card, the badge and the search field to open
 * another activity and finish the host. It then starts sendRequest (Volley) for the slider images.
 * It also gives each list an adapter that shares its backing list, and fetches the first page of
 * each through Retrofit. When the slider response arrives it sets the pager adapter, adds one dot
 * per page and starts a Timer that turns the page every 4 seconds; onDestroyView cancels that
 * timer.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemOneFragment extends Fragment {

    ViewPagerAdapter viewPagerAdapter;
    List<SliderUtils> sliderImg;
    LinearLayout sliderDotspanel;
    Timer timer;
    RequestQueue rq;
    int currentPage = -1;
    /**
     * Captured in onCreateView before sendRequest runs, because the slider response uses it to
     * build the ViewPagerAdapter.
     */
    Context mContext;
    CardView loker, iklan, infokomoditi, event;

    /**
     * GET endpoint expected to return a JSON array of objects, each read only for its "image_url"
     * string.
     */
    String request_url = "http://shop.example/app/android/promo";

    // recycle view
    KategoriTerpopularAdapter adapter;
    /**
     * Assigned only partway through onCreateView; the click handlers and the page listener read it
     * when their events fire, which comes after that assignment.
     */
    Context context;
    RecyclerView recyclerView;
    ProgressBar mProgressBar;
    /**
     * Backing list shared with the adapter; during a load-more request its last element is a
     * temporary "load" placeholder row.
     */
    List<KategoriTerpopularModel> kategoris;
    EditText cari;
    BarangTerbaruAdapter adapter_barang_terbaru;
    List<BarangTerbaruModel> terbarus;
    RecyclerView recyclerView_barang_terbaru;

    private Toolbar toolbar;

    ProgressBar loading;

    Api api;

    private static final String TAG = "KERANJANG NOTIF";

    ViewPager viewPager;

    /**
     * Stays 0 and dots stays null until a slider response has been handled.
     */
    private int dotscount;
    private ImageView[] dots;

    /**
     * Static, so it holds the badge of whichever view was inflated last.
     */
    public static TextView count;

    public static ItemOneFragment newInstance() {
        return new ItemOneFragment();
    }

    public ItemOneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //call menu
        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_one, container, false);

        //Pemberitahuan
        count = (TextView) view.findViewById(R.id.pemberitahuan_badge);
        // The cart record count as text, e.g. 3 records gives "3"; the same string is tested
        // against "0" further down to hide the badge.
        final String julah = Integer.toString(MainActivity.dbHelpercart.countRecord());
        count.setText(julah);

        TextView notifBadge = (TextView) view.findViewById(R.id.notif_badge);

        loker = (CardView) view.findViewById(R.id.loker);

        loker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity after starting the next one removes it from the back
                // stack, so Back does not return to this screen.
                startActivity(new Intent(context, LowkerActivity.class));
                getActivity().finish();
            }
        });

        iklan = (CardView) view.findViewById(R.id.iklan);

        iklan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IklanJasaActivity.class));
                getActivity().finish();
            }
        });

        infokomoditi = (CardView) view.findViewById(R.id.infokomoditi);

        infokomoditi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, InfoKomodeitiActivity.class));
                getActivity().finish();
            }
        });

        event = (CardView) view.findViewById(R.id.event);

        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, EventActivity.class));
                getActivity().finish();
            }
        });

        // An empty cart hides the badge completely rather than showing a zero.
        if (julah.equals("0")){
            count.setVisibility(View.GONE);
        }else {
            count.setVisibility(View.VISIBLE);
        }

        FrameLayout ln = (FrameLayout) view.findViewById(R.id.pemberitahuan_badge_frame);
        ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(getActivity(), KeranjangActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        cari = (EditText) view.findViewById(R.id.cari);

        cari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*
                Search
                 */
                Intent intent = new Intent(getActivity(), SearchViewActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();

            }

        });

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        mContext = getContext();

        rq = CustomVolleyRequest.getInstance(getContext()).getRequestQueue();

        sliderImg = new ArrayList<>();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        sliderDotspanel = (LinearLayout) view.findViewById(R.id.SliderDots);

        // Volley delivers the response on the main thread after this method returns, so the
        // page-change listener below is already registered when the pager gets its adapter.
        sendRequest();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then highlights the selected one; with 3 pages and page 2
                // selected, dots 0 and 1 are inactive and dot 2 is active.
                for (int i = 0; i < dotscount; i++){
                    dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonactive_dot));
                }

                dots[position].setImageDrawable(context.getResources().getDrawable(R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //menampilan data recycle view
        context = getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The progress bar is hidden again right after the adapter is set, before load(0) has any
        // result, so it does not track the request.
        mProgressBar.setVisibility(View.VISIBLE);

        kategoris = new ArrayList<>();
        adapter = new KategoriTerpopularAdapter(getContext(), kategoris);
        // Posting to the RecyclerView runs loadMore on a later main-thread turn, outside the
        // adapter callback that fired it. RecyclerView rejects notify calls made during its own
        // layout or scroll pass.
        adapter.setLoadMoreListener(new KategoriTerpopularAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset sent to the server is the number of rows already held; e.g.
                        // 10 loaded items request index 10.
                        int index = kategoris.size()+0;
                        loadMore(index);

                        Log.e(TAG, " Response =  "+ index);
                    }
                });

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);


        recyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        load(0);

        recyclerView_barang_terbaru = (RecyclerView) view.findViewById(R.id.recycler_view_barang_terbaru);
        // Reassigns the same field to the second list's progress bar; the first one was already
        // hidden above.
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_barang_terbaru);

        mProgressBar.setVisibility(View.VISIBLE);

        terbarus = new ArrayList<>();
        adapter_barang_terbaru = new BarangTerbaruAdapter(getContext(), terbarus);
        adapter_barang_terbaru.setLoadMoreListener(new BarangTerbaruAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting through the category list's view still queues the runnable on the main
                // thread, which is all this needs.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = terbarus.size()+0;
                        loadMoreBarangTerbaru(index);

                        Log.e(TAG, " Response =  "+ index);
                    }
                });

            }
        });

        recyclerView_barang_terbaru.setHasFixedSize(true);
        // Newest items show as a two-column grid.
        recyclerView_barang_terbaru.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView_barang_terbaru.setNestedScrollingEnabled(true);
        recyclerView_barang_terbaru.setFocusable(false);
        recyclerView_barang_terbaru.setAdapter(adapter_barang_terbaru);


        recyclerView_barang_terbaru.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        loadBarangTerbaru(0);


        return view;
    }

    /**
     * Fetches the first category page. On success it appends the body and refreshes the adapter.
     * An HTTP error or network failure is only logged, so the list stays empty and no placeholder
     * is involved.
     */
    private void load(int index){
        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {

                if(response.isSuccessful()){
                    kategoris.addAll(response.body());
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+ t.getMessage());

            }
        });
    }

    /**
     * Appends a "load" placeholder model so the adapter can show a loading row, then requests the
     * next page. Every callback path removes the last element, so this relies on the placeholder
     * still being last when the response comes back. Example: 10 items plus the placeholder makes
     * 11; a 5-item page removes it to 10 and appends to 15.
     */
    private void loadMore(int index){
        kategoris.add(new KategoriTerpopularModel("load"));
        adapter.notifyItemInserted(kategoris.size()-1);

        api.getKategoriTerpopular(index).enqueue(new Callback<List<KategoriTerpopularModel>>() {
            @Override
            public void onResponse(Call<List<KategoriTerpopularModel>> call, Response<List<KategoriTerpopularModel>> response) {
                if(response.isSuccessful()){
                    kategoris.remove(kategoris.size()-1);

                    List<KategoriTerpopularModel> result = response.body();

                    // An empty page means the server has nothing more, so load-more is switched
                    // off for good.
                    if (result.size() > 0){
                        kategoris.addAll(result);

                    } else {
                        adapter.setMoreDataAvailable(false);
                    }

                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 "+ String.valueOf(response.code()));
                    // An HTTP error also switches load-more off after dropping the placeholder, so
                    // the row cannot be retried by scrolling.
                    kategoris.remove(kategoris.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();

                }
            }

            @Override
            public void onFailure(Call<List<KategoriTerpopularModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                // A network failure is handled like an HTTP error: the placeholder is removed and
                // no further pages are requested.
                kategoris.remove(kategoris.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();

            }
        });
    }

    /**
     * Same first-page flow as load, for the newest-items list and its adapter.
     */
    private void loadBarangTerbaru(int index){
        api.getBarangTerbaru(index).enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {

                if(response.isSuccessful()){
                    terbarus.addAll(response.body());
                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error conn 1" + String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 "+ t.getMessage());

            }
        });
    }

    /**
     * Same placeholder flow as loadMore, for the newest items: append "load", then remove it on
     * every outcome before adding results or disabling further loads.
     */
    private void loadMoreBarangTerbaru(int index){
        terbarus.add(new BarangTerbaruModel("load"));
        adapter_barang_terbaru.notifyItemInserted(terbarus.size()-1);

        api.getBarangTerbaru(index).enqueue(new Callback<List<BarangTerbaruModel>>() {
            @Override
            public void onResponse(Call<List<BarangTerbaruModel>> call, Response<List<BarangTerbaruModel>> response) {
                if(response.isSuccessful()){
                    terbarus.remove(terbarus.size()-1);

                    List<BarangTerbaruModel> result = response.body();

                    if (result.size() > 0){
                        terbarus.addAll(result);

                    } else {
                        adapter_barang_terbaru.setMoreDataAvailable(false);
                    }

                    adapter_barang_terbaru.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 "+ String.valueOf(response.code()));
                    terbarus.remove(terbarus.size() - 1);
                    adapter_barang_terbaru.setMoreDataAvailable(false);
                    adapter_barang_terbaru.notifyDataChanged();

                }
            }

            @Override
            public void onFailure(Call<List<BarangTerbaruModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                terbarus.remove(terbarus.size() - 1);
                adapter_barang_terbaru.setMoreDataAvailable(false);
                adapter_barang_terbaru.notifyDataChanged();

            }
        });
    }



    /**
     * Fetches the slider images with Volley and, once they arrive, builds the pager, the
     * auto-advance timer and the page dots in that order.
     */
    public void sendRequest(){

        // membuat objek requestnya
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                request_url,
                null,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The view may be gone by now (tab left or screen closed).
                        if (getView() == null) return;

                        // mengambil data json dari request_url
                        for (int i=0; i<response.length(); i++) {

                            // membuat objek penampung
                            SliderUtils sliderUtils = new SliderUtils();
                            // An element without a readable "image_url" still yields a SliderUtils
                            // with no URL set, because the add below runs either way; the page
                            // count therefore equals the array length.
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                // ambil image_url dan dimasukkan ke variabel
                                sliderUtils.setSliderImageUrl(jsonObject.getString("image_url"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // menambah data objek ke list slider
                            sliderImg.add(sliderUtils);

                        }

                        //inisiasi viewpageradapter
                        viewPagerAdapter = new ViewPagerAdapter(sliderImg, mContext);

                        viewPager.setAdapter(viewPagerAdapter);

                        // TimerTask.run executes on the Timer's own thread, so the page change is
                        // posted to the pager to happen on the main thread.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int total = viewPager.getAdapter().getCount();
                                        // The guard avoids a modulo by zero when the array was
                                        // empty. Otherwise the index wraps around: with 3 pages,
                                        // page 2 advances to (2 + 1) % 3 = 0.
                                        if (total > 0) {
                                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % total, true);
                                        }
                                    }
                                });
                            }
                        };

                        // The first advance comes 4000 ms after scheduling, then one every 4000
                        // ms; the field keeps this Timer so onDestroyView can cancel it.
                        timer = new Timer();
                        timer.schedule(timerTask, 4000, 4000);

                        // One dot per pager page, so dots and pages line up by index for
                        // onPageSelected.
                        dotscount = viewPagerAdapter.getCount();
                        dots = new ImageView[dotscount];

                        for (int i = 0; i < dotscount; i++){
                            dots[i] = new ImageView(getActivity());
                            dots[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nonactive_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins takes raw pixels, so the gap between dots is 16 px
                            // whatever the screen density.
                            params.setMargins(8, 0, 8, 0);

                            sliderDotspanel.addView(dots[i], params);

                        }

                        // Page 0 is shown first, so dot 0 starts active; an empty response builds
                        // no dots and skips this.
                        if (dotscount > 0) {
                            dots[0].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.active_dot));
                        }


                    }

                }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored, so the slider stays without an adapter, no timer starts and no
            // dots are added.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // menjalankan request
        CustomVolleyRequest.getInstance(mContext).addToRequestQueue(request);

    }

    /**
     * Cancels the auto-advance timer so it stops posting page changes to a pager whose view is
     * gone; timer is null if no slider response was ever handled.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }
}

/*
 * Shows a timeline in a vertical list that pages in more entries from a remote API. onCreateView
 * builds the list and adapter around the timeline list, then requests the first page at offset 0.
 * When the adapter signals load-more, the current list size becomes the next offset. Each
 * follow-up request appends a placeholder row, and the response or failure removes it before
 * either adding the results or clearing the adapter's more-data flag. All changes go through the
 * same timeline list the adapter was built with.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.SQLITENew.dbhelper;
import com.weltavel.Timeline.TimelineAdapter;
import com.weltavel.Timeline.TimelineModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemTwoFragment extends Fragment{
    BaseApiService mApiService;
    Api api;
    public static TextView tvTotalHarga;
    public static Button btnCheckout;
    private dbhelper databaseHelper;
    protected Context context;
    SharedPrefManager sharedPrefManager;
    private static final String TAG = "Timeline - ";

    TimelineAdapter adapter_timeline;
    RecyclerView recyclerView_timeline;
    ProgressBar mProgressBar;
    /**
     * Passed to adapter_timeline at construction; later code only adds to and removes from this
     * same instance, never reassigns it.
     */
    List<TimelineModel> timeline;

    public static ItemTwoFragment newInstance() {
        return new ItemTwoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_timeline, container, false);

        mApiService = UtilsApi.getAPIService();

        context = getContext();
        sharedPrefManager = new SharedPrefManager(context);
        databaseHelper = new dbhelper(getContext());

        recyclerView_timeline = view.findViewById(R.id.list_item);
        mProgressBar = view.findViewById(R.id.progress_timeline);

        mProgressBar.setVisibility(View.VISIBLE);

        timeline = new ArrayList<>();
        adapter_timeline = new TimelineAdapter(context, timeline);
        adapter_timeline.setLoadMoreListener(new TimelineAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to the list runs the page load on a later turn of the main thread, not
                // inside the listener call itself.
                recyclerView_timeline.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the number of rows already held, read before the
                        // placeholder is added; with 20 rows loaded the request asks for index 20.
                        int index = 0 + timeline.size();
                        loadmoreTimeline(index);
                        Log.e(TAG," Response =  "+String.valueOf(index));
                    }
                });
            }
        });
        recyclerView_timeline.setHasFixedSize(true);
        recyclerView_timeline.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView_timeline.setNestedScrollingEnabled(true);
        recyclerView_timeline.setFocusable(false);
        recyclerView_timeline.setAdapter(adapter_timeline);
        recyclerView_timeline.setVisibility(View.VISIBLE);
        // The progress bar is hidden as soon as the adapter is attached, before the first page
        // request below is even sent.
        mProgressBar.setVisibility(View.GONE);

        // api must be created before loadTimeLine runs, since both loaders send their requests
        // through it.
        api = ServiceGenerator.createService(Api.class);
        loadTimeLine(0);

        return view;
    }

    /**
     * Fetches one page at the given offset and appends it with no placeholder; an error status or
     * network failure is only logged, leaving the list unchanged.
     */
    private void loadTimeLine(int index) {
        api.getTimeline(index).enqueue(new Callback<List<TimelineModel>>() {
            @Override
            public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                if (response.isSuccessful()) {
                    timeline.addAll(response.body());
                    adapter_timeline.notifyDataChanged();
                } else Log.e(TAG, " Response Error conn 1" + response.code());
            }

            @Override
            public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());
            }
        });
    }

    /**
     * The placeholder goes last while the request runs, and every outcome below removes the
     * element at size minus 1, so it must still be last when the callback arrives. Example: 20
     * rows plus placeholder gives 21; removing it returns to 20, and a page of 10 makes 30.
     */
    private void loadmoreTimeline(int index) {
        timeline.add(new TimelineModel("load"));
        adapter_timeline.notifyItemInserted(timeline.size() - 1);

        api.getTimeline(index).enqueue(new Callback<List<TimelineModel>>() {
            @Override
            public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                if (response.isSuccessful()) {
                    timeline.remove(timeline.size() - 1);
                    List<TimelineModel> result = response.body();
                    // An empty page is taken as the end of the data: the more-data flag is cleared
                    // instead of appending anything.
                    if (result.size() > 0) {
                        timeline.addAll(result);
                    } else {
                        adapter_timeline.setMoreDataAvailable(false);
                    }
                    adapter_timeline.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + response.code());
                    timeline.remove(timeline.size() - 1);
                    adapter_timeline.setMoreDataAvailable(false);
                    adapter_timeline.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                // A network failure gets the same cleanup as an error status.
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                timeline.remove(timeline.size() - 1);
                adapter_timeline.setMoreDataAvailable(false);
                adapter_timeline.notifyDataChanged();
            }
        });
    }

}

/*
 * Shows a paged vertical list of events fetched from the server, starting at offset 0 and
 * appending later pages when the adapter asks for more. The event list is shared with
 * EventAdapter. Each load-more call puts a placeholder item at its end and requests the page that
 * starts at the current item count. It then removes the placeholder and either appends the page or
 * tells the adapter that no more data exists. A failed or empty page stops paging.
 */
package com.weltavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.Event.EventAdapter;
import com.weltavel.Event.EventModel;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventActivity extends AppCompatActivity {

    private static final String TAG = "Event Saya - ";
    EventAdapter adapter_event;
    Api api;
    /**
     * Backing list passed to the adapter by reference, so each add or remove here needs an adapter
     * notify call before the list shows it.
     */
    List<EventModel> event;
    ProgressBar mProgressBar;
    RecyclerView list_item_event;
    SharedPrefManager sharedPrefManager;
    BaseApiService mApiService;
    protected Context context;

    /**
     * Empty-state label, shown at start and hidden only after the first page loads successfully.
     */
    TextView kosong;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // Must follow setContentView so bt_back can be found in the inflated layout.
        ButterKnife.bind(this);

        mApiService = UtilsApi.getAPIService();
        context = this;
        sharedPrefManager = new SharedPrefManager(context);


        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //get data event
        list_item_event = (RecyclerView) findViewById(R.id.list_item_event);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_event);
        kosong = (TextView) findViewById(R.id.kosong);
        kosong.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        //adapter
        event = new ArrayList<>();
        adapter_event = new EventAdapter(context, event);

        adapter_event.setLoadMoreListener(new EventAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting delays the change until the current RecyclerView pass has finished,
                // because loadMoreEvent modifies the adapter's list.
                list_item_event.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the placeholder is added, so it counts only real items: with
                        // 10 events loaded, the request asks for offset 10.
                        int index = event.size();
                        loadMoreEvent(index);
                        Log.e(TAG, " Response =  " + index);
                    }
                });
            }
        });

        list_item_event.setHasFixedSize(true);
        list_item_event.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        list_item_event.setNestedScrollingEnabled(true);
        list_item_event.setFocusable(false);
        list_item_event.setAdapter(adapter_event);
        list_item_event.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        api = ServiceGenerator.createService(Api.class);
        // First page only; later pages are requested only through the load-more listener.
        loadEvent(0);

    }

    private void loadEvent(int index) {

        api.getDataEvent(index).enqueue(new Callback<List<EventModel>>() {
            @Override
            public void onResponse(Call<List<EventModel>> call, Response<List<EventModel>> response) {
                if (response.isSuccessful()) {
                    event.addAll(response.body());
                    adapter_event.notifyDataChanged();
                    kosong.setVisibility(View.GONE);
                } else {
                    // A non-success reply is only logged, and the empty label stays visible.
                    Log.e(TAG, " Response Error conn 1" +
                            String.valueOf(response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<EventModel>> call, Throwable t) {
                Log.e(TAG, " Response Error conn 2 " + t.getMessage());

            }
        });
    }

    private void loadMoreEvent(int index) {
        //add loading progress view
        event.add(new EventModel("load"));
        adapter_event.notifyItemInserted(event.size() - 1);

        api.getDataEvent(index).enqueue(new Callback<List<EventModel>>() {
            @Override
            public void onResponse(Call<List<EventModel>> call,
                                   Response<List<EventModel>> response) {
                if (response.isSuccessful()) {
                    //remove loading view
                    event.remove(event.size() - 1);
                    List<EventModel> result = response.body();
                    // An empty page means the offset is past the end of the data, so paging is
                    // switched off.
                    if (result.size() > 0) {
                        //add loaded data
                        event.addAll(result);
                    } else {
                        adapter_event.setMoreDataAvailable(false);
                    }
                    adapter_event.notifyDataChanged();
                } else {
                    Log.e(TAG, " Load More Response Error 1 " + String.valueOf(response.code()));
                    // An error reply, like a network failure below, removes the placeholder and
                    // stops paging, so further scrolling does not retry.
                    event.remove(event.size() - 1);
                    adapter_event.setMoreDataAvailable(false);
                    adapter_event.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<EventModel>> call, Throwable t) {
                Log.e(TAG, " Load More Response Error 2 " + t.getMessage());
                event.remove(event.size() - 1);
                adapter_event.setMoreDataAvailable(false);
                adapter_event.notifyDataChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity and finishes this screen instead of returning to the previous
        // one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


}

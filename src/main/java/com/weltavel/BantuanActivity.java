/*
 * Shows a help text fetched from the server on one screen. onCreate binds the views, wires the
 * back button and then calls getBantuan. getBantuan enqueues an asynchronous request. Its callback
 * puts the "bantuan" field into the TextView when the JSON field "error" reads "false", and
 * otherwise shows "error_msg" in a toast; a network failure only shows a short toast.
 */
package com.weltavel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Halaman bantuan: menampilkan teks bantuan dari server.
 */
public class BantuanActivity extends AppCompatActivity {

    @BindView(R.id.bantuan)
    TextView bantuan;
    @BindView(R.id.bt_back)
    ImageButton bt_back;

    Context mContext;
    BaseApiService mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bantuan);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; every later step uses them.
        ButterKnife.bind(this);

        mContext = this;
        mApiService = UtilsApi.getAPIService();

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Called last, after mContext and mApiService are assigned, because the callback uses
        // both.
        getBantuan();
    }

    private void getBantuan() {
        mApiService.getBantuan().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response is dropped silently, with no text and no toast.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        // getString coerces non-string values, so a JSON boolean false also
                        // compares equal to "false" here.
                        if (jsonRESULTS.getString("error").equals("false")) {
                            bantuan.setText(jsonRESULTS.getString("bantuan"));
                        } else {
                            String error_msg = jsonRESULTS.getString("error_msg");
                            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException | IOException e) {
                        // Malformed JSON or a missing key is only logged; the TextView keeps its
                        // layout text.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "Gagal", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

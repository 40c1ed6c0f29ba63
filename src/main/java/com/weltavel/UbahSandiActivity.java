/*
 * Lets the user change their password. onCreate binds the back button and calls check, which finds
 * the three fields and the save button and validates input on each tap. When every check passes, a
 * blocking progress dialog is shown and requestubahpassword sends the user id with the current,
 * new and confirmation passwords. The JSON reply decides the outcome: on success the server's
 * message is shown and the screen closes, otherwise the server's error message is shown. Every
 * response path dismisses the dialog.
 */
package com.weltavel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UbahSandiActivity extends AppCompatActivity {

    /**
     * Minimum length of the new password in characters; the error text below repeats the same
     * number.
     */
    public static final int MIN_PASSWORD_LENGTH = 8;

    EditText etpasswordsekarang, etpasswordbaru, etkonfirmasipassword;
    ProgressDialog loading;
    Context mContext;
    BaseApiService mApiService;
    Button bubahpassword;

    SharedPrefManager sharedPrefManager;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_sandi);
        ButterKnife.bind(this);

        mContext = this;
        mApiService = UtilsApi.getAPIService();
        sharedPrefManager = new SharedPrefManager(this);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        check();
    }

    private void check() {
        etpasswordsekarang = (EditText)findViewById(R.id.etPasswordAwal);
        etpasswordbaru = (EditText)findViewById(R.id.etPasswordBaru);
        etkonfirmasipassword = (EditText)findViewById(R.id.etPasswordUlang);
        bubahpassword = (Button)findViewById(R.id.btnsimpan);

        bubahpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, which gets an inline error
                // and focus; a request is sent only when all five pass.
                if (etpasswordsekarang.getText().toString().equals("")) {
                    etpasswordsekarang.setError("Password Sekarang diperlukan");
                    etpasswordsekarang.requestFocus();
                    return;
                } else if (etpasswordbaru.getText().toString().equals("")) {
                    etpasswordbaru.setError("Password Baru diperlukan");
                    etpasswordbaru.requestFocus();
                    return;
                } else if (etpasswordbaru.length()<MIN_PASSWORD_LENGTH) {
                    etpasswordbaru.setError("Sandi Minimal 8 Karakter");
                    etpasswordbaru.requestFocus();
                    return;
                } else if (etkonfirmasipassword.getText().toString().equals("")) {
                    etkonfirmasipassword.setError("Konfirmasi Password Baru diperlukan");
                    etkonfirmasipassword.requestFocus();
                    return;
                } else if (!etkonfirmasipassword.getText().toString().equals(etpasswordbaru.getText().toString())) {
                    etkonfirmasipassword.setError("Konfirmasi Password Baru tidak Valid");
                    etkonfirmasipassword.requestFocus();
                    return;
                } else {
                    // The dialog is indeterminate and not cancelable, so it blocks the screen
                    // until a callback dismisses it.
                    loading = ProgressDialog.show(mContext, null, "Harap Tunggu", true, false);
                    requestubahpassword();
                }
            }
        });
    }

    private void requestubahpassword() {
        // All four values are read from the fields again at send time, on the same tap that passed
        // validation.
        mApiService.ubahpasword(sharedPrefManager.getSPIdUserSting(),etpasswordsekarang.getText().toString(),
                etpasswordbaru.getText().toString(),etkonfirmasipassword.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    loading.dismiss();

                    try {
                        // The body is read once as a string and parsed. The 'error' field is
                        // compared with the text false, and a match shows msg and returns to the
                        // previous screen.
                        JSONObject jsonResults = new JSONObject(response.body().string());
                        String error = jsonResults.getString("error");
                         if (error.equals("false")){
                            String msg = jsonResults.getString("msg");
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }else {
                            // Any other error value shows the server's error_msg and keeps the
                            // screen open for another try.
                            String error_msg = jsonResults.getString("error_msg");
                            Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
                    }
                    }catch (JSONException e)
                    {e.printStackTrace();} catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Non-2xx replies and network failures only close the dialog, without showing
                    // a message.
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

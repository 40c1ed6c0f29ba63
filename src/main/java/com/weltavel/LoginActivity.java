/*
 * Handles sign-in: the login button validates the email and password fields, shows a blocking
 * progress dialog and sends both through the Retrofit service from UtilsApi. When the reply's
 * error field reads "false", each field of the users object is copied into SharedPreferences
 * through the static sharedPrefManager, and the logged-in flag is set. A second GET through Volley
 * then looks up a chat record keyed by the returned phone number, and only a matching record opens
 * MainActivity. ButterKnife.bind must run in onCreate before initComponents, because the listeners
 * are attached to bound views. The daftar link replaces this screen with DaftarActivity.
 */
package com.weltavel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weltavel.Constant.SharedPrefManager;
import com.weltavel.RealtimeChat.UserDetails;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    Context mContext;
    /**
     * Created on each valid login tap. Each branch of requestLogin's callback dismisses it: the
     * success path, the non-2xx path and onFailure.
     */
    ProgressDialog loading;
    BaseApiService mApiService;
    /**
     * Public and static, so it stays reachable as LoginActivity.sharedPrefManager after this
     * screen closes. Each onCreate replaces it with a new instance built from this activity.
     */
    public static SharedPrefManager sharedPrefManager;

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.blogin)

    Button blogin;
    @BindView(R.id.daftar)
    TextView daftar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        setTitle("Login");
        // Must come before initComponents and the daftar listener below, since both use the bound
        // fields and these are null until bind runs.
        ButterKnife.bind(this);

        // Must exist before any login reply arrives, because the success branch writes every user
        // field through it.
        sharedPrefManager = new SharedPrefManager(this);
        mContext = this;
        mApiService = UtilsApi.getAPIService();
        initComponents();

        // Registration link. It opens DaftarActivity and finishes this screen, so this activity is
        // not kept underneath.
        daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goDaftar = new Intent(LoginActivity.this,DaftarActivity.class);
                startActivity(goDaftar);
                finish();
            }
        });
    }

    /**
     * Attaches the login handler. It depends on blogin already being bound by ButterKnife.
     */
    private void initComponents() {
        blogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first problem: empty email, then a
                // mismatch with the email pattern, then empty password. For example, email "abc"
                // with any password fails the second check, the error is set on the email field
                // and no request is sent.
                if (etEmail.getText().toString().equals("")) {
                    etEmail.setError("Email diperlukan");
                    etEmail.requestFocus();
                } else if (!isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError("Format email salah");
                    etEmail.requestFocus();
                } else if (etPassword.getText().toString().equals("")) {
                    etPassword.setError("Password diperlukan");
                    etPassword.requestFocus();
                } else {
                    // Indeterminate and not cancelable, so the user cannot close it. Only
                    // requestLogin's callbacks dismiss it.
                    loading = ProgressDialog.show(mContext, null, "Harap Tunggu", true, false);
                    requestLogin();
                }
            }
        });
    }

    /**
     * Sends the raw email and password text plus a fixed third argument. The reply is handled
     * asynchronously in the Callback below.
     */
    private void requestLogin() {
        mApiService.loginRequest(etEmail.getText().toString(), etPassword.getText().toString(), "weltavel")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed before parsing. If a JSON or read error occurs
                        // below, no dialog remains on screen, but the user sees no message, only a
                        // printed stack trace.
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                // The body is read once as a string. string() can throw the
                                // IOException caught below.
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                // getString returns text, so a JSON boolean false and the string
                                // "false" both pass. Any other value takes the error_msg branch.
                                if (jsonRESULTS.getString("error").equals("false")) {

                                    // Data user dari response API disimpan ke SharedPreferences.
                                    String nama_user = jsonRESULTS.getJSONObject("users").getString("user_name");
                                    // All fields are read before anything is saved. If any key is
                                    // missing, getJSONObject or getString throws, the
                                    // JSONException catch runs, and none of these values are
                                    // written.
                                    String email_user= jsonRESULTS.getJSONObject("users").getString("user_email");
                                    String iduser = jsonRESULTS.getJSONObject("users").getString("user_id");
                                    String imgprofile = jsonRESULTS.getJSONObject("users").getString("user_photo");
                                    String userkab = jsonRESULTS.getJSONObject("users").getString("user_regency");
                                    String idsel= jsonRESULTS.getJSONObject("users").getString("seller_id");
                                    String nmsel= jsonRESULTS.getJSONObject("users").getString("seller_name");
                                    String imgseller = jsonRESULTS.getJSONObject("users").getString("seller_logo");
                                    String tgllahir = jsonRESULTS.getJSONObject("users").getString("user_dateofbirt");
                                    String jenkel= jsonRESULTS.getJSONObject("users").getString("user_gender");
                                    // Final because the Volley listener below reads it, both for
                                    // the lookup and to fill UserDetails.
                                    final String nohp = jsonRESULTS.getJSONObject("users").getString("user_phone");
                                    String delabel = jsonRESULTS.getJSONObject("users").getString("user_delivery_label");
                                    String denama= jsonRESULTS.getJSONObject("users").getString("user_delivery_receiver_name");
                                    String denohp= jsonRESULTS.getJSONObject("users").getString("user_delivery_receiver_phone");
                                    String deadress= jsonRESULTS.getJSONObject("users").getString("user_delivery_address");
                                    String depost= jsonRESULTS.getJSONObject("users").getString("user_delivery_poscode");
                                    String deprov = jsonRESULTS.getJSONObject("users").getString("user_delivery_province_id");
                                    String dekab= jsonRESULTS.getJSONObject("users").getString("user_delivery_regency_id");
                                    String dekec= jsonRESULTS.getJSONObject("users").getString("user_delivery_district_id");

                                    // The delivery province, regency and district names are stored
                                    // under their own keys, separately from the IDs read just
                                    // above.
                                    String nedeprov = jsonRESULTS.getJSONObject("users").getString("user_delivery_province_name");
                                    String nedekab= jsonRESULTS.getJSONObject("users").getString("user_delivery_regency_name");
                                    String nedekec= jsonRESULTS.getJSONObject("users").getString("user_delivery_district_name");

                                    String selprov= jsonRESULTS.getJSONObject("users").getString("seller_province_id");
                                    String selkab= jsonRESULTS.getJSONObject("users").getString("seller_regency_id");
                                    String selkec= jsonRESULTS.getJSONObject("users").getString("seller_district_id");
                                    String selpost= jsonRESULTS.getJSONObject("users").getString("seller_poscode");
                                    String seladress= jsonRESULTS.getJSONObject("users").getString("seller_address");
                                    String selinfo= jsonRESULTS.getJSONObject("users").getString("seller_info");
                                    String selnote= jsonRESULTS.getJSONObject("users").getString("seller_note");
                                    String norektujuan= jsonRESULTS.getJSONObject("users").getString("norekening");
                                    String namarektujuan= jsonRESULTS.getJSONObject("users").getString("namarekening");


                                    // The sp* keys are how these values are read back through
                                    // SharedPrefManager. Every value is stored as a string,
                                    // including the IDs.
                                    sharedPrefManager.saveSPString("spNama", nama_user);
                                    sharedPrefManager.saveSPString("spEmail", email_user);
                                    sharedPrefManager.saveSPString("spIdUser", iduser);
                                    sharedPrefManager.saveSPString("spImgProfile", imgprofile);
                                    sharedPrefManager.saveSPString("spRegency", userkab);
                                    sharedPrefManager.saveSPString("spIdSeller", idsel);
                                    sharedPrefManager.saveSPString("spNameSeller", nmsel);
                                    sharedPrefManager.saveSPString("spImgSeller", imgseller);
                                    sharedPrefManager.saveSPString("spTglLhr", tgllahir);
                                    sharedPrefManager.saveSPString("spJenkel", jenkel);
                                    sharedPrefManager.saveSPString("spNohp", nohp);
                                    sharedPrefManager.saveSPString("spLabelDelivery", delabel);
                                    sharedPrefManager.saveSPString("spNamaDelivery", denama);
                                    sharedPrefManager.saveSPString("spNohpDelivery", denohp);
                                    sharedPrefManager.saveSPString("spAdressDelivery", deadress);
                                    sharedPrefManager.saveSPString("spPostDelivery", depost);

                                    sharedPrefManager.saveSPString("spNameProvinceDelivery", nedeprov);
                                    sharedPrefManager.saveSPString("spNameRegencyDelivery", nedekab);
                                    sharedPrefManager.saveSPString("spNameDistrictDelivery", nedekec);

                                    sharedPrefManager.saveSPString("spProvinceDelivery", deprov);
                                    sharedPrefManager.saveSPString("spRegencyDelivery", dekab);
                                    sharedPrefManager.saveSPString("spDistrictDelivery", dekec);
                                    sharedPrefManager.saveSPString("spProvSeller", selprov);
                                    sharedPrefManager.saveSPString("spRegencySeller", selkab);
                                    sharedPrefManager.saveSPString("spDistrictSeller", selkec);
                                    sharedPrefManager.saveSPString("spPoscodeSeller", selpost);
                                    sharedPrefManager.saveSPString("spAddressSeller", seladress);
                                    sharedPrefManager.saveSPString("spSellerInfo", selinfo);
                                    sharedPrefManager.saveSPString("spSellerNote", selnote);
                                    sharedPrefManager.saveSPString("spNoRek", norektujuan);
                                    sharedPrefManager.saveSPString("spNmRek", namarektujuan);


                                    // The logged-in flag is set before the chat lookup. It is
                                    // therefore already true even when that lookup fails and
                                    // MainActivity never opens.
                                    sharedPrefManager.saveSPBoolean("spSudahLogin", true);


                                    /**
                                     * Untuk login realtime chat
                                     */
                                   StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://chat-users.example/users/" + nohp + ".json", new com.android.volley.Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            // A body consisting of the text "null" is treated as
                                            // no record. Nothing happens, and the user stays on
                                            // this screen.
                                            if (!s.equals("null")) {
                                                try {
                                                    JSONObject obj=new JSONObject(s);
                                                    // Continues only when the record matches the phone
                                                    // number. On a mismatch nothing is shown and the
                                                    // screen stays.
                                                    if(obj.getString("password").equals(nohp)) {
                                                        UserDetails.username=nohp;
                                                        UserDetails.password =nohp;
                                                        // CLEAR_TOP together with NEW_TASK brings up
                                                        // MainActivity and clears activities above an
                                                        // existing instance of it in its task. This screen
                                                        // does not call finish itself.
                                                        startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                                    }

                                                } catch (JSONException e) {
                                                    // A malformed record is only printed, and the user
                                                    // gets no message.
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    },new com.android.volley.Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            // Network or server errors on the chat lookup are only
                                            // printed. The user stays here, with the progress
                                            // dialog already gone.
                                            System.out.println("" + volleyError);
                                        }
                                    });

                                            // A new RequestQueue is created on each successful
                                            // login just to send this one request.
                                            RequestQueue rQueue = Volley.newRequestQueue(LoginActivity.this);
                                            rQueue.add(stringRequest);
                                } else {
                                    // The server's error text is shown as is. If the error_msg key
                                    // is missing, getString throws and the JSONException catch
                                    // runs, so nothing is shown.
                                    String error_message = jsonRESULTS.getString("error_msg");
                                    Toast.makeText(LoginActivity.this.getApplication(), error_message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                // Thrown while reading the body. It is also only printed.
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx response only closes the dialog, with no message to the
                            // user.
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure likewise only closes the dialog.
                        loading.dismiss();
                    }
                });
    }
    public static boolean isValidEmail(String target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    /**
     * Keeps the default Back behaviour, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

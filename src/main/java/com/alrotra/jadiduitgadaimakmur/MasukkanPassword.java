/*
 * Confirms the agent's password before a screen sends data. The session username saved by Login is
 * posted with the typed password and the device's ANDROID_ID to the same login endpoint Login
 * uses. A reply whose success is 1 finishes with RESULT_OK. Any other reply or error shows a
 * dialog and keeps the screen open for another try, while back or the back icon finish with
 * RESULT_CANCELED.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password confirmation before a submit: the submit screens start it for result 64 and send only
 * on RESULT_OK. The password is checked with the login of the agent of the session; back cancels.
 */
public class MasukkanPassword extends AppCompatActivity {
    EditText password;
    Button kirim;
    ImageView back;
    ConnectivityManager conMgr;
    ProgressDialog pDialog;
    SharedPreferences sharedpreferences;
    String username;
    AlertDialogManager alert = new AlertDialogManager();
    public static final String my_shared_preferences = "my_shared_preferences";
    private String url = "https://api.lender.example/service/index.php/api/service/login/format/json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masukkan_password);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        // Read once here and reused for every attempt; only the password comes from the form.
        username = sharedpreferences.getString("username", null);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        password = (EditText) findViewById(R.id.password);
        kirim = (Button) findViewById(R.id.btn_kirim);
        back = (ImageView) findViewById(R.id.back);

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = password.getText().toString();
                // Only a non-blank password reaches the network check; the text itself is sent
                // untrimmed.
                if (pass.trim().length() > 0) {
                    // getActiveNetworkInfo is null with no network, so it is tested before its
                    // state is read.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cek_password(pass);
                    } else {
                        alert.showAlertDialog(MasukkanPassword.this, "PERINGATAN", "Tidak ada koneksi Internet", false);
                    }
                } else {
                    alert.showAlertDialog(MasukkanPassword.this, "PERINGATAN", "Password tidak boleh kosong!", false);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that the icon and the system back both report
                // RESULT_CANCELED.
                onBackPressed();
            }
        });
    }

    private void cek_password(String pass) {
        pDialog = new ProgressDialog(MasukkanPassword.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(url)
                .addBodyParameter("username", username)
                .addBodyParameter("password", pass)
                .addBodyParameter("device", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is cleared before parsing; a reply lacking success or message
                        // throws a JSONException, which is only printed, leaving the screen open
                        // with no result set.
                        Login.hideDialog(pDialog);
                        try {
                            if (response.getInt("success") == 1) {
                                // No data is attached: the caller acts on the result code alone.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                alert.showAlertDialog(MasukkanPassword.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Logs the code and the message before the dialog, so failures can be told
                        // apart in logcat.
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        Login.hideDialog(pDialog);
                        // 500 and 404 get their own messages; any other code shows the
                        // slow-connection message.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(MasukkanPassword.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(MasukkanPassword.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(MasukkanPassword.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is also the activity default, but setting it makes the cancel explicit
        // before finish.
        setResult(RESULT_CANCELED);
        finish();
    }
}

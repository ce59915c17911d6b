/*
 * Signs the agent in and keeps the session. onCreate checks session_status first and skips the
 * form when it is set. Otherwise a tap checks that both fields are non-blank and that a network is
 * connected, then login posts the credentials with the device's ANDROID_ID. A reply whose success
 * is 1 stores the agent's fields and opens Home; any other reply or error shows a dialog and
 * leaves the form open. showDialog and hideDialog are the null-tolerant progress helpers that the
 * other screens call.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Lupas_Password;
import com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen.Pendaftaran_Agen;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent login. On success the session is written to my_shared_preferences, which every other
 * screen reads, and Home opens; an agent whose session is still stored goes straight to Home.
 */
public class Login extends AppCompatActivity {
    public static String TAG = Login.class.getSimpleName();
    EditText username, password;
    Button btn_login;
    TextView lupa_password, daftar_agen;
    ConnectivityManager conMgr;
    ProgressDialog pDialog;
    AlertDialogManager alert = new AlertDialogManager();
    SharedPreferences sharedpreferences;
    public static final String my_shared_preferences = "my_shared_preferences";
    /**
     * Key of the boolean that marks a stored session; it is set to true only after a successful
     * login.
     */
    public static final String session_status = "session_status";
    private String url = "https://api.lender.example/service/index.php/api/service/login/format/json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        // With a stored session the form is never inflated; the return stops the rest of onCreate
        // from building views while the activity finishes.
        if (sharedpreferences.getBoolean(session_status, false)) {
            startActivity(new Intent(Login.this, Home.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        btn_login = (Button) findViewById(R.id.btn_login);
        lupa_password = (TextView) findViewById(R.id.lupa_password);
        daftar_agen = (TextView) findViewById(R.id.daftar_agen);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getText().toString();
                String pass = password.getText().toString();
                // The blank check uses trim, but the untrimmed text is what is sent, so
                // surrounding spaces reach the server.
                if (user.trim().length() > 0 && pass.trim().length() > 0) {
                    // getActiveNetworkInfo is null when there is no network, so it is tested
                    // before its state is read.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        login(user, pass);
                    } else {
                        alert.showAlertDialog(Login.this, "PERINGATAN", "Tidak ada koneksi Internet", false);
                    }
                } else {
                    alert.showAlertDialog(Login.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
            }
        });
        lupa_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links finish Login, so pressing back on those screens does not return to
                // this form.
                startActivity(new Intent(Login.this, Lupas_Password.class));
                finish();
            }
        });
        daftar_agen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Pendaftaran_Agen.class));
                finish();
            }
        });
    }

    private void login(final String user, String pass) {
        pDialog = new ProgressDialog(Login.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        showDialog(pDialog);
        // Success is decided by the success field in the JSON body, not by the HTTP status alone.
        AndroidNetworking.post(url)
                .addBodyParameter("username", user)
                .addBodyParameter("password", pass)
                .addBodyParameter("device", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "Login Response: " + response.toString());
                        // The dialog is hidden before parsing, so a malformed reply still clears
                        // it; the JSONException is then only printed and the user sees no message.
                        hideDialog(pDialog);
                        try {
                            if (response.getInt("success") == 1) {
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // commit saves the values before Home is started, and the other
                                // screens read them from this same preferences file.
                                editor.putBoolean(session_status, true);
                                // If any of these keys is missing, getString throws before commit,
                                // so nothing is saved and Home does not open.
                                editor.putString("id", response.getString("id"));
                                editor.putString("id_agen", response.getString("id_agen"));
                                editor.putString("username", response.getString("username"));
                                editor.putString("nama", response.getString("nama"));
                                editor.putString("no_hp", response.getString("no_hp"));
                                editor.putString("photo", response.getString("photo"));
                                editor.commit();
                                startActivity(new Intent(Login.this, Home.class));
                                finish();
                            } else {
                                alert.showAlertDialog(Login.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        hideDialog(pDialog);
                        // 500 and 404 get their own messages; any other error code falls through
                        // to the slow-connection message.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Login.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Login.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Login.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                    }
                });
    }

    /** Shared by the other screens; they may pass a dialog they never created or already hid. */
    public static void showDialog(ProgressDialog pDialog) {
        // It shows only a dialog that is not already up, so repeated calls never stack dialogs.
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    public static void hideDialog(ProgressDialog pDialog) {
        // It dismisses only a dialog that is showing, so a second call, or a call with null, does
        // nothing.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}

/*
 * Runs the code-verification step of password recovery for the user id and phone number passed in
 * by Lupas_Password. The code can be typed in or filled in from outside through instance() and
 * updateSMS. The send button calls checkOtp, which posts id_user and kode_otp and, when "success"
 * is 1, opens Password_Awal with the same two extras. The resend button calls kirimUlang and is
 * hidden for 20 seconds when the screen is created and again after each resend. The two request
 * methods share the pDialog and success fields. The system back key asks for confirmation before
 * returning to the phone-number screen.
 */
package com.alrotra.jadiduitgadaimakmur.Lupa_Password;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Otp extends AppCompatActivity {
    EditText otp;
    Button kirim,kirim_ulang;
    ProgressDialog pDialog;
    /**
     * Holds the most recently started Otp; it is assigned only in onStart. instance() returns it,
     * or null before any Otp has started.
     */
    private static Otp activity;
    /**
     * id and no_hp come from the launching intent and are reused for verifying, resending and
     * forwarding to the next screen.
     */
    String id_agen_session, username, nama, id,no_hp;
    ImageView back;
    /**
     * Written by both response handlers, so it holds the "success" value of whichever reply
     * arrived last.
     */
    int success;
    ConnectivityManager conMgr;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * url verifies a code; url_minta asks the server to send a new one.
     */
    private String url = "https://be.appserver.example/service/index.php/api/service/otp/format/json";
    private String url_minta = "https://be.appserver.example/service/index.php/api/service/kirim_ulang_lupas/format/json";
    public static Otp instance() {
        return activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // getStringExtra returns null when an extra is missing, and that null is then posted as
        // the body value.
        id = getIntent().getStringExtra("id");
        no_hp = getIntent().getStringExtra("no_hp");
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        back = (ImageView) findViewById(R.id.back);
        kirim = (Button) findViewById(R.id.btn_kirim);
        kirim_ulang = (Button) findViewById(R.id.btn_kirim_ulang);
        otp = (EditText) findViewById(R.id.otp);
        // keep the resend button hidden for 20 seconds
        new CountDownTimer(20000,1000) {
            // Each one-second tick keeps the button GONE for the whole 20000 ms, and onFinish then
            // shows it.
            @Override
            public void onTick(long millisUntilFinished) {
                kirim_ulang.setVisibility(View.GONE);

            }

            @Override
            public void onFinish() {
                kirim_ulang.setVisibility(View.VISIBLE);
            }
        }.start();

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    String no_otp = otp.getText().toString();
                // Only the trimmed length decides emptiness; the code is sent as typed.
                if (no_otp.trim().length() > 0) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {

                        checkOtp(no_otp);

                    } else {
                        Toast.makeText(getApplicationContext(), "Mohon Periksa Koneksi Anda", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // OTP field is empty
                    alert.showAlertDialog(Otp.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
            }
        });
        kirim_ulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing is sent and the button stays visible, so the user can try
                // again right away.
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // The request is sent first, and then the 20-second hide restarts. If onError
                    // makes the button visible early, the next tick within a second hides it again
                    // until the timer ends.
                    kirimUlang(id,no_hp);
                    new CountDownTimer(20000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            kirim_ulang.setVisibility(View.GONE);

                        }

                        @Override
                        public void onFinish() {
                            kirim_ulang.setVisibility(View.VISIBLE);
                        }
                    }.start();

                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to Login, unlike the system back key, which asks about returning
                // to Lupas_Password.
                Intent b = new Intent(getApplication(), Login.class);
                startActivity(b);
                finish();
            }
        });


    }
    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart rather than onCreate, so instance() points to this screen each time it
        // becomes visible again.
        activity = this;
    }

    /**
     * Only fills the field and does not submit the code; the user still taps send. The otp view
     * exists only after onCreate has run.
     */
    public void updateSMS(String newSms) {
        otp.setText(newSms);
    }

    public void checkOtp(final String no_otp) {
        pDialog = new ProgressDialog(Otp.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        showDialog();
        // Sends the stored id together with the entered code as form parameters.
        AndroidNetworking.post(url)
                .addBodyParameter("id_user", id)
                .addBodyParameter("kode_otp", no_otp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AppDebug", "Login Response: " + response.toString());
                        hideDialog();
                        try {
                            success = response.getInt("success");
                            Log.e("AppDebug", "Success: "+success);
                            if (success == 1) {
                                // Forwards the same id and no_hp that this screen received, then
                                // closes itself.
                                Intent otp = new Intent(getApplication(), Password_Awal.class);
                                otp.putExtra("no_hp",no_hp);
                                otp.putExtra("id",id);
                                startActivity(otp);
                                finish();
                            } else {
                                // Any "success" other than 1 shows the server's "message" in an
                                // alert and leaves the code field as it is.
                                alert.showAlertDialog(Otp.this, "INFORMASI", response.getString("message"), false);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " error : " +  error.getMessage());
                        if(error.getMessage() != null){
                            Toast.makeText(getApplicationContext(), error.getMessage(),Toast.LENGTH_LONG).show();
                        }

                        // Uses the same code-based alert choice as the other screens: 500, 404, or
                        // anything else as a slow connection.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);

                        } else if ((error.getErrorCode() == 404)) {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        // Unlike in onResponse, the dialog is hidden here only after the alert has
                        // been shown.
                        hideDialog();



                    }
                });
    }
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private void kirimUlang(String id, String tlp) {
        // Replaces the shared pDialog field, so a verify request still in flight would later hide
        // this dialog instead of its own.
        pDialog = new ProgressDialog(Otp.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Meminta ...");
        showDialog();
        AndroidNetworking.post(url_minta)
                .addBodyParameter("id_user", id)
                .addBodyParameter("tlp", tlp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(Login.TAG, "Daftar Response: " + response.toString());
                        hideDialog();
                        try {
                            success = response.getInt("success");
                            // On success the screen stays open and shows the server's message
                            // briefly; only failures get a blocking alert.
                            if (success == 1) {
                                Log.e("Berhasil Meminta Kode!", response.toString());
                                Toast.makeText(getApplication(), response.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                alert.showAlertDialog(Otp.this, "INFORMASI", response.getString("message"), false);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " error : " +  error.getMessage());
                        // With no error message, the resend button is made visible at once instead
                        // of showing a Toast.
                        if(error.getMessage() == null){
                            kirim_ulang.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(),Toast.LENGTH_LONG).show();}


                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);

                        } else if ((error.getErrorCode() == 404)) {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Otp.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        hideDialog();



                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Passes false, which is non-null, so the dialog gets the neutral button as well.
        AlertExit(this, false);
    }

    /**
     * Any non-null status, true or false, adds a neutral button whose empty handler lets the
     * dialog just close. A null status leaves only the positive button.
     */
    public void AlertExit(final Context context, final Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("PERINGATAN");

        // Setting Dialog Message
        alertDialog.setMessage("Apakah Anda ingin ke menu Lupa Password?");

        if (status != null){
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Batal", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        // Setting OK Button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The Intent is built from the given context, but startActivity and finish act on
                // this Otp activity.
                Intent daftar = new Intent(context,Lupas_Password.class);
                startActivity(daftar);
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
        // Buttons can be looked up only after show(), because the dialog creates them then.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
    }

}

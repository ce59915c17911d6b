/*
 * Runs the launch screen: it shows a full-screen loading animation, checks the network and the
 * app's version against a server, then opens Login or shows a blocking dialog. onCreate tests the
 * active network and calls checkVersion if connected; otherwise it shows the reload dialog. A
 * matching version_code starts a five-second countdown to Login. A mismatch shows an update dialog
 * that opens the store page. Request or parse failures show the reload dialog, which restarts
 * SplashScreen so the sequence runs again.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    private static final String TAG = SplashScreen.class.getSimpleName();
    // waktu lama splash screen
    private static int splashInterval = 2000;
    ConnectivityManager conMgr;

    ImageView gif;
    private ProgressDialog progressDialog;

    /**
     * Appears only in the update message; versionCode alone decides whether the app may continue.
     */
    String versionName = "1.2.2";
    /**
     * Compared for equality with the server's version_code, so a server value of 15 or 13 blocks
     * the app and only 14 lets it continue.
     */
    int versionCode = 14;
    AlertDialogManager alert = new AlertDialogManager();

    String tag_json_obj = "json_obj_req";

    private String url = "https://api.lender.example/service/index.php/api/service/cek_versi_baru/format/json";

    boolean klik1 = false, klik2 = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables Crashlytics collection before the rest of onCreate runs.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        // Initialises the networking library, which checkVersion and the quality and bandwidth
        // reads below rely on.
        AndroidNetworking.initialize(getApplicationContext());

        gif = (ImageView)findViewById(R.id.text_screen);

        Glide.with(getApplicationContext())
                .load(R.drawable.loading)
                .into(gif);

        isINTERNETGranted();

        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs an active network that is both available and connected. A null on the first check
        // shows the no-connection dialog, and checkVersion is not called.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            checkVersion();
        } else {
            showAlertDialogM2(SplashScreen.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
        }

        // The quality and bandwidth values are only logged. Levels other than EXCELLENT, POOR and
        // UNKNOWN produce no log line.
        ConnectionQuality connectionQuality = AndroidNetworking.getCurrentConnectionQuality();
        if(connectionQuality == ConnectionQuality.EXCELLENT){
            Log.e("DevLog", "koneksi bagus ");
        }else if(connectionQuality == ConnectionQuality.POOR){
            Log.e("DevLog", "Koneksi Buruk");
        }else if(connectionQuality == ConnectionQuality.UNKNOWN){
            Log.e("DevLog", "Koneksi tidak diketahui");
        }

        int currentBandwidth = AndroidNetworking.getCurrentBandwidth();
        Log.e("DevLog", "jumlah bandwith "+ currentBandwidth);
    }

    /**
     * On API 23 and above it checks INTERNET at runtime; if the permission is missing, it asks for
     * it with request code 222 and returns false. Below API 23 it returns true.
     */
    public boolean isINTERNETGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Jadiduit","Permission is granted");
                return true;
            } else {

                Log.v("Jadiduit","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.INTERNET}, 222);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Jadiduit","Permission is granted");
            return true;
        }
    }

    private void checkVersion() {
        AndroidNetworking.post(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            Log.v("DevLog", " ini versi code "+ response.getInt("version_code"));
                            Toast.makeText(getApplicationContext(),"Selamat Datang di Aplikasi mitrajadiduit gadai makmur", Toast.LENGTH_SHORT).show();
                            if(response.getInt("version_code")==versionCode){

                                // Runs 5000 ms with 1000 ms ticks and does nothing per tick.
                                // onFinish starts Login and finishes this activity, so Back does
                                // not return to the splash.
                                new CountDownTimer(5000,1000){

                                    public void onTick (long millisUntilFinished){

                                    }
                                    @Override
                                    public void onFinish() {
                                        // setelah hitung mundur selesai lanjut ke halaman Login
                                        Intent myIntent = new Intent(getApplication(), Login.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                }.start();
                            }else{
                                // Covers a mismatch in either direction. version_name is read only
                                // here, so if it is missing, getString throws and the catch shows
                                // the reload dialog instead.
                                showAlertDialogM(SplashScreen.this, "INFORMASI",
                                        "Saat ini Anda menggunakan aplikasi mitrajadiduit gadai makmur versi lama ("+versionName+")." +
                                                " Untuk dapat menggunakan aplikasi kembali, silakan klik \"OK\" untuk meng-update dengan versi terbaru ("+response.getString("version_name")+") di Playstore."
                                        , false);
                            }

                        } catch (JSONException e) {
                            // Reached when version_code is missing or not convertible to int, or
                            // when version_name is missing on a mismatch. It reuses the
                            // no-connection message.
                            Log.e("DevLog", "error pada "+ e.getMessage());
                            e.printStackTrace();
                            showAlertDialogM2(SplashScreen.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        Log.e("DevLog", "error code "+ anError.getErrorCode());
                        // Error codes 500 and 404 get their own messages, and every other code
                        // falls back to the no-connection message.
                        if(anError.getErrorCode() == 500){
                            showAlertDialogM2(SplashScreen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);

                        }else if(anError.getErrorCode() == 404){
                            showAlertDialogM2(SplashScreen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else {
                            showAlertDialogM2(SplashScreen.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }

                    }
                });
    }

    /**
     * Builds the update dialog. Its OK button, added only when status is non-null (the single call
     * passes false), opens the store page for this package and finishes the activity.
     */
    public void showAlertDialogM(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        if(status != null){
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    String packa = (String) getApplicationContext().getPackageName();
                    launchPlayStore(SplashScreen.this,packa);
                    finish();
                }
            });
        }
        // Tapping outside does not close it, but Back can still dismiss it because setCancelable
        // is left unchanged.
        alertDialog.setCanceledOnTouchOutside(false);
        // Showing Alert Message
        alertDialog.show();

        // setButton without a slot argument fills the positive slot, which is why BUTTON_POSITIVE
        // finds it. The button view exists only after show(), so the colour is set afterwards.
        Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setTextColor(Color.BLUE);
    }

    /**
     * Same dialog shape as showAlertDialogM, but its button restarts the splash screen. It is used
     * for the no-connection case and for every version-check failure.
     */
    public void showAlertDialogM2(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        if(status != null){
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Starting a fresh SplashScreen and then finishing this one reruns onCreate's
                    // connectivity and version checks from the start.
                    Intent i = new Intent(context, SplashScreen.class);
                    startActivity(i);

                    finish();
                }
            });
        }
        alertDialog.setCanceledOnTouchOutside(false);
        // Showing Alert Message
        alertDialog.show();

        Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setTextColor(Color.BLUE);

    }

    /**
     * Tries a store app first through the market scheme. If no app handles that scheme,
     * ActivityNotFoundException leads to the same listing opened as a web page.
     */
    public void launchPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the intent start even when the given context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // The fallback starts from this activity rather than from the context parameter.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

/*
 * Runs a signed-in agent's account screen: it changes the agent's PIN and resends their name,
 * email and phone in the same request. onCreate reads session values from shared preferences,
 * fills the navigation drawer header and, when online, starts detail_agen, whose reply fills the
 * profile fields and sets profil_dimuat. The save card and the editor action on the confirmation
 * field run the same validation chain and then call checkPassword, which sends nothing until
 * profil_dimuat is true. It then posts the old, new and confirmed values with the current profile
 * text. A successful save, the back card and the back key each start Home and finish this
 * activity.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class Akun extends AppCompatActivity {

    /**
     * Assigned in onCreate and queried again inside both save handlers, so connectivity is checked
     * when the user saves, not only at startup.
     */
    ConnectivityManager conMgr;
    /**
     * Endpoint for checkPassword only; detail_agen posts to its own inline address.
     */
    private String url = "https://service-host.example/service/index.php/api/service/set_password/format/json";
    Boolean session = false;
    /**
     * Starts false and becomes true only in the success branch of detail_agen; nothing resets it.
     * checkPassword will not send while it is false.
     */
    boolean profil_dimuat = false;
    /**
     * id is sent as id_user when saving and id_agen_session as id_agen when fetching the profile;
     * each is null when its preference key is absent.
     */
    String id, id_agen_session;
    ImageView show_pass, hide_pass, menu, foto_pp_slide;
    CardView kembali, proses;
    /**
     * Read from preferences in onCreate; nama and username fill the drawer header and gambar is
     * the address loaded into the header image.
     */
    String username,no_hp,nama,gambar;
    /**
     * dialog is used only for its showDialog and hideDialog around the progress dialog, and logo
     * only for cek_status_semua.
     */
    Login dialog = new Login();
    Home logo = new Home();
    /**
     * Shows every warning and information dialog on this screen and also wires the drawer's menu
     * through nav.
     */
    AlertDialogManager alert = new AlertDialogManager();
    SharedPreferences sharedpreferences;
    DrawerLayout drawerLayout;
    NavigationView navView;
    EditText password_lama, konfirmasi_password, nama_agen, email_agen, no_hp_agen, password_baru;
    Button atur_slide;
    ImageView show_passbaru, hide_passbaru, show_passkonfirm, hide_passkonfirm;
    TextView id_agen_slide, nama_agen_slide;

    ProgressDialog pDialog;
    /**
     * Preference file name and session key; onCreate reads every stored value from this file.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akun);

        // Missing keys yield false for the session flag and null for each string, and later steps
        // pass those nulls on as they are.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama",null);
        id_agen_session = sharedpreferences.getString("id_agen",null);
        gambar = sharedpreferences.getString("photo",null);

        logo.cek_status_semua(Akun.this);
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The agent details are fetched only when a network is present at creation time. Offline,
        // the profile fields stay empty and a later save fetches them again instead of sending
        // blank profile values.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The request is asynchronous and its callback writes into nama_agen, no_hp_agen and
            // email_agen, which are bound further down. Responses from this library are delivered
            // on the main thread, so the callback cannot run before onCreate returns and those
            // fields are set.
            detail_agen();
        }
        else {
            Toast.makeText(getApplicationContext(), "Jaringan Internet Anda Bermasalah!",   Toast.LENGTH_LONG).show();
        }

        password_lama = (EditText) findViewById(R.id.password_lama);
        password_baru = (EditText) findViewById(R.id.password_baru);
        konfirmasi_password = (EditText) findViewById(R.id.konfirmasi_password_baru);

        nama_agen = (EditText) findViewById(R.id.nama);
        email_agen = (EditText) findViewById(R.id.email);
        no_hp_agen = (EditText) findViewById(R.id.no);

        show_pass = (ImageView) findViewById(R.id.img_show_passlama);
        hide_pass = (ImageView) findViewById(R.id.img_hide_passlama);

        show_passbaru = (ImageView) findViewById(R.id.img_show_passbaru);
        hide_passbaru = (ImageView) findViewById(R.id.img_hide_passbaru);

        show_passkonfirm = (ImageView) findViewById(R.id.img_show_passbarukonfirm);
        hide_passkonfirm = (ImageView) findViewById(R.id.img_hide_passbarukonfirm);

        kembali = (CardView) findViewById(R.id.kembali);
        proses = (CardView) findViewById(R.id.simpan);

        menu = (ImageView) findViewById(R.id.menu);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.navigation);

        // Index 0 is the first header view of the NavigationView; the four header widgets below
        // are looked up inside it rather than in the activity layout.
        View headerView = navView.getHeaderView(0);
        id_agen_slide = headerView.findViewById(R.id.id_agen);
        nama_agen_slide = headerView.findViewById(R.id.nama_agen);
        atur_slide = headerView.findViewById(R.id.btn_atur);
        foto_pp_slide = headerView.findViewById(R.id.imageView);

        // The same default drawable serves as placeholder and error image, so a failed load of
        // gambar still shows a round default avatar.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_pp_slide);

        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        // Starts a new instance of this same activity and finishes the current one, which rereads
        // preferences and fetches the profile again.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplication(), Akun.class);
                startActivity(in);
                finish();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Drawer item handling is delegated to alert.nav with this activity and the drawer.
        alert.nav(navView, Akun.this, drawerLayout);

        // Same navigation as onBackPressed: open Home and finish this screen.
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplication(), Home.class);
                startActivity(in);
                finish();
            }
        });

        // Checks run in a fixed order: all three fields non-empty after trimming, then
        // connectivity, then equality, then length. For example, new "1234" with confirmation
        // "1235" gets the mismatch alert, while " 123" in both passes equality but trims to 3
        // characters and gets the length alert.
        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin_1 = password_baru.getText().toString();
                String pin_2 = konfirmasi_password.getText().toString();
                String pin_lama = password_lama.getText().toString();

                if (pin_1.trim().length() > 0 && pin_2.trim().length() > 0 && pin_lama.trim().length() > 0) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        // Equality compares the untrimmed text, so " 1234" and "1234" count as
                        // different even though both pass the trimmed checks.
                        if (pin_1.equals(pin_2)){
                            // The two values are already equal here, so both length checks give
                            // the same result; the minimum is 4 characters after trimming.
                            if ((pin_1.trim().length() >= 4) && (pin_2.trim().length() >= 4)) {
                                checkPassword(pin_lama, pin_1, pin_2);
                            }
                            else {
                                alert.showAlertDialog(Akun.this, "PERINGATAN", "PIN kurang dari 4, mohon dicek kembali!", false);
                            }
                        }
                        else {
                            alert.showAlertDialog(Akun.this, "PERINGATAN", "PIN tidak sama, mohon dicek kembali!", false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    alert.showAlertDialog(Akun.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
            }
        });

        // Repeats the save validation for every editor action on the confirmation field without
        // checking actionId.
        konfirmasi_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String pin_1 = password_baru.getText().toString();
                String pin_2 = konfirmasi_password.getText().toString();
                String pin_lama = password_lama.getText().toString();

                if (pin_1.trim().length() > 0 && pin_2.trim().length() > 0 && pin_lama.trim().length() > 0) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        if (pin_1.equals(pin_2)){
                            if ((pin_1.trim().length() >= 4) && (pin_2.trim().length() >= 4)) {
                                checkPassword(pin_lama, pin_1, pin_2);
                            }
                            else {
                                alert.showAlertDialog(Akun.this, "PERINGATAN", "PIN kurang dari 4, mohon dicek kembali!", false);
                            }
                        }
                        else {
                            alert.showAlertDialog(Akun.this, "PERINGATAN", "PIN tidak sama, mohon dicek kembali!", false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    alert.showAlertDialog(Akun.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after validation.
                return false;
            }
        });

        // Each field has a show/hide icon pair with only one icon visible at a time;
        // HideReturnsTransformationMethod displays the text plainly.
        show_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_pass.setVisibility(View.GONE);
                hide_pass.setVisibility(View.VISIBLE);
                password_lama.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        hide_pass.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the text again and restores the show icon,
                // undoing the handler above.
                hide_pass.setVisibility(View.GONE);
                show_pass.setVisibility(View.VISIBLE);
                password_lama.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });


        // Same show/hide toggle as for the old value, applied to the new value field.
        show_passbaru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_passbaru.setVisibility(View.GONE);
                hide_passbaru.setVisibility(View.VISIBLE);
                password_baru.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        hide_passbaru.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_passbaru.setVisibility(View.GONE);
                show_passbaru.setVisibility(View.VISIBLE);
                password_baru.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // Same toggle again, for the confirmation field.
        show_passkonfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_passkonfirm.setVisibility(View.GONE);
                hide_passkonfirm.setVisibility(View.VISIBLE);
                konfirmasi_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        hide_passkonfirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_passkonfirm.setVisibility(View.GONE);
                show_passkonfirm.setVisibility(View.VISIBLE);
                konfirmasi_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * Callers have already validated the three values. If the profile has not loaded yet, this
     * starts another fetch, asks the user to retry and returns without building a request or
     * progress dialog.
     */
    private void checkPassword(String password_lama, final String password_1, final String password_2) {
        if (!profil_dimuat) {
            detail_agen();
            alert.showAlertDialog(Akun.this, "PERINGATAN", "Data akun belum termuat, mohon coba lagi!", false);
            return;
        }

        // Not cancelable, so the dialog stays up until a callback hides it; both onResponse and
        // onError call hideDialog.
        pDialog = new ProgressDialog(Akun.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Merubah Password ...");
        dialog.showDialog(pDialog);

        Log.e("AppDebug",id);
        // The name, email and phone values are read from the edit fields at send time, so any
        // edits the user made to the loaded profile go out with the PIN change.
        AndroidNetworking.post(url)
                .addBodyParameter("id_user", id)
                .addBodyParameter("password_lama", password_lama)
                .addBodyParameter("password_baru", password_1)
                .addBodyParameter("password_baru_conf", password_2)
                .addBodyParameter("nama",nama_agen.getText().toString())
                .addBodyParameter("email",email_agen.getText().toString())
                .addBodyParameter("no_hp",no_hp_agen.getText().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is hidden before parsing, so a malformed reply leaves no
                        // dialog open but shows the user nothing beyond the logged stack trace.
                        dialog.hideDialog(pDialog);
                        String message;
                        int sukses;

                        try {
                            // A success value of 1 shows the server message as a toast and returns
                            // to Home; any other value keeps the user here with the message in a
                            // dialog. A missing "success" or "message" key throws JSONException
                            // into the catch below.
                            sukses = response.getInt("success");
                            if (sukses == 1) {

                                message = response.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                Intent in = new Intent(getApplication(), Home.class);
                                startActivity(in);
                                finish();
                            }
                            else {
                                message = response.getString("message");
                                alert.showAlertDialog(Akun.this, "INFORMASI", message, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // The raw library message is toasted when present, then exactly one dialog
                        // is chosen by error code: 500, 404, or anything else, including 0, which
                        // gets the slow-connection text.
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Akun.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }
                        else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Akun.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Akun.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });

    }

    /**
     * Back always opens Home and finishes, rather than returning to whatever screen preceded this
     * one.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplication(), Home.class);
        startActivity(in);
        finish();
    }

    /**
     * Posts id_agen_session and, when success is 1, copies nama, no_hp and email into the edit
     * fields and marks the profile loaded. Other success values show the server message, and
     * network errors are only logged, leaving profil_dimuat false so the next save attempt calls
     * this again.
     */
    private void detail_agen() {
        AndroidNetworking.post("https://service-host.example/service/index.php/api/service/get_agen/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // These locals shadow the fields of the same names, so the drawer
                            // header values read from preferences are left untouched.
                            String message, nama, no_hp, email;
                            Integer success;
                            success = response.getInt("success");
                            Log.e("AppDebug", "Success: " + success);
                            if (success == 1) {

                                nama = response.getString("nama");
                                no_hp = response.getString("no_hp");
                                email = response.getString("email");

                                nama_agen.setText(nama);
                                no_hp_agen.setText(no_hp);
                                email_agen.setText(email);
                                // Set only after all three getString calls succeed; a missing key
                                // throws before this line and the flag stays false.
                                profil_dimuat = true;
                            }
                            else {
                                message = response.getString("message");
                                alert.showAlertDialog(Akun.this, "INFORMASI", message, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Only the code is logged; the user gets no message here, and the failure
                        // shows up later as the retry alert in checkPassword.
                        Log.e("AppDebug", "error code " + error.getErrorCode());
                    }
                });
    }
}

/*
 * Runs the last step of password recovery: it sets a new password for the user id passed in by
 * Otp. Each of the two password fields has a pair of eye icons that switch it between masked and
 * plain text. The submit button checks that neither field is empty, that a network is up and that
 * the two entries match, and only then calls pass. pass posts id_user and password, and when
 * "success" is 1 it shows the server's message and opens Login. The system back key only shows a
 * warning, so a successful submit is the only way forward from this screen.
 */
package com.alrotra.jadiduitgadaimakmur.Lupa_Password;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class Password_Awal extends AppCompatActivity {
    /**
     * id is sent as "id_user"; both values come from Otp's intent extras.
     */
    String id,no_hp;
    EditText password, konfirmasi_password;
    Button btn_kirim;
    ProgressDialog pDialog;
    AlertDialogManager alert = new AlertDialogManager();
    ConnectivityManager conMgr;
    /**
     * Each field has a show and hide icon pair; the click handlers keep exactly one icon of each
     * pair visible.
     */
    ImageView hide_pass,hide_pass_konfrim,show_pass,show_pass_konfirm;
    private String url = "https://be.appserver.example/service/index.php/api/service/buat_password/format/json";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_awal);
        id = getIntent().getStringExtra("id");
        no_hp = getIntent().getStringExtra("no_hp");
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        password = (EditText) findViewById(R.id.password);
        konfirmasi_password = (EditText) findViewById(R.id.konfirmasi_password);
        btn_kirim = (Button) findViewById(R.id.btn_kirim);

        show_pass = (ImageView) findViewById(R.id.show_pass);
        hide_pass = (ImageView) findViewById(R.id.hide_pass);
        show_pass_konfirm = (ImageView) findViewById(R.id.show_pass_konfrim);
        hide_pass_konfrim = (ImageView) findViewById(R.id.hide_pass_konfrim);

        // HideReturnsTransformationMethod displays the password as plain text, and the icon swaps
        // to its hide counterpart.
        show_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_pass.setVisibility(View.GONE);
                hide_pass.setVisibility(View.VISIBLE);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
        });

        // Puts the field back to masked dots and brings back the show icon.
        hide_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_pass.setVisibility(View.GONE);
                show_pass.setVisibility(View.VISIBLE);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // The same show and hide toggle as above, applied to the confirmation field.
        show_pass_konfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_pass_konfirm.setVisibility(View.GONE);
                hide_pass_konfrim.setVisibility(View.VISIBLE);
                konfirmasi_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        hide_pass_konfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_pass_konfrim.setVisibility(View.GONE);
                show_pass_konfirm.setVisibility(View.VISIBLE);
                konfirmasi_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        btn_kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwo = password.getText().toString();
                String konfirm_pass = konfirmasi_password.getText().toString();
                // Whitespace-only input counts as empty, but the later comparison and the request
                // use the untrimmed text. For example, "abc " and "abc" pass this check and are
                // then reported as not matching.
                if (passwo.trim().isEmpty() || konfirm_pass.trim().isEmpty()){
                    alert.showAlertDialog(Password_Awal.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }else{
                    // The network is checked before the two entries are compared, so an offline
                    // user with mismatched entries sees the network Toast, not the mismatch
                    // warning.
                    if ((conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected())){
                        // equals is an exact, case-sensitive comparison.
                        if (passwo.equals(konfirm_pass)){
                            pass();
                        }else{
                            alert.showAlertDialog(Password_Awal.this, "PERINGATAN", "Konfirmasi Password Tidak Sama", false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();}
                }

            }
        });
    }
    public void pass() {
        // The Login object is used only for its showDialog and hideDialog helpers, which receive
        // this screen's pDialog.
        Login dia = new Login();
        pDialog = new ProgressDialog(Password_Awal.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dia.showDialog(pDialog);
        AndroidNetworking.post(url)
                .addBodyParameter("id_user", id)
                .addBodyParameter("password",password.getText().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AppDebug", "Login Response: " + response.toString());
                        // The dialog is hidden before parsing, so it closes even when the JSON
                        // lacks "success" or "message".
                        dia.hideDialog(pDialog);
                        try {
                            // A missing or non-numeric "success" throws, and the catch only prints
                            // the trace, leaving the user on this screen with no message.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                                // After a successful change, Login is started and this screen
                                // finishes, ending the recovery flow.
                                Intent b = new Intent(getApplication(), Login.class);
                                startActivity(b);
                                finish();


                            } else {
                                alert.showAlertDialog(Password_Awal.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " error : " +  error.getMessage());
                        if(error.getMessage() != null){
                            Toast.makeText(getApplicationContext(), error.getMessage(),Toast.LENGTH_LONG).show();}
                        // Error codes map to alerts in the same way as the earlier steps: 500,
                        // 404, or any other code as a slow connection.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Password_Awal.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);

                        } else if ((error.getErrorCode() == 404)) {
                            alert.showAlertDialog(Password_Awal.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Password_Awal.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dia.hideDialog(pDialog);

                    }
                });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key never closes this screen; it only
        // shows the warning.
        alert.showAlertDialog(this, "PERINGATAN", "Anda harus membuat Password terlebih dahulu!", false);

    }
}

/*
 * Runs the first step of password recovery: it reads a phone number, checks that a network is up
 * and posts the number to the server. When the reply's "success" is 1, it opens Otp and passes
 * along the "id" and "tlp" values the server returned. Both the Enter key on the field and the
 * send button feed the same request method, lupas. The pDialog field is shared by lupas,
 * showDialog and hideDialog, so lupas must create it before the other two run. The back icon and
 * the system back key both reopen Login and close this screen.
 */
package com.alrotra.jadiduitgadaimakmur.Lupa_Password;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class Lupas_Password extends AppCompatActivity {
    EditText no;
    Button kirim;
    ImageView back;
    /**
     * Fetched once in onCreate and queried again on every submit, so the network check always
     * reflects the moment of sending.
     */
    ConnectivityManager conMgr;
    ProgressDialog pDialog;
    /**
     * Endpoint that receives the phone number as the POST body parameter "no".
     */
    private String url = "https://be.appserver.example/service/index.php/api/service/lupas/format/json";
    AlertDialogManager alert = new AlertDialogManager();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupas_password);
        back = (ImageView) findViewById(R.id.back);
        kirim = (Button) findViewById(R.id.btn_kirim);
        no = (EditText) findViewById(R.id.nohp);

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //cek jaringan
        if (conMgr.getActiveNetworkInfo() == null ||
                !conMgr.getActiveNetworkInfo().isAvailable() ||
                !conMgr.getActiveNetworkInfo().isConnected()) {
            // This startup check only warns and does not disable anything; each submit path checks
            // the network again before sending.
            alert.showAlertDialog(Lupas_Password.this, "PERINGATAN", "Tidak ada koneksi Internet", false);
        }

        // Starts Login explicitly and then calls finish(), so this screen does not stay under
        // Login on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Lupas_Password.this, Login.class);
                startActivity(i);
                finish();
            }
        });

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no_hp = ""+no.getText().toString();

                // Trimming only decides whether the field counts as empty; the untrimmed text is
                // what gets sent. For example, " 0812 " passes this check and is posted with its
                // spaces.
                if (no_hp.trim().length() > 0) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        lupas(no_hp);

                    } else {
                        alert.showAlertDialog(Lupas_Password.this, "PERINGATAN", "Tidak ada koneksi Internet", false);
                    }
                } else {
                    // phone number field is empty
                    alert.showAlertDialog(Lupas_Password.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
            }
        });
        // Repeats the button's validation, except that an offline submit here shows a Toast
        // instead of an alert dialog.
        no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the action comes with a KeyEvent, only ACTION_DOWN goes on, so a hardware
                // Enter press sends once rather than on both down and up. The up event returns
                // true to consume it. A null event, as from a soft-keyboard action, always goes
                // through.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                String no_hp = ""+ no.getText().toString();

                if (no_hp.trim().length() > 0) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        lupas(no_hp);
                    } else {
                        Toast.makeText(Lupas_Password.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // phone number field is empty
                    alert.showAlertDialog(Lupas_Password.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
                // Returning false lets the system still apply its default handling for the editor
                // action.
                return false;

            }
        });
    }
    private void lupas(final String no) {
        // A new dialog is built for each request and replaces the field, so showDialog and
        // hideDialog always act on the latest one.
        pDialog = new ProgressDialog(Lupas_Password.this);
        // Not cancelable, so the user cannot dismiss the wait message while the request is in
        // flight.
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        showDialog();
        AndroidNetworking.post(url)
                .addBodyParameter("no", no)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AppDebug", "Login Response: " + response.toString());
                        // The dialog is hidden before parsing, so it goes away even if a JSON key
                        // is missing.
                        hideDialog();
                        try {
                            // getInt throws if "success" is absent or not a number. The catch
                            // below only prints the trace, so the user then sees no message at
                            // all.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                String id = response.getString("id");
                                String no_hp = response.getString("tlp");
                                // Otp gets the phone number from the server's "tlp" field, not
                                // from the typed text, along with the server's "id".
                                Intent i = new Intent(Lupas_Password.this, Otp.class);
                                i.putExtra("no_hp",no_hp);
                                i.putExtra("id",id);
                                startActivity(i);
                                // finish() removes this screen; Otp's back dialog comes back here
                                // by starting a fresh instance.
                                finish();
                            } else {
                                alert.showAlertDialog(Lupas_Password.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the library's error message as a Toast when one exists, then
                        // exactly one alert chosen by error code. Code 500 and code 404 each have
                        // their own text, and any other code, such as a timeout, gets the
                        // slow-connection text.
                        Log.e("AppDebug", "error code " + error.getErrorCode() + " error : " +  error.getMessage());
                        if(error.getMessage() != null){
                            Toast.makeText(Lupas_Password.this, error.getMessage(),Toast.LENGTH_LONG).show();
                        }

                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Lupas_Password.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);

                        } else if ((error.getErrorCode() == 404)) {
                            alert.showAlertDialog(Lupas_Password.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Lupas_Password.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        hideDialog();



                    }
                });
    }
    @Override
    public void onBackPressed() {
        Intent a = new Intent(this, Login.class);
        startActivity(a);
        finish();
    }
    /**
     * The isShowing guards make repeated show or hide calls harmless. Both helpers need pDialog to
     * be non-null, which holds only after lupas has run.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}

package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import org.json.JSONObject;

public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {
        EditText nama ;
        EditText email ;
        EditText no_hp  ;
        EditText no_ktp  ;
        Login dialog = new Login();
        String idhp = "";

    ProgressDialog pDialog;

    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        // The dialog opens only when the GPS provider is off. Network-based location being on does
        // not stop it.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means the dialog can only be closed with one of its two buttons.
        builder.setMessage("GPS Disabled, Buka Setting dan Aktifkan GPS?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    public void alertErrorupload(Context con, String title, String message, String jenis,String file){
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tapping "Memuat Ulang" repeats the same upload with the same jenis and file, and
                // a failed retry opens this dialog again, so the user can retry any number of
                // times.
                uploadfoto(jenis,file);
            }
        });
        // The dialog has to be shown before getButton returns the buttons, so the recolouring
        // below comes after show().
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * The message argument is written only to the log. The dialog shows the alertsk layout and the
     * title.
     */
    public static void alertsyarat(Context con, String title, String message){
        android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(con);
        alertadd.setTitle(title);

        LayoutInflater factory = LayoutInflater.from(con);
        // The layout is inflated with no parent because AlertDialog attaches it through setView.
        final View view = factory.inflate(R.layout.alertsk, null);

        Log.e("DebugLog", "isi message "+message);
        Log.e("DebugLog", "isi message 2 "+message);

        alertadd.setView(view);
        alertadd.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {
            }
        });
        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * The image is sent as a plain body parameter along with the device id in idhp. That id stays
     * empty unless something else in the activity sets it first.
     */
    public void uploadfoto(String jenis, String imagenya){//upload image
        // A new ProgressDialog is made on every call and replaces the one held in pDialog. A
        // response to an earlier upload will then hide the newer dialog.
        pDialog = new ProgressDialog(Pendaftaran_Agen.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.pawnservice.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan","agen")
                .addBodyParameter("jenis_foto",jenis)
                .addBodyParameter("file",imagenya)
                .addBodyParameter("device",idhp)
                // Tag used to cancel the request
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The library delivers this callback on the main thread, so dialogs can be
                        // shown here directly.
                        Log.e("DebugLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            // A success value of 1 does nothing further. Any other value shows the
                            // server's message with a retry button.
                            if (response.getInt("success") == 1) {
                            } else {
                                alertErrorupload(Pendaftaran_Agen.this,"INFORMASI",response.getString("message"),jenis,imagenya);
                            }
                        } catch (Exception e){
                            alertErrorupload(Pendaftaran_Agen.this,"INFORMASI","Oops....! Upload foto gagal. Silahkan upload foto kembali",jenis,imagenya);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("DebugLog", "error code " + anError.getErrorCode());
                        if(anError.getMessage() != null){
                            // The library's raw error message is toasted before the retry dialog
                            // appears, so both show up on the same failure.
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // The library reports 0 as the error code when no HTTP response arrived. A
                        // timeout or lost connection therefore ends up in the "unstable network"
                        // branch.
                        if(anError.getErrorCode() == 500){
                            alertErrorupload(Pendaftaran_Agen.this,"PERINGATAN","Terjadi Kesalahan pada saat kirim data",jenis,imagenya);
                        } else if(anError.getErrorCode() == 404) {
                            alertErrorupload(Pendaftaran_Agen.this,"PERINGATAN","Halaman tidak dapat di Akses",jenis,imagenya);
                        } else{
                            alertErrorupload(Pendaftaran_Agen.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",jenis,imagenya);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Unlike hideSoftKeyboard, this takes the window token from the view it is given, so it works
     * even when nothing has focus.
     */
    public void hideKey(View v){
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    /**
     * Daftar is a plain holder for agent registration fields. It has public mutable fields and an
     * empty constructor besides the full one.
     */
    public static class Daftar{
        public String id_agen;
        public String no_ktp;
        public String email;
        public String no_hp;
        public String nama;
        public String status;

        public Daftar(){

        }

        public Daftar(String id_agen, String no_ktp,String email,String no_hp,String nama,String status){
            this.id_agen = id_agen;
            this.no_ktp = no_ktp;
            this.email = email;
            this.no_hp = no_hp;
            this.nama = nama;
            this.status = status;
        }
    }
}

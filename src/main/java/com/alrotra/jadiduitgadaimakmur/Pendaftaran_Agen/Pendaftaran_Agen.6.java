package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import org.json.JSONObject;

/**
 * Agent registration screen. It takes five photos and three map-picked addresses, sends the form
 * to the backend, and stores the returned agent data in SharedPreferences.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {
    int success;
    SharedPreferences sharedpreferences;
    AddTimeStemp stmp = new AddTimeStemp();
    Boolean session = false;
    Login dialog = new Login();
    ProgressDialog pDialog;
    EditText kode_pos_toko;
    AutoCompleteTextView autoalamatktp;
    AutoCompleteTextView autoalamatdomisili;
    AutoCompleteTextView autoalamattoko;

    EditText nama;
    EditText no_ktp;

    EditText nama_ibu_kandung;
    EditText nama_rekening;
    EditText no_rekening;

    EditText ig;
    EditText fb;
    EditText twitter;
    EditText line;
    EditText no_hp1;
    EditText no_hp;

    EditText email;
    EditText nama_toko;
    EditText jenis_usaha;

    Spinner jenis_kelamin;
    ImageView foto_agen,foto_kantor,foto_agenktp,foto_ktp_agen,foto_atm_agen;

    Bitmap bitmap,bitmapktp,bitmapagenktp,bitmapatm,bitmapkantor;
    Uri file;

    String txt_id_agen;

    private FirebaseDatabase mFirebaseInstance;

    private DatabaseReference mFirebaseDatabase;
    AlertDialogManager alert = new AlertDialogManager();

    String id_bank_asli = "";
    String id_provinsi = "0";
    String id_kabupaten = "0";
    String id_kecamata = "0";
    String id_kelurahan = "0";
    String id_provinsidomisili = "0";
    String id_kabupatendomisili = "0";
    String id_kecamatadomisili = "0";
    String id_kelurahandomisili = "0";
    String id_provinsitoko = "0";
    String id_kabupatentoko = "0";
    String id_kecamatatoko = "0";
    String id_kelurahantoko = "0";
    String Imagetoupload = "";
    String Imagekantor = "";
    String Imageatm = "";
    String Imagektp = "";
    String Imageagenktp = "";
    boolean click_kirim = false;
    String latitude_toko = "";
    String longitude_toko = "";
    String latitude_alamat = "";
    String longitude_alamat = "";
    String latitude_domisili = "";
    String longitude_domisili = "";
    String idhp = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 3 to 7 are camera captures that write to the shared Uri in file. Codes 0
        // to 2 are address picks handled in the else branch. Any result other than RESULT_OK is
        // ignored, so a cancelled capture changes nothing.
        if(resultCode==RESULT_OK && (requestCode==3||requestCode==4||requestCode==5||requestCode==6||requestCode==7)) {
            File imgFile = null;
            try {
                // On API 23 the decoded path is used and on other versions the encoded path. If
                // this throws, the error is only recorded and imgFile stays null.
                if(Build.VERSION.SDK_INT==23){
                    imgFile = new File(file.getPath());
                } else {
                    imgFile = new File(file.getEncodedPath());
                }
            } catch (Exception e){
                Log.e("AppLog", e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // matrix stays null if reading EXIF fails. createBitmap with a null matrix copies the
            // pixels unrotated, so the photo is still processed.
            Matrix matrix = null;
            try {
                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                // A missing orientation tag defaults to 1, which leaves an identity matrix. Only
                // tags 6, 3 and 8 rotate, by 90, 180 and 270 degrees. Any other value, including
                // mirrored orientations, is kept as shot.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                Log.e("AppLog", "Exif: " + orientation);
                matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }


            if (imgFile.exists()) {

                // Each request code fills one ImageView and one upload key: 7 gives foto_agen, 6
                // gives foto_toko shown in foto_kantor, 5 gives foto_ktp shown in foto_ktp_agen, 4
                // gives foto_atm, and 3 gives foto_agenktp. The view gets the icons_ok drawable as
                // a done marker, not the photo itself.
                if(requestCode==7){
                    try {
                        // Showing the marker is wrapped on its own so a Glide failure does not
                        // stop the upload below.
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_agen);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        // The order is decode, rotate with the EXIF matrix, pass through
                        // stmp.addTime with the same matrix, compress to the string kept in the
                        // Image* field, then upload under the key with idhp as device id. A
                        // failure at any step is recorded and the later steps for that photo are
                        // skipped.
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap = stmp.addTime(bitmap,matrix);
                        Imagetoupload=stmp.kompress(this,bitmap);
                        stmp.uploadfoto(this,"foto_agen",Imagetoupload,idhp,"agen");
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }else if(requestCode==6){
                    try {
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_kantor);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        bitmapkantor = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapkantor = Bitmap.createBitmap(bitmapkantor, 0, 0, bitmapkantor.getWidth(), bitmapkantor.getHeight(), matrix, true);
                        bitmapkantor=stmp.addTime(bitmapkantor,matrix);
                        Imagekantor=stmp.kompress(this,bitmapkantor);
                        stmp.uploadfoto(this,"foto_toko",Imagekantor,idhp,"agen");
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }else if(requestCode==5){
                    try {
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_ktp_agen);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        bitmapktp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapktp = Bitmap.createBitmap(bitmapktp, 0, 0, bitmapktp.getWidth(), bitmapktp.getHeight(), matrix, true);
                        bitmapktp=stmp.addTime(bitmapktp,matrix);
                        Imagektp=stmp.kompress(this,bitmapktp);
                        stmp.uploadfoto(this,"foto_ktp",Imagektp,idhp,"agen");
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }else if(requestCode==4){
                    try {
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_atm_agen);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        bitmapatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapatm = Bitmap.createBitmap(bitmapatm, 0, 0, bitmapatm.getWidth(), bitmapatm.getHeight(), matrix, true);
                        bitmapatm=stmp.addTime(bitmapatm,matrix);
                        Imageatm=stmp.kompress(this,bitmapatm);
                        stmp.uploadfoto(this,"foto_atm",Imageatm,idhp,"agen");
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }else if(requestCode==3){
                    try {
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_agenktp);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        bitmapagenktp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapagenktp = Bitmap.createBitmap(bitmapagenktp, 0, 0, bitmapagenktp.getWidth(), bitmapagenktp.getHeight(), matrix, true);
                        bitmapagenktp=stmp.addTime(bitmapagenktp,matrix);
                        Imageagenktp=stmp.kompress(this,bitmapagenktp);
                        stmp.uploadfoto(this,"foto_agenktp",Imageagenktp,idhp,"agen");
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                // The captured file is deleted after every branch, whether its processing
                // succeeded or not, so each capture is used only once.
                imgFile.delete();
            }
        }else{

            // Address picks: code 1 is the KTP address, 2 the domicile and 0 the shop. Each stores
            // the returned coordinates as strings for pendaftar and puts the text into its field.
            if(requestCode==1 && resultCode==RESULT_OK) {
                String res_alamat = data.getStringExtra("alamat");
                latitude_alamat = data.getStringExtra("latitude");
                longitude_alamat = data.getStringExtra("longitude");
                autoalamatktp.setText(res_alamat);
            }
            if(requestCode==2&&resultCode==RESULT_OK){
                String res_alamat = data.getStringExtra("alamat");
                latitude_domisili = data.getStringExtra("latitude");
                longitude_domisili = data.getStringExtra("longitude");
                autoalamatdomisili.setText(res_alamat);
            }
            if(requestCode==0&&resultCode==RESULT_OK){
                String res_alamat = data.getStringExtra("alamat");
                latitude_toko = data.getStringExtra("latitude");
                longitude_toko = data.getStringExtra("longitude");
                autoalamattoko.setText(res_alamat);
            }
        }
    }

    /**
     * Submits the registration. Region ids that were never chosen go out as "0", and coordinates
     * with no pick go out as an empty string. id_bank_asli is empty until a bank is set.
     */
    public void pendaftar(){
        pDialog = new ProgressDialog(Pendaftaran_Agen.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // The dialog cannot be cancelled. Both onResponse and onError hide it.
        Login.showDialog(pDialog);

        AndroidNetworking.post("https://backend.example/service/index.php/api/service/daftar_agen_baru/format/json")
            .addBodyParameter("nama", nama.getText().toString())
            .addBodyParameter("no_ktp", no_ktp.getText().toString())
            .addBodyParameter("alamat", autoalamatktp.getText().toString())
            .addBodyParameter("alamat_domisili", autoalamatdomisili.getText().toString())
            .addBodyParameter("jenis_kelamin", jenis_kelamin.getSelectedItem().toString())

            .addBodyParameter("nama_toko", nama_toko.getText().toString())
            .addBodyParameter("jenis_usaha", jenis_usaha.getText().toString())
            .addBodyParameter("alamat_toko", autoalamattoko.getText().toString())

            .addBodyParameter("kelurahan", id_kelurahan)
            .addBodyParameter("kecamatan", id_kecamata)

            .addBodyParameter("kabupaten", id_kabupaten)
            .addBodyParameter("provinsi", id_provinsi)

            .addBodyParameter("kelurahandomisili", id_kelurahandomisili)
            .addBodyParameter("kecamatandomisili", id_kecamatadomisili)

            .addBodyParameter("kabupatendomisili", id_kabupatendomisili)
            .addBodyParameter("provinsidomisili", id_provinsidomisili)

            .addBodyParameter("kelurahantoko", id_kelurahantoko)
            .addBodyParameter("kecamatantoko", id_kecamatatoko)

            .addBodyParameter("kabupatentoko", id_kabupatentoko)
            .addBodyParameter("provinsitoko", id_provinsitoko)

            .addBodyParameter("id_bank", id_bank_asli)
            .addBodyParameter("no_rekening", no_rekening.getText().toString())
            .addBodyParameter("nama_rekening", nama_rekening.getText().toString())
            .addBodyParameter("nama_ibu_kandung", nama_ibu_kandung.getText().toString())

            .addBodyParameter("email", email.getText().toString())
            .addBodyParameter("no_hp", no_hp.getText().toString())
            .addBodyParameter("no_hp1", no_hp1.getText().toString())

            .addBodyParameter("fb", fb.getText().toString())
            .addBodyParameter("twitter", twitter.getText().toString())
            .addBodyParameter("line", line.getText().toString())
            .addBodyParameter("ig", ig.getText().toString())
            .addBodyParameter("kode_pos", kode_pos_toko.getText().toString())

            .addBodyParameter("latitude_toko", latitude_toko)
            .addBodyParameter("longitude_toko", longitude_toko)

            .addBodyParameter("latitude_alamat", latitude_alamat)
            .addBodyParameter("longitude_alamat", longitude_alamat)

            .addBodyParameter("latitude_domisili", latitude_domisili)
            .addBodyParameter("longitude_domisili", longitude_domisili)
            .addBodyParameter("device", idhp)
            .setTag("test")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("AppLog", "Login Response: " + response.toString());
                    dialog.hideDialog(pDialog);
                    // click_kirim is cleared on the response and on error so the form can be sent
                    // again.
                    click_kirim=false;
                    try {
                        // success == 1 means the registration was accepted. Any other value shows
                        // the server message. A missing key throws and is only logged, with no
                        // alert.
                        int success = response.getInt("success");
                        Log.e("AppLog", "Success: " + success);
                        if (success == 1) {


                            String ktp = response.getString("no_ktp");
                            String nohp = response.getString("no_hp");
                            String name = response.getString("nama");
                            String email = response.getString("email");
                            // id_agen arrives as an int and is stored as a string.
                            String id = String.valueOf(response.getInt("id_agen"));
                            String status = response.getString("status");
                            Log.e("AppLog", id);

                            // The session fields are committed synchronously before the
                            // verification alert, so they are saved even if the user leaves at the
                            // alert. session_daftar marks that registration data is present.
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            try {
                                editor.putBoolean("session_daftar", true);
                                editor.putString("no_ktp", ktp);
                                editor.putString("email", email);
                                editor.putString("nama", name);
                                editor.putString("no_hp", nohp);
                                editor.putString("id_agen", id);
                                editor.putString("status", status);
                                editor.commit();

                                try {
                                    // This calls the activity's own showAlertDialog, not
                                    // alert.showAlertDialog as in the failure branch.
                                    showAlertDialog(Pendaftaran_Agen.this, "CEK EMAIL ANDA UNTUK VERIFIKASI PENDAFTARAN", response.getString("message"), false);
                                } catch (Exception e) {
                                    Log.e("AppLog", e.getMessage());
                                }
                            } catch (Exception e) {
                                Log.e("AppLog", e.getMessage());
                            }


                        } else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);
                        }
                    } catch (Exception e) {
                        Log.e("AppLog", e.getMessage());
                    }
                }

                @Override
                public void onError(ANError error) {
                    // getErrorCode holds the HTTP status when the server answered. A request that
                    // never reached the server has no such status and falls to the slow-connection
                    // message. The toast, when there is a message, appears in addition to the
                    // alert.
                    Log.e("AppLog","error code "+error.getErrorCode());
                    if(error.getMessage()!=null){
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if(error.getErrorCode()==500){
                        alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data", false);
                    } else if(error.getErrorCode()==404){
                        alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                    } else {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                    }
                    dialog.hideDialog(pDialog);
                    click_kirim=false;
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hapusFirebase runs from both onStop and onDestroy, so it can run twice. Removing an
        // already-removed node leaves the same result.
        if(session){
            hapusFirebase();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(session){
            hapusFirebase();
        }
    }

    public void hapusFirebase(){
        // Clears users/Daftar/<txt_id_agen>. txt_id_agen and mFirebaseInstance must already be set
        // whenever session is true, or this call throws.
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Daftar").child(txt_id_agen);
        if(mFirebaseDatabase!=null) {
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.e("AppLog","Berhasil di delete");
                        }
                    });
        }
    }
}

package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.alrotra.jadiduitgadaimakmur.Customer.Daftar_Customer;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent registration screen.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {
    /**
     * The id of the agent being registered. It is sent as id_agen when the form is resubmitted.
     */
    String txt_id_agen;
    EditText nama,no_ktp,nama_toko,jenis_usaha,no_rekening,nama_rekening,nama_ibu_kandung;
    EditText email,no_hp,fb,twitter,line,ig,no_hp1,kode_pos_toko;
    Spinner jenis_kelamin;
    AutoCompleteTextView autoalamatktp, autoalamattoko,autoalamatdomisili;
    int success;

    Login dialog=new Login();
    AlertDialogManager alert = new AlertDialogManager();
    SharedPreferences sharedpreferences;

    private String url_kirim_ulang_baru_agen="https://be.pawnshop.example/service/index.php/api/service/kirim_ulang_baru_agen/format/json";

    ArrayList<String> jeniskelamin = new ArrayList<String>();
    /**
     * Sent as id_bank. It stays an empty string until a bank is chosen.
     */
    String id_bank_asli="";
    private JSONArray array_jeniskelamin;

    String id_provinsi="0",id_kabupaten="0",id_kecamata="0",id_kelurahan="0";
    String id_provinsidomisili="0",id_kabupatendomisili="0",id_kecamatadomisili="0",id_kelurahandomisili="0";
    String id_provinsitoko="0",id_kabupatentoko="0",id_kecamatatoko="0",id_kelurahantoko="0";
    ProgressDialog pDialog;
    ArrayAdapter<String> adapterjeniskelamin;
    /**
     * Set while a submission is in progress and cleared when the request finishes.
     */
    boolean click_kirim=false;
    /**
     * True when this screen is opened with an existing session. It changes both back navigation
     * and the gender preselection.
     */
    Boolean session=false;
    /**
     * Status flags for the five required photos, sent with the form.
     */
    int s_foto_agen=0,s_foto_atm=0,s_foto_ktp=0,s_foto_ktp_atm_agen=0,s_foto_toko=0;
    String latitude_toko="",longitude_toko="",latitude_alamat="",longitude_alamat="",latitude_domisili="",longitude_domisili="";
    String idhp= "",jekel="";
    /**
     * The Uri of the latest camera capture target.
     */
    Uri file;

    /**
     * Sends the whole agent form again. It covers three address sets (KTP, domicile, shop), each
     * with region ids and coordinates, plus the photo status flags and device id.
     */
    public void kirim_ulang()
    {
        pDialog = new ProgressDialog(Pendaftaran_Agen.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_kirim_ulang_baru_agen)
                .addBodyParameter("id_agen",txt_id_agen)
                .addBodyParameter("nama",nama.getText().toString())
                .addBodyParameter("no_ktp",no_ktp.getText().toString())
                .addBodyParameter("alamat",autoalamatktp.getText().toString())
                .addBodyParameter("alamat_domisili",autoalamatdomisili.getText().toString())
                .addBodyParameter("jenis_kelamin",jenis_kelamin.getSelectedItem().toString())
                .addBodyParameter("nama_toko",nama_toko.getText().toString())
                .addBodyParameter("jenis_usaha",jenis_usaha.getText().toString())
                .addBodyParameter("alamat_toko",autoalamattoko.getText().toString())

                .addBodyParameter("kelurahan",id_kelurahan)
                .addBodyParameter("kecamatan",id_kecamata)
                .addBodyParameter("kabupaten",id_kabupaten)
                .addBodyParameter("provinsi",id_provinsi)
                .addBodyParameter("kelurahandomisili",id_kelurahandomisili)
                .addBodyParameter("kecamatandomisili",id_kecamatadomisili)
                .addBodyParameter("kabupatendomisili",id_kabupatendomisili)
                .addBodyParameter("provinsidomisili",id_provinsidomisili)
                .addBodyParameter("kelurahantoko",id_kelurahantoko)
                .addBodyParameter("kecamatantoko",id_kecamatatoko)
                .addBodyParameter("kabupatentoko",id_kabupatentoko)
                .addBodyParameter("provinsitoko",id_provinsitoko)

                .addBodyParameter("id_bank",id_bank_asli)
                .addBodyParameter("no_rekening",no_rekening.getText().toString())
                .addBodyParameter("nama_rekening",nama_rekening.getText().toString())
                .addBodyParameter("nama_ibu_kandung",nama_ibu_kandung.getText().toString())

                .addBodyParameter("email",email.getText().toString())
                .addBodyParameter("no_hp",no_hp.getText().toString())
                .addBodyParameter("no_hp1",no_hp1.getText().toString())
                .addBodyParameter("fb",fb.getText().toString())
                .addBodyParameter("twitter",twitter.getText().toString())
                .addBodyParameter("line",line.getText().toString())
                .addBodyParameter("ig",ig.getText().toString())
                .addBodyParameter("kode_pos",kode_pos_toko.getText().toString())

                .addBodyParameter("latitude_toko",latitude_toko)
                .addBodyParameter("longitude_toko",longitude_toko)
                .addBodyParameter("latitude_alamat",latitude_alamat)
                .addBodyParameter("longitude_alamat",longitude_alamat)
                .addBodyParameter("latitude_domisili",latitude_domisili)
                .addBodyParameter("longitude_domisili",longitude_domisili)

                .addBodyParameter("s_foto_agen",String.valueOf(s_foto_agen))
                .addBodyParameter("s_foto_ktp",String.valueOf(s_foto_ktp))
                .addBodyParameter("s_foto_atm",String.valueOf(s_foto_atm))
                .addBodyParameter("s_foto_toko",String.valueOf(s_foto_toko))
                .addBodyParameter("s_foto_ktp_atm_agen",String.valueOf(s_foto_ktp_atm_agen))

                .addBodyParameter("device",idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Bayu", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            // These locals shadow the activity fields of the same names inside
                            // this callback.
                            Integer success = response.getInt("success");
                            Log.e("Bayu", "Success: " + success);
                            if (success == 1) {
                                String no_ktp = response.getString("no_ktp");
                                String no_hp = response.getString("no_hp");
                                String nama = response.getString("nama");
                                String email = response.getString("email");
                                String id_agen = response.getString("id_agen");
                                String status = response.getString("status");

                                // On success the returned profile is stored with session_daftar
                                // set to true. commit() writes synchronously, so the values are on
                                // disk before the dialog can reopen the screen.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putBoolean("session_daftar", true);
                                editor.putString("no_ktp", no_ktp);
                                editor.putString("email", email);
                                editor.putString("nama", nama);
                                editor.putString("no_hp", no_hp);
                                editor.putString("id_agen", id_agen);
                                editor.putString("status", status);
                                editor.commit();
                                // Uses this class's dialog, so pressing OK reopens the screen. The
                                // failure branch uses AlertDialogManager instead, which stays on
                                // the current screen.
                                showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);

                            } else {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);
                            }
                            // Allows another submission. A JSONException skips this line and
                            // leaves click_kirim set.
                            click_kirim=false;
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bayu", "error code " + error.getErrorCode());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // 500 and 404 get specific messages. Every other code, including a request
                        // that got no response, gets the slow-connection message.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda" , false);
                        }
                        dialog.hideDialog(pDialog);
                        // Reset after an error too, so the user can submit again.
                        click_kirim=false;

                    }
                });
    }
    /**
     * Loads the gender options into jeniskelamin. Items are appended, never cleared, so each call
     * adds the list again.
     */
    public void spinner_jenis_kelamin() {
       AndroidNetworking.post("https://be.pawnshop.example/service/index.php/api/pilihan/jenis_kelamin/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Bayu", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            // "list" is read before success is checked. If it is missing, a
                            // JSONException skips the whole block and nothing is added.
                            array_jeniskelamin = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jeniskelamin.length(); i++) {
                                    JSONObject result = array_jeniskelamin.getJSONObject(i);
                                    jeniskelamin.add(result.getString("nama") );
                                    adapterjeniskelamin.notifyDataSetChanged();
                                }
                                // When a saved session exists, the spinner is moved to the stored
                                // gender once the options have arrived. This cannot happen
                                // earlier, because the list is empty before then.
                                if (session){
                                    jenis_kelamin.setSelection(jeniskelamin.indexOf(jekel));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bayu", "error code " + error.getErrorCode()+" error ini"+error.getMessage());
                        // With no error message, the connection dialog is shown. Otherwise the raw
                        // message goes to a toast.
                        if (error.getMessage()==null){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda" , false);
                        }else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Without braces, the null check guards only the OK button. The dialog is always shown and
        // its positive button is always recoloured.
        if(status != null)

            // Setting OK Button: reopens this screen
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // OK reopens this same screen and finishes the current one, so the form starts
                    // again from a fresh activity.
                    Intent intent = new Intent(Pendaftaran_Agen.this, Pendaftaran_Agen.class);
                    startActivity(intent);
                    finish();
                }
            });

        // Showing Alert Message
        alertDialog.show();
        // getButton gives the dialog's buttons only after show(), so the colour is applied
        // afterwards.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }

    @Override
    public void onBackPressed() {
        // With an active session, back goes straight to Login without asking. Otherwise the user
        // must confirm losing the entered data.
        if (session){
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            finish();
        }else{
            alertconfirm(Pendaftaran_Agen.this,false);
        }
    }
    public void AlertRefresh(final Context context, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("INFORMASI");

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // The null check covers only the reload button. Show and recolour always run.
        if(status != null)

            // Setting reload button
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The reload button opens Daftar_Customer, not this screen, and finishes this
                    // one.
                    Intent intent=new Intent(context,Daftar_Customer.class);
                    startActivity(intent);
                    finish();
                }
            });

        // Showing Alert Message
        alertDialog.show();
        Button nButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nButton.setTextColor(Color.BLUE);
    }

    /**
     * Opens the camera to take one photo. s is the request code that identifies which photo is
     * being taken.
     */
    public void camera(int s ){

        Log.e("Bayu","request "+s );
        try {
            // The permission request is asynchronous, so the camera intent below is started
            // straight away without waiting for the user's answer.
            requestRuntimePermission();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent some = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture target is kept in the field file. The request code s is returned with
            // the result and tells which photo slot was filled.
            file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
            some.putExtra(MediaStore.EXTRA_OUTPUT,file);
            startActivityForResult(some,s);
        }catch (Exception e){
            Log.e("Bayu","error : "+e.getMessage()+"  " +e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    public void requestRuntimePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Cek apakah mempunyai izin
            if (ContextCompat.checkSelfPermission(Pendaftaran_Agen.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //request izin
                ActivityCompat.requestPermissions(Pendaftaran_Agen.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    // Returns the index of the last entry whose "id" equals cari, or 0 if none matches
    private int pos(JSONArray arr,String cari){
        int i=0;
        try {
            for (int j=0;j<arr.length();j++){
                if (arr.getJSONObject(j).getString("id").equals(cari)){
                    i=j;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Previews a photo from a URL or a Base64 string. For local photos it offers to retake it with
     * the given request code.
     */
    public void alert(final Context con, String lokasi, final String message, final int request) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        final LayoutInflater inflater = LayoutInflater.from(con);

        final View view = inflater.inflate(R.layout.alertimg, null);

        ImageView image = view.findViewById(R.id.imageView);
        Bitmap decodedImage;
        // lokasi is either an image URL or a Base64-encoded image
        String cek_lokasi=lokasi.substring(0,4);
        if(cek_lokasi.equals("http")){
            Glide.with(con).load(lokasi).into(image);
        } else {
            byte[] imageBytes = Base64.decode(lokasi, 0);
            decodedImage = BitmapFactory
                    .decodeByteArray(imageBytes, 0, imageBytes.length);

            image.setImageBitmap(decodedImage);
        }
        alertadd.setView(view);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }

        });
        // "Ganti Foto" is offered only for Base64 images, i.e. photos taken on the device. A photo
        // already stored on the server and shown by URL cannot be retaken from this dialog.
        if(!cek_lokasi.equals("http")){
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Reuses the same request code, so the retaken photo comes back under the slot
                    // this dialog was opened for.
                    camera(request);
                }
            });
        }

        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        Button nbutton3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nbutton3.setTextColor(Color.BLUE);
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);

    }
    /**
     * Same preview as alert, but without the retake option.
     */
    public void alercam(final Context con, String lokasi, final String message, final int request) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        final LayoutInflater inflater = LayoutInflater.from(con);

        final View view = inflater.inflate(R.layout.alertimg, null);

        ImageView image = view.findViewById(R.id.imageView);

        if(lokasi.substring(0,4).equals("http")){
            Glide.with(con).load(lokasi).into(image);
        }else {
            byte[] imageBytes = Base64.decode(lokasi, 0);
            Bitmap decodedImage = BitmapFactory
                    .decodeByteArray(imageBytes, 0, imageBytes.length);

            image.setImageBitmap(decodedImage);
        }
        alertadd.setView(view);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }

        });

        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        Button nbutton3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nbutton3.setTextColor(Color.BLUE);
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);

    }
    public void alertconfirm(Context context, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("PERINGATAN");

        // Setting Dialog Message
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");

        // The null check covers only the "Tidak" button. "Ya" is always added, so with a null
        // status the only choice is to leave.
        if(status != null)

            // Setting "Tidak" button, which only closes the dialog
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leaving goes to Login and finishes this screen, which discards everything typed
                // in the form.
                Intent intent = new Intent(getApplication(), Login.class);
                startActivity(intent);
                finish();
            }
        });


        // Showing Alert Message
        alertDialog.show();
        Button nbutton3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nbutton3.setTextColor(Color.BLUE);
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }
}

package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener{

    //Deklarasi Variabel
    int success;
    AlertDialogManager alert = new AlertDialogManager();
    SharedPreferences sharedpreferences;

    SwipeRefreshLayout swiperefresh;
    EditText nama,no_ktp,nama_ibu_kandung,no_hp,no_hp1,email,nama_toko,no_rekening,nama_rekening,kode_pos_toko,jenis_usaha;
    EditText ig,twitter,line,fb;
    AutoCompleteTextView autoalamatktp,autoalamatdomisili,autoalamattoko;
    AutoCompleteTextView autobank;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    String txt_nama, txt_no_ktp,txt_nohp,txt_email,txt_id_agen;
    CardView daftar;
    Spinner provinsidomisili,kabupatendomisili,kecamatandomisili,kelurahandomisili;
    Spinner provinsi,kabupaten,kecamatan,kelurahan;
    Spinner provinsitoko,kabupatentoko,kecamatantoko,kelurahantoko;
    String id_bank_asli = "";
    ArrayList<String> jeniskelamin = new ArrayList<>();
    String id_provinsi = "0",id_kabupaten = "0",id_kecamata = "0",id_kelurahan = "0",id_provinsidomisili = "0",id_kabupatendomisili = "0",id_kecamatadomisili = "0",id_kelurahandomisili = "0",id_provinsitoko = "0",id_kabupatentoko = "0",id_kecamatatoko = "0",id_kelurahantoko = "0";
    String Imagetoupload = "",Imagekantor = "",Imageatm = "",Imagektp = "",Imageagenktp = "";
    int s_foto_agen = 0,s_foto_atm = 0,s_foto_ktp = 0,s_foto_ktp_atm_agen = 0,s_foto_toko = 0;
    TextView txt_daftar;
    CheckBox ketentuan;
    int status_cek_kembali = 0;
    ImageView foto_agen,foto_atm_agen,foto_ktp_agen,foto_kantor,foto_agenktp;

    ImageView gmb_alamatktp,gmb_alamattoko,gmb_alamatdomisili;
    CheckBox c_alamat;
    LinearLayout l_alamat_domisili,l_alamat_toko;
    String latitude_toko = "",longitude_toko="",latitude_alamat="",longitude_alamat="",latitude_domisili="",longitude_domisili="";

    Spinner jenis_kelamin;
    String jekel = "";

    RadioGroup rg_alamat_toko;
    RadioButton c_alamat_toko,c_alamat_tokoktp,c_alamat_tokodomisili;

    public static class Daftar {

        public String id_agen,no_ktp,email,no_hp,nama,status;

        public Daftar() {
        }

        public Daftar(String id_agen,String no_ktp, String email,String no_hp, String nama, String status) {

            this.id_agen = id_agen;
            this.no_ktp = no_ktp;
            this.email = email;
            this.no_hp = no_hp;
            this.nama = nama;
            this.status = status;
        }

    }

    /**
     * Asks the server for the registration state of the identity held in txt_nama, txt_no_ktp,
     * txt_nohp, txt_email and txt_id_agen, then rebuilds the form from the reply. Each call also
     * appends another "--Pilih Jenis Kelamin--" entry to jeniskelamin, so a second call (for
     * example from a pull to refresh) leaves that list holding the entry twice.
     */
    public void cek_akun(){
        jeniskelamin.add("--Pilih Jenis Kelamin--");
        AndroidNetworking.post("https://api.pawnagent.example/service/index.php/api/service/cek_status_akun/format/json")

                .addBodyParameter("nama", txt_nama)
                .addBodyParameter("no_ktp",txt_no_ktp)
                .addBodyParameter("no_hp", txt_nohp)
                .addBodyParameter("email", txt_email)
                .addBodyParameter("id_agen", txt_id_agen)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi","Login Response: "+response.toString());
                        try {
                            // A reply with no "success" key throws JSONException here, and the
                            // catch block at the bottom only prints it. In that case
                            // swiperefresh.setRefreshing(false) is skipped and the refresh spinner
                            // keeps spinning.
                            Integer success = response.getInt("success");
                            Log.e("Budi","Success: "+ success);
                            if (success == 1) {
                                Integer status = response.getInt("status");
                                // This local shadows the sharedpreferences field, so the field is
                                // not set by this callback.
                                SharedPreferences sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
                                // Status 1 ends the pending registration. The Firebase entry is
                                // removed, and every registration key in "my_shared_preferences"
                                // is cleared, with session_daftar set back to false.
                                if(status == 1){
                                    //tandanya dia sudah ter approve, hapus saja firebasenya
                                    status_cek_kembali = 0;
                                    hapusFirebase();
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("session_daftar", false);
                                    editor.putString("email", "");
                                    editor.putString("no_hp", "");
                                    editor.putString("nama", "");
                                    editor.putString("no_ktp", "");
                                    editor.putString("id_agen", "");
                                    editor.putString("status", "");
                                    // commit() writes to disk before returning, so the cleared
                                    // session is stored by the time the dialog appears.
                                    editor.commit();
                                    // This calls the activity's own showAlertDialog, not
                                    // alert.showAlertDialog, which the other branches use.
                                    showAlertDialog(Pendaftaran_Agen.this, "INFORMASI",response.getString("message"), false);
                                }else if(status != 1){
                                    Daftar daf = new Daftar(txt_id_agen, txt_no_ktp, txt_email, txt_nohp, txt_nama, String.valueOf(status));
                                    mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Daftar").child(txt_id_agen);
                                    mFirebaseDatabase.setValue(daf);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("session_daftar", true);
                                    editor.putString("status", String.valueOf(status));
                                    editor.commit();
                                    // Status 2 puts the form in resubmission mode. The photo views
                                    // get this activity as their click listener, the button text
                                    // becomes "KIRIM ULANG", and every field is enabled again.
                                    // Every other status except 1 falls through to the read-only
                                    // "MENUNGGU" state further down.
                                    if(status == 2){
                                        foto_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_kantor.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_ktp_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_atm_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_agenktp.setOnClickListener(Pendaftaran_Agen.this);
                                        // status_cek_kembali = 1 marks this as a resubmission
                                        // rather than a first registration. The status 1 branch
                                        // sets it back to 0.
                                        status_cek_kembali = 1;
                                        txt_daftar.setText("KIRIM ULANG");
                                        Integer status_gambar_ktp_atm_agen,status_gambar_toko,status_gambar_atm,status_gambar_ktp,status_gambar;
                                        // Each s_foto_* flag from the server decides whether the
                                        // stored image name is kept. A value of 1 keeps the
                                        // server's filename and shows the ok icon. Any other value
                                        // clears the matching Image* string to "" and shows the
                                        // failed icon, so that photo has to be taken again before
                                        // sending.
                                        s_foto_agen = response.getInt("s_foto_agen");
                                        s_foto_ktp = response.getInt("s_foto_ktp");
                                        s_foto_atm = response.getInt("s_foto_atm");
                                        s_foto_ktp_atm_agen = response.getInt("s_foto_ktp_atm_agen");
                                        s_foto_toko = response.getInt("s_foto_toko");
                                        if(s_foto_agen == 1){
                                            Imagetoupload = response.getString("foto_agen");
                                            status_gambar = R.drawable.icons_ok;
                                        }else{
                                            Imagetoupload = "";
                                            status_gambar = R.drawable.failed;
                                        }

                                        if(s_foto_ktp == 1){
                                            Imagektp = response.getString("foto_ktp");
                                            status_gambar_ktp = R.drawable.icons_ok;
                                        }else{
                                            Imagektp = "";
                                            status_gambar_ktp = R.drawable.failed;
                                        }

                                        if(s_foto_atm == 1){
                                            Imageatm = response.getString("foto_atm");
                                            status_gambar_atm = R.drawable.icons_ok;
                                        }else{
                                            Imageatm = "";
                                            status_gambar_atm = R.drawable.failed;
                                        }

                                        if(s_foto_ktp_atm_agen == 1){
                                            Imageagenktp = response.getString("foto_ktp_atm_agen");
                                            status_gambar_ktp_atm_agen = R.drawable.icons_ok;
                                        }else{
                                            Imageagenktp = "";
                                            status_gambar_ktp_atm_agen = R.drawable.failed;
                                        }

                                        if(s_foto_toko == 1){
                                            Imagekantor = response.getString("foto_toko");
                                            status_gambar_toko = R.drawable.icons_ok;
                                        }else{
                                            Imagekantor = "";
                                            status_gambar_toko = R.drawable.failed;
                                        }

                                        Log.e("Budi",s_foto_agen+" foto agen "+s_foto_atm+" foto atm "+s_foto_ktp+" foto ktp "+s_foto_ktp_atm_agen+" foto ktp atm "+s_foto_toko);

                                        Log.e("Budi",status_gambar.toString());
                                        // Only the ok or failed drawable is loaded here, never the
                                        // uploaded photo itself. The same resource is used as
                                        // placeholder and error, so the view shows that icon even
                                        // if the load fails.
                                        RequestOptions requestOptions = new RequestOptions() .placeholder(status_gambar) .error(status_gambar);
                                        Glide.with(getApplication()) .load( status_gambar ) .apply(requestOptions) .into(foto_agen);
                                        RequestOptions requestOptionss = new RequestOptions() .placeholder(status_gambar_ktp_atm_agen) .error(status_gambar_ktp_atm_agen);
                                        Glide.with(getApplication()) .load( status_gambar_ktp_atm_agen ) .apply(requestOptionss) .into(foto_agenktp);
                                        RequestOptions requestOptionsss = new RequestOptions() .placeholder(status_gambar_atm) .error(status_gambar_atm);
                                        Glide.with(getApplication()) .load( status_gambar_atm ) .apply(requestOptionsss) .into(foto_atm_agen);
                                        RequestOptions requestOptionssss = new RequestOptions() .placeholder(status_gambar_toko) .error(status_gambar_toko);
                                        Glide.with(getApplication()) .load( status_gambar_toko ) .apply(requestOptionssss) .into(foto_kantor);
                                        RequestOptions requestOptionsssss = new RequestOptions() .placeholder(status_gambar_ktp) .error(status_gambar_ktp);
                                        Glide.with(getApplication()) .load( status_gambar_ktp ) .apply(requestOptionsssss) .into(foto_ktp_agen);
                                        // This enable list has to stay in step with the disable
                                        // list in the else branch. A field missing from either one
                                        // stays in the state the last reply left it in. Note that
                                        // daftar and the photo views are disabled in the else
                                        // branch, but they are not enabled again here.
                                        kelurahan.setEnabled(true);
                                        kode_pos_toko.setEnabled(true);
                                        kecamatan.setEnabled(true);
                                        kabupaten.setEnabled(true);
                                        provinsi.setEnabled(true);
                                        kelurahandomisili.setEnabled(true);
                                        kecamatandomisili.setEnabled(true);
                                        kabupatendomisili.setEnabled(true);
                                        provinsidomisili.setEnabled(true);
                                        kelurahantoko.setEnabled(true);
                                        kecamatantoko.setEnabled(true);
                                        kabupatentoko.setEnabled(true);
                                        provinsitoko.setEnabled(true);
                                        c_alamat.setEnabled(true);
                                        rg_alamat_toko.setEnabled(true);
                                        jenis_kelamin.setEnabled(true);
                                        autobank.setEnabled(true);
                                        nama.setEnabled(true);
                                        no_ktp.setEnabled(true);
                                        autoalamatktp.setEnabled(true);
                                        autoalamatdomisili.setEnabled(true);
                                        nama_toko.setEnabled(true);
                                        autoalamattoko.setEnabled(true);
                                        no_rekening.setEnabled(true);
                                        nama_rekening.setEnabled(true);
                                        no_hp.setEnabled(true);
                                        no_hp1.setEnabled(true);
                                        email.setEnabled(true);
                                        fb.setEnabled(true);
                                        twitter.setEnabled(true);
                                        line.setEnabled(true);
                                        ig.setEnabled(true);
                                        nama_ibu_kandung.setEnabled(true);
                                        jenis_usaha.setEnabled(true);
                                        c_alamat_tokoktp.setEnabled(true);
                                        c_alamat_toko.setEnabled(true);
                                        c_alamat_tokodomisili.setEnabled(true);
                                        ketentuan.setEnabled(true);
                                        gmb_alamatktp.setEnabled(true);
                                        gmb_alamatdomisili.setEnabled(true);
                                        gmb_alamattoko.setEnabled(true);
                                    }else{
                                        txt_daftar.setText("MENUNGGU");
                                        ketentuan.setChecked(true);
                                        ketentuan.setEnabled(false);
                                        gmb_alamatktp.setEnabled(false);
                                        gmb_alamatdomisili.setEnabled(false);
                                        gmb_alamattoko.setEnabled(false);
                                        daftar.setEnabled(false);
                                        foto_agen.setEnabled(false);
                                        foto_agenktp.setEnabled(false);
                                        foto_atm_agen.setEnabled(false);
                                        foto_kantor.setEnabled(false);
                                        foto_ktp_agen.setEnabled(false);
                                        // The s_foto_* flags and Image* strings are not updated in
                                        // this branch, so they keep whatever values a previous
                                        // reply set.
                                        RequestOptions requestOptions = new RequestOptions() .placeholder(R.drawable.icons_ok) .error(R.drawable.icons_ok);
                                        Glide.with(getApplication()) .load( R.drawable.icons_ok ) .apply(requestOptions) .into(foto_agen);
                                        RequestOptions requestOptionss = new RequestOptions() .placeholder(R.drawable.icons_ok) .error(R.drawable.icons_ok);
                                        Glide.with(getApplication()) .load( R.drawable.icons_ok ) .apply(requestOptionss) .into(foto_agenktp);
                                        RequestOptions requestOptionsss = new RequestOptions() .placeholder(R.drawable.icons_ok) .error(R.drawable.icons_ok);
                                        Glide.with(getApplication()) .load( R.drawable.icons_ok ) .apply(requestOptionsss) .into(foto_atm_agen);
                                        RequestOptions requestOptionssss = new RequestOptions() .placeholder(R.drawable.icons_ok) .error(R.drawable.icons_ok);
                                        Glide.with(getApplication()) .load( R.drawable.icons_ok ) .apply(requestOptionssss) .into(foto_kantor);
                                        RequestOptions requestOptionsssss = new RequestOptions() .placeholder(R.drawable.icons_ok) .error(R.drawable.icons_ok);
                                        Glide.with(getApplication()) .load( R.drawable.icons_ok ) .apply(requestOptionsssss) .into(foto_ktp_agen);
                                        kelurahan.setEnabled(false);
                                        kode_pos_toko.setEnabled(false);
                                        kecamatan.setEnabled(false);
                                        kabupaten.setEnabled(false);
                                        provinsi.setEnabled(false);
                                        kelurahandomisili.setEnabled(false);
                                        kecamatandomisili.setEnabled(false);
                                        kabupatendomisili.setEnabled(false);
                                        provinsidomisili.setEnabled(false);
                                        kelurahantoko.setEnabled(false);
                                        kecamatantoko.setEnabled(false);
                                        kabupatentoko.setEnabled(false);
                                        provinsitoko.setEnabled(false);
                                        c_alamat.setEnabled(false);
                                        rg_alamat_toko.setEnabled(false);
                                        jenis_kelamin.setEnabled(false);
                                        autobank.setEnabled(false);
                                        nama.setEnabled(false);
                                        no_ktp.setEnabled(false);
                                        autoalamatktp.setEnabled(false);
                                        autoalamatdomisili.setEnabled(false);
                                        nama_toko.setEnabled(false);
                                        jenis_usaha.setEnabled(false);
                                        autoalamattoko.setEnabled(false);
                                        no_rekening.setEnabled(false);
                                        nama_rekening.setEnabled(false);
                                        no_hp.setEnabled(false);
                                        no_hp1.setEnabled(false);
                                        email.setEnabled(false);
                                        fb.setEnabled(false);
                                        twitter.setEnabled(false);
                                        line.setEnabled(false);
                                        ig.setEnabled(false);
                                        nama_ibu_kandung.setEnabled(false);
                                        c_alamat_tokoktp.setEnabled(false);
                                        c_alamat_toko.setEnabled(false);
                                        c_alamat_tokodomisili.setEnabled(false);
                                    }
                                    // The region ids are assigned before the spinner_* loaders run
                                    // just below. The loaders presumably read these fields to
                                    // preselect entries, so this order matters. Each getString
                                    // throws JSONException if its key is missing.
                                    id_provinsi = response.getString("id_provinsi");
                                    id_kabupaten = response.getString("id_kabupaten");
                                    id_kecamata = response.getString("id_kecamata");
                                    id_kelurahan = response.getString("id_kelurahan");

                                    id_provinsidomisili = response.getString("id_provinsidomisili");
                                    id_kabupatendomisili = response.getString("id_kabupatendomisili");
                                    id_kecamatadomisili = response.getString("id_kecamatadomisili");
                                    id_kelurahandomisili = response.getString("id_kelurahandomisili");

                                    id_provinsitoko = response.getString("id_provinsitoko");
                                    id_kabupatentoko = response.getString("id_kabupatentoko");
                                    id_kecamatatoko = response.getString("id_kecamatatoko");
                                    id_kelurahantoko = response.getString("id_kelurahantoko");

                                    spinner_provinsi();
                                    spinner_provinsi_domisili();
                                    spinner_provinsi_toko();
                                    spinner_jenis_kelamin();
                                    // The domisili (residence) cascade is loaded only when the
                                    // residence address text matches the KTP (identity card)
                                    // address text. Otherwise the residence section is just shown
                                    // and left unchecked, and the lower-level domisili spinners
                                    // are never loaded from here.
                                    if(response.getString("alamat_ktp").equals(response.getString("alamat_domisili"))){

                                        if(!id_provinsidomisili.equals("0")){
                                            spinner_kabupaten_domisili();
                                        }
                                        if(!id_kabupatendomisili.equals("0")){
                                            spinner_kecamatan_domisili();
                                        }
                                        // Because of the ||, this test passes whenever
                                        // id_kabupatendomisili is anything but "", so it is true
                                        // even when both ids are "0". With the "0" defaults the
                                        // kelurahan spinner is still loaded.
                                        if(!id_kecamatadomisili.equals("0") || !id_kabupatendomisili.equals("")){
                                            spinner_kelurahan_domisili();
                                            // If the kelurahan ids differ, the residence address
                                            // counts as separate: c_alamat is unchecked and its
                                            // section is shown. If they match, the kabupaten,
                                            // kecamatan and kelurahan ids are copied from the KTP
                                            // ids and the section is hidden. The provinsi id is
                                            // not copied.
                                            if(!id_kelurahan.equals(id_kelurahandomisili)){
                                                c_alamat.setChecked(false);
                                                l_alamat_domisili.setVisibility(View.VISIBLE);
                                                c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                                            }else{
                                                // These assignments run after
                                                // spinner_kelurahan_domisili() was already called
                                                // above, so any read those loaders make inside that
                                                // call sees the old values.
                                                id_kabupatendomisili = id_kabupaten;
                                                id_kecamatadomisili = id_kecamata;
                                                id_kelurahandomisili = id_kelurahan;
                                                c_alamat.setChecked(true);
                                                l_alamat_domisili.setVisibility(View.GONE);
                                                c_alamat_tokodomisili.setVisibility(View.GONE);
                                            }
                                        }
                                    }else{
                                        c_alamat.setChecked(false);
                                        l_alamat_domisili.setVisibility(View.VISIBLE);
                                        c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                                    }
                                    // The shop address is checked against the KTP address first
                                    // and against the residence address second. When both match,
                                    // the KTP branch wins and c_alamat_tokodomisili is never set.
                                    if(response.getString("alamat_ktp").equals(response.getString("alamat_toko")) ){
                                        if(!id_provinsitoko.equals("0")){
                                            spinner_kabupaten_toko();
                                        }
                                        if(!id_kabupatentoko.equals("0")){
                                            spinner_kecamatan_toko();
                                        }
                                        // This uses the same || test as the domisili block, so it
                                        // passes whenever id_kabupatentoko is not "".
                                        if(!id_kecamatatoko.equals("0") || !id_kabupatentoko.equals("")){
                                            spinner_kelurahan_toko();
                                            // Shop matching the KTP by kelurahan id: the shop ids
                                            // are copied from the KTP ids (except provinsi),
                                            // c_alamat_tokoktp is checked, and the shop section is
                                            // hidden.
                                            if(!id_kelurahan.equals(id_kelurahantoko)){
                                                c_alamat_tokoktp.setChecked(false);
                                                l_alamat_toko.setVisibility(View.VISIBLE);
                                            }else{
                                                //jika sama
                                                id_kabupatentoko = id_kabupaten;
                                                id_kecamatatoko = id_kecamata;
                                                id_kelurahantoko = id_kelurahan;
                                                c_alamat_tokoktp.setChecked(true);
                                                l_alamat_toko.setVisibility(View.GONE);
                                            }
                                        }
                                    }else if(response.getString("alamat_domisili").equals(response.getString("alamat_toko")) ){
                                        if(!id_provinsitoko.equals("0")){
                                            spinner_kabupaten_toko();
                                        }
                                        if(!id_kabupatentoko.equals("0")){
                                            spinner_kecamatan_toko();
                                        }
                                        if(!id_kecamatatoko.equals("0") || !id_kabupatentoko.equals("")){
                                            spinner_kelurahan_toko();
                                            // Shop matching the residence by kelurahan id: the
                                            // shop ids are copied from the domisili ids, which may
                                            // themselves already have been copied from the KTP ids
                                            // above.
                                            if(!id_kelurahandomisili.equals(id_kelurahantoko)){
                                                c_alamat_tokodomisili.setChecked(false);
                                                l_alamat_toko.setVisibility(View.VISIBLE);
                                            }else{
                                                //jika sama
                                                id_kabupatentoko = id_kabupatendomisili;
                                                id_kecamatatoko = id_kecamatadomisili;
                                                id_kelurahantoko = id_kelurahandomisili;
                                                c_alamat_tokodomisili.setChecked(true);
                                                l_alamat_toko.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else{
                                        // When the shop address text matches neither address, the
                                        // separate-shop radio option c_alamat_toko is checked and
                                        // the shop section is shown.
                                        c_alamat_toko.setChecked(true);
                                        l_alamat_toko.setVisibility(View.VISIBLE);
                                    }
                                    // The text fields are filled after the checkbox and visibility
                                    // setup. Any key missing from the reply throws JSONException
                                    // partway through, which leaves the earlier fields filled and
                                    // the later ones unchanged.
                                    nama.setText(response.getString("nama"));
                                    no_ktp.setText(response.getString("no_ktp"));
                                    autoalamatktp.setText(response.getString("alamat_ktp"));
                                    autoalamatdomisili.setText(response.getString("alamat_domisili"));
                                    nama_toko.setText(response.getString("nama_toko"));
                                    jenis_usaha.setText(response.getString("jenis_usaha"));
                                    autoalamattoko.setText(response.getString("alamat_toko"));
                                    no_rekening.setText(response.getString("no_rekening"));
                                    nama_rekening.setText(response.getString("nama_rekening"));
                                    no_hp.setText(response.getString("no_hp"));
                                    no_hp1.setText(response.getString("no_hp1"));
                                    email.setText(response.getString("email"));
                                    fb.setText(response.getString("fb"));
                                    twitter.setText(response.getString("twitter"));
                                    line.setText(response.getString("line"));
                                    ig.setText(response.getString("ig"));
                                    autobank.setText(response.getString("nama_bank"));
                                    kode_pos_toko.setText(response.getString("kode_pos"));
                                    nama_ibu_kandung.setText(response.getString("nama_ibu_kandung"));
                                    // id_bank_asli keeps the server's bank id apart from the name
                                    // shown in autobank, so the id is kept even if the bank name
                                    // text is not edited.
                                    id_bank_asli = response.getString("id_bank");
                                    latitude_alamat = response.getString("latitude_alamat");
                                    longitude_alamat = response.getString("longitude_alamat");
                                    latitude_domisili = response.getString("latitude_domisili");
                                    longitude_domisili = response.getString("longitude_domisili");
                                    latitude_toko = response.getString("latitude_toko");
                                    longitude_toko = response.getString("longitude_toko");
                                    // jekel is set after spinner_jenis_kelamin() has already run
                                    // above, so that call cannot see this reply's value through
                                    // the field.
                                    jekel = response.getString("jenis_kelamin");
                                }

                            } else {
                                // success other than 1 shows the server message. In that case no
                                // fields, session keys or Firebase entries are changed.
                                alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI",response.getString("message"), false);
                            }
                            // This is reached on every path that parses without an exception,
                            // including success other than 1.
                            swiperefresh.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi","Login Error: "+error.getMessage());
                        // getMessage() may be null for some errors, so the toast is shown only
                        // when there is text. The dialog below is always shown.
                        if(error.getMessage() != null){
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Only HTTP 500 and 404 get their own messages. Every other failure,
                        // including ones with no HTTP response (error code 0), is reported as a
                        // slow connection.
                        if(error.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data",false);
                        }else if(error.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses",false);
                        }else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda",false);
                        }
                        swiperefresh.setRefreshing(false);
                    }
                });
    }

}

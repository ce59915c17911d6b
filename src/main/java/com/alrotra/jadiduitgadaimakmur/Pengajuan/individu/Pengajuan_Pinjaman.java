/*
 * Runs the loan application form for pawning a phone. The agent looks up a customer, picks a brand
 * and type from server lists, enters the specification and IMEI, photographs the item and its
 * accessories, and then opens a checklist screen with every entry passed as Intent extras.
 * onCreate wires all view listeners. Customer lookups go through cek_cus and cari_customer, the
 * brand and type lists through spinner_merk and spinner_tipe, and photos through camera and
 * onActivityResult. Form state lives in activity fields that the submit handler reads, so a
 * customer or photo counts only after its asynchronous callback has filled the matching field.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.individu;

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
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Customer.Daftar_Customer;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Scanner;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity instance holds the whole form. Empty strings mark "not chosen yet" for the
 * customer, the item type and each photo. The "0"/"1" strings record which accessories are ticked.
 * Request codes link each camera launch to the field its result fills: 5 IMEI, 6 customer, 7
 * front, 8 charger, 9 box, 10 earphone, 11 back. Code 1 is the IMEI scanner and code 0 is the
 * checklist screen.
 */
public class Pengajuan_Pinjaman extends AppCompatActivity {

    ConnectivityManager conMgr;
    TextView id_agen_slide, nama_agen_slide, nama_cus, id_customer,lihat_ces, lihat_box, lihat_earphone;
    Spinner merk, kondisi, tujuan_pinjaman, spinerbox, spinercharger;
    CheckBox charger, box, earphone, tidak_ada_aksesoris;
    CardView kembali, proses;
    ImageView foto_hp, foto_pp_nasabah, foto_imei, scan, foto_pp_slide, img_caricustomer, foto_hpnasabah, foto_hp_belakang;
    SharedPreferences sharedpreferences;
    Boolean session = false;
    String id, username, no_hp, nama, id_agen_session, gambar;
    AutoCompleteTextView auto;
    private DrawerLayout drawerLayout;
    ProgressDialog pDialog;
    Button atur_slide, lihat;
    /**
     * Used only as a helper for showDialog and hideDialog on pDialog, around the network calls
     * that show a progress spinner.
     */
    Login dialog = new Login();
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    private NavigationView navView;
    private ImageView menu;
    Home logo = new Home();
    /**
     * Each adapter wraps one of the ArrayLists below. Code that changes a list must notify the
     * adapter or build a new one, or the dropdown keeps showing stale rows.
     */
    ArrayAdapter<String> adaptermerk, adaptertipe, adapterauto;
    EditText id_cus, spesifikasi, no_imei, catatan,tujuan_manual;
    Bitmap bitmap,bitmapnasabah, bitmapimei, bitmapces, bitmapbox, bitmaearphone, bitmapbelakang;
    /**
     * Latest JSON arrays from the brand, type and customer-suggestion requests. The position
     * getters index array_tipe and array_auto by a position found in arraylisttipe and
     * arraylistauto. Each list is filled in the same loop and order as its array, so an index in
     * one matches the other.
     */
    private JSONArray array_merk, array_tipe, array_auto;
    AutoCompleteTextView type;
    AddTimeStemp stmp = new AddTimeStemp();
    AlertDialogManager alert = new AlertDialogManager();
    LinearLayout aksesoris;
    RelativeLayout r_spiner_charger, r_spiner_box;

    private String url_cus = "https://be.pawnshop.example/service/index.php/api/service/get_customer_auto/format/json";
    private String url_cus_paten = "https://be.pawnshop.example/service/index.php/api/service/get_customer_auto_paten/format/json";
    private String url_merk = "https://be.pawnshop.example/service/index.php/api/service/get_merk/format/json";
    private String url_tipe = "https://be.pawnshop.example/service/index.php/api/service/get_tipe/format/json";
    private String url_taksiran = "https://be.pawnshop.example/service/index.php/api/service/get_taksiran/format/json";
    ArrayList<String> arraylistmerk = new ArrayList<>();
    ArrayList<String> arraylisttipe = new ArrayList<>();
    ArrayList<String> arraylistauto = new ArrayList<>();
    /**
     * id_jaminan stays empty until a type is picked from the dropdown, and id_cus_nasabah stays
     * empty until a lookup or suggestion resolves a customer. Submit checks both. The other
     * customer fields only feed the detail dialog. jenis_peminjam defaults to "0" but is replaced
     * from the launching Intent in onCreate.
     */
    String id_jaminan = "", id_cus_nasabah = "", gambar_cus_nasabah = "", email_cus_nasabah = "",
            idhp = "", no_rek = "", alamat_domisili = "", nama_bank_cus = "", jenis_peminjam = "0";
    Uri file;
    /**
     * Accessory flags are "1" while the checkbox is ticked and "0" otherwise. type_peminjam is set
     * to the opposite of jenis_peminjam in onCreate and is sent with each customer lookup.
     */
    String s_charger = "0", s_box = "0", s_earphone = "0", type_peminjam = "0";
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * Each Image* string is empty until onActivityResult stores the compressed result for that
     * photo. spin_box and spin_charger are empty when no condition is chosen, and "Tidak Ada" when
     * the accessory is absent. spin_tujuan is filled only on submit.
     */
    String Imagehp = "", Imagehpbelakang = "", Imagehpnasabah = "", Imageimei = "", Imageces = "", Imagebox = "", Imageearphone = "", spin_box = "", spin_charger = "",spin_tujuan ="";
    byte[] byteArrayImage,byteArrayImagebelakang,byteArrayImagehpnasabah ,byteArrayImageimei, byteArrayImageces, byteArrayImagebox, byteArrayImageearphone = null;
    /**
     * Filled from the last known GPS fix when location permission is granted. Otherwise they keep
     * their default of 0.0.
     */
    double latitude;
    double longitude;
    /**
     * Set to 1 after the brand list loads. As an instance field it starts at 0 on every new
     * activity, so each onCreate fetches the brands again.
     */
    int load_merk = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // file holds the Uri handed to the camera. The camera app can cause this activity to be
        // recreated, so the Uri saved in onSaveInstanceState is restored here. Without it,
        // onActivityResult would have no path to read the photo from.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }
        setContentView(R.layout.activity_pengajuan_pinjaman);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        // Reads the logged-in agent's values from the shared preferences file. A key that was
        // never written comes back null, and Glide then shows the error drawable for the avatar.
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);
        Home.cek_status_semua(Pengajuan_Pinjaman.this);
        // The Settings.Secure.ANDROID_ID key is read through Settings.System. The value is sent as
        // the device parameter with every photo upload.
        idhp =  Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // cek koneksi
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
        } else {
            Toast.makeText(getApplicationContext(), "Jaringan Internet Anda Bermasalah!", Toast.LENGTH_LONG).show();
        }
        kembali = findViewById(R.id.kembali);
        proses = findViewById(R.id.taksiran);
        auto = findViewById(R.id.id_complet);
        id_cus = findViewById(R.id.id);
        spesifikasi = findViewById(R.id.Spesifikasi);
        no_imei = findViewById(R.id.imei);
        tujuan_manual = findViewById(R.id.isi_tujuan_manual);
        merk =  findViewById(R.id.merk);
        type =  findViewById(R.id.type);
        kondisi = findViewById(R.id.kondisi);
        spinerbox = findViewById(R.id.spiner_box);
        spinercharger = findViewById(R.id.spiner_charger);
        tujuan_pinjaman = findViewById(R.id.tujuan);
        r_spiner_charger = findViewById(R.id.relativecharger);
        r_spiner_box = findViewById(R.id.relativeboxc);
        charger = findViewById(R.id.chargerc);
        box = findViewById(R.id.boxc);
        earphone = findViewById(R.id.earphonec);
        tidak_ada_aksesoris = findViewById(R.id.tdk_ada_aksesoris);
        nama_cus = findViewById(R.id.namacus);
        id_customer = findViewById(R.id.idcus);
        lihat_ces = findViewById(R.id.txt_lihat_charger);
        lihat_box = findViewById(R.id.txt_lihat_box);
        lihat_earphone = findViewById(R.id.txt_lihat_earphone);
        menu = findViewById(R.id.menu);
        foto_pp_nasabah = findViewById(R.id.pp_akun);
        foto_hp = findViewById(R.id.ambil_foto_hp);
        foto_hp_belakang = findViewById(R.id.ambil_foto_hpbelakang);
        foto_hpnasabah = findViewById(R.id.ambil_foto_hpnasabah);
        foto_imei = findViewById(R.id.ambil_foto_noimei);
        scan = findViewById(R.id.gmb_imei);
        img_caricustomer = findViewById(R.id.img_caricustomer);
        aksesoris = findViewById(R.id.aksesoris);
        lihat = findViewById(R.id.btn_lihat);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.navigation);
        View headview = navView.getHeaderView(0);
        id_agen_slide = headview.findViewById(R.id.id_agen);
        nama_agen_slide = headview.findViewById(R.id.nama_agen);
        atur_slide = headview.findViewById(R.id.btn_atur);
        foto_pp_slide = headview.findViewById(R.id.imageView);
        // The launching Intent must supply this extra, because the purpose-list setup below calls
        // equals on it. Only the value "1" selects the individual list; any other value selects
        // the UMKM list.
        jenis_peminjam = getIntent().getStringExtra("jenis_peminjam");
        // load photo / gambar session
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.akun_male);
        requestOptions.error(R.drawable.akun_male);
        requestOptions.circleCrop();

        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_pp_slide);
        // set text slide menu
        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);
        // pengaturan di slide menu
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the account screen finishes this activity, so anything typed or
                // photographed so far is dropped.
                Intent intent = new Intent(Pengajuan_Pinjaman.this.getApplication(), Akun.class);
                startActivity(intent);
                finish();
            }
        });
        // membuka slide menu
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // menampilkan gambar hp nasabah
        foto_hp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap takes the front photo with request code 7. Once Imagehp is set, a
                // tap opens a preview whose "Ganti Foto" button retakes it with the same code, so
                // the new result replaces the same slot.
                if (Imagehp.trim().isEmpty()) {
                    camera(7);
                } else {
                    alert(Pengajuan_Pinjaman.this,bitmap,"Foto Barang Jaminan Tampak Depan",7);
                }
            }
        });

        foto_hp_belakang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the front photo, using request code 11 and the back-side fields.
                if (Imagehpbelakang.trim().isEmpty()) {
                    camera(11);
                } else {
                   alert(Pengajuan_Pinjaman.this,bitmapbelakang,"Foto Barang Jaminan Tampak Belakang",11);
                }
            }
        });

        // One adapter from the same array resource serves both the charger and box condition
        // spinners.
        ArrayAdapter <CharSequence> adapterpengjuan = ArrayAdapter.createFromResource(getApplication(),R.array.cek_list_pengajuan,R.layout.support_simple_spinner_dropdown_item);
        adapterpengjuan.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinercharger.setAdapter(adapterpengjuan);
        spinercharger.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // getChildAt(0) can be null or not a TextView before the spinner is laid out. Any
                // exception from the cast or call is swallowed so selection handling continues.
                try {
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                }
                catch (Exception e){}
                    // The placeholder "--Pilih--" maps to an empty string, which the submit
                    // handler reports as no charger condition chosen.
                    if (!spinercharger.getSelectedItem().toString().equals("--Pilih--")) {
                        spin_charger = spinercharger.getSelectedItem().toString();
                    } else {
                        spin_charger = "";
                    }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinerbox.setAdapter(adapterpengjuan);
        spinerbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try {
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                }
                catch (Exception e){}
                // Same placeholder rule as the charger spinner. An empty spin_box makes submit
                // stop with the box-condition warning.
                if (!spinerbox.getSelectedItem().toString().equals("--Pilih--")) {
                    spin_box = spinerbox.getSelectedItem().toString();
                } else {
                    spin_box = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter <CharSequence> adaptere ;
        // Example: jenis_peminjam "1" sets type_peminjam to "0" and loads list_tujuan, while "2"
        // sets type_peminjam to "1" and loads list_tujuan_umkm. Both the purpose list and the
        // lookup parameter depend on this branch.
        if(jenis_peminjam.equals("1"))
        {
            type_peminjam = "0";
             adaptere = ArrayAdapter.createFromResource(Pengajuan_Pinjaman.this,R.array.list_tujuan,R.layout.support_simple_spinner_dropdown_item);
        }
        else {
            type_peminjam = "1";
            adaptere = ArrayAdapter.createFromResource(Pengajuan_Pinjaman.this,R.array.list_tujuan_umkm,R.layout.support_simple_spinner_dropdown_item);
        }
        adaptere.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        tujuan_pinjaman.setAdapter(adaptere);
        tujuan_pinjaman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try {
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                }
                catch (Exception e){}
                // Each purpose list has its own free-text entry, "Lain-lain" for individuals and
                // "Lainnya" for the other list. Selecting it reveals tujuan_manual, and every
                // other choice hides it again.
                if(jenis_peminjam.equals("1"))
                {
                    if (!tujuan_pinjaman.getSelectedItem().toString().equals("Lain-lain")) {
                        tujuan_manual.setVisibility(View.GONE);
                    } else {
                        tujuan_manual.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (!tujuan_pinjaman.getSelectedItem().toString().equals("Lainnya")) {
                        tujuan_manual.setVisibility(View.GONE);
                    } else {
                        tujuan_manual.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // menampilkan no imei hp nasabah
        foto_imei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IMEI photo uses request code 5 and follows the same take-or-preview rule as
                // the item photos.
                if (Imageimei.trim().isEmpty()) {
                    camera(5);
                } else {
                    alert(Pengajuan_Pinjaman.this,bitmapimei,"Foto No IMEI",5);
                }
            }
        });

        // menampilkan foto nasabah
        foto_hpnasabah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer photo uses request code 6 and is one of the three photos submit
                // requires.
                if (Imagehpnasabah.trim().isEmpty()) {
                    camera(6);
                } else {
                    alert(Pengajuan_Pinjaman.this, bitmapnasabah,"Foto KTP Nasabah/Foto Nasabah dan Barang Jaminan",6);
                }
            }
        });

        // membuka scanner
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner result comes back under request code 1 and is written into no_imei.
                // In the same tap, if a customer number is typed but not yet resolved, a lookup
                // starts; if the number is empty, focus moves to the customer field instead.
                Intent intent = new Intent(Pengajuan_Pinjaman.this, Scanner.class);
                intent.putExtra("judul", "Scan No. IMEI");
                intent.putExtra("txt", "-");
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 1);
                String no = id_cus.getText().toString();
                if (!no.trim().isEmpty()) {
                    if (id_cus_nasabah.equals("")) {
                        // cek koneksi
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(no);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    id_cus.requestFocus();
                }
                Log.e("Raka",id_cus_nasabah);
            }
        });

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Reads only the cached GPS fix and does not ask for a new one. If neither permission is
        // granted, or the provider has no cached location, both coordinates stay at 0.0.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(location != null)
            {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }

        //slide menu
        alert.nav(navView, Pengajuan_Pinjaman.this, drawerLayout);

        // button kembali
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and the hardware back key both go through the same
                // leave-confirmation dialog.
                alertconfirm(Pengajuan_Pinjaman.this,false);
            }
        });

        // button cek customer
        lihat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are shown only after a customer has been resolved. The dialog takes the
                // number from id_cus and the other values from the fields that cek_cus stores.
                if(!id_cus_nasabah.equals(""))
                {
                    String data = "<p style='padding-left: 100px;'><h3 style='color: black'>Email / No. HP : " + id_cus.getText().toString() + "</h3>"
                            + "<h3>Nama : " + nama_cus.getText().toString() + "</h3></p>";

                    alertdetail(Pengajuan_Pinjaman.this,"INFORMASI"
                            ,nama_cus.getText().toString()
                            ,email_cus_nasabah
                            ,id_cus.getText().toString()
                            ,gambar_cus_nasabah
                            ,no_rek
                            ,alamat_domisili
                            ,nama_bank_cus);
                }
            }
        });

         // button taksiran
        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data yang di lakukan validasi
                String id_cust = id_cus.getText().toString();
                String spesifi = spesifikasi.getText().toString();
                String imei = no_imei.getText().toString();

               // When an accessory is unticked and no condition was chosen, its condition becomes
               // "Tidak Ada". This lets the non-empty checks further down pass for an accessory
               // that is not present.
               if(s_box.equals("0") && spin_box.equals("")){
                   spin_box = "Tidak Ada";
               }
               if(s_charger.equals("0") && spin_charger.equals(""))
               {
                   spin_charger = "Tidak Ada";
               }

                // Example: "Lain-lain" or "Lainnya" takes the manual text, even when that text is
                // empty. The placeholder "--Pilih Tujuan Transaksi--" gives an empty string. Any
                // other entry uses its label as the purpose.
                String pilih_tujuan = tujuan_pinjaman.getSelectedItem().toString();
               if(pilih_tujuan.equals("Lain-lain") || pilih_tujuan.equals("Lainnya")){
                   spin_tujuan = tujuan_manual.getText().toString();
               }
               else if(!pilih_tujuan.equals("--Pilih Tujuan Transaksi--")){
                   spin_tujuan = pilih_tujuan;
               }else{
                   spin_tujuan = "";
               }

                Log.e("Raka","spin_tujuan "+ spin_tujuan+" proses "+pilih_tujuan);
                // validasi
                if (!id_cust.trim().isEmpty() && !spesifi.trim().isEmpty() && !imei.trim().isEmpty() && !id_jaminan.equals("") && !Imagehp.trim().isEmpty() && !Imagehpnasabah.trim().isEmpty() && !Imagehpbelakang.trim().isEmpty()) {

                    //validasi customer
                    if (id_cus_nasabah.equals("")) {
                        // cek koneksi
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(id_cust);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                   // The order of checks is purpose, then box condition, then charger condition.
                   // After those, every ticked accessory must have its photo. Each passing path
                   // checks the connection again before calling proses_taksiran.
                   if(!spin_tujuan.trim().isEmpty()){
                       if(!spin_box.equals("")){
                        Log.e("Raka","cekkkk    "+spin_box);
                           if(!spin_charger.equals("")){
                               // Charger ticked: its photo must exist before the box and earphone
                               // checks run. Example: charger ticked with a photo, box unticked,
                               // earphone unticked, with connection leads to proses_taksiran.
                               if(!s_charger.equals("0"))
                               {
                                 if(!Imageces.trim().isEmpty())
                                 {
                                  // Box ticked: Imagebox must be set. After that, the earphone
                                  // rule is the same as in every other branch.
                                  if(!s_box.equals("0"))
                                  {
                                        if(!Imagebox.trim().isEmpty())
                                        {
                                        // An unticked earphone needs no photo. A ticked one needs
                                        // Imageearphone, otherwise the warning below tells the
                                        // agent to retake it from the view link.
                                        if(s_earphone.equals("0"))
                                        {
                                            // cek koneksi
                                            if (conMgr.getActiveNetworkInfo() != null
                                                    && conMgr.getActiveNetworkInfo().isAvailable()
                                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                                proses_taksiran();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        else{
                                            if(!Imageearphone.trim().isEmpty())
                                            {
                                                // cek koneksi
                                                if (conMgr.getActiveNetworkInfo() != null
                                                        && conMgr.getActiveNetworkInfo().isAvailable()
                                                        && conMgr.getActiveNetworkInfo().isConnected()) {
                                                    proses_taksiran();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                                }
                                            }else
                                            {
                                                alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Earphone, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                            }
                                        }
                                        }
                                        else{
                                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Box, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                        }
                                  }
                                  else{
                                      // Charger ticked and photographed, box unticked: only the
                                      // earphone rule remains before submitting.
                                      if(s_earphone.equals("0"))
                                      {
                                          // cek koneksi
                                          if (conMgr.getActiveNetworkInfo() != null
                                                  && conMgr.getActiveNetworkInfo().isAvailable()
                                                  && conMgr.getActiveNetworkInfo().isConnected()) {
                                              proses_taksiran();
                                          } else {
                                              Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                          }
                                      }
                                      else{
                                          if(!Imageearphone.trim().isEmpty())
                                          {
                                              // cek koneksi
                                              if (conMgr.getActiveNetworkInfo() != null
                                                      && conMgr.getActiveNetworkInfo().isAvailable()
                                                      && conMgr.getActiveNetworkInfo().isConnected()) {
                                                  proses_taksiran();
                                              } else {
                                                  Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                              }
                                          }else
                                          {
                                              alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Earphone, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                          }
                                      }
                                  }
                                 }
                                 else{
                                     alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Charger, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                 }
                               }
                               else{
                                  // Charger unticked: its photo is not required, so the box and
                                  // earphone rules decide on their own.
                                  if(!s_box.equals("0"))
                                  {
                                      if(!Imagebox.trim().isEmpty())
                                      {
                                          if(s_earphone.equals("0"))
                                          {
                                              // cek koneksi
                                              if (conMgr.getActiveNetworkInfo() != null
                                                      && conMgr.getActiveNetworkInfo().isAvailable()
                                                      && conMgr.getActiveNetworkInfo().isConnected()) {
                                                  proses_taksiran();
                                              } else {
                                                  Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                              }
                                          }
                                          else{
                                              if(!Imageearphone.trim().isEmpty())
                                              {
                                                  // cek koneksi
                                                  if (conMgr.getActiveNetworkInfo() != null
                                                          && conMgr.getActiveNetworkInfo().isAvailable()
                                                          && conMgr.getActiveNetworkInfo().isConnected()) {
                                                      proses_taksiran();
                                                  } else {
                                                      Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                                  }
                                              }else
                                              {
                                                  alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Earphone, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                              }
                                          }
                                      }
                                      else{
                                          alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Box, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                      }
                                  }
                                  else{
                                      // Neither charger nor box is ticked, so the earphone photo
                                      // is the only accessory check left.
                                      if(s_earphone.equals("0"))
                                      {
                                          // cek koneksi
                                          if (conMgr.getActiveNetworkInfo() != null
                                                  && conMgr.getActiveNetworkInfo().isAvailable()
                                                  && conMgr.getActiveNetworkInfo().isConnected()) {
                                              proses_taksiran();
                                          } else {
                                              Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                          }
                                      }
                                      else{
                                          if(!Imageearphone.trim().isEmpty())
                                          {
                                              // cek koneksi
                                              if (conMgr.getActiveNetworkInfo() != null
                                                      && conMgr.getActiveNetworkInfo().isAvailable()
                                                      && conMgr.getActiveNetworkInfo().isConnected()) {
                                                  proses_taksiran();
                                              } else {
                                                  Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                                              }
                                          }else
                                          {
                                              alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda Belum Mengambil Foto Earphone, untuk mengambil foto melalui klik lihat foto kemudian pilih ganti foto", false);
                                          }
                                      }
                                  }
                               }
                           }
                           else{
                               alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda belum memilih keadaan charger", false);
                           }
                       }
                       else{
                           alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda belum memilih keadaan box", false);
                       }
                   }
                   else{
                       alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Anda belum memilih atau mengisi tujuan pinjaman!", false);
                   }
                } else {
                    alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                }
            }

        });

        spesifikasi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus into the specification field resolves a typed but unresolved
                // customer number. The lookup runs before the agent reaches submit.
                String no = id_cus.getText().toString();
                if (hasFocus && !no.trim().isEmpty() && id_cus_nasabah.equals("")) {
                    // cek koneksi
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cek_cus(no);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

        no_imei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same lookup-on-focus rule when the IMEI field gains focus.
                String no = id_cus.getText().toString();
                if (hasFocus && !no.trim().isEmpty() && id_cus_nasabah.equals("")) {
                    // cek koneksi
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cek_cus(no);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

        // ketika text berubah pada auto complate text
        auto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s,int start, int before, int count){
                // Suggestions are fetched only once the text is two or more characters long. Each
                // change first clears the resolved customer, resets the name and id labels and
                // avatar, and then requests suggestions.
                if (s.toString().length() > 1) {
                    // cek koneksi
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        id_cus_nasabah = "";
                        gambar_cus_nasabah = "";
                        nama_cus.setText("Nama");
                        id_customer.setText("Id");
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.akun_male);
                        requestOptions.error(R.drawable.akun_male);
                        requestOptions.circleCrop();

                        Glide.with(getApplicationContext())
                                .load(R.drawable.akun_male)
                                .apply(requestOptions)
                                .into(foto_pp_nasabah);
                        // The response arrives later. The adapter built on the next lines wraps
                        // the same arraylistauto object that cari_customer clears and refills.
                        cari_customer();
                        adapterauto = new ArrayAdapter<String>(Pengajuan_Pinjaman.this, android.R.layout.simple_list_item_1, arraylistauto);
                        auto.setAdapter(adapterauto);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done hides the keyboard and looks up the typed number directly, without
                // picking a suggestion. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = auto.getText().toString();
                    // validasi

                    Log.e("Raka", "ini nomernya " + no);
                    if (!no.trim().isEmpty()) {
                        // cek koneksi
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(no);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Tidak Ada Koneksi",Toast.LENGTH_LONG).show();
                                }
                            } else {
                                alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                            }
                    return true;
                }
                return false;
            }
        });

        auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked text is located in arraylistauto, and that index reads from
                // array_auto. If the same number appears twice, the first match wins. If it is not
                // found, the index is -1, every getter returns an empty string, and the customer
                // stays unresolved.
                int a = arraylistauto.indexOf(auto.getText().toString());
                id_cus_nasabah = getIdcus(a);
                gambar_cus_nasabah = getGambarCus(a);
                nama_cus.setText(getNamacus(a));
                id_customer.setText(getNocus(a));
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.akun_male);
                requestOptions.error(R.drawable.akun_male);
                requestOptions.circleCrop();

                Glide.with(getApplicationContext())
                        .load(getGambarCus(a))
                        .apply(requestOptions)
                        .into(foto_pp_nasabah);
            }
        });

        id_cus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action on the customer-number field runs the same lookup as the search
                // icon. An empty field shows a warning instead.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = id_cus.getText().toString();
                    // validasi

                    Log.e("Raka", "ini nomernya " + no);
                    if (!no.trim().isEmpty()) {
                        // cek koneksi
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(no);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                    }
                    return true;
                }
                return false;
            }
        });


        id_cus.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deleting a character drops the resolved customer, so an edited number must be
                // looked up again. Returning false lets the delete key still edit the text.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    id_cus_nasabah = "";
                    gambar_cus_nasabah = "";
                    nama_cus.setText("Nama");
                    id_customer.setText("Id");
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.akun_male);
                    requestOptions.error(R.drawable.akun_male);
                    requestOptions.circleCrop();

                    Glide.with(getApplicationContext())
                            .load(R.drawable.akun_male)
                            .apply(requestOptions)
                            .into(foto_pp_nasabah);
                }
                return false;
            }
        });
        img_caricustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon looks up whatever is in the customer-number field. An empty
                // field shows a warning instead.
                String no = id_cus.getText().toString();
                if (!no.trim().isEmpty()) {
                    // cek koneksi
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cek_cus(no);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                } else {
                    alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }
            }
        });


        // spinner kondisi
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.kondisi, R.layout.support_simple_spinner_dropdown_item);
        // The selected condition is sent to the checklist screen with every "%" removed. For
        // example, a label such as 80% becomes 80.
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        kondisi.setAdapter(adapter);
        kondisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinner merk
        if (load_merk == 0) {
            spinner_merk();
        }
        adaptermerk = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylistmerk);
        adaptermerk.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        merk.setAdapter(adaptermerk);
        merk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no brand and empties the type list. Any other position
                // clears id_jaminan first, and since that leaves it empty, the else branch runs.
                // It fetches the types for the brand and blanks type and specification, so a type
                // must be picked again before submit.
                if (position != 0) {
                    id_jaminan = "";
                    if (id_jaminan.equals("0") && id_jaminan.equals("")) {
                        arraylisttipe.clear();
                    } else {
                        spinner_tipe();

                        type.setText("");
                        spesifikasi.setText("");
                    }
                } else {
                    arraylisttipe.clear();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts empty. spinner_tipe replaces this adapter with one built over the refilled list.
        adaptertipe = new ArrayAdapter<String>(Pengajuan_Pinjaman.this, android.R.layout.simple_list_item_1, arraylisttipe);
        type.setAdapter(adaptertipe);

        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed or picked type text is located in arraylisttipe to get its index in
                // array_tipe. A text not in the list gives -1, so id_jaminan becomes empty and
                // submit rejects the form. A match fills the specification and moves focus to the
                // IMEI field.
                int a = arraylisttipe.indexOf(type.getText().toString());
                Log.e("Raka", "Testing On item " + a);
                id_jaminan = getIdjaminan(a);
                Log.e("Raka", "id jaminan " + id_jaminan);
                spesifikasi.setText(getSpesifikasi(a));
                no_imei.requestFocus();
            }
        });

        // checkbox
        charger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking opens the camera at once with request code 8 and shows the view link and
                // the condition spinner. Unticking resets the flag and condition but keeps any
                // earlier Imageces.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked)
                {
                    s_charger = "1";
                    camera(8);
                    lihat_ces.setVisibility(View.VISIBLE);
                    r_spiner_charger.setVisibility(View.VISIBLE);
                }
                else{
                    s_charger = "0";
                    spin_charger = "";
                    lihat_ces.setVisibility(View.INVISIBLE);
                    r_spiner_charger.setVisibility(View.GONE);
                }
            }
        });
        lihat_ces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews the charger bitmap. "Ganti Foto" in the preview retakes it with the
                // same request code 8.
                alert(Pengajuan_Pinjaman.this,bitmapces,"Foto Charger",8);
            }
        });

        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the charger, using request code 9 and the box condition spinner.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked)
                {
                    s_box = "1";
                    camera(9);
                    lihat_box.setVisibility(View.VISIBLE);
                    r_spiner_box.setVisibility(View.VISIBLE);
                }
                else{
                    s_box = "0";
                    spin_box = "";
                    lihat_box.setVisibility(View.INVISIBLE);
                    r_spiner_box.setVisibility(View.GONE);
                }
            }
        });
        lihat_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert(Pengajuan_Pinjaman.this,bitmapbox,"Foto Box",9);
            }
        });


        earphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earphone has no condition spinner. Ticking only opens the camera with code
                // 10 and shows its view link.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked)
                {
                    s_earphone = "1";
                    camera(10);
                    lihat_earphone.setVisibility(View.VISIBLE);
                }
                else{
                    s_earphone = "0";
                    lihat_earphone.setVisibility(View.INVISIBLE);
                }
            }
        });
        lihat_earphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert(Pengajuan_Pinjaman.this,bitmaearphone,"Foto Earphone",10);
            }
        });

        tidak_ada_aksesoris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking hides the accessory block and marks box and charger as "Tidak Ada". The
                // accessory flags are left unchanged, so an accessory still ticked underneath
                // needs its photo. Unticking shows the block again but keeps the "Tidak Ada"
                // values.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked)
                {
                    aksesoris.setVisibility(View.GONE);
                    spin_box = "Tidak Ada";
                    spin_charger = "Tidak Ada";
                }
                else{
                    aksesoris.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key into the same confirmation dialog as the on-screen back
        // button.
        alertconfirm(this,false);
    }

    // fungsi check costumer /nasabah
    public void cek_cus(String no) {
        Log.e("Raka",type_peminjam+" jenis "+no);
        pDialog = new ProgressDialog(Pengajuan_Pinjaman.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_cus_paten)
                .addBodyParameter("no", no)
                .addBodyParameter("jenis_peminjam", type_peminjam)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Raka", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // mendapatkan respon
                        try {
                            // A response without "success" throws JSONException. The catch below
                            // only prints it, so the form stays as it was.
                            Integer success = response.getInt("success");

                            if (success == 1) {
                                JSONArray array_cus = response.getJSONArray("result");
                                // Every returned entry overwrites the same fields. With several
                                // results, the last entry decides which customer is used.
                                for (int i = 0; i < array_cus.length(); i++) {
                                    JSONObject res = array_cus.getJSONObject(i);
                                    res.getString("id");
                                    id_cus_nasabah = res.getString("id");
                                    nama_cus.setText(res.getString("nama"));
                                    id_customer.setText(res.getString("no_customer"));
                                    gambar_cus_nasabah = res.getString("gambar");
                                    email_cus_nasabah = res.getString("email");
                                    no_rek = res.getString("no_rek");
                                    nama_bank_cus = res.getString("nama_bank");
                                    alamat_domisili = res.getString("alamat_domisili");

                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.placeholder(R.drawable.akun_male);
                                    requestOptions.error(R.drawable.akun_male);
                                    requestOptions.circleCrop();
                                    Glide.with(getApplicationContext())
                                            .load(res.getString("gambar"))
                                            .apply(requestOptions)
                                            .into(foto_pp_nasabah);

                                }
                                merk.requestFocus();
                            } else {
                                AlertTambah(Pengajuan_Pinjaman.this, response.getString("message"), false);
                                id_cus.requestFocus();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        // 500 and 404 each get their own message. Any other code, including a
                        // failure with no server response, is reported as a connection problem.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });

    }

    // fungsi load spinner merk
    public void spinner_merk() {
        // Appends brand names to arraylistmerk without clearing it first. This runs once per
        // activity instance through the load_merk check in onCreate.
        pDialog = new ProgressDialog(Pengajuan_Pinjaman.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_merk)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Raka", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // mendapatkan respon
                        try {
                            // "list" is read before "success" is checked. If it is missing,
                            // JSONException skips the loop, no brand is added, and load_merk stays
                            // 0.
                            array_merk = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                load_merk = 1;
                                // perulangan array json
                                for (int i = 0; i < array_merk.length(); i++) {
                                    JSONObject result = array_merk.getJSONObject(i);
                                    arraylistmerk.add(result.getString("model_barang"));
                                    adaptermerk.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    // fungsi mendapatkan type
    public void spinner_tipe() {
        // Sends the selected brand label as "model" and replaces the type list with the response.
        // No progress dialog is shown for this call, but each callback calls hideDialog on
        // whatever pDialog currently refers to.
        AndroidNetworking.post(url_tipe)
                .addBodyParameter("model", merk.getSelectedItem().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Raka", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Clearing happens before array_tipe is replaced, so the string list and
                        // JSON array are rebuilt together and their indexes stay matched.
                        arraylisttipe.clear();
                        // mendapatkan respon
                        try {
                            array_tipe = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                // perulangan array json
                                for (int i = 0; i < array_tipe.length(); i++) {
                                    JSONObject result = array_tipe.getJSONObject(i);
                                    arraylisttipe.add(result.getString("tipe_barang"));

                                }
                                adaptertipe.notifyDataSetChanged();
                                // A new adapter over the refilled list is attached, so the type
                                // field's filtering works on the new types instead of the old
                                // ones.
                                adaptertipe = new ArrayAdapter<String>(Pengajuan_Pinjaman.this, android.R.layout.simple_list_item_1, arraylisttipe);
                                type.setAdapter(adaptertipe);
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Reads the id at a type index from array_tipe. An out-of-range index, such as -1 from
     * indexOf, throws JSONException inside and returns an empty string.
     */
    private String getIdjaminan(int position) {
        String i = "";
        try {
            i = array_tipe.getJSONObject(position).getString("id_jaminan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Fetches phone-number suggestions for the text in auto. Each response clears the list before
     * refilling it, so when requests overlap, the last response to arrive decides the suggestions.
     * On a JSON error the list stays cleared.
     */
    public void cari_customer() {

        pDialog = new ProgressDialog(Pengajuan_Pinjaman.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_cus)
                .addBodyParameter("no", auto.getText().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Raka", "Login Response: " + response.toString());
                        arraylistauto.clear();
                        // mendapatkan respon
                        try {
                            array_auto = response.getJSONArray("result");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                // perulangan array json
                                for (int i = 0; i < array_auto.length(); i++) {
                                    JSONObject result = array_auto.getJSONObject(i);
                                    arraylistauto.add(result.getString("no_hp"));
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pengajuan_Pinjaman.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });

    }

    /**
     * A non-null status adds a "Batal" button that only closes the dialog. The positive button
     * opens Daftar_Customer and finishes this activity, which drops the current form.
     */
    public void AlertTambah(Context context, String message, final Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Batal", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tambah, Peminjam Individu", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, Daftar_Customer.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
        // Button colours can be set only after show(), because the dialog creates its buttons when
        // it is shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                Color.BLUE);
    }


    // fungsi mendapatkan id customer
    private String getIdcus(int position) {
        String i = "";
        try {
            i = array_auto.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getNamacus(int position) {
        String i = "";
        try {
            i = array_auto.getJSONObject(position).getString("nama");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getEmailcus(int position) {
        String i = "";
        try {
            i = array_auto.getJSONObject(position).getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getNocus(int position) {
        String i = "";
        try {
            i = array_auto.getJSONObject(position).getString("no_customer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getGambarCus(int position) {
        String i = "";
        try {
            i = array_auto.getJSONObject(position).getString("gambar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Returns the type's specification text from array_tipe, or an empty string when the index or
     * key is missing.
     */
    private String getSpesifikasi(int position) {
        String i = "";
        try {
            i = array_tipe.getJSONObject(position).getString("spesifikasi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    // aktivity ke taksiran
    public void proses_taksiran() {
        // Packs the form into extras for CekListPengajuan and starts it with request code 0. The
        // customer number comes from auto, not from id_cus. Photos are not in the extras; each was
        // passed to uploadfoto on AddTimeStemp with idhp when it was captured. A failure to start
        // is logged.
        String kon = kondisi.getSelectedItem().toString();
        Log.e("Raka","spin box "+spin_box);
        Log.e("Raka","spin charger "+spin_charger);
        try {
            Intent intent = new Intent(this.getApplication(), CekListPengajuan.class);
            intent.putExtra("nama_barang", merk.getSelectedItem().toString());
            intent.putExtra("tipe_barang", type.getText().toString());
            intent.putExtra("id_jaminan", id_jaminan);
            intent.putExtra("charger", s_charger);
            intent.putExtra("box", s_box);
            intent.putExtra("earphone", s_earphone);
            intent.putExtra("kondisi", kon.toString().replace("%", ""));
            intent.putExtra("id_nasabah", id_cus_nasabah);
            intent.putExtra("no_nasabah", auto.getText().toString());
            intent.putExtra("no_imei", no_imei.getText().toString());
            intent.putExtra("spesifikasi",spesifikasi.getText().toString());
            intent.putExtra("spin_charger",spin_charger);
            intent.putExtra("spin_box",spin_box);
            intent.putExtra("tujuan_pinjam",spin_tujuan);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            Log.e("Raka", e.getMessage());
        }
    }


    public void camera(int request) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // file is overwritten on each launch, so only the most recent capture's path is kept. The
        // request code tells onActivityResult which slot that photo belongs to.
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,file);
        startActivityForResult(intent, request);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture Uri so the restore at the top of onCreate can find it after a
        // recreation.
        outState.putParcelable("file", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful captures with codes 5 to 11. A cancelled capture leaves the
        // earlier photo fields as they were.
        if (resultCode == RESULT_OK && (requestCode == 5 || requestCode == 6  || requestCode == 7 || requestCode == 8 || requestCode == 9|| requestCode == 10|| requestCode == 11 )) {
            File imgFile = null;
            try
            {
                // On SDK 23 the path is decoded from the Uri. On other versions the encoded form
                // is used, so any percent escapes in the path stay as written.
                if (Build.VERSION.SDK_INT == 23) {
                    imgFile = new File(file.getPath());
                }
                else{
                    imgFile = new File(file.getEncodedPath());
                }
            }
            catch (Exception e)
            {
                Log.e("Raka",e.getMessage());
            }
            File compressedImage = null;
            try {
                // Writes a copy scaled to at most 300 by 300 pixels. An IOException is printed and
                // leaves compressedImage null.
                compressedImage = new Compressor(this)
                        .setMaxHeight(300)
                        .setMaxWidth(300)
                        .compressToFile(imgFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileInputStream fs = null;
            try {
                fs = new FileInputStream(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // rotasi foto sesuai orientasi EXIF
            Matrix matrix=null;
            try
            {
                ExifInterface ei = new ExifInterface(imgFile.getAbsolutePath());
                // Standard EXIF orientation values map to rotations: 6 turns the image 90 degrees,
                // 3 turns it 180, and 8 turns it 270. Any other value leaves an identity matrix.
                // If EXIF reading fails, matrix stays null, and createBitmap then copies the image
                // unrotated.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.e("EXIF", "Exif: " + orientation);
                matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                }
                else if (orientation == 3) {
                    matrix.postRotate(180);
                }
                else if (orientation == 8) {
                    matrix.postRotate(270);
                }
            }
            catch (Exception e)
            {

            }

            Log.e("raka"," tes "+compressedImage);
            // Each branch below marks its slot by swapping the thumbnail to the OK icon, for slots
            // that have one. It then decodes the file, applies the rotation, stamps it with
            // addTime, stores the kompress result and uploads it under its photo type.
            if (imgFile.exists()) {
                if (requestCode == 7) {

                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_hp);
                    // Only the front photo wraps decoding in a try. A failed decode here leaves
                    // bitmap as it was, and the next lines still call kompress and upload with it.
                    try
                    {
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
                        bitmap = stmp.addTime(bitmap,matrix);
                    }
                    catch (Exception e)
                    {

                    }

                    Imagehp = stmp.kompress(Pengajuan_Pinjaman.this,bitmap);
                    stmp.uploadfoto(this,"foto_hp",Imagehp,idhp,"transaksi");

                } else if (requestCode == 5) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_imei);
                    bitmapimei = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapimei = Bitmap.createBitmap(bitmapimei, 0, 0, bitmapimei.getWidth(),bitmapimei.getHeight(), matrix, true);
                    bitmapimei = stmp.addTime(bitmapimei,matrix);
                    Imageimei = stmp.kompress(Pengajuan_Pinjaman.this,bitmapimei);
                   stmp.uploadfoto(this,"foto_imei",Imageimei,idhp,"transaksi");
                } else if (requestCode == 6) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_hpnasabah);
                    bitmapnasabah = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapnasabah = Bitmap.createBitmap(bitmapnasabah, 0, 0, bitmapnasabah.getWidth(),bitmapnasabah.getHeight(), matrix, true);
                    bitmapnasabah = stmp.addTime(bitmapnasabah,matrix);
                    Imagehpnasabah = stmp.kompress(Pengajuan_Pinjaman.this,bitmapnasabah);
                    stmp.uploadfoto(this,"foto_hpnasabah",Imagehpnasabah,idhp,"transaksi");
                }else if (requestCode == 8) {
                    // The charger, box and earphone slots have no thumbnail to change. Their view
                    // links, shown when the box is ticked, open the preview instead.
                    bitmapces = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapces = Bitmap.createBitmap(bitmapces, 0, 0, bitmapces.getWidth(),bitmapces.getHeight(), matrix, true);
                    bitmapces = stmp.addTime(bitmapces,matrix);
                    Imageces = stmp.kompress(Pengajuan_Pinjaman.this,bitmapces);
                    stmp.uploadfoto(this,"foto_ces",Imageces,idhp,"transaksi");

                }
                else if (requestCode == 9) {
                    bitmapbox = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbox = Bitmap.createBitmap(bitmapbox, 0, 0, bitmapbox.getWidth(),bitmapbox.getHeight(), matrix, true);
                    bitmapbox = stmp.addTime(bitmapbox,matrix);
                    Imagebox = stmp.kompress(Pengajuan_Pinjaman.this,bitmapbox);
                    stmp.uploadfoto(this,"foto_box",Imagebox,idhp,"transaksi");
                }
                else if (requestCode == 10) {
                    bitmaearphone = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmaearphone = Bitmap.createBitmap(bitmaearphone, 0, 0, bitmaearphone.getWidth(),bitmaearphone.getHeight(), matrix, true);
                    bitmaearphone = stmp.addTime(bitmaearphone,matrix);
                    Imageearphone = stmp.kompress(Pengajuan_Pinjaman.this,bitmaearphone);
                    stmp.uploadfoto(this,"foto_earphone",Imageearphone,idhp,"transaksi");
                }else if (requestCode == 11) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_hp_belakang);
                    bitmapbelakang = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbelakang = Bitmap.createBitmap(bitmapbelakang, 0, 0, bitmapbelakang.getWidth(),bitmapbelakang.getHeight(), matrix, true);
                    bitmapbelakang = stmp.addTime(bitmapbelakang,matrix);
                    Imagehpbelakang = stmp.kompress(Pengajuan_Pinjaman.this,bitmapbelakang);
                    stmp.uploadfoto(this,"foto_hpbelakang",Imagehpbelakang,idhp,"transaksi");
                }
                // The full-size camera file is deleted once its slot is filled. Only the processed
                // bitmap and the compressed string stay in memory.
                imgFile.delete();
            }
            }
            else if (requestCode == 1 && resultCode == RESULT_OK) {
                // hasil scan no imei
                String hasil = data.getStringExtra("hasil_scan");
            // The scanner returns its text under "hasil_scan", which replaces whatever IMEI was
            // typed.
            no_imei.setText(hasil);
            }
    }


    /**
     * Shows a stored photo with "Ok" to close and "Ganti Foto" to retake. The retake reuses the
     * caller's request code, so the new photo goes to the same field.
     */
    public void alert(Context con, Bitmap bit, String message, final int request)
    {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);

        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        image.setImageBitmap(bit);

        alertadd.setView(view);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });
        alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                camera(request);
            }
        });
        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        a.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
    }

    /**
     * Shows front and back bitmaps in one dialog. "Ganti Foto" opens alertpilihan to choose which
     * side to retake.
     */
    public void alertfoto(final Context con, Bitmap bit, Bitmap bitm, String message)
    {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);

        final View view = factory.inflate(R.layout.alertimgbj, null);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        image.setImageBitmap(bit);
        ImageView imagebelakang = (ImageView) view.findViewById(R.id.imageViewbelakang);
        imagebelakang.setImageBitmap(bitm);

        alertadd.setView(view);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });
        alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertpilihan(con,false);
            }
        });
        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        a.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);

    }

    /**
     * Offers retaking the front photo with code 7 or the back photo with code 11. The front button
     * is added only when status is non-null.
     */
    public void alertpilihan(Context context, final Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage("Ambil Foto Barang Bukti");
        if (status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tampak Depan", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                   camera(7);

                }
            });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tampak Belakang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                camera(11);
            }
        });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    public void alertconfirm(Context context, final Boolean status)
    {
        // With a non-null status, "Tidak" just closes the dialog. "Ya" opens
        // Pilihan_PengajuanPeminjam and finishes this activity, losing the form.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("PERINGATAN");
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");
        if(status != null)
        {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(getApplication(),Pilihan_PengajuanPeminjam.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Fills the customer detail layout and puts ": " before each value. A field that was never set
     * therefore shows as ": " followed by an empty string.
     */
    public void alertdetail(Context con, String tile,String nama,String email,String no_hp,String gambar,String no_rek,String alamat_domisili,String nama_bank_cus)
    {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(tile);
        LayoutInflater factory = LayoutInflater.from(con);

        final View view = factory.inflate(R.layout.alertdetailnasabah, null);
        ImageView img = (ImageView) view.findViewById(R.id.imageView);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.akun_male);
        requestOptions.error(R.drawable.akun_male);
        requestOptions.circleCrop();
        Glide.with(con)
                .load(gambar)
                .apply(requestOptions)
                .into(img);


        TextView txt_nama = (TextView) view.findViewById(R.id.txt_nama);
        txt_nama.setText(": "  + nama);
        TextView txt_email = (TextView) view.findViewById(R.id.txt_email);
        txt_email.setText(": " + email);
        TextView txt_no_hp = (TextView) view.findViewById(R.id.txt_no_hp);
        txt_no_hp.setText(": " +  no_hp);
        TextView txt_no_rek = (TextView) view.findViewById(R.id.txt_no_rek);
        txt_no_rek.setText(": "  + no_rek);
        TextView txt_alamat = (TextView) view.findViewById(R.id.txt_alamat);
        txt_alamat.setText(": "  + alamat_domisili);
        TextView txt_nama_bank = (TextView) view.findViewById(R.id.txt_nama_bank);
        txt_nama_bank.setText(": "  +nama_bank_cus);

        alertadd.setView(view);
        alertadd.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });
        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }


    /**
     * Posts one encoded photo with its type, the "transaksi" folder and the device id. On success
     * it does nothing more. A non-success response, a parse error or a network error each opens
     * the retry dialog with the same arguments.
     */
    public void uploadfoto(final String jenis, final String imagenya )
    {
         pDialog = new ProgressDialog(Pengajuan_Pinjaman.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://be.pawnshop.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "transaksi")
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", imagenya)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Raka", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // mendapatkan respon

                        try
                        {
                            Integer success = response.getInt("success");
                            if (success == 1)
                            {

                            }
                            else
                            {
                                alertErrorupload(Pengajuan_Pinjaman.this,"INFORMASI",response.getString("message"),jenis,imagenya);
                            }
                        }
                        catch (Exception e)
                        {
                            alertErrorupload(Pengajuan_Pinjaman.this,"INFORMASI","Oops....! Upload foto gagal. Silahkan upload foto kembali",jenis,imagenya);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode());
                        if (error.getErrorCode() == 500) {
                            alertErrorupload(Pengajuan_Pinjaman.this,"PERINGATAN","Terjadi kesalahan pada saat kirim data",jenis,imagenya);
                        } else if (error.getErrorCode() == 404) {
                            alertErrorupload(Pengajuan_Pinjaman.this,"PERINGATAN","Halaman tidak dapat di Akses",jenis,imagenya);
                        } else {
                            alertErrorupload(Pengajuan_Pinjaman.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",jenis,imagenya);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * The only button retries uploadfoto with the same type and data. A further failure opens this
     * dialog again, so retries continue until the upload succeeds or the dialog is dismissed.
     */
    public void alertErrorupload(Context con,String title,String message,final String jenis, final String file)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                 uploadfoto(jenis,file);
            }
        });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

}

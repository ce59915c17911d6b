/*
 * Shows one customer's registration record as the backend returns it, and lets the agent correct
 * and resend it when its status allows. onCreate reads the agent session from shared preferences,
 * wires every view and, when online, loads the bank list and calls get_trx. get_trx fills and
 * locks the form, mirrors the status to a Firebase node whose listener reloads the record when
 * that status changes, and starts the option-list loads whose callbacks preselect the stored
 * values. Region spinners cascade from province to kabupaten to kecamatan to kelurahan, once for
 * the ID-card address and once for the home address. Camera photos are rotated, time-stamped,
 * compressed and uploaded at once, while the send button validates, opens the password screen and
 * only then posts every field through kirim_ulang. onDestroy detaches the listener and deletes the
 * agent's Firebase node.
 */
package com.alrotra.jadiduitgadaimakmur.Customer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MapsActivity;
import com.alrotra.jadiduitgadaimakmur.MasukkanPassword;
import com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen.Pendaftaran_Agen;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailUMKM extends AppCompatActivity {
    /**
     * Progress dialog shared by all the loaders. get_trx, kirim_ulang, spinner_provinsidomisili
     * and uploadfoto each replace it with a new one, and every list loader hides whichever dialog
     * the field holds when its response arrives.
     */
    ProgressDialog pDialog;
    /**
     * Checked before the first load, before sending and on refresh; the send check reuses the
     * instance taken in onCreate.
     */
    ConnectivityManager conMgr;
    ImageView menu;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    /**
     * Session values read in onCreate. id_agen_session and id_customer key the Firebase node and
     * are posted with every record request; id_customer comes from the intent extra "id".
     */
    String id, username, no_hp, nama_agen, id_customer, id_agen_session;
    Spinner nama_bank, provinsi, kabupaten, kecamatan, kelurahan, provinsidomisili, kabupatendomisili, kecamatandomisili, kelurahandomisili, jenis_kelamin, jeniskerja, pendidikan, lama_usaha, omset_bulanan, jumlah_pegawai, lokasi, perijinan;
    SharedPreferences sharedpreferences;
    Boolean session = false;
    /**
     * Only its showDialog and hideDialog helpers are used, to show and hide pDialog.
     */
    Login dialog = new Login();
    EditText nama, no_ktp, nama_ibu, alamat_olshop, no_hp1, no_hp2, email, no_rek, nama_rek, catatan, tgl_lahir, tempat_lahir, line, twitter, fb, ig, alamat, jenis_usaha, nama_toko;
    AutoCompleteTextView autobank;
    /**
     * Helper for the photo flow: camera takes its output file from it, and onActivityResult uses
     * it to stamp the time, compress the picture to a string and upload it.
     */
    AddTimeStemp stmp = new AddTimeStemp();
    Pendaftaran_Agen cek_validasi = new Pendaftaran_Agen();
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * Photo values per slot, either a URL from the server or the string kompress returns after a
     * capture. An empty value makes a tap on the tile open the camera instead of the preview. The
     * send check requires the KTP, ATM, customer and customer-with-KTP-and-ATM values to be
     * non-empty.
     */
    String Imagecus = "";
    String Imagecusktpatm = "";
    String Imageatm = "";
    String Imagektp = "";
    String Imageusahadalam = "";
    String Imageusahadepan = "";
    /**
     * Device id, read once in onCreate and sent as "device" with photo uploads and with the
     * resend.
     */
    String idhp = "";
    /**
     * Per-photo flags from the record. In status 1 the value "1" keeps the stored photo and
     * anything else marks the tile as failed. kirim_ulang sends them back as they were received,
     * even after a new capture.
     */
    String v_foto_ktp = "0", v_foto_atm = "0", v_foto_cus = "0", v_foto_cusktpatm = "0", v_foto_usaha_dalam = "0", v_foto_usaha_depan = "0";
    ImageView gmb_alamatktp, gmb_alamatdomisili, foto_ktp, foto_atm, foto_cus, foto_cusktpatm, foto_usaha_depan, foto_usaha_dalam;
    /**
     * One bitmap per photo slot, each holding the rotated and time-stamped picture of its last
     * capture.
     */
    Bitmap bitmap;
    Bitmap bitmapatm;
    Bitmap bitmapktp;
    Bitmap bitmapusahadlm;
    Bitmap bitmapusahadpn;
    Bitmap bitmapktpatm;
    /**
     * Uri of the file the camera writes to. camera sets it and onActivityResult reads it back, so
     * each capture replaces the previous one.
     */
    Uri file;
    SwipeRefreshLayout swiperefresh;
    // timepicker
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    AlertDialogManager alert = new AlertDialogManager();
    ImageView img_more;
    CheckBox c_alamat;
    RadioGroup rg_alamat_toko;
    RadioButton c_alamat_toko, c_alamat_tokodomisili, c_alamat_tokoktp;
    TextView nama_underwriter, nama_management, isi_catatan;
    LinearLayout l_catatan, l_petugas, l_foto, l_alamat_toko;
    Button kirim;
    /**
     * Whether the officer-notes panel is open; each tap on the notes row flips it.
     */
    Boolean click = false;
    /**
     * Selected region ids and bank id. "0" means no choice: get_trx resets all eight region ids to
     * "0" before refilling, and the send check rejects any that are still "0".
     */
    String id_provinsi, id_kabupaten, id_kecamata, id_provinsidomisili, id_kabupatendomisili, id_kecamatadomisili, id_bank;
    /**
     * Stored names from the record, kept so each option-list callback can preselect the matching
     * entry after its list arrives.
     */
    String sprovinsi, skabupaten, skecamatan, skelurahan, sprovinsidomisili, skabupatendomisili, skecamatandomisili, skelurahandomisili, sjeniskelamin, sjeniskerja, sjenisusaha, spendiidkan, slamausaha, somsetbulanan, sjumlahpegawai, slokasi, sijin;
    /**
     * Birth date parts for the picker and the resend. bl is zero-based like Calendar months, so 0
     * is January and kirim_ulang adds 1 when sending.
     */
    int th, bl, dy;
    LinearLayout l_alamat_domisili;
    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener statusListener;
    /**
     * Runs the delayed collapse of the home-address block that get_trx schedules.
     */
    Handler handler = new Handler();
    private FirebaseDatabase mFirebaseInstance;
    Home ho = new Home();
    /**
     * True while the home address mirrors the ID-card address. Set by the checkbox, or by get_trx
     * when both stored addresses are equal.
     */
    Boolean pilih_alamat = false;
    /**
     * Coordinates as text for the ID-card, home and shop addresses, plus the last Place Details
     * result in lati and longi. All six address coordinates are posted by kirim_ulang.
     */
    String latitude_alamat = "", longitude_alamat = "", latitude_domisili = "", longitude_domisili = "", latitude_toko = "", longitude_toko = "", lati = "", longi = "";
    /**
     * Target of the next Place Details result: 1 is the ID-card address, 2 the home address, and
     * any other value (0 is used) the shop address.
     */
    int pilih_latlong = 1;


    //AutoComplete
    AutoCompleteTextView autoalamatktp, autoalamatdomisili, autoalamatusaha;
    ArrayAdapter<String> adapteralamatktpauto;
    /**
     * Suggestion texts shared by all three address fields. array_alamatktp holds the matching
     * predictions in the same order, so a suggestion's index in this list is its index in that
     * array.
     */
    ArrayList<String> alamat_ktpauto = new ArrayList<>();
    private JSONArray array_alamatktp;
    /**
     * Device coordinates, taken from the last GPS fix and then replaced by the record's own values
     * when they parse; posted as lat and longitude.
     */
    double latitude, longitude;

    //autobank
    private JSONArray array;
    ArrayAdapter<String> adapterbank;

    ArrayList<String> bank = new ArrayList<>();

    //spinner alamat

    //spinner provinsi
    private JSONArray array_prov;
    ArrayAdapter<String> adapterprov;
    /**
     * Province names in server order with no placeholder, so a spinner position is also the index
     * into array_prov.
     */
    ArrayList<String> prov = new ArrayList<>();
    //spinner kabupaten
    private JSONArray array_kab;
    ArrayAdapter<String> adapterkab;
    /**
     * Kabupaten names. The placeholder added in onCreate is dropped when the first list arrives,
     * and after that a position again matches array_kab; the kecamatan and kelurahan lists follow
     * the same rule.
     */
    ArrayList<String> kab = new ArrayList<>();
    //spinner kec
    private JSONArray array_kec;
    ArrayAdapter<String> adapterkec;
    ArrayList<String> kec = new ArrayList<>();
    //spinner kel
    private JSONArray array_kel;
    ArrayAdapter<String> adapterkel;
    ArrayList<String> kel = new ArrayList<>();

    //alamat domisili
    //spinner provinsi
    private JSONArray array_provdomisili;
    ArrayAdapter<String> adapterprovdomisili;
    /**
     * The home-address lists mirror the ID-card ones but have their own arrays and adapters, so
     * the two cascades never share entries.
     */
    ArrayList<String> provdomisili = new ArrayList<>();
    //spinner kabupaten
    private JSONArray array_kabdomisili;
    ArrayAdapter<String> adapterkabdomisili;
    ArrayList<String> kabdomisili = new ArrayList<>();
    //spinner kec
    private JSONArray array_kecdomisili;
    ArrayAdapter<String> adapterkecdomisili;
    ArrayList<String> kecdomisili = new ArrayList<>();
    //spinner kel
    private JSONArray array_keldomisili;
    ArrayAdapter<String> adapterkeldomisili;
    ArrayList<String> keldomisili = new ArrayList<>();

    //pendidikan
    private JSONArray array_pendlast;
    ArrayAdapter<String> adapterpendlast;
    /**
     * Option lists for the profile and business spinners start with a placeholder, and the server
     * entries are appended after it, so server entry n sits at spinner position n + 1.
     */
    ArrayList<String> pendlast = new ArrayList<>();

    //jeniskelamin

    private JSONArray array_jeniskelamin;
    ArrayAdapter<String> adapterjeniskelamin;
    ArrayList<String> jeniskelamin = new ArrayList<>();

    //lamausaha
    private JSONArray array_lamausaha;
    ArrayAdapter<String> adapterlamausaha;
    ArrayList<String> lamausaha = new ArrayList<>();


    //omsetbulanan
    private JSONArray array_omsetbulanan;
    ArrayAdapter<String> adapteromsetbulanan;
    ArrayList<String> omsetbulanan = new ArrayList<>();


    //jumlahpegawai
    private JSONArray array_jumlahpegawai;
    ArrayAdapter<String> adapterjumlahpegawai;
    ArrayList<String> jumlahpegawai = new ArrayList<>();

    //lokasi
    private JSONArray array_lksi;
    ArrayAdapter<String> adapterlksi;
    ArrayList<String> lksi = new ArrayList<>();

    //perijinan
    private JSONArray array_ijin;
    ArrayAdapter<String> adapterijin;
    ArrayList<String> ijin = new ArrayList<>();

    /**
     * Start at "0", the value the send check treats as no choice; the kelurahan listeners only
     * overwrite them for positions above 0.
     */
    String id_kelurahan = "0";
    String id_kelurahandomisili = "0";


    /**
     * Backend endpoints. The region ones take the parent id as a POST parameter and answer with
     * success and a list of entries, each having id and nama.
     */
    private String url_bank = "https://backend.example/service/index.php/api/service/data_bank/format/json";
    private String url_provinsi = "https://backend.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten = "https://backend.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://backend.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://backend.example/service/index.php/api/service/data_kelurahan/format/json";
    private String url_daftar_customer = "https://backend.example/service/index.php/api/service/daftar_customer/format/json";
    /**
     * Resend endpoint used by kirim_ulang.
     */
    String url_kirim_ulang = "https://backend.example/service/index.php/api/daftar_umkm/kirim_ulang_customer_new/format/json";

    /**
     * Reads the session, binds every view and listener, and starts the first loads. The record
     * itself arrives later in get_trx's callback, so the listeners set up here also run for the
     * values it fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_umkm);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Same day-month-year layout that get_trx splits the stored birth date by.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The refresh handler passes this same extra when it restarts the screen.
        id_customer = getIntent().getStringExtra("id");
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama_agen = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        // Offers the location settings when GPS is off; loading goes on without waiting for the
        // answer.
        statusCheck();
        Home.cek_status_semua(this);
        // Read once and reused for every upload and for the resend.
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        swiperefresh = findViewById(R.id.swiperefresh);
        menu = findViewById(R.id.menu);
        foto_ktp = findViewById(R.id.ambil_foto_ktp_customer);
        foto_atm = findViewById(R.id.ambil_foto_atm_customer);
        foto_cus = findViewById(R.id.ambil_foto_customer);
        foto_cusktpatm = findViewById(R.id.ambil_foto_customerktpatm);
        l_alamat_domisili = findViewById(R.id.l_alamat_domisili);
        l_catatan = findViewById(R.id.layoutcatatan);
        l_petugas = findViewById(R.id.l_nama_petugas);
        l_foto = findViewById(R.id.l_foto);
        rg_alamat_toko = findViewById(R.id.rg_alamat_toko);
        c_alamat_tokoktp = findViewById(R.id.c_alamat_tokoktp);
        c_alamat_toko = findViewById(R.id.c_alamat_toko);
        c_alamat_tokodomisili = findViewById(R.id.c_alamat_tokodomisili);
        l_alamat_toko = findViewById(R.id.l_alamat_usaha);
        img_more = findViewById(R.id.img_more);
        isi_catatan = findViewById(R.id.isi_catanan);
        nama_underwriter = findViewById(R.id.txt_nama_underwriter);
        nama_management = findViewById(R.id.txt_nama_management);
        autoalamatktp = findViewById(R.id.alamat_auto);
        autoalamatdomisili = findViewById(R.id.alamat_domisiliauto);
        nama = findViewById(R.id.nama);
        no_ktp = findViewById(R.id.no_ktp);
        fb = findViewById(R.id.fb);
        twitter = findViewById(R.id.twitter);
        line = findViewById(R.id.line);
        ig = findViewById(R.id.ig);
        email = findViewById(R.id.email);
        no_hp1 = findViewById(R.id.no_hp1);
        no_hp2 = findViewById(R.id.no_hp2);
        no_rek = findViewById(R.id.no_rek);
        nama_rek = findViewById(R.id.nama_rek);
        nama_ibu = findViewById(R.id.nama_ibu_kandung);
        c_alamat = findViewById(R.id.c_alamat);
        catatan = findViewById(R.id.catatan);
        jenis_kelamin = findViewById(R.id.jenis_kelamin_spinner_cus);
        nama_bank = findViewById(R.id.nama_bank);
        provinsi = findViewById(R.id.provinsi);
        kabupaten = findViewById(R.id.kabupaten);
        kecamatan = findViewById(R.id.kecamatan);
        kelurahan = findViewById(R.id.kelurahan);
        provinsidomisili = findViewById(R.id.provinsidomisili);
        kabupatendomisili = findViewById(R.id.kabupatendomisili);
        kecamatandomisili = findViewById(R.id.kecamatandomisili);
        kelurahandomisili = findViewById(R.id.kelurahandomisili);
        gmb_alamatdomisili = findViewById(R.id.gmb_mapsdomisili);
        gmb_alamatktp = findViewById(R.id.gmb_mapsktp);
        alamat_olshop = findViewById(R.id.olshop);
        foto_usaha_depan = findViewById(R.id.ambil_foto_usaha_depan);
        foto_usaha_dalam = findViewById(R.id.ambil_foto_usaha_dalam);
        pendidikan = findViewById(R.id.pendidikan_spinner_cus);
        lama_usaha = findViewById(R.id.lama_usaha);
        omset_bulanan = findViewById(R.id.omset_bulanan);
        jumlah_pegawai = findViewById(R.id.jumlah_pegawai);
        lokasi = findViewById(R.id.lokasi);
        perijinan = findViewById(R.id.perijinan);
        nama_toko = findViewById(R.id.nama_toko);
        jenis_usaha = findViewById(R.id.jenis_usaha);
        tgl_lahir = findViewById(R.id.tgl_lahir);
        tempat_lahir = findViewById(R.id.tempat_lahir);
        jeniskerja = findViewById(R.id.jenis_pekerjaan_spinner_cus);
        autoalamatusaha = findViewById(R.id.alamat_usahaauto);
        kirim = findViewById(R.id.btn_kirim);
        autobank = findViewById(R.id.autobank);
        // Node users/DetailNasabah/<agent>/<customer> that holds the status mirror. get_trx writes
        // it and listens on it; hapusFirebase later points this field at the parent agent node.
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailNasabah").child(id_agen_session).child(id_customer);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // When offline, neither the bank list nor the record is loaded, and the dialog's reload
        // button (code 1) only retries get_trx.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {


            // Both requests run in parallel and fill independent views, so their completion order
            // does not matter.
            spinner_bank();
            get_trx();


        } else {
            showReload(this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
        }
        // Opens the date picker on finger release and consumes that event, so the touch does not
        // reach the field's own handling.
        tgl_lahir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialogM();
                    return true;
                }
                return false;
            }
        });
        // Picker default of 1 January 1980 until get_trx loads the stored date.
        th = 1980;
        bl = 0;
        dy = 1;

        // Refresh restarts this screen with the same customer id and finishes the current one, so
        // every field, list and listener is rebuilt. When offline it shows the reload dialog
        // instead; the refresh indicator is stopped in both cases.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // Refreshing & Finishing the activity
                    Intent intent = new Intent(DetailUMKM.this, DetailUMKM.class);
                    intent.putExtra("id", id_customer);
                    startActivity(intent);
                    finish();
                } else {
                    showReload(DetailUMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
                }
                swiperefresh.setRefreshing(false);
            }
        });
        // Setting custom colors
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The menu icon goes back to the customer list and closes this screen, the same as the
        // back button.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailUMKM.this, List_Customer.class);
                startActivity(intent);
                finish();
            }
        });


        // Expands or collapses the officer panel and swaps the arrow icon; click holds which state
        // is shown.
        l_catatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!click) {
                    l_petugas.setVisibility(View.VISIBLE);
                    click = true;

                    Glide.with((Context) getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_more);

                } else {
                    click = false;
                    l_petugas.setVisibility(View.GONE);

                    Glide.with((Context) getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_more);
                }
            }
        });

        //Nama Bank
        adapterbank = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bank);
        autobank.setAdapter(adapterbank);

        // A picked suggestion is mapped back to its id through its index in bank; when two banks
        // share a name, the first one wins.
        autobank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int a = bank.indexOf(autobank.getText().toString());
                id_bank = getIdbank(a);
            }
        });

        //Provinsi
        adapterprov = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, prov);
        provinsi.setAdapter(adapterprov);
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The ID-card province listener accepts every position and relies on the id
                // instead. An id of "0" clears the lower lists, and any other id loads its
                // kabupaten. Selections made in spinner_provinsi run this too, which is how the
                // stored region cascades down.
                id_provinsi = getIdprov(i, array_prov);
                Log.e("DetailUMKM", "id_provinsi " + id_provinsi);
                if (!id_provinsi.equals("0")) {
                    spinner_kabupaten();
                } else {
                    kab.clear();
                    kec.clear();
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Placeholders shown until the first server lists arrive; the loaders clear them.
        kab.add("--Pilih Kabupaten--");
        kec.add("--Pilih Kecamatan--");
        kel.add("--Pilih Kelurahan--");

        adapterkab = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kab);
        kabupaten.setAdapter(adapterkab);
        kabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                Log.e("DetailUMKM", "cek posisi kab" + i);
                // Position 0 counts as no choice and empties the kecamatan and kelurahan lists.
                // Any other position loads the kecamatan list for the chosen id.
                if (i != 0) {
                    id_kabupaten = getIdkab(i, array_kab);
                    if (id_kabupaten.equals("0") && id_kabupaten.equals("")) {
                        kec.clear();
                    } else {
                        spinner_kecamatan();
                    }
                } else {
                    kec.clear();
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterkec = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kec);
        kecamatan.setAdapter(adapterkec);
        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule one level down: position 0 empties the kelurahan list, and any other
                // position loads it for the chosen kecamatan.
                if (i != 0) {
                    id_kecamata = getIdkec(i, array_kec);

                    if (id_kecamata.equals("0") && id_kabupaten.equals("")) {
                        kel.clear();
                    } else {
                        spinner_kelurahan();
                    }
                } else {
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterkel = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kel);
        kelurahan.setAdapter(adapterkel);
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 leaves id_kelurahan as it was, so after get_trx's reset it stays "0"
                // until a real entry is selected.
                if (i != 0) {
                    id_kelurahan = getIdkel(i, array_kel);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterprovdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provdomisili);
        provinsidomisili.setAdapter(adapterprovdomisili);
        provinsidomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Unlike the ID-card province, the home province also ignores position 0 outright,
                // so the first province in the list never starts a home-address cascade.
                if (i != 0) {
                    id_provinsidomisili = getIdprov(i, array_provdomisili);

                    Log.e("DetailUMKM", "id prov domisili " + id_provinsidomisili);
                    if (!id_provinsidomisili.equals("0")) {
                        spinner_kabupatendomisili();
                    } else {
                        kabdomisili.clear();
                        kecdomisili.clear();
                        keldomisili.clear();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        kabdomisili.add("--Pilih Kabupaten--");
        kecdomisili.add("--Pilih Kecamatan--");
        keldomisili.add("--Pilih Kelurahan--");

        adapterkabdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kabdomisili);
        kabupatendomisili.setAdapter(adapterkabdomisili);
        kabupatendomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("DetailUMKM", "cek posisi kab" + i);
                // Mirrors the ID-card kabupaten rule on the home lists: position 0 empties the
                // lower home lists, and any other position loads the home kecamatan list.
                if (i != 0) {
                    id_kabupatendomisili = getIdkab(i, array_kabdomisili);
                    Log.e("DetailUMKM", "id kab domi " + id_kabupatendomisili);
                    if (id_kabupatendomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        kecdomisili.clear();
                    } else {
                        spinner_kecamatandomisili();
                    }
                } else {
                    kecdomisili.clear();
                    keldomisili.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterkecdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kecdomisili);
        kecamatandomisili.setAdapter(adapterkecdomisili);
        kecamatandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Home kecamatan: position 0 empties the home kelurahan list, and any other
                // position loads it for id_kecamatadomisili.
                if (i != 0) {
                    id_kecamatadomisili = getIdkec(i, array_kecdomisili);

                    if (id_kecamatadomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        keldomisili.clear();
                    } else {
                        spinner_kelurahandomisili();
                    }
                } else {
                    keldomisili.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterkeldomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, keldomisili);
        kelurahandomisili.setAdapter(adapterkeldomisili);
        kelurahandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As for the ID card, position 0 keeps the previous home kelurahan id.
                if (i != 0) {
                    id_kelurahandomisili = getIdkel(i, array_keldomisili);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        c_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking shows the home block again but keeps the copied ids and coordinates
                // until the home spinners or the map picker change them.
                if (((CheckBox) v).isChecked()) {
                    l_alamat_domisili.setVisibility(View.GONE);
                    autoalamatdomisili.setText(autoalamatktp.getText().toString());
                    autoalamatdomisili.setEnabled(false);
                    // Ticking the box copies the ID-card region ids and coordinates into the home
                    // ones and hides the home block. pilih_alamat makes the send repeat the copy
                    // of the ids.
                    id_kelurahandomisili = id_kelurahan;
                    id_kecamatadomisili = id_kecamata;
                    id_kabupatendomisili = id_kabupaten;
                    id_provinsidomisili = id_provinsi;
                    latitude_domisili = latitude_alamat;
                    longitude_domisili = longitude_alamat;
                    pilih_alamat = true;
                } else {
                    l_alamat_domisili.setVisibility(View.VISIBLE);
                    autoalamatdomisili.setEnabled(true);
                    pilih_alamat = false;
                }
            }
        });

        // The shop address is the ID-card or the home address with its coordinates, or an own
        // address picked in the field below.
        rg_alamat_toko.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The own-address option only reveals the field; its coordinates arrive once a
                // suggestion is picked there (pilih_latlong 0). The copy options take the text and
                // coordinates as they are at that moment, so later edits to the source address are
                // not carried over.
                if (checkedId == R.id.c_alamat_toko) {
                    l_alamat_toko.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.c_alamat_tokoktp) {
                    l_alamat_toko.setVisibility(View.GONE);
                    autoalamatusaha.setText(autoalamatktp.getText().toString());
                    latitude_toko = latitude_alamat;
                    longitude_toko = longitude_alamat;
                } else if (checkedId == R.id.c_alamat_tokodomisili) {
                    l_alamat_toko.setVisibility(View.GONE);
                    autoalamatusaha.setText(autoalamatdomisili.getText().toString());
                    latitude_toko = latitude_domisili;
                    longitude_toko = longitude_domisili;
                }
            }
        });


        // Photo request codes used by camera and onActivityResult: 6 KTP, 7 ATM, 8 customer, 9
        // customer with KTP and ATM, 10 shop front, 11 shop inside. Each tile opens the camera
        // while its value is empty and the preview otherwise.
        foto_ktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagektp.trim().isEmpty()) {
                    camera(6);
                } else {
                    alert(DetailUMKM.this, Imagektp, "Foto KTP Nasabah", 6);
                }
            }
        });


        foto_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imageatm.trim().isEmpty()) {
                    camera(7);
                } else {
                    alert(DetailUMKM.this, Imageatm, "Foto ATM Nasabah", 7);
                }
            }
        });

        foto_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecus.trim().isEmpty()) {
                    camera(8);
                } else {
                    alert(DetailUMKM.this, Imagecus, "Foto Nasabah", 8);
                }

            }
        });

        foto_cusktpatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecusktpatm.trim().isEmpty()) {
                    camera(9);
                } else {
                    alert(DetailUMKM.this, Imagecusktpatm, "Foto Nasabah, KTP dan ATM", 9);
                }
            }
        });

        foto_usaha_dalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imageusahadalam.trim().isEmpty()) {
                    camera(11);
                } else {
                    alert(DetailUMKM.this, Imageusahadalam, "Foto Tempat Usaha Tampak Dalam", 11);
                }

            }
        });

        foto_usaha_depan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Imageusahadepan.trim().isEmpty()) {
                    camera(10);
                } else {
                    alert(DetailUMKM.this, Imageusahadepan, "Foto Tempat Usaha Tampak Depan", 10);
                }

            }
        });

        // Checks run in a fixed order and stop at the first failure: email format, ID number
        // length, phone length, gender, required text fields, all eight region ids plus four
        // photos, then network. Passing all of them only opens the password screen; the resend
        // starts from onActivityResult when that screen returns RESULT_OK under code 64.
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String no_ktp_cus = no_ktp.getText().toString().trim();
                String no_hp1_cus = no_hp1.getText().toString().trim();

                String emailcek = email.getText().toString().trim();
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


                // Repeating the copy here picks up ID-card region changes made after the box was
                // ticked.
                if (pilih_alamat) {
                    autoalamatdomisili.setText(autoalamatktp.getText().toString());
                    autoalamatdomisili.setEnabled(false);
                    id_kelurahandomisili = id_kelurahan;
                    id_kecamatadomisili = id_kecamata;
                    id_kabupatendomisili = id_kabupaten;
                    id_provinsidomisili = id_provinsi;
                }
                // A bank name typed in full without a pick from the list still gives its id.
                int posisi_bank = bank.indexOf(autobank.getText().toString());
                if (posisi_bank >= 0) {
                    id_bank = getIdbank(posisi_bank);
                }


                if (emailcek.matches(emailPattern)) {
                    Log.e("DetailUMKM", "Ngopo");
                    Log.e("DetailUMKM", id_provinsi + " idpro " + id_provinsidomisili + " idprodom");
                    // Only lengths are checked, after trimming. For example, "1234567890" (10
                    // characters) fails the 12-character ID rule but would pass the 10-character
                    // phone rule.
                    if (no_ktp_cus.length() < 12) {
                        alert.showAlertDialog(DetailUMKM.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                        no_ktp.requestFocus();
                        no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                    } else if (no_hp1_cus.length() < 10) {
                        alert.showAlertDialog(DetailUMKM.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                        no_hp1.requestFocus();
                        no_hp1.setError("Format No HP Tidak Sesuai!!");
                    } else {
                        // Position 0 is the gender placeholder.
                        if (jenis_kelamin.getSelectedItemPosition() != 0) {
                            // When the required-field check returns false, this handler does
                            // nothing more.
                            boolean validate = Pendaftaran_Agen.validate(new EditText[]{nama, no_ktp, autoalamatktp, email, no_hp1, no_rek, nama_rek, nama_ibu, autoalamatdomisili});
                            if (validate) {
                                // The two shop photos and the shop fields are not part of this
                                // check.
                                if (!id_provinsi.equals("0") && !id_kabupaten.equals("0") && !id_kecamata.equals("0") && !id_kelurahan.equals("0") &&
                                        !id_provinsidomisili.equals("0") && !id_kabupatendomisili.equals("0") && !id_kecamatadomisili.equals("0") && !id_kelurahandomisili.equals("0")
                                        && !Imagektp.trim().isEmpty() && !Imageatm.trim().isEmpty() && !Imagecus.trim().isEmpty() && !Imagecusktpatm.trim().isEmpty()) {
                                    if (conMgr.getActiveNetworkInfo() != null
                                            && conMgr.getActiveNetworkInfo().isAvailable()
                                            && conMgr.getActiveNetworkInfo().isConnected()) {
                                        Log.e("DetailUMKM", "Ngopo dfdffdfgwefw");
                                        Intent intent = new Intent(DetailUMKM.this, MasukkanPassword.class);
                                        // Code 64 links the password result to kirim_ulang in
                                        // onActivityResult.
                                        startActivityForResult(intent, 64);

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    alert.showAlertDialog(DetailUMKM.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                                }
                            }
                        } else {
                            alert.showAlertDialog(DetailUMKM.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                            jenis_kelamin.requestFocus();

                        }
                    }
                } else {
                    alert.showAlertDialog(DetailUMKM.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                    email.requestFocus();
                    email.setError("Format Email Tidak Sesuai!!");
                }
            }
        });

        // Map picker results come back under code 1 for the ID-card address and code 2 for the
        // home address, each with the address text and its coordinates.
        gmb_alamatktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailUMKM.this, MapsActivity.class);
                startActivityForResult(intent, 1);

            }
        });

        gmb_alamatdomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailUMKM.this, MapsActivity.class);
                startActivityForResult(intent, 2);
            }
        });


        // The last GPS fix is read here synchronously while get_trx is still waiting for its
        // response, so when the record's latitude and longitude parse, they replace this fix.
        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        Location l = null;


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Without a location permission only the last known location is skipped; the steps
            // below still run.
            l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (l != null) {
            longitude = l.getLongitude();
            latitude = l.getLatitude();
            Log.e("DetailUMKM", "Long : " + longitude + " Lat : " + latitude);
        }


        // More than three characters start a Places autocomplete request. A new adapter over the
        // shared suggestion list is set each time and filled when the response arrives. Text set
        // by get_trx or by the map picker triggers this as well.
        autoalamatktp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (autoalamatktp.getText().length() > 3) {
                    get_alamat_api(autoalamatktp.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<>(DetailUMKM.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatktp.setAdapter(adapteralamatktpauto);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoalamatktp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion's index in the shared list picks its place_id. If the text is not
                // in the list, the index is -1, the lookup fails and no coordinates request is
                // made.
                int a = alamat_ktpauto.indexOf(autoalamatktp.getText().toString());
                Log.e("DetailUMKM", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DetailUMKM", "id alamat toko " + cek);

                // getlatlong finishes later on its own callback and stores the coordinates then.
                pilih_latlong = 1;

            }
        });

        autoalamatdomisili.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (autoalamatdomisili.getText().length() > 3) {
                    get_alamat_api(autoalamatdomisili.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(DetailUMKM.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatdomisili.setAdapter(adapteralamatktpauto);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoalamatdomisili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow for the home address; pilih_latlong 2 sends the coordinates to the
                // home fields.
                int a = alamat_ktpauto.indexOf(autoalamatdomisili.getText().toString());
                Log.e("DetailUMKM", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DetailUMKM", "id alamat toko " + cek);
                pilih_latlong = 2;

            }
        });


        autoalamatusaha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (autoalamatusaha.getText().length() > 3) {
                    get_alamat_api(autoalamatusaha.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(DetailUMKM.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatusaha.setAdapter(adapteralamatktpauto);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoalamatusaha.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow for the shop address; any value other than 1 or 2 sends the
                // coordinates to the shop fields.
                int a = alamat_ktpauto.indexOf(autoalamatusaha.getText().toString());
                Log.e("DetailUMKM", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DetailUMKM", "id alamat toko " + cek);
                pilih_latlong = 0;
            }
        });


        // Placeholders at position 0; server entries are appended after them and never replace
        // them.
        pendlast.add("--Pilih Pendidikan Terakhir--");
        jeniskelamin.add("--Pilih Jenis Kelamin--");
        lamausaha.add("--Pilih Lama Usaha--");
        omsetbulanan.add("--Pilih Omset Bulanan--");
        jumlahpegawai.add("--Pilih Jumlah Pegawai--");
        lksi.add("--Pilih Lokasi--");
        ijin.add("--Pilih Perijinan--");

        //jeniskelamin
        adapterjeniskelamin = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, jeniskelamin);
        adapterjeniskelamin.setDropDownViewResource(R.layout.spinner_style);
        jenis_kelamin.setAdapter(adapterjeniskelamin);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //pendidikan

        adapterpendlast = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, pendlast);
        adapterpendlast.setDropDownViewResource(R.layout.spinner_style);
        pendidikan.setAdapter(adapterpendlast);
        pendidikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //lama usaha

        adapterlamausaha = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lamausaha);
        adapterlamausaha.setDropDownViewResource(R.layout.spinner_style);
        lama_usaha.setAdapter(adapterlamausaha);
        lama_usaha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //omset bulanan

        adapteromsetbulanan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, omsetbulanan);
        adapteromsetbulanan.setDropDownViewResource(R.layout.spinner_style);
        omset_bulanan.setAdapter(adapteromsetbulanan);
        omset_bulanan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //jumlah pegawai
        adapterjumlahpegawai = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, jumlahpegawai);
        adapterjumlahpegawai.setDropDownViewResource(R.layout.spinner_style);
        jumlah_pegawai.setAdapter(adapterjumlahpegawai);
        jumlah_pegawai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //lokasi
        adapterlksi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lksi);
        adapterlksi.setDropDownViewResource(R.layout.spinner_style);
        lokasi.setAdapter(adapterlksi);
        lokasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Perijinan
        adapterijin = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ijin);
        adapterijin.setDropDownViewResource(R.layout.spinner_style);
        perijinan.setAdapter(adapterijin);
        perijinan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("DetailUMKM", "cek posisi pendidikan " + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Back always returns to the customer list and closes this screen instead of popping the
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplication(), List_Customer.class);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the customer record and rebuilds the form from it. It runs from onCreate, from the
     * reload dialog, and from the Firebase listener whenever the stored status differs from the
     * one this call received, so each step here runs again on every reload.
     */
    public void get_trx() {
        Log.e("DetailUMKM", id_agen_session + " ini cus " + id_customer);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // Hidden on error and on success, and again by whichever option-list response arrives.
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://backend.example/service/index.php/api/daftar_umkm/get_customer_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_customer", id_customer)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // Any success value other than 1 leaves the form untouched.
                            if (success == 1) {

                                // Status decides the form's mode: 0 keeps everything locked with
                                // sending off, 1 reopens most fields and marks photos by their
                                // flags, and 2 hides sending and loads every stored photo. Any
                                // other value leaves the fields locked and the send button
                                // enabled.
                                final int status = response.getInt("status");

                                //Masukkan Status detail customer
                                Detail_Customer.DetailCus daf = new Detail_Customer.DetailCus(id_agen_session, id_customer, String.valueOf(status));
                                // The old listener is removed before the new status is written. It
                                // still holds the previous status, so if left in place it would
                                // see the write as a change and call get_trx again.
                                if (statusListener != null) {
                                    mFirebaseDatabase.removeEventListener(statusListener);
                                }
                                mFirebaseDatabase.setValue(daf);
                                statusListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // Statuses are compared as text, so 1 and "1" match. An
                                        // absent status child makes the String constructor throw,
                                        // and every exception here is ignored.
                                        if (dataSnapshot.getValue() != null) {
                                            try {
                                                String cekin = new String(dataSnapshot.child("status").getValue(String.class));


                                                if (!String.valueOf(status).equals(cekin)) {
                                                    get_trx();
                                                }

                                                Log.e("DetailUMKM", "tes hasil firebase detail cus " + cekin);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }


                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                };
                                mFirebaseDatabase.addValueEventListener(statusListener);

                                // Cleared before refilling, so ids and names from an earlier load
                                // cannot leak into this one; the region ids are then set again
                                // only through the spinner cascade.
                                id_kelurahandomisili = "0";
                                id_kecamatadomisili = "0";
                                id_kabupatendomisili = "0";
                                id_provinsidomisili = "0";
                                id_provinsi = "0";
                                id_kabupaten = "0";
                                id_kecamata = "0";
                                id_kelurahan = "0";

                                skelurahandomisili = "";
                                skecamatandomisili = "";
                                sprovinsidomisili = "";
                                skabupatendomisili = "";
                                sprovinsi = "";
                                skecamatan = "";
                                skelurahan = "";
                                skabupaten = "";
                                // Selections go back to the first position before the option loads
                                // preselect the stored entries.
                                provinsidomisili.setSelection(0);
                                provinsi.setSelection(0);
                                kelurahandomisili.setSelection(0);
                                kelurahan.setSelection(0);
                                kabupatendomisili.setSelection(0);
                                kabupaten.setSelection(0);
                                kecamatandomisili.setSelection(0);
                                kecamatan.setSelection(0);

                                //Setting Edittext dan Autocomplete
                                nama.setText(response.getString("nama"));
                                no_ktp.setText(response.getString("no_ktp"));
                                autoalamatktp.setText(response.getString("alamat"));
                                autoalamatdomisili.setText(response.getString("alamat_domisili"));
                                autoalamatusaha.setText(response.getString("alamat_usaha"));
                                fb.setText(response.getString("fb"));
                                twitter.setText(response.getString("twitter"));
                                line.setText(response.getString("line"));
                                ig.setText(response.getString("ig"));
                                //Setting Spinner
                                sprovinsi = response.getString("provinsi");
                                skabupaten = response.getString("kabupaten");
                                skecamatan = response.getString("kecamatan");
                                skelurahan = response.getString("kelurahan");

                                sprovinsidomisili = response.getString("provinsidomisili");
                                skabupatendomisili = response.getString("kabupatendomisili");
                                skecamatandomisili = response.getString("kecamatandomisili");
                                Log.e("DetailUMKM", "skabupatendomisili " + skabupatendomisili);
                                skelurahandomisili = response.getString("kelurahandomisili");
                                // Kept so an untouched bank field resends the stored id; the send
                                // handler replaces it only when the text matches a loaded bank
                                // name.
                                id_bank = response.getString("id_bank");


                                //Setting Lati dan Long
                                latitude_domisili = response.getString("latitude_domisili");
                                longitude_domisili = response.getString("longitude_domisili");
                                latitude_alamat = response.getString("latitude_alamat");
                                longitude_alamat = response.getString("longitude_alamat");
                                latitude_toko = response.getString("latitude_toko");
                                longitude_toko = response.getString("longitude_toko");

                                // latitude and longitude must parse as numbers. A non-numeric
                                // value leaves the device coordinates as they were.
                                try {
                                    latitude = Double.parseDouble(response.getString("latitude"));
                                    longitude = Double.parseDouble(response.getString("longitude"));
                                } catch (NumberFormatException e) {
                                    Log.e("DetailUMKM", "error pada " + e.getMessage());
                                }


                                catatan.setText(response.getString("catatan_mitra"));
                                no_hp1.setText(response.getString("no_hp1"));
                                no_hp2.setText(response.getString("no_hp2"));
                                email.setText(response.getString("email"));
                                autobank.setText(response.getString("nama_bank"));
                                no_rek.setText(response.getString("no_rek"));
                                nama_rek.setText(response.getString("nama_rek"));
                                nama_ibu.setText(response.getString("nama_ibu"));
                                tempat_lahir.setText(response.getString("tempat_lahir"));
                                tgl_lahir.setText(response.getString("tanggal_lahir"));
                                // The stored date is day-month-year: "15-08-1990" gives dy 15, bl
                                // 7 and th 1990. Fewer than three parts or a non-number throws,
                                // and the closing catch then skips every later step, including the
                                // option loads.
                                String[] separated = response.getString("tanggal_lahir").split("-");
                                bl = Integer.parseInt(separated[1]) - 1;
                                dy = Integer.parseInt(separated[0]);
                                th = Integer.parseInt(separated[2]);
                                spendiidkan = response.getString("pendidikan_terakhir");
                                sjeniskelamin = response.getString("jenis_kelamin");
                                sjumlahpegawai = response.getString("jumlah_pegawai");
                                slamausaha = response.getString("lama_usaha");
                                slokasi = response.getString("lokasi");
                                somsetbulanan = response.getString("omset_bulanan");
                                sijin = response.getString("perijinan");

                                nama_toko.setText(response.getString("nama_tempat_usaha"));
                                jenis_usaha.setText(response.getString("jenis_usaha"));
                                alamat_olshop.setText(response.getString("olshop"));
                                // Every editable control is disabled first; only status 1 enables
                                // most of them again.
                                pendidikan.setEnabled(false);


                                lama_usaha.setEnabled(false);
                                jumlah_pegawai.setEnabled(false);
                                lokasi.setEnabled(false);
                                omset_bulanan.setEnabled(false);
                                perijinan.setEnabled(false);
                                nama_toko.setEnabled(false);
                                jenis_usaha.setEnabled(false);


                                tempat_lahir.setEnabled(false);
                                tgl_lahir.setEnabled(false);
                                c_alamat.setEnabled(false);
                                nama.setEnabled(false);
                                no_ktp.setEnabled(false);
                                jenis_kelamin.setEnabled(false);
                                autoalamatktp.setEnabled(false);
                                autoalamatdomisili.setEnabled(false);
                                fb.setEnabled(false);
                                twitter.setEnabled(false);
                                line.setEnabled(false);
                                ig.setEnabled(false);
                                provinsi.setEnabled(false);
                                kabupaten.setEnabled(false);
                                kecamatan.setEnabled(false);
                                kelurahan.setEnabled(false);
                                provinsidomisili.setEnabled(false);
                                kabupatendomisili.setEnabled(false);
                                kecamatandomisili.setEnabled(false);
                                kelurahandomisili.setEnabled(false);

                                no_hp1.setEnabled(false);
                                no_hp2.setEnabled(false);
                                email.setEnabled(false);
                                no_rek.setEnabled(false);
                                nama_ibu.setEnabled(false);
                                nama_rek.setEnabled(false);
                                autobank.setEnabled(false);
                                catatan.setEnabled(false);
                                gmb_alamatdomisili.setEnabled(false);
                                gmb_alamatktp.setEnabled(false);

                                autoalamatusaha.setEnabled(false);
                                c_alamat_toko.setEnabled(false);
                                c_alamat_tokodomisili.setEnabled(false);
                                c_alamat_tokoktp.setEnabled(false);

                                // Officer notes and names shown in the collapsible panel.
                                isi_catatan.setText(response.getString("catatan_baru"));
                                nama_underwriter.setText(response.getString("nama_underwriter"));
                                nama_management.setText(response.getString("nama_management"));
                                // The flags are copied for every status, since kirim_ulang sends
                                // them back.
                                v_foto_atm = response.getString("v_foto_atm");
                                v_foto_ktp = response.getString("v_foto_ktp");
                                v_foto_cus = response.getString("v_foto_cus");
                                v_foto_cusktpatm = response.getString("v_foto_cusktpatm");
                                v_foto_usaha_dalam = response.getString("v_foto_tmpt_dalam");
                                v_foto_usaha_depan = response.getString("v_foto_tmpt_depan");


                                // Started only after the stored names are set, because each
                                // callback preselects by them. spinner_provinsi's selection starts
                                // the ID-card cascade and spinner_provinsidomisili starts the home
                                // one, and each level preselects its stored name through pos.
                                spinner_provinsi();
                                spinner_provinsidomisili();
                                spinner_jenis_kelamin();
                                spinner_pendidikan();
                                spinner_lamausaha();
                                spinner_omsetbulanan();
                                spinner_pegawai();
                                spinner_perijinan();
                                spinner_lokasi();


                                // The send button's label comes from the server's message.
                                kirim.setText(response.getString("message"));


                                // When the ID-card and home addresses are equal, the home-address
                                // block is hidden and the checkbox is ticked. It is first made
                                // INVISIBLE and collapsed to GONE after 1000 ms. Setting the
                                // checkbox this way does not run its click listener, so
                                // pilih_alamat is set here.
                                if (response.getString("alamat").equals(response.getString("alamat_domisili"))) {
                                    c_alamat.setChecked(true);
                                    pilih_alamat = true;
                                    l_alamat_domisili.setVisibility(View.INVISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            l_alamat_domisili.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }

                                // Checking a button here also runs the radio-group listener, so
                                // the shop text and coordinates are replaced by the ID-card or
                                // home ones. Only the own-address case keeps the shop coordinates
                                // from the record.
                                if (response.getString("alamat_usaha").equals(response.getString("alamat"))) {
                                    c_alamat_tokoktp.setChecked(true);
                                    l_alamat_toko.setVisibility(View.GONE);

                                } else if (response.getString("alamat_usaha").equals(response.getString("alamat_domisili"))) {
                                    c_alamat_tokodomisili.setChecked(true);
                                    l_alamat_toko.setVisibility(View.GONE);
                                } else {
                                    c_alamat_toko.setChecked(true);
                                    l_alamat_toko.setVisibility(View.VISIBLE);

                                }

                                // Status 0: the form stays locked, sending is off, the four
                                // customer-photo tiles are disabled and all six tiles show the
                                // done icon.
                                if (status == 0) {
                                    kirim.setEnabled(false);
                                    foto_atm.setEnabled(false);
                                    foto_cus.setEnabled(false);
                                    foto_ktp.setEnabled(false);
                                    foto_cusktpatm.setEnabled(false);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_atm);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_cus);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_ktp);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_cusktpatm);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_usaha_dalam);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_usaha_depan);


                                } else if (status == 1) {

                                    //Detail Profile
                                    tempat_lahir.setEnabled(true);
                                    tgl_lahir.setEnabled(true);
                                    c_alamat.setEnabled(true);
                                    nama.setEnabled(true);
                                    no_ktp.setEnabled(true);
                                    jenis_kelamin.setEnabled(true);
                                    autoalamatktp.setEnabled(true);
                                    autoalamatdomisili.setEnabled(true);
                                    fb.setEnabled(true);
                                    twitter.setEnabled(true);
                                    line.setEnabled(true);
                                    ig.setEnabled(true);
                                    provinsi.setEnabled(true);
                                    kabupaten.setEnabled(true);
                                    kecamatan.setEnabled(true);
                                    kelurahan.setEnabled(true);
                                    provinsidomisili.setEnabled(true);
                                    kabupatendomisili.setEnabled(true);
                                    kecamatandomisili.setEnabled(true);
                                    kelurahandomisili.setEnabled(true);

                                    no_hp1.setEnabled(true);
                                    no_hp2.setEnabled(true);
                                    email.setEnabled(true);
                                    no_rek.setEnabled(true);
                                    nama_ibu.setEnabled(true);
                                    nama_rek.setEnabled(true);
                                    autobank.setEnabled(true);
                                    catatan.setEnabled(true);
                                    pendidikan.setEnabled(true);
                                    lama_usaha.setEnabled(true);
                                    jumlah_pegawai.setEnabled(true);
                                    lokasi.setEnabled(true);
                                    omset_bulanan.setEnabled(true);
                                    perijinan.setEnabled(true);
                                    nama_toko.setEnabled(true);
                                    jenis_usaha.setEnabled(true);
                                    gmb_alamatdomisili.setEnabled(true);
                                    gmb_alamatktp.setEnabled(true);

                                    //Validasi Foto
                                    int status_foto_atm, status_foto_ktp, status_foto_cus, status_foto_cusktpatm, status_foto_usaha_dalam, status_foto_usaha_depan;
                                    // Flag "1" loads the stored URL into the slot, so a tap
                                    // previews it without a retake button. Otherwise the slot
                                    // keeps its current value, which is empty on first load, the
                                    // tile shows the failed icon and a tap opens the camera.
                                    if (v_foto_atm.equals("1")) {
                                        Imageatm = response.getString("foto_atm");
                                        status_foto_atm = R.drawable.icons_ok;
                                    } else {
                                        status_foto_atm = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_atm)
                                            .into(foto_atm);

                                    if (v_foto_ktp.equals("1")) {
                                        Imagektp = response.getString("foto_ktp");
                                        status_foto_ktp = R.drawable.icons_ok;
                                    } else {
                                        status_foto_ktp = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_ktp)
                                            .into(foto_ktp);


                                    if (v_foto_cus.equals("1")) {
                                        Imagecus = response.getString("foto_cus");
                                        status_foto_cus = R.drawable.icons_ok;
                                    } else {
                                        status_foto_cus = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_cus)
                                            .into(foto_cus);

                                    if (v_foto_cusktpatm.equals("1")) {
                                        Imagecusktpatm = response.getString("foto_cusktpatm");
                                        status_foto_cusktpatm = R.drawable.icons_ok;
                                    } else {
                                        status_foto_cusktpatm = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_cusktpatm)
                                            .into(foto_cusktpatm);

                                    if (v_foto_usaha_dalam.equals("1")) {
                                        Imageusahadalam = response.getString("foto_tmpt_dalam");
                                        status_foto_usaha_dalam = R.drawable.icons_ok;
                                    } else {
                                        status_foto_usaha_dalam = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_usaha_dalam)
                                            .into(foto_usaha_dalam);

                                    if (v_foto_usaha_depan.equals("1")) {
                                        Imageusahadepan = response.getString("foto_tmpt_depan");
                                        status_foto_usaha_depan = R.drawable.icons_ok;
                                    } else {
                                        status_foto_usaha_depan = R.drawable.failed;
                                    }
                                    Glide.with((Context) getApplication())
                                            .load(status_foto_usaha_depan)
                                            .into(foto_usaha_depan);

                                } else if (status == 2) {

                                    kirim.setEnabled(false);
                                    kirim.setVisibility(View.GONE);

                                    Imagektp = response.getString("foto_ktp");
                                    Imagecus = response.getString("foto_cus");
                                    Imageatm = response.getString("foto_atm");
                                    Imagecusktpatm = response.getString("foto_cusktpatm");
                                    Imageusahadepan = response.getString("foto_tmpt_depan");
                                    Imageusahadalam = response.getString("foto_tmpt_dalam");


                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_atm);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_cus);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_ktp);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_cusktpatm);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_usaha_dalam);

                                    Glide.with((Context) getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_usaha_depan);


                                }

                            }
                        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            Log.e("DetailUMKM", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(DetailUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(DetailUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false, 1);
                        } else {
                            showReload(DetailUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }

                        Log.e("DetailUMKM", "error code " + error.getErrorCode());

                    }
                });
    }


    /**
     * Shows a message with a retry button whenever status is non-null, which every caller here
     * passes. reload 1 retries get_trx, and any other value retries kirim_ulang.
     */
    public void showReload(Context context, String title, String message, Boolean status, final int reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
// Setting Dialog Title
        alertDialog.setTitle(title);
// Setting Dialog Message
        alertDialog.setMessage(message);

        if (status != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (reload == 1) {
                        get_trx();

                    } else {
                        kirim_ulang();
                    }

                }
            });
        }

// Showing Alert Message
        alertDialog.show();
    }

    /**
     * Starts the camera for one photo slot. result is the slot's request code and comes back in
     * onActivityResult.
     */
    public void camera(int result) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // file keeps the Uri so onActivityResult can find the picture; the camera writes there
        // because of EXTRA_OUTPUT.
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);

        startActivityForResult(cameraIntent, result);

    }

    /**
     * Handles every result this screen asks for: photo codes 6 to 11, map codes 1 and 2, and
     * password code 64. Results other than RESULT_OK are ignored, so a cancelled camera leaves the
     * slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 9 || requestCode == 10 || requestCode == 11) {

                File imgFile = null;
                try {
                    // On API level 23 the Uri's decoded path is used, and on other levels its
                    // encoded path.
                    int osVersionInteger = 23;
                    if (Build.VERSION.SDK_INT == osVersionInteger) {
                        imgFile = new File(file.getPath());
                    } else {
                        imgFile = new File(file.getEncodedPath());
                    }

                } catch (Exception r) {
                    Log.e("DetailUMKM", r.getMessage());
                }

                // EXIF orientations 6, 3 and 8 become rotations of 90, 180 and 270 degrees, and
                // any other value keeps an identity matrix. If reading fails, the matrix stays
                // null, which createBitmap treats as no transform.
                Matrix matrix = null;
                try {
                    ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    Log.e("EXIF", "Exif: " + orientation);
                    matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                } catch (Exception r) {

                }
                // Nothing changes when the capture file is absent.
                if (imgFile != null && imgFile.exists()) {


                    // Each slot follows the same steps: show the done icon, decode, rotate, stamp
                    // the time, and compress to a string stored in the slot. The string is then
                    // uploaded at once under the slot's own form name to the nasabah_umkm folder,
                    // separately from the later resend.
                    if (requestCode == 8) {
                        Glide.with((Context) getApplication())
                                .load(R.drawable.icons_ok)
                                .apply(new RequestOptions().error(R.drawable.icons_upload))
                                .into(foto_cus);
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        // With filtering on, the rotation is applied to the pixels; for 90 or 270
                        // degrees the width and height swap.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap = stmp.addTime(bitmap, matrix);
                        Imagecus = stmp.kompress(this, bitmap);
                        stmp.uploadfoto(DetailUMKM.this, "foto_cus", Imagecus, idhp, "nasabah_umkm");

                    } else if (requestCode == 7) {


                        Glide.with((Context) getApplication())
                                .load(R.drawable.icons_ok)
                                .into(foto_atm);

                        bitmapatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapatm = Bitmap.createBitmap(bitmapatm, 0, 0, bitmapatm.getWidth(), bitmapatm.getHeight(), matrix, true);
                        bitmapatm = stmp.addTime(bitmapatm, matrix);
                        Imageatm = stmp.kompress(this, bitmapatm);
                        stmp.uploadfoto(DetailUMKM.this, "foto_atm", Imageatm, idhp, "nasabah_umkm");

                    } else if (requestCode == 6) {


                        Glide.with((Context) getApplication())
                                .load(R.drawable.icons_ok)
                                .into(foto_ktp);
                        bitmapktp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapktp = Bitmap.createBitmap(bitmapktp, 0, 0, bitmapktp.getWidth(), bitmapktp.getHeight(), matrix, true);
                        bitmapktp = stmp.addTime(bitmapktp, matrix);
                        Imagektp = stmp.kompress(this, bitmapktp);
                        stmp.uploadfoto(DetailUMKM.this, "foto_ktp", Imagektp, idhp, "nasabah_umkm");
                    } else if (requestCode == 9) {


                        Glide.with((Context) getApplication())
                                .load(R.drawable.icons_ok)
                                .into(foto_cusktpatm);
                        bitmapktpatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapktpatm = Bitmap.createBitmap(bitmapktpatm, 0, 0, bitmapktpatm.getWidth(), bitmapktpatm.getHeight(), matrix, true);
                        bitmapktpatm = stmp.addTime(bitmapktpatm, matrix);
                        Imagecusktpatm = stmp.kompress(this, bitmapktpatm);
                        stmp.uploadfoto(DetailUMKM.this, "foto_cusktpatm", Imagecusktpatm, idhp, "nasabah_umkm");

                    } else if (requestCode == 10) {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_usaha_depan);

                        bitmapusahadpn = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapusahadpn = Bitmap.createBitmap(bitmapusahadpn, 0, 0, bitmapusahadpn.getWidth(), bitmapusahadpn.getHeight(), matrix, true);
                        bitmapusahadpn = stmp.addTime(bitmapusahadpn, matrix);
                        Imageusahadepan = stmp.kompress(this, bitmapusahadpn);
                        stmp.uploadfoto(DetailUMKM.this, "foto_usaha_tampak_depan", Imageusahadepan, idhp, "nasabah_umkm");

                    } else if (requestCode == 11) {

                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_usaha_dalam);

                        bitmapusahadlm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapusahadlm = Bitmap.createBitmap(bitmapusahadlm, 0, 0, bitmapusahadlm.getWidth(), bitmapusahadlm.getHeight(), matrix, true);
                        bitmapusahadlm = stmp.addTime(bitmapusahadlm, matrix);
                        Imageusahadalam = stmp.kompress(this, bitmapusahadlm);
                        stmp.uploadfoto(DetailUMKM.this, "foto_usaha_tampak_dalam", Imageusahadalam, idhp, "nasabah_umkm");
                    }

                    // The temporary capture is deleted once its compressed string is held in the
                    // slot.
                    imgFile.delete();
                }
            }

            // ID-card address from the map picker; setting the text also fires its suggestion
            // watcher.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    String res_alamat = data.getStringExtra("alamat");

                    latitude_alamat = data.getStringExtra("latitude");
                    longitude_alamat = data.getStringExtra("longitude");
                    autoalamatktp.setText(res_alamat);
                }
            }

            // Home address from the map picker, stored the same way in the home fields.
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    String res_alamat = data.getStringExtra("alamat");
                    latitude_domisili = data.getStringExtra("latitude");
                    longitude_domisili = data.getStringExtra("longitude");
                    autoalamatdomisili.setText(res_alamat);
                }
            }

            // The password screen returned OK, so the form is sent.
            if (resultCode == RESULT_OK && requestCode == 64) {
                kirim_ulang();
            }


        }
    }

    /**
     * Previews a stored photo. A value starting with http is a server photo loaded by URL and gets
     * no retake button. Anything else is decoded as base64 and offers Ganti Foto, which reopens
     * the camera under the same request code.
     */
    public void alert(Context con, String lokasi, String message, final int request) {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);

        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = view.findViewById(R.id.imageView);

        // a stored photo is either a URL or base64 data
        String cek_lokasi = lokasi.substring(0, 4);
        if (cek_lokasi.equals("http")) {
            Glide.with(con).load(lokasi).into(image);
        } else {
            // Flag 0 is Base64.DEFAULT.
            byte[] imageBytes = Base64.decode(lokasi, 0);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);
        }

        alertadd.setView(view);

        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {
            }
        });

        if (!cek_lokasi.equals("http")) {
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    camera(request);
                }
            });
        }
        alertadd.show();
    }

    /**
     * Posts every form field, region id, coordinate and photo flag to the resend endpoint. Spinner
     * fields send the selected text, not an id, so an untouched one sends its placeholder text;
     * region fields send ids.
     */
    public void kirim_ulang() {

        Log.e("DetailUMKM", "apakah" + idhp + " ada disini " + id_agen_session + " id cus " + id_customer +
                "  v ktp " + v_foto_ktp + "  v atm " + v_foto_atm + "  v cus " + v_foto_cus +
                "  v cusatm " + v_foto_cusktpatm + "  v dalam " + v_foto_usaha_dalam + "  v depan " + v_foto_usaha_depan);


        // The birth date is sent year-month-day without padding, so th 1990, bl 7 and dy 5 become
        // "1990-8-5". The device coordinates go as double text, such as "0.0" when never set.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_kirim_ulang)
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_customer", id_customer)
                .addBodyParameter("tempat_lahir", tempat_lahir.getText().toString())
                .addBodyParameter("tanggal_lahir", th + "-" + (bl + 1) + "-" + dy)
                .addBodyParameter("v_foto_ktp", v_foto_ktp)
                .addBodyParameter("v_foto_atm", v_foto_atm)
                .addBodyParameter("v_foto_cus", v_foto_cus)
                .addBodyParameter("v_foto_cusktpatm", v_foto_cusktpatm)
                .addBodyParameter("v_foto_usaha_depan", v_foto_usaha_depan)
                .addBodyParameter("v_foto_usaha_dalam", v_foto_usaha_dalam)
                .addBodyParameter("nama", nama.getText().toString())
                .addBodyParameter("no_ktp", no_ktp.getText().toString())
                .addBodyParameter("alamat", autoalamatktp.getText().toString())
                .addBodyParameter("alamat_domisili", autoalamatdomisili.getText().toString())
                .addBodyParameter("alamat_usaha", autoalamatusaha.getText().toString())
                .addBodyParameter("nama_tempat_usaha", nama_toko.getText().toString())
                .addBodyParameter("jenis_usaha", jenis_usaha.getText().toString())
                .addBodyParameter("jenis_kelamin", jenis_kelamin.getSelectedItem().toString())
                .addBodyParameter("pendidikan", pendidikan.getSelectedItem().toString())
                .addBodyParameter("lama_usaha", lama_usaha.getSelectedItem().toString())
                .addBodyParameter("omset_bulanan", omset_bulanan.getSelectedItem().toString())
                .addBodyParameter("jumlah_pegawai", jumlah_pegawai.getSelectedItem().toString())
                .addBodyParameter("lokasi", lokasi.getSelectedItem().toString())
                .addBodyParameter("perijinan", perijinan.getSelectedItem().toString())
                .addBodyParameter("kelurahan", id_kelurahan)
                .addBodyParameter("kecamatan", id_kecamata)
                .addBodyParameter("kabupaten", id_kabupaten)
                .addBodyParameter("provinsi", id_provinsi)
                .addBodyParameter("kelurahandomisili", id_kelurahandomisili)
                .addBodyParameter("kecamatandomisili", id_kecamatadomisili)
                .addBodyParameter("kabupatendomisili", id_kabupatendomisili)
                .addBodyParameter("provinsidomisili", id_provinsidomisili)
                .addBodyParameter("id_bank", id_bank)
                .addBodyParameter("nama_ibu", nama_ibu.getText().toString())
                .addBodyParameter("no_rekening", no_rek.getText().toString())
                .addBodyParameter("nama_rekening", nama_rek.getText().toString())
                .addBodyParameter("email", email.getText().toString())
                .addBodyParameter("no_hp", no_hp1.getText().toString())
                .addBodyParameter("no_hp2", no_hp2.getText().toString())
                .addBodyParameter("fb", fb.getText().toString())
                .addBodyParameter("twitter", twitter.getText().toString())
                .addBodyParameter("line", line.getText().toString())
                .addBodyParameter("ig", ig.getText().toString())
                .addBodyParameter("olshop", alamat_olshop.getText().toString())
                .addBodyParameter("lat", String.valueOf(latitude))
                .addBodyParameter("longitude", String.valueOf(longitude))
                .addBodyParameter("latitude_alamat", latitude_alamat)
                .addBodyParameter("longitude_alamat", longitude_alamat)
                .addBodyParameter("latitude_domisili", latitude_domisili)
                .addBodyParameter("longitude_domisili", longitude_domisili)
                .addBodyParameter("latitude_toko", latitude_toko)
                .addBodyParameter("longitude_toko", longitude_toko)
                .addBodyParameter("catatan", catatan.getText().toString())
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // Success shows a dialog whose OK returns to the customer list, plus a
                            // toast; any other value only shows the server message and stays here.
                            if (success == 1) {
                                showAlertDialog(DetailUMKM.this, "INFORMASI", response.getString("message"), false);
                                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();

                            } else {
                                alert.showAlertDialog(DetailUMKM.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            Log.e("DetailUMKM", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(DetailUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 2);
                        } else if (error.getErrorCode() == 404) {
                            showReload(DetailUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false, 2);
                        } else {
                            showReload(DetailUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 2);
                        }
                        Log.e("DetailUMKM", "error code " + error.getErrorCode());

                    }
                });
    }

    /**
     * Information dialog whose OK button opens the customer list and finishes this screen. Every
     * call here passes a non-null status, so the button is always added.
     */
    public void showAlertDialog(final Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
// Setting Dialog Title
        alertDialog.setTitle(title);
// Setting Dialog Message
        alertDialog.setMessage(message);

        if (status != null) {
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, List_Customer.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

// Showing Alert Message
        alertDialog.show();
    }

    /**
     * Points mFirebaseDatabase at the agent's node and deletes it, which removes the status
     * entries of every customer under this agent, not only the current one; success is only
     * logged.
     */
    public void hapusFirebase() {
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailNasabah").child(id_agen_session);
        if (mFirebaseDatabase != null) {
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.e("DetailUMKM", "Berhasil di delete");
                        }
                    });
        }
    }

    /**
     * The listener is removed before hapusFirebase re-points mFirebaseDatabase, because removal
     * only matches the reference it was added to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (statusListener != null) {
            mFirebaseDatabase.removeEventListener(statusListener);
        }
        hapusFirebase();
    }

    /**
     * Returns the index of the entry whose nama equals cari, scanning the whole array so the last
     * match wins. No match, a null cari or a JSON error gives 0. Example: names A, B, A with cari
     * A returns 2.
     */
    private int pos(JSONArray arr, String cari) {
        int result = 0;
        try {
            for (int lc = 0; lc < arr.length(); lc++) {
                JSONObject value = arr.getJSONObject(lc);
                if (value.getString("nama").equals(cari)) {
                    result = lc;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Fetches Places autocomplete suggestions in Indonesian for the typed text. The response
     * clears the shared list and refills it from predictions, storing that array too so the
     * indices line up. When requests overlap, the last response to arrive decides the list for all
     * three address fields.
     */
    public void get_alamat_api(String input) {

        String url_input = "";
        try {
            // If encoding fails, the input is sent as empty.
            url_input = URLEncoder.encode(input, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + url_input + "&location=0,0&radius=500&language=id&key=YOUR_GOOGLE_MAPS_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        alamat_ktpauto.clear();
                        try {
                            // Parsing the fetched Json String to JSON Object
                            array_alamatktp = response.getJSONArray("predictions");


                            Log.e("DetailUMKM", "kesini " + array_alamatktp);

                            if (array_alamatktp.length() > 0) {
                                for (int i = 0; i < array_alamatktp.length(); i++) {
                                    JSONObject result = array_alamatktp.getJSONObject(i);
                                    alamat_ktpauto.add(result.getString("description"));
                                    // Notifies the adapter created most recently by a text
                                    // watcher.
                                    adapteralamatktpauto.notifyDataSetChanged();


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                    }


                });

    }

    /**
     * Fetches the place's coordinates and stores them as text in the fields that pilih_latlong
     * names when the response arrives. On failure the previous coordinates stay.
     */
    public void getlatlong(String place_id) {
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/details/json?placeid=" + place_id + "&key=YOUR_GOOGLE_MAPS_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        try {

                            // Parsing the fetched Json String to JSON Object
                            lati = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lat");
                            Log.e("DetailUMKM", "hasil respon lat " + lati);
                            longi = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lng");
                            Log.e("DetailUMKM", "hasil respon long " + longi);
                            if (pilih_latlong == 1) {
                                latitude_alamat = lati;
                                longitude_alamat = longi;
                            } else if (pilih_latlong == 2) {
                                latitude_domisili = lati;
                                longitude_domisili = longi;
                            } else {
                                latitude_toko = lati;
                                longitude_toko = longi;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                    }


                });
    }

    /**
     * Appends bank names to the autocomplete list. The list starts empty and is filled once per
     * screen, so positions match the stored array.
     */
    public void spinner_bank() {
        AndroidNetworking.post(url_bank)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        try {

                            // The list is read before success is checked, so a response without it
                            // throws and is only printed, even when success is 1.
                            array = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject result = array.getJSONObject(i);
                                    bank.add(result.getString("nama_bank"));
                                    adapterbank.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A null error message is treated as a slow connection and shown in a
                        // dialog; otherwise the message is shown as a toast.
                        Log.e("DetailUMKM", "error code " + error.getErrorCode());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Looks up the place_id at the given suggestion index and starts the coordinate request. It
     * returns that id, or an empty string when the index is out of range.
     */
    private String getLatLongPosition(int position) {
        String i = "";
        try {
            i = array_alamatktp.getJSONObject(position).getString("place_id");
            getlatlong(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the id_bank at the index, or an empty string when the index is -1 or beyond the
     * list.
     */
    private String getIdbank(int position) {
        String i = "";
        try {
            i = array.getJSONObject(position).getString("id_bank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * The four region id helpers differ only in name: each returns the id of the entry at position
     * in the given array, or an empty string when the position is out of range.
     */
    private String getIdprov(int position, JSONArray array_prov) {
        String i = "";
        try {
            i = array_prov.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkab(int position, JSONArray array_kab) {
        String i = "";
        try {
            i = array_kab.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkec(int position, JSONArray array_kec) {
        String i = "";
        try {
            i = array_kec.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkel(int position, JSONArray array_keldomisili) {
        String i = "";
        try {
            i = array_keldomisili.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Loads the gender options after the placeholder and preselects the stored name by its text;
     * an empty stored name leaves the placeholder selected.
     */
    public void spinner_jenis_kelamin() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/jenis_kelamin/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        // Whichever option response comes first hides the dialog that
                        // spinner_provinsidomisili opened.
                        dialog.hideDialog(pDialog);
                        try {

                            array_jeniskelamin = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jeniskelamin.length(); i++) {

                                    JSONObject result = array_jeniskelamin.getJSONObject(i);
                                    jeniskelamin.add(result.getString("nama"));
                                    adapterjeniskelamin.notifyDataSetChanged();

                                }

                                if (!sjeniskelamin.equals("")) {
                                    jenis_kelamin.setSelection(jeniskelamin.indexOf(sjeniskelamin));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for education: entries are appended after the placeholder and the stored name
     * is selected by text.
     */
    public void spinner_pendidikan() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_pendidikan_terakhir/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_pendlast = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_pendlast.length(); i++) {

                                    JSONObject result = array_pendlast.getJSONObject(i);
                                    pendlast.add(result.getString("nama"));
                                    adapterpendlast.notifyDataSetChanged();
                                }
                                if (!spendiidkan.equals("")) {
                                    pendidikan.setSelection(pendlast.indexOf(spendiidkan));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for business age.
     */
    public void spinner_lamausaha() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_lama_usaha/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_lamausaha = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_lamausaha.length(); i++) {

                                    JSONObject result = array_lamausaha.getJSONObject(i);
                                    lamausaha.add(result.getString("nama"));
                                    adapterlamausaha.notifyDataSetChanged();
                                }
                                if (!slamausaha.equals("")) {
                                    lama_usaha.setSelection(lamausaha.indexOf(slamausaha));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for monthly turnover.
     */
    public void spinner_omsetbulanan() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_omset_bulanan/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_omsetbulanan = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_omsetbulanan.length(); i++) {

                                    JSONObject result = array_omsetbulanan.getJSONObject(i);
                                    omsetbulanan.add(result.getString("nama"));
                                    adapteromsetbulanan.notifyDataSetChanged();
                                }
                                if (!somsetbulanan.equals("")) {
                                    omset_bulanan.setSelection(omsetbulanan.indexOf(somsetbulanan));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for employee count.
     */
    public void spinner_pegawai() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_jumlah_pegawai/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_jumlahpegawai = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jumlahpegawai.length(); i++) {

                                    JSONObject result = array_jumlahpegawai.getJSONObject(i);
                                    jumlahpegawai.add(result.getString("nama"));
                                    adapterjumlahpegawai.notifyDataSetChanged();
                                }

                                if (!sjumlahpegawai.equals("")) {
                                    jumlah_pegawai.setSelection(jumlahpegawai.indexOf(sjumlahpegawai));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for business location.
     */
    public void spinner_lokasi() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/lokasi/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_lksi = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_lksi.length(); i++) {

                                    JSONObject result = array_lksi.getJSONObject(i);
                                    lksi.add(result.getString("nama"));
                                    adapterlksi.notifyDataSetChanged();
                                }
                                if (!slokasi.equals("")) {
                                    lokasi.setSelection(lksi.indexOf(slokasi));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same pattern for permits.
     */
    public void spinner_perijinan() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/perijinan/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_ijin = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_ijin.length(); i++) {

                                    JSONObject result = array_ijin.getJSONObject(i);
                                    ijin.add(result.getString("nama"));
                                    adapterijin.notifyDataSetChanged();
                                }

                                if (!sijin.equals("")) {
                                    perijinan.setSelection(ijin.indexOf(sijin));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Replaces the province list and selects the stored province through pos before notifying the
     * adapter. The selection runs the province listener, which loads the kabupaten list when the
     * id is not "0". A stored name not in the list selects position 0.
     */
    public void spinner_provinsi() {
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_prov = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                // Cleared so that a reload replaces the entries rather than
                                // appending to them.
                                prov.clear();
                                for (int i = 0; i < array_prov.length(); i++) {

                                    JSONObject result = array_prov.getJSONObject(i);
                                    prov.add(result.getString("nama"));

                                }

                                int pos = pos(array_prov, sprovinsi);
                                provinsi.setSelection(pos);
                                adapterprov.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error ini" + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Rebuilds the kabupaten list for id_provinsi: resets the three lower selections, replaces the
     * entries and selects skabupaten. If that lands on position 0, the listener treats it as no
     * choice and empties the lower lists; any other position loads the kecamatan list in turn.
     */
    public void spinner_kabupaten() {
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi", id_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kab.clear();
                        try {
                            kabupaten.setSelection(0);
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);
                            array_kab = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_kab.length(); i++) {

                                    JSONObject result = array_kab.getJSONObject(i);
                                    kab.add(result.getString("nama"));

                                }
                                int pos_kab = pos(array_kab, skabupaten);
                                kabupaten.setSelection(pos_kab);
                                adapterkab.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " error message" + error.getMessage());
                        Log.e("DetailUMKM", "Login Error: ");
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Same step one level down for id_kabupaten: preselects skecamatan and, through the listener,
     * loads the kelurahan list.
     */
    public void spinner_kecamatan() {
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten", id_kabupaten)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kec.clear();
                        try {
                            array_kec = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);
                            if (success == 1) {

                                for (int i = 0; i < array_kec.length(); i++) {

                                    JSONObject result = array_kec.getJSONObject(i);
                                    kec.add(result.getString("nama"));

                                }
                                int pos_kec = pos(array_kec, skecamatan);
                                kecamatan.setSelection(pos_kec);
                                adapterkec.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Last level: fills the kelurahan list for id_kecamata and preselects skelurahan, whose
     * listener sets id_kelurahan for any position above 0.
     */
    public void spinner_kelurahan() {
        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamata)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kel.clear();
                        try {
                            array_kel = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            kelurahan.setSelection(0);
                            if (success == 1) {

                                for (int i = 0; i < array_kel.length(); i++) {

                                    JSONObject result = array_kel.getJSONObject(i);
                                    kel.add(result.getString("nama"));
                                }
                                int pos_kel = pos(array_kel, skelurahan);
                                kelurahan.setSelection(pos_kel);
                                adapterkel.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    /**
     * Home-address version of spinner_provinsi. It also opens a new progress dialog, which the
     * first option-list response to arrive hides.
     */
    public void spinner_provinsidomisili() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            array_provdomisili = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            if (success == 1) {
                                provdomisili.clear();
                                for (int i = 0; i < array_provdomisili.length(); i++) {

                                    JSONObject result = array_provdomisili.getJSONObject(i);
                                    provdomisili.add(result.getString("nama"));

                                }
                                int posdom = pos(array_provdomisili, sprovinsidomisili);

                                provinsidomisili.setSelection(posdom);
                                adapterprovdomisili.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Home-address cascade level: posts the home province id and preselects the stored home
     * kabupaten, whose listener loads the home kecamatan list.
     */
    public void spinner_kabupatendomisili() {
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi", id_provinsidomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kabdomisili.clear();
                        try {
                            array_kabdomisili = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            kabupatendomisili.setSelection(0);
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {

                                for (int i = 0; i < array_kabdomisili.length(); i++) {

                                    JSONObject result = array_kabdomisili.getJSONObject(i);
                                    kabdomisili.add(result.getString("nama"));

                                }
                                int pos_kabdom = pos(array_kabdomisili, skabupatendomisili);
                                kabupatendomisili.setSelection(pos_kabdom);
                                adapterkabdomisili.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Home kecamatan level for id_kabupatendomisili, preselecting the stored home kecamatan.
     */
    public void spinner_kecamatandomisili() {
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten", id_kabupatendomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kecdomisili.clear();
                        try {
                            array_kecdomisili = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {

                                for (int i = 0; i < array_kecdomisili.length(); i++) {

                                    JSONObject result = array_kecdomisili.getJSONObject(i);
                                    kecdomisili.add(result.getString("nama"));

                                }
                                int pos_kecdom = pos(array_kecdomisili, skecamatandomisili);
                                kecamatandomisili.setSelection(pos_kecdom);
                                adapterkecdomisili.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Home kelurahan level for id_kecamatadomisili, preselecting the stored home kelurahan.
     */
    public void spinner_kelurahandomisili() {
        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamatadomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        keldomisili.clear();
                        try {
                            array_keldomisili = response.getJSONArray("list");
                            final Integer success = response.getInt("success");
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {

                                for (int i = 0; i < array_keldomisili.length(); i++) {

                                    JSONObject result = array_keldomisili.getJSONObject(i);
                                    keldomisili.add(result.getString("nama"));
                                }
                                int pos_keldom = pos(array_keldomisili, skelurahandomisili);
                                kelurahandomisili.setSelection(pos_keldom);
                                adapterkeldomisili.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode() + " Error: " + error.getMessage());
                        if (error.getMessage() == null) {
                            alert.showAlertDialog(DetailUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Only prompts when the GPS provider is off; nothing waits for the answer.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

    }

    /**
     * Non-cancellable prompt: Ya opens the location settings and Tidak just closes it. The button
     * colours are set after show because the buttons exist only from then on.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS Disabled, Buka Setting dan Aktifkan GPS?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }


    /**
     * Uploads one base64 photo to the nasabah_umkm folder under its kind. A success value other
     * than 1, or an unreadable response, offers a retry with the same data. A network error offers
     * the retry only when it has no message, and otherwise just shows the message.
     */
    public void uploadfoto(final String jenis, final String imagenya) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "nasabah_umkm")
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", imagenya)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DetailUMKM", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            Integer success = response.getInt("success");
                            if (success != 1) {
                                alertErrorupload(DetailUMKM.this, "INFORMASI", response.getString("message"), jenis, imagenya);
                            }
                        } catch (Exception e) {
                            alertErrorupload(DetailUMKM.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);

                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DetailUMKM", "error code " + error.getErrorCode());
                        if (error.getMessage() == null) {
                            alertErrorupload(DetailUMKM.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        } else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Error dialog whose Memuat Ulang button calls uploadfoto again with the same kind and data.
     */
    public void alertErrorupload(Context con, String title, String message, final String jenis, final String file) {
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
// Setting Dialog Title
        alertDialog.setTitle(title);
// Setting Dialog Message
        alertDialog.setMessage(message);
// On pressing Settings button

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                uploadfoto(jenis, file);


            }
        });

// Showing Alert Message
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Opens the picker at the current th, bl and dy. Picking 15 August 1990 gives monthOfYear 7,
     * stores th 1990, bl 7 and dy 15, and writes "15-08-1990" through dateFormatter.
     */
    private void showDateDialogM() {

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                th = year;
                bl = monthOfYear;
                dy = dayOfMonth;
                tgl_lahir.setText(dateFormatter.format(newDate.getTime()));
            }

        }, th, bl, dy);

        datePickerDialog.show();
    }

  /**
   * Plain status record. The public fields and the no-argument constructor are the shape Firebase
   * needs to write it as the child keys id_agen, id_nasabah and status, and to read it back.
   */
  public static class DetailCus {
      public String id_agen;
      public String id_nasabah;
      public String status;

      public DetailCus() {

      }

      public DetailCus(String id_agen, String id_nasabah,String status) {
          this.id_agen = id_agen;
          this.id_nasabah = id_nasabah;
          this.status = status;

      }

  }


}

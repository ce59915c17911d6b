/*
 * Shows one customer's stored record to the agent and, when the server allows it, lets the agent
 * correct and resend it. get_trx loads the record using the intent's id and the agent id from
 * shared preferences. It fills the form and uses the returned status to decide which controls stay
 * editable. It also writes that status to a Firebase node and reloads whenever the node's status
 * changes. Region spinners cascade through network calls, each reselecting the stored name. Photos
 * go from the camera through onActivityResult to an upload. The send button validates, asks for a
 * password with request 64, then calls kirim_ulang.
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

/**
 * Screen state lives in fields shared by the listeners and the asynchronous callbacks. These hold
 * the region ids picked in the spinners, the stored region names used to reselect entries after
 * each list loads, the image strings that must all be non-empty before sending, and one progress
 * dialog reference that several loaders hide when they answer.
 */
public class Detail_Customer extends AppCompatActivity {
    /**
     * Set in onCreate to users/DetailNasabah/{agent}/{customer}; hapusFirebase later repoints it
     * at the agent's node one level up.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Watcher added by get_trx. It is kept so the next get_trx call or onDestroy can detach it
     * from mFirebaseDatabase before it is replaced.
     */
    private ValueEventListener statusListener;
    /**
     * Name of the preferences file that holds the login session read in onCreate.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    /**
     * Key of the boolean login flag in that preferences file.
     */
    public static final String session_status = "session_status";
    /**
     * Value written to the customer's Firebase node. Firebase maps the public fields to child keys
     * and uses the empty constructor when it builds the object back from data.
     */
    public static class DetailCus{

        public String id_agen;
        public String id_nasabah;
        public String status;
        public DetailCus() {
        }
        /**
         * The customer id is stored under the key id_nasabah. The status is kept as text, so the
         * watcher in get_trx can compare it as a string with the loaded status.
         */
        public DetailCus(String id_agen,String id_customer, String status) {
            this.id_agen = id_agen;
            this.id_nasabah = id_customer;
            this.status = status;
        }
    }
    SharedPreferences sharedpreferences;
    SwipeRefreshLayout Home_Admin_Refresh;
    final Calendar c = Calendar.getInstance();
    Boolean session = false;
    Login dialog = new Login();
    /**
     * Session values copied from preferences in onCreate. id_agen_session also names the Firebase
     * node and is sent with get_trx and kirim_ulang.
     */
    String id,id_agen_session,no_hp,username;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    AddTimeStemp stmp = new AddTimeStemp();
    Pendaftaran_Agen cek_validasi = new Pendaftaran_Agen();
    EditText nama_ibu,no_rek,nama_rek,no_hp1,no_hp2,email,catatan,fb,twitter,line,ig,tempat_lahir,tgl_lahir,
            alamat,alamat_domisili,nama,no_ktp;
    AutoCompleteTextView autobank,autoalamatktp,autoalamatdomisili;
    /**
     * idhp receives the device id in onCreate and is sent as device with photo uploads and with
     * kirim_ulang.
     */
    String nama_agen,idhp = "";
    LinearLayout l_alamat_domisili,l_foto,l_catatan,l_petugas;
    String id_customer;
    /**
     * id_bank is first taken from the loaded record and replaced only when a bank is picked from
     * the autobank suggestions.
     */
    String id_bank,selectedFilePath = "";
    TextView isi_catatan,nama_management,nama_underwriter;
    Bitmap bitmap;
    ImageView foto_ktp,foto_atm,foto_cusktpatm,foto_cus;
    private String pictureImagePath = "";
    /**
     * Target of the last camera capture. The camera writes the picture there and onActivityResult
     * reads it back from the same Uri.
     */
    Uri file;
    ImageView menu,img_more;
    Bitmap bitmapatm;
    ImageView gmb_alamatktp,gmb_alamatdomisili;
    Spinner provinsi,kabupaten,kecamatan,kelurahan,provinsidomisili,kabupatendomisili,kecamatandomisili,kelurahandomisili,
            nama_bank,pendidikan,jeniskerja,jenis_kelamin;
    /**
     * Names of the stored choices from get_trx. The list loaders look these up after their list
     * arrives and reselect the saved entry by exact text.
     */
    String spendidikan,sprovinsidomisili,sjeniskerja,sjeniskelamin,sprovinsi,skabupaten,skecamatan,skelurahan,skabupatendomisili,
            skecamatandomisili,skelurahandomisili;
    CheckBox c_alamat;
    Button kirim;
    Bitmap bitmapktp,bitmapktpatm;
    ConnectivityManager conMgr;
    ProgressDialog pDialog;
    AlertDialogManager alert = new AlertDialogManager();
    double longitude,latitude;
    /**
     * Image data for the four photo slots; an empty string means the photo is not taken yet and
     * blocks sending. A value starting with http is a stored photo URL; alert treats anything else
     * as Base64 image data.
     */
    String Imagecus = "",Imagecusktpatm = "",Imageatm = "",Imagektp = "";
    Home ho = new Home();
    /**
     * Server flags per photo. With status 1, a flag of "1" keeps the stored photo. kirim_ulang
     * sends the flags back as they were loaded.
     */
    String v_foto_ktp = "0", v_foto_atm="0", v_foto_cus="0", v_foto_cusktpatm="0";

    /**
     * Region ids chosen for the KTP address. "0" means nothing chosen, and the send check refuses
     * it.
     */
    String id_kecamata,id_kabupaten,id_provinsi;
    /**
     * Region ids for the domicile address. When c_alamat is ticked, they are copied from the KTP
     * ids.
     */
    String id_kecamatadomisili,id_kabupatendomisili,id_provinsidomisili;
    /**
     * Birth date parts used by the picker and by kirim_ulang. bl is a 0-based month as Calendar
     * uses it, so July is 6.
     */
    int th = 0,bl = 0,dy = 0;

    /**
     * Whether the officer section under l_catatan is expanded, flipped on each tap.
     */
    Boolean click = false;
    /**
     * True when the domicile address mirrors the KTP address. The send button repeats the copy
     * just before validating when this is set.
     */
    Boolean pilih_alamat = false;
    /**
     * Coordinates kept as strings and sent by kirim_ulang. They come from the loaded record, the
     * map screen result or a place-details lookup.
     */
    String latitude_alamat = "",longitude_alamat = "",latitude_domisili = "",longitude_domisili = "";
    String lati = "",longi = "";
    /**
     * Which address the next getlatlong reply belongs to: 1 for the KTP pair, any other value for
     * the domicile pair.
     */
    int pilih_latlong = 1;

    /**
     * Suggestion texts shared by both address fields. array_alamatktp holds the matching
     * prediction objects in the same order, so an index found in this list also reads the right
     * place_id.
     */
    ArrayList<String> alamat_ktpauto = new ArrayList<>();
    ArrayAdapter<String> adapteralamatktpauto;
    private JSONArray array_alamatktp;

    /**
     * Bank names are added in the order of array, so a name's index here is also its row in array
     * for getIdbank.
     */
    ArrayList<String> bank = new ArrayList<>();
    ArrayAdapter<String> adapterbank;
    private JSONArray array;

    /**
     * Province names are filled without a placeholder, so a spinner position indexes array_prov
     * directly.
     */
    ArrayList<String> prov = new ArrayList<>();
    ArrayAdapter<String> adapterprov;
    private JSONArray array_prov;

    /**
     * Starts with the placeholder added in onCreate. spinner_kabupaten clears it and fills only
     * server names, after which a position again indexes array_kab directly.
     */
    ArrayList<String> kab = new ArrayList<>();
    ArrayAdapter<String> adapterkab;
    private JSONArray array_kab;

    ArrayList<String> kec = new ArrayList<>();
    ArrayAdapter<String> adapterkec;
    private JSONArray array_kec;

    ArrayList<String> kel = new ArrayList<>();
    ArrayAdapter<String> adapterkel;
    private JSONArray array_kel;

    ArrayList<String> provdomisili = new ArrayList<>();
    ArrayAdapter<String> adapterprovdomisili;
    private JSONArray array_provdomisili;

    ArrayList<String> kabdomisili = new ArrayList<>();
    ArrayAdapter<String> adapterkabdomisili;
    private JSONArray array_kabdomisili;

    ArrayList<String> kecdomisili = new ArrayList<>();
    ArrayAdapter<String> adapterkecdomisili;
    private JSONArray array_kecdomisili;

    ArrayList<String> keldomisili = new ArrayList<>();
    ArrayAdapter<String> adapterkeldomisili;
    private JSONArray array_keldomisili;

    /**
     * The education, gender and job lists keep their placeholder at index 0. Server names are
     * appended after it, so position 0 always means no choice for these three.
     */
    ArrayList<String> pendlast = new ArrayList<>();
    ArrayAdapter<String> adapterpendlast;
    private JSONArray array_pendlast;

    ArrayList<String> jeniskelamin = new ArrayList<>();
    ArrayAdapter<String> adapterjeniskelamin;
    private JSONArray array_jeniskelamin;

    ArrayList<String> jenisker = new ArrayList<>();
    ArrayAdapter<String> adapterjenisker;
    private JSONArray array_jenisker;

    /**
     * "0" stands for no kelurahan picked; the send check refuses it.
     */
    String id_kelurahan = "0";
    String id_kelurahandomisili = "0";

    /**
     * The region endpoints reply with a list of objects carrying id and nama. The kabupaten,
     * kecamatan and kelurahan calls send the parent id in the request body.
     */
    private String url_bank = "https://api.lender.example/service/index.php/api/service/data_bank/format/json";
    private String url_provinsi = "https://api.lender.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten = "https://api.lender.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://api.lender.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://api.lender.example/service/index.php/api/service/data_kelurahan/format/json";
    private String url_daftar_customer = "https://api.lender.example/service/index.php/api/service/daftar_customer/format/json";

    /**
     * Used only to remove the domicile block from the layout one second after get_trx finds both
     * addresses equal.
     */
    Handler handler = new Handler();
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Back always opens List_Customer and closes this screen, rather than returning to whatever
     * started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplication(), List_Customer.class);
        startActivity(intent);
        finish();
    }


    /**
     * Reads the session, binds the views, starts the first loads when online and wires the form's
     * listeners. The loads are asynchronous, so their replies are handled only after all of these
     * listeners are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Firebase instance is taken early. The customer reference built from it further down
        // also needs the agent id read from preferences below.
        mFirebaseInstance = FirebaseDatabase.getInstance();
        setContentView(R.layout.activity_detail_customer);

        // Birth date text format. For example, 5 July 1990 shows as 05-07-1990, and get_trx splits
        // the loaded date in the same day-month-year order.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Customer to show. It is used in the server requests and as the last child of the
        // Firebase path.
        id_customer = getIntent().getStringExtra("id");

        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id",null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama_agen = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);

        // Offers to open the location settings when GPS is off; the rest of onCreate continues
        // either way.
        statusCheck();
        Home.cek_status_semua(this);
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Home_Admin_Refresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        menu = (ImageView)findViewById(R.id.menu);
        foto_ktp = (ImageView)findViewById(R.id.ambil_foto_ktp_customer);
        foto_atm = (ImageView)findViewById(R.id.ambil_foto_atm_customer);
        foto_cus = (ImageView)findViewById(R.id.ambil_foto_customer);
        foto_cusktpatm = (ImageView)findViewById(R.id.ambil_foto_customerktpatm);
        l_alamat_domisili = (LinearLayout)findViewById(R.id.l_alamat_domisili);
        l_catatan = (LinearLayout)findViewById(R.id.layoutcatatan);
        l_petugas = (LinearLayout)findViewById(R.id.l_nama_petugas);
        l_foto = (LinearLayout)findViewById(R.id.l_foto);
        img_more = (ImageView)findViewById(R.id.img_more);
        isi_catatan = (TextView)findViewById(R.id.isi_catanan);
        nama_underwriter = (TextView)findViewById(R.id.txt_nama_underwriter);
        nama_management = (TextView)findViewById(R.id.txt_nama_management);
        autoalamatktp = (AutoCompleteTextView) findViewById(R.id.alamat_auto);
        autoalamatdomisili = (AutoCompleteTextView) findViewById(R.id.alamat_domisiliauto);
        nama = (EditText) findViewById(R.id.nama);
        no_ktp = (EditText) findViewById(R.id.no_ktp);
        fb = (EditText)findViewById(R.id.fb);
        twitter = (EditText)findViewById(R.id.twitter);
        line = (EditText)findViewById(R.id.line);
        ig = (EditText)findViewById(R.id.ig);
        email = (EditText)findViewById(R.id.email);
        no_hp1 = (EditText)findViewById(R.id.no_hp1);
        no_hp2 = (EditText)findViewById(R.id.no_hp2);
        no_rek = (EditText)findViewById(R.id.no_rek);
        nama_rek = (EditText)findViewById(R.id.nama_rek);
        nama_ibu = (EditText)findViewById(R.id.nama_ibu_kandung);
        c_alamat = (CheckBox) findViewById(R.id.c_alamat);
        catatan = (EditText)findViewById(R.id.catatan);
        jenis_kelamin = (Spinner)findViewById(R.id.jenis_kelamin_spinner_cus);
        nama_bank = (Spinner)findViewById(R.id.nama_bank);
        provinsi = (Spinner)findViewById(R.id.provinsi);
        kabupaten = (Spinner)findViewById(R.id.kabupaten);
        kecamatan = (Spinner)findViewById(R.id.kecamatan);
        kelurahan = (Spinner)findViewById(R.id.kelurahan);
        provinsidomisili = (Spinner)findViewById(R.id.provinsidomisili);
        kabupatendomisili = (Spinner)findViewById(R.id.kabupatendomisili);
        kecamatandomisili = (Spinner)findViewById(R.id.kecamatandomisili);
        kelurahandomisili = (Spinner)findViewById(R.id.kelurahandomisili);
        gmb_alamatktp = (ImageView)findViewById(R.id.gmb_mapsktp);
        gmb_alamatdomisili = (ImageView)findViewById(R.id.gmb_mapsdomisili);
        tgl_lahir = (EditText)findViewById(R.id.tgl_lahir);
        tempat_lahir = (EditText)findViewById(R.id.tempat_lahir);
        pendidikan = (Spinner)findViewById(R.id.pendidikan_spinner_cus);
        jeniskerja = (Spinner)findViewById(R.id.jenis_pekerjaan_spinner_cus);
        // The birth date field opens the picker when the finger lifts. Returning true consumes the
        // touch, so the field itself does not take it.
        tgl_lahir.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialogM();
                    return true;
                }
                return false;
            }
        });
        // Picker start date until a record loads: 1 January 1980, since bl is still 0.
        th = 1980 ;
        dy = 1 ;
        kirim = (Button)findViewById(R.id.btn_kirim);
        autobank = (AutoCompleteTextView) findViewById(R.id.autobank);
        // Node users/DetailNasabah/{agent}/{customer}. get_trx writes the status object here and
        // then watches it.
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailNasabah").child(id_agen_session).child(id_customer);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The bank list and the record are requested only with an active, available and connected
        // network. Otherwise a dialog offers a reload, which calls get_trx.
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()){
            // spinner_bank appends to the bank list without clearing it and is called only here.
            spinner_bank();

            get_trx();
        }else{
            showReload(this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false,1);
        }


        // Pull to refresh starts a new instance of this activity for the same customer and
        // finishes this one instead of calling get_trx. onDestroy therefore runs for this instance
        // and the new one loads everything afresh.
        Home_Admin_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if(conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()){


                    Intent ipp = new Intent(Detail_Customer.this, Detail_Customer.class);
                    ipp.putExtra("id",id_customer);
                    startActivity(ipp);
                    finish();
                }else{
                    showReload(Detail_Customer.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false,1);
                }

                // The refresh spinner is stopped at once in both branches. Any reload happens in
                // the new activity or through the dialog.
                Home_Admin_Refresh.setRefreshing(false);
            }
        });
        // Scheme colors for animation
        Home_Admin_Refresh.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );


        // The menu icon leaves for the customer list and closes this screen, like back.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lk = new Intent(Detail_Customer.this,List_Customer.class);
                startActivity(lk);
                finish();
            }
        });

        // Each tap shows or hides the officer block and swaps the arrow icon. click records which
        // state is current.
        l_catatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click){
                    l_petugas.setVisibility(View.VISIBLE);

                    Detail_Customer.this.click = true;
                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_more);
                } else {
                    Detail_Customer.this.click = false;
                    l_petugas.setVisibility(View.GONE);
                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_more);
                }
            }
        });

        adapterbank = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bank);
        autobank.setAdapter(adapterbank);
        // The chosen text must equal a list entry exactly. indexOf then gives the row in array.
        // With no match the index is -1 and getIdbank returns an empty string.
        autobank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = bank.indexOf(autobank.getText().toString());
                id_bank = getIdbank(index);
            }
        });

        adapterprov = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, prov);
        provinsi.setAdapter(adapterprov);
        // Province positions map straight to array_prov. A non-zero id loads the regencies for it,
        // which is how the stored region cascades downward after get_trx selects the stored
        // province.
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_provinsi = getIdprov(position, array_prov);
                Log.e("Budi", "id_provinsi "+id_provinsi);
                if(!id_provinsi.equals("0")){
                    spinner_kabupaten();

                }else{
                    // Province id "0" empties the lower lists without reloading them.
                    kab.clear(); kec.clear(); kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });



        // Placeholders added before the lists' first use. The region ones are replaced by their
        // loaders, while education, job and gender keep theirs at index 0.
        kab.add("--Pilih Kabupaten--");
        kec.add("--Pilih Kecamatan--");
        kel.add("--Pilih Kelurahan--");
        jenisker.add("--Pilih Jenis Pekerjaan--");
        pendlast.add("--Pilih Pendidikan Terakhir--");
        jeniskelamin.add("--Pilih Jenis Kelamin--");

        adapterkab = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kab);
        kabupaten.setAdapter(adapterkab);
        // Position 0 counts as no choice and empties the kecamatan and kelurahan lists. Any other
        // position reads the regency id from array_kab and loads its kecamatan list.
        kabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi kab" + position);
                if(position != 0) {
                    id_kabupaten = getIdkab(position, array_kab);
                    if (id_kabupaten.equals("0") && id_kabupaten.equals("")) {
                        kec.clear();
                    } else {
                        spinner_kecamatan();

                    }
                }else{
                    kec.clear(); kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The drop-down rows use the app's spinner_style layout; the closed spinner uses the
        // platform drop-down item.
        adapterpendlast = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, pendlast);
        adapterpendlast.setDropDownViewResource(R.layout.spinner_style);
        pendidikan.setAdapter(adapterpendlast);
        pendidikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi pendidikan " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterjenisker = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, jenisker);
        adapterjenisker.setDropDownViewResource(R.layout.spinner_style);
        jeniskerja.setAdapter(adapterjenisker);
        jeniskerja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi jenis kerja " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterjeniskelamin = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, jeniskelamin);
        adapterjeniskelamin.setDropDownViewResource(R.layout.spinner_style);
        jenis_kelamin.setAdapter(adapterjeniskelamin);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi pendidikan " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterkec = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kec);
        kecamatan.setAdapter(adapterkec);
        // Works like the regency spinner: position 0 clears the kelurahan list, and any other
        // position reads the id and loads kelurahan for that kecamatan.
        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    id_kecamata = getIdkec(position, array_kec);
                    if (id_kecamata.equals("0") && id_kabupaten.equals("")) {
                        kel.clear();
                    } else {
                        spinner_kelurahan();

                    }
                }else{
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterkel = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kel);
        kelurahan.setAdapter(adapterkel);
        // Position 0 leaves id_kelurahan as it was. get_trx resets it to "0" before each load.
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    id_kelurahan = getIdkel(position, array_kel);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterprovdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provdomisili);
        provinsidomisili.setAdapter(adapterprovdomisili);
        // Unlike the KTP province spinner, position 0 is skipped here and leaves the domicile
        // lists and id unchanged.
        provinsidomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    id_provinsidomisili = getIdprov(position, array_provdomisili);
                    Log.e("Budi", "id prov domisili " + id_provinsidomisili);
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
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        kabdomisili.add("--Pilih Kabupaten--");
        kecdomisili.add("--Pilih Kecamatan--");
        keldomisili.add("--Pilih Kelurahan--");

        adapterkabdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kabdomisili);
        kabupatendomisili.setAdapter(adapterkabdomisili);
        // Domicile regency. Position 0 clears the lower domicile lists; any other position loads
        // kecamatan for the picked regency.
        kabupatendomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi kab"+position);

                if(position != 0) {
                    id_kabupatendomisili = getIdkab(position, array_kabdomisili);
                    Log.e("budi", "id kab domi " + id_kabupatendomisili);
                    if (id_kabupatendomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        kecdomisili.clear();
                    } else {
                        spinner_kecamatandomisili();

                    }
                }else{
                    kecdomisili.clear(); keldomisili.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });




        adapterkecdomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kecdomisili);
        kecamatandomisili.setAdapter(adapterkecdomisili);
        // Domicile kecamatan. Position 0 clears the kelurahan list; any other position loads
        // kelurahan for it.
        kecamatandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    id_kecamatadomisili = getIdkec(position, array_kecdomisili);
                     if(id_kecamatadomisili.equals("0") && id_kabupatendomisili.equals("")){
                        keldomisili.clear();
                    }else{
                        spinner_kelurahandomisili();

                    }
                }else {
                    keldomisili.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        adapterkeldomisili = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, keldomisili);
        kelurahandomisili.setAdapter(adapterkeldomisili);
        // Position 0 leaves id_kelurahandomisili unchanged.
        kelurahandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    id_kelurahandomisili = getIdkel(position, array_keldomisili);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // Ticking copies the KTP address text and its four region ids into the domicile fields and
        // hides the domicile block. Unticking only shows and enables the block again, and the
        // copied values stay in place until changed.
        c_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox) v).isChecked()){
                    l_alamat_domisili.setVisibility(View.GONE);
                    autoalamatdomisili.setText(autoalamatktp.getText().toString());
                    autoalamatdomisili.setEnabled(false);
                    id_kelurahandomisili = id_kelurahan;
                    id_kecamatadomisili = id_kecamata;
                    id_kabupatendomisili = id_kabupaten;
                    id_provinsidomisili = id_provinsi;
                    pilih_alamat = true;

                }else{
                    l_alamat_domisili.setVisibility(View.VISIBLE);
                    autoalamatdomisili.setEnabled(true);
                    pilih_alamat = false;
                }
            }
        });

        // Empty image data starts the camera with request 6, the KTP slot. Otherwise the photo is
        // previewed, with the option to retake it for local images.
        foto_ktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagektp.trim().isEmpty()) {
                    camera(6);
                } else {
                    alert(Detail_Customer.this,Imagektp,"Foto KTP Nasabah",6);
                }
            }
        });


        // Same pattern for request 7, which fills Imageatm and uploads under foto_atm.
        foto_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imageatm.trim().isEmpty()) {
                    camera(7);
                } else {
                    alert(Detail_Customer.this,Imageatm,"Foto Nasabah Tampak Samping",7);
                }
            }
        });

        // Same pattern for request 8, which fills Imagecus and uploads under foto_cus.
        foto_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecus.trim().isEmpty()) {
                    camera(8);
                } else {
                    alert(Detail_Customer.this,Imagecus,"Foto Nasabah",8);
                }
            }
        });

        // Same pattern for request 9, which fills Imagecusktpatm and uploads under foto_cusktpatm.
        foto_cusktpatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecusktpatm.trim().isEmpty()) {
                    camera(9);
                } else {
                    alert(Detail_Customer.this,Imagecusktpatm,"Foto Nasabah dan KTP",9);
                }
            }
        });

        // The checks run in a fixed order, and the first failure shows a warning and stops. Only
        // when all pass is the password screen opened with request 64. Its OK result makes
        // onActivityResult call kirim_ulang.
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String no_ktp_cus = no_ktp.getText().toString().trim();
                String no_hp1_cus = no_hp1.getText().toString().trim();



                String emailcek = email.getText().toString().trim();
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";

                // The copy is repeated here so that KTP edits made after ticking c_alamat also
                // reach the domicile fields before they are checked.
                if (pilih_alamat){
                    autoalamatdomisili.setText(autoalamatktp.getText().toString());
                    autoalamatdomisili.setEnabled(false);
                    id_kelurahandomisili = id_kelurahan;
                    id_kecamatadomisili = id_kecamata;
                    id_kabupatendomisili = id_kabupaten;
                    id_provinsidomisili = id_provinsi;

                }

                // The email is checked first, so an empty email field also stops here with the
                // email warning.
                if (emailcek.matches(emailPattern)) {
                    Log.e("Budi", "Ngopo");
                    Log.e("Budi", id_provinsi + " idpro " + id_provinsidomisili + " idprodom");
                    {
                        // A number shorter than 12 characters, for example one with 11 digits, is
                        // refused.
                        if (no_ktp_cus.length() < 12) {
                            alert.showAlertDialog(Detail_Customer.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                            no_ktp.requestFocus();
                            no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                        } else {
                            // Phone 1 needs at least 10 characters after trimming; 0812345678
                            // passes, 081234567 fails.
                            if (no_hp1_cus.length() < 10) {
                                alert.showAlertDialog(Detail_Customer.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                                no_hp1.requestFocus();
                                no_hp1.setError("Format No HP Tidak Sesuai!!");
                            } else {
                                // Index 0 is the gender placeholder, so any other position is a
                                // real choice.
                                if (jenis_kelamin.getSelectedItemPosition() != 0) {
                                    // Text fields passed to Pendaftaran_Agen.validate. When it
                                    // returns false, nothing more happens in this handler.
                                    EditText[] fields = new EditText[]{nama, no_ktp, autoalamatktp,
                                            email, no_hp1, no_rek, nama_rek,
                                            nama_ibu,
                                            autoalamatdomisili};

                                    boolean ok = Pendaftaran_Agen.validate(fields);

                                    if (ok) {
                                        // All eight region ids must differ from "0" and all four
                                        // photos must be present, or one combined warning is
                                        // shown.
                                        if (id_provinsi.equals("0") || id_kabupaten.equals("0") || id_kecamata.equals("0") || id_kelurahan.equals("0") ||
                                                id_provinsidomisili.equals("0") || id_kabupatendomisili.equals("0") || id_kecamatadomisili.equals("0") || id_kelurahandomisili.equals("0") ||
                                                Imagektp.trim().isEmpty() || Imageatm.trim().isEmpty()
                                                || Imagecus.trim().isEmpty() || Imagecusktpatm.trim().isEmpty() ) {
                                            alert.showAlertDialog(Detail_Customer.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                                        } else {
                                            // The network is checked again with the manager from
                                            // onCreate or the last refresh before the password
                                            // screen opens.
                                            if (conMgr.getActiveNetworkInfo() != null
                                                    && conMgr.getActiveNetworkInfo().isAvailable()
                                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                                Log.e("Budi", "Ngopo dfdffdfgwefw");
                                                Intent i = new Intent(Detail_Customer.this, MasukkanPassword.class);
                                                startActivityForResult(i, 64);
                                            } else {
                                                Toast.makeText(getApplicationContext(),
                                                        "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                } else {
                                    alert.showAlertDialog(Detail_Customer.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                                    jenis_kelamin.requestFocus();
                                }
                            }
                        }
                    }
                } else {
                    alert.showAlertDialog(Detail_Customer.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                    email.requestFocus();
                    email.setError("Format Email Tidak Sesuai!!");
                }
            }
        });


        // Opens the map picker for the KTP address. Its result, with request 1, sets the address
        // text and the KTP coordinates.
        gmb_alamatktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Detail_Customer.this, MapsActivity.class);
                startActivityForResult(i,1);
            }
        });



        // Opens the map picker for the domicile address. Its result, with request 2, sets the
        // domicile text and coordinates.
        gmb_alamatdomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Detail_Customer.this, MapsActivity.class);
                startActivityForResult(i,2);
            }
        });


        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the location is not read. The address watchers and
        // item-click listeners below are attached either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the last GPS fix is read. With none, longitude and latitude keep their values,
            // and a successful get_trx reply sets both from the stored record.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Log.e("Budi","Long : "+longitude+" Lat : "+latitude);
            }
        }





        // More than three characters query place suggestions and attach a new adapter over the
        // shared list, which get_alamat_api refills. A setText from get_trx or from the map result
        // also triggers this lookup.
        autoalamatktp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatktp.getText().length() > 3){
                    get_alamat_api(autoalamatktp.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(Detail_Customer.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatktp.setAdapter(adapteralamatktpauto);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Finds the picked text in the shared list to get the prediction index, then fetches that
        // place's coordinates. pilih_latlong is set after the request starts but before its
        // asynchronous reply reads it, so the result lands in the KTP pair.
        autoalamatktp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int index = alamat_ktpauto.indexOf(autoalamatktp.getText().toString());
                Log.e("Budi", "Testing On item alamat ktp " + index);
                String cek = getLatLongPosition(index);
                Log.e("Budi", "id alamat toko " + cek);
                pilih_latlong = 1;
            }
        });

        // Uses the same shared list, array and adapter field as the KTP field, so suggestions
        // typed in one field replace those of the other.
        autoalamatdomisili.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatdomisili.getText().length() > 3) {
                    get_alamat_api(autoalamatdomisili.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(Detail_Customer.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatdomisili.setAdapter(adapteralamatktpauto);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same lookup as the KTP field, with pilih_latlong 2 so the coordinates go to the domicile
        // pair.
        autoalamatdomisili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = alamat_ktpauto.indexOf(autoalamatdomisili.getText().toString());
                Log.e("Budi","Testing On item alamat ktp "+index);
                String cek = getLatLongPosition(index);
                Log.e("Budi","id alamat toko "+cek);
                pilih_latlong = 2;

            }
        });
    }

    /**
     * Loads the customer record and rebuilds the form from it. It runs from onCreate, from a
     * reload dialog, and again whenever the watched Firebase status differs from the status it
     * last loaded.
     */
    public void get_trx(){

        Log.e("Budi", id_customer+" idagen "+id_agen_session );
        // The dialog object is kept in pDialog. The list loaders started from the reply also hide
        // pDialog when they answer.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/service/get_customer_terkini/format/json")
                .addBodyParameter("id_agen",id_agen_session)
                .addBodyParameter("id_customer",id_customer)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        Log.e("Response",response.toString());
                        try {

                            // Only success 1 fills the form. Any other value leaves the screen as
                            // it was, with the dialog already closed.
                            Integer success = response.getInt("success");
                            if (success == 1) {


                                // The status decides the editable state below: 0 and 2 keep the
                                // form locked, and 1 opens it for correction.
                                final int status = response.getInt("status");

                                // The status is written before the watcher is attached, so the
                                // watcher starts from the same value that was just loaded.
                                final DetailCus daf = new DetailCus(id_agen_session,id_customer,String.valueOf(status));
                                mFirebaseDatabase.setValue(daf);
                                // The record is written and then watched. If the stored status
                                // later differs from the status just loaded, get_trx runs again
                                // and refreshes the whole screen. Each call to get_trx replaces the
                                // listener it added before, and onDestroy removes the last one.
                                if (statusListener != null) {
                                    mFirebaseDatabase.removeEventListener(statusListener);
                                }
                                statusListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // Only a non-null snapshot is examined, so removing the
                                        // node triggers no reload.
                                        if (dataSnapshot.getValue() != null) {
                                            try {
                                                // Any failure while reading status, such as a
                                                // missing or non-text value, is ignored.
                                                String cekin = new String(dataSnapshot.child("status").getValue(String.class));
                                                // For example, if status 1 was loaded and the node
                                                // later holds "2", get_trx runs again and the form
                                                // locks.
                                                if (!String.valueOf(status).equals(cekin)) {
                                                    get_trx();
                                                }
                                                Log.e("Budi", "tes hasil firebase detail cus " + cekin);
                                            }catch (Exception x){}
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                };
                                mFirebaseDatabase.addValueEventListener(statusListener);
                                // Ids, stored names and selections are cleared before refilling.
                                // The spinner cascade then starts from the top, and picks from an
                                // earlier load do not carry over.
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
                                provinsidomisili.setSelection(0);
                                provinsi.setSelection(0);
                                kelurahandomisili.setSelection(0);
                                kelurahan.setSelection(0);
                                kabupatendomisili.setSelection(0);
                                kabupaten.setSelection(0);
                                kecamatandomisili.setSelection(0);
                                kecamatan.setSelection(0);
                                nama.setText(response.getString("nama"));
                                no_ktp.setText(response.getString("no_ktp"));
                                autoalamatktp.setText(response.getString("alamat"));
                                autoalamatdomisili.setText(response.getString("alamat_domisili"));
                                fb.setText(response.getString("fb"));
                                twitter.setText(response.getString("twitter"));
                                line.setText(response.getString("line"));
                                ig.setText(response.getString("ig"));
                                // Stored region names. The region loaders use them through pos to
                                // reselect the saved entries.
                                sprovinsi = response.getString("provinsi");
                                skabupaten = response.getString("kabupaten");
                                skecamatan = response.getString("kecamatan");
                                skelurahan = response.getString("kelurahan");
                                sprovinsidomisili = response.getString("provinsidomisili");
                                skabupatendomisili = response.getString("kabupatendomisili");
                                skecamatandomisili = response.getString("kecamatandomisili");
                                Log.e("budi", "skabupatendomisili " + skabupatendomisili);
                                skelurahandomisili = response.getString("kelurahandomisili");
                                spendidikan = response.getString("pendidikan_terakhir");
                                sjeniskelamin = response.getString("jenis_kelamin");
                                sjeniskerja = response.getString("jenis_pekerjaan");
                                // id_bank comes from the record, so sending without touching
                                // autobank keeps the saved bank.
                                id_bank = response.getString("id_bank");
                                latitude_domisili = response.getString("latitude_domisili");
                                longitude_domisili = response.getString("longitude_domisili");
                                latitude_alamat = response.getString("latitude_alamat");
                                longitude_alamat = response.getString("longitude_alamat");
                                // These values must be numeric strings, because only JSONException
                                // is caught below.
                                latitude = Double.parseDouble(response.getString("latitude"));
                                longitude = Double.parseDouble(response.getString("longitude"));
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

                                // The date arrives as day-month-year. For example, "05-07-1990"
                                // gives dy 5, bl 6 and th 1990, and the picker then opens on that
                                // date.
                                String[] separated = response.getString("tanggal_lahir").split("-");
                                bl = Integer.parseInt(separated[1]) - 1;
                                dy = Integer.parseInt(separated[0]);
                                th = Integer.parseInt(separated[2]);



                                // Everything is disabled first. Only status 1 turns these controls
                                // back on below.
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
                                jeniskerja.setEnabled(false);
                                pendidikan.setEnabled(false);
                                gmb_alamatdomisili.setEnabled(false);
                                gmb_alamatktp.setEnabled(false);
                                // Officer note and officer names for the expandable section.
                                isi_catatan.setText(response.getString("catatan_baru"));
                                nama_underwriter.setText(response.getString("nama_underwriter"));
                                nama_management.setText(response.getString("nama_management"));
                                // The per-photo flags are kept for the status checks below and for
                                // kirim_ulang.
                                v_foto_atm = response.getString("v_foto_atm");
                                v_foto_ktp = response.getString("v_foto_ktp");
                                v_foto_cus = response.getString("v_foto_cus");
                                v_foto_cusktpatm = response.getString("v_foto_cusktpatm");

                                // Starts the list loads. The region loaders select the stored
                                // names, and through the spinner listeners each selection loads
                                // the next lower level.
                                spinner_provinsi();
                                spinner_provinsidomisili();
                                spinner_pendidikan();
                                spinner_jenis_kerja();
                                spinner_jenis_kelamin();

                                // The button label is taken from the server's message.
                                kirim.setText(response.getString("message"));

                                // When both addresses are equal, c_alamat is ticked and
                                // pilih_alamat is set, so sending copies the KTP values into the
                                // domicile fields. The block is hidden at once and removed from
                                // the layout after 1000 ms.
                                if (response.getString("alamat").equals(response.getString("alamat_domisili"))){
                                    c_alamat.setChecked(true);
                                    pilih_alamat = true;
                                    l_alamat_domisili.setVisibility(View.INVISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            l_alamat_domisili.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }


                                // Status 0 keeps the form and the send button locked. All four
                                // photo slots show the ok icon and load no image data.
                                if(status == 0){
                                    kirim.setEnabled(false);

                                    foto_atm.setEnabled(false);
                                    foto_cus.setEnabled(false);
                                    foto_ktp.setEnabled(false);
                                    foto_cusktpatm.setEnabled(false);

                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_atm);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_cus);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_ktp);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_cusktpatm);

                                }else if (status == 1){

                                    // Status 1 reopens every control that was disabled above, so
                                    // the agent can correct the record.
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
                                    jeniskerja.setEnabled(true);
                                    pendidikan.setEnabled(true);
                                    gmb_alamatdomisili.setEnabled(true);
                                    gmb_alamatktp.setEnabled(true);



                                    // A photo flagged "1" keeps the stored image and shows ok. Any
                                    // other flag shows the failed icon and leaves the image string
                                    // as it was, empty on a first load, so the send check asks for
                                    // a new photo.
                                    int status_foto_atm = R.drawable.failed;
                                    if (v_foto_atm.equals("1")) {
                                        Imageatm = response.getString("foto_atm");
                                        status_foto_atm = R.drawable.icons_ok;
                                    }

                                    Glide.with(Detail_Customer.this.getApplication()).load(status_foto_atm).into(foto_atm);
                                    int status_foto_ktp = R.drawable.failed;
                                    if (v_foto_ktp.equals("1")) {
                                        Imagektp = response.getString("foto_ktp");
                                        status_foto_ktp = R.drawable.icons_ok;
                                    }

                                    Glide.with(Detail_Customer.this.getApplication()).load(status_foto_ktp).into(foto_ktp);
                                    int status_foto_cus = R.drawable.failed;
                                    if (v_foto_cus.equals("1")) {
                                        Imagecus = response.getString("foto_cus");
                                        status_foto_cus = R.drawable.icons_ok;
                                    }

                                    Glide.with(Detail_Customer.this.getApplication()).load(status_foto_cus).into(foto_cus);
                                    int status_foto_cusktpatm = R.drawable.failed;
                                    if (v_foto_cusktpatm.equals("1")) {
                                        Imagecusktpatm = response.getString("foto_cusktpatm");
                                        status_foto_cusktpatm = R.drawable.icons_ok;
                                    }

                                    Glide.with(Detail_Customer.this.getApplication()).load(status_foto_cusktpatm).into(foto_cusktpatm);



                                }else if(status == 2) {
                                    // Status 2 hides the send button and loads all four stored
                                    // photos, so tapping a slot previews it instead of opening the
                                    // camera. Any other status value leaves the form disabled as
                                    // set above.
                                    kirim.setEnabled(false);
                                    kirim.setVisibility(View.GONE);
                                    Imagektp = response.getString("foto_ktp");
                                    Imagecus= response.getString("foto_cus");
                                    Imageatm= response.getString("foto_atm");
                                    Imagecusktpatm = response.getString("foto_cusktpatm");

                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_atm);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_cus);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_ktp);
                                    Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_cusktpatm);

                                }
                            }
                        } catch (JSONException e) {
                            // A missing key stops filling at that point; fields already set keep
                            // their new values.
                            Log.e("Budi", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        // Errors 500 and 404 get their own messages, and every other error is
                        // reported as an unstable network. The reload button in each case calls
                        // get_trx again.
                        Login.hideDialog(pDialog);
                        if(error.getErrorCode() == 500){
                            showReload(Detail_Customer.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false,1);
                        }else if(error.getErrorCode() == 404){
                            showReload(Detail_Customer.this, "PERINGATAN", "Halaman tidak dapat di Akses", false,1);
                        }else{
                            showReload(Detail_Customer.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false,1);
                        }
                        Log.e("Budi", "error code "+error.getErrorCode());
                    }
                });
    }

    /**
     * The Memuat Ulang button is added for any non-null status. Every caller here passes false, so
     * the button is always present.
     */
    public void showReload(Context context, String title, String message, Boolean status, final int reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        if (status != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // reload 1 reruns get_trx; any other value, as passed by kirim_ulang's error
                    // handler, resends the form.
                    if(reload == 1){
                        get_trx();
                    }else{
                        kirim_ulang();
                    }
                }
            });
        }


        alertDialog.show();
    }

    /**
     * Opens the camera with the photo slot as the request code. onActivityResult uses that code to
     * decide where the picture goes.
     */
    public void camera(int request){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output Uri is kept in file because the camera writes there and onActivityResult
        // reads the picture back from it.
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(cameraIntent, request);
    }


    /**
     * Handles photo codes 6 to 9, map results 1 and 2, and password result 64. Nothing happens
     * unless resultCode is RESULT_OK.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            File imgFile = null;
            // Codes 6, 7, 8 and 9 are the KTP, foto_atm, foto_cus and foto_cusktpatm slots.
            if( requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 9 )
            {
                try {
                    //getting the image file url path
                    if (Build.VERSION.SDK_INT == 23){
                        imgFile = new  File(file.getPath());
                    }else{
                        imgFile = new  File(file.getEncodedPath());
                    }

                }catch (Exception e){
                    Log.e("Budi", e.getMessage());
                }
                android.graphics.Matrix matrix=null;

                try {
                    File imgFile3 = imgFile;
                    // EXIF orientation 6, 3 and 8 become rotations of 90, 180 and 270 degrees, and
                    // other values leave the identity matrix. If reading fails, matrix stays null
                    // and createBitmap copies without rotating.
                    int value = new ExifInterface(imgFile3.getAbsolutePath()).getAttributeInt("Orientation", 1);
                    Log.e("EXIF", "Exif: " + value);
                    matrix = new android.graphics.Matrix();
                    if (value == 6) {
                        matrix.postRotate(90);
                    } else if (value == 3) {
                        matrix.postRotate(180);
                    } else if (value == 8) {
                        matrix.postRotate(270);
                    }
                }catch (Exception e){

                }
                // imgFile is still null if the path lookup above threw, and the photo is then
                // skipped.
                if (imgFile != null && imgFile.exists()) {
                    // For each slot, the ok icon is shown first. The file is decoded, rotated with
                    // the matrix, stamped via addTime and compressed into the string the send
                    // check needs, then uploaded under the slot's key.
                    if (requestCode == 8){
                        Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).apply(new RequestOptions().error(R.drawable.icons_upload)).into(foto_cus);
                        this.bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
                        this.bitmap = stmp.addTime(this.bitmap,matrix);
                        Imagecus = stmp.kompress(this,this.bitmap);
                        stmp.uploadfoto(this,"foto_cus",Imagecus,idhp,"nasabah");
                    }else if (requestCode == 7){
                        Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_atm);
                        this.bitmapatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        this.bitmapatm = Bitmap.createBitmap(this.bitmapatm, 0, 0, this.bitmapatm.getWidth(), this.bitmapatm.getHeight(), matrix, true);
                        this.bitmapatm = stmp.addTime(this.bitmapatm,matrix);
                        Imageatm = stmp.kompress(this,this.bitmapatm);
                        stmp.uploadfoto(this,"foto_atm",Imageatm,idhp,"nasabah");
                    }else if (requestCode == 6){
                        Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_ktp);
                        this.bitmapktp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        this.bitmapktp = Bitmap.createBitmap(this.bitmapktp, 0, 0, this.bitmapktp.getWidth(), this.bitmapktp.getHeight(), matrix, true);
                        this.bitmapktp = stmp.addTime(this.bitmapktp,matrix);
                        Imagektp = stmp.kompress(this,this.bitmapktp);
                        stmp.uploadfoto(this,"foto_ktp",Imagektp,idhp,"nasabah");
                    }else if (requestCode == 9){
                        Glide.with(Detail_Customer.this.getApplication()).load(R.drawable.icons_ok).into(foto_cusktpatm);
                        this.bitmapktpatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        this.bitmapktpatm = Bitmap.createBitmap(this.bitmapktpatm, 0, 0, this.bitmapktpatm.getWidth(), this.bitmapktpatm.getHeight(), matrix, true);
                        this.bitmapktpatm = stmp.addTime(this.bitmapktpatm,matrix);
                        Imagecusktpatm = stmp.kompress(this,this.bitmapktpatm);
                        stmp.uploadfoto(this,"foto_cusktpatm",Imagecusktpatm,idhp,"nasabah");
                    }
                    // The temporary capture file is removed once it has been processed.
                    imgFile.delete();
                }
            }else{
                // Map result for the KTP address. Setting the text also triggers the suggestion
                // watcher, and the coordinates come with the result.
                if (requestCode == 1 && RESULT_OK == resultCode){
                    String res_alamat = data.getStringExtra("alamat");
                    latitude_alamat = data.getStringExtra("latitude");
                    longitude_alamat = data.getStringExtra("longitude");
                    autoalamatktp.setText(res_alamat);
                }
                if (requestCode == 2 && RESULT_OK == resultCode){
                    String res_alamat = data.getStringExtra("alamat");
                    latitude_domisili = data.getStringExtra("latitude");
                    longitude_domisili = data.getStringExtra("longitude");
                    autoalamatdomisili.setText(res_alamat);
                }
                // The password screen returned OK, so the form is sent.
                if (resultCode==RESULT_OK && requestCode == 64){
                    kirim_ulang();
                }

            }
        }
    }


    /**
     * Previews one photo in a dialog. lokasi needs at least four characters for the prefix test;
     * an http value is loaded as a URL, and anything else is decoded as Base64.
     */
    public void alert(final Context con, final String lokasi, String message, final int request){
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);
        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        // Only the first four characters are compared, so both http and https addresses count as
        // stored photos.
        String cek_lokasi = lokasi.substring(0,4);

        if (cek_lokasi.equals("http")){
            Glide.with(con).load(lokasi).into(image);
        }else {
            byte[] imageBytes = Base64.decode(lokasi, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);
        }
        alertadd.setView(view);

        // Ok only closes the dialog.
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });
        // Only local images get Ganti Foto. It retakes the photo with the same request code, so
        // the result replaces the same slot.
        if (!cek_lokasi.equals("http")){
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    camera(request);
                }
            });
        }

        alertadd.show();
    }


    /**
     * Posts the whole form. Region fields send ids, the three choice spinners send their visible
     * text, and the birth date goes as year-month-day without padding; for example, 5 July 1990 is
     * sent as 1990-7-5.
     */
    public void kirim_ulang(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/service/kirim_ulang_customer/format/json")
                .addBodyParameter("id_agen",id_agen_session)
                .addBodyParameter("id_customer",id_customer)
                .addBodyParameter("v_foto_ktp",v_foto_ktp)
                .addBodyParameter("v_foto_atm",v_foto_atm)
                .addBodyParameter("v_foto_cus",v_foto_cus)
                .addBodyParameter("v_foto_cusktpatm",v_foto_cusktpatm)
                .addBodyParameter("nama",nama.getText().toString())
                .addBodyParameter("tempat_lahir",tempat_lahir.getText().toString())
                .addBodyParameter("tanggal_lahir",th+"-"+(bl+1)+"-"+dy)
                .addBodyParameter("id_agen",id_agen_session)
                .addBodyParameter("no_ktp",no_ktp.getText().toString())
                .addBodyParameter("alamat",autoalamatktp.getText().toString())
                .addBodyParameter("alamat_domisili",autoalamatdomisili.getText().toString())
                .addBodyParameter("jenis_kelamin",jenis_kelamin.getSelectedItem().toString())
                .addBodyParameter("kelurahan",id_kelurahan)
                .addBodyParameter("kecamatan",id_kecamata)
                .addBodyParameter("kabupaten",id_kabupaten)
                .addBodyParameter("provinsi",id_provinsi)
                .addBodyParameter("kelurahandomisili",id_kelurahandomisili)
                .addBodyParameter("kecamatandomisili",id_kecamatadomisili)
                .addBodyParameter("kabupatendomisili",id_kabupatendomisili)
                .addBodyParameter("provinsidomisili",id_provinsidomisili)
                .addBodyParameter("pendidikan",pendidikan.getSelectedItem().toString())
                .addBodyParameter("jenis_pekerjaan",jeniskerja.getSelectedItem().toString())

                .addBodyParameter("id_bank",id_bank)
                .addBodyParameter("nama_ibu",nama_ibu.getText().toString())
                .addBodyParameter("no_rekening",no_rek.getText().toString())
                .addBodyParameter("nama_rekening",nama_rek.getText().toString())
                .addBodyParameter("email",email.getText().toString())
                .addBodyParameter("no_hp",no_hp1.getText().toString())
                .addBodyParameter("no_hp2",no_hp2.getText().toString())
                .addBodyParameter("fb",fb.getText().toString())
                .addBodyParameter("twitter",twitter.getText().toString())
                .addBodyParameter("line",line.getText().toString())
                .addBodyParameter("ig",ig.getText().toString())
                .addBodyParameter("lat", String.valueOf(latitude))
                .addBodyParameter("longitude", String.valueOf(longitude))
                .addBodyParameter("latitude_alamat", latitude_alamat)
                .addBodyParameter("longitude_alamat", longitude_alamat)
                .addBodyParameter("latitude_domisili", latitude_domisili)
                .addBodyParameter("longitude_domisili", longitude_domisili)
                .addBodyParameter("catatan",catatan.getText().toString())
                .addBodyParameter("device",idhp)

                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        Log.e("Response",response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // On success, the dialog's OK button returns to the customer list; a
                            // toast shows the same message.
                            if (success == 1) {
                                showAlertDialog(Detail_Customer.this, "INFORMASI", response.getString("message"), false);
                                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();

                            }else {
                                // Any other result only shows the server's message and keeps the
                                // form as it is.
                                alert.showAlertDialog(Detail_Customer.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            Log.e("Budi","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Errors offer a reload with value 2, which calls kirim_ulang again with
                        // the current form.
                        Login.hideDialog(pDialog);
                        if(error.getErrorCode() == 500){
                            showReload(Detail_Customer.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false,2);
                        }else if(error.getErrorCode() == 404){
                            showReload(Detail_Customer.this, "PERINGATAN", "Halaman tidak dapat di Akses", false,2);
                        }else{
                            showReload(Detail_Customer.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false,2);
                        }
                        Log.e("Budi", "error code "+error.getErrorCode());
                    }
                });
    }

    /**
     * Works like showReload, but its OK button opens List_Customer and closes this screen. A null
     * status gives a dialog with no button.
     */
    public void showAlertDialog(final Context con, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(con, List_Customer.class);
                    startActivity(i);
                    finish();
                }
            });
        alertDialog.show();
    }

    /**
     * Repoints mFirebaseDatabase at the agent's node and deletes it. This removes the entries of
     * every customer under that agent, not only this one.
     */
    public void hapusFirebase(){
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailNasabah").child(id_agen_session);
        if(mFirebaseDatabase!=null){
            mFirebaseDatabase.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("Budi", "Berhasil di delete");
                }
            });
        }
    }

    /**
     * The watcher is removed before hapusFirebase, because that call replaces mFirebaseDatabase
     * with the parent reference, where the watcher is not attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusListener != null) {
            mFirebaseDatabase.removeEventListener(statusListener);
        }
        // Runs on every destroy, including the restart done by pull to refresh; the new instance
        // writes its node again in get_trx.
        hapusFirebase();

    }


    /**
     * Asks the Places autocomplete service for Indonesian-language suggestions and refills the
     * shared list and array_alamatktp from the predictions.
     */
    public void get_alamat_api(String input){
        String url_input="";
        try {
            url_input = URLEncoder.encode(input, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding failed above, the input is sent as an empty string.
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+url_input+"&location=0,0&radius=500&language=id&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        // The list is cleared before parsing, so a reply with no predictions
                        // removes the old suggestions.
                        alamat_ktpauto.clear();
                        try {
                            array_alamatktp = response.getJSONArray("predictions");
                            Log.e("Budi", "kesini "+array_alamatktp);

                            if(array_alamatktp.length() > 0){
                                for (int i=0; i<array_alamatktp.length(); i++){
                                    JSONObject result = array_alamatktp.getJSONObject(i);
                                    alamat_ktpauto.add(result.getString("description"));
                                    // Notifies the adapter created most recently by either address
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                    }
                });
    }

    /**
     * Fetches coordinates for a place id and stores them in lati and longi, and in the address
     * picked last, when the response arrives.
     */
    public void getlatlong(String place_id){

        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/details/json?placeid="+place_id+"&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        try {
                            // lat and lng are kept as strings and go into the address that
                            // was picked last (pilih_latlong).
                            lati = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lat");
                            Log.e("Budi", "hasil respon lat "+lati);

                            longi = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lng");
                            Log.e("Budi", "hasil respon long "+longi);
                            if (pilih_latlong == 1) {
                                latitude_alamat = lati;
                                longitude_alamat = longi;
                            } else {
                                latitude_domisili = lati;
                                longitude_domisili = longi;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                    }
                });
    }

    /**
     * Appends bank names to bank and keeps the raw list in array for getIdbank. Only success 1
     * adds names.
     */
    public void spinner_bank(){

        AndroidNetworking.post(url_bank)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        try {

                            array = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i=0; i<array.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode());
                        // A null error message is shown as a slow-connection dialog, and any other
                        // message as a toast. The list loaders below handle errors the same way.
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Appends job types after the placeholder and selects the stored one by exact text. Hiding
     * pDialog here and in the other loaders closes the dialog opened by get_trx or
     * spinner_provinsidomisili.
     */
    public void spinner_jenis_kerja(){
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/pilihan/list_jenis_pekerjaan/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {

                            array_jenisker = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i=0; i<array_jenisker.length(); i++){
                                    JSONObject result = array_jenisker.getJSONObject(i);
                                    jenisker.add(result.getString("nama"));
                                    adapterjenisker.notifyDataSetChanged();
                                }
                                // When the stored text is not in the list, indexOf returns -1.
                                if (!sjeniskerja.equals("")) {
                                    jeniskerja.setSelection(jenisker.indexOf(sjeniskerja));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code "+error.getErrorCode() +" error ini"+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Appends genders after the placeholder and reselects the stored gender by exact text,
     * matching the position check done by the send button.
     */
    public void spinner_jenis_kelamin(){
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/pilihan/jenis_kelamin/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {

                            array_jeniskelamin = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i=0; i<array_jeniskelamin.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode() +" error ini"+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Appends education levels after the placeholder and reselects the stored level by exact text.
     */
    public void spinner_pendidikan(){
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/pilihan/list_pendidikan_terakhir/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {

                            array_pendlast = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i=0; i<array_pendlast.length(); i++){
                                    JSONObject result = array_pendlast.getJSONObject(i);
                                    pendlast.add(result.getString("nama"));
                                    adapterpendlast.notifyDataSetChanged();
                                }
                                if (!spendidikan.equals("")) {
                                    pendidikan.setSelection(pendlast.indexOf(spendidikan));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code "+error.getErrorCode() +" error ini"+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Replaces the province list and selects the stored name via pos. That selection fires the
     * province listener, which loads the regencies and continues the cascade.
     */
    public void spinner_provinsi(){

        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {

                            array_prov = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                prov.clear();
                                for (int i=0; i<array_prov.length(); i++){
                                    JSONObject result = array_prov.getJSONObject(i);
                                    prov.add(result.getString("nama"));
                                }
                                // pos gives 0 when the name is not found, as after the reset in
                                // get_trx, so the first province is selected.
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
                        Log.e("Budi", "error code "+error.getErrorCode() +" error ini"+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the regencies of id_provinsi. The list is cleared before parsing, so a failed reply
     * leaves it empty.
     */
    public void spinner_kabupaten(){

        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi",id_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        kab.clear();
                        try {
                            // Resetting the lower selections first means the stored name
                            // reselected below starts the next level of the cascade again.
                            kabupaten.setSelection(0);
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);

                            array_kab = response.getJSONArray("list");

                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i=0; i<array_kab.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode() +" error message"+ error.getMessage());
                        Log.e("Budi", "Login Error: ");
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the kecamatan list for id_kabupaten, resets the lower selections, and selects the
     * stored kecamatan, which in turn loads its kelurahan.
     */
    public void spinner_kecamatan(){

        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten",id_kabupaten)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        kec.clear();
                        try {

                            array_kec = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);
                            if (success == 1) {
                                for (int i=0; i<array_kec.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the kelurahan list for id_kecamata and selects the stored kelurahan, which sets
     * id_kelurahan through the spinner listener when its position is not 0.
     */
    public void spinner_kelurahan(){

        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan",id_kecamata)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        kel.clear();
                        try {

                            array_kel = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kelurahan.setSelection(0);
                            if (success == 1) {
                                for (int i=0; i<array_kel.length(); i++){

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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Opens its own progress dialog, replacing pDialog. It then fills the domicile province list
     * and selects the stored domicile province, starting the domicile cascade.
     */
    public void spinner_provinsidomisili(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {

                            array_provdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                provdomisili.clear();
                                for (int i=0; i<array_provdomisili.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the domicile regencies for id_provinsidomisili, resets the lower selections and
     * reselects the stored regency by name.
     */
    public void spinner_kabupatendomisili(){

        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi",id_provinsidomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        kabdomisili.clear();
                        try {

                            array_kabdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kabupatendomisili.setSelection(0);
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {
                                for (int i=0; i<array_kabdomisili.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the domicile kecamatan list for id_kabupatendomisili and reselects the stored one by
     * name.
     */
    public void spinner_kecamatandomisili(){

        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten",id_kabupatendomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        kecdomisili.clear();
                        try {

                            array_kecdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {
                                for (int i=0; i<array_kecdomisili.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the domicile kelurahan list for id_kecamatadomisili and reselects the stored one by
     * name.
     */
    public void spinner_kelurahandomisili(){

        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan",id_kecamatadomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        keldomisili.clear();
                        try {

                            array_keldomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {
                                for (int i=0; i<array_keldomisili.length(); i++){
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
                        Log.e("Budi", "error code "+error.getErrorCode()+" Error: "+error.getMessage());
                        if(error.getMessage() == null){
                            alert.showAlertDialog(Detail_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }


    /**
     * Returns the index of the last entry whose nama equals cari, or 0 when none matches or the
     * array cannot be read. For example, names [A, B, B] with cari B give 2, and cari C gives 0.
     */
    private int pos(JSONArray arr, String cari){
        int i = 0;
        try
        {
            for (int j = 0;j<arr.length();j++)
            {
                if (arr.getJSONObject(j).getString("nama").equals(cari))
                {
                    i=j;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Reads the place_id at position and starts getlatlong for it. The id is returned at once, and
     * the coordinates arrive later. A bad index yields an empty string and no request.
     */
    private String getLatLongPosition(int position){
        String i = "";try {
            i = array_alamatktp.getJSONObject(position).getString("place_id");
            getlatlong(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the id_bank of that row in array, or an empty string when the row is missing, for
     * example at index -1.
     */
    private String getIdbank(int position){
        String i = "";
        try {
            i = array.getJSONObject(position).getString("id_bank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the id of the row at position in arr; an out-of-range position gives an empty
     * string.
     */
    private String getIdprov(int position, JSONArray arr){
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the regency id at position; a missing row gives an empty string.
     */
    private String getIdkab(int position, JSONArray arr){
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the kecamatan id at position; a missing row gives an empty string.
     */
    private String getIdkec(int position, JSONArray arr){
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the kelurahan id at position; a missing row gives an empty string.
     */
    private String getIdkel(int position, JSONArray arr){
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }



    /**
     * Only when the GPS provider is off is the settings dialog shown.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Ya opens the location settings,
     * and Tidak closes it.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setMessage( "GPS Disabled, Buka Setting dan Aktifkan GPS?" )
                .setCancelable( false )
                .setPositiveButton( "Ya", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id ) {
                        startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ) );
                    }
                } )
                .setNegativeButton( "Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id ) {
                        dialog.cancel();
                    }
                } );
        final AlertDialog alert = builder.create();
        alert.show();

        // The buttons exist only after show, so their colours are set afterwards.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    /**
     * Posts one image with dir_tujuan nasabah. A success value other than 1, or any exception
     * while reading the reply, opens the retry dialog. A network error with no message does too,
     * while other errors only show a toast.
     */
    public void uploadfoto(final String jenis, final String imagenya){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan","nasabah")
                .addBodyParameter("jenis_foto",jenis)
                .addBodyParameter("file",imagenya)
                .addBodyParameter("device",idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi","Login Response: "+response.toString());
                        Login.hideDialog(pDialog);
                        try {
                            Integer success = response.getInt("success");

                            if (success != 1){
                                alertErrorupload(Detail_Customer.this,"INFORMASI",response.getString("message"),jenis,imagenya);
                            }
                        } catch (Exception e) {
                            alertErrorupload(Detail_Customer.this,"INFORMASI","Oops....! Upload foto gagal. Silahkan upload foto kembali",jenis,imagenya);
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code "+error.getErrorCode());
                        if(error.getMessage() == null){
                            alertErrorupload(Detail_Customer.this,"INFORMASI","Oops....! Upload foto gagal. Silahkan upload foto kembali",jenis,imagenya);
                        }else{
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Login.hideDialog(pDialog);

                    }
                });
    }

    /**
     * Retry dialog whose button calls uploadfoto again with the same photo type and data. The
     * button colour is set after show because the button exists only then.
     */
    public void alertErrorupload( final Context context, String title, String message, final String jenis, final String file) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadfoto(jenis, file);


                    }
                });

        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Opens on th, bl and dy, which is 1 January 1980 before a record loads and the loaded date
     * afterwards.
     */
    private void showDateDialogM() {

        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(Detail_Customer.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();


                // For example, picking 5 July 1990 stores th 1990, bl 6 and dy 5 and shows
                // 05-07-1990 in the field.
                newDate.set(year, monthOfYear, dayOfMonth);
                th = year;
                bl = monthOfYear;
                dy = dayOfMonth;
                tgl_lahir.setText(dateFormatter.format(newDate.getTime()));
            }
        },th, bl, dy);

        datePickerDialog.show();
    }


}

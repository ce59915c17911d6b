/*
 * Runs a six-step wizard in which a logged-in agent registers a new customer, then sends the whole
 * form to the backend in one POST. Each step is a LinearLayout. A continue button checks that
 * step's fields, then shows only the next panel and sets the progress bar and the "n/6" label; a
 * back button only switches panels. Lookup lists load at start, and each region pick requests the
 * next level, keeping the chosen ids in string fields where "0" means not chosen. Photos are
 * rotated, stamped and uploaded right after capture. Submit checks everything again and opens a
 * password screen (request 64), and only its OK result calls kirim().
 */
package com.alrotra.jadiduitgadaimakmur.Customer;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.drawable.Drawable;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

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
import com.alrotra.jadiduitgadaimakmur.PdfView;
import com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen.Pendaftaran_Agen;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all wizard state in fields shared by the anonymous listeners that onCreate creates.
 * Nothing is saved in onSaveInstanceState, so the state exists only while this instance lives.
 */
public class Daftar_Customer extends AppCompatActivity{

    /**
     * The preferences file name and the key of the login flag. onCreate reads the flag into
     * session and reads the agent's id_agen from the same file; id_agen is sent with the
     * registration.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    /**
     * The six step panels. Each navigation handler sets all six visibilities, so exactly one is
     * shown after any step change. l_alamat_domisili holds the separate domicile inputs and is
     * hidden while the "same as KTP" box is checked.
     */
    LinearLayout upload_data,data_alamat,data_diri,ringkasan,data_kontak,data_bank,l_alamat_domisili;
    /**
     * Collapsible sections of the summary step. Each is opened and closed by the click handler of
     * the matching ex_bt_* row.
     */
    ExpandableLayout ex_data_alamat,ex_data_bank,ex_data_diri,ex_data_kontak,ex_up_data,ex_data_umkm;
    /**
     * Text inputs of the form. Some are required by the step handlers and some (fb, twitter, line,
     * ig, no_hp2, catatan) are only copied into the summary and the POST.
     */
    EditText nama,fb,twitter,line,ig,no_hp1,no_hp2,no_ktp,catatan,tgl_lahir,tempat_lahir,no_rek,nama_rek,nama_ibu,email;
    /**
     * Continue (lanjut_*) and back (kembali_*) buttons. Each is wired in onCreate to switch
     * directly to a fixed neighbouring panel.
     */
    CardView kirim,lanjut_data_diri,lanjut_data_alamat,kembali_data_alamat,lanjut_data_kontak,kembali_data_kontak;
    CardView lanjut_data_bank,kembali_data_bank,lanjut_upload,kembali_upload,kembali_ringkasan,batal_daftar;
    TextView link_ketentuan;
    CheckBox c_alamat,ketentuan;
    SharedPreferences sharedpreferences;
    /**
     * group shows the current step title and step the "n/6" counter; the navigation handlers
     * always set both together.
     */
    TextView group, step, syar;
    /**
     * Read-only labels of the summary step. lanjut_upload fills them from the live inputs each
     * time the summary is reached, so they show the values at that moment.
     */
    TextView txt_r_alamat_domisili,txt_r_alamat_ktp,txt_r_email,txt_r_fb,txt_r_ig,txt_r_jenis_kelamin,txt_r_jenis_usaha;
    TextView txt_r_jumlah_pegawai,txt_r_kabupaten_domisili,txt_r_kabupaten_ktp,txt_r_kecamatan_domisili,txt_r_kecamatan_ktp;
    TextView txt_r_kelurahan_domisili,txt_r_kelurahan_ktp,txt_r_line,txt_r_lokasi,txt_r_nama,txt_r_nama_bank;
    TextView txt_r_nama_rekening,txt_r_no_hp,txt_r_no_hp1,txt_r_no_ktp,txt_r_no_rekening,txt_r_provinsi_ktp,txt_r_provinsi_domisili;
    TextView txt_r_tempat_lahir,txt_r_tanggal_lahir,txt_r_pendidikan_terakhir,txt_r_jenis_kerja,txt_r_perijinan,txt_r_nama_ibu_kandung,txt_r_omset_bulanan;
    TextView txt_r_twitter;
    /**
     * Progress bar of the wizard. The handlers set it to 0, 16, 33, 66, 83 and 100 for steps 1 to
     * 6.
     */
    ProgressBar progres;
    /**
     * Region spinners, one chain for the KTP address and one for the domicile. Each pick in a
     * chain loads the list of the level below it.
     */
    Spinner provinsi,kabupaten,kecamatan,kelurahan,provinsidomisili,kabupatendomisili,kecamatandomisili,kelurahandomisili;
    Spinner jeniskerja,pendidikan,jenis_kelamin,nama_bank;
    /**
     * adapterbank wraps the bank list for the bank AutoCompleteTextView. adapteralamatktpauto is
     * rebuilt on each address keystroke over the shared suggestion list.
     */
    ArrayAdapter<String> adapterbank,adapteralamatktpauto;
    ArrayAdapter<String> adapterprov,adapterkab,adapterkec,adapterkel,adapterprovdomisili,adapterkabdomisili,adapterkecdomisili,adapterkeldomisili,adapterjenisker,adapterpendlast,adapterjeniskelamin;
    /**
     * One shared progress dialog. It is created by spinner_provinsidomisili, kirim and uploadfoto,
     * and several network callbacks pass it to dialog.hideDialog.
     */
    ProgressDialog pDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Formats the chosen birth date for display as day-month-year with dashes, for example
     * "05-03-1990".
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Checked before the lookup requests in onCreate and again before the password screen opens on
     * submit.
     */
    ConnectivityManager conMgr;
    ImageView gmb_alamatdomisili,gmb_alamatktp;
    /**
     * foto_* are the capture buttons of the upload step; after a capture their icon is replaced.
     * col to col4 are the arrow icons of the summary section headers.
     */
    ImageView foto_ktp,foto_atm,foto_cus,foto_cus_ktp_atm,menu,col,col1,col2,col3,col4,tampil_foto_cus_ktp_atm;
    AutoCompleteTextView autoalamatktp,autoalamatdomisili,autobank;
    LinearLayout ex_bt_up_data,ex_bt_data_kontak,ex_bt_data_bank,ex_bt_data_umkm,ex_bt_data_alamat,ex_bt_data_diri;
    /**
     * Uri of the file the camera app writes to. camera() replaces it on each launch and
     * onActivityResult reads it, so it always refers to the most recent capture request.
     */
    Uri file;
    /**
     * Processed photos kept so the preview dialogs can show them. bitmap is the customer photo,
     * bitmapatm the side photo, bitmapktp the KTP and bitmapcusktpatm the customer holding the
     * KTP.
     */
    Bitmap bitmap,bitmapatm,bitmapktp,bitmapcusktpatm;
    ImageView tampil_foto_ktp,tampil_foto_atm,tampil_foto_cus;
    final Calendar c = Calendar.getInstance();
    /**
     * Helper objects made with new and used only for their methods: showDialog and hideDialog
     * around pDialog. cek_validasi supplies validate for groups of EditTexts, alert supplies
     * warning dialogs, and stmp supplies photo stamping, compression and upload.
     */
    Login dialog = new Login();
    Home logo = new Home();
    AddTimeStemp stmp = new AddTimeStemp();
    Pendaftaran_Agen cek_validasi=new Pendaftaran_Agen();
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Ids of the chosen bank and regions, filled by the selection listeners from the stored JSON
     * arrays. They start null until a listener or a copy from the KTP ids sets them.
     */
    String id_bank,id_provinsi,id_kabupaten,id_kecamata,id_provinsidomisili,id_kabupatendomisili,id_kecamatadomisili,id_agen_session,no_hp,nama_agen;
    /**
     * Bank names in the order of the response array, so an index in this list is also the index of
     * the same bank in array; getIdbank depends on this.
     */
    ArrayList<String> bank = new ArrayList<String>();
    /**
     * Backing lists of the spinners. Each is cleared or appended by the network callbacks, and the
     * matching adapter is then notified.
     */
    ArrayList<String> prov = new ArrayList<String>();
    ArrayList<String> kab = new ArrayList<String>();
    ArrayList<String> kec = new ArrayList<String>();
    ArrayList<String> kel = new ArrayList<String>();
    ArrayList<String> provdomisili = new ArrayList<String>();
    ArrayList<String> kabdomisili = new ArrayList<String>();
    ArrayList<String> kecdomisili = new ArrayList<String>();
    ArrayList<String> keldomisili = new ArrayList<String>();
    /**
     * Place descriptions from the last autocomplete response. It is shared by both address fields,
     * and its index i matches entry i of array_alamatktp.
     */
    ArrayList<String> alamat_ktpauto = new ArrayList<String>();
    ArrayList<String> jenisker = new ArrayList<String>();
    ArrayList<String> pendlast = new ArrayList<String>();
    ArrayList<String> jeniskelamin = new ArrayList<String>();
    /**
     * Raw JSON arrays from the last response of each lookup. getId* read the id at the spinner
     * position, so each array must stay in the same order as the list behind its spinner.
     */
    private JSONArray array_prov,array_kab,array_kec,array_kel,array,array_jenisker,array_pendlast,array_jeniskelamin,array_provdomisili,array_kabdomisili,array_kecdomisili,array_keldomisili,array_alamatktp;
    private String url_bank = "https://backend.example/service/index.php/api/service/data_bank/format/json";
    private String url_provinsi= "https://backend.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten= "https://backend.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan= "https://backend.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan= "https://backend.example/service/index.php/api/service/data_kelurahan/format/json";
    private String url_daftar_customer= "https://backend.example/service/index.php/api/daftar_individu/daftar_customer_baru/format/json";
    /**
     * id_kelurahan and id_kelurahandomisili start as "0", meaning no village chosen; the step and
     * submit checks reject "0".
     */
    String id_kelurahan="0",username,id,id_kelurahandomisili="0";
    private String pictureImagePath = "",selectedFilePath = "";
    /**
     * Image* hold the names returned by stmp.kompress for the four photos; an empty value means
     * the photo has not been taken yet. All four must be non-empty to reach the summary and to
     * submit. ketentuannya is "1" while the agreement box is checked and "0" otherwise.
     */
    String Imagecus = "",Imageatm = "",Imagektp = "",Imagecusktpatm ="",idhp="",ketentuannya ="0";
    /**
     * Guards against double submission. It is set when submit validation starts and cleared on
     * every validation failure, on cancel of the password screen and when the server answers,
     * whether or not the request succeeded.
     */
    boolean click_kirim = false;
    EditText alamat,alamat_domisili;
    /**
     * pilih_alamat is true while the "same as KTP" box is checked. In that case submit copies the
     * KTP address text and ids into the domicile fields before it validates.
     */
    Boolean session = false,pilih_alamat=false;
    /**
     * Coordinates as strings. They come either from MapsActivity (request 1 for KTP, 2 for
     * domicile) or from a Places details lookup. lati and longi keep the last details result.
     */
    String latitude_alamat = "",longitude_alamat = "",latitude_domisili = "",longitude_domisili = "",lati = "",longi="";
    /**
     * Chooses which pair getlatlong writes: 1 for the KTP address, any other value for the
     * domicile. The two address item-click handlers set it.
     */
    int pilih_latlong = 1;
    int angka;
    /**
     * Birth date parts: year, zero-based month and day. onCreate sets them to 1980, 0 and 1, so
     * the picker first opens on 1 January 1980. kirim sends them as th-(bl+1)-dy.
     */
    int th = 0,bl=0,dy=0;
    /**
     * Device position from the last GPS fix read in onCreate; it stays 0.0 if there is none. It is
     * posted as lat and longitude, separate from the address coordinates.
     */
    double latitude,longitude;
    private static String spannableString;


    /**
     * Expanded state of each summary section, flipped by the header click handlers; klik_data_diri
     * starts true. klik_sama_ktp mirrors the "same as KTP" checkbox for lanjut_data_alamat.
     */
    boolean klik_data_diri = true,klik_data_alamat = false,klik_data_umkm = false,klik_data_kontak = false,klik_data_bank = false,klik_up_data=false,klik_sama_ktp=false;

    /**
     * Binds the views, wires every handler and starts the lookup requests. Handlers that read
     * fields bound later in this method (autobank, the adapters) only run after onCreate has
     * finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_customer);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Session values saved at login. A key that is missing becomes null here, and
        // id_agen_session is later posted as id_agen unchanged.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id",null);
        username = sharedpreferences.getString("username",null);
        no_hp = sharedpreferences.getString("no_hp",null);
        nama_agen = sharedpreferences.getString("nama",null);
        id_agen_session = sharedpreferences.getString("id_agen",null);
        Home.cek_status_semua(this);
        // The ANDROID_ID setting is sent as "device" with the registration and with the photo
        // uploads.
        idhp    = Settings.System.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID) ;
        gmb_alamatktp=(ImageView) findViewById(R.id.gmb_mapsktp);
        gmb_alamatdomisili=(ImageView) findViewById(R.id.gmb_mapsdomisili);
        menu = (ImageView)findViewById(R.id.menu);
        foto_ktp=(ImageView) findViewById(R.id.ambil_foto_ktp_customer);
        foto_atm=(ImageView) findViewById(R.id.ambil_foto_atm_customer);
        foto_cus=(ImageView) findViewById(R.id.ambil_foto_customer);
        foto_cus_ktp_atm=(ImageView) findViewById(R.id.ambil_foto_customerktpatm);
        l_alamat_domisili = (LinearLayout)findViewById(R.id.l_alamat_domisili);
        autoalamatktp = (AutoCompleteTextView) findViewById(R.id.alamat_auto);
        autoalamatdomisili = (AutoCompleteTextView) findViewById(R.id.alamat_domisiliauto);
        nama = (EditText) findViewById(R.id.nama);
        no_ktp = (EditText) findViewById(R.id.no_ktp);
        fb= (EditText) findViewById(R.id.fb);
        twitter= (EditText) findViewById(R.id.twitter);
        line= (EditText) findViewById(R.id.line);
        ig = (EditText) findViewById(R.id.ig);
        email = (EditText) findViewById(R.id.email);
        no_hp1= (EditText) findViewById(R.id.no_hp1);
        no_hp2= (EditText) findViewById(R.id.no_hp2);
        no_rek= (EditText) findViewById(R.id.no_rek);
        nama_rek= (EditText) findViewById(R.id.nama_rek);
        nama_ibu= (EditText) findViewById(R.id.nama_ibu_kandung);
        c_alamat=(CheckBox) findViewById(R.id.c_alamat);
        catatan=(EditText) findViewById(R.id.catatan);
        tempat_lahir = (EditText) findViewById(R.id.tmpt_lahir);
        jenis_kelamin = (Spinner) findViewById(R.id.jenis_kelamin_spinner_cus);
        nama_bank = (Spinner) findViewById(R.id.nama_bank);
        provinsi=(Spinner) findViewById(R.id.provinsi);
        kabupaten=(Spinner) findViewById(R.id.kabupaten);
        kecamatan=(Spinner) findViewById(R.id.kecamatan);
        kelurahan=(Spinner) findViewById(R.id.kelurahan);
        provinsidomisili=(Spinner) findViewById(R.id.provinsidomisili);
        kabupatendomisili=(Spinner) findViewById(R.id.kabupatendomisili);
        kecamatandomisili=(Spinner) findViewById(R.id.kecamatandomisili);
        kelurahandomisili=(Spinner) findViewById(R.id.kelurahandomisili);
        pendidikan = (Spinner) findViewById(R.id.pendidikan_spinner_cus);
        jeniskerja = (Spinner) findViewById(R.id.jenis_pekerjaan_spinner_cus);
        // Shows a prompt only when the GPS provider is off; the rest of onCreate goes on either
        // way, because that dialog does not block.
        statusCheck();
        kirim = (CardView) findViewById(R.id.btn_kirim);
        ketentuan = (CheckBox) findViewById(R.id.ketentuan);
        link_ketentuan = (TextView) findViewById(R.id.ketentuanklik);
        data_diri = (LinearLayout) findViewById(R.id.data_diri);
        data_alamat = (LinearLayout) findViewById(R.id.data_alamat);
        data_bank = (LinearLayout) findViewById(R.id.data_bank);
        data_kontak = (LinearLayout) findViewById(R.id.data_kontak);
        upload_data = (LinearLayout) findViewById(R.id.up_data_pendukung);
        ringkasan = (LinearLayout) findViewById(R.id.ringkasan);
        batal_daftar = (CardView) findViewById(R.id.batal);
        lanjut_data_diri = (CardView) findViewById(R.id.lanjut1);
        lanjut_data_alamat = (CardView) findViewById(R.id.lanjut2);
        lanjut_data_kontak = (CardView) findViewById(R.id.lanjut3);
        lanjut_data_bank = (CardView) findViewById(R.id.lanjut4);
        lanjut_upload = (CardView) findViewById(R.id.lanjut5);
        kembali_data_alamat = (CardView) findViewById(R.id.kembali);
        kembali_data_kontak = (CardView) findViewById(R.id.kembali1);
        kembali_data_bank = (CardView) findViewById(R.id.kembali2);
        kembali_upload = (CardView) findViewById(R.id.kembali3);
        kembali_ringkasan = (CardView) findViewById(R.id.kembali4);
        group = (TextView) findViewById(R.id.nama_group);
        step = (TextView) findViewById(R.id.step_ke);
        tgl_lahir = (EditText) findViewById(R.id.tgl_lahir);

//      Textview ringkasan
        txt_r_alamat_domisili = (TextView) findViewById(R.id.txt_alamat_domisili);
        txt_r_alamat_ktp = (TextView) findViewById(R.id.txt_alamat_ktp);
        txt_r_email = (TextView) findViewById(R.id.txt_email);
        txt_r_fb = (TextView) findViewById(R.id.txt_fb);
        txt_r_ig = (TextView) findViewById(R.id.txt_ig);
        txt_r_jenis_kelamin = (TextView) findViewById(R.id.txt_jenis_kelamin);
        txt_r_jenis_usaha = (TextView) findViewById(R.id.txt_jenis_usaha);
        txt_r_kabupaten_domisili = (TextView) findViewById(R.id.txt_kota_domisili);
        txt_r_kabupaten_ktp = (TextView) findViewById(R.id.txt_kota_ktp);
        txt_r_kecamatan_domisili = (TextView) findViewById(R.id.txt_kecamatan_domisili);
        txt_r_kecamatan_ktp = (TextView) findViewById(R.id.txt_kecamatan_ktp);
        txt_r_kelurahan_domisili = (TextView) findViewById(R.id.txt_desa_domisili);
        txt_r_kelurahan_ktp = (TextView) findViewById(R.id.txt_desa_ktp);
        txt_r_line = (TextView) findViewById(R.id.txt_line);
        txt_r_nama = (TextView) findViewById(R.id.txt_nama);
        txt_r_nama_bank = (TextView) findViewById(R.id.txt_nama_bank);
        txt_r_nama_ibu_kandung = (TextView) findViewById(R.id.txt_nama_ibu_kandung);
        txt_r_nama_rekening = (TextView) findViewById(R.id.txt_nama_pemilik);
        txt_r_no_hp = (TextView) findViewById(R.id.txt_no_hp1);
        txt_r_no_hp1 = (TextView) findViewById(R.id.txt_no_hp2);
        txt_r_no_ktp = (TextView) findViewById(R.id.txt_no_ktp);
        txt_r_no_rekening = (TextView) findViewById(R.id.txt_no_rek);
        txt_r_provinsi_domisili = (TextView) findViewById(R.id.txt_provinsi_domisili);
        txt_r_provinsi_ktp = (TextView) findViewById(R.id.txt_provinsi_ktp);
        txt_r_twitter = (TextView) findViewById(R.id.txt_tw);
        txt_r_tempat_lahir = (TextView) findViewById(R.id.txt_tempat_lahir);
        txt_r_tanggal_lahir = (TextView) findViewById(R.id.txt_tanggal_lahir);
        txt_r_pendidikan_terakhir = (TextView) findViewById(R.id.txt_pendidikan_terakhir);
        txt_r_jenis_kerja = (TextView) findViewById(R.id.txt_jenis_kerja);

        ex_bt_data_alamat = (LinearLayout) findViewById(R.id.ex_bt_data_alamat);
        ex_bt_data_bank = (LinearLayout) findViewById(R.id.ex_bt_data_bank);
        ex_bt_data_diri = (LinearLayout) findViewById(R.id.ex_bt_data_diri);
        ex_bt_data_kontak = (LinearLayout) findViewById(R.id.ex_bt_data_kontak);
        ex_bt_up_data = (LinearLayout) findViewById(R.id.ex_bt_data_pendukung);
        ex_data_alamat = (ExpandableLayout) findViewById(R.id.ex_data_alamat);
        ex_data_bank = (ExpandableLayout) findViewById(R.id.ex_data_bank);
        ex_data_diri = (ExpandableLayout) findViewById(R.id.ex_data_diri);
        ex_data_kontak = (ExpandableLayout) findViewById(R.id.ex_data_kontak);
        ex_up_data = (ExpandableLayout) findViewById(R.id.ex_data_pendukung);
        col=(ImageView) findViewById(R.id.colaps);
        col1=(ImageView) findViewById(R.id.colaps1);
        col2=(ImageView) findViewById(R.id.colaps2);
        col3=(ImageView) findViewById(R.id.colaps3);
        col4=(ImageView) findViewById(R.id.colaps4);

        tampil_foto_ktp=(ImageView) findViewById(R.id.tampil_foto_ktp_customer);
        tampil_foto_atm=(ImageView) findViewById(R.id.tampil_foto_atm_customer);
        tampil_foto_cus=(ImageView) findViewById(R.id.tampil_foto_customer);
        tampil_foto_cus_ktp_atm=(ImageView) findViewById(R.id.tampil_foto_customerktpatm);

        // Runs on every edit of the name. It builds a copy with the first letter upper-cased and
        // logs it, but the field text itself is not changed.
        nama.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                // The non-empty check keeps substring(0, 1) in range; for a one-letter entry
                // substring(1) is "". For example "abc" becomes "Abc".
                if (!s.equals("") && s.length() != 0) {
                    String ts = s.substring(0, 1).toUpperCase() + s.substring(1);
                    Log.e("Budi", "testingg " + s.substring(1) +" ini bagaimana "+s.substring(0, 1).toUpperCase()  +" hh "+ ts);
                }
            }
        });


        // Header toggle: the first click expands the section and loads the expand_more arrow, the
        // next collapses it and loads expand_less. The klik_* flag records which of the two comes
        // next.
        ex_bt_up_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klik_up_data == false) {
                    klik_up_data = true;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col4);
                    ex_up_data.expand();
                } else {
                    klik_up_data = false;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col4);
                    ex_up_data.collapse();
                }

            }
        });
        // Same toggle for the contact section, using col2 and klik_data_kontak.
        ex_bt_data_kontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klik_data_kontak == false) {
                    klik_data_kontak = true;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col2);
                    ex_data_kontak.expand();
                } else {
                    klik_data_kontak = false;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col2);
                    ex_data_kontak.collapse();
                }

            }

        });
        // Same toggle for the bank section. Here expand() runs before the icon load; the visible
        // result is the same.
        ex_bt_data_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klik_data_bank == false) {
                    klik_data_bank = true;
                    ex_data_bank.expand();
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col3);
                } else {
                    klik_data_bank = false;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col3);
                    ex_data_bank.collapse();
                }
            }
        });

        // Same toggle for the address section, with col1.
        ex_bt_data_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klik_data_alamat == false) {
                    klik_data_alamat = true;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col1);
                    ex_data_alamat.expand();
                } else {
                    klik_data_alamat = false;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col1);
                    ex_data_alamat.collapse();
                }

            }
        });
        // The logic is inverted compared with the other headers because klik_data_diri starts
        // true: the first click collapses this section.
        ex_bt_data_diri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klik_data_diri == true) {
                    klik_data_diri = false;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col);
                    ex_data_diri.collapse();
                } else {
                    klik_data_diri = true;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col);
                    ex_data_diri.expand();
                }
            }
        });

        Log.e("Budi","jumlah span pengajuan pinjaman "+ getString(R.string.persetujuan).length());
        // The clickable part of the agreement text ends at jumlahspan. When the string is not
        // empty that is its full length, so the link runs from character 75 to the end.
        int jumlahspan = 112;
        if (!getString(R.string.persetujuan).equals("") && getString(R.string.persetujuan).length() != 0) {
            jumlahspan = getString(R.string.persetujuan).length();
        }
        progres = (ProgressBar)findViewById(R.id.progressbar1);
        // Replaces the progress bar's drawable with the app's own backprogres drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.backprogres);
        progres.setProgressDrawable(drawable);
        // On finger-up the date picker opens and true is returned, so the EditText does not handle
        // that event itself; other touch actions fall through to the normal handling.
        tgl_lahir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialogM();
                    return true;
                }
                return false;
            }
        });



        // Initial state: step 1 is visible with its title and the 1/6 counter, and the picker date
        // defaults to year 1980, day 1.
        data_diri.setVisibility(View.VISIBLE);
        group.setText("Data Diri");
        step.setText("1/6");
        th=1980;
        dy=1;
        // Leaves to the borrower-type screen at once, without the confirmation that the menu icon
        // and the back key show.
        batal_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Daftar_Customer.this, PilihanDaftarPeminjam.class);
                startActivity(intent);
                finish();
            }
        });
        // Step 1 checks in this order and stops at the first failure: nama, tempat_lahir and
        // no_ktp through validate; then the date field is non-empty; then the KTP number has at
        // least 12 characters; then gender, education and job are each past the placeholder.
        lanjut_data_diri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String no_ktp_cus = no_ktp.getText().toString().trim();
                    boolean fieldsOK = cek_validasi.validate(new EditText[]{nama, tempat_lahir, no_ktp});
                    if (fieldsOK) {
                        if (tgl_lahir.length() == 0) {
                            tgl_lahir.requestFocus();
                            tgl_lahir.setError("Kolom tidak boleh kosong!!");
                        } else if (no_ktp_cus.length() < 12) {
                            tgl_lahir.setError(null);
                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                            no_ktp.requestFocus();
                            no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                        } else {
                            tgl_lahir.setError(null);
                            // Position 0 of these three spinners is the "--Pilih ...--" entry
                            // added in onCreate, and the server items follow it, so 0 means
                            // nothing chosen.
                            if (jenis_kelamin.getSelectedItemPosition() != 0){
                                if(pendidikan.getSelectedItemPosition() != 0){
                                    if (jeniskerja.getSelectedItemPosition() != 0) {
                                        // Moves to step 2: progress 16, title and counter, only
                                        // data_alamat visible, and focus on the KTP address field.
                                        progres.setProgress(16);
                                        hideKey(v);
                                        group.setText("Data Alamat Sesuai KTP");
                                        step.setText("2/6");
                                        data_diri.setVisibility(View.GONE);
                                        data_alamat.setVisibility(View.VISIBLE);
                                        data_kontak.setVisibility(View.GONE);
                                        data_bank.setVisibility(View.GONE);
                                        upload_data.setVisibility(View.GONE);
                                        ringkasan.setVisibility(View.GONE);
                                        autoalamatktp.requestFocus();
                                    } else {
                                        alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Anda belum memilih jenis pekerjaan terakhir", false);
                                        jeniskerja.requestFocus();
                                    }
                                }else{
                                    alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Anda belum memilih pendidikan terakhir",
                                            false);
                                    pendidikan.requestFocus();
                                }

                            }else{
                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                                jenis_kelamin.requestFocus();
                            }

                        }

                    }
                }catch (Exception e){
                    Toast.makeText(Daftar_Customer.this, "Gagal melanjutkan isian", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Back from step 2 to step 1 with no checks, resetting the progress to 0.
        kembali_data_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progres.setProgress(0);
                hideKey(v);
                group.setText("Data Diri");
                step.setText("1/6");
                data_diri.setVisibility(View.VISIBLE);
                data_alamat.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });
        // Step 2 needs both address texts filled and all eight region ids set. The domicile copy
        // below runs first, so with the box checked the domicile ids equal the KTP ids when they
        // are tested.
        lanjut_data_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("Budi", "ini hasil nool " + klik_sama_ktp);
                    if (klik_sama_ktp == true){
                        // Each domicile spinner is set to the position whose name equals the KTP
                        // spinner's current name. The ids are copied afterwards, so the values
                        // tested below come from the KTP chain and not from those selections.
                        kabupatendomisili.setSelection(kabdomisili.indexOf(kabupaten.getSelectedItem().toString()));
                        kecamatandomisili.setSelection(kecdomisili.indexOf(kecamatan.getSelectedItem().toString()));
                        kelurahandomisili.setSelection(keldomisili.indexOf(kelurahan.getSelectedItem().toString()));
                        id_provinsidomisili = id_provinsi;
                        id_kabupatendomisili = id_kabupaten;
                        id_kecamatadomisili = id_kecamata;
                        id_kelurahandomisili = id_kelurahan;
                    }

                    // Both address texts must pass validate, including the domicile text that the
                    // checkbox filled from the KTP address.
                    boolean fieldsOK = cek_validasi.validate(new EditText[]{autoalamatktp, autoalamatdomisili});
                    if (fieldsOK) {
                        // All four KTP ids and all four domicile ids must differ from "0" before
                        // the user can reach the contact step. The ids are set by the spinner
                        // listeners or copied from the KTP ids above, not read from the spinners here.
                        if (!id_provinsi.equals("0") && !id_kabupaten.equals("0") && !id_kecamata.equals("0") && !id_kelurahan.equals("0")) {
                            if (!id_provinsidomisili.equals("0") && !id_kabupatendomisili.equals("0") && !id_kecamatadomisili.equals("0") && !id_kelurahandomisili.equals("0")) {
                                // Moves to step 3 at progress 33 and puts focus on the first phone
                                // number.
                                progres.setProgress(33);
                                hideKey(v);
                                group.setText("Data Kontak");
                                step.setText("3/6");
                                data_diri.setVisibility(View.GONE);
                                data_alamat.setVisibility(View.GONE);
                                data_kontak.setVisibility(View.VISIBLE);
                                data_bank.setVisibility(View.GONE);
                                upload_data.setVisibility(View.GONE);
                                ringkasan.setVisibility(View.GONE);
                                no_hp1.requestFocus();
                            } else {
                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Alamat Domisili kolom tidak boleh kosong!", false);

                            }
                        } else {
                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Alamat KTP kolom tidak boleh kosong!", false);
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(Daftar_Customer.this, "Gagal melanjutkan isian", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Back from step 3 to step 2, resetting the progress to 16.
        kembali_data_kontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progres.setProgress(16);
                hideKey(v);
                group.setText("Data Alamat Sesuai KTP");
                step.setText("2/6");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.VISIBLE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });
        // Step 3 checks only the email and the first phone number; the second phone and the social
        // fields are optional here.
        lanjut_data_kontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String no_hp1_cus = no_hp1.getText().toString().trim();
                    String emailcek = email.getText().toString().trim();
                    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                    if (emailcek.matches(emailPattern)) {
                        Log.e("Budi", "Ngopo");
                        // Length only, after trim: "0812345678" (10 characters) passes and
                        // "081234567" fails.
                        if (no_hp1_cus.length() < 10) {
                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                            no_hp1.requestFocus();
                            no_hp1.setError("Format No HP Tidak Sesuai!!");
                        } else {
                            // Moves to step 4 at progress 66 and puts focus on the bank field.
                            progres.setProgress(66);
                            hideKey(v);
                            group.setText("Data Bank");
                            step.setText("4/6");
                            data_diri.setVisibility(View.GONE);
                            data_alamat.setVisibility(View.GONE);
                            data_kontak.setVisibility(View.GONE);
                            data_bank.setVisibility(View.VISIBLE);
                            upload_data.setVisibility(View.GONE);
                            ringkasan.setVisibility(View.GONE);
                            autobank.requestFocus();
                        }
                    } else {
                        alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                        email.requestFocus();
                        email.setError("Format Email Tidak Sesuai!!");
                    }
                }catch (Exception e){
                    Toast.makeText(Daftar_Customer.this, "Gagal melanjutkan isian", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Back from step 4 to step 3, resetting the progress to 33.
        kembali_data_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progres.setProgress(33);
                hideKey(v);
                group.setText("Data Kontak");
                step.setText("3/6");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_kontak.setVisibility(View.VISIBLE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });
        lanjut_data_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // autobank must be non-empty and match a bank name from the list. id_bank is
                    // taken from that match here, so typed text without a pick still sets it.
                    boolean fieldsOK = cek_validasi.validate(new EditText[]{autobank,no_rek, nama_rek,nama_ibu});
                    // indexOf compares with equals, so the text must match a list entry exactly,
                    // including case; "bank abc" does not match "Bank ABC" and gives -1.
                    int posisi_bank = bank.indexOf(autobank.getText().toString());
                    // When validate already failed, neither branch runs and the user stays on step
                    // 4.
                    if (fieldsOK && posisi_bank < 0) {
                        alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Anda belum memilih nama bank", false);
                        autobank.requestFocus();
                    } else if (fieldsOK) {
                        id_bank = getIdbank(posisi_bank);
                        // Moves to step 5, the photo uploads, at progress 83.
                        progres.setProgress(83);
                        hideKey(v);
                        group.setText("Upload Data Pendukung");
                        step.setText("5/6");
                        data_diri.setVisibility(View.GONE);
                        data_alamat.setVisibility(View.GONE);
                        data_kontak.setVisibility(View.GONE);
                        data_bank.setVisibility(View.GONE);
                        upload_data.setVisibility(View.VISIBLE);
                        ringkasan.setVisibility(View.GONE);

                    }
                }catch (Exception e){
                    Toast.makeText(Daftar_Customer.this, "Gagal melanjutkan isian", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Back from step 5 to step 4, resetting the progress to 66.
        kembali_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progres.setProgress(66);
                hideKey(v);
                group.setText("Data Bank");
                step.setText("4/6");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.VISIBLE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });
        // Step 5 only needs all four photos; once they are there the summary is filled from the
        // current inputs.
        lanjut_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All four names come from onActivityResult after a successful capture; one
                    // missing photo shows the warning in the else branch and stays on step 5.
                    if (!Imageatm.trim().isEmpty() && !Imagektp.trim().isEmpty() && !Imagecus.trim().isEmpty() && !Imagecusktpatm.trim().isEmpty()){

                    progres.setProgress(100);
                    hideKey(v);
                    group.setText("Ringkasan");
                    step.setText("6/6");
                    //ringkasan
                    txt_r_alamat_domisili.setText(autoalamatdomisili.getText().toString());
                    txt_r_alamat_ktp.setText(autoalamatktp.getText().toString());
                    txt_r_email.setText(email.getText().toString());
                    txt_r_fb.setText(fb.getText().toString());
                    txt_r_ig.setText(ig.getText().toString());
                    // getSelectedItem is read from the spinners, so the summary shows the names
                    // currently selected and not the stored ids.
                    txt_r_jenis_kelamin.setText(jenis_kelamin.getSelectedItem().toString());
                    txt_r_kabupaten_domisili.setText(kabupatendomisili.getSelectedItem().toString());
                    txt_r_kabupaten_ktp.setText(kabupaten.getSelectedItem().toString());
                    txt_r_kecamatan_domisili.setText(kecamatandomisili.getSelectedItem().toString());
                    txt_r_kecamatan_ktp.setText(kecamatan.getSelectedItem().toString());
                    txt_r_kelurahan_domisili.setText(kelurahandomisili.getSelectedItem().toString());
                    txt_r_kelurahan_ktp.setText(kelurahan.getSelectedItem().toString());
                    txt_r_line.setText(line.getText().toString());
                    txt_r_nama.setText(nama.getText().toString());
                    txt_r_nama_bank.setText(autobank.getText().toString());
                    txt_r_nama_ibu_kandung.setText(nama_ibu.getText().toString());
                    txt_r_nama_rekening.setText(nama_rek.getText().toString());
                    txt_r_no_hp.setText(no_hp1.getText().toString());
                    txt_r_no_hp1.setText(no_hp2.getText().toString());
                    txt_r_no_ktp.setText(no_ktp.getText().toString());
                    txt_r_no_rekening.setText(no_rek.getText().toString());
                    txt_r_provinsi_domisili.setText(provinsidomisili.getSelectedItem().toString());
                    txt_r_provinsi_ktp.setText(provinsi.getSelectedItem().toString());
                    txt_r_twitter.setText(twitter.getText().toString());
                    txt_r_tanggal_lahir.setText(tgl_lahir.getText().toString());
                    txt_r_tempat_lahir.setText(tempat_lahir.getText().toString());
                    txt_r_pendidikan_terakhir.setText(pendidikan.getSelectedItem().toString());
                    txt_r_jenis_kerja.setText(jeniskerja.getSelectedItem().toString());

                    // The summary thumbnails open a view-only preview (flag 0, no retake button).
                    // These listeners are set again each time the summary is reached.
                    tampil_foto_cus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert(Daftar_Customer.this,bitmap,"Foto Nasabah",7,0);
                        }
                    });
                    tampil_foto_atm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert(Daftar_Customer.this,bitmapatm,"Foto Nasabah Tampak Samping",6,0);
                        }
                    });
                    tampil_foto_ktp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert(Daftar_Customer.this,bitmapktp,"Foto KTP Nasabah",5,0);
                        }
                    });
                    tampil_foto_cus_ktp_atm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert(Daftar_Customer.this,bitmapcusktpatm,"Foto Nasabah dan KTP",8,0);
                        }
                    });

                    data_diri.setVisibility(View.GONE);
                    data_alamat.setVisibility(View.GONE);
                    data_kontak.setVisibility(View.GONE);
                    data_bank.setVisibility(View.GONE);
                    upload_data.setVisibility(View.GONE);
                    ringkasan.setVisibility(View.VISIBLE);
                }else
                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                }catch (Exception e){
                    Toast.makeText(Daftar_Customer.this, "Gagal melanjutkan isian", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Back from the summary to step 5, resetting the progress to 83.
        kembali_ringkasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progres.setProgress(83);
                hideKey(v);
                group.setText("Upload Data Pendukung");
                step.setText("5/6");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.VISIBLE);
                ringkasan.setVisibility(View.GONE);
            }
        });

        // The bank field is bound after the step handlers that use it; they only run on a later
        // click, by which time this assignment has been made.
        autobank = (AutoCompleteTextView) findViewById(R.id.autobank);
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // All six lookups start only when a network is active, available and connected; otherwise
        // a dialog offers a reload that restarts this activity. The adapters the responses notify
        // are created further down in this method.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            spinner_bank();
            spinner_provinsi();
            spinner_provinsidomisili();
            spinner_jenis_kerja();
            spinner_pendidikan();
            spinner_jenis_kelamin();

        } else {
            AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
        }

        // Makes the agreement text clickable from index 75 up to jumlahspan. A tap opens PdfView
        // with the title and the file name of the registration document as extras.
        Spannable span = Spannable.Factory.getInstance().newSpannable(getString(R.string.persetujuan));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.e("main","link clicked");
                Intent intent = new Intent(Daftar_Customer.this, PdfView.class);
                intent.putExtra("title", "SOP Pendaftaran Acme Pawn");
                intent.putExtra("isi", "SOP Pendaftaran Jadiduit.pdf");
                startActivity(intent);
            }
        }, 75, jumlahspan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        link_ketentuan.setText(span);
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without it
        // the span is drawn but does not respond.
        link_ketentuan.setMovementMethod(LinkMovementMethod.getInstance());
        // The menu icon asks the same leave-confirmation question as the back key.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertconfirm(Daftar_Customer.this, false);
            }
        });

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the last known location is not read, and latitude
        // and longitude stay 0.0. The rest of onCreate still runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's cached fix is read; if it is null, latitude and longitude
            // keep their 0.0 defaults.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Log.e("Budi", "Long : " + longitude + " Lat : " + latitude);
            }
        }

        // Stores the agreement as "1" or "0"; submit refuses to go on unless it is "1".
        ketentuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    ketentuannya = "1";
                } else {
                    ketentuannya = "0";
                }
            }
        });

        //bank auto
        adapterbank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, bank);
        // The adapter wraps the bank list itself, so names that spinner_bank appends appear after
        // each notifyDataSetChanged.
        adapterbank.setDropDownViewResource(R.layout.spinner_style);
        autobank.setAdapter(adapterbank);
        // Sets id_bank when a suggestion is tapped. lanjut_data_bank works out id_bank again from
        // the text, so typing an exact name is enough without a tap.
        autobank.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int a=bank.indexOf(autobank.getText().toString());
                id_bank = getIdbank(a) ;
            }
        });
        //provinsi
        adapterprov = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, prov);
        // The province list gets no placeholder, so a position is a direct index into array_prov:
        // position 2 reads the id of array_prov[2].
        adapterprov.setDropDownViewResource(R.layout.spinner_style);
        provinsi.setAdapter(adapterprov);
        // A province pick stores its id and resets the three lower ids to "0", so a district
        // picked before no longer counts. A valid id starts the district request; "0" clears the
        // lower lists.
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_provinsi = getIdprov(position, array_prov);
                Log.e("Budi",id_provinsi);
                id_kabupaten = "0";
                id_kecamata = "0";
                id_kelurahan = "0";
                if (!id_provinsi.equals("0")) {
                    spinner_kabupaten();
                } else {
                    kab.clear();
                    kec.clear();
                    kel.clear();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kabupaten
        kab.add("--Pilih Kabupaten--");
        // The lower lists start with a single prompt entry so the spinners show something before
        // the first load. The load callbacks clear each list before adding, so after a load it
        // holds only server names.
        kec.add("--Pilih Kecamatan--");
        kel.add("--Pilih Kelurahan--");
        adapterkab = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kab);
        adapterkab.setDropDownViewResource(R.layout.spinner_style);
        kabupaten.setAdapter(adapterkab);
        // A non-zero district position reads the id from array_kab at the same index, resets the
        // lower ids and requests that district's subdistricts. Position 0 only empties the lists
        // below and keeps the ids.
        kabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kabupaten = getIdkab(position, array_kab);
                    id_kecamata = "0";
                    id_kelurahan = "0";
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kecamatan
        adapterkec = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kec);
        adapterkec.setDropDownViewResource(R.layout.spinner_style);
        kecamatan.setAdapter(adapterkec);
        // Same pattern one level down: a non-zero position stores the subdistrict id, resets the
        // village id to "0" and requests the villages.
        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kecamata = getIdkec(position, array_kec);
                    id_kelurahan = "0";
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kelurahan
        adapterkel = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kel);
        adapterkel.setDropDownViewResource(R.layout.spinner_style);
        kelurahan.setAdapter(adapterkel);
        // Only the village id is stored here. Position 0 leaves id_kelurahan as it was, which the
        // upper listeners have already reset to "0".
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kelurahan = getIdkel(position, array_kel);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //provinsi domisili
        adapterprovdomisili = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, provdomisili);
        adapterprovdomisili.setDropDownViewResource(R.layout.spinner_style);
        provinsidomisili.setAdapter(adapterprovdomisili);
        // The domicile chain differs from the KTP chain in one way: a province pick at position 0
        // is ignored here. Otherwise it stores the id, resets the lower domicile ids and requests
        // the districts.
        provinsidomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_provinsidomisili = getIdprov(position, array_provdomisili);
                    id_kabupatendomisili = "0";
                    id_kecamatadomisili = "0";
                    id_kelurahandomisili = "0";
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kabupaten domisili
        kabdomisili.add("--Pilih Kabupaten--");
        kecdomisili.add("--Pilih Kecamatan--");
        keldomisili.add("--Pilih Kelurahan--");
        adapterkabdomisili = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kabdomisili);
        adapterkabdomisili.setDropDownViewResource(R.layout.spinner_style);
        kabupatendomisili.setAdapter(adapterkabdomisili);
        // Domicile copy of the district listener, reading from array_kabdomisili and requesting
        // domicile subdistricts.
        kabupatendomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi kab" + position);
                if (position != 0) {
                    id_kabupatendomisili = getIdkab(position, array_kabdomisili);
                    id_kecamatadomisili = "0";
                    id_kelurahandomisili = "0";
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kecamatan domisili
        adapterkecdomisili = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kecdomisili);
        adapterkecdomisili.setDropDownViewResource(R.layout.spinner_style);
        kecamatandomisili.setAdapter(adapterkecdomisili);
        // Domicile copy of the subdistrict listener; a valid pick requests domicile villages with
        // id_kecamatadomisili.
        kecamatandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kecamatadomisili = getIdkec(position, array_kecdomisili);
                    id_kelurahandomisili = "0";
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //kelurahan domisili
        adapterkeldomisili = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, keldomisili);
        adapterkeldomisili.setDropDownViewResource(R.layout.spinner_style);
        kelurahandomisili.setAdapter(adapterkeldomisili);
        // Stores the domicile village id for non-zero positions only.
        kelurahandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kelurahandomisili = getIdkel(position, array_keldomisili);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //jenis kerja
        jenisker.add("--Pilih Jenis Pekerjaan--");
        // The work, education and gender lists start with one prompt entry, and their loaders
        // append after it without clearing. That is why step 1 can treat position 0 as not chosen.
        pendlast.add("--Pilih Pendidikan Terakhir--");
        jeniskelamin.add("--Pilih Jenis Kelamin--");
        adapterjeniskelamin = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, jeniskelamin);
        adapterjeniskelamin.setDropDownViewResource(R.layout.spinner_style);
        jenis_kelamin.setAdapter(adapterjeniskelamin);
        // The gender, education and work listeners only log; these choices are read from the
        // spinners when needed, and their names, not ids, are posted.
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi pendidikan " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapterpendlast = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, pendlast);
        adapterpendlast.setDropDownViewResource(R.layout.spinner_style);
        pendidikan.setAdapter(adapterpendlast);
        pendidikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi pendidikan " + position );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapterjenisker = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, jenisker);
        adapterjenisker.setDropDownViewResource(R.layout.spinner_style);
        jeniskerja.setAdapter(adapterjenisker);
        jeniskerja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Budi", "cek posisi jenis kerja " + position );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each photo button starts the camera while its name is empty. Afterwards it opens a
        // preview with a "Ganti Foto" retake button (flag 1) that relaunches the camera with the
        // same code. Codes: 7 customer, 6 side photo, 5 KTP, 8 customer with KTP.
        foto_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecus.trim().isEmpty()){
                    int a = 7;
                    camera(a);
                }else{
                    alert(Daftar_Customer.this,bitmap,"Foto Nasabah",7,1);
                }
            }
        });

        foto_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imageatm.trim().isEmpty()){
                    int a = 6;
                    camera(a);
                }else{
                    alert(Daftar_Customer.this,bitmapatm,"Foto Nasabah Tampak Samping",6,1);

                }
            }
        });

        foto_ktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagektp.trim().isEmpty()){
                    int a = 5;
                    camera(a);
                }else{
                    alert(Daftar_Customer.this,bitmapktp,"Foto KTP Nasabah",5,1);

                }
            }
        });

        foto_cus_ktp_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagecusktpatm.trim().isEmpty()){
                    int a = 8;
                    camera(a);
                }else{
                    alert(Daftar_Customer.this,bitmapcusktpatm,"Foto Nasabah dan KTP",8,1);
                }
            }
        });

        // Final submit. It repeats the checks of earlier steps because the user can move back and
        // edit after passing them, and it opens the password screen only when every check passes.
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uname = nama.getText().toString().trim();
                String no_ktp_cus = no_ktp.getText().toString().trim();
                String alamatktp = autoalamatktp.getText().toString().trim();
                String emailcek = email.getText().toString().trim();
                String no_hp1_cus = no_hp1.getText().toString().trim();
                String rek = no_rek.getText().toString().trim();
                String nama_anrek = nama_rek.getText().toString().trim();
                String ibukandung = nama_ibu.getText().toString().trim();

                // This first match only writes a log line; the check that blocks is the one inside
                // the agreement branch below.
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                if (emailcek.matches(emailPattern)) {
                    Log.e("Budi", "valid");
                } else {
                    Log.e("Budi", "invalid");
                }

                // With "same as KTP" on, the domicile text and ids are overwritten from the KTP
                // values right before validation, so later KTP edits are carried over to the
                // domicile.
                if (pilih_alamat == true) {
                    autoalamatdomisili.setText(autoalamatktp.getText().toString());
                    autoalamatdomisili.setEnabled(false);
                    id_kelurahandomisili = id_kelurahan;
                    id_kecamatadomisili = id_kecamata;
                    id_kabupatendomisili = id_kabupaten;
                    id_provinsidomisili = id_provinsi;
                }

                // Order of the gates: agreement, then the double-submit guard, email, KTP length,
                // phone length, gender, required texts, KTP ids, domicile ids, photos and network.
                // Each failure after the guard is set clears it again so the user can retry.
                if (ketentuannya.equals("1")) {
                    if (click_kirim == false) {
                        // Set before any check; the branches below either clear it on failure or
                        // leave it set until onActivityResult or the server response clears it.
                        click_kirim = true;
                        if (emailcek.matches(emailPattern)) {
                            Log.e("Budi", "Ngopo");
                            if (no_ktp_cus.length() < 12) {
                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                                no_ktp.requestFocus();
                                no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                                click_kirim = false;
                            } else if (no_hp1_cus.length() < 10) {
                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                                no_hp1.requestFocus();
                                no_hp1.setError("Format No HP Tidak Sesuai!!");
                                click_kirim = false;
                            } else if (jenis_kelamin.getSelectedItemPosition() != 0) {
                                // Nine required texts. When validate returns false the guard is
                                // simply cleared here, and any message comes from validate itself.
                                boolean fieldsOK = cek_validasi.validate(new EditText[]{nama, no_ktp, autoalamatktp, email, no_hp1, no_rek, nama_rek, nama_ibu, autoalamatdomisili});
                                if (fieldsOK) {
                                    if (!id_provinsi.equals("0") && !id_kabupaten.equals("0") && !id_kecamata.equals("0") && !id_kelurahan.equals("0")) {
                                        if (!id_provinsidomisili.equals("0") && !id_kabupatendomisili.equals("0") && !id_kecamatadomisili.equals("0") && !id_kelurahandomisili.equals("0")) {
                                            if (!Imagektp.trim().isEmpty() && !Imageatm.trim().isEmpty() && !Imagecus.trim().isEmpty() && !Imagecusktpatm.trim().isEmpty()){
                                            // Request 64 goes to the password screen;
                                            // onActivityResult calls kirim() on OK and clears
                                            // click_kirim on cancel, which is why the guard stays
                                            // set across this call.
                                            if (conMgr.getActiveNetworkInfo() != null
                                                    && conMgr.getActiveNetworkInfo().isAvailable()
                                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                                Log.e("Budi", "Ngopo dfdffdfgwefw");
                                                Intent intent = new Intent(Daftar_Customer.this, MasukkanPassword.class);
                                                startActivityForResult(intent, 64);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();
                                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                                                click_kirim = false;
                                            }
                                        }else{
                                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                                                click_kirim = false;
                                            }

                                        } else {
                                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Alamat Domisili kolom tidak boleh kosong!", false);
                                            click_kirim = false;
                                        }
                                    } else {
                                        alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Alamat KTP kolom tidak boleh kosong!", false);
                                        click_kirim = false;
                                    }
                                } else {
                                    click_kirim = false;
                                }
                            } else {
                                alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                                jenis_kelamin.requestFocus();
                                click_kirim = false;
                            }
                        } else {
                            alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                            email.requestFocus();
                            email.setError("Format Email Tidak Sesuai!!");
                            click_kirim = false;
                        }
                    } else {
                        // Shown while a submit is in progress, meaning the password screen is open
                        // or kirim() is waiting for the server.
                        alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Mohon tunggu sebentar data sedang disimpan", false);
                    }

                } else {
                    alert.showAlertDialog(Daftar_Customer.this, "PERINGATAN", "Harap Klik Persetujan dan pastikan Anda membacanya", false);
                }

            }
        });

        // The box only works once all four KTP ids are set and non-empty; otherwise it is
        // unchecked again and a toast asks for the KTP address first.
        c_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!id_provinsi.equals("0") && !id_provinsi.equals("") && !autoalamatktp.getText().equals("") && !id_kabupaten.equals("0") && !id_kabupaten.equals("") && !id_kecamata.equals("0") && !id_kecamata.equals("") && !id_kelurahan.equals("0") && !id_kelurahan.equals("")) {
                    boolean checked = ((CheckBox) v).isChecked();
                    if (checked) {
                        // Checked: the domicile inputs are hidden, the text and ids are copied
                        // from the KTP address, and the coordinates are copied as well.
                        klik_sama_ktp = true;
                        l_alamat_domisili.setVisibility(View.GONE);
                        autoalamatdomisili.setText(autoalamatktp.getText().toString());
                        autoalamatdomisili.setEnabled(false);
                        id_kelurahandomisili = id_kelurahan;
                        id_kecamatadomisili = id_kecamata;
                        id_kabupatendomisili = id_kabupaten;
                        id_provinsidomisili = id_provinsi;
                        latitude_domisili = latitude_alamat;
                        longitude_domisili = longitude_alamat;
                        pilih_alamat = true;
                        // Each domicile list request reads the domicile id current at call time,
                        // and each id is restored from the KTP value right after, so the three
                        // requests use the KTP province, district and subdistrict.
                        if (!id_provinsidomisili.equals("0")) {
                            spinner_kabupatendomisili();
                            id_kabupatendomisili = id_kabupaten;
                        }
                        if (!id_kabupatendomisili.equals("0")) {
                            spinner_kecamatandomisili();
                            id_kecamatadomisili = id_kecamata;
                        }

                        if (id_kecamatadomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        } else {
                            spinner_kelurahandomisili();
                            id_kelurahandomisili = id_kelurahan;
                        }
                        // Selecting the province by name fires the domicile province listener.
                        // That resets the lower domicile ids to "0" and reloads the districts, and
                        // the continue and submit handlers copy the ids back again.
                        provinsidomisili.setSelection(provdomisili.indexOf(provinsi.getSelectedItem().toString()));

                    } else {
                        // Unchecked: the domicile inputs return empty and editable, and all four
                        // domicile ids go back to "0", so the user must pick the domicile regions
                        // again.
                        klik_sama_ktp = false;
                        l_alamat_domisili.setVisibility(View.VISIBLE);
                        autoalamatdomisili.setEnabled(true);
                        autoalamatdomisili.setText("");
                        id_kelurahandomisili = "0";
                        id_kecamatadomisili = "0";
                        id_kabupatendomisili = "0";
                        id_provinsidomisili = "0";
                        latitude_domisili = "";
                        longitude_domisili = "";
                        pilih_alamat = false;
                    }
                } else {
                    c_alamat.setChecked(false);
                    Toast.makeText(Daftar_Customer.this, "Mohon maaf Alamat KTP harus diisi terlebih dahulu", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Request 1 opens the map picker for the KTP address; the address and coordinates come
        // back in onActivityResult.
        gmb_alamatktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Daftar_Customer.this, MapsActivity.class);
                startActivityForResult(intent, 1);

            }
        });

        // Request 2 is the same map picker for the domicile address.
        gmb_alamatdomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Daftar_Customer.this, MapsActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        // Once the text has more than three characters (from the fourth on), every change starts a
        // Places autocomplete request and gives the field a fresh adapter over the shared
        // suggestion list.
        autoalamatktp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatktp.getText().length() > 3) {

                    get_alamat_api(autoalamatktp.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(Daftar_Customer.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatktp.setAdapter(adapteralamatktpauto);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // The picked text is looked up in the suggestion list to get its index, which is also its
        // index in array_alamatktp. A text not in the list gives -1; the lookup then throws inside
        // getLatLongPosition, "" is returned and no coordinate request is sent.
        autoalamatktp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int a = alamat_ktpauto.indexOf(autoalamatktp.getText().toString());
                Log.e("Budi", "Testing On item alamat ktp "+ a);
                String cek = getLatLongPosition(a) ;
                Log.e("Budi", "id alamat toko " + cek);
                // getlatlong stores the coordinates when they arrive.
                pilih_latlong = 1;
            }
        });

        // Same suggestion flow for the domicile field, sharing alamat_ktpauto and array_alamatktp
        // with the KTP field, so only the latest response is available to either.
        autoalamatdomisili.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatdomisili.getText().length() > 3) {

                    get_alamat_api(autoalamatdomisili.getText().toString().trim());
                    adapteralamatktpauto = new ArrayAdapter<String>(Daftar_Customer.this, android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatdomisili.setAdapter(adapteralamatktpauto);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        // Same coordinate lookup for the domicile; pilih_latlong 2 makes getlatlong fill the
        // domicile pair.
        autoalamatdomisili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int a = alamat_ktpauto.indexOf(autoalamatdomisili.getText().toString());
                Log.e("Budi", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("Budi", "id alamat toko " + cek);
                pilih_latlong = 2;
            }
        });


    }

    /**
     * Puts span over the first occurrence of target: for target "abc" at index 10 the span covers
     * 10 to 13. The text is also stored in the static spannableString field.
     */
    private void applySpan(SpannableString spannable, String target, ClickableSpan span) {
        spannableString = spannable.toString();
        int start = spannableString.indexOf(target);
        int end = start + target.length();
        Log.e("Budi", spannableString + " span " + start + " dd " + end + " tar " + target);
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * super is not called, so back never closes the screen directly; the user leaves only through
     * "Ya" in the confirmation.
     */
    @Override
    public void onBackPressed() {
        alertconfirm(Daftar_Customer.this, false);
    }


    /**
     * Sends the typed text, URL-encoded as UTF-8, to Places autocomplete with Indonesian results.
     * If encoding fails the query parameter stays empty.
     */
    public void get_alamat_api(String input) {
        String url_input= "";
        try {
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        // The list is cleared before parsing, so a response without "predictions"
                        // leaves it empty. When several requests are in flight, the one handled
                        // last decides what both address fields suggest.
                        alamat_ktpauto.clear();
                        try {
                            array_alamatktp = response.getJSONArray("predictions");
                            Log.e("Budi", "kesini "+ String.valueOf(array_alamatktp));
                            if (array_alamatktp.length()>0) {
                                for (int i = 0; i < array_alamatktp.length(); i++) {
                                    JSONObject result = array_alamatktp.getJSONObject(i);
                                    alamat_ktpauto.add(result.getString("description"));
                                    // Notifies the adapter that was created most recently, which
                                    // is the one attached to the field typed in last.
                                    adapteralamatktpauto.notifyDataSetChanged();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                    }

                });
    }

    /**
     * Resolves a place_id to coordinates through Places Details. The result is stored as strings
     * in lati/longi and in the address picked last, and lat and lng are read from
     * result.geometry.location.
     */
    public void getlatlong(String place_id) {
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/details/json?placeid=" + place_id + "&key=YOUR_GOOGLE_MAPS_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        try {
                            // Both values are kept as the strings from result.geometry.location; a
                            // missing key jumps to the catch and leaves the earlier coordinates
                            // unchanged.
                            lati = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lat");
                            Log.e("Budi","hasil respon lat "+lati);
                            longi = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lng");
                            Log.e("Budi","hasil respon long "+longi);
                            // pilih_latlong is read when the response is handled, not when the
                            // request was sent, so it reflects the field whose suggestion was
                            // tapped most recently.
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
                        Log.e("Budi", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                    }

                });
    }

    /**
     * Loads bank names. Names are appended without clearing the list, and array is replaced by the
     * response, so list and array stay aligned only after this single call in onCreate.
     */
    public void spinner_bank() {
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
                            // Names are added only when success is 1; a missing "list" or
                            // "success" key ends in the catch with nothing added.
                            Integer success = response.getInt("success");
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
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode());
                        // A null error message is treated as a slow connection and shown as a
                        // dialog; any other message is shown as a toast.
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads job types into jenisker after its prompt entry. Both the response and the error path
     * hand pDialog to hideDialog.
     */
    public void spinner_jenis_kerja() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_jenis_pekerjaan/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_jenisker = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jenisker.length(); i++) {
                                    JSONObject result = array_jenisker.getJSONObject(i);
                                    jenisker.add(result.getString("nama"));
                                    adapterjenisker.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error ini"+ anError.getMessage() );
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads genders after the prompt entry; the names, not ids, are what step 1 checks and what
     * kirim posts.
     */
    public void spinner_jenis_kelamin() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/jenis_kelamin/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_jeniskelamin = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jeniskelamin.length(); i++) {
                                    JSONObject result = array_jeniskelamin.getJSONObject(i);
                                    jeniskelamin.add(result.getString("nama"));
                                    adapterjeniskelamin.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error ini"+ anError.getMessage() );
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads education levels after the prompt entry. Only the error path hands pDialog to
     * hideDialog.
     */
    public void spinner_pendidikan() {
        AndroidNetworking.post("https://backend.example/service/index.php/api/pilihan/list_pendidikan_terakhir/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        try {
                            array_pendlast = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_pendlast.length(); i++) {
                                    JSONObject result = array_pendlast.getJSONObject(i);
                                    pendlast.add(result.getString("nama"));
                                    adapterpendlast.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error ini"+ anError.getMessage() );
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads provinces for the KTP chain into prov and array_prov. The domicile chain makes its own
     * request to the same endpoint and keeps its own list and array.
     */
    public void spinner_provinsi() {
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        try {
                            array_prov = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_prov.length(); i++) {
                                    JSONObject result = array_prov.getJSONObject(i);
                                    prov.add(result.getString("nama"));
                                    adapterprov.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error ini"+ anError.getMessage() );
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Requests the districts of id_provinsi, read when this method is called. The list is cleared
     * before the try, so a parse failure leaves it empty; the three lower spinners return to
     * position 0 before new names are added.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kab.clear();
                        try {
                            kabupaten.setSelection(0);
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);
                            array_kab = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_kab.length(); i++) {
                                    JSONObject result = array_kab.getJSONObject(i);
                                    kab.add(result.getString("nama"));
                                    adapterkab.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error message" + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Requests the subdistricts of id_kabupaten. It clears kec and sets the subdistrict and
     * village spinners to position 0 before adding new names.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kec.clear();
                        try {
                            array_kec = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kecamatan.setSelection(0);
                            kelurahan.setSelection(0);
                            if (success == 1) {
                                for (int i = 0; i < array_kec.length(); i++) {
                                    JSONObject result = array_kec.getJSONObject(i);
                                    kec.add(result.getString("nama"));
                                    adapterkec.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Requests the villages of id_kecamata. It clears kel and sets the village spinner to position
     * 0 before adding.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kel.clear();
                        try {
                            array_kel = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kelurahan.setSelection(0);
                            if (success == 1) {
                                for (int i = 0; i < array_kel.length(); i++) {
                                    JSONObject result = array_kel.getJSONObject(i);
                                    kel.add(result.getString("nama"));
                                    adapterkel.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Opens the non-cancellable progress dialog before the province request for the domicile
     * chain. Several lookups started in onCreate hand this same pDialog to hideDialog when they
     * finish.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_provdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_provdomisili.length(); i++) {
                                    JSONObject result = array_provdomisili.getJSONObject(i);
                                    provdomisili.add(result.getString("nama"));
                                    adapterprovdomisili.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Domicile copy of spinner_kabupaten, posting id_provinsidomisili as read at call time;
     * c_alamat relies on that when it sets the id just before calling.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kabdomisili.clear();
                        try {
                            kabupatendomisili.setSelection(0);
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            array_kabdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_kabdomisili.length(); i++) {
                                    JSONObject result = array_kabdomisili.getJSONObject(i);
                                    kabdomisili.add(result.getString("nama"));
                                    adapterkabdomisili.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Domicile copy of spinner_kecamatan, posting id_kecamatadomisili's parent
     * id_kabupatendomisili.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kecdomisili.clear();
                        try {
                            array_kecdomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kecamatandomisili.setSelection(0);
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {
                                for (int i = 0; i < array_kecdomisili.length(); i++) {
                                    JSONObject result = array_kecdomisili.getJSONObject(i);
                                    kecdomisili.add(result.getString("nama"));
                                    adapterkecdomisili.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);

                    }
                });
    }

    /**
     * Domicile copy of spinner_kelurahan, posting id_kecamatadomisili.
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
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        keldomisili.clear();
                        try {
                            array_keldomisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            kelurahandomisili.setSelection(0);
                            if (success == 1) {
                                for (int i = 0; i < array_keldomisili.length(); i++) {
                                    JSONObject result = array_keldomisili.getJSONObject(i);
                                    keldomisili.add(result.getString("nama"));
                                    adapterkeldomisili.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        if (anError.getMessage() == null) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);

                    }
                });
    }

    /**
     * Returns the place_id at that index of the last autocomplete response and starts the details
     * request for it. A bad index or a missing key returns "" and starts no request.
     */
    private String getLatLongPosition(int position) {
        String i= "";
        try {
            i = array_alamatktp.getJSONObject(position).getString("place_id");
            getlatlong(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Reads id_bank at the same index as the name in the bank list. A bad index, such as -1, gives
     * "".
     */
    private String getIdbank(int position) {
        String i= "";
        try {
            i = array.getJSONObject(position).getString("id_bank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the "id" of the element at position, for example position 3 gives arr[3].id, or ""
     * when the index or the key is missing. getIdkab, getIdkec and getIdkel work the same way.
     */
    private String getIdprov(int position, JSONArray arr) {
        String i= "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkab(int position, JSONArray arr) {
        String i= "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkec(int position, JSONArray arr) {
        String i= "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getIdkel(int position, JSONArray arr) {
        String i= "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the index of the last element whose "nama" equals cari, or 0 when none does. For
     * names [A, B, A], "A" gives 2 and "Z" gives 0, the same as a match at index 0.
     */
    private int pos(JSONArray arr,String cari) {
        int i= 0;
        try {
            for (int j=0;j<arr.length();j++){
                if (arr.getJSONObject(j).getString("nama").equals(cari)){
                    i = j;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }



    /**
     * Posts the whole form once the password screen returned OK. Region fields send ids, gender,
     * education and job send the selected names, and photos are not included because they were
     * uploaded when taken.
     */
    public void kirim() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_daftar_customer)
                .addBodyParameter("nama", nama.getText().toString())
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("no_ktp", no_ktp.getText().toString())
                .addBodyParameter("tempat_lahir", tempat_lahir.getText().toString())
                .addBodyParameter("tanggal_lahir", th + "-" + (bl + 1) + "-" + dy)
                .addBodyParameter("alamat", autoalamatktp.getText().toString())
                .addBodyParameter("alamat_domisili", autoalamatdomisili.getText().toString())
                .addBodyParameter("jenis_kelamin", jenis_kelamin.getSelectedItem().toString())
                .addBodyParameter("pendidikan", pendidikan.getSelectedItem().toString())
                .addBodyParameter("jenis_pekerjaan", jeniskerja.getSelectedItem().toString())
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
                .addBodyParameter("lat", String.valueOf(latitude))
                .addBodyParameter("longitude", String.valueOf(longitude))
                .addBodyParameter("latitude_alamat", latitude_alamat)
                .addBodyParameter("longitude_alamat", longitude_alamat)
                .addBodyParameter("latitude_domisili", latitude_domisili)
                .addBodyParameter("longitude_domisili", longitude_domisili)
                .addBodyParameter("catatan", catatan.getText().toString())
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Clears the guard on any answer, so a failed registration can be
                        // submitted again after editing.
                        click_kirim=false;
                        try {
                            int success = response.getInt("success");

                            Log.e("Budi", "Success: " + success);
                            if (success == 1) {
                                // On success the dialog from this class is used, and its OK goes
                                // to the customer list and closes this screen; any other result
                                // uses the plain warning dialog and stays on the form.
                                showAlertDialog(Daftar_Customer.this, "CEK EMAIL CALON NASABAH UNTUK VERIFIKASI PENDAFTARAN", response.getString("message"), false);
                            }else{
                                alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (Exception e) {
                            dialog.hideDialog(pDialog);
                            click_kirim=false;
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " Error: " + anError.getMessage());
                        click_kirim=false;
                        if (anError.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Code 500 and code 404 each get their own message; any other failure,
                        // including no response, is treated as a slow connection.
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Daftar_Customer.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }

                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * The two-argument setButton sets the positive button, so BUTTON_POSITIVE is the one fetched
     * and coloured. The button exists only after show(), which is why getButton comes last.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Daftar_Customer.this, List_Customer.class);
                    startActivity(intent);
                    finish();
                }
            });
        alertDialog.show();
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(Color.BLUE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results for codes 5 to 8 with RESULT_OK go to the photo branch. Any other result,
        // including a cancelled capture, goes to the map and password checks in the else branch.
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == Activity.RESULT_OK) && (requestCode == 7 || requestCode == 5 || requestCode == 6 || requestCode == 8)) {
            File imgFile = null;
            try {
                // On API 23 the plain path of the Uri is used, on other versions the encoded path.
                // If this fails, imgFile stays null and the step further down ends in its catch.
                if (Build.VERSION.SDK_INT == 23)
                    imgFile = new File(file.getPath());
                else
                    imgFile = new File(file.getEncodedPath());
            } catch (Exception e) {
                Log.e("Budi", e.getMessage());
            }
            // EXIF orientation 6 rotates by 90, 3 by 180 and 8 by 270; 1 or any other value leaves
            // the matrix as identity. If reading fails, matrix stays null.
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
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                // Only an existing file is processed; a missing file shows a failure message, and
                // the photo name stays unchanged so the button keeps its old behaviour.
                if (imgFile.exists()) {
                    if (requestCode == 7) {
                        Log.e("Budi", "sampai sini?");
                        RequestOptions myOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);

                        // Replaces the button image with the OK icon as a sign that this photo is
                        // done.
                        Glide.with(this)
                                .load(R.drawable.icons_ok)
                                .apply(myOptions)
                                .into(foto_cus);

                        // Decode, rotate with the EXIF matrix, stamp, compress and upload, in that
                        // order. Imagecus gets the name kompress returned, and that name is what
                        // makes the photo count as taken.
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap=stmp.addTime(bitmap, matrix);
                        Imagecus = stmp.kompress(this, bitmap);
                        stmp.uploadfoto(this,"foto_customer", Imagecus, idhp, "nasabah");
                    } else if (requestCode == 5) {
                        RequestOptions myOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);

                        Glide.with(this)
                                .load(R.drawable.icons_ok)
                                .apply(myOptions)
                                .into(foto_ktp);

                        bitmapktp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapktp = Bitmap.createBitmap(bitmapktp, 0, 0, bitmapktp.getWidth(), bitmapktp.getHeight(), matrix, true);
                        bitmapktp=stmp.addTime(bitmapktp, matrix);
                        Imagektp = stmp.kompress(this, bitmapktp);
                        stmp.uploadfoto(this,"foto_ktp", Imagektp, idhp, "nasabah");
                    } else if (requestCode == 6) {
                        RequestOptions myOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);

                        Glide.with(this)
                                .load(R.drawable.icons_ok)
                                .apply(myOptions)
                                .into(foto_atm);

                        bitmapatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapatm = Bitmap.createBitmap(bitmapatm, 0, 0, bitmapatm.getWidth(), bitmapatm.getHeight(), matrix, true);
                        bitmapatm=stmp.addTime(bitmapatm, matrix);
                        Imageatm = stmp.kompress(this, bitmapatm);
                        stmp.uploadfoto(this,"foto_atm", Imageatm, idhp, "nasabah");
                    } else if (requestCode == 8) {
                        RequestOptions myOptions = new RequestOptions()
                                .placeholder(R.drawable.icons_ok)
                                .error(R.drawable.icons_ok);
                        Glide.with(this)
                                .load(R.drawable.icons_ok)
                                .apply(myOptions)
                                .into(foto_cus_ktp_atm);

                        bitmapcusktpatm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmapcusktpatm = Bitmap.createBitmap(bitmapcusktpatm, 0, 0, bitmapcusktpatm.getWidth(), bitmapcusktpatm.getHeight(), matrix, true);
                        bitmapcusktpatm=stmp.addTime(bitmapcusktpatm, matrix);
                        Imagecusktpatm= stmp.kompress(this, bitmapcusktpatm);
                        stmp.uploadfoto(this,"foto_customer_ktp_atm", Imagecusktpatm, idhp, "nasabah");
                    }
                    // The raw camera file is deleted once one of the four branches has run.
                    imgFile.delete();
                } else {
                    alert.showAlertDialog(this, "Informasi", "Mohon maaf pengambilan foto Anda gagal", false);
                }
            } catch (Exception uploaderror) {
                FirebaseCrashlytics.getInstance().recordException(uploaderror);
            }
        } else {
            // Map picker results: the address text goes into the field, and the coordinates into
            // the pair for that address.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                String res_alamat = data.getStringExtra("alamat");
                latitude_alamat = data.getStringExtra("latitude");
                longitude_alamat = data.getStringExtra("longitude");
                autoalamatktp.setText(res_alamat);
            }
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                String res_alamat = data.getStringExtra("alamat");
                latitude_domisili = data.getStringExtra("latitude");
                longitude_domisili = data.getStringExtra("longitude");
                autoalamatdomisili.setText(res_alamat);
            }
            // OK from the password screen is the only path to kirim(); a cancel releases the
            // submit guard so the button works again.
            if (requestCode == 64 && resultCode == Activity.RESULT_OK) {
                kirim();
            } else if (requestCode == 64 && resultCode == Activity.RESULT_CANCELED) {
                click_kirim = false;
            }
        }
    }

    /**
     * Writes the capture to a new file from stmp.getOutputMediaFile(1) and remembers its Uri in
     * file. The request code decides which photo the result is stored as.
     */
    public void camera(int request) {
        try {
            // Reset the VM policy so a file:// Uri can be handed to the camera app
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The Uri is kept in the field because the camera returns no path; onActivityResult
            // reads it back from here.
            file = Uri.fromFile(stmp.getOutputMediaFile(1));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
            startActivityForResult(intent, request);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The "Reload" button starts a new copy of this activity and finishes this one, which reruns
     * the lookups in onCreate.
     */
    public void AlertRefresh(Context context, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Reload", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(context, Daftar_Customer.class);
                    startActivity(intent);
                    finish();
                }
            });
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        nbutton.setTextColor(Color.BLUE);

    }

    /**
     * Shows bit in a dialog with title message. flag 1 adds "Ganti Foto", which calls
     * camera(request) to retake that photo. Both buttons are coloured after show(), when they
     * exist.
     */
    public void alert(final Context con, Bitmap bit, String message, final int request, int flag) {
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
        if (flag==1)
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    camera(request);
                }
            });
        final AlertDialog a = alertadd.create();
        a.show();
        Button pbutton = a.getButton(DialogInterface.BUTTON_NEGATIVE);
        pbutton.setTextColor(Color.BLUE);
        Button nbutton = a.getButton(DialogInterface.BUTTON_NEUTRAL);
        nbutton.setTextColor(Color.BLUE);
    }

    /**
     * "Tidak" only closes the dialog; "Ya" opens the borrower-type screen and finishes this one,
     * dropping everything entered.
     */
    public void alertconfirm(Context context, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("PERINGATAN");
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");
        if (status != null)
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplication(), PilihanDaftarPeminjam.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        nbutton.setTextColor(Color.BLUE);
        Button nbuttonpositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbuttonpositive.setTextColor(Color.BLUE);
    }

    /**
     * Compares only the GPS provider's on/off state; location permission is not checked here.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * The prompt cannot be dismissed by tapping outside. "Ya" opens the system location settings,
     * and "Tidak" cancels the dialog.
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
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);
    }

    /**
     * Uploads one photo by type and file name with the nasabah target folder and the device id,
     * showing pDialog while it runs.
     */
    public void uploadfoto(final String jenis, final String imagenya) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "nasabah")
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", imagenya)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            int success = response.getInt("success");

                            // A response with success other than 1, or one that fails to parse,
                            // opens the retry dialog with the same type and file, so the upload
                            // can be repeated until it succeeds.
                            if (success != 1) {
                                alertErrorupload(Daftar_Customer.this, "INFORMASI", response.getString("message"), jenis, imagenya);

                            }
                        } catch (Exception e) {
                            alertErrorupload(Daftar_Customer.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode());
                        // A transport error with no message opens the retry dialog; one with a
                        // message only shows a toast and offers no retry.
                        if (anError.getMessage() == null) {
                            alertErrorupload(Daftar_Customer.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        } else
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * The final copies are captured by the button handler; "Memuat Ulang" calls uploadfoto again
     * with the same type and file.
     */
    public void alertErrorupload(Context con, String title, String message, String jenis, String file) {
        final String jenisfoto = jenis;
        final String namafile = file;
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadfoto(jenisfoto, namafile);
            }
        });
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }

    /**
     * Opens the picker on the last chosen date, or on 1 January 1980 before any pick.
     */
    private void showDateDialogM() {

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // The picked values go into th, bl and dy for kirim, and the text shows them as
                // day-month-year: year 1990, month 2, day 5 displays as "05-03-1990".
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
     * Hides the keyboard by passing the window token of the tapped view. The navigation handlers
     * call this so the keyboard does not stay open over the next panel.
     */
    public void hideKey(View v) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}

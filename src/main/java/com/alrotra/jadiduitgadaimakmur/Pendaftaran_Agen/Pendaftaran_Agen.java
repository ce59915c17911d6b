/*
 * Runs a seven-step agent registration form: each lanjut card checks its section and shows the
 * next, while the KTP, domisili and store addresses each chain province, regency, district and
 * village spinners whose picks load the next level and are kept as string ids. Five camera photos
 * are rotated, stamped, compressed into strings and uploaded. The submit posts everything as a new
 * registration or, after cek_akun reports status 2, as a resend, then saves the identity and
 * restarts. With a saved identity the screen writes and watches a Firebase node, and cek_akun
 * refills, locks or clears the form by status.
 */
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
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrotra.jadiduitgadaimakmur.Customer.Daftar_Customer;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MapsActivity;
import com.alrotra.jadiduitgadaimakmur.PdfView;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Spinner loaders that fetch province, regency, district and village lists
 * for the domicile and village selectors, and fill those spinners.
 */
// Agent registration screen: loads the province, regency, district and village spinners for
// the shop address, and reads ids or place ids out of JSON arrays.
/**
 * Agent registration screen.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {
    //Deklarasi Variabel
    SwipeRefreshLayout swiperefresh;
    /**
     * Queried in onCreate, on swipe refresh and before the final submit. A network counts as
     * usable only when the active network info is non-null, available and connected; otherwise the
     * screen shows a reload dialog or a warning instead of sending anything.
     */
    ConnectivityManager conMgr;
    /**
     * c_alamat copies the KTP address into the domisili fields when the user ticks it. ketentuan
     * mirrors its checked state into ketentuannya, and the submit button requires that value to be
     * "1".
     */
    CheckBox c_alamat,ketentuan;
    /**
     * The three store-address choices: a separate address, the KTP address or the domisili
     * address. The group listener turns the choice into pilih_alamat 0, 1 or 2, and copies values
     * for the last two.
     */
    RadioButton c_alamat_toko,c_alamat_tokoktp,c_alamat_tokodomisili;
    RadioGroup rg_alamat_toko;
    /**
     * Read-only labels of the summary step, filled from the inputs when the upload step is passed,
     * so every value can be checked before submitting.
     */
    TextView txt_daftar,txt_r_nama,txt_r_no_hp,txt_r_line,txt_r_fb,txt_r_ig,txt_r_twitter,txt_r_jenis_kelamin,txt_r_alamat_domisili,
            txt_r_provinsi_domisili,txt_r_kabupaten_domisili,txt_r_kecamatan_domisili,txt_r_kelurahan_domisili,txt_r_jenis_usaha,txt_r_nama_toko,txt_r_alamat_toko,
            txt_r_provinsi_toko,txt_r_kelurahan_toko,txt_r_kabupaten_toko,txt_r_kecamatan_toko,txt_r_kode_pos_toko,txt_r_no_hp1,txt_r_nama_bank,txt_r_nama_rekening,
            txt_r_no_ktp,txt_r_nama_ibu_kandung,txt_r_email,txt_r_alamat_ktp,txt_r_provinsi_ktp,txt_r_kabupaten_ktp,txt_r_kecamatan_ktp,
            txt_r_kelurahan_ktp,txt_r_no_rekening;

    /**
     * Shows plain warning dialogs that leave the user on this screen; the class's own
     * showAlertDialog is used instead where pressing OK must restart the activity.
     */
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * The navigation handlers make exactly one of data_diri, data_alamat, data_umkm, data_kontak,
     * data_bank, upload_data and ringkasan visible at a time. The ex_bt_* rows are tappable
     * headers for the matching ExpandableLayout, and l_alamat_domisili and l_alamat_toko wrap the
     * region spinners that are hidden while an address is copied from another one.
     */
    LinearLayout data_diri, ex_bt_data_diri, data_alamat, ex_bt_data_alamat, data_umkm, ex_bt_data_umkm, data_kontak, ex_bt_data_kontak, data_bank, ex_bt_data_bank,
            upload_data, ex_bt_up_data,ringkasan,l_alamat_domisili,l_alamat_toko,lll_foto;
    /**
     * Of these, txt_nama, txt_nohp, txt_email, txt_no_ktp, txt_id_agen and txt_status come from
     * shared preferences in onCreate; cek_akun posts them, the Firebase node is built from them,
     * and the status listener compares the node's status with txt_status.
     */
    String txt_nama,txt_nohp,txt_jenis_usaha,txt_nama_toko,txt_alamat_toko,txt_no_ktp,txt_nama_rek,txt_nama_ibu_kandung,txt_no_rek,txt_email,
            txt_alamat_ktp,txt_alamat_domisili,txt_nama_bank,txt_kelurahan,txt_kecamatan,txt_kabupaten,txt_provinsi,txt_line,txt_fb,txt_ig,txt_twitter,
            txt_foto_kantor,txt_foto_agen_ktp_atm,txt_foto_agen,txt_foto_atm_agen,txt_foto_ktp_agen,txt_status,txt_id_agen;
    /**
     * Collapsible bodies of the sections, opened and closed by the header listeners together with
     * the klik_* flags.
     */
    ExpandableLayout ex_data_diri, ex_data_alamat, ex_data_umkm, ex_data_kontak, ex_data_bank,ex_up_data;
    /**
     * Each lanjut* card validates the visible section and moves forward, each kembali* card moves
     * one step back without checks, daftar submits and batal_daftar leaves for the login screen.
     */
    CardView kembali_data_alamat,lanjut_data_diri,lanjut_data_alamat,lanjut_data_umkm,lanjut_data_kontak,kembali_data_umkm,lanjut_data_bank
            ,kembali_data_kontak,kembali_data_bank,lanjut_upload,kembali_upload,daftar,batal_daftar,kembali_ringkasan;
    /**
     * Photo helper: addTime stamps a bitmap, kompress turns it into the string stored in an Image*
     * field, uploadfoto sends that string, and getOutputMediaFile supplies the file the camera
     * writes to.
     */
    AddTimeStemp stmp = new AddTimeStemp();

    //Declaring an Boolean
    Boolean session = false;
    /**
     * Key of the boolean that marks a sent registration. onCreate and the response handlers read
     * and write it with the same literal text, and true switches onCreate into the
     * restore-and-watch path.
     */
    public static final String session_status = "session_daftar";
    SharedPreferences sharedpreferences;
    /**
     * Preferences file opened in private mode by onCreate, cek_akun and, through the field,
     * pendaftar and kirim_ulang; all of them use this name as a literal.
     */
    public static final String my_pendaftaran="my_shared_preferences";
    /**
     * Keys of the identity values: after a successful submit nama, no_hp, email, no_ktp, id_agen
     * and status are written under these names and read back when the screen is next created.
     */
    public static final String TAG_NAMA="nama";
    public static final String TAG_NOHP="no_hp";
    public static final String TAG_LINE="line";
    public static final String TAG_FB="fb";
    public static final String TAG_IG="ig";
    public static final String TAG_TWITTER="twitter";
    public static final String TAG_NOKTP="no_ktp";
    public static final String TAG_NAMA_IBU_KANDUNG="nama_ibu_kandung";
    public static final String TAG_EMAIL="email";
    public static final String TAG_ALAMATKTP="alamat_ktp";
    public static final String TAG_PROVINSI="provinisi";
    public static final String TAG_KABUPATEN="kebupaten";
    public static final String TAG_KECAMATAN="kecamatan";
    public static final String TAG_KELURAHAN="kelurahan";
    public static final String TAG_NAMATOKO="nama_toko";
    public static final String TAG_ALAMATTOKO="alamat_toko";
    public static final String TAG_NAMABANK="nama_bank";
    public static final String TAG_NOREK="no_rek";
    public static final String TAG_NAMAREK="nama_rek";
    public static final String TAG_ALAMATDOMISILI="alamat_domisili";
    /**
     * id_agen also names the agent's Firebase node, so the same string links the stored session,
     * the node path and the status request.
     */
    public static final String TAG_IDAGEN="id_agen";
    public static final String TAG_STATUS="status";
    public static final String TAG_FOTO_KTP_AGEN="foto_ktp_agen";
    public static final String TAG_FOTO_AGEN="foto_agen";

    /**
     * Reassigned several times: onCreate points it at "users" and, with a session, at
     * users/Daftar/<id_agen>; hapusFirebase and cek_akun set it to that same child path again
     * before deleting or writing.
     */
    private DatabaseReference mFirebaseDatabase;
    /**
     * Kept so onDestroy can detach the status listener; it stays null without a session, because
     * the listener is only attached on the session path.
     */
    private ValueEventListener statusListener;
    /**
     * Database instance taken once in onCreate; every reference in this screen is built from it.
     */
    private FirebaseDatabase mFirebaseInstance;

    /**
     * Text inputs of all steps; which must be non-empty at each step is decided by the arrays each
     * handler passes to validate.
     */
    EditText nama,no_hp,jenis_usaha,nama_toko,kode_pos_toko,nama_rekening,
            no_ktp,nama_ibu_kandung,no_rekening,email,line,fb,ig,twitter,no_hp1;

    /**
     * Arrow icons of the six section headers: expanding loads ic_expand_more and collapsing loads
     * ic_expand_less through Glide.
     */
    ImageView col, col1, col2, col3, col4, col5;

    /**
     * The three address fields share one suggestion list (alamat_ktpauto) and one prediction
     * array, so the suggestions on offer are those of whichever request was answered last.
     * autobank suggests bank names from the bank list.
     */
    AutoCompleteTextView autoalamatktp,autoalamattoko,autoalamatdomisili,autobank;
    /**
     * Each adapter wraps the ArrayList with the same suffix; the loaders add names to that list
     * and call notifyDataSetChanged so the bound spinner or dropdown shows them.
     */
    ArrayAdapter<String> adapterbank;
    ArrayAdapter<String> adapteralamatktpauto;
    ArrayAdapter<String> adapterjeniskelamin;
    ArrayAdapter<String> adapterprov;
    ArrayAdapter<String> adapterkab;
    ArrayAdapter<String> adapterkec;
    ArrayAdapter<String> adapterkel;
    /**
     * Domisili adapters; like the KTP and store sets, their lists are cleared and refilled by the
     * matching spinner_*_domisili loaders.
     */
    ArrayAdapter<String> adapterprovdomisili;
    ArrayAdapter<String> adapterkabdomisili;
    ArrayAdapter<String> adapterkecdomisili;
    ArrayAdapter<String> adapterkeldomisili;
    /**
     * Store adapters, filled by the spinner_*_toko loaders and by the store address copies started
     * from the radio group.
     */
    ArrayAdapter<String> adapterprovtoko;
    ArrayAdapter<String> adapterkabtoko;
    ArrayAdapter<String> adapterkectoko;
    ArrayAdapter<String> adapterkeltoko;

    EditText alamat_ktp,alamat_domisili,alamat_toko;
    /* Toko */
    Spinner provinsi,kabupaten,kecamatan,kelurahan,provinsitoko,kabupatentoko,kecamatantoko,kelurahantoko,provinsidomisili,kabupatendomisili,kecamatandomisili,
            kelurahandomisili,id_bank,jenis_kelamin;
    /**
     * Instance used here for its hideDialog and showDialog helpers around pDialog.
     */
    Login dialog = new Login();
    Home logo = new Home();
    int success;
    /**
     * Shared by all requests: loaders and submits that build a dialog replace this field, and each
     * response or error handler hides whatever dialog the field holds when it runs.
     */
    ProgressDialog pDialog;
    //Json Array
    private JSONArray array_prov,array_prov_domisili,array_prov_toko,array_kab,array_kab_domisili,array_kab_toko,
            array_kec,array_kec_domisili,array_kec_toko,array_kel,array_kel_domisili,array_kel_toko,array,array_jeniskelamin,array_alamatktp;
    //view api
    private String url_bank = "https://api.registry-service.example/service/index.php/api/service/data_bank/format/json";
    /**
     * Region endpoints. The regency, district and village lists are posted with their parent id
     * (id_provinsi, id_kabupaten or id_kecamatan), and the region replies are read as "success"
     * plus a "list" of objects with "id" and "nama".
     */
    private String url_provinsi = "https://api.registry-service.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten = "https://api.registry-service.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://api.registry-service.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://api.registry-service.example/service/index.php/api/service/data_kelurahan/format/json";
    private String url_daftar_agen = "https://api.registry-service.example/service/index.php/api/service/daftar_agen/format/json";
    private String url_kirim_ulang_agen = "https://api.registry-service.example/service/index.php/api/service/kirim_ulang_agen/format/json";
    /**
     * Endpoint kirim_ulang posts to when a registration returned with status 2 is sent again.
     */
    private String url_kirim_ulang_baru_agen = "https://api.registry-service.example/service/index.php/api/service/kirim_ulang_baru_agen/format/json";

    //array list
    ArrayList<String> bank = new ArrayList<String>();
    /**
     * Starts empty; a placeholder is added at index 0 (in onCreate without a session, in cek_akun
     * with one) before the gender reply appends the names, so position 0 stands for no choice,
     * which step 1 and the submit reject.
     */
    ArrayList<String> jeniskelamin = new ArrayList<String>();
    /**
     * Descriptions of the latest autocomplete predictions in the same order as array_alamatktp, so
     * an index found here is used to read the matching place_id.
     */
    ArrayList<String> alamat_ktpauto = new ArrayList<String>();
    /**
     * Province names in the order of the reply's list. The store and domisili lists come from the
     * same endpoint, which is why an index from one list is applied to another spinner when an
     * address is copied.
     */
    ArrayList<String> prov = new ArrayList<String>();
    /**
     * onCreate puts a "--Pilih ...--" placeholder into the regency, district and village lists,
     * but each loader reply clears its list first, so after a load position i holds the name at
     * index i of the matching array.
     */
    ArrayList<String> kab = new ArrayList<String>();
    ArrayList<String> kec = new ArrayList<String>();
    ArrayList<String> kel = new ArrayList<String>();
    ArrayList<String> provdomisili = new ArrayList<String>();
    ArrayList<String> kabdomisili = new ArrayList<String>();
    ArrayList<String> kecdomisili = new ArrayList<String>();
    ArrayList<String> keldomisili = new ArrayList<String>();
    ArrayList<String> provtoko = new ArrayList<String>();
    ArrayList<String> kabtoko = new ArrayList<String>();
    ArrayList<String> kectoko = new ArrayList<String>();
    ArrayList<String> keltoko = new ArrayList<String>();
    /**
     * Stays "" until a suggestion is picked from autobank or cek_akun restores it; the submit
     * refuses to go on while it is empty, even if the bank text field has text.
     */
    String id_bank_asli = "";
    /**
     * "0" is the starting id for each level, used until the user or a session picks one.
     */
    //Id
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
    /**
     * "1" while the terms box is ticked and "0" otherwise; the submit only shows a reminder dialog
     * while it is not "1".
     */
    String ketentuannya = "0";

    /**
     * The ambil_* views start the camera or a preview and show a status icon; the tampil_* views
     * on the summary open a preview without a retake button.
     */
    ImageView foto_agen,tampil_foto_agen,tampil_foto_kantor,foto_kantor,foto_atm_agen,
            tampil_foto_atm_agen,foto_ktp_agen,tampil_foto_ktp_agen,back,send_email,foto_agenktp
            ,tampil_foto_agenktp;
    /**
     * Map buttons that open MapsActivity for the KTP, domisili and store addresses with request
     * codes 1, 2 and 0.
     */
    ImageView gmb_alamatktp,gmb_alamatdomisili,gmb_alamattoko;
    /**
     * group and step show the section title and the "n/7" label; link_ketentuan holds the terms
     * text with three clickable ranges.
     */
    TextView group,step,link_ketentuan;
    /**
     * Output Uri of the pending camera capture: camera sets it before launching and
     * onActivityResult reads it back, so a second capture started before the first returns
     * replaces it.
     */
    Uri file;
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * The five photo strings. Empty means not taken yet, a value starting with "http" is a photo
     * the server already holds (set by cek_akun), and anything else is decoded as Base64 when
     * previewed. buat_camera, the upload step and the submit all test them for emptiness.
     */
    String Imagetoupload = "";
    String Imagekantor= "";
    String Imageatm = "";
    String Imagektp = "";
    String Imageagenktp = "";

    /**
     * Decoded, rotated and stamped photos, one per request code, replaced on each new capture of
     * that photo.
     */
    Bitmap bitmap,bitmapkantor,bitmapatm,bitmapktp,bitmapagenktp;
    /**
     * Guards against a double submit: the submit sets it before checking the fields, each failed
     * check clears it again, and the request's response or error handler clears it when the server
     * answers.
     */
    boolean click_kirim = false;
    /**
     * Set to a fixed value on each step change, for example 14 after step 1 (about 100/7) and 100
     * on the summary.
     */
    ProgressBar progres;
    /**
     * Per-photo flags from cek_akun where 1 means the server kept that photo; kirim_ulang sends
     * them back unchanged with the other fields.
     */
    int s_foto_agen = 0,s_foto_atm = 0,s_foto_ktp = 0,s_foto_ktp_atm_agen = 0,s_foto_toko = 0;
    /**
     * 0 sends the form as a new registration through pendaftar and 1 through kirim_ulang; cek_akun
     * sets 1 for status 2 and 0 for status 1.
     */
    int status_cek_kembali = 0;
    /**
     * Source of the store address: 0 its own spinners, 1 the KTP address, 2 the domisili address.
     * lanjut_data_umkm and the submit copy ids, text and coordinates from the source whenever it
     * is not 0.
     */
    int pilih_alamat = 0;
    /**
     * Coordinates kept as strings and sent as they are; each stays "" until a map pick, a Places
     * lookup, a copy from another address or cek_akun fills it.
     */
    String latitude_toko = "", longitude_toko = "" ,latitude_alamat = "", longitude_alamat = "",latitude_domisili = "", longitude_domisili = "" ;
    /**
     * Last coordinates read from a Places details reply, before getlatlong hands them to the
     * address chosen by pilih_latlong.
     */
    String lati = "",longi = "";
    /** Whose suggestion was picked, so that getlatlong's reply goes there: 1 KTP, 2 domisili, 0 toko. */
    int pilih_latlong = 1;
    /**
     * idhp holds the device's ANDROID_ID and is posted as "device" with registrations and photo
     * uploads.
     */
    String userId="",idhp="";
    /**
     * Gender text restored by cek_akun; the gender reply selects the spinner item with exactly
     * this text.
     */
    String jekel = "";

    /**
     * Expanded state of each section, with data_diri starting open. klik_sama_ktp is true while
     * the user has ticked the domisili checkbox, which makes lanjut_data_alamat copy the KTP
     * spinners into the domisili ones.
     */
    boolean klik_data_diri = true, klik_data_alamat = false, klik_data_umkm = false, klik_data_kontak = false, klik_data_bank = false, klik_up_data = false, klik_sama_ktp = false;

    /**
     * Binds the views, wires each step's handlers and starts either the session path (Firebase
     * node, status listener, cek_akun) or the fresh path (placeholders and province loads).
     * Loaders are started before the adapters further down are created; the networking library
     * delivers replies on the main thread after onCreate has returned, so those adapters exist by
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Turns on crash reporting, which the photo handling uses to record the exceptions it
        // catches.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        mFirebaseInstance = FirebaseDatabase.getInstance();

        setContentView(R.layout.pendaftaran_agen);
        // Asks the user to open location settings when GPS is off, before anything is loaded.
        statusCheck();
        // Reads ANDROID_ID through the Settings.System accessor with the Settings.Secure key name;
        // the value is posted as a device identifier.
        idhp = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The stored identity decides the mode: session_daftar true means a registration was
        // already sent, and the other values are what cek_akun and the Firebase node need.
        sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean("session_daftar", false);
        txt_no_ktp = sharedpreferences.getString("no_ktp", "");
        txt_nama = sharedpreferences.getString("nama", "");
        txt_nohp = sharedpreferences.getString("no_hp", "");
        txt_email = sharedpreferences.getString("email", "");
        txt_id_agen = sharedpreferences.getString("id_agen", "");
        txt_status = sharedpreferences.getString("status", "");

        back = (ImageView) findViewById(R.id.back);

        //Menu Gambar
        foto_agen = (ImageView) findViewById(R.id.ambil_foto_agen);
        foto_kantor = (ImageView) findViewById(R.id.ambil_foto_kantor);
        foto_ktp_agen = (ImageView) findViewById(R.id.ambil_foto_ktp_agen);
        foto_atm_agen = (ImageView) findViewById(R.id.ambil_foto_atm_agen);
        foto_agenktp = (ImageView) findViewById(R.id.ambil_foto_agendanktp);


        gmb_alamattoko = (ImageView) findViewById(R.id.gmb_mapstoko);
        gmb_alamatdomisili = (ImageView) findViewById(R.id.gmb_mapsdomisili);
        gmb_alamatktp = (ImageView) findViewById(R.id.gmb_mapsktp);
        // Pull-to-refresh restarts the activity in session mode only; see its listener further
        // down.
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        //EditText
        autoalamatktp = (AutoCompleteTextView) findViewById(R.id.alamat_ktp_auto);
        autoalamatdomisili = (AutoCompleteTextView) findViewById(R.id.alamat_agen_auto);
        autoalamattoko = (AutoCompleteTextView) findViewById(R.id.alamat_toko_auto);

        jenis_usaha = (EditText) findViewById(R.id.jenis_usaha);
        nama = (EditText) findViewById(R.id.nama_agen);

        no_ktp = (EditText) findViewById(R.id.no_ktp_agen);
        nama_toko = (EditText) findViewById(R.id.nama_toko);
        no_rekening = (EditText) findViewById(R.id.no_rek_agen);
        nama_rekening = (EditText) findViewById(R.id.nama_rek_agen);
        no_hp = (EditText) findViewById(R.id.no_hp_agen);
        no_hp1 = (EditText) findViewById(R.id.no_hp2);
        email = (EditText) findViewById(R.id.email_agen);
        fb = (EditText) findViewById(R.id.fb);
        twitter = (EditText) findViewById(R.id.twitter);
        line = (EditText) findViewById(R.id.line);
        ig = (EditText) findViewById(R.id.ig);
        kode_pos_toko = (EditText) findViewById(R.id.kode_pos_toko);
        nama_ibu_kandung = (EditText) findViewById(R.id.nama_ibu_kandung);

        //checkbox
        c_alamat = (CheckBox) findViewById(R.id.c_alamat);

        //RadionButton
        c_alamat_toko = (RadioButton) findViewById(R.id.c_alamat_toko);
        c_alamat_tokoktp = (RadioButton) findViewById(R.id.c_alamat_tokoktp);
        c_alamat_tokodomisili = (RadioButton) findViewById(R.id.c_alamat_tokodomisili);
        rg_alamat_toko = (RadioGroup) findViewById(R.id.rg_alamat_toko);
        //Layout Linear
        l_alamat_domisili = (LinearLayout) findViewById(R.id.l_alamat_domisili);
        // Hidden while the domisili or store address is copied from another address, and shown
        // again when it is entered separately.
        l_alamat_toko = (LinearLayout) findViewById(R.id.l_alamat_toko);


        //Spinner
        jenis_kelamin = (Spinner) findViewById(R.id.jenis_kelamin_spinner);
        id_bank = (Spinner) findViewById(R.id.nama_bank_spinner);
        // KTP region spinners; each listener further down turns a position into an id and starts
        // the next level's load.
        provinsi = (Spinner) findViewById(R.id.provinsi);
        kabupaten = (Spinner) findViewById(R.id.kabupaten);
        kecamatan = (Spinner) findViewById(R.id.kecamatan);
        kelurahan = (Spinner) findViewById(R.id.kelurahan);

        // Domisili region spinners, with the same listener chain as the KTP set.
        provinsidomisili = (Spinner) findViewById(R.id.provinsidomisili);
        kabupatendomisili = (Spinner) findViewById(R.id.kabupatendomisili);
        kecamatandomisili = (Spinner) findViewById(R.id.kecamatandomisili);
        kelurahandomisili = (Spinner) findViewById(R.id.kelurahandomisili);

        // Store region spinners, with the same listener chain; the radio group can also fill them
        // by copying.
        provinsitoko = (Spinner) findViewById(R.id.provinsitoko);
        kabupatentoko = (Spinner) findViewById(R.id.kabupatentoko);
        kecamatantoko = (Spinner) findViewById(R.id.kecamatantoko);
        kelurahantoko = (Spinner) findViewById(R.id.kelurahantoko);


        daftar = (CardView) findViewById(R.id.login_btndaftar);
        // Picking a suggestion here sets id_bank_asli, which the submit requires.
        autobank = (AutoCompleteTextView) findViewById(R.id.autobank);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        link_ketentuan = (TextView) findViewById(R.id.ketentuanklik);
        send_email = (ImageView) findViewById(R.id.img_sendemail);
        ketentuan = (CheckBox) findViewById(R.id.ketentuan);

        //Menu
        data_diri = (LinearLayout) findViewById(R.id.data_diri);
        data_alamat = (LinearLayout) findViewById(R.id.data_alamat);
        data_umkm = (LinearLayout) findViewById(R.id.data_umkm);
        data_bank = (LinearLayout) findViewById(R.id.data_bank);
        data_kontak = (LinearLayout) findViewById(R.id.data_kontak);
        upload_data = (LinearLayout) findViewById(R.id.up_data_pendukung);
        ringkasan = (LinearLayout) findViewById(R.id.ringkasan);

        batal_daftar = (CardView) findViewById(R.id.batal);

        // One forward card per step; each validates the visible section before moving on.
        lanjut_data_diri = (CardView) findViewById(R.id.lanjut);
        lanjut_data_alamat = (CardView) findViewById(R.id.lanjut1);
        lanjut_data_umkm = (CardView) findViewById(R.id.lanjut2);
        lanjut_data_kontak = (CardView) findViewById(R.id.lanjut3);
        lanjut_data_bank = (CardView) findViewById(R.id.lanjut4);
        lanjut_upload = (CardView) findViewById(R.id.lanjut5);

        // One back card per step; none of them validates anything.
        kembali_data_alamat = (CardView) findViewById(R.id.kembali1);
        kembali_data_umkm = (CardView) findViewById(R.id.kembali2);
        kembali_data_kontak = (CardView) findViewById(R.id.kembali3);
        kembali_data_bank = (CardView) findViewById(R.id.kembali4);
        kembali_upload = (CardView) findViewById(R.id.kembali5);
        kembali_ringkasan = (CardView) findViewById(R.id.kembali6);

        //Text ringkasan
        txt_r_alamat_domisili = (TextView) findViewById(R.id.txt_alamat_domisili);
        txt_r_alamat_ktp = (TextView) findViewById(R.id.txt_alamat_ktp);
        txt_r_alamat_toko = (TextView) findViewById(R.id.txt_alamat_usaha);
        txt_r_email = (TextView) findViewById(R.id.txt_email);
        txt_r_fb = (TextView) findViewById(R.id.txt_fb);
        txt_r_ig = (TextView) findViewById(R.id.txt_ig);
        txt_r_jenis_kelamin = (TextView) findViewById(R.id.txt_jenis_kelamin);
        txt_r_jenis_usaha = (TextView) findViewById(R.id.txt_jenis_usaha);
        txt_r_kabupaten_domisili = (TextView) findViewById(R.id.txt_kota_domisili);
        txt_r_kabupaten_ktp = (TextView) findViewById(R.id.txt_kota_ktp);
        txt_r_kabupaten_toko = (TextView) findViewById(R.id.txt_kota_toko);
        txt_r_kecamatan_domisili = (TextView) findViewById(R.id.txt_kecamatan_domisili);
        txt_r_kecamatan_ktp = (TextView) findViewById(R.id.txt_kecamatan_ktp);
        txt_r_kecamatan_toko = (TextView) findViewById(R.id.txt_kecamatan_toko);
        txt_r_kelurahan_domisili = (TextView) findViewById(R.id.txt_desa_domisili);
        txt_r_kelurahan_ktp = (TextView) findViewById(R.id.txt_desa_ktp);
        txt_r_kelurahan_toko = (TextView) findViewById(R.id.txt_desa_toko);
        txt_r_kode_pos_toko = (TextView) findViewById(R.id.txt_kode_pos);
        txt_r_line = (TextView) findViewById(R.id.txt_line);
        txt_r_nama = (TextView) findViewById(R.id.txt_nama);
        txt_r_nama_bank = (TextView) findViewById(R.id.txt_nama_bank);
        txt_r_nama_ibu_kandung = (TextView) findViewById(R.id.txt_nama_ibu_kandung);
        txt_r_nama_rekening = (TextView) findViewById(R.id.txt_nama_pemilik);
        txt_r_nama_toko = (TextView) findViewById(R.id.txt_nama_toko);
        txt_r_no_hp = (TextView) findViewById(R.id.txt_no_hp1);
        txt_r_no_hp1 = (TextView) findViewById(R.id.txt_no_hp2);
        txt_r_no_ktp = (TextView) findViewById(R.id.txt_no_ktp);
        txt_r_no_rekening = (TextView) findViewById(R.id.txt_no_rek);
        txt_r_provinsi_domisili = (TextView) findViewById(R.id.txt_provinsi_domisili);
        txt_r_provinsi_ktp = (TextView) findViewById(R.id.txt_provinsi_ktp);
        txt_r_provinsi_toko = (TextView) findViewById(R.id.txt_provinsi_toko);
        txt_r_twitter = (TextView) findViewById(R.id.txt_tw);


        // Header rows; a tap on one toggles the ExpandableLayout bound just below.
        ex_bt_data_diri = (LinearLayout) findViewById(R.id.ex_bt_data_diri);
        ex_bt_data_alamat = (LinearLayout) findViewById(R.id.ex_bt_data_alamat);
        ex_bt_data_bank = (LinearLayout) findViewById(R.id.ex_bt_data_bank);
        ex_bt_data_kontak = (LinearLayout) findViewById(R.id.ex_bt_data_kontak);
        ex_bt_data_umkm = (LinearLayout) findViewById(R.id.ex_bt_data_umkm);
        ex_bt_up_data = (LinearLayout) findViewById(R.id.ex_bt_data_pendukung);


        ex_data_diri = (ExpandableLayout) findViewById(R.id.ex_data_diri);
        ex_data_alamat = (ExpandableLayout) findViewById(R.id.ex_data_alamat);
        ex_data_bank = (ExpandableLayout) findViewById(R.id.ex_data_bank);
        ex_data_kontak = (ExpandableLayout) findViewById(R.id.ex_data_kontak);
        ex_data_umkm = (ExpandableLayout) findViewById(R.id.ex_data_umkm);
        ex_up_data = (ExpandableLayout) findViewById(R.id.ex_data_pendukung);

        //=======fungsi memberikan gambar========//
        tampil_foto_agen = (ImageView) findViewById(R.id.tampil_foto_agen);
        // Preview images on the summary; their click listeners are set when the upload step is
        // passed.
        tampil_foto_kantor = (ImageView) findViewById(R.id.tampil_foto_kantor);
        tampil_foto_ktp_agen = (ImageView) findViewById(R.id.tampil_foto_ktp_agen);
        tampil_foto_atm_agen = (ImageView) findViewById(R.id.tampil_foto_atm_agen);
        tampil_foto_agenktp = (ImageView) findViewById(R.id.tampil_foto_agendanktp);
        lll_foto = (LinearLayout) findViewById(R.id.lll_foto);
        //========ikon buka/tutup bagian============//
        col = (ImageView) findViewById(R.id.colaps);
        col1 = (ImageView) findViewById(R.id.colaps1);
        col2 = (ImageView) findViewById(R.id.colaps2);
        col3 = (ImageView) findViewById(R.id.colaps3);
        col4 = (ImageView) findViewById(R.id.colaps4);
        col5 = (ImageView) findViewById(R.id.colaps5);

        // Label of the submit button, changed to "KIRIM ULANG" or "MENUNGGU" by cek_akun depending
        // on the status.
        txt_daftar = (TextView) findViewById(R.id.txt_daftar);
        group = (TextView) findViewById(R.id.nama_group);
        step = (TextView) findViewById(R.id.step_ke);
        progres = (ProgressBar) findViewById(R.id.progressbar1);
        // Custom progress drawable for the step bar.
        Drawable draw = this.getResources().getDrawable(R.drawable.backprogres);
        progres.setProgressDrawable(draw);

        // Cancel leaves for the login screen at once, without the confirmation the back button
        // shows for a fresh registration.
        batal_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Pendaftaran_Agen.this, Login.class);
                startActivity(intent);
                finish();
            }
        });


        // ############# Data Diri Perorangan ############# //
        group.setText("Data Diri");
        // Initial state is step 1 with the personal section made visible; the other sections keep
        // the layout's visibility until the first step change.
        step.setText("1/7");
        data_diri.setVisibility(View.VISIBLE);

        nama.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable et) {
                et.toString();
            }
        });

        // Each header toggles its flag, swaps the arrow icon and expands or collapses its body;
        // this one starts with klik_up_data false, so the first tap expands it.
        ex_bt_up_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_up_data == false) {
                    klik_up_data = true;
                    // Loading through the application context ties the icon request to the
                    // application rather than to this activity.
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col5);
                    ex_up_data.expand();
                } else {
                    klik_up_data = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col5);
                    ex_up_data.collapse();
                }
            }
        });


        // Same toggle for the business section, starting collapsed.
        ex_bt_data_umkm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_data_umkm == false) {
                    klik_data_umkm = true;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col2);
                    ex_data_umkm.expand();
                } else {
                    klik_data_umkm = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col2);
                    ex_data_umkm.collapse();
                }
            }
        });


        // Same toggle for the contact section, starting collapsed.
        ex_bt_data_kontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_data_kontak == false) {
                    klik_data_kontak = true;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col3);
                    ex_data_kontak.expand();
                } else {
                    klik_data_kontak = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col3);
                    ex_data_kontak.collapse();
                }
            }
        });


        // Same toggle for the bank section, starting collapsed.
        ex_bt_data_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_data_bank == false) {
                    klik_data_bank = true;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col4);
                    ex_data_bank.expand();
                } else {
                    klik_data_bank = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col4);
                    ex_data_bank.collapse();
                }
            }
        });




        // Same toggle for the address section, starting collapsed.
        ex_bt_data_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_data_alamat == false) {
                    klik_data_alamat = true;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col1);
                    ex_data_alamat.expand();
                } else {
                    klik_data_alamat = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col1);
                    ex_data_alamat.collapse();
                }
            }
        });


        // The personal section starts expanded (klik_data_diri true), so this toggle tests the
        // flag the other way round and the first tap collapses it.
        ex_bt_data_diri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_data_diri == true) {
                    klik_data_diri = false;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(col);
                    ex_data_diri.collapse();
                } else {
                    klik_data_diri = true;
                    Glide.with(Pendaftaran_Agen.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(col);
                    ex_data_diri.expand();
                }
            }
        });

        // Step 1: name and KTP number must be non-empty, the trimmed KTP number must have at least
        // 12 characters, and a gender other than the placeholder must be picked. Example:
        // "12345678901" has 11 characters and is rejected with an error on the field.
        lanjut_data_diri.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String no_ktp_cus = no_ktp.getText().toString().trim();

                // validate stops at the first empty field and focuses it, so the length check only
                // runs once both fields have text.
                if (validate(new EditText[]{nama, no_ktp})) {
                    if (no_ktp_cus.length() < 12) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                        no_ktp.requestFocus();
                        no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                    } else if (jenis_kelamin.getSelectedItemPosition() == 0) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                        jenis_kelamin.requestFocus();
                    } else {
                        // 14 is about one seventh of 100, marking one of seven steps done.
                        progres.setProgress(14);
                        // Hides the keyboard through the tapped card's window token so it does not
                        // cover the next section.
                        hideKey(v);
                        group.setText("Data Alamat Sesuai KTP");
                        step.setText("2/7");

                        // Each forward and back handler sets all seven sections, showing exactly
                        // one; a section left out of this list would keep whatever state it had.
                        data_diri.setVisibility(View.GONE);
                        data_alamat.setVisibility(View.VISIBLE);
                        data_umkm.setVisibility(View.GONE);
                        data_kontak.setVisibility(View.GONE);
                        data_bank.setVisibility(View.GONE);
                        upload_data.setVisibility(View.GONE);
                        ringkasan.setVisibility(View.GONE);
                    }
                }

            }
        });


        // Back handlers skip validation and only restore the previous section, title, step label
        // and progress value.
        kembali_data_alamat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(0);
                hideKey(v);
                group.setText("Data Diri");
                step.setText("1/7");

                data_diri.setVisibility(View.VISIBLE);
                data_alamat.setVisibility(View.GONE);
                data_umkm.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });

        // ############# Data Alamat ############# //

        lanjut_data_alamat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the domisili address follows the KTP address, its spinners are set to the
                // same names as the KTP spinners and its ids to the KTP ids before validation.
                // indexOf gives -1 if a name is not in the domisili list yet.
                if (klik_sama_ktp == true) {
                    Log.e("DaftarAgen", "ini hasil nool " + klik_sama_ktp);
                    kabupatendomisili.setSelection(kabdomisili.indexOf(kabupaten.getSelectedItem().toString()));
                    kecamatandomisili.setSelection(kecdomisili.indexOf(kecamatan.getSelectedItem().toString()));
                    kelurahandomisili.setSelection(keldomisili.indexOf(kelurahan.getSelectedItem().toString()));
                    id_provinsidomisili = id_provinsi;
                    id_kabupatendomisili = id_kabupaten;
                    id_kecamatadomisili = id_kecamata;
                    id_kelurahandomisili = id_kelurahan;
                }
                // Only the two address texts are validated here; the region ids are checked below
                // because spinners are not EditTexts.
                if (validate(new EditText[]{autoalamatktp, autoalamatdomisili})) {

                    Log.e("DaftarAgen", "id provinis " + id_provinsi + " id_kab " + id_kabupaten + " id_kec " + id_kecamata + " idkel " + id_kelurahan);
                    // A region id of "0" means no real selection. The KTP set is checked first,
                    // then the domisili set, and the step does not advance while any of them is
                    // "0" or empty.
                    if (id_provinsi.equals("0") || id_kabupaten.equals("0") || id_kabupaten.isEmpty() ||
                            id_kecamata.equals("0") || id_kecamata.isEmpty() || id_kelurahan.equals("0") || id_kelurahan.isEmpty()) {
                        // The KTP set is reported first, so a form missing both sets shows only
                        // this message.
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat KTP kolom tidak boleh kosong!", false);
                    } else if (id_provinsidomisili.equals("0") || id_kabupatendomisili.equals("0") || id_kabupatendomisili.isEmpty() ||
                            id_kecamatadomisili.equals("0") || id_kecamatadomisili.isEmpty() || id_kelurahandomisili.equals("0") || id_kelurahandomisili.isEmpty()) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Domisili kolom tidak boleh kosong!", false);
                    } else {
                        // 28 is about two sevenths of 100.
                        progres.setProgress(28);
                        hideKey(v);
                        group.setText("Data Tempat Usaha");
                        step.setText("3/7");

                        data_diri.setVisibility(View.GONE);
                        data_alamat.setVisibility(View.GONE);
                        data_umkm.setVisibility(View.VISIBLE);
                        data_kontak.setVisibility(View.GONE);
                        data_bank.setVisibility(View.GONE);
                        upload_data.setVisibility(View.GONE);
                        ringkasan.setVisibility(View.GONE);
                        // Moves focus into the store name so typing can start at once.
                        nama_toko.requestFocus();
                    }

                }

            }
        });


        kembali_data_umkm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(14);
                hideKey(v);
                group.setText("Data Alamat Sesuai KTP");
                step.setText("2/7");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.VISIBLE);
                data_umkm.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });

        // ############# Data Tempat Usaha ############# //

        lanjut_data_umkm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the store address is copied, ids, text and coordinates come from the chosen
                // source and the store spinners move to the same names. The source lists' indexes
                // are applied to the store spinners, which match only when the store lists were
                // loaded for the same parent ids, as the radio listener starts those loads.
                if (pilih_alamat != 0) {
                    if (pilih_alamat == 1) {
                        autoalamattoko.setText(autoalamatktp.getText().toString());
                        id_provinsitoko = id_provinsi;
                        id_kabupatentoko = id_kabupaten;
                        id_kecamatatoko = id_kecamata;
                        id_kelurahantoko = id_kelurahan;
                        latitude_toko = latitude_alamat;
                        longitude_toko = longitude_alamat;
                        // prov and provtoko come from the same endpoint in the same order, so the
                        // KTP province index selects the same province on the store spinner;
                        // indexOf gives -1 when a name is missing.
                        provinsitoko.setSelection(prov.indexOf(provinsi.getSelectedItem().toString()));
                        kabupatentoko.setSelection(kab.indexOf(kabupaten.getSelectedItem().toString()));
                        kecamatantoko.setSelection(kec.indexOf(kecamatan.getSelectedItem().toString()));
                        kelurahantoko.setSelection(kel.indexOf(kelurahan.getSelectedItem().toString()));
                    } else {
                        // Same copy from the domisili address, used when pilih_alamat is 2.
                        autoalamattoko.setText(autoalamatdomisili.getText().toString());
                        id_provinsitoko = id_provinsidomisili;
                        id_kabupatentoko = id_kabupatendomisili;
                        id_kecamatatoko = id_kecamatadomisili;
                        id_kelurahantoko = id_kelurahandomisili;
                        latitude_toko = latitude_domisili;
                        longitude_toko = longitude_domisili;
                        provinsitoko.setSelection(provdomisili.indexOf(provinsidomisili.getSelectedItem().toString()));
                        kabupatentoko.setSelection(kabdomisili.indexOf(kabupatendomisili.getSelectedItem().toString()));
                        kecamatantoko.setSelection(kecdomisili.indexOf(kecamatandomisili.getSelectedItem().toString()));
                        kelurahantoko.setSelection(keldomisili.indexOf(kelurahandomisili.getSelectedItem().toString()));
                    }
                }
                // The store step needs its name, business type, address text and postcode typed
                // in; the region ids are checked below.
                if (validate(new EditText[]{nama_toko, jenis_usaha, autoalamattoko, kode_pos_toko})) {

                    // The store region ids must all differ from "0" and be non-empty to move on to
                    // step 4.
                    if (id_provinsitoko.equals("0") || id_kabupatentoko.equals("0") || id_kabupatentoko.isEmpty() ||
                            id_kecamatatoko.equals("0") || id_kecamatatoko.isEmpty() || id_kelurahantoko.equals("0") || id_kelurahantoko.isEmpty()) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Tempat Usaha kolom tidak boleh kosong!", false);
                    } else {
                        // 42 is about three sevenths of 100.
                        progres.setProgress(42);
                        hideKey(v);
                        group.setText("Data Kontak");
                        step.setText("4/7");

                        data_diri.setVisibility(View.GONE);
                        data_alamat.setVisibility(View.GONE);
                        data_umkm.setVisibility(View.GONE);
                        data_kontak.setVisibility(View.VISIBLE);
                        data_bank.setVisibility(View.GONE);
                        upload_data.setVisibility(View.GONE);
                        ringkasan.setVisibility(View.GONE);
                    }

                }

            }
        });

        kembali_data_kontak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(28);
                hideKey(v);
                group.setText("Data Tempat Usaha");
                step.setText("3/7");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_umkm.setVisibility(View.VISIBLE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });

        // ############# Data Kontak ############# //

        lanjut_data_kontak.setOnClickListener(new View.OnClickListener() {
            // Step 4 order: both fields non-empty, then the email pattern, then at least 10
            // characters in the phone field. Example: "0812345678" passes the length test,
            // "081234567" does not.
            public void onClick(View v) {
                no_hp.getText().toString().trim();
                String emailcek = email.getText().toString().trim();

                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                if (validate(new EditText[]{no_hp, email})) {
                    if (!emailcek.matches(emailPattern)) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                        email.requestFocus();
                        email.setError("Format Email Tidak Sesuai!!");
                    } else {
                        Log.e("DaftarAgen", "Ngopo");
                        // EditText.length counts the text as typed, so spaces count toward the 10
                        // characters here, while the submit checks the trimmed text.
                        if (no_hp.length() < 10) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                            no_hp.requestFocus();
                            no_hp.setError("Format No HP Tidak Sesuai!!");

                        } else {
                            // 57 is about four sevenths of 100.
                            progres.setProgress(57);
                            hideKey(v);
                            group.setText("Data Bank");
                            step.setText("5/7");

                            data_diri.setVisibility(View.GONE);
                            data_alamat.setVisibility(View.GONE);
                            data_umkm.setVisibility(View.GONE);
                            data_kontak.setVisibility(View.GONE);
                            data_bank.setVisibility(View.VISIBLE);
                            upload_data.setVisibility(View.GONE);
                            ringkasan.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


        kembali_data_bank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(42);
                hideKey(v);
                group.setText("Data Kontak");
                step.setText("4/7");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_umkm.setVisibility(View.GONE);
                data_kontak.setVisibility(View.VISIBLE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });

        // ############# Data Bank ############# //

        lanjut_data_bank.setOnClickListener(new View.OnClickListener() {
            // Step 5 needs bank text, account number, account holder and mother's name. Whether a
            // bank suggestion was actually picked (id_bank_asli) is only checked on submit.
            public void onClick(View v) {


                if (validate(new EditText[]{autobank, no_rekening, nama_rekening, nama_ibu_kandung})) {
                    progres.setProgress(85);
                    hideKey(v);
                    group.setText("Upload Data Pendukung");
                    step.setText("6/7");
                    data_diri.setVisibility(View.GONE);
                    data_alamat.setVisibility(View.GONE);
                    data_umkm.setVisibility(View.GONE);
                    data_kontak.setVisibility(View.GONE);
                    data_bank.setVisibility(View.GONE);
                    upload_data.setVisibility(View.VISIBLE);
                    ringkasan.setVisibility(View.GONE);
                }

            }
        });


        kembali_upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(57);
                hideKey(v);
                group.setText("Data Bank");
                step.setText("5/7");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_umkm.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_bank.setVisibility(View.VISIBLE);
                upload_data.setVisibility(View.GONE);
                ringkasan.setVisibility(View.GONE);
            }
        });


        // ############# UPLOAD DATA UMUM ############# //

        lanjut_upload.setOnClickListener(new View.OnClickListener() {
            // Step 6 needs all five photo strings; a blank or whitespace-only string counts as
            // missing.
            public void onClick(View v) {
                if (Imagetoupload.trim().isEmpty() || Imagekantor.trim().isEmpty() || Imageatm.trim().isEmpty() || Imagektp.trim().isEmpty() || Imageagenktp.trim().isEmpty()) {
                    alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                } else {

                    // Copies every input and spinner text into the summary labels. getSelectedItem
                    // gives the shown names, so the summary shows region names although the
                    // request sends ids.
                    txt_r_alamat_domisili.setText(autoalamatdomisili.getText().toString());
                    txt_r_alamat_ktp.setText(autoalamatktp.getText().toString());
                    txt_r_alamat_toko.setText(autoalamattoko.getText().toString());
                    txt_r_email.setText(email.getText().toString());
                    txt_r_fb.setText(fb.getText().toString());
                    txt_r_ig.setText(ig.getText().toString());
                    txt_r_jenis_kelamin.setText(jenis_kelamin.getSelectedItem().toString());
                    txt_r_jenis_usaha.setText(jenis_usaha.getText().toString());
                    txt_r_kabupaten_domisili.setText(kabupatendomisili.getSelectedItem().toString());
                    txt_r_kabupaten_ktp.setText(kabupaten.getSelectedItem().toString());
                    txt_r_kabupaten_toko.setText(kabupatentoko.getSelectedItem().toString());
                    txt_r_kecamatan_domisili.setText(kecamatandomisili.getSelectedItem().toString());
                    txt_r_kecamatan_ktp.setText(kecamatan.getSelectedItem().toString());
                    txt_r_kecamatan_toko.setText(kecamatantoko.getSelectedItem().toString());
                    txt_r_kelurahan_domisili.setText(kelurahandomisili.getSelectedItem().toString());
                    txt_r_kelurahan_ktp.setText(kelurahan.getSelectedItem().toString());
                    txt_r_kelurahan_toko.setText(kelurahantoko.getSelectedItem().toString());
                    txt_r_kode_pos_toko.setText(kode_pos_toko.getText().toString());
                    txt_r_line.setText(line.getText().toString());
                    txt_r_nama.setText(nama.getText().toString());
                    txt_r_nama_bank.setText(autobank.getText().toString());
                    txt_r_nama_ibu_kandung.setText(nama_ibu_kandung.getText().toString());
                    txt_r_nama_rekening.setText(nama_rekening.getText().toString());
                    txt_r_nama_toko.setText(nama_toko.getText().toString());
                    txt_r_no_hp.setText(no_hp.getText().toString());
                    txt_r_no_hp1.setText(no_hp1.getText().toString());
                    txt_r_no_ktp.setText(no_ktp.getText().toString());
                    txt_r_no_rekening.setText(no_rekening.getText().toString());
                    txt_r_provinsi_domisili.setText(provinsidomisili.getSelectedItem().toString());
                    txt_r_provinsi_ktp.setText(provinsi.getSelectedItem().toString());
                    txt_r_provinsi_toko.setText(provinsitoko.getSelectedItem().toString());
                    txt_r_twitter.setText(twitter.getText().toString());

                    // The preview listeners are set each time this step is passed and read the
                    // photo fields at click time, so they show the current photos. Each opens
                    // alercam, which has no retake button, with the same title and request code as
                    // its capture button.
                    tampil_foto_agen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 7 is the request code of the "Foto Mitra" photo, matching the
                            // capture button.
                            alercam(Pendaftaran_Agen.this, Imagetoupload, "Foto Mitra", 7);
                        }
                    });

                    tampil_foto_kantor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alercam(Pendaftaran_Agen.this, Imagekantor, "Foto Tempat Usaha Tampak Dalam", 6);
                        }
                    });

                    tampil_foto_atm_agen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alercam(Pendaftaran_Agen.this, Imageatm, "Foto Tempat Usaha Tampak Luar", 4);
                        }
                    });

                    tampil_foto_agenktp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alercam(Pendaftaran_Agen.this, Imageagenktp, "Foto Mitra dan KTP", 3);
                        }
                    });

                    tampil_foto_ktp_agen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alercam(Pendaftaran_Agen.this, Imagektp, "Foto KTP Mitra", 5);
                        }
                    });
                    // 100 marks the summary as the last of the seven steps.
                    progres.setProgress(100);
                    hideKey(v);
                    group.setText("Ringkasan");
                    step.setText("7/7");

                    data_diri.setVisibility(View.GONE);
                    data_alamat.setVisibility(View.GONE);
                    data_kontak.setVisibility(View.GONE);
                    data_umkm.setVisibility(View.GONE);
                    data_bank.setVisibility(View.GONE);
                    upload_data.setVisibility(View.GONE);
                    ringkasan.setVisibility(View.VISIBLE);
                }

            }
        });


        // Going back from the summary leaves the preview listeners in place; they are set again on
        // the next pass.
        kembali_ringkasan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progres.setProgress(85);
                hideKey(v);
                group.setText("Upload Data Pendukung");
                step.setText("6/7");
                data_diri.setVisibility(View.GONE);
                data_alamat.setVisibility(View.GONE);
                data_kontak.setVisibility(View.GONE);
                data_umkm.setVisibility(View.GONE);
                data_bank.setVisibility(View.GONE);
                upload_data.setVisibility(View.VISIBLE);
                ringkasan.setVisibility(View.GONE);
            }
        });


        // The group listener is attached further down, so this default runs no listener and
        // pilih_alamat stays 0.
        c_alamat_toko.setChecked(true);


        // The bank list is loaded on each creation of the screen; without a network a dialog
        // offers to reload the whole screen instead.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            spinner_bank();
        } else {
            AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
        }
        // tautan ke dokumen persetujuan
        Spannable span = Spannable.Factory.getInstance().newSpannable(getString(R.string.persetujuan_mitra));
        // Each ClickableSpan covers a fixed character range of the persetujuan_mitra string and
        // opens PdfView with a title and a file name; the ranges must be kept in line with that
        // string's text.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
                // PdfView receives the title to show as "title" and the document file name as
                // "isi".
                Intent intent = new Intent(Pendaftaran_Agen.this, PdfView.class);
                intent.putExtra("title", "Syarat dan Ketentuan Umum");
                intent.putExtra("isi", "syarat.pdf");
                startActivity(intent);
            }
        }, 35, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
                Intent intent = new Intent(Pendaftaran_Agen.this, PdfView.class);
                intent.putExtra("title", "Syarat dan Ketentuan Mitra");
                intent.putExtra("isi", "Syarat dan Ketentuan Mitra.pdf");
                startActivity(intent);
            }
        }, 62, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
                Intent intent = new Intent(Pendaftaran_Agen.this, PdfView.class);
                intent.putExtra("title", "Kebijakan Privasi");
                intent.putExtra("isi", "Kebijakan Privasi Jaidu.pdf");
                startActivity(intent);
            }
        }, 90, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans react to taps; without it the text shows but the
        // ranges do nothing.
        link_ketentuan.setText(span);
        link_ketentuan.setMovementMethod(LinkMovementMethod.getInstance());

        // ############# Firebase ############# //

        mFirebaseDatabase = mFirebaseInstance.getReference("users");


        /* pantau perubahan status pendaftaran agen */
        if (session) {
            // push() makes a new unique key locally without writing anything; the node written
            // below is named by txt_id_agen.
            if (userId.isEmpty()) {
                userId = mFirebaseDatabase.push().getKey();
            }

            // The node mirrors the stored identity and status; Firebase turns the public fields of
            // Daftar into child keys.
            Daftar daf = new Daftar(txt_id_agen, txt_no_ktp, txt_email, txt_nohp, txt_nama, txt_status);
            mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Daftar").child(txt_id_agen);

            // Written before the listener is attached, with txt_status as its status, so a first
            // callback carrying that same value does not start cek_akun.
            mFirebaseDatabase.setValue(daf);


            // The listener runs with the node's current value and again on each change. A status
            // different from txt_status starts cek_akun. Example: txt_status is "0" and the status
            // child becomes "2"; the callback reads "2", finds it differs and asks the server for
            // the account.
            mFirebaseDatabase.addValueEventListener(statusListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // onStop and hapusFirebase delete the node, which calls this listener with a
                    // null value; that case is skipped here.
                    if (dataSnapshot.getValue() != null) {
                        try {

                            // A node without a status child makes the String constructor throw;
                            // the catch logs it and leaves the form as it is.
                            String cekin = new String(dataSnapshot.child("status").getValue(String.class));

                            if (!txt_status.equals(cekin)) {
                                cek_akun();
                            }

                            Log.e("DaftarAgen", "tes hasil firebase " + cekin);


                        } catch (Exception e) {
                            Log.e("DaftarAgen", e.getMessage());
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // cek_akun also runs once at start, independent of the listener, to fill the form from
            // the server.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                cek_akun();
            } else {
                AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
            }
        } else {
            // Without a session the form starts empty, and status 0 means a submit goes to
            // pendaftar.
            status_cek_kembali = 0;

            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                // Three separate requests fill the KTP, store and domisili province lists from the
                // same endpoint.
                spinner_provinsi();
                spinner_provinsi_toko();
                spinner_provinsi_domisili();
                spinner_jenis_kelamin();
            } else {
                AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
            }
            // These placeholders are added synchronously, before any reply arrives. The regency,
            // district and village ones are cleared by the first load of their list, while the
            // gender placeholder stays at index 0 ahead of the names the reply appends.
            kab.add("--Pilih Kabupaten--");
            kec.add("--Pilih Kecamatan--");
            kel.add("--Pilih Kelurahan--");

            kabtoko.add("--Pilih Kabupaten--");
            kectoko.add("--Pilih Kecamatan--");
            keltoko.add("--Pilih Kelurahan--");

            kabdomisili.add("--Pilih Kabupaten--");
            kecdomisili.add("--Pilih Kecamatan--");
            keldomisili.add("--Pilih Kelurahan--");

            jeniskelamin.add("--Pilih Jenis Kelamin--");
        }


        // The domisili checkbox works only once the KTP address text and all four KTP ids are set
        // (neither "0" nor ""); otherwise it is unticked again and a toast explains why.
        c_alamat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Example: a KTP address typed but no village picked leaves id_kelurahan "" after
                // a district change, so the box refuses to tick.
                if ((id_provinsi.equals("0") || id_provinsi.equals("")) || autoalamatktp.getText().toString().equals("") || (id_kabupaten.equals("0")||id_kabupaten.equals("")) ||
                        (id_kecamata.equals("0")||id_kecamata.equals("")) || (id_kelurahan.equals("0")||id_kelurahan.equals(""))) {
                    c_alamat.setChecked(false);
                    Toast.makeText(Pendaftaran_Agen.this, "Mohon maaf Alamat KTP harus diisi terlebih dahulu", Toast.LENGTH_SHORT).show();
                } else {

                    // Ticked: the domisili text, coordinates and ids follow the KTP values, the
                    // domisili spinners are hidden and their lists loaded. Each id is set before
                    // the next loader is started because each loader posts the id it finds at call
                    // time.
                    if (((CheckBox) v).isChecked()) {
                        klik_sama_ktp = true;
                        autoalamatdomisili.setText(autoalamatktp.getText().toString());
                        // The domisili text field is locked while it mirrors the KTP address.
                        autoalamatdomisili.setEnabled(false);
                        l_alamat_domisili.setVisibility(View.GONE);
                        id_provinsidomisili = id_provinsi;
                        latitude_domisili = latitude_alamat;
                        longitude_domisili = longitude_alamat;


                        if (!id_provinsidomisili.equals("0")) {
                            // Posts id_provinsidomisili, set to the KTP province just above.
                            spinner_kabupaten_domisili();
                            id_kabupatendomisili = id_kabupaten;
                        }

                        if (!id_kabupatendomisili.equals("0")) {
                            spinner_kecamatan_domisili();
                            id_kecamatadomisili = id_kecamata;
                        }

                        if (!id_kecamatadomisili.equals("0") || !id_kabupatendomisili.equals("")) {
                            spinner_kelurahan_domisili();

                            id_kelurahandomisili = id_kelurahan;

                        }

                        // Uses the KTP province index on the domisili spinner; both lists come
                        // from the same province endpoint, so the index points at the same name.
                        provinsidomisili.setSelection(provdomisili.indexOf(provinsi.getSelectedItem().toString()));
                        // Hides the store-equals-domisili choice while domisili equals KTP, since
                        // it would give the same address as the KTP choice.
                        c_alamat_tokodomisili.setVisibility(View.GONE);
                    } else {
                        // Unticked: the domisili inputs return and the text field is unlocked.
                        klik_sama_ktp = false;
                        c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                        autoalamatdomisili.setEnabled(true);
                        l_alamat_domisili.setVisibility(View.VISIBLE);

                        // The copied values are cleared only without a session, so values restored
                        // by cek_akun stay when a returning user unticks the box.
                        if (!session) {
                            autoalamatdomisili.setText("");
                            id_provinsidomisili = "0";
                            id_kabupatendomisili = "0";
                            id_kecamatadomisili = "0";
                            id_kelurahandomisili = "0";
                            latitude_domisili = "";
                            longitude_domisili = "";
                        }


                    }
                }
            }
        });


        // Store address choice. The first button shows the store spinners and, without a session,
        // clears the store values; the other two hide the spinners, copy text, coordinates and ids
        // from the KTP or domisili address and load the store lists for those ids.
        rg_alamat_toko.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.c_alamat_toko) {
                    l_alamat_toko.setVisibility(View.VISIBLE);
                    // With a session the restored store values stay, as in the domisili checkbox.
                    if (!session) {
                        autoalamattoko.setText("");
                        id_provinsitoko = "0";
                        id_kabupatentoko = "0";
                        id_kecamatatoko = "0";
                        id_kelurahantoko = "0";
                        latitude_toko = "";
                        longitude_toko = "";
                    }
                    pilih_alamat = 0;
                } else if (checkedId == R.id.c_alamat_tokoktp) {
                    l_alamat_toko.setVisibility(View.GONE);
                    autoalamattoko.setText(autoalamatktp.getText().toString());
                    id_provinsitoko = id_provinsi;
                    latitude_toko = latitude_alamat;
                    longitude_toko = longitude_alamat;
                    // Each store loader posts the id set just before it, so the id assignments and
                    // loader calls must stay in this order.
                    if (!id_provinsitoko.equals("0")) {
                        spinner_kabupaten_toko();
                        id_kabupatentoko = id_kabupaten;
                    }

                    if (!id_kabupatentoko.equals("0")) {
                        spinner_kecamatan_toko();
                        id_kecamatatoko = id_kecamata;
                    }

                    if (!id_kecamatatoko.equals("0") || !id_kabupatentoko.equals("")) {
                        spinner_kelurahan_toko();

                        id_kelurahantoko = id_kelurahan;

                    }
                    // 1 makes lanjut_data_umkm and the submit copy the KTP values again before
                    // use.
                    pilih_alamat = 1;

                } else if (checkedId == R.id.c_alamat_tokodomisili) {
                    l_alamat_toko.setVisibility(View.GONE);
                    autoalamattoko.setText(autoalamatdomisili.getText().toString());
                    id_provinsitoko = id_provinsidomisili;
                    latitude_toko = latitude_domisili;
                    longitude_toko = longitude_domisili;
                    if (!id_provinsitoko.equals("0")) {
                        spinner_kabupaten_toko();
                        id_kabupatentoko = id_kabupatendomisili;
                    }

                    if (!id_kabupatentoko.equals("0")) {
                        spinner_kecamatan_toko();
                        id_kecamatatoko = id_kecamatadomisili;
                    }

                    if (!id_kecamatatoko.equals("0") || !id_kabupatentoko.equals("")) {
                        spinner_kelurahan_toko();

                        id_kelurahantoko = id_kelurahandomisili;

                    }
                    // 2 makes lanjut_data_umkm and the submit copy the domisili values again
                    // before use.
                    pilih_alamat = 2;
                }
            }
        });


        adapterjeniskelamin = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, jeniskelamin);
        // The dropdown rows use spinner_style while the closed spinner uses the platform item
        // layout.
        adapterjeniskelamin.setDropDownViewResource(R.layout.spinner_style);
        jenis_kelamin.setAdapter(adapterjeniskelamin);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("DaftarAgen", "cek posisi pendidikan " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

// send email
        send_email.setOnClickListener(new View.OnClickListener() {
            // The mail button requires a non-empty email that matches the same pattern as step 4
            // before calling send_mail.
            public void onClick(View v) {
                String emailcek = email.getText().toString().trim();
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                // The empty case gets its own message before the pattern test.
                if (email.getText().toString().isEmpty()) {
                    alert.showAlertDialog(Pendaftaran_Agen.this, "Informasi", "Email harus diisi terlebih dahulu", false);
                    email.requestFocus();
                    email.setError("Email harus diisi");
                } else {
                    if (!emailcek.matches(emailPattern)) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "Informasi", "Format Email tidak sesuai", false);
                        email.requestFocus();
                        email.setError("Format Email tidak sesuai");
                    } else {
                        send_mail();
                    }
                }


            }
        });

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // In session mode the refresh restarts this activity when online, which runs
                // cek_akun again; without a session it only stops the indicator.
                if (session) {
                    conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        Intent intentt = new Intent(Pendaftaran_Agen.this, Pendaftaran_Agen.class);
                        startActivity(intentt);
                        finish();
                    } else {
                        AlertRefresh(Pendaftaran_Agen.this, "Jaringan Internet Anda Bermasalah!", false);
                    }
                }
                // Stops the indicator in every case; the restarted activity shows its own state.
                swiperefresh.setRefreshing(false);
            }
        });

        // Colors cycled by the refresh indicator.
        swiperefresh.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Bank names arrive in the order of the bank reply's list, so an index found in bank is
        // also the index into array.
        adapterbank = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, bank);
        autobank.setAdapter(adapterbank);

        // The picked text is looked up in bank and the id read at that index. With two banks of
        // the same name indexOf returns the first; a text not in the list gives -1, for which
        // getIdbank returns "".
        autobank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                int a = bank.indexOf(autobank.getText().toString());

                Log.e("DaftarAgen", "Testing On item " + a);
                id_bank_asli = getIdbank(a);
                Log.e("DaftarAgen", "id bank " + id_bank);
            }
        });


        adapterprov = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, prov);
        provinsi.setAdapter(adapterprov);

        // Province listener. Position 0 is ignored; any other position is read as an index into
        // array_prov, since prov was filled in that order.
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_provinsi = getIdprov(position, array_prov);
                    // Without a session the lower ids become "", which the step check rejects
                    // until the user picks again. With a session they are kept, so the loads
                    // started below can select the restored regency, district and village through
                    // pos.
                    if (!session) {
                        id_kabupaten = "";
                        id_kecamata = "";
                        id_kelurahan = "";
                    }

                    Log.e("DaftarAgen", id_provinsi);
                    // An id of "0" clears the lower lists and stops instead of loading them.
                    if (id_provinsi.equals("0")) {
                        // hapus data kabupaten

                        kab.clear();
                        kec.clear();
                        kel.clear();

                        return;

                    } else {
                        // filter kabupaten berdasarkan nama provinsi yang dipilih
                        Log.e("DaftarAgen", "filter prov");
                        // Loads regencies for the id just stored; the reply refills the regency
                        // spinner.
                        spinner_kabupaten(); // jalankan script untuk mencari kabupaten
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Provinsi Toko
        adapterprovtoko = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, provtoko);
        provinsitoko.setAdapter(adapterprovtoko);

        // Store province listener, the same as the KTP one but with the store lists and ids.
        provinsitoko.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_provinsitoko = getIdprov(position, array_prov_toko);
                    if (!session) {
                        id_kabupatentoko = "";
                        id_kecamatatoko = "";
                        id_kelurahantoko = "";
                    }

                    Log.e("DaftarAgen", id_provinsitoko);
                    if (id_provinsitoko.equals("0")) {
                        // hapus data kabupaten

                        kabtoko.clear();
                        kectoko.clear();
                        keltoko.clear();
                        return;

                    } else {
                        // filter kabupaten berdasarkan nama provinsi yang dipilih
                        Log.e("DaftarAgen", "filter prov");
                        spinner_kabupaten_toko(); // jalankan script untuk mencari kabupaten
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Provinsi Domisili
        adapterprovdomisili = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, provdomisili);
        provinsidomisili.setAdapter(adapterprovdomisili);

        // Domisili province listener, the same pattern with the domisili lists and ids.
        provinsidomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_provinsidomisili = getIdprov(position, array_prov_domisili);
                    if (!session) {
                        id_kabupatendomisili = "";
                        id_kecamatadomisili = "";
                        id_kelurahandomisili = "";
                    }

                    Log.e("DaftarAgen", id_provinsidomisili);
                    if (id_provinsidomisili.equals("0")) {
                        // hapus data kabupaten

                        kabdomisili.clear();
                        kecdomisili.clear();
                        keldomisili.clear();
                        return;

                    } else {
                        // filter kabupaten berdasarkan nama provinsi yang dipilih
                        Log.e("DaftarAgen", "filter prov");
                        spinner_kabupaten_domisili(); // jalankan script untuk mencari kabupaten
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Kabupaten KTP
        adapterkab = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kab);
        kabupaten.setAdapter(adapterkab);

        // Regency listener: a real position stores the regency id and loads its districts;
        // position 0 clears the district and village lists.
        kabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("DaftarAgen", "cek posisi kab" + position);
                if (position != 0) {
                    id_kabupaten = getIdkab(position, array_kab);
                    // As for provinces, the lower ids are reset only without a session.
                    if (!session) {
                        id_kecamata = "";
                        id_kelurahan = "";
                    }


                    if (id_kabupaten.equals("0") && id_kabupaten.equals("")) {
                        // hapus data kecamatan


                        kec.clear();

                    } else {
                        // filter kecamatan berdasarkan kabupaten yang dipilih

                        spinner_kecamatan();
                    }
                } else {
                    // Position 0 is reached when a loader resets the spinner, so the lower lists
                    // are emptied with it.
                    kec.clear();
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Kabupaten Toko
        adapterkabtoko = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kabtoko);
        kabupatentoko.setAdapter(adapterkabtoko);

        // Store regency listener, the same steps with the store lists.
        kabupatentoko.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("DaftarAgen", "cek posisi kab" + position);
                if (position != 0) {
                    id_kabupatentoko = getIdkab(position, array_kab_toko);
                    if (!session) {
                        id_kecamatatoko = "";
                        id_kelurahantoko = "";
                    }

                    if (id_kabupatentoko.equals("0") && id_kabupatentoko.equals("")) {
                        // hapus data kecamatan


                        kectoko.clear();
                    } else {
                        // filter kecamatan berdasarkan kabupaten yang dipilih

                        spinner_kecamatan_toko();
                    }
                } else {
                    kectoko.clear();
                    keltoko.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Kabupaten Domisili
        adapterkabdomisili = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kabdomisili);
        kabupatendomisili.setAdapter(adapterkabdomisili);

        // Domisili regency listener, the same steps with the domisili lists.
        kabupatendomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kabupatendomisili = getIdkab(position, array_kab_domisili);
                    if (!session) {
                        id_kecamatadomisili = "";
                        id_kelurahandomisili = "";
                    }


                    if (id_kabupatendomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        // hapus data kecamatan


                        kecdomisili.clear();
                    } else {
                        // filter kecamatan berdasarkan kabupaten yang dipilih

                        spinner_kecamatan_domisili();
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


        //Kecamatan KTP
        adapterkec = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kec);
        kecamatan.setAdapter(adapterkec);

        // District listener: a real position stores the district id and loads its villages;
        // position 0 clears the village list.
        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kecamata = getIdkec(position, array_kec);
                    if (!session) {
                        id_kelurahan = "";
                    }
                    if (id_kecamata.equals("0") && id_kabupaten.equals("")) {
                        // hapus data kelurahan

                        kel.clear();
                    } else {
                        // filter kelurahan berdasarkan kecamatan yang dipilih

                        spinner_kelurahan();
                    }
                } else {
                    // Clearing the village list here leaves id_kelurahan as it was; the reset
                    // above handles the id without a session.
                    kel.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Kecamatan Toko
        adapterkectoko = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kectoko);
        kecamatantoko.setAdapter(adapterkectoko);

        // Store district listener, the same steps with the store lists.
        kecamatantoko.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kecamatatoko = getIdkec(position, array_kec_toko);
                    if (!session) {
                        id_kelurahantoko = "";
                    }
                    if (id_kecamatatoko.equals("0") && id_kabupatentoko.equals("")) {
                        // hapus data kelurahan

                        keltoko.clear();
                    } else {
                        // filter kelurahan berdasarkan kecamatan yang dipilih

                        spinner_kelurahan_toko();
                    }
                } else {
                    keltoko.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Kecamatan domisili
        adapterkecdomisili = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kecdomisili);
        kecamatandomisili.setAdapter(adapterkecdomisili);

        // Domisili district listener, the same steps with the domisili lists.
        kecamatandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kecamatadomisili = getIdkec(position, array_kec_domisili);
                    if (!session) {
                        id_kelurahandomisili = "";
                    }
                    if (id_kecamatadomisili.equals("0") && id_kabupatendomisili.equals("")) {
                        // hapus data kelurahan

                        keldomisili.clear();
                    } else {
                        // filter kelurahan berdasarkan kecamatan yang dipilih

                        spinner_kelurahan_domisili();
                    }
                } else {
                    keldomisili.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Kelurahan KTP
        adapterkel = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, kel);
        kelurahan.setAdapter(adapterkel);

        // Village listener: a real position stores the village id; there is no further level to
        // load.
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kelurahan = getIdkel(position, array_kel);
                    session.booleanValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //Kelurahan Toko
        adapterkeltoko = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, keltoko);
        kelurahantoko.setAdapter(adapterkeltoko);

        // Store village listener; the id it stores is what the store step and the submit check.
        kelurahantoko.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kelurahantoko = getIdkel(position, array_kel_toko);
                    session.booleanValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Kelurahan Domisili
        adapterkeldomisili = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, keldomisili);
        kelurahandomisili.setAdapter(adapterkeldomisili);

        // Domisili village listener; the id it stores is what the address step and the submit
        // check.
        kelurahandomisili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    id_kelurahandomisili = getIdkel(position, array_kel_domisili);
                    session.booleanValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // All five capture buttons share this activity's onClick, which tells them apart by view
        // id.
        foto_agen.setOnClickListener(this);
        foto_kantor.setOnClickListener(this);
        foto_ktp_agen.setOnClickListener(this);
        foto_atm_agen.setOnClickListener(this);
        foto_agenktp.setOnClickListener(this);

        // With a session the back arrow leaves at once, since the data is on the server; a fresh
        // form asks first because leaving drops what was typed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session) {
                    Intent intent = new Intent(Pendaftaran_Agen.this, Login.class);
                    startActivity(intent);
                    finish();
                } else {
                    alertconfirm(Pendaftaran_Agen.this, false);
                }

            }
        });
        ketentuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The state after the tap decides the value, so untick then tick again gives "1".
                if (((CheckBox) v).isChecked()) {
                    ketentuannya = "1";
                } else    // The toggle is disabled
                {
                    ketentuannya = "0";
                }
            }
        });

        // Final submit. Checks run in order: terms accepted, no request in flight, email pattern,
        // KTP length, phone length, gender, required text fields, bank id, the three region id
        // sets, the five photos and the network; the first failure shows a warning and clears
        // click_kirim.
        daftar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nama.getText().toString().trim();
                String no_ktp_agen = no_ktp.getText().toString().trim();
                autoalamatktp.getText().toString().trim();
                String emailcek = email.getText().toString().trim();
                String no_hp_agen = no_hp.getText().toString().trim();
                no_rekening.getText().toString().trim();
                nama_rekening.getText().toString().trim();
                nama_toko.getText().toString().trim();
                autoalamattoko.getText().toString().trim();

                // Copies the store address from its source again just before sending, so edits
                // made to the KTP or domisili address after step 3 reach the store values too.
                if (pilih_alamat != 0) {
                    if (pilih_alamat == 1) {
                        autoalamattoko.setText(autoalamatktp.getText().toString());
                        id_provinsitoko = id_provinsi;
                        id_kabupatentoko = id_kabupaten;
                        id_kecamatatoko = id_kecamata;
                        id_kelurahantoko = id_kelurahan;
                        latitude_toko = latitude_alamat;
                        longitude_toko = longitude_alamat;
                    } else {
                        autoalamattoko.setText(autoalamatdomisili.getText().toString());
                        id_provinsitoko = id_provinsidomisili;
                        id_kabupatentoko = id_kabupatendomisili;
                        id_kecamatatoko = id_kecamatadomisili;
                        id_kelurahantoko = id_kelurahandomisili;
                        latitude_toko = latitude_domisili;
                        longitude_toko = longitude_domisili;
                    }
                }


                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                // Only logs the result; the email is rejected further down.
                if (emailcek.matches(emailPattern)) {
                    Log.e("DaftarAgen", "valid email address");
                } else {
                    Log.e("DaftarAgen", "Invalid email address");

                }


                if (ketentuannya.equals("1")) {

                    // Set before the checks so a second tap during them or during the request only
                    // shows a notice.
                    if (click_kirim == false) {
                        click_kirim = true;

                        if (emailcek.matches(emailPattern)) {

                            // The KTP and phone numbers are trimmed here, so "0812345678 " with a
                            // trailing space counts 10 characters.
                            if (no_ktp_agen.length() < 12) {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!!", false);

                                no_ktp.requestFocus();
                                no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!!");
                                click_kirim = false;
                            } else if (no_hp_agen.length() < 10) {
                                // Phone numbers shorter than 10 trimmed characters stop the
                                // submit.
                                alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                                no_hp.requestFocus();
                                no_hp.setError("Format No HP Tidak Sesuai!!");
                                click_kirim = false;
                            } else if (jenis_kelamin.getSelectedItemPosition() == 0) {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                                jenis_kelamin.requestFocus();
                                click_kirim = false;
                            }  else if (validate(new EditText[]{nama, no_ktp, autoalamatktp, email,
                                    no_hp, no_rekening, nama_rekening, nama_toko, autoalamattoko,
                                    autoalamatdomisili, kode_pos_toko, jenis_usaha})) {
                                // Reached only when every listed field has text; the id and photo
                                // checks follow.
                                Log.e("DaftarAgen", "Oke semua");

                                {
                                    if (!id_bank_asli.equals("")) {
                                        // Here only "0" counts as missing, while the step handlers
                                        // also rejected "".
                                        if (id_provinsi.equals("0") || id_kabupaten.equals("0") ||
                                                id_kecamata.equals("0") || id_kelurahan.equals("0")) {
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat KTP kolom tidak boleh kosong!", false);
                                            click_kirim = false;
                                        } else if (id_provinsidomisili.equals("0") || id_kabupatendomisili.equals("0") ||
                                                id_kecamatadomisili.equals("0") || id_kelurahandomisili.equals("0")) {
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Domisili kolom tidak boleh kosong!", false);
                                            click_kirim = false;
                                        } else if (id_provinsitoko.equals("0") || id_kabupatentoko.equals("0") ||
                                                id_kecamatatoko.equals("0") || id_kelurahantoko.equals("0")) {
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Tempat Usaha kolom tidak boleh kosong!", false);
                                            click_kirim = false;
                                        }  else if (Imagetoupload.trim().isEmpty() || Imagekantor.trim().isEmpty() || Imageatm.trim().isEmpty() || Imagektp.trim().isEmpty() || Imageagenktp.trim().isEmpty()) {
                                            // Same photo rule as the upload step, checked again in
                                            // case the user returned and a photo changed.
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                                            click_kirim = false;
                                        } else if (conMgr.getActiveNetworkInfo() == null ||
                                                !conMgr.getActiveNetworkInfo().isAvailable() ||
                                                !conMgr.getActiveNetworkInfo().isConnected()) {
                                            // Network lost after the form was filled: both a toast
                                            // and a dialog are shown and nothing is sent.
                                            Toast.makeText(getApplicationContext(), "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                                            click_kirim = false;
                                        } else {
                                            Log.e("DaftarAgen", "lolos sampe sini");

                                            // 0 sends a new registration, 1 resends the returned
                                            // one under the stored id_agen.
                                            if (status_cek_kembali == 0) {
                                                pendaftar();
                                                Log.e("DaftarAgen", "lolos pendaftaran");
                                            } else {
                                                kirim_ulang();
                                            }
                                        }

                                    } else {
                                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Pengisian Bank harus memlilih", false);
                                        click_kirim = false;
                                    }
                                }

                            } else {
                                // validate already marked and focused the empty field, so only the
                                // guard is cleared.
                                click_kirim = false;
                            }
                        } else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                            email.requestFocus();
                            email.setError("Format Email Tidak Sesuai!!");
                            click_kirim = false;

                        }
                    }else{
                        // A second tap while a request is running only shows this notice.
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Mohon tunggu sebentar data sedang disimpan", false);

                    }
                } else {
                    // Terms not accepted: nothing else is checked and click_kirim stays as it is.
                    alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Harap Klik Persetujan dan pastikan Anda membacanya", false);
                }
            }
        });


        gmb_alamatktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pendaftaran_Agen.this, MapsActivity.class);
                // onActivityResult routes the map reply by this code: 1 KTP, 2 domisili, 0 store.
                startActivityForResult(intent, 1);
            }
        });

        gmb_alamatdomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pendaftaran_Agen.this, MapsActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        gmb_alamattoko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pendaftaran_Agen.this, MapsActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        // Each change that leaves more than three characters requests suggestions and binds a new
        // adapter over the shared list. Example: typing "Jala" sends a request, "Jal" none. Text
        // set by code, as after a map pick or in cek_akun, also passes through here.
        autoalamatktp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatktp.getText().length() > 3) {


                    get_alamat_api(autoalamatktp.getText().toString().trim());

                    // The new adapter goes into the shared field, so the reply's
                    // notifyDataSetChanged reaches the adapter of whichever field was typed in
                    // last.
                    adapteralamatktpauto = new ArrayAdapter<String>(Pendaftaran_Agen.this,
                            android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatktp.setAdapter(adapteralamatktpauto);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        autoalamatktp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The chosen suggestion is found again by its text in alamat_ktpauto.
                // getLatLongPosition asks for its coordinates, which getlatlong puts into the KTP
                // coordinates when they arrive.
                int a = alamat_ktpauto.indexOf(autoalamatktp.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                // Starts the details request for the picked prediction; the returned place_id is
                // only logged.
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id bank " + cek);
                // Set after the details request has started; the reply arrives later on the main
                // thread, so getlatlong still reads this value.
                pilih_latlong = 1;
            }
        });

        //autoalamat domisili
        autoalamatdomisili.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Domisili watcher, the same threshold and shared list as the KTP one.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamatdomisili.getText().length() > 3) {


                    get_alamat_api(autoalamatdomisili.getText().toString().trim());

                    adapteralamatktpauto = new ArrayAdapter<String>(Pendaftaran_Agen.this,
                            android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamatdomisili.setAdapter(adapteralamatktpauto);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        autoalamatdomisili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                int a = alamat_ktpauto.indexOf(autoalamatdomisili.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id alamat dom " + cek);
                // 2 routes the coming details reply into the domisili coordinates.
                pilih_latlong = 2;
            }
        });

        //autoalamat toko
        autoalamattoko.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Store watcher, the same threshold and shared list as the KTP one.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoalamattoko.getText().length() > 3) {


                    get_alamat_api(autoalamattoko.getText().toString().trim());

                    adapteralamatktpauto = new ArrayAdapter<String>(Pendaftaran_Agen.this,
                            android.R.layout.simple_list_item_1, alamat_ktpauto);
                    autoalamattoko.setAdapter(adapteralamatktpauto);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        autoalamattoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The store coordinates come from lati and longi, which getlatlong sets when the
                // place's details arrive.
                int a = alamat_ktpauto.indexOf(autoalamattoko.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id alamat toko " + cek);
                // 0 routes the coming details reply into the store coordinates.
                pilih_latlong = 0;
            }
        });
    }

    /**
     * With a session the form is filled back from the server, so the keyboard is kept hidden when
     * the screen resumes.
     */
    @Override
    public void onResume() {
        if(session == true){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onResume();
    }
    /**
     * Same keyboard rule when the screen starts.
     */
    @Override
    public void onStart() {
        if(session == true){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onStart();
    }

    /**
     * Maps each capture button to its photo string, dialog title and request code (3 "Foto Mitra
     * dan KTP", 4 "Foto Tempat Usaha Tampak Luar", 5 "Foto KTP Mitra", 6 "Foto Tempat Usaha Tampak
     * Dalam", 7 "Foto Mitra"); onActivityResult uses the same codes. The string's content at tap
     * time decides between camera and preview.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ambil_foto_agendanktp:
                buat_camera(Imageagenktp,"Foto Mitra dan KTP",3);
                break;
            case R.id.ambil_foto_atm_agen:
                buat_camera(Imageatm,"Foto Tempat Usaha Tampak Luar",4);
                break;
            case R.id.ambil_foto_ktp_agen:
                buat_camera(Imagektp,"Foto KTP Mitra",5);
                break;
            case R.id.ambil_foto_kantor:
                buat_camera(Imagekantor,"Foto Tempat Usaha Tampak Dalam",6);
                break;
            case R.id.ambil_foto_agen:
                buat_camera(Imagetoupload,"Foto Mitra",7);
                break;

        }
    }

    /**
     * An empty string starts the camera; otherwise the photo is previewed, with a retake button
     * only for photos taken on this device.
     */
    public void buat_camera(String link , String message , int request){
        Log.e("Dimas","disini kesini juga");
        if(link.trim().isEmpty()){
            camera(request);
        }else{
            alert(this,link,message,request);
        }
    }

    /**
     * Same choice as buat_camera for the "Foto Mitra" photo alone, with request code 7.
     */
    public void khusus_ambil_foto(){

        if(Imagetoupload.trim().isEmpty()){
            camera(7);
        }else{
            alert(this,Imagetoupload,"Foto Mitra",7);
        }

    }

    /**
     * Checks the fields in array order and stops at the first with empty text, marking it with an
     * error and focusing it. Text is not trimmed, so a single space counts as filled. Returns true
     * only when every field has text; an empty array gives true.
     */
    public static boolean validate(EditText[] fields){
        for(int i = 0; i < fields.length; i++){
            EditText currentField = fields[i];
            if(currentField.getText().toString().length() <= 0){
                currentField.setError("Kolom Tidak Boleh Kosong");
                currentField.requestFocus();
                return false;
            }
        }
        return true;
    }

    public void send_mail(){}

    /**
     * Asks the Places autocomplete service for predictions of the typed text and replaces the
     * shared suggestion list with their descriptions; the prediction array is kept so a picked
     * suggestion's place_id can be read later.
     */
    public void get_alamat_api(String input){

        String url_input = "";
        try {
            // URL-encodes the text as UTF-8 so spaces and commas survive in the query; if the
            // exception were thrown the request would go out with an empty input.
            url_input = URLEncoder.encode(input, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request carries the encoded input, fixed location and radius parameters and language
        // id.
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + url_input + "&location=0,0&radius=500&language=id&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        // Cleared before parsing, so a reply without predictions leaves no old
                        // suggestions behind.
                        alamat_ktpauto.clear();
                        try {
                            // Kept in array_alamatktp so getLatLongPosition can read the place_id
                            // at the picked index.
                            array_alamatktp = response.getJSONArray("predictions");
                            Log.e("Dimas", "kesini "+array_alamatktp);
                            if(array_alamatktp.length() > 0){
                                for(int i = 0; i < array_alamatktp.length(); i++){
                                    JSONObject result = array_alamatktp.getJSONObject(i);
                                    alamat_ktpauto.add(result.getString("description"));
                                    // Notifies whichever adapter the watchers stored last.
                                    adapteralamatktpauto.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // A failed request keeps the previous suggestions.
                        Log.e("Dimas", "error code "+error.getErrorCode()+ " error : "+error.getMessage());
                    }
                });
    }

    /**
     * Asks the Places details service for the place and reads result.geometry.location, lat and
     * lng, as strings; pilih_latlong, set when the suggestion was picked, decides whether they
     * become the KTP, domisili or store coordinates.
     */
    public void getlatlong(String place_id){
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/details/json?placeid="+ place_id +"&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());

                        try {
                           lati = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lat");
                            Log.e("Dimas", "hasil respon lat "+lati);
                            longi = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lng");;
                            Log.e("Dimas", "hasil respon long "+longi);
                            // Any value other than 1 or 2 goes to the store coordinates.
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
                        Log.e("Dimas", "error code "+error.getErrorCode()+ " error : "+error.getMessage());
                    }
                });
    }

    /**
     * Loads bank names from onCreate and appends them to bank; the list is not cleared first, so
     * each call adds the full list again.
     */
    public void spinner_bank(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // POSTs with no body; the reply lists banks with "nama_bank" and "id_bank".
        AndroidNetworking.post(url_bank)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        // The dialog is hidden before parsing, so a parse failure still removes
                        // it.
                        dialog.hideDialog(pDialog);
                        try {
                            array = response.getJSONArray("list");
                            Integer success = response.getInt("success");

                            // With a success value other than 1 the list stays as it was and no
                            // message is shown.
                            if(success == 1){
                                for(int i = 0; i < array.length(); i++){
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
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        // Error handling shared by the loaders: the library's message, if any, as
                        // a toast, then a dialog chosen by error code, with 500 and 404 getting
                        // their own text and any other code the slow-connection text.
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });

    }

    /**
     * Loads the KTP province list. With a session it then selects the restored province, which
     * runs the province listener and starts the regency load; that listener chain restores the
     * whole address level by level.
     */
    public void spinner_provinsi()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_prov = response.getJSONArray("list");
                            Integer success = response.getInt("success");

                            if(success == 1){
                                for(int i = 0; i < array_prov.length(); i++){
                                    JSONObject result = array_prov.getJSONObject(i);
                                    prov.add(result.getString("nama"));
                                    adapterprov.notifyDataSetChanged();
                                }
                                if (session == true){
                                    // pos returns 0 when the id is not in the list, and the
                                    // listener ignores position 0, so an unknown restored id stops
                                    // the chain here.
                                    int pos = pos(array_prov,id_provinsi);
                                    provinsi.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the regencies of id_provinsi as it is at call time. The reply clears the old names;
     * without a session it moves the three lower spinners back to position 0 first, and with a
     * session it selects the restored regency, which starts the district load.
     */
    public void spinner_kabupaten(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi",id_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Cleared before the new names are added, so switching provinces never
                        // mixes two provinces' regencies.
                        kab.clear();
                        try {
                            if(session == false){
                                kabupaten.setSelection(0);
                                kecamatan.setSelection(0);
                                kelurahan.setSelection(0);
                            }
                            // array_kab is replaced with the new list, so a regency position read
                            // later refers to this reply.
                            array_kab = response.getJSONArray("list");
                            Integer success = response.getInt("success");

                            if(success == 1){
                                for(int i = 0; i < array_kab.length(); i++){
                                    JSONObject result = array_kab.getJSONObject(i);
                                    kab.add(result.getString("nama"));
                                    adapterkab.notifyDataSetChanged();
                                }

                                if(session == true){
                                    // Selecting the restored regency runs the regency listener,
                                    // which keeps the lower ids in session mode and loads the
                                    // districts.
                                    int pos = pos(array_kab,id_kabupaten);
                                    kabupaten.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the districts of id_kabupaten with the same reset-or-restore handling as the regency
     * loader, one level lower.
     */
    public void spinner_kecamatan(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten",id_kabupaten)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Cleared before adding, so the list always matches array_kec below.
                        kec.clear();
                        try {
                            array_kec = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(session == false){
                                kecamatan.setSelection(0);
                                kelurahan.setSelection(0);
                            }
                            if(success == 1){
                                for(int i = 0; i < array_kec.length(); i++){
                                    JSONObject result = array_kec.getJSONObject(i);
                                    kec.add(result.getString("nama"));
                                    adapterkec.notifyDataSetChanged();
                                }

                                // Selecting the restored district runs the district listener,
                                // which loads the villages.
                                if (session == true){
                                    int pos = pos(array_kec,id_kecamata);
                                    kecamatan.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Loads the villages of id_kecamata, the last level, so a restored selection only sets
     * id_kelurahan.
     */
    public void spinner_kelurahan() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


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
                        // Cleared before adding, so the list matches array_kel below.
                        kel.clear();

                        try {
                            array_kel = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(!session){
                                kelurahan.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kel.length(); i++) {
                                    JSONObject result = array_kel.getJSONObject(i);

                                    kel.add(result.getString("nama"));
                                    adapterkel.notifyDataSetChanged();
                                }
                                // The restored village ends the chain; its listener loads nothing
                                // further.
                                if(session){
                                    int pos = pos(array_kel,id_kelurahan);
                                    kelurahan.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Fills the domisili province list. It builds no dialog of its own; the reply hides whatever
     * pDialog holds at that moment.
     */
    public void spinner_provinsi_domisili() {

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
                            array_prov_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(success == 1){
                                for (int i = 0; i < array_prov_domisili.length(); i++) {
                                    JSONObject result = array_prov_domisili.getJSONObject(i);

                                    provdomisili.add(result.getString("nama"));
                                    adapterprovdomisili.notifyDataSetChanged();
                                }
                                // With a session the restored domisili province is selected,
                                // starting the domisili chain.
                                if(session){
                                    int pos = pos(array_prov_domisili,id_provinsidomisili);
                                    provinsidomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Domisili regencies for id_provinsidomisili, with the same reset-or-restore handling as the
     * KTP loader.
     */
    public void spinner_kabupaten_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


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
                        // Cleared before adding, so the list matches array_kab_domisili below.
                        kabdomisili.clear();

                        try {
                            if(!session){
                                kabupatendomisili.setSelection(0);
                                kecamatandomisili.setSelection(0);
                                kelurahandomisili.setSelection(0);
                            }
                            array_kab_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(success == 1){
                                for (int i = 0; i < array_kab_domisili.length(); i++) {
                                    JSONObject result = array_kab_domisili.getJSONObject(i);
                                    kabdomisili.add(result.getString("nama"));
                                    adapterkabdomisili.notifyDataSetChanged();
                                }
                                // The restored domisili regency starts the domisili district load
                                // through its listener.
                                if(session){
                                    int pos = pos(array_kab_domisili,id_kabupatendomisili);
                                    kabupatendomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Domisili districts for id_kabupatendomisili, with the same handling one level lower.
     */
    public void spinner_kecamatan_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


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
                            array_kec_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(!session){
                                kecamatandomisili.setSelection(0);
                                kelurahandomisili.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kec_domisili.length(); i++) {
                                    JSONObject result = array_kec_domisili.getJSONObject(i);

                                    kecdomisili.add(result.getString("nama"));
                                    adapterkecdomisili.notifyDataSetChanged();
                                }
                                if(session){
                                    int pos = pos(array_kec_domisili,id_kecamatadomisili);
                                    kecamatandomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Domisili villages for id_kecamatadomisili; the restored selection only sets
     * id_kelurahandomisili.
     */
    public void spinner_kelurahan_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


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
                            array_kel_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(!session){
                                kelurahandomisili.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kel_domisili.length(); i++) {
                                    JSONObject result = array_kel_domisili.getJSONObject(i);

                                    keldomisili.add(result.getString("nama"));
                                    adapterkeldomisili.notifyDataSetChanged();
                                }
                                if(session){
                                    int pos = pos(array_kel_domisili,id_kelurahandomisili);
                                    kelurahandomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Store province list, also without a dialog of its own; with a session it selects the
     * restored store province.
     */
    public void spinner_provinsi_toko() {
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_prov_toko = response.getJSONArray("list"); // Daftar provinsi
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_prov_toko.length(); i++) {
                                    JSONObject result = array_prov_toko.getJSONObject(i);
                                    provtoko.add(result.getString("nama"));
                                    adapterprovtoko.notifyDataSetChanged();
                                }
                                if(session) {
                                    int pos = pos(array_prov_toko, id_provinsitoko);
                                    provinsitoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    /**
     * Store regencies for id_provinsitoko, with the same reset-or-restore handling as the KTP
     * loader.
     */
    public void spinner_kabupaten_toko() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi", id_provinsitoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Cleared before adding, so the list matches array_kab_toko below.
                        kabtoko.clear();
                        try {
                            if(session==false) {
                                kabupatentoko.setSelection(0);
                                kecamatantoko.setSelection(0);
                                kelurahantoko.setSelection(0);
                            }
                            array_kab_toko = response.getJSONArray("list"); // Daftar kabupaten
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_kab_toko.length(); i++) {
                                    JSONObject result = array_kab_toko.getJSONObject(i);
                                    kabtoko.add(result.getString("nama"));
                                    adapterkabtoko.notifyDataSetChanged();
                                }
                                if(session) {
                                    int pos = pos(array_kab_toko, id_kabupatentoko);
                                    kabupatentoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Store districts for id_kabupatentoko, with the same handling one level lower.
     */
    public void spinner_kecamatan_toko() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten", id_kabupatentoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kectoko.clear();
                        try {
                            array_kec_toko = response.getJSONArray("list"); // Daftar kecamatan
                            Integer success = response.getInt("success");
                            if(session==false) {
                                kecamatantoko.setSelection(0);
                                kelurahantoko.setSelection(0);
                            }
                            if (success == 1) {
                                for (int i = 0; i < array_kec_toko.length(); i++) {
                                    JSONObject result = array_kec_toko.getJSONObject(i);
                                    kectoko.add(result.getString("nama"));
                                    adapterkectoko.notifyDataSetChanged();
                                }
                                if(session) {
                                    int pos = pos(array_kec_toko, id_kecamatatoko);
                                    kecamatantoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    /**
     * Store villages for id_kecamatatoko; the restored selection only sets id_kelurahantoko.
     */
    public void spinner_kelurahan_toko() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamatatoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        keltoko.clear();
                        try {
                            array_kel_toko = response.getJSONArray("list"); // Daftar kelurahan
                            Integer success = response.getInt("success");

                            if(session==false) {
                                kelurahantoko.setSelection(0);
                            }

                            if (success == 1) {
                                for (int i = 0; i < array_kel_toko.length(); i++) {
                                    JSONObject result = array_kel_toko.getJSONObject(i);
                                    keltoko.add(result.getString("nama"));
                                    adapterkeltoko.notifyDataSetChanged();
                                }

                                if(session) {
                                    int pos = pos(array_kel_toko, id_kelurahantoko);
                                    kelurahantoko.setSelection(pos);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Reads the place_id of the prediction at the given index and starts the details request for
     * it, returning the id at once, before coordinates arrive. An index of -1 (text not found)
     * makes getJSONObject throw, so "" is returned and no request is made.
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
     * Reads id_bank from the bank reply at the index; -1 or an index past the end throws inside
     * and gives "".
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
     * The four id readers return "id" from the given array at a spinner position. They rely on the
     * spinner list having been filled from that same array in order; a position past the end gives
     * "" through the caught exception.
     */
    private String getIdprov(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Regency reader, called with the KTP, store or domisili regency array.
     */
    private String getIdkab(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * District reader, called with the KTP, store or domisili district array.
     */
    private String getIdkec(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Village reader, called with the KTP, store or domisili village array.
     */
    private String getIdkel(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Camera results (request codes 3 to 7) become photo strings and uploads; map results (1, 2
     * and 0) fill an address and its coordinates. Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && (requestCode==3||requestCode==4||requestCode==5||requestCode==6||requestCode==7)) {
            File imgFile = null;
            try {
                // API 23 builds the path from the decoded path, other versions from the encoded
                // one, which keeps percent escapes as they are.
                if(Build.VERSION.SDK_INT==23){
                    imgFile = new File(file.getPath());
                } else {
                    imgFile = new File(file.getEncodedPath());
                }
            } catch (Exception e){
                Log.e("AppLog", e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            Matrix matrix = null;
            try {
                // EXIF orientation 6, 3 and 8 mean the picture was stored turned, so the matrix
                // rotates it by 90, 180 or 270 degrees; 1 or any other value keeps the identity
                // matrix. If the tag cannot be read, matrix stays null and createBitmap copies the
                // picture without rotating.
                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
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


            // Nothing happens when the file is missing, for example when the capture wrote no
            // file.
            if (imgFile != null && imgFile.exists()) {

                // For each code the status icon is set to "ok" first, then the photo is decoded,
                // rotated, stamped, compressed into its Image* string and uploaded under its own
                // type name; a failure is recorded to crash reporting, and one before kompress
                // leaves the old string.
                if(requestCode==7){
                    try {
                        final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icons_ok).error(R.drawable.icons_ok);
                        Glide.with(this).load(R.drawable.icons_ok).apply(requestOptions).into(foto_agen);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    try {
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        // createBitmap with filter true applies the rotation to the full-size
                        // picture.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap = stmp.addTime(bitmap,matrix);
                        // The compressed string replaces the previous one, so the upload step and
                        // the submit see the new photo.
                        Imagetoupload=stmp.kompress(this,bitmap);
                        // "foto_agen" is the type name sent with this photo; the other codes send
                        // foto_toko, foto_ktp, foto_atm and foto_agenktp.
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
                // The camera file is deleted once its content is held as a string.
                imgFile.delete();
            }
        }else{

            // A map pick sets the coordinates MapsActivity returned and the address text, which
            // also runs that field's autocomplete watcher.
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
     * Sends a new registration with every field; regions go as ids and gender as the shown spinner
     * text. On success the returned identity is saved with session_daftar true, and
     * showAlertDialog restarts the screen on OK, so the new instance takes the session path and
     * watches the Firebase node.
     */
    public void pendaftar(){
        pDialog = new ProgressDialog(Pendaftaran_Agen.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // Shows the dialog through Login's static helper; the reply handlers hide it through the
        // Login instance.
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
                    // Cleared as soon as the server answers, whatever the result, so the user can
                    // submit again.
                    click_kirim=false;
                    try {
                        int success = response.getInt("success");
                        Log.e("AppLog", "Success: " + success);
                        if (success == 1) {


                            String ktp = response.getString("no_ktp");
                            String nohp = response.getString("no_hp");
                            String name = response.getString("nama");
                            String email = response.getString("email");
                            // id_agen arrives as a number and is stored as text, the form in which
                            // it names the Firebase node.
                            String id = String.valueOf(response.getInt("id_agen"));
                            String status = response.getString("status");
                            Log.e("AppLog", id);

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            try {
                                editor.putBoolean("session_daftar", true);
                                editor.putString("no_ktp", ktp);
                                editor.putString("email", email);
                                editor.putString("nama", name);
                                editor.putString("no_hp", nohp);
                                editor.putString("id_agen", id);
                                editor.putString("status", status);
                                // commit writes synchronously, so the values are saved before the
                                // dialog can restart the screen.
                                editor.commit();

                                try {
                                    // The server's message is shown under a title asking the user
                                    // to check the email for verification.
                                    showAlertDialog(Pendaftaran_Agen.this, "CEK EMAIL ANDA UNTUK VERIFIKASI PENDAFTARAN", response.getString("message"), false);
                                } catch (Exception e) {
                                    Log.e("AppLog", e.getMessage());
                                }
                            } catch (Exception e) {
                                Log.e("AppLog", e.getMessage());
                            }


                        } else {
                            // A success other than 1 shows the server's message and keeps the form
                            // as filled.
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);
                        }
                    } catch (Exception e) {
                        Log.e("AppLog", e.getMessage());
                    }
                }

                @Override
                public void onError(ANError error) {
                    Log.e("AppLog","error code "+error.getErrorCode());
                    if(error.getMessage()!=null){
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Same code-based messages as the loaders; the guard is cleared after the
                    // dialog is hidden.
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

    /**
     * With a session the agent's node is deleted and the status listener detached when the screen
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(session){
            hapusFirebase();
        }
        if (statusListener != null) {
            mFirebaseDatabase.removeEventListener(statusListener);
        }
    }

    /**
     * The node is also deleted whenever the screen stops, as when the camera, map or PDF screen
     * opens; the listener skips the null value, and the node comes back when onCreate or cek_akun
     * writes it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(session){
            hapusFirebase();
        }
    }

    /**
     * Points the reference at the agent's node and deletes it; success is only logged.
     */
    public void hapusFirebase(){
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

    /**
     * Asks the server for the stored registration. Status 1 ends the session: the node is removed,
     * the stored identity cleared and the dialog restarts the screen as an empty form. Any other
     * status rewrites node and preferences; then status 2 unlocks the form for correction, the
     * rest lock it, and in both cases the form is refilled and the region chains restored.
     */
    public void cek_akun(){
        // Added before spinner_jenis_kelamin is started below, so the names the reply appends
        // follow it from index 1.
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
                            Integer success = response.getInt("success");
                            Log.e("Budi","Success: "+ success);
                            if (success == 1) {
                                // Read as a number here, while the node and the preferences keep
                                // it as text.
                                Integer status = response.getInt("status");
                                SharedPreferences sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
                                if(status == 1){
                                    //tandanya dia sudah ter approve, hapus saja firebasenya
                                    status_cek_kembali = 0;
                                    // Deletes the node before the preferences are cleared, while
                                    // txt_id_agen still names it.
                                    hapusFirebase();
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("session_daftar", false);
                                    editor.putString("email", "");
                                    editor.putString("no_hp", "");
                                    editor.putString("nama", "");
                                    editor.putString("no_ktp", "");
                                    editor.putString("id_agen", "");
                                    editor.putString("status", "");
                                    editor.commit();
                                    // showAlertDialog restarts the screen on OK; with
                                    // session_daftar now false, the new instance starts as an
                                    // empty form.
                                    showAlertDialog(Pendaftaran_Agen.this, "INFORMASI",response.getString("message"), false);
                                }else if(status != 1){
                                    // The node is rewritten with the server's status, so node,
                                    // preferences and txt_status agree.
                                    Daftar daf = new Daftar(txt_id_agen, txt_no_ktp, txt_email, txt_nohp, txt_nama, String.valueOf(status));
                                    mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Daftar").child(txt_id_agen);
                                    mFirebaseDatabase.setValue(daf);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("session_daftar", true);
                                    editor.putString("status", String.valueOf(status));
                                    editor.commit();
                                    // The status listener compares with txt_status, so the status
                                    // just written to the node does not ask for the account again.
                                    txt_status = String.valueOf(status);
                                    // Status 2 makes the form editable and turns the submit into a
                                    // resend: status_cek_kembali 1 makes it call kirim_ulang.
                                    if(status == 2){
                                        // Sets the same capture handler as onCreate on the five
                                        // photo buttons.
                                        foto_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_kantor.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_ktp_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_atm_agen.setOnClickListener(Pendaftaran_Agen.this);
                                        foto_agenktp.setOnClickListener(Pendaftaran_Agen.this);
                                        status_cek_kembali = 1;
                                        // The button label tells the user the form will be sent
                                        // again.
                                        txt_daftar.setText("KIRIM ULANG");
                                        Integer status_gambar_ktp_atm_agen,status_gambar_toko,status_gambar_atm,status_gambar_ktp,status_gambar;
                                        // A flag of 1 restores the server's photo URL and an "ok"
                                        // icon; 0 empties the string and shows the failed icon, so
                                        // that photo must be taken again before the photo checks
                                        // pass.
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
                                        // Each photo button shows the icon chosen above for its
                                        // photo.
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
                                        // Makes the inputs, region spinners, address choices,
                                        // terms box and map buttons editable.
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
                                        // Any status other than 1 and 2 is shown as waiting: terms
                                        // ticked, submit and capture buttons disabled, every photo
                                        // shown as "ok" and the inputs locked.
                                        txt_daftar.setText("MENUNGGU");
                                        ketentuan.setChecked(true);
                                        // The terms box stays ticked and cannot be changed while
                                        // waiting.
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
                                        // Locks the region spinners, address choices and text
                                        // inputs so the restored values stay as shown.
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
                                    // The twelve restored ids are stored before the loaders start,
                                    // since the replies read them through pos to select the saved
                                    // entries.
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

                                    // Starts the province loads; their selections set off the
                                    // listener chains that load and select the lower levels.
                                    spinner_provinsi();
                                    spinner_provinsi_domisili();
                                    spinner_provinsi_toko();
                                    // jekel is set further down in this same handler, before the
                                    // gender reply can arrive, so the reply finds it.
                                    spinner_jenis_kelamin();
                                    // Equal KTP and domisili texts mean the domisili address may
                                    // have been copied; the domisili lists are loaded for the
                                    // restored ids and the village ids decide the checkbox state.
                                    if(response.getString("alamat_ktp").equals(response.getString("alamat_domisili"))){

                                        if(!id_provinsidomisili.equals("0")){
                                            spinner_kabupaten_domisili();
                                        }
                                        if(!id_kabupatendomisili.equals("0")){
                                            spinner_kecamatan_domisili();
                                        }
                                        if(!id_kecamatadomisili.equals("0") || !id_kabupatendomisili.equals("")){
                                            spinner_kelurahan_domisili();
                                            // Same text but a different village: the box stays
                                            // unticked and the domisili spinners and
                                            // store-domisili choice stay visible.
                                            if(!id_kelurahan.equals(id_kelurahandomisili)){
                                                c_alamat.setChecked(false);
                                                l_alamat_domisili.setVisibility(View.VISIBLE);
                                                c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                                            }else{
                                                // The ids are copied by hand because setChecked does
                                                // not run the checkbox's click listener, so
                                                // klik_sama_ktp is also left unchanged.
                                                id_kabupatendomisili = id_kabupaten;
                                                id_kecamatadomisili = id_kecamata;
                                                id_kelurahandomisili = id_kelurahan;
                                                c_alamat.setChecked(true);
                                                l_alamat_domisili.setVisibility(View.GONE);
                                                c_alamat_tokodomisili.setVisibility(View.GONE);
                                            }
                                        }
                                    }else{
                                        // Different texts: the domisili address was entered
                                        // separately, so its inputs are shown.
                                        c_alamat.setChecked(false);
                                        l_alamat_domisili.setVisibility(View.VISIBLE);
                                        c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                                    }
                                    // Store address: equal to the KTP text, to the domisili text,
                                    // or neither, tested in that order; the store lists are loaded
                                    // and the matching choice restored.
                                    if(response.getString("alamat_ktp").equals(response.getString("alamat_toko")) ){
                                        if(!id_provinsitoko.equals("0")){
                                            spinner_kabupaten_toko();
                                        }
                                        if(!id_kabupatentoko.equals("0")){
                                            spinner_kecamatan_toko();
                                        }
                                        if(!id_kecamatatoko.equals("0") || !id_kabupatentoko.equals("")){
                                            spinner_kelurahan_toko();
                                            // Same text but a different village: the store
                                            // spinners stay visible.
                                            if(!id_kelurahan.equals(id_kelurahantoko)){
                                                c_alamat_tokoktp.setChecked(false);
                                                l_alamat_toko.setVisibility(View.VISIBLE);
                                            }else{
                                                //jika sama
                                                id_kabupatentoko = id_kabupaten;
                                                id_kecamatatoko = id_kecamata;
                                                id_kelurahantoko = id_kelurahan;
                                                // Checking a button in the group runs the group's
                                                // listener, which sets pilih_alamat and copies the
                                                // KTP values into the store fields.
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
                                            // Same test against the domisili village for a store
                                            // copied from the domisili address.
                                            if(!id_kelurahandomisili.equals(id_kelurahantoko)){
                                                c_alamat_tokodomisili.setChecked(false);
                                                l_alamat_toko.setVisibility(View.VISIBLE);
                                            }else{
                                                //jika sama
                                                id_kabupatentoko = id_kabupatendomisili;
                                                id_kecamatatoko = id_kecamatadomisili;
                                                id_kelurahantoko = id_kelurahandomisili;
                                                // Runs the group's listener, which sets pilih_alamat
                                                // to 2 and copies the domisili values.
                                                c_alamat_tokodomisili.setChecked(true);
                                                l_alamat_toko.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else{
                                        // Neither text matches: the store has its own address and
                                        // its spinners are shown.
                                        c_alamat_toko.setChecked(true);
                                        l_alamat_toko.setVisibility(View.VISIBLE);
                                    }
                                    // Setting the address texts also runs their autocomplete
                                    // watchers, which request suggestions.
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
                                    // Restores the bank text; the id is restored separately just
                                    // below.
                                    autobank.setText(response.getString("nama_bank"));
                                    kode_pos_toko.setText(response.getString("kode_pos"));
                                    nama_ibu_kandung.setText(response.getString("nama_ibu_kandung"));
                                    // With the bank id restored, the submit accepts the bank
                                    // without a new pick.
                                    id_bank_asli = response.getString("id_bank");
                                    latitude_alamat = response.getString("latitude_alamat");
                                    longitude_alamat = response.getString("longitude_alamat");
                                    latitude_domisili = response.getString("latitude_domisili");
                                    longitude_domisili = response.getString("longitude_domisili");
                                    latitude_toko = response.getString("latitude_toko");
                                    longitude_toko = response.getString("longitude_toko");
                                    // Read by the gender reply to select the restored entry.
                                    jekel = response.getString("jenis_kelamin");
                                }

                            } else {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI",response.getString("message"), false);
                            }
                            // Stops a pull-to-refresh indicator, including after a success other
                            // than 1.
                            swiperefresh.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi","Login Error: "+error.getMessage());
                        if(error.getMessage() != null){
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data",false);
                        }else if(error.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses",false);
                        }else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda",false);
                        }
                        // The indicator also stops on errors, where no dialog of this method is
                        // shown.
                        swiperefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Resends the corrected registration under the stored id_agen with the same fields as
     * pendaftar plus the five photo flags from cek_akun. On success the returned identity replaces
     * the stored one and showAlertDialog restarts the screen, which runs cek_akun again.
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
                        // Hides the dialog shown through the Login instance above.
                        dialog.hideDialog(pDialog);
                        try {
                            Integer success = response.getInt("success");
                            Log.e("Bayu", "Success: " + success);
                            if (success == 1) {
                                String no_ktp = response.getString("no_ktp");
                                String no_hp = response.getString("no_hp");
                                String nama = response.getString("nama");
                                String email = response.getString("email");
                                String id_agen = response.getString("id_agen");
                                String status = response.getString("status");

                                // Overwrites the stored identity with the server's reply and keeps
                                // session_daftar true.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putBoolean("session_daftar", true);
                                editor.putString("no_ktp", no_ktp);
                                editor.putString("email", email);
                                editor.putString("nama", nama);
                                editor.putString("no_hp", no_hp);
                                editor.putString("id_agen", id_agen);
                                editor.putString("status", status);
                                editor.commit();
                                showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);

                            } else {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", response.getString("message"), false);
                            }
                            // Cleared after any reply that could be read, so a rejected resend can
                            // be tried again.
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
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda" , false);
                        }
                        dialog.hideDialog(pDialog);
                        // Cleared on errors too, so the submit can be used again.
                        click_kirim=false;

                    }
                });
    }
    /**
     * Appends gender names after the placeholder; with a session it selects the entry whose text
     * equals jekel.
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
                        // Hides whatever pDialog holds; this loader builds none of its own.
                        dialog.hideDialog(pDialog);
                        try {
                            array_jeniskelamin = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_jeniskelamin.length(); i++) {
                                    JSONObject result = array_jeniskelamin.getJSONObject(i);
                                    jeniskelamin.add(result.getString("nama") );
                                    adapterjeniskelamin.notifyDataSetChanged();
                                }
                                if (session){
                                    // indexOf compares the exact text, and a jekel not in the list
                                    // gives -1.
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
                        // Without an error message a connection dialog is shown, otherwise only a
                        // toast with the message.
                        if (error.getMessage()==null){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda" , false);
                        }else {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Dialog whose OK button restarts this screen, used after a registration, a resend or an
     * approval so the screen rereads the stored session.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // status is only tested for null; each call in this class passes false, so the OK button
        // is added each time.
        if(status != null)

            // Setting OK Button: reopens this screen
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Pendaftaran_Agen.this, Pendaftaran_Agen.class);
                    startActivity(intent);
                    finish();
                }
            });

        // Showing Alert Message
        alertDialog.show();
        // The button is looked up after show, since AlertDialog creates its buttons when it is
        // shown.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }

    /**
     * Same rule as the back arrow: leave at once with a session, ask first without one.
     */
    @Override
    public void onBackPressed() {
        if (session){
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            finish();
        }else{
            alertconfirm(Pendaftaran_Agen.this,false);
        }
    }
    /**
     * Informs about a network problem with one button that restarts the screen.
     */
    public void AlertRefresh(final Context context, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("INFORMASI");

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // status is only tested for null; the callers pass false, so the reload button is added.
        if(status != null)

            // Setting reload button
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The reload button opens this screen anew and finishes this one.
                    Intent intent=new Intent(context,Pendaftaran_Agen.class);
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
     * Starts the camera app with a new output file remembered in file; the request code later
     * tells onActivityResult which photo came back.
     */
    public void camera(int s ){

        Log.e("Bayu","request "+s );
        try {
            // The permission request is asynchronous, and the camera is started right after it
            // whether or not permission has been granted yet.
            requestRuntimePermission();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent some = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The Uri is kept in the field because the picture is read from this file, not from
            // the result intent.
            file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
            some.putExtra(MediaStore.EXTRA_OUTPUT,file);
            startActivityForResult(some,s);
        }catch (Exception e){
            Log.e("Bayu","error : "+e.getMessage()+"  " +e);
            // A failure to start the camera is logged and recorded; the photo string keeps its old
            // value.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * On API 23 and later asks for storage write permission when it is missing; below that the
     * manifest grant is used.
     */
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
        // Example: ids "31", "32", "33" and cari "32" give 1; cari "99" gives 0, the same as a
        // match on the first entry.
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
     * Preview dialog for a photo string: URLs are loaded with Glide, other strings are decoded
     * from Base64 and shown as a bitmap. Only local photos get the "Ganti Foto" button, which
     * starts the camera again with the same request code.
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
            // Flag 0 is Base64.DEFAULT.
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
        // Server photos get no retake button here.
        if(!cek_lokasi.equals("http")){
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    camera(request);
                }
            });
        }

        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        // Buttons are looked up after show, once the dialog has created them.
        Button nbutton3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nbutton3.setTextColor(Color.BLUE);
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);

    }
    /**
     * Same preview as alert but with only the "Ok" button, used from the summary step.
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
    /**
     * Leave confirmation: "Ya" opens the login screen and finishes this one, dropping the typed
     * data; "Tidak" only closes the dialog.
     */
    public void alertconfirm(Context context, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("PERINGATAN");

        // Setting Dialog Message
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");

        // status is only tested for null; both callers pass false, so "Tidak" is added.
        if(status != null)

            // Setting "Tidak" button, which only closes the dialog
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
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

    /**
     * Hides the keyboard for the focused view, and does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows the GPS dialog when the GPS provider is disabled.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * "Ya" opens the system location settings and "Tidak" closes the dialog; it cannot be
     * dismissed by tapping outside.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    /**
     * Shows an upload error with "Memuat Ulang", which sends the same type name and photo string
     * again through uploadfoto.
     */
    public void alertErrorupload(Context con, String title, String message, String jenis,String file){
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadfoto(jenis,file);
            }
        });
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Shows the alertsk layout with an "Ok" button; the message is only logged.
     */
    public static void alertsyarat(Context con, String title, String message){
        android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(con);
        alertadd.setTitle(title);

        LayoutInflater factory = LayoutInflater.from(con);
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
     * Sends one photo string with its type name and device id; the retry button of
     * alertErrorupload is its caller. A reply other than success 1, a reply that cannot be read,
     * or a failed request opens that retry dialog again, so retries go on until one succeeds or
     * the dialog is dismissed.
     */
    public void uploadfoto(String jenis, String imagenya){//upload image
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
                        Log.e("DebugLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            // Success 1 needs no action; the photo string is already stored in its
                            // field.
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
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                        }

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
     * Hides the keyboard through the window token of the given view.
     */
    public void hideKey(View v){
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    /**
     * Value object written to users/Daftar/<id_agen>; its public field names become the node's
     * child keys, and "status" is the one the listener reads.
     */
    public static class Daftar{
        public String id_agen;
        public String no_ktp;
        public String email;
        public String no_hp;
        public String nama;
        public String status;

        /**
         * Firebase needs a no-argument constructor to map snapshots back into this class.
         */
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

package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;

/**
 * Registration screen for an agent, with the form split into collapsible sections and one click
 * listener for every button on the screen.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {
    SwipeRefreshLayout swiperefresh;
    ConnectivityManager conMgr;
    CheckBox c_alamat,ketentuan;
    RadioButton c_alamat_toko,c_alamat_tokoktp,c_alamat_tokodomisili;
    RadioGroup rg_alamat_toko;
    TextView txt_daftar,txt_r_nama,txt_r_no_hp,txt_r_line,txt_r_fb,txt_r_ig,txt_r_twitter,txt_r_jenis_kelamin,txt_r_alamat_domisili,
            txt_r_provinsi_domisili,txt_r_kabupaten_domisili,txt_r_kecamatan_domisili,txt_r_kelurahan_domisili,txt_r_jenis_usaha,txt_r_nama_toko,txt_r_alamat_toko,
            txt_r_provinsi_toko,txt_r_kelurahan_toko,txt_r_kabupaten_toko,txt_r_kecamatan_toko,txt_r_kode_pos_toko,txt_r_no_hp1,txt_r_nama_bank,txt_r_nama_rekening,
            txt_r_no_ktp,txt_r_nama_ibu_kandung,txt_r_email,txt_r_alamat_ktp,txt_r_provinsi_ktp,txt_r_kabupaten_ktp,txt_r_kecamatan_ktp,
            txt_r_kelurahan_ktp,txt_r_no_rekening;

    AlertDialogManager alert = new AlertDialogManager();
    LinearLayout data_diri, ex_bt_data_diri, data_alamat, ex_bt_data_alamat, data_umkm, ex_bt_data_umkm, data_kontak, ex_bt_data_kontak, data_bank, ex_bt_data_bank,
            upload_data, ex_bt_up_data,ringkasan,l_alamat_domisili,l_alamat_toko,lll_foto;
    String txt_nama,txt_nohp,txt_jenis_usaha,txt_nama_toko,txt_alamat_toko,txt_no_ktp,txt_nama_rek,txt_nama_ibu_kandung,txt_no_rek,txt_email,
            txt_alamat_ktp,txt_alamat_domisili,txt_nama_bank,txt_kelurahan,txt_kecamatan,txt_kabupaten,txt_provinsi,txt_line,txt_fb,txt_ig,txt_twitter,
            txt_foto_kantor,txt_foto_agen_ktp_atm,txt_foto_agen,txt_foto_atm_agen,txt_foto_ktp_agen,txt_status,txt_id_agen;
    ExpandableLayout ex_data_diri, ex_data_alamat, ex_data_umkm, ex_data_kontak, ex_data_bank,ex_up_data;
    CardView kembali_data_alamat,lanjut_data_diri,lanjut_data_alamat,lanjut_data_umkm,lanjut_data_kontak,kembali_data_umkm,lanjut_data_bank
            ,kembali_data_kontak,kembali_data_bank,lanjut_upload,kembali_upload,daftar,batal_daftar,kembali_ringkasan;
    AddTimeStemp stmp = new AddTimeStemp();

    /**
     * Set from the shared preferences read under session_status. It stays false until a saved
     * registration session is found.
     */
    Boolean session = false;
    /**
     * Key under which the saved registration session flag is stored in the shared preferences file
     * named by my_pendaftaran.
     */
    public static final String session_status = "session_daftar";
    SharedPreferences sharedpreferences;
    /**
     * Name of the shared preferences file that holds the form data kept between visits to this
     * screen. Every TAG_ key below is stored in this file.
     */
    public static final String my_pendaftaran="my_shared_preferences";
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
    /**
     * The stored key text is "provinisi", not "provinsi". Changing it would make values saved
     * earlier impossible to read back.
     */
    public static final String TAG_PROVINSI="provinisi";
    /**
     * The stored key text is "kebupaten", not "kabupaten". It must stay as written for the same
     * reason.
     */
    public static final String TAG_KABUPATEN="kebupaten";
    public static final String TAG_KECAMATAN="kecamatan";
    public static final String TAG_KELURAHAN="kelurahan";
    public static final String TAG_NAMATOKO="nama_toko";
    public static final String TAG_ALAMATTOKO="alamat_toko";
    public static final String TAG_NAMABANK="nama_bank";
    public static final String TAG_NOREK="no_rek";
    public static final String TAG_NAMAREK="nama_rek";
    public static final String TAG_ALAMATDOMISILI="alamat_domisili";
    public static final String TAG_IDAGEN="id_agen";
    public static final String TAG_STATUS="status";
    public static final String TAG_FOTO_KTP_AGEN="foto_ktp_agen";
    public static final String TAG_FOTO_AGEN="foto_agen";

    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;

    EditText nama,no_hp,jenis_usaha,nama_toko,kode_pos_toko,nama_rekening,
            no_ktp,nama_ibu_kandung,no_rekening,email,line,fb,ig,twitter,no_hp1;

    ImageView col, col1, col2, col3, col4, col5;

    AutoCompleteTextView autoalamatktp,autoalamattoko,autoalamatdomisili,autobank;
    ArrayAdapter<String> adapterbank;
    ArrayAdapter<String> adapteralamatktpauto;
    ArrayAdapter<String> adapterjeniskelamin;
    ArrayAdapter<String> adapterprov;
    ArrayAdapter<String> adapterkab;
    ArrayAdapter<String> adapterkec;
    ArrayAdapter<String> adapterkel;
    ArrayAdapter<String> adapterprovdomisili;
    ArrayAdapter<String> adapterkabdomisili;
    ArrayAdapter<String> adapterkecdomisili;
    ArrayAdapter<String> adapterkeldomisili;
    ArrayAdapter<String> adapterprovtoko;
    ArrayAdapter<String> adapterkabtoko;
    ArrayAdapter<String> adapterkectoko;
    ArrayAdapter<String> adapterkeltoko;

    EditText alamat_ktp,alamat_domisili,alamat_toko;
    Spinner provinsi,kabupaten,kecamatan,kelurahan,provinsitoko,kabupatentoko,kecamatantoko,kelurahantoko,provinsidomisili,kabupatendomisili,kecamatandomisili,
            kelurahandomisili,id_bank,jenis_kelamin;
    Login dialog = new Login();
    Home logo = new Home();
    int success;
    ProgressDialog pDialog;
    /**
     * Each region level (province, regency, district, village) has three arrays: KTP address,
     * domicile address and shop address. Each address is filled on its own.
     */
    private JSONArray array_prov,array_prov_domisili,array_prov_toko,array_kab,array_kab_domisili,array_kab_toko,
            array_kec,array_kec_domisili,array_kec_toko,array_kel,array_kel_domisili,array_kel_toko,array,array_jeniskelamin,array_alamatktp;
    private String url_bank = "https://api.registry-service.example/service/index.php/api/service/data_bank/format/json";
    private String url_provinsi = "https://api.registry-service.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten = "https://api.registry-service.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://api.registry-service.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://api.registry-service.example/service/index.php/api/service/data_kelurahan/format/json";
    private String url_daftar_agen = "https://api.registry-service.example/service/index.php/api/service/daftar_agen/format/json";
    private String url_kirim_ulang_agen = "https://api.registry-service.example/service/index.php/api/service/kirim_ulang_agen/format/json";
    private String url_kirim_ulang_baru_agen = "https://api.registry-service.example/service/index.php/api/service/kirim_ulang_baru_agen/format/json";

    ArrayList<String> bank = new ArrayList<String>();
    ArrayList<String> jeniskelamin = new ArrayList<String>();
    ArrayList<String> alamat_ktpauto = new ArrayList<String>();
    ArrayList<String> prov = new ArrayList<String>();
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
     * Stays empty until a bank is chosen from the bank list.
     */
    String id_bank_asli = "";
    /**
     * "0" means no region is chosen yet. The other region ids start at "0" for the same reason.
     */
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
     * "0" while the terms checkbox is not ticked.
     */
    String ketentuannya = "0";

    ImageView foto_agen,tampil_foto_agen,tampil_foto_kantor,foto_kantor,foto_atm_agen,
            tampil_foto_atm_agen,foto_ktp_agen,tampil_foto_ktp_agen,back,send_email,foto_agenktp
            ,tampil_foto_agenktp;
    ImageView gmb_alamatktp,gmb_alamatdomisili,gmb_alamattoko;
    TextView group,step,link_ketentuan;
    Uri file;
    /**
     * Holds the file path of the photo being captured or picked. It is empty while no photo is in
     * progress.
     */
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * These hold the encoded upload data for each photo. An empty string means that photo has not
     * been set.
     */
    String Imagetoupload = "";
    String Imagekantor= "";
    String Imageatm = "";
    String Imagektp = "";
    String Imageagenktp = "";

    Bitmap bitmap,bitmapkantor,bitmapatm,bitmapktp,bitmapagenktp;
    /**
     * Set once the send button is pressed. Check it before sending so that a second tap does not
     * send the registration twice.
     */
    boolean click_kirim = false;
    ProgressBar progres;
    /**
     * One flag per required photo, in the order agent, ATM, KTP, KTP-with-ATM and shop. 0 means
     * the photo is not taken yet.
     */
    int s_foto_agen = 0,s_foto_atm = 0,s_foto_ktp = 0,s_foto_ktp_atm_agen = 0,s_foto_toko = 0;
    int status_cek_kembali = 0;
    int pilih_alamat = 0;
    /**
     * Coordinates are kept apart for the shop, the KTP address and the domicile address. An empty
     * string means no location was captured for that address.
     */
    String latitude_toko = "", longitude_toko = "" ,latitude_alamat = "", longitude_alamat = "",latitude_domisili = "", longitude_domisili = "" ;
    String lati = "",longi = "";
    String userId="",idhp="";
    String jekel = "";

    /**
     * Tracks which form section is expanded. Only the personal-data section starts open, and
     * klik_sama_ktp records whether the domicile address copies the KTP address.
     */
    boolean klik_data_diri = true, klik_data_alamat = false, klik_data_umkm = false, klik_data_kontak = false, klik_data_bank = false, klik_up_data = false, klik_sama_ktp = false;

}

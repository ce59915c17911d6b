/*
 * Shows one pawn transaction from the agent's UMKM history and lets the agent act on it. get_trx
 * fetches the transaction and its items, fills the list and fee fields, and shows or hides the
 * action buttons by the returned status code. Photo buttons in each row open the camera, and
 * onActivityResult rotates, time-stamps and encodes the picture, stores it in that row and uploads
 * it. After each fetch the status is written to a Firebase node and watched, so a status change
 * made elsewhere triggers a new fetch; onDestroy deletes the agent's node. Printing is a chain:
 * cetak_trx loads print data, DeviceList returns a printer address, mHandler hears the connection,
 * and get_tamplete_print writes the receipt.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Adapter.ListHistoryUmkm;
import com.alrotra.jadiduitgadaimakmur.DeviceList;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MasukkanPassword;
import com.alrotra.jadiduitgadaimakmur.Model.CetakBarang_UMKM;
import com.alrotra.jadiduitgadaimakmur.Model.List_barang_trx;
import com.alrotra.jadiduitgadaimakmur.PdfView;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.alrotra.jadiduitgadaimakmur.Service.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zj.btsdk.BluetoothService;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity opened with the transaction id in the "id" extra. Back, the menu icon and kembali each
 * open History_Transaksi and finish this screen. Most server calls share showReload, whose retry
 * button re-runs the failed call by a numeric code.
 */
public class Detail_History_Trx_UMKM extends AppCompatActivity {

    WindowManager manager;
    SwipeRefreshLayout swiperefresh;
    ConnectivityManager conMgr;
    LinearLayout l_under, l_manag, l_cek_kembali, l_diterima, l_catatan, l_biaya_diterima, l_nama_isi_catatan, l_jml_diterima, l_jml_pembayaran, l_biaya_pembayaran, l_progress;
    ImageView img_more, img_morediterima, img_morepembayaran, menu, gmb_imei, foto_pp;
    View v_under, v_manag;
    CardView batal, kembali, setuju, kirim_lagi, cetak, packaging, setuju_trx_cetak;
    TextView nama_nasabah, nama_cus, status, id_trx, danaprog, id_customer, tgl_pengajuan, tgl_jatuh_tempo, jangka_waktu, kondisi, spesifikasi, txt_catatan, merk, type, txt_admin, txt_kustodian, txt_bunga, txt_tujuan_trx, txt_pinjaman_disetujui, no_imei, jumlah_pinjaman, txt_jml_bayar, txt_jml_diterima, txtprog;
    RecyclerView lis_barang;
    private List<List_barang_trx> barangArrayList;
    private ListHistoryUmkm BarangAdapter;
    /**
     * Plain message dialogs with no retry, used for validation warnings and for the cancellation
     * result.
     */
    AlertDialogManager alert;
    /**
     * Used here only for showDialog and hideDialog around each request.
     */
    Login dialog;
    Home logo;
    /**
     * Toggle flags for the three expandable sections. Each one is flipped by its own header click
     * and decides whether the next click opens or closes that section.
     */
    Boolean session = false, click = false, click_biaya_diterima = false, click_biaya_pembayaran = false;
    /**
     * Name of the private preference file and the key read for the session flag; onCreate reads
     * the user id, agent id and contact fields from the same file.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    SharedPreferences sharedpreferences;
    /**
     * id is the user id and id_agen_session the agent id sent with most requests. id_transaksi
     * comes from the intent and keys every request. s_status holds the raw status code of the last
     * fetch and is compared with Firebase updates.
     */
    String username, no_hp, nama, id, id_transaksi, id_agen_session, s_status;
    /**
     * Shared progress dialog for every request except get_trx; each request replaces it with a new
     * instance before showing it.
     */
    ProgressDialog pDialog;
    /**
     * Supplies the camera output file, the time stamp drawn on each photo and the compressed
     * string form of the photo.
     */
    AddTimeStemp stmp;
    /**
     * Used only for currency_pake, which formats amounts for the detail view and the receipt.
     */
    Detail_Pengajuan currecy;
    LinearLayout l_aksesoris;
    TextView txt_underwriter, txt_management, txt_box, txt_ces, txt_earphone;

    LinearLayout l_ket_foto;
    RelativeLayout r_imei, r_klik, r_kondisi;

    ImageView foto_hp, foto_hp_belakang, foto_imei, foto_hpnasabah;
    ProgressBar mProgress;
    EditText e_imei;
    Spinner s_kondisi;

    /**
     * Verification flags of one item as strings, where "0" means the photo still has to be taken.
     * The kirim_lagi check refills them item by item.
     */
    String v_foto_imei, v_foto_ces, v_foto_box, v_foto_earphone, v_foto_hp_belakang, v_foto_hp_nasabah, v_foto_hp;
    /**
     * Photo of the item being handled, either a URL sent by the server or an encoded string from
     * the camera; an empty value means no photo. Row callbacks and onActivityResult overwrite
     * these for one item at a time.
     */
    String s_ces = "", s_box = "", s_earphone = "", s_foto_hp = "", s_foto_hp_belakang = "", s_foto_hp_nasabah = "", s_foto_imei = "", s_foto_ces = "", s_foto_box = "", s_foto_earphone = "";

    /**
     * ketentuannya is "1" while the agreement checkbox is ticked and "0" otherwise;
     * setuju_trx_cetak checks it before approving. alasan holds the cancellation reason sent by
     * batal_trx and resent by its retry.
     */
    String ketentuannya = "0", alasan = "";
    TextView link_ketentuan;
    CheckBox ketentuan, ces, box, earphone, tidak_ada_aksesoris;
    Boolean click_tmp_print = false;

    /**
     * Receipt values filled by cetak_trx from the print-data response and read by
     * get_tamplete_print, which blanks them after each print.
     */
    String nilai_pinjaman, no_kontrak, merk_jaminan, type_jaminan, spesifikasi_jaminan, no_nasabah, kelengkapan_jaminan, nilai_pengembalian,
            kondisi_jaminan, imei, nama_pt, alamat_pt, no_va, no_hp_nasabah, email_nasabah, nama_nasabah_print, nama_bank_va, no_ktp, alamat_nasabah, tanggal_mulai_gadai, taksiran, biaya_sewa_modal, biaya_admin, biaya_keterlambatan, biaya_likuidasi;

    /**
     * Uri of the file the camera writes to. It is saved in onSaveInstanceState and restored in
     * onCreate because the system may destroy this activity while the camera app is in front, and
     * onActivityResult reads the picture through it.
     */
    Uri file;
    Context context;
    OutputStream outputStream;
    private String pictureImagePath = "", selectedFilePath = "";

    /**
     * Device id read from ANDROID_ID, sent as "device" with photo uploads and resend requests.
     */
    private String idhp = "";
    String nama_bank_print, no_rek_print, nama_rek_print, tanggal_pengembalian, dana_diterima_print;

    byte[] byteArrayImage, byteArrayImagehpnasabah, byteArrayImageimei, byteArrayImageces, byteArrayImagebox, byteArrayImagebelakang;
    byte[] byteArrayImageearphone = null;
    /**
     * Bitmaps of the latest capture for each photo kind, reassigned at each step of
     * onActivityResult.
     */
    Bitmap bitmapimei, bitmaearphone, bitmapbox, bitmapces, bitmap, bitmapnasabah,bitmapbelakang;

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * The one status listener attached at a time: get_trx removes the previous listener before
     * adding a new one, and onDestroy removes the last.
     */
    private ValueEventListener trxListener;

    /**
     * Builds the helper objects before onCreate; in this class they are used only for their helper
     * methods, such as progress dialogs, amount formatting, photo stamping and message dialogs.
     */
    public Detail_History_Trx_UMKM() {
        dialog = new Login();
        logo = new Home();
        stmp = new AddTimeStemp();
        currecy = new Detail_Pengajuan();
        alert = new AlertDialogManager();

    }
    /**
     * Created in onCreate, recreated by cetak_trx when null, and set to null after a print or a
     * failed connect, so each print attempt starts with a fresh service. con_dev is the printer
     * chosen in DeviceList.
     */
    BluetoothService mService = null;
    BluetoothDevice con_dev = null;
    String msg = "", judul = "", pembatas1 = "";
    /**
     * Request code for DeviceList; its result carries the printer address that onActivityResult
     * connects to.
     */
    private static final int REQUEST_CONNECT_DEVICE = 200;
    /* Request Enable Bluetooth Code */
    private static final int REQUEST_ENABLE_BT = 100;

    /**
     * Receipt separators: DIVIDER closes and opens the item and transaction blocks, DIVIDER_DOUBLE
     * frames the header blocks, and BREAK ends every receipt line.
     */
    String DIVIDER = "--------------------------------";
    String DIVIDER_DOUBLE = "================================";
    String BREAK = "\n";
    String SPACE5 = "     ";
    String SPACE4 = "   ";
    /**
     * Parts of the receipt built by appending with +=; get_tamplete_print empties them after
     * writing so the next print does not repeat earlier text.
     */
    String header = "", pembatas = "";
    /**
     * Set by mHandler only when the printer reports STATE_CONNECTED and cleared by
     * get_tamplete_print as it starts, so one connection prints one receipt.
     */
    Boolean click_print = false;
    static final String TAG = "PrintDemoActivity";
    /**
     * Counter raised once for each receipt printed since the activity was created.
     */
    int tes = 0;
    BluetoothSocket ccc = null;
    /**
     * Items of the print-data response; cetak_trx clears and refills it, and get_tamplete_print
     * writes one block per entry.
     */
    List<CetakBarang_UMKM> listbarangArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target Uri first, so a photo result that arrives after the activity
        // was recreated can still find its file.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }
        setContentView(R.layout.activity_detail_history_trx_umkm);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        // The service reports connection changes to mHandler, which starts the receipt once a
        // printer is connected.
        mService = new BluetoothService(this, mHandler);

        // All session values come from the private preference file; getString returns null for any
        // key an earlier login did not store.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);

        Home.cek_status_semua(this);
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent x = getIntent();
        // The transaction id is required: every request sends it, and the Firebase path below is
        // built from it.
        id_transaksi = x.getStringExtra("id");
        Log.e("Bima", "id trx" + id_transaksi);
        ces = (CheckBox) findViewById(R.id.charger);
        box = (CheckBox) findViewById(R.id.box);
        earphone = (CheckBox) findViewById(R.id.earphone);
        tidak_ada_aksesoris = (CheckBox) findViewById(R.id.tdk_ada_aksesoris);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        l_cek_kembali = (LinearLayout) findViewById(R.id.cek_kembali);
        l_diterima = (LinearLayout) findViewById(R.id.diterima);
        l_catatan = (LinearLayout) findViewById(R.id.layoutcatatan);
        l_under = (LinearLayout) findViewById(R.id.l_under);
        l_manag = (LinearLayout) findViewById(R.id.l_manag);
        l_ket_foto = (LinearLayout) findViewById(R.id.l_ket_foto);
        l_aksesoris = (LinearLayout) findViewById(R.id.aksesoris);
        l_nama_isi_catatan = (LinearLayout) findViewById(R.id.l_isi_catanan);
        l_jml_diterima = (LinearLayout) findViewById(R.id.l_jml_diterima);
        l_jml_pembayaran = (LinearLayout) findViewById(R.id.l_jml_bayar);
        l_biaya_diterima = (LinearLayout) findViewById(R.id.l_biaya_diterima);
        l_biaya_pembayaran = (LinearLayout) findViewById(R.id.l_biaya_pembayaran);
        l_progress = (LinearLayout) findViewById(R.id.progres);
        r_imei = (RelativeLayout) findViewById(R.id.relativeimei);
        r_kondisi = (RelativeLayout) findViewById(R.id.relativekondisi);
        e_imei = (EditText) findViewById(R.id.imei);
        s_kondisi = (Spinner) findViewById(R.id.kondisispinner);
        no_imei = (TextView) findViewById(R.id.no_imei);
        kondisi = (TextView) findViewById(R.id.kondisi);


        gmb_imei = (ImageView) findViewById(R.id.gmb_imei);

        v_under = findViewById(R.id.v_under);
        v_manag = findViewById(R.id.v_manag);
        batal = (CardView) findViewById(R.id.batal);
        kembali = (CardView) findViewById(R.id.kembali);
        setuju = (CardView) findViewById(R.id.setuju);
        kirim_lagi = (CardView) findViewById(R.id.kirim_kembali);
        cetak = (CardView) findViewById(R.id.cetak);
        setuju_trx_cetak = (CardView) findViewById(R.id.setuju_trx);
        packaging = (CardView) findViewById(R.id.packaging);
        menu = (ImageView) findViewById(R.id.menu);
        img_more = (ImageView) findViewById(R.id.img_more);
        foto_pp = (ImageView) findViewById(R.id.pp_akun);
        img_morediterima = (ImageView) findViewById(R.id.img_morediterima);
        img_morepembayaran = (ImageView) findViewById(R.id.img_morebayar);

        nama_nasabah = (TextView) findViewById(R.id.nama_nasabah);
        nama_cus = (TextView) findViewById(R.id.nama);
        id_trx = (TextView) findViewById(R.id.txt_id_trx);
        id_customer = (TextView) findViewById(R.id.id_nasabah);
        status = (TextView) findViewById(R.id.txt_status);
        jangka_waktu = (TextView) findViewById(R.id.txt_jangka_waktu);
        jumlah_pinjaman = (TextView) findViewById(R.id.txt_jml_pinjaman);
        tgl_pengajuan = (TextView) findViewById(R.id.txt_tgl_pengajuan);
        tgl_jatuh_tempo = (TextView) findViewById(R.id.txt_jatuh_tempo);
        txt_catatan = (TextView) findViewById(R.id.isi_catanan);
        txt_pinjaman_disetujui = (TextView) findViewById(R.id.txt_pinjaman_disetujui);
        txt_management = (TextView) findViewById(R.id.txt_nama_management);
        txt_underwriter = (TextView) findViewById(R.id.txt_nama_underwriter);
        txt_jml_bayar = (TextView) findViewById(R.id.txt_jml_bayar);
        txt_jml_diterima = (TextView) findViewById(R.id.txt_jml_diterima);
        txt_admin = (TextView) findViewById(R.id.txt_admin);
        txt_kustodian = (TextView) findViewById(R.id.txt_kustodian);
        txt_bunga = (TextView) findViewById(R.id.txt_bunga);
        txt_tujuan_trx = (TextView) findViewById(R.id.txt_tujuan_pinjam);
        danaprog = (TextView) findViewById(R.id.danaprogres);

        lis_barang = (RecyclerView) findViewById(R.id.list_barang);
        ketentuan = (CheckBox) findViewById(R.id.ketentuan);
        link_ketentuan = (TextView) findViewById(R.id.ketentuanklik);
        r_klik = (RelativeLayout) findViewById(R.id.cek);
        listbarangArrayList=new ArrayList<>();
        // Shows or hides the underwriter and management rows with their dividers as one group and
        // swaps the arrow icon; click records which state the next tap leaves.
        l_nama_isi_catatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click) {
                    l_manag.setVisibility(View.VISIBLE);
                    l_under.setVisibility(View.VISIBLE);
                    v_under.setVisibility(View.VISIBLE);
                    v_manag.setVisibility(View.VISIBLE);
                    click = true;
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_more);
                } else {
                    click = false;
                    l_manag.setVisibility(View.GONE);
                    l_under.setVisibility(View.GONE);
                    v_under.setVisibility(View.GONE);
                    v_manag.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_more);
                }
            }

        });

        // Shows or hides the breakdown of the amount received. The payment section below works the
        // same way with its own flag and arrow.
        l_jml_diterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click_biaya_diterima) {
                    click_biaya_diterima = true;
                    l_biaya_diterima.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_morediterima);
                } else {
                    click_biaya_diterima = false;
                    l_biaya_diterima.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_morediterima);
                }
            }

        });

        l_jml_pembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click_biaya_pembayaran) {
                    click_biaya_pembayaran = true;
                    l_biaya_pembayaran.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_morepembayaran);
                } else {
                    click_biaya_pembayaran = false;
                    l_biaya_pembayaran.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_morepembayaran);
                }
            }

        });
        // The progress drawable is set from code before the first fetch sets the progress value.
        Drawable draw= this.getResources().getDrawable(R.drawable.backprogres);
        mProgress = (ProgressBar) findViewById(R.id.progressbar1);
        txtprog = (TextView) findViewById(R.id.txtprogress);

        mProgress.setProgressDrawable(draw);


        // The menu icon returns to the history list and closes this screen, the same as
        // onBackPressed.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), History_Transaksi.class);
                startActivity(intent);
                finish();
            }
        });

        // Status node of this transaction under the agent, written and watched by get_trx.
        // id_agen_session and id_transaksi must be non-null here because the path segments are
        // built from them.
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailTrx").child(id_agen_session).child(id_transaksi);


        // The first fetch runs only on an active, connected network; otherwise the reload dialog
        // with code 1 lets the user try get_trx again.
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
        } else {
            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);

        }

        // Refreshing starts a new copy of this activity with the same id and finishes this one
        // instead of calling get_trx, so visibilities and toggles start again from the layout.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    Intent intent = new Intent(Detail_History_Trx_UMKM.this, Detail_History_Trx_UMKM.class);
                    intent.putExtra("id", id_transaksi);
                    startActivity(intent);
                    finish();
                } else {
                    showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
                }

                // The spinner is stopped in both branches because the new activity, not this one,
                // does the loading.
                swiperefresh.setRefreshing(false);
            }
        });

        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // kembali leaves exactly as the back key does, returning to the history list.
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), History_Transaksi.class);
                startActivity(intent);
                finish();

            }
        });

        // Approval path for status 1: the agreement box must be ticked, so ketentuannya is "1",
        // before setuju_trx runs. Offline, retry code 2 calls setuju_trx directly from the reload
        // dialog.
        setuju_trx_cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ketentuannya.equals("1")) {
                    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        setuju_trx();
                    } else {
                        showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                    }
                } else {
                    alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Harap Klik Persetujan dan pastikan Anda membacanya", false);
                }
            }
        });

        // Approves without the agreement check and shares retry code 2 with the path above.
        setuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    setuju_trx();

                } else {
                    showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                }
            }
        });
        // Cancelling first asks for confirmation and then a reason through alertpilihanbatal and
        // alertalasan; only the offline case goes through retry code 3.
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    alertpilihanbatal(Detail_History_Trx_UMKM.this, false);

                } else {
                    showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 3);
                }


            }
        });
        // Starts packaging when online; offline it shows the reload dialog with code 2.
        packaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    packaging();
                } else {
                    showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                }
            }
        });

        cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click_tmp_print blocks a second print while one is running. It is cleared when
                // Bluetooth has to be enabled first, when no printer is picked, when fetching or
                // connecting fails, and 5 seconds after a print finishes.
                if (!click_tmp_print) {
                    click_tmp_print = true;
                    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cetak_trx();

                    } else {
                        click_tmp_print = false;
                        showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 5);
                    }

                } else {
                    alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Mohon tunggu sampai print selesai", false);
                }
            }
        });

        // Characters 59 to 91 of the pengajuan_pinjaman string become a link that opens the SOP
        // PDF in PdfView. The string must be at least 91 characters long, or setSpan throws.
        Spannable s = Spannable.Factory.getInstance().newSpannable(this.getString(R.string.pengajuan_pinjaman));
        s.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
                Intent intent = new Intent(Detail_History_Trx_UMKM.this, PdfView.class);
                intent.putExtra("title", "SOP Pengajuan Pinjaman Dana Sentosa");
                intent.putExtra("isi", "SOP Pengajuan Pinjaman Jadiduit.pdf");
                startActivity(intent);
            }

        }, 59, 91, 33);
        link_ketentuan.setText(s);
        link_ketentuan.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps ketentuannya in step with the checkbox on each tap, so the approval check reads
        // the current state.
        ketentuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    ketentuannya = "1";
                } else {
                    ketentuannya = "0";

                }
            }
        });
        // Resend path: each item must have every required photo before the password screen opens.
        // A photo is missing when its verification flag is "0" and no new picture is stored.
        // get_trx blanks photos whose flag is "0", so only pictures taken on this screen count.
        kirim_lagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // index holds the last item that passed every photo check
                    int index = -1;
                    for (int i = 0; i < barangArrayList.size(); i++) {
                        List_barang_trx tes = barangArrayList.get(i);
                        v_foto_imei = tes.getVerifikasi_foto_imei();
                        s_foto_imei = tes.getFotoimei();
                        v_foto_box = tes.getVerifikasi_box();
                        s_foto_box = tes.getFoto_box();
                        v_foto_ces = tes.getVerifikasi_ces();
                        s_foto_ces = tes.getFoto_ces();
                        v_foto_hp = tes.getVerifikasi_fotohp();
                        s_foto_hp = tes.getFotohp();
                        v_foto_hp_belakang = tes.getVerifikasi_fotohpbelakang();
                        s_foto_hp_belakang = tes.getFotohpbelakang();
                        v_foto_hp_nasabah = tes.getVerifikasi_fotohpnasabah();
                        s_foto_hp_nasabah = tes.getFotohpnasabah();
                        String m=tes.getMerk();
                        String t=tes.getType();
                        Log.e("Bima","foto imei "+ v_foto_imei + " " +s_foto_imei );
                        // Checks stop at the first missing photo of the first failing item and
                        // name that item by merk and type in the warning; later items are not
                        // checked.
                        if (v_foto_imei.equals("0")&&s_foto_imei.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto imei pada "+m+" "+t, false);
                            break;
                        }else if(v_foto_hp_nasabah.equals("0")&&s_foto_hp_nasabah.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto barang jaminan peminjam barang pada " +m+" "+t,  false);
                            break;
                        }else if(v_foto_hp.equals("0")&&s_foto_hp.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto barang jaminan tampak depan pada "+m+" "+t,  false);
                            break;
                        }else if(v_foto_hp_belakang.equals("0")&&s_foto_hp_belakang.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto barang jaminan tampak belakang pada "+ m+" "+t, false);
                            break;
                        }else if (v_foto_ces.equals("0")&&s_foto_ces.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto charger pada "+m+" "+t,  false);
                            break;
                        }else if (v_foto_box.equals("0")&&s_foto_box.trim().isEmpty()){
                            alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Anda Belum mengambil foto box pada "+m+" "+t,  false);
                            break;

                        }
                        index = i;
                    }
                    Log.e("Bima","index barang "+index + "1 barangn " + barangArrayList.size());

                    // Passes only if the loop ran to the end. With 3 complete items, index ends at
                    // 2 and 2+1 equals 3, so the password screen opens. If item 2 fails, index
                    // stays 0 and nothing opens. An empty list leaves index at -1. Result 64 then
                    // runs kirim_ulang_trx.
                    if (index >= 0 && index+1==barangArrayList.size()){
                        Intent intent = new Intent(Detail_History_Trx_UMKM.this, MasukkanPassword.class);
                        startActivityForResult(intent, 64);
                    }
                } else {
                    showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 4);
                }
            }
        });


        // The list and adapter are built after the listeners. This works because the listeners
        // read barangArrayList only when clicked, and get_trx's response is delivered after
        // onCreate returns.
        barangArrayList = new ArrayList<>();
        BarangAdapter = new ListHistoryUmkm(barangArrayList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        lis_barang.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        lis_barang.setLayoutManager(mLayoutManager);
        lis_barang.setItemAnimator(new DefaultItemAnimator());
        lis_barang.setHasFixedSize(true);
        lis_barang.setAdapter(BarangAdapter);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        lis_barang.setNestedScrollingEnabled(false);
    }

    /**
     * Opens the history list and finishes, so back never returns to an earlier screen from here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplication(), History_Transaksi.class);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the transaction and its items, rebuilds the list, wires the per-row photo callbacks,
     * mirrors the status to Firebase and sets the screen for that status. It runs on start, from
     * the reload dialog, after Proses_Pengajuan returns OK, and from the Firebase listener when
     * the stored status differs from s_status.
     */
    public void get_trx() {
        // A local dialog rather than the pDialog field, so another request started meanwhile
        // cannot replace the dialog that this callback hides.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/transaksi_umkm/get_trx/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        // The old rows are cleared before parsing, so a repeated fetch does not
                        // append duplicates.
                        barangArrayList.clear();
                        BarangAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        try {
                            // success must be 1. Any other value shows the server message with
                            // retry code 1. A missing key lands in the JSONException catch, which
                            // only logs, leaving the screen as it was.
                            Integer jumlah = response.getInt("success");

                            if (jumlah == 1) {
                                JSONArray ja = response.getJSONArray("list");

                                // An empty array prints as "[]", not as an empty string, so it
                                // also goes through the loop and simply adds no rows.
                                if (ja.toString().equals("")) {


                                } else {

                                    for (int i = 0; i < ja.length(); i++) {
                                        List_barang_trx trx_l = new List_barang_trx();

                                        // A missing key stops filling this item, but the item is
                                        // still added with the fields set so far.
                                        try {

                                            trx_l.setImei(ja.getJSONObject(i).getString("no_imei"));
                                            trx_l.setKet_box(ja.getJSONObject(i).getString("box"));
                                            trx_l.setKet_ces(ja.getJSONObject(i).getString("ces"));
                                            trx_l.setKondisi(ja.getJSONObject(i).getString("kondisi"));
                                            trx_l.setMerk(ja.getJSONObject(i).getString("merk"));
                                            trx_l.setSpesifikasi(ja.getJSONObject(i).getString("spesifikasi"));
                                            trx_l.setType(ja.getJSONObject(i).getString("tipe"));
                                            trx_l.setVerifikasi_box(ja.getJSONObject(i).getString("verifikasi_box"));
                                            trx_l.setVerifikasi_ces(ja.getJSONObject(i).getString("verifikasi_ces"));
                                            trx_l.setVerifikasi_foto_imei(ja.getJSONObject(i).getString("verifikasi_imei"));
                                            trx_l.setVerifikasi_fotohp(ja.getJSONObject(i).getString("verifikasi_hp"));
                                            trx_l.setVerifikasi_fotohpbelakang(ja.getJSONObject(i).getString("verifikasi_hp_belakang"));
                                            trx_l.setVerifikasi_fotohpnasabah(ja.getJSONObject(i).getString("verifikasi_hpnasabah"));
                                            trx_l.setId_barang(ja.getJSONObject(i).getString("id_barang"));

                                            // A photo is taken from the response only when its
                                            // verification flag is not "0". Otherwise it is
                                            // blanked, so the item counts as needing a new photo
                                            // in the kirim_lagi check.
                                            if (!ja.getJSONObject(i).getString("verifikasi_box").equals("0")) {
                                                trx_l.setFoto_box(ja.getJSONObject(i).getString("foto_box"));
                                            } else {
                                                trx_l.setFoto_box("");
                                            }
                                            if (!ja.getJSONObject(i).getString("verifikasi_ces").equals("0")) {
                                                trx_l.setFoto_ces(ja.getJSONObject(i).getString("foto_ces"));

                                            } else {
                                                trx_l.setFoto_ces("");
                                            }
                                            if (!ja.getJSONObject(i).getString("verifikasi_imei").equals("0")) {
                                                trx_l.setFotoimei(ja.getJSONObject(i).getString("foto_imei"));
                                            } else {
                                                trx_l.setFotoimei("");
                                            }
                                            if (!ja.getJSONObject(i).getString("verifikasi_hp").equals("0")) {
                                                trx_l.setFotohp(ja.getJSONObject(i).getString("foto_hp"));
                                            } else {
                                                trx_l.setFotohp("");
                                            }
                                            if (!ja.getJSONObject(i).getString("verifikasi_hp_belakang").equals("0")) {
                                                trx_l.setFotohpbelakang(ja.getJSONObject(i).getString("foto_hp_belakang"));
                                            } else {
                                                trx_l.setFotohpbelakang("");

                                            }
                                            if (!ja.getJSONObject(i).getString("verifikasi_hpnasabah").equals("0")) {
                                                trx_l.setFotohpnasabah(ja.getJSONObject(i).getString("foto_hpnasabah"));
                                            } else {
                                                trx_l.setFotohpnasabah("");
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        barangArrayList.add(trx_l);
                                    }

                                    BarangAdapter.notifyDataSetChanged();

                                    // The listener is set again on each fetch. Each callback
                                    // records the row position and item id in posisi and idbarang,
                                    // which onActivityResult uses to put the new photo into the
                                    // same row and upload it for that item.
                                    BarangAdapter.setOnItemClickListener(new ListHistoryUmkm.OnItemClickListener() {
                                        @Override
                                        public void onFotoHP(View itemView, int position) {
                                            posisi = String.valueOf(position);
                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;
                                            s_foto_hp = barangArrayList.get(position).getFotohp();

                                            if (s_foto_hp.trim().isEmpty()) {
                                                camera(7,s);
                                            } else {

                                                alert(Detail_History_Trx_UMKM.this, s_foto_hp, "Foto Barang Jaminan Tampak Depan",7,s);
                                            }

                                        }

                                        @Override
                                        public void onFotoHPBelakang(View itemView, int position) {
                                            posisi = String.valueOf(position);
                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;
                                            s_foto_hp_belakang = barangArrayList.get(position).getFotohpbelakang();

                                            if (s_foto_hp_belakang.trim().isEmpty()) {
                                                camera(11,s);
                                            } else {

                                                alert(Detail_History_Trx_UMKM.this, s_foto_hp_belakang, "Foto Barang Jaminan Tampak Belakang",11,s);
                                            }

                                        }

                                        @Override
                                        public void onFotoHPNasabah(View itemView, int position) {
                                            posisi = String.valueOf(position);
                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;
                                            s_foto_hp_nasabah = barangArrayList.get(position).getFotohpnasabah();

                                            if (s_foto_hp_nasabah.trim().isEmpty()) {
                                                camera(6,s);
                                            } else {

                                                alert(Detail_History_Trx_UMKM.this, s_foto_hp_nasabah, "Foto Barang Jaminan dan Peminjam",6,s);
                                            }

                                        }

                                        @Override
                                        public void onFotoIMEI(View itemView, int position) {

                                            s_foto_imei = barangArrayList.get(position).getFotoimei();
                                            posisi = String.valueOf(position);
                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;

                                            if (s_foto_imei.trim().isEmpty()) {
                                                camera(5,s);
                                            } else {
                                                alert(Detail_History_Trx_UMKM.this, s_foto_imei, "Foto IMEI", 5,s);
                                            }

                                        }

                                        @Override
                                        public void onLihatBox(View itemView, int position) {
                                            s_foto_box = barangArrayList.get(position).getFoto_box();
                                            posisi = String.valueOf(position);
                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;

                                            if (s_foto_box.trim().isEmpty()) {
                                                camera(9,s);
                                            } else {
                                                alert(Detail_History_Trx_UMKM.this, s_foto_box, "Foto Box",9,s);
                                            }

                                        }

                                        @Override
                                        public void onLihatCes(View itemView, int position) {

                                            s_foto_ces = barangArrayList.get(position).getFoto_ces();
                                            posisi = String.valueOf(position);

                                            String s =barangArrayList.get(position).getId_barang();
                                            idbarang=s;

                                            if (s_foto_ces.trim().isEmpty()) {
                                                camera(8,s);
                                            } else {
                                                alert(Detail_History_Trx_UMKM.this, s_foto_ces, "Foto Charger",8,s);
                                            }
                                        }
                                    });
                                }


                                // s_status keeps the raw code for the Firebase comparison below;
                                // the text shown to the user comes from sstatus.
                                s_status = response.getString("status");
                                // progress drives both the bar and its label; with a bar maximum
                                // of 100 and progress 40 the label reads "40% / 100%".
                                sampaiii = response.getInt("progress");
                                txtprog.setText(sampaiii + "% / " + mProgress.getMax() + "%");
                                danaprog.setText(response.getString("ketprogress"));
                                mProgress.setProgress(sampaiii);
                                // The fetched status is written before the listener is added, so
                                // the listener's first call sees the same value and does not
                                // refetch; only a change made elsewhere triggers get_trx.
                                Detail_History_Transaksi.DetailTRx daf = new Detail_History_Transaksi.DetailTRx(id_agen_session, id_transaksi, response.getString("status"));
                                mFirebaseDatabase.setValue(daf);
                                // Removing the previous listener keeps one attached; otherwise
                                // each fetch would add another, and one status change would start
                                // several fetches.
                                if (trxListener != null) {
                                    mFirebaseDatabase.removeEventListener(trxListener);
                                }
                                mFirebaseDatabase.addValueEventListener(trxListener = new ValueEventListener() {

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // check if the value is null to avoid error
                                        if (dataSnapshot.getValue() != null) {
                                            try {
                                                // fetch data from firebase database
                                                String cekin = new String(dataSnapshot.child("status").getValue(String.class));

                                                if (!s_status.equals(cekin)) {

                                                    get_trx();
                                                }

                                                Log.e("Bima", "tes hasil firebase detail his " + cekin);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });
                                tgl_pengajuan.setText(response.getString("tgl_pengajuan"));
                                nama_cus.setText(response.getString("nama_customer"));
                                nama_nasabah.setText(response.getString("nama_customer"));
                                jangka_waktu.setText(response.getString("jangka_waktu"));
                                txt_admin.setText(response.getString("biaya_admin"));
                                txt_bunga.setText(response.getString("biaya_bunga"));
                                txt_kustodian.setText(response.getString("biaya_kustodian"));
                                txt_tujuan_trx.setText(response.getString("tujuan_pinjam"));
                                jumlah_pinjaman.setText(currecy.currency_pake(response.getString("nilai_pinjaman")));
                                id_customer.setText(response.getString("no_customer"));
                                id_trx.setText(response.getString("id_trx"));
                                tgl_jatuh_tempo.setText(response.getString("tgl_jatuh_tempo"));
                                txt_jml_bayar.setText(response.getString("jml_bayar"));
                                txt_jml_diterima.setText(response.getString("jml_diterima"));


                                String sstatus = response.getString("sstatus");
                                txt_pinjaman_disetujui.setText(response.getString("nilai_pinjaman_disetujui"));
                                txt_management.setText(response.getString("nama_management"));
                                txt_underwriter.setText(response.getString("nama_underwriter"));
                                txt_catatan.setText(response.getString("catatan"));

                                Glide.with(getApplication()).load(response.getString("foto_pp")).apply(new RequestOptions().error(R.drawable.akun_male).circleCrop()).into(foto_pp);
                                // Each branch changes only the views it names; the others keep
                                // their current visibility, which matters when the listener
                                // re-runs get_trx on this same screen. A code other than 0 to 7
                                // changes no buttons.
                                if (s_status.equals("0")) {

                                    // Status 0 allows cancelling, while approve, packaging and
                                    // approve-with-agreement stay hidden.
                                    l_diterima.setVisibility(View.VISIBLE);
                                    batal.setVisibility(View.VISIBLE);
                                    setuju.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                } else if (s_status.equals("1")) {

                                    // Status 1 shows the agreement row and the approve button that
                                    // requires it, and hides print and packaging.
                                    setuju.setVisibility(View.GONE);
                                    r_klik.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.VISIBLE);
                                } else if (s_status.equals("2")) {

                                    // Status 2 replaces the editable IMEI and condition inputs
                                    // with read-only text.
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                } else if (s_status.equals("4")) {

                                    // Status 4 shows the progress bar and leaves back as the only
                                    // action.
                                    l_progress.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);

                                } else if (s_status.equals("3")) {

                                    // Status 3 shows only the return check section.
                                    l_cek_kembali.setVisibility(View.VISIBLE);
                                } else if (s_status.equals("5")) {

                                    // Status 5 hides the received section and every action except
                                    // back.
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);

                                } else if (s_status.equals("7")) {

                                    // Status 7 shows progress and the print button; packaging
                                    // appears only after a print finishes, in get_tamplete_print.
                                    l_progress.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.VISIBLE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.VISIBLE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);

                                } else if (s_status.equals("6")) {
                                    // Status 6 shows the return check section, hides progress and
                                    // the resend button, and keeps back.
                                    l_progress.setVisibility(View.GONE);
                                    l_cek_kembali.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    kirim_lagi.setVisibility(View.GONE);

                                }
                                // The readable status text is set last, after every visibility
                                // change.
                                status.setText(sstatus);

                            } else {
                                // jika terjadi error
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 1);
                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());


                            e.printStackTrace();

                        }
                    }

                    // HTTP 500 and 404 get their own messages; any other code, including failures
                    // with no HTTP response, is reported as an unstable network. Each offers retry
                    // code 1.
                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 1);
                        } else {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }

                    }
                });

    }

    /**
     * The reload code picks the retry action: 1 get_trx, 2 setuju_trx, 3 batal_trx, 4
     * kirim_ulang_trx, 6 packaging, and any other value cetak_trx. The retry button is added whenever status is
     * non-null, and every caller passes false, so it is always shown.
     */
    public void showReload(Context context, String title, String message, Boolean status, int reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        if (status != null) {
            // This two-argument setButton fills the positive slot, which is why the colour change
            // at the end targets BUTTON_POSITIVE.
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (reload == 1) {
                        get_trx();
                    } else if (reload == 2) {
                        setuju_trx();
                    } else if (reload == 3) {
                        batal_trx();
                    } else if (reload == 4) {
                        kirim_ulang_trx();
                    } else if (reload == 6) {
                        packaging();
                    } else {
                        cetak_trx();
                    }
                }
            });
        }
        // Touching outside does not close it, so the user has to retry or use back.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * First step of printing: fetch the receipt data, then get Bluetooth ready and ask for a
     * printer. It runs after the cetak click set click_tmp_print; the server-error and
     * network-error paths clear that flag so printing can be started again.
     */
    public void cetak_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/transaksi_umkm/get_data_print/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        // The item list is cleared first, so a second print does not repeat items.
                        listbarangArrayList.clear();

                        Log.e("Response", response.toString());
                        try {
                            Integer jumlah = response.getInt("success");

                            if (jumlah == 1) {
                                nama_pt = response.getString("nama_pt");
                                alamat_pt = response.getString("alamat_pt");
                                nama_nasabah_print = response.getString("nama");
                                no_kontrak = response.getString("no_kontrak");
                                no_nasabah = response.getString("no_customer");
                                no_hp_nasabah = response.getString("no_hp");
                                email_nasabah = response.getString("email");
                                nilai_pinjaman = response.getString("nilai_pinjaman");
                                nilai_pengembalian = response.getString("nilai_pengembalian");
                                tanggal_pengembalian = response.getString("tgl_jatuh_tempo");
                                no_va = response.getString("no_va");
                                nama_bank_print = response.getString("nama_bank");
                                nama_rek_print = response.getString("nama_rek");
                                no_rek_print = response.getString("no_rek");
                                dana_diterima_print = response.getString("dana_diterima");
                                nama_bank_va = response.getString("nama_bank_va");
                                no_ktp = response.getString("no_ktp");
                                alamat_nasabah = response.getString("alamat_nasabah");
                                tanggal_mulai_gadai = response.getString("tanggal_mulai_gadai");
                                taksiran = response.getString("taksiran");
                                biaya_sewa_modal = response.getString("biaya_sewa_modal");
                                biaya_admin = response.getString("biaya_admin");
                                biaya_keterlambatan = response.getString("biaya_keterlambatan");
                                biaya_likuidasi = response.getString("biaya_likuidasi");
                                JSONArray ja = response.getJSONArray("list");

                                if (ja.toString().equals("")) {

                                } else {

                                    for (int i = 0; i < ja.length(); i++) {
                                        CetakBarang_UMKM trx_l = new CetakBarang_UMKM();

                                        try {

                                            trx_l.setId_barang(ja.getJSONObject(i).getString("id_barang"));
                                            trx_l.setMerk(ja.getJSONObject(i).getString("merk"));
                                            trx_l.setType(ja.getJSONObject(i).getString("type"));
                                            trx_l.setImei(ja.getJSONObject(i).getString("imei"));

                                            trx_l.setKelengkapan(ja.getJSONObject(i).getString("kelengkapan"));
                                            trx_l.setKondisi(ja.getJSONObject(i).getString("kondisi"));
                                            trx_l.setSpesifikasi(ja.getJSONObject(i).getString("spesifikasi"));


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        listbarangArrayList.add(trx_l);
                                    }

                                }

                                // mService is null after a finished or failed print, so a new
                                // service is bound to mHandler here.
                                if (mService == null) {
                                    mService = new BluetoothService(Detail_History_Trx_UMKM.this, mHandler);
                                }

                                // If isBTopen is false, the system enable request opens and the
                                // flag is cleared, so the user taps print again after enabling.
                                // Otherwise DeviceList opens and its address result continues in
                                // onActivityResult.
                                if (mService.isBTopen() == false) {
                                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                    click_tmp_print = false;
                                } else {
                                    Intent serverIntent = new Intent(Detail_History_Trx_UMKM.this, DeviceList.class);
                                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                }

                                // Only shows a toast about adapter availability; the flow above
                                // does not depend on it.
                                if (!mService.isAvailable()) {
                                    Toast.makeText(Detail_History_Trx_UMKM.this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Detail_History_Trx_UMKM.this, "Bluetooth is available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // jika terjadi error
                                click_tmp_print = false;
                                // Retry code 5 has no branch of its own in showReload and falls
                                // through to cetak_trx.
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 5);
                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());


                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        click_tmp_print = false;
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 5);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 5);
                        } else {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 5);
                        }

                    }
                });

    }

    /**
     * Approves the transaction on the server and, on success, opens Proses_Pengajuan with amounts
     * read from the screen and account data from the response. Request code 1 brings the result
     * back, and RESULT_OK there reloads with get_trx.
     */
    public void setuju_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/service/setuju_trx/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());


                        try {
                            Integer jumlah = response.getInt("success");

                            if (jumlah == 1) {

                                // The screen texts are sent as they stand, so get_trx must have
                                // filled them before approval.
                                Intent intent = new Intent(Detail_History_Trx_UMKM.this, Proses_Pengajuan.class);
                                intent.putExtra("jumlah_bayar", txt_jml_bayar.getText().toString());
                                intent.putExtra("jatuh_tempo", tgl_jatuh_tempo.getText().toString());
                                intent.putExtra("jangka_waktu", jangka_waktu.getText().toString());
                                intent.putExtra("jumlah_diterima", txt_jml_diterima.getText().toString());
                                intent.putExtra("biaya_admin", txt_admin.getText().toString());
                                intent.putExtra("biaya_kustodian", txt_kustodian.getText().toString());
                                intent.putExtra("bunga_pinjaman", txt_bunga.getText().toString());
                                intent.putExtra("nama", nama_cus.getText().toString());
                                intent.putExtra("id_transaksi", id_transaksi);
                                intent.putExtra("id_user_nasabah", response.getString("id_user_nasabah"));
                                intent.putExtra("no_hp_nasabah", response.getString("tlp"));
                                intent.putExtra("jumlah_pinjaman", response.getString("pinjaman_disetujui"));
                                intent.putExtra("no_rek", response.getString("no_rek"));
                                intent.putExtra("nama_bank", response.getString("nama_bank"));
                                intent.putExtra("atas_nama", response.getString("atas_nama"));
                                startActivityForResult(intent, 1);
                            } else {
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 2);
                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());


                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        // Every network failure, whatever its code, offers retry code 2.
                        showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 2);
                    }
                });

    }

    /**
     * Starts packaging on the server, opens CekListHistory and closes this screen. Failures retry
     * through reload code 6, which calls packaging again.
     */
    public void packaging() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/service/proses_packaging/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            Integer jumlah = response.getInt("success");

                            if (jumlah == 1) {

                                // CekListHistory gets the same extras as Proses_Pengajuan. finish
                                // follows at once, so this screen does not receive the
                                // request-code-0 result.
                                Intent intent = new Intent(Detail_History_Trx_UMKM.this, CekListHistory.class);
                                intent.putExtra("jumlah_bayar", txt_jml_bayar.getText().toString());
                                intent.putExtra("jatuh_tempo", tgl_jatuh_tempo.getText().toString());
                                intent.putExtra("jangka_waktu", jangka_waktu.getText().toString());
                                intent.putExtra("jumlah_diterima", txt_jml_diterima.getText().toString());
                                intent.putExtra("biaya_admin", txt_admin.getText().toString());
                                intent.putExtra("biaya_kustodian", txt_kustodian.getText().toString());
                                intent.putExtra("bunga_pinjaman", txt_bunga.getText().toString());
                                intent.putExtra("nama", nama_cus.getText().toString());
                                intent.putExtra("id_transaksi", id_transaksi);
                                intent.putExtra("id_user_nasabah", response.getString("id_user_nasabah"));
                                intent.putExtra("no_hp_nasabah", response.getString("tlp"));
                                intent.putExtra("jumlah_pinjaman", response.getString("pinjaman_disetujui"));
                                intent.putExtra("no_rek", response.getString("no_rek"));
                                intent.putExtra("nama_bank", response.getString("nama_bank"));
                                intent.putExtra("atas_nama", response.getString("atas_nama"));
                                startActivityForResult(intent, 0);
                                finish();

                            } else {
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 6);
                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());


                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 6);
                    }
                });

    }

    /**
     * Sends the cancellation with the reason in alasan. Success shows the server message, opens
     * History_Transaksi and finishes; failures offer retry code 3, which sends the same reason
     * again.
     */
    public void batal_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/service/batal_trx_baru/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("alasan", alasan)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());

                        try {
                            Integer jumlah = response.getInt("success");

                            if (jumlah == 1) {

                                alert.showAlertDialog(Detail_History_Trx_UMKM.this, "INFORMASI", response.getString("message"), false);
                                Intent intent = new Intent(Detail_History_Trx_UMKM.this, History_Transaksi.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 3);
                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());


                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 3);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 3);
                        } else {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 3);
                        }
                    }
                });

    }

    /**
     * Resends the transaction with this device id after the password screen returned RESULT_OK for
     * request code 64. Success returns to the history list; failures offer retry code 4.
     */
    public void kirim_ulang_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.lending.example/service/index.php/api/transaksi_umkm/kirim_ulang_trx_baru/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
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
                            Integer jumlah = response.getInt("success");


                            if (jumlah == 1) {


                                Intent intent = new Intent(Detail_History_Trx_UMKM.this, History_Transaksi.class);
                                startActivity(intent);
                                finish();

                            } else {
                                showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", response.getString("message"), false, 4);

                            }
                        } catch (JSONException e) {
                            Log.e("Bima", "error pada " + e.getMessage());
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Bima", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 4);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 4);
                        } else {
                            showReload(Detail_History_Trx_UMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 4);
                        }

                    }
                });

    }

    /**
     * Row position and item id of the last photo button tapped, set by the list callbacks and read
     * in onActivityResult. posisi is a string and is parsed back with Integer.parseInt.
     */
    String posisi = "";
    String idbarang = "";

    /**
     * Shows an existing photo; bit needs at least four characters. A value starting with "http" is
     * a server photo loaded by Glide and can't be replaced here. Any other value is decoded as
     * Base64 and gets a "Ganti Foto" button that reopens the camera with the same request code and
     * item.
     */
    public void alert(Context con, String bit, String message, int request, String id_bar) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);

        LayoutInflater factory = LayoutInflater.from(con);
        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        String cek_lokasi = bit.substring(0, 4);
        if (cek_lokasi.equals("http")) {
            Glide.with(con).load(bit).into(image);

        } else {
            byte[] imageBytes = Base64.decode(bit, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);
        }

        alertadd.setView(view);

        // Ok only closes the dialog.
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });


        if (!cek_lokasi.equals("http")) {
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    camera(request,id_bar);
                }
            });
        }
        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    /**
     * Opens the camera app with a file Uri from stmp as its output and the given request code,
     * which onActivityResult uses to tell the photo kinds apart.
     */
    public void camera(int request,String id_bar) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Uri is kept in the file field because the image is read back from this file, not
        // from the result intent.
        file = Uri.fromFile(stmp.getOutputMediaFile(1));

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(cameraIntent, request);

    }

    /**
     * Keeps the camera target Uri across recreation; onCreate reads it back under the same "file"
     * key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    /**
     * Dispatches each result by request code: 5 to 11 are camera photos, 200 and 100 belong to the
     * printing chain, 3 is a scan result, 64 the password screen and 1 the approval screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // trx_l is a scratch item; the photo also goes into the real row at posisi, which is what
        // the list shows.
        List_barang_trx trx_l = new List_barang_trx();
        if (resultCode == RESULT_OK && (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 9 || requestCode == 10 || requestCode == 11)) {

            File imgFile = null;
            try {

                // API 23 reads the decoded path and other versions the encoded path of the same
                // Uri. file must be set, either by camera() or restored from saved state;
                // otherwise imgFile stays null.
                if (Build.VERSION.SDK_INT == 23) {
                    imgFile = new File(file.getPath());

                } else {
                    imgFile = new File(file.getEncodedPath());

                }

            } catch (Exception e) {
                Log.e("Bima", e.getMessage());
            }

            // Compressor works on the captured file with a 300-pixel limit on each side; an
            // IOException is only logged and processing goes on.
            try {
                new Compressor(this)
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

            // The rotation comes from the EXIF orientation tag: 6 rotates 90 degrees, 3 rotates
            // 180 and 8 rotates 270, and any other value leaves the identity matrix. If EXIF can't
            // be read, matrix stays null and createBitmap applies no transform.
            Matrix matrix = null;
            try {


                ExifInterface exif = null;
                exif = new ExifInterface(imgFile.getAbsolutePath());
                int orientation = 1;
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

            }

            if (imgFile.exists()) {
                // Each photo branch decodes the file, applies the rotation, stamps the time with
                // stmp.addTime and turns the result into a string with stmp.kompress, then stores
                // it in the field and the row and uploads it for idbarang.
                if (requestCode == 7) {

                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmap = decodeFile;
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap = stmp.addTime(bitmap,matrix);

                    String img = stmp.kompress(this, bitmap);
                    trx_l.setFotohp(img);
                    s_foto_hp=img;

                    // The row at posisi gets the new photo, and notifyItemChanged redraws only
                    // that row.
                    barangArrayList.get(Integer.parseInt(posisi)).setFotohp(img);

                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_hp", img, idbarang);
                } else if (requestCode == 5) {
                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapimei = decodeFile;
                    bitmapimei = Bitmap.createBitmap(bitmapimei, 0, 0, bitmapimei.getWidth(), bitmapimei.getHeight(), matrix, true);
                    bitmapimei = stmp.addTime(bitmapimei,matrix);

                    String img = stmp.kompress(this, bitmapimei);
                    trx_l.setFotoimei(img);
                    s_foto_imei=img;

                    barangArrayList.get(Integer.parseInt(posisi)).setFotoimei(img);
                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_imei", img, idbarang);
                } else if (requestCode == 6) {
                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapnasabah = decodeFile;
                    bitmapnasabah = Bitmap.createBitmap(bitmapnasabah, 0, 0, bitmapnasabah.getWidth(), bitmapnasabah.getHeight(), matrix, true);
                    bitmapnasabah = stmp.addTime(bitmapnasabah,matrix);

                    String img = stmp.kompress(this, bitmapnasabah);
                    trx_l.setFotohpnasabah(img);
                    s_foto_hp_nasabah=img;
                    barangArrayList.get(Integer.parseInt(posisi)).setFotohpnasabah(img);

                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_hp_nasabah", img, idbarang);
                } else if (requestCode == 8) {
                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapces = decodeFile;
                    bitmapces = Bitmap.createBitmap(bitmapces, 0, 0, bitmapces.getWidth(), bitmapces.getHeight(), matrix, true);
                    bitmapces=stmp.addTime(bitmapces,matrix);

                    String img = stmp.kompress(this, bitmapces);
                    trx_l.setFoto_ces(img);
                    s_foto_ces=img;

                    barangArrayList.get(Integer.parseInt(posisi)).setFoto_ces(img);
                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_ces", img, idbarang);
                } else if (requestCode == 9) {

                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbox = decodeFile;
                    bitmapbox = Bitmap.createBitmap(bitmapbox, 0, 0, bitmapbox.getWidth(), bitmapbox.getHeight(), matrix, true);
                    bitmapbox=stmp.addTime(bitmapbox,matrix);

                    String img = stmp.kompress(this, bitmapbox);
                    s_foto_box=img;
                    trx_l.setFoto_box(img);

                    barangArrayList.get(Integer.parseInt(posisi)).setFoto_box(img);
                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_box", img, idbarang);

                } else if (requestCode == 10) {

                    // Earphone photos, request 10, are stored in s_foto_earphone and uploaded, but
                    // no row field is updated.
                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmaearphone = decodeFile;
                    bitmaearphone = Bitmap.createBitmap(bitmaearphone, 0, 0, bitmaearphone.getWidth(), bitmaearphone.getHeight(), matrix, true);
                    bitmaearphone=stmp.addTime(bitmaearphone,matrix);

                    String img = stmp.kompress(this, bitmaearphone);
                    s_foto_earphone = img;
                    uploadfoto("foto_earphone", img, idbarang);

                }else if (requestCode == 11) {

                    Bitmap decodeFile = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbelakang = decodeFile;
                    bitmapbelakang = Bitmap.createBitmap(bitmapbelakang, 0, 0, bitmapbelakang.getWidth(), bitmapbelakang.getHeight(), matrix, true);
                    bitmapbelakang=stmp.addTime(bitmapbelakang,matrix);
                    String img = stmp.kompress(this, bitmapbelakang);

                    trx_l.setFotohpbelakang(img);
                    s_foto_hp_belakang=img;
                    barangArrayList.get(Integer.parseInt(posisi)).setFotohpbelakang(img);
                    BarangAdapter.notifyItemChanged(Integer.parseInt(posisi));
                    uploadfoto("foto_hp_belakang", img, idbarang);

                }

                // The capture file is deleted once the photo is kept as a string.
                imgFile.delete();
            }
        }else if (requestCode == REQUEST_CONNECT_DEVICE || requestCode == REQUEST_ENABLE_BT) {
            Log.e("Bima", requestCode + " cek");
            switch (requestCode) {
                case REQUEST_CONNECT_DEVICE:
                    // Get the device MAC address
                    if (resultCode == RESULT_OK) {
                        // The address arrives under DeviceList.EXTRA_DEVICE_ADDRESS; the
                        // connection outcome comes back later through mHandler, not here.
                        String address = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                        con_dev = mService.getDevByMac(address);
                        Log.e("Bima", address);
                        try {
                            mService.connect(con_dev);
                        } catch (Exception e) {
                            // A connect that throws clears the print lock so the user can start
                            // again; cancelling the picker does the same below.
                            click_tmp_print = false;
                        }
                    } else {
                        click_tmp_print = false;
                    }
                    break;
                case REQUEST_ENABLE_BT:
                    // When the request to enable Bluetooth returns
                    if (resultCode == RESULT_OK) {
                        try {
                            Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }


                    } else {
                        // Refusing to turn Bluetooth on closes this screen.
                        finish();
                    }
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            // A scan result fills the IMEI input.
            String hasil = data.getStringExtra("hasil_scan");
            e_imei.setText(hasil);
        } else if (resultCode == RESULT_OK && requestCode == 64) {

            // The password was confirmed, so the resend goes out.
            kirim_ulang_trx();

        } else if (resultCode == RESULT_OK && requestCode == 1) {

            // Back from approval with OK: reload to show the new status.
            get_trx();

        }
    }

    /**
     * Shows the front and back photos in one dialog; both strings need at least four characters.
     * The replace button depends only on the back photo not being a URL, and it opens alertpilihan
     * to choose which side to retake.
     */
    public void alertfoto(Context con, String bit,String bitm, String message, String id_bar
                         ) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);

        LayoutInflater factory = LayoutInflater.from(con);
        View view = factory.inflate(R.layout.alertimgbj, null);

        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        String cek_lokasi = bit.substring(0,4);
        if (cek_lokasi.equals("http")){
            Glide.with(con).load(bit).into(image);

        }else {
            byte[] imageBytes = Base64.decode(bit, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);
        }

        ImageView imagebelakang = (ImageView) view.findViewById(R.id.imageViewbelakang);

        String cek_lokasim = bitm.substring(0,4);
        if (cek_lokasim.equals("http")){
            Glide.with(con).load(bitm).into(imagebelakang);

        }else {
            byte[] imageBytes = Base64.decode(bitm, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imagebelakang.setImageBitmap(decodedImage);
        }

        alertadd.setView(view);

        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });


        if (!cek_lokasim.equals("http")){
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertpilihan(con,false,id_bar);
                }
            });
        }

        AlertDialog a = alertadd.create();

        a.show();
        a.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    /**
     * Lets the user retake the front (request 7) or back (request 11) photo of item id_bar. The
     * front button is added only when status is non-null.
     */
    public void alertpilihan(Context context,Boolean status,String id_bar) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("INFORMASI");

        // Setting Dialog Message
        alertDialog.setMessage("Ambil Foto Barang Bukti");

        if (status!=null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tampak Depan", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    camera(7,id_bar);

                }
            });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tampak Belakang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                camera(11,id_bar);

            }
        });
        // Showing Alert Message
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * First step of cancelling: "Tidak" only closes, and "Ya" opens the reason dialog. The "Tidak"
     * button exists only when status is non-null.
     */
    public void alertpilihanbatal(Context context,Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle("INFORMASI");

        // Setting Dialog Message
        alertDialog.setMessage("Apakah Anda yakin akan membatalkan transaksi?");

        if (status!=null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                alertalasan(context);

            }
        });
        // Showing Alert Message
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Asks for the cancellation reason. Empty text shows a warning and sends nothing; non-empty
     * text is stored in alasan and batal_trx runs.
     */
    public void alertalasan(Context con) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle("Alasan Pembatalan");

        LayoutInflater factory = LayoutInflater.from(con);

        View view = factory.inflate(R.layout.alertbatal, null);

        EditText edt = (EditText) view.findViewById(R.id.catatan);

        alertadd.setView(view);

        alertadd.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

                // Text is compared as entered, so whitespace-only input counts as a reason.
                if (!edt.getText().toString().equals("")) {
                    alasan = edt.getText().toString();
                    batal_trx();

                } else {
                    alert.showAlertDialog(Detail_History_Trx_UMKM.this, "PERINGATAN", "Mohon diisi alasan terlebih dahulu", false);

                }
            }
        });

        AlertDialog a = alertadd.create();

        a.show();
        a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);


    }

    /**
     * Builds the receipt text and writes the logo, header, a QR code of the contract number and
     * the body to the connected printer. It then resets the receipt fields and releases the
     * service after five seconds. It is called from mHandler on STATE_CONNECTED and does nothing
     * unless click_print was just set there.
     */
    public void get_tamplete_print() {


        if (click_print == true) {
            // Cleared at once, so a second call for the same connection prints nothing.
            click_print = false;
            tes++;


            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat dfj = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // dfj gives day/month/year with 24-hour time; the start-date line prints this phone
            // time at the moment of printing.
            String formattedDate = dfj.format(c);
            df.format(c);

            // Every receipt part is appended with +=, so it must start empty; the reset at the end
            // keeps that true for the next print.
            header += nama_pt + BREAK;
            header += alamat_pt + BREAK;
            pembatas += DIVIDER_DOUBLE;
            pembatas1 += "BUKTI TRANSAKSI GADAI & PENYERAHAN BARANG JAMINAN";
            judul += DIVIDER_DOUBLE;
            msg += DIVIDER_DOUBLE + BREAK;

            msg += "No Transaksi : " + no_kontrak + BREAK;
            msg += DIVIDER_DOUBLE + BREAK;
            msg += "DATA NASABAH " + BREAK;
            msg += "Kode Nasabah    : " + no_nasabah + BREAK;
            msg += "Nama            : " + nama_nasabah_print + BREAK;
            msg += "No KTP/SIM      : " + no_ktp + BREAK;
            msg += "No Hp           : " + no_hp_nasabah + BREAK;
            msg += "Alamat Domisili : " + alamat_nasabah + BREAK;
            msg += "Email           : " + email_nasabah + BREAK;
            msg += "Rekening Bank   : " + nama_bank_print + BREAK;
            msg += "                  " + no_rek_print + BREAK;
            msg += DIVIDER_DOUBLE + BREAK;
            msg += "DATA BARANG JAMINAN" + BREAK;
            msg += DIVIDER_DOUBLE + BREAK;

            // One block per item from cetak_trx, each opened by a single-line divider; an empty
            // list prints the section headers with no items.
            for (int i = 0; i < listbarangArrayList.size(); i++) {
                CetakBarang_UMKM tes = listbarangArrayList.get(i);

                msg += DIVIDER + BREAK;
                msg += "Merk        : " + tes.getMerk() + BREAK;
                msg += "Type        : " + tes.getType() + BREAK;
                msg += "Spek        : " + tes.getSpesifikasi() + BREAK;
                msg += "No. IMEI    : " + tes.getImei() + BREAK;
                msg += "Kelengkapan : " + tes.getKelengkapan() + BREAK;
            }
            msg += DIVIDER + BREAK;
            msg += "DATA TRANSAKSI" + BREAK;
            msg += DIVIDER + BREAK;
            msg += "Tanggal Mulai Gadai : " + formattedDate + BREAK;
            msg += "Tanggal Jatuh Tempo : " + tanggal_pengembalian + BREAK;
            // taksiran, nilai_pinjaman and nilai_pengembalian go through currecy.currency_pake;
            // the fee fields are printed as the server sent them.
            msg += "Taksiran            : " + currecy.currency_pake(taksiran) + BREAK;
            msg += "Nilai Pinjaman      : " + currecy.currency_pake(nilai_pinjaman) + BREAK;
            msg += "Biaya Admin         : " + biaya_admin + BREAK;
            msg += "Dana Diterima Nasabah : " + dana_diterima_print + BREAK;
            msg += "Biaya Sewa Modal    : " + biaya_sewa_modal + BREAK;
            msg += "Pelunasan           : " + currecy.currency_pake(nilai_pengembalian) + BREAK;
            msg += DIVIDER + BREAK;
            msg += "Biaya Keterlambatan : " + biaya_keterlambatan + BREAK;
            msg += "Biaya Likuidasi     : " + biaya_likuidasi + BREAK;
            msg += DIVIDER + BREAK;
            msg += "Semua transaksi pelunasan atau" + BREAK + "sehubungan dengan perpanjangan" + BREAK + "pinjaman dilakukan dengan transfer" +BREAK+"ke rekening "+nama_pt+" di : "+ BREAK;

            msg += nama_bank_va+BREAK;
            msg += no_va+BREAK;
            msg += DIVIDER + BREAK;
            msg += "Saya telah membaca, mengerti dan" + BREAK + "menyetujui Surat Bukti Gadai dan" + BREAK+ "Bukti Penyerahan Barang Jaminan"+BREAK+
                    "ini. Dan saya menyatakan apabila ada perbedaan data antara keduanya maka yang digunakan adalah Data pada Bukti Transaksi Gadai & Penyerahan Barang Jaminan ini." + BREAK + BREAK+ BREAK + BREAK;
            msg += DIVIDER + BREAK ;
            msg += nama_nasabah_print + BREAK;
            msg += BREAK + BREAK;
            // The logo is scaled to 380 by 160, passed through an in-memory PNG round trip and
            // turned into printer bytes by Utils.decodeBitmap. PNG is lossless, so the quality
            // value 60 has no effect. Any failure skips the logo silently.
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo_login_print);
                Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 380, 160, true);
                ByteArrayOutputStream baosbmp = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, baosbmp);
                // Convert bytearray to bitmap
                ByteArrayInputStream bais = new ByteArrayInputStream(baosbmp.toByteArray());

                Bitmap decoded = BitmapFactory.decodeStream(bais);
                if (decoded != null) {
                    byte[] command = Utils.decodeBitmap(decoded);
                    mService.write(command);
                } else {
                    Log.e("Print Photo error", "the file isn't exists");
                }
            } catch (Exception e) {
            }

            // Three-byte command written before the header. A new byte array starts zeroed, so the
            // OR leaves the third byte at 0x25.
            final byte[] cmd = new byte[3];
            cmd[0] = 0x1B;
            cmd[1] = 0x21;
            cmd[2] |= 0x0 | 0x25;

            mService.write(cmd);

            // Header, dividers and titles are sent through sendMessage with GBK encoding, while
            // the body below is written as ISO-8859-1 bytes.
            mService.sendMessage(header, "GBK");
            final byte[] cmd1 = new byte[3];
            cmd1[0] = 0x1B;
            cmd1[1] = 0x21;

            // Clearing a bit in a zeroed byte leaves 0, so cmd1 and cmd2 end as the same three
            // bytes with a zero third byte; one of them is written before each later text part.
            cmd1[2] &= ~0x10;

            mService.write(cmd1);

            mService.sendMessage(pembatas, "GBK");

            // The QR code holds the contract number at 380 by 220. A WriterException or
            // IllegalArgumentException skips the code, and printing goes on.
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            String text = no_kontrak;
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 380, 220);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap decodedbitmapimei = barcodeEncoder.createBitmap(bitMatrix);
                ByteArrayOutputStream baosbitmapimei = new ByteArrayOutputStream();
                decodedbitmapimei.compress(Bitmap.CompressFormat.PNG, 60, baosbitmapimei);
                Bitmap bitmapimei = BitmapFactory.decodeStream(new ByteArrayInputStream(baosbitmapimei.toByteArray()));
                if (bitmapimei != null) {
                    byte[] commands = Utils.decodeBitmap(bitmapimei);
                    mService.write(commands);
                } else {
                    Log.e("Print Photo error", "the file isn't exists");
                }
            } catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            mService.write(cmd1);
            mService.sendMessage(judul, "GBK");
            mService.write(cmd1);
            mService.sendMessage(pembatas1, "GBK");

            byte[] cmd2 = new byte[3];
            cmd2[0] = 0x1B;
            cmd2[1] = 0x21;

            cmd2[2] &= ~0x10;
            mService.write(cmd2);
            try {
                // Characters outside ISO-8859-1 are replaced by the encoder's substitute byte
                // rather than failing.
                mService.write(msg.getBytes("iso-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Blanks the appended parts and every value filled by cetak_trx, so the next receipt
            // is built only from a new fetch.
            header = "";
            pembatas = "";
            msg = "";
            pembatas1 = "";
            judul = "";
            nama_pt = "";
            alamat_pt = "";
            nama_nasabah_print = "";
            no_kontrak = "";
            no_nasabah = "";
            no_hp_nasabah = "";
            email_nasabah = "";
            merk_jaminan = "";
            type_jaminan = "";
            spesifikasi_jaminan = "";
            kelengkapan_jaminan = "";
            kondisi_jaminan = "";
            nilai_pinjaman = "";
            nilai_pengembalian = "";
            tanggal_pengembalian = "";
            imei = "";
            no_va = "";
            nama_bank_print = "";
            nama_rek_print = "";
            no_rek_print = "";
            dana_diterima_print = "";
            nama_bank_va = "";
            no_ktp = "";
            alamat_nasabah = "";
            tanggal_mulai_gadai = "";
            taksiran = "";
            biaya_sewa_modal = "";
            biaya_admin = "";
            biaya_keterlambatan = "";
            biaya_likuidasi = "";
            // Print and packaging buttons appear after a print, which is how status 7 reaches
            // packaging.
            cetak.setVisibility(View.VISIBLE);
            packaging.setVisibility(View.VISIBLE);

            // Five seconds after writing, the print lock is released and the service is stopped
            // and dropped, so the next print goes through cetak_trx with a new service.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    click_tmp_print=false;
                    if (mService != null) {
                        mService.stop();
                    }
                    mService = null;
                }
            }, 5000L);
        }

    }

    /**
     * Receives BluetoothService callbacks on the main looper and turns them into print steps: a
     * connected state starts the receipt, connecting and idle states keep click_print off, and an
     * unable-to-connect message unlocks the print button and drops the service.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BluetoothService.MESSAGE_STATE_CHANGE:


                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(Detail_History_Trx_UMKM.this, "Connect successful",
                                    Toast.LENGTH_SHORT).show();

                            Log.e("bima", "Connect");
                            click_print = true;
                            get_tamplete_print();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(Detail_History_Trx_UMKM.this, "Bluetooth is connecting",
                                    Toast.LENGTH_SHORT).show();
                            click_print =false;
                            Log.e(TAG, "Bluetooth is connecting");

                            break;
                        case BluetoothService.STATE_LISTEN:
                        case BluetoothService.STATE_NONE:
                            click_print =false;
                            Log.e(TAG, "Bluetooth state listen or none");
                            break;
                    }
                    break;

                // A lost connection is only logged; no flag changes here.
                case BluetoothService.MESSAGE_CONNECTION_LOST:  //蓝牙已断开连接
                    Log.e(TAG, "Device connection was lost");
                    break;
                case BluetoothService.MESSAGE_UNABLE_CONNECT:    //无法连接设备
                    click_print=false;
                    Log.e(TAG, "Unable to connect device");
                    click_tmp_print=false;
                    Toast.makeText(Detail_History_Trx_UMKM.this, "Unable to connect device", Toast.LENGTH_SHORT).show();
                    // Stopping and nulling the service here makes cetak_trx build a new one on the
                    // next try.
                    if (mService != null) {
                        mService.stop();
                    }
                    mService = null;
                    break;
            }
        }
    };

    int pStatus = 0;
    Handler hand = new Handler();
    /**
     * Progress value from the last get_trx response, used for both the bar and its label.
     */
    int sampaiii = 0;
    /**
     * Opaque white and black in ARGB, painted by encodeAsBitmap for clear and set modules.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Filled by convertArgbToGrayscale with one bit per pixel, set for dark pixels.
     */
    BitSet dots;

    /**
     * Runs the grayscale pass over the whole bitmap to fill dots and always returns "ok"; the
     * result is in dots, not in the return value.
     */
    public String convertBitmap(Bitmap inputBitmap) {

        int mWidth = inputBitmap.getWidth();
        int mHeight = inputBitmap.getHeight();

        convertArgbToGrayscale(inputBitmap, mWidth, mHeight);


        return "ok";
    }

    /**
     * The outer loop (named x) walks rows and the inner loop (named y) walks columns, so bit k is
     * row times width plus column. Luma is 0.299R + 0.587G + 0.114B, truncated, and a value below
     * 55 sets the bit. Example: (40, 40, 40) gives 40 and sets it; (100, 50, 20) gives 61.53,
     * truncated to 61, and leaves it clear. A failure is logged and leaves dots partly filled.
     */
    private void convertArgbToGrayscale(Bitmap bmpOriginal, int width,
                                        int height) {
        int pixel;
        int k = 0;
        int B = 0, G = 0, R = 0;
        dots = new BitSet();
        try {

            for (int x = 0; x < height; x++) {
                for (int y = 0; y < width; y++) {
                    // get one pixel color
                    pixel = bmpOriginal.getPixel(y, x);

                    // retrieve color of all channels
                    R = Color.red(pixel);
                    G = Color.green(pixel);
                    B = Color.blue(pixel);
                    // take conversion up to one single value by calculating
                    // pixel intensity.
                    R = G = B = (int) (0.299 * R + 0.587 * G + 0.114 * B);
                    // set bit into bitset, by calculating the pixel's luma
                    if (R < 55) {
                        dots.set(k);
                    }
                    k++;

                }


            }


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Encodes contents with ZXing and paints each module as a square of pixelsize by pixelsize
     * pixels. Returns null for null contents or for a format the writer rejects with
     * IllegalArgumentException.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character set hint is passed only when guessAppropriateEncoding finds a character
        // above 0xFF; otherwise hints stay null and the writer uses its default.
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[img_width * img_height];
        int pixelsizeWidth = img_width / width;
        int pixelsizeHeight = img_height / height;
        int pixelsize = 0;
        // pixelsize is the smaller of the two whole-number ratios. For a 380 by 220 target and a
        // 29 by 29 matrix, 380/29 is 13 and 220/29 is 7, so each module becomes 7 by 7 pixels. A
        // matrix larger than the target gives 0, and no pixel is written.
        if (pixelsizeWidth > pixelsizeHeight) {
            pixelsize = pixelsizeHeight;
        } else {
            pixelsize = pixelsizeWidth;
        }
        int offset = 0;
        for (int y = 0; y < height; y++) {
            // offset points at the first pixel of the pixelsize rows for matrix row y; each pass
            // of the middle loop fills one row and then moves offset down by img_width.
            offset = y * img_width * pixelsize;
            for (pixelsizeHeight = 0; pixelsizeHeight < pixelsize; pixelsizeHeight++) {
                for (int x = 0; x < width; x++) {
                    int color = WHITE;
                    if (result.get(x, y)) {
                        color = BLACK;
                    }
                    for (pixelsizeWidth = 0; pixelsizeWidth < pixelsize; pixelsizeWidth++) {
                        pixels[offset + x * pixelsize + pixelsizeWidth] = color;
                    }
                }
                offset = offset + img_width;
            }
        }
        // The returned bitmap is width by height and takes its pixels with a row stride of width.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" when any character is above 0xFF, such as a CJK character, and null for text
     * where every character fits in one byte, such as digits and Latin letters.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Uploads one Base64 photo for one item. A non-1 success value or a parse failure offers a
     * retry with the same data. A network error also offers the retry.
     */
    public void uploadfoto(String jenis, String imagenya,String id_barang) {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        // Sends the photo kind, the photo string, the item id and the device id; the target folder
        // name is fixed.
        AndroidNetworking.post("https://api.lending.example/service/index.php/api/transaksi_umkm/upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "transaksi_umkm_kembali")
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", imagenya)
                .addBodyParameter("id_barang",id_barang)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Bima", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);

                        try {

                            int jumlah = response.getInt("success");
                            // Success is silent; the row already shows the new photo before the
                            // server confirms it.
                            if (jumlah != 1) {
                                alertErrorupload(Detail_History_Trx_UMKM.this, "INFORMASI", response.getString("message"), jenis, imagenya,id_barang);
                            }
                        } catch (Exception e) {
                            alertErrorupload(Detail_History_Trx_UMKM.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya,id_barang);

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Bima", "error code " + error.getErrorCode());
                        // Without a message from the library, a fixed upload-failed text is shown;
                        // the progress dialog is hidden after the retry dialog is created.
                        if (error.getMessage() == null) {
                            alertErrorupload(Detail_History_Trx_UMKM.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya,id_barang);
                        } else {

                            alertErrorupload(Detail_History_Trx_UMKM.this, "INFORMASI", error.getMessage(), jenis, imagenya,id_barang);

                        }
                        dialog.hideDialog(pDialog);

                    }
                });
    }

    /**
     * Single-button retry dialog for a failed upload; the button reruns uploadfoto with the same
     * kind, data and item id. It is not set non-cancelable, so back closes it without retrying,
     * and the photo then stays only on the phone.
     */
    public void alertErrorupload(Context con, String title, String message, String jenis, String file,String id_barang) {
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                uploadfoto(jenis, file,id_barang);
            }
        });
        // Showing Alert Message
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Detaches the status listener and then deletes the Firebase data for this agent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trxListener != null) {
            mFirebaseDatabase.removeEventListener(trxListener);
        }
        hapusFirebase();

    }
    /**
     * Points mFirebaseDatabase at the agent's node, one level above the transaction, and removes
     * it, so the status entries of every transaction under this agent are deleted; success is only
     * logged.
     */
    public void hapusFirebase(){
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailTrx").child(id_agen_session);
        if (mFirebaseDatabase != null) {
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.e("Bima", "Berhasil di delete");
                        }
                    });
        }

    }

    /**
     * Status record with public fields and an empty constructor, the shape Firebase needs to write
     * an object and read it back; get_trx writes the same three values through
     * Detail_History_Transaksi.DetailTRx.
     */
    public static class DetailTRx {
        public String id_agen, id_trx, status;


        public DetailTRx() {
        }

        public DetailTRx(String id_agen, String id_trx, String status) {

            this.id_agen = id_agen;
            this.id_trx = id_trx;
            this.status = status;


        }

    }

    /**
     * Fixed five-byte printer command, public and static so other classes can read it without an
     * instance.
     */
    public static byte[] SELECT_BIT_IMAGE_MODE = {
            0x1B, 0x2A, 33, (byte) 0xFF, (byte) 0x00
    };
}

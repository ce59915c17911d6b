/*
 * Shows the detail of one transaction for the agent held in shared preferences, and offers actions
 * on it that depend on the status the server returns. get_trx loads the record into the views and
 * chooses which buttons and photo slots appear. It also writes that status to a Firebase node and
 * listens on it, so a change made elsewhere triggers a reload. The approve, pack, cancel and
 * resend buttons each post to a server endpoint and offer a retry through showReload if the post
 * fails. Camera results become rotated, timestamped Base64 photos. Printing fetches receipt data,
 * connects a Bluetooth printer chosen in DeviceList, and writes a logo, a QR code and text.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.app.Activity;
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
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.DeviceList;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MasukkanPassword;
import com.alrotra.jadiduitgadaimakmur.PdfView;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Scanner;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every view, the session values and the transaction state in fields, so the click
 * listeners, network callbacks, dialogs and activity results all read and write the same state
 * without passing it around.
 */
public class Detail_History_Transaksi extends AppCompatActivity {
    /**
     * Progress dialog shared by cetak_trx, setuju_trx, packaging, batal_trx, kirim_ulang_trx and
     * uploadfoto. Each of these replaces it before posting, and the callback hides that same
     * instance. get_trx uses a local dialog of its own instead.
     */
    ProgressDialog pDialog;
    ConnectivityManager conMgr;
    /**
     * Preference file name and session key. onCreate reads the agent's id, username, phone, name
     * and agent id from this file, and later calls send them as id_user and id_agen.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    SwipeRefreshLayout swiperefresh;
    WindowManager manager;
    TextView nama_nasabah, txtprog, nama_cus, id_trx, type, merk, spesifikasi, status, jangka_waktu, jumlah_pinjaman, tgl_pengajuan, kondisi;

    TextView no_imei, txt_box, txt_ces, txt_earphone, tgl_jatuh_tempo, txt_catatan, txt_pinjaman_disetujui, txt_management, txt_underwriter, txt_jml_bayar, txt_jml_diterima, txt_admin, txt_kustodian, txt_bunga;
    TextView id_customer, txt_tujuan_trx;
    EditText e_imei;
    Spinner s_kondisi;
    LinearLayout l_cek_kembali, l_diterima, l_catatan, l_under, l_manag, l_ket_foto, l_aksesoris, l_nama_isi_catatan, l_jml_diterima, l_jml_pembayaran, l_biaya_diterima, l_biaya_pembayaran;
    LinearLayout l_progress;
    RelativeLayout r_imei, r_kondisi;
    CardView batal, kembali, setuju, kirim_lagi, cetak, setuju_trx_cetak, packaging;
    CheckBox ces, box, earphone, tidak_ada_aksesoris;
    TextView link_ketentuan, danaprog;
    ImageView img_more, img_morediterima, img_morepembayaran, foto_hp, foto_hpnasabah, foto_imei, gmb_imei, foto_hp_belakang, foto_pp;
    View v_under, v_manag;
    /**
     * Expand state of the two cost sections. Each tap flips the flag, shows or hides the detail
     * layout, and swaps the arrow icon between expand-more and expand-less.
     */
    Boolean click_biaya_diterima = false, click_biaya_pembayaran = false;
    ImageView menu;
    CheckBox ketentuan;
    RelativeLayout r_klik;
    /**
     * Accessory flags copied from the server response as the strings "1" or "0". They decide
     * whether each accessory checkbox is ticked and whether its photo link is visible.
     */
    String s_ces = "", s_box = "", s_earphone = "";
    SharedPreferences sharedpreferences;
    /**
     * session is read from preferences but not consulted in the code shown. click is the expand
     * state of the note section that holds the underwriter and management names.
     */
    Boolean session = false, click = false;
    /**
     * Uri of the file the camera was last asked to write. onSaveInstanceState stores it and
     * onCreate restores it, so a camera result that arrives after the activity was recreated can
     * still find the photo.
     */
    Uri file;
    private String pictureImagePath = "";
    /**
     * idhp holds the device's ANDROID_ID. It is sent as the device parameter with photo uploads
     * and with the resend request.
     */
    private String selectedFilePath = "", idhp = "";
    byte[] byteArrayImage, byteArrayImagehpnasabah, byteArrayImageimei, byteArrayImagebelakang, byteArrayImagebox, byteArrayImageces, byteArrayImageearphone;
    /**
     * Helper instances from other screens, used here only for their methods: dialog for showDialog
     * and hideDialog, currecy for currency_pake, stmp for addTime, kompress and uploadfoto, and
     * alert for simple message dialogs.
     */
    Login dialog = new Login();
    Home logo = new Home();
    AddTimeStemp stmp = new AddTimeStemp();
    Detail_Pengajuan currecy = new Detail_Pengajuan();
    AlertDialogManager alert = new AlertDialogManager();
    Bitmap bitmap, bitmapnasabah, bitmapbelakang, bitmaearphone, bitmapimei, bitmapces, bitmapbox;
    /**
     * Bit per pixel filled by convertArgbToGrayscale. A set bit marks a dark pixel, in row-major
     * order.
     */
    BitSet dots;

    /**
     * Each s_foto_ field holds either an http URL loaded from the server or a Base64 string from a
     * new camera shot. An empty string means there is no photo yet, and then the slot's click
     * handler opens the camera instead of the viewer. ketentuannya is "1" while the terms checkbox
     * is ticked. alasan holds the cancel reason that alertalasan sets just before batal_trx runs.
     */
    String id, s_foto_hp = "", s_foto_hp_nasabah = "", s_foto_imei = "", s_status, username, no_hp, id_transaksi, nama, id_agen_session, ketentuannya = "0", alasan = "";
    String s_foto_hp_belakang = "", s_foto_ces = "", s_foto_box = "", s_foto_earphone = "";
    /**
     * Receipt values that cetak_trx fills from the print endpoint and get_tamplete_print reads.
     * They are reset to empty strings after each print, so a later print must fetch them again.
     */
    String biaya_admin,
            nama_bank_print, nama_rek_print, no_rek_print, dana_diterima_print, nama_bank_va, alamat_nasabah, no_hp_nasabah, no_kontrak, nama_nasabah_print, no_nasabah, merk_jaminan, type_jaminan, spesifikasi_jaminan, imei, kelengkapan_jaminan, kondisi_jaminan, tanggal_mulai_gadai
            , taksiran, nama_pt, alamat_pt, no_ktp, tanggal_pengembalian, no_va, biaya_sewa_modal, biaya_keterlambatan, biaya_likuidasi, nilai_pengembalian, nilai_pinjaman;
    /**
     * Verification flags from the server, "1" or "0", one per photo. kirim_lagi requires a new
     * shot for every flag that is "0", and kirim_ulang_trx sends the flags back unchanged.
     */
    String v_foto_box, v_foto_ces, v_foto_hp, v_foto_hp_belakang, v_foto_earphone, v_foto_imei, v_foto_hp_nasabah, email_nasabah;
    /**
     * click_print is set only when the printer connects, and get_tamplete_print clears it when it
     * starts, so one connection prints once. click_tmp_print is the button lock explained at the
     * cetak listener.
     */
    Boolean click_print = false, click_tmp_print = false;
    static final String TAG = "PrintDemoActivity";
    /**
     * Request codes for the Bluetooth enable prompt and the device picker. They differ from the
     * photo codes 5 to 11, the scanner code 3, the password code 64 and the approval code 1, so
     * onActivityResult can route every result by its code.
     */
    private static final int REQUEST_ENABLE_BT = 100;
    private static final int REQUEST_CONNECT_DEVICE = 200;
    OutputStream outputStream;
    public static byte[] SELECT_BIT_IMAGE_MODE = {0x1B, 0x2A, 0x21, (byte) 0xFF, 0x00};
    ProgressBar mProgress;
    Context context;
    int tes = 0;
    BluetoothSocket ccc = null;
    /**
     * ARGB colours that encodeAsBitmap writes for set and unset QR modules.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Printer connection that reports its state to mHandler. It is built in onCreate, stopped and
     * set to null after a print or a failed connect, and rebuilt by cetak_trx when it is null.
     */
    BluetoothService mService = null;
    BluetoothDevice con_dev = null;

    /**
     * Firebase handle, the reference to this transaction's DetailTrx node, and the status listener
     * attached to that node. Keeping the listener lets a later get_trx and onDestroy remove it.
     */
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener trxListener;

    /**
     * Receipt text buffers. get_tamplete_print appends to them with += and then empties them, so
     * they must be empty when a print starts or old text would be printed again.
     */
    String header = "";
    String pembatas = "";
    String msg = "";
    String pembatas1 = "";
    String judul = "";

    /**
     * Text pieces used to lay out the receipt. The two dividers are the single and double
     * separator lines.
     */
    String DIVIDER = "--------------------------------";
    String DIVIDER_DOUBLE = "================================";
    String BREAK = "\n";
    String SPACE5 = "     ";
    String SPACE4 = "   ";
    int pStatus = 0;
    Handler hand = new Handler();
    /**
     * Progress percentage from the last get_trx response. It sets both the bar and its label.
     */
    int sampaiii;
    /**
     * Receives state changes from BluetoothService. Only STATE_CONNECTED sets click_print and
     * starts printing. The other states clear click_print so a late call to
     * get_tamplete_print() does nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only BluetoothService messages are handled. Any other message is ignored.
            switch (msg.what) {
                case BluetoothService.MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothService.STATE_NONE:
                        case BluetoothService.STATE_LISTEN:
                            click_print = false;
                            Log.e(TAG, "Bluetooth state listen or none");
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(Detail_History_Transaksi.this, "Bluetooth is connecting", Toast.LENGTH_SHORT).show();
                            click_print = false;
                            Log.e(TAG, "Bluetooth is connecting");
                            break;
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(Detail_History_Transaksi.this, "Connect successful", Toast.LENGTH_SHORT).show();
                            Log.e("habib", "Connect");
                            click_print = true;
                            get_tamplete_print();
                            break;
                    }
                    break;
                // A lost connection is only logged. The print lock stays as it is until the
                // delayed release that follows a print.
                case BluetoothService.MESSAGE_CONNECTION_LOST:
                    Log.e(TAG, "Device connection was lost");
                    break;
                case BluetoothService.MESSAGE_UNABLE_CONNECT:
                    click_print = false;
                    Log.e(TAG, "Unable to connect device");
                    click_tmp_print = false;
                    Toast.makeText(Detail_History_Transaksi.this, "Unable to connect device", Toast.LENGTH_SHORT)
                            .show();
                    // The service is stopped and dropped, so the next cetak_trx builds a fresh one
                    // instead of reusing a failed connection.
                    if (mService != null)
                        mService.stop();
                    mService = null;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending camera Uri is restored first, because onActivityResult for a photo may run
        // right after this recreation and reads file.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }
        setContentView(R.layout.activity_detail_history);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // One BluetoothService is bound to mHandler, so connection state changes come back on the
        // main thread through handleMessage.
        mService = new BluetoothService(this, mHandler);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        // Session values read from preferences. id and id_agen_session go out with every action
        // request, and id_agen_session is also part of the Firebase path below.
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        Home.cek_status_semua(this);
        // A per-device id, sent as device with uploads and resends.
        idhp = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The transaction id comes from the launching intent under "id". The swipe-refresh restart
        // passes it back the same way.
        id_transaksi = getIntent().getStringExtra("id");
        Log.e("Habib", "id trx" + id_transaksi);
        ces = findViewById(R.id.charger);
        box = findViewById(R.id.box);
        earphone = findViewById(R.id.earphone);
        tidak_ada_aksesoris = findViewById(R.id.tdk_ada_aksesoris);
        swiperefresh = findViewById(R.id.swiperefresh);
        manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        l_cek_kembali = findViewById(R.id.cek_kembali);
        l_diterima = findViewById(R.id.diterima);
        l_catatan = findViewById(R.id.layoutcatatan);
        l_under = findViewById(R.id.l_under);
        l_manag = findViewById(R.id.l_manag);
        l_ket_foto = findViewById(R.id.l_ket_foto);
        l_aksesoris = findViewById(R.id.aksesoris);
        l_nama_isi_catatan = findViewById(R.id.l_isi_catanan);
        l_jml_diterima = findViewById(R.id.l_jml_diterima);
        l_jml_pembayaran = findViewById(R.id.l_jml_bayar);
        l_biaya_diterima = findViewById(R.id.l_biaya_diterima);
        l_biaya_pembayaran = findViewById(R.id.l_biaya_pembayaran);
        l_progress = findViewById(R.id.progres);
        r_imei = findViewById(R.id.relativeimei);
        r_kondisi = findViewById(R.id.relativekondisi);
        e_imei = findViewById(R.id.imei);
        s_kondisi = findViewById(R.id.kondisispinner);
        gmb_imei = findViewById(R.id.gmb_imei);
        v_under = findViewById(R.id.v_under);
        v_manag = findViewById(R.id.v_manag);
        batal = findViewById(R.id.batal);
        kembali = findViewById(R.id.kembali);
        setuju = findViewById(R.id.setuju);
        kirim_lagi = findViewById(R.id.kirim_kembali);
        cetak = findViewById(R.id.cetak);
        setuju_trx_cetak = findViewById(R.id.setuju_trx);
        packaging = findViewById(R.id.packaging);
        menu = findViewById(R.id.menu);
        img_more = findViewById(R.id.img_more);
        foto_pp = findViewById(R.id.pp_akun);
        img_morediterima = findViewById(R.id.img_morediterima);
        img_morepembayaran = findViewById(R.id.img_morebayar);
        nama_nasabah = findViewById(R.id.nama_nasabah);
        nama_cus = findViewById(R.id.nama);
        id_trx = findViewById(R.id.txt_id_trx);
        id_customer = findViewById(R.id.id_nasabah);
        type = findViewById(R.id.type);
        merk = findViewById(R.id.merk);
        spesifikasi = findViewById(R.id.spesifikasi);
        status = findViewById(R.id.txt_status);
        jangka_waktu = findViewById(R.id.txt_jangka_waktu);
        jumlah_pinjaman = findViewById(R.id.txt_jml_pinjaman);
        tgl_pengajuan = findViewById(R.id.txt_tgl_pengajuan);
        kondisi = findViewById(R.id.kondisi);
        no_imei = findViewById(R.id.no_imei);
        txt_box = findViewById(R.id.txt_lihat_box);
        txt_ces = findViewById(R.id.txt_lihat_charger);
        txt_earphone = findViewById(R.id.txt_lihat_earphone);
        tgl_jatuh_tempo = findViewById(R.id.txt_jatuh_tempo);
        txt_catatan = findViewById(R.id.isi_catanan);
        txt_pinjaman_disetujui = findViewById(R.id.txt_pinjaman_disetujui);
        txt_management = findViewById(R.id.txt_nama_management);
        txt_underwriter = findViewById(R.id.txt_nama_underwriter);
        txt_jml_bayar = findViewById(R.id.txt_jml_bayar);
        txt_jml_diterima = findViewById(R.id.txt_jml_diterima);
        txt_admin = findViewById(R.id.txt_admin);
        txt_kustodian = findViewById(R.id.txt_kustodian);
        txt_bunga = findViewById(R.id.txt_bunga);
        txt_tujuan_trx = findViewById(R.id.txt_tujuan_pinjam);
        danaprog = findViewById(R.id.danaprogres);
        foto_hp = findViewById(R.id.ambil_foto_hp);
        foto_hpnasabah = findViewById(R.id.ambil_foto_hpnasabah);
        foto_imei = findViewById(R.id.ambil_foto_noimei);
        foto_hp_belakang = findViewById(R.id.ambil_foto_hpbelakang);
        ketentuan = findViewById(R.id.ketentuan);
        link_ketentuan = findViewById(R.id.ketentuanklik);
        r_klik = findViewById(R.id.cek);

        // Toggles the underwriter and management rows together with their divider views, using
        // click as the open state.
        l_nama_isi_catatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click) {
                    l_manag.setVisibility(View.VISIBLE);
                    l_under.setVisibility(View.VISIBLE);
                    v_under.setVisibility(View.VISIBLE);
                    v_manag.setVisibility(View.VISIBLE);
                    click = true;
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_more);
                } else {
                    click = false;
                    l_manag.setVisibility(View.GONE);
                    l_under.setVisibility(View.GONE);
                    v_under.setVisibility(View.GONE);
                    v_manag.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_more);
                }

            }
        });
        // Shows or hides the breakdown of the received amount and flips the arrow icon.
        l_jml_diterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click_biaya_diterima) {
                    click_biaya_diterima = true;
                    l_biaya_diterima.setVisibility(View.VISIBLE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_morediterima);
                } else {
                    click_biaya_diterima = false;
                    l_biaya_diterima.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_morediterima);

                }
            }
        });
        // Shows or hides the breakdown of the payment amount and flips its arrow icon.
        l_jml_pembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!click_biaya_pembayaran) {
                    click_biaya_pembayaran = true;
                    l_biaya_pembayaran.setVisibility(View.VISIBLE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_morepembayaran);
                } else {
                    click_biaya_pembayaran = false;
                    l_biaya_pembayaran.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_morepembayaran);
                }
            }
        });
        // The bar's drawable is set in code from backprogres. get_trx later sets its value and
        // label.
        Drawable drawable = getResources().getDrawable(R.drawable.backprogres);
        mProgress = findViewById(R.id.progressbar1);
        txtprog = findViewById(R.id.txtprogress);
        mProgress.setProgressDrawable(drawable);
        // The menu icon goes back to the transaction list and closes this screen.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), History_Transaksi.class);
                startActivity(i);
                finish();
            }
        });

        // Path users/DetailTrx/<agent id>/<transaction id>. get_trx writes a DetailTRx here and
        // listens for status changes. hapusFirebase later points this field one level higher.
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailTrx").child(id_agen_session).child(id_transaksi);

        // The first load runs only when a network is connected. Otherwise the retry dialog offers
        // reload code 1, which calls get_trx.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
        } else {
            showReload(this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
        }

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh starts a new copy of this screen with the same id and finishes the
                // current one, instead of calling get_trx in place. The old copy's onDestroy still
                // runs its Firebase cleanup.
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    Intent i = new Intent(Detail_History_Transaksi.this, Detail_History_Transaksi.class);
                    i.putExtra("id", id_transaksi);
                    startActivity(i);
                    finish();
                } else {
                    showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
                }
                // The spinner is stopped in both branches, including when no network is available.
                swiperefresh.setRefreshing(false);

            }
        });
        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), History_Transaksi.class);
                startActivity(i);
                finish();
            }
        });

        setuju_trx_cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This approve button needs the terms box ticked first, which sets ketentuannya to
                // "1". The plain setuju button below calls setuju_trx without that check.
                if (ketentuannya.equals("1")) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        setuju_trx();
                    } else {
                        showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                    }
                } else {
                    alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Harap Klik Persetujan dan pastikan Anda membacanya", false);
                }


            }
        });

        setuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    setuju_trx();
                } else {
                    showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                }


            }
        });

        // Cancel runs through two dialogs, first a yes/no confirmation and then a reason box, and
        // only then calls batal_trx.
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    alertpilihanbatal(Detail_History_Transaksi.this, false);
                } else {
                    showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 3);
                }


            }
        });

        // Packing posts to the server at once. On success packaging opens the checklist screen and
        // closes this one.
        packaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    packaging();
                } else {
                    showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);
                }


            }
        });

        cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click_tmp_print stops a second print from starting while one is in progress. It
                // is released on Bluetooth refusal, when no printer is picked, when fetching or
                // connecting fails, and 5 seconds after a print.
                if (!click_tmp_print) {
                    click_tmp_print = true;
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cetak_trx();
                    } else {
                        click_tmp_print = false;
                        showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 5);
                    }
                } else {
                    alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Mohon tunggu sampai print selesai", false);
                }

            }
        });

        // Characters 59 to 90 of the string resource become a link to the procedure PDF. setSpan
        // throws if the text is shorter than 91 characters, so the resource text must keep at
        // least that length.
        Spannable span = Spannable.Factory.getInstance().newSpannable(getString(R.string.pengajuan_pinjaman));
        Log.e("Habib", "jumlah span pengajuan pinjaman " + getString(R.string.pengajuan_pinjaman).length());
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
                Intent i = new Intent(Detail_History_Transaksi.this, PdfView.class);
                i.putExtra("title", "SOP Pengajuan Pinjaman Jadiduit Gadai Makmur");
                i.putExtra("isi", "SOP Pengajuan Pinjaman Jadiduit.pdf");
                startActivity(i);
            }
        }, 59, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        link_ketentuan.setText(span);
        link_ketentuan.setMovementMethod(LinkMovementMethod.getInstance());

        // Mirrors the checkbox into ketentuannya as "1" or "0". setuju_trx_cetak tests that
        // string.
        ketentuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    ketentuannya = "1";
                } else {
                    ketentuannya = "0";
                }
            }
        });

        kirim_lagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos are checked in a fixed order: IMEI, customer, front, back, charger, box,
                // earphone. Only the first missing one is reported. A slot blocks the resend only
                // while its flag is "0" and it has no photo string yet. When all pass, the
                // password screen opens with code 64, and only a RESULT_OK from it calls
                // kirim_ulang_trx.
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    if (v_foto_imei.equals("0") && s_foto_imei.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto imei", false);
                    } else if (v_foto_hp_nasabah.equals("0") && s_foto_hp_nasabah.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto KTP Nasabah/Foto Nasabah dan Barang Jaminan", false);
                    } else if (v_foto_hp.equals("0") && s_foto_hp.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto barang jaminan tampak depan", false);
                    } else if (v_foto_hp_belakang.equals("0") && s_foto_hp_belakang.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto barang jaminan tampak belakang", false);
                    } else if (v_foto_ces.equals("0") && s_foto_ces.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto charger", false);
                    } else if (v_foto_box.equals("0") && s_foto_box.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto box", false);
                    } else if (v_foto_earphone.equals("0") && s_foto_earphone.trim().isEmpty()) {
                        alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Anda Belum mengambil foto earphone", false);
                    } else {
                        Intent i = new Intent(Detail_History_Transaksi.this, MasukkanPassword.class);
                        startActivityForResult(i, 64);
                    }

                } else {
                    showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 4);
                }
            }
        });

        // Each photo slot works the same way. With no photo, it opens the camera with the slot's
        // request code. Otherwise it opens a preview with that same code, so "Ganti Foto" retakes
        // into the same slot: 5 IMEI, 6 customer, 7 front, 8 charger, 9 box, 10 earphone, 11 back.
        foto_imei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_imei.trim().isEmpty()) {
                    camera(5);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_imei, "Foto IMEI", 5);
                }

            }
        });

        foto_hpnasabah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_hp_nasabah.trim().isEmpty()) {
                    camera(6);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_hp_nasabah, "Foto KTP Nasabah/Foto Nasabah dan Barang Jaminan", 6);
                }

            }
        });

        foto_hp_belakang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_hp_belakang.trim().isEmpty()) {
                    camera(11);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_hp_belakang, "Foto Barang Jaminan Tampak Belakang", 11);
                }
            }
        });

        foto_hp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_hp.trim().isEmpty()) {
                    camera(7);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_hp, "Foto Barang Jaminan Tampak Depan", 7);
                }

            }
        });

        txt_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_box.trim().isEmpty()) {
                    camera(9);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_box, "Foto Box", 9);
                }
            }
        });

        txt_earphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_earphone.trim().isEmpty()) {
                    camera(10);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_earphone, "Foto Earphone", 10);
                }
            }
        });

        txt_ces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_foto_ces.trim().isEmpty()) {
                    camera(8);
                } else {
                    alert(Detail_History_Transaksi.this, s_foto_ces, "Foto Charger", 8);
                }
            }
        });

        // Opens the scanner with code 3. onActivityResult copies the scanned text from hasil_scan
        // into the IMEI field.
        gmb_imei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Detail_History_Transaksi.this, Scanner.class);
                i.putExtra("judul", "Scan No. IMEI");
                i.putExtra("txt", "-");
                i.putExtra("flag", "1");
                startActivityForResult(i, 3);
            }
        });


        // Centres the selected item's text vertically. The empty catch covers the case where the
        // spinner has no child view yet.
        s_kondisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
	}

    /**
     * Back always returns to the transaction list and finishes this screen, instead of popping to
     * whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplication(), History_Transaksi.class);
        startActivity(i);
        finish();
    }

    /**
     * Value written to the Firebase transaction node. Its public field names become the child
     * keys, and the status listener in get_trx reads the "status" child.
     */
    public static class DetailTRx {

        public String id_agen, id_trx, status;

        public DetailTRx() {
            // Default constructor required by Firebase
        }

        public DetailTRx(String id_agen, String id_trx, String status) {
            this.id_agen = id_agen;
            this.id_trx = id_trx;
            this.status = status;
        }

    }

    /**
     * Loads the transaction and redraws the screen. The response sets s_status, the progress bar,
     * the Firebase node and listener, every text view and the photo flags, and then a
     * status-specific branch chooses the visible buttons and the photo icons. It is called at
     * start, from the retry dialog with code 1, after approval returns RESULT_OK, and from the
     * Firebase listener whenever the remote status differs.
     */
    public void get_trx() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/get_trx/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            // Any other value of success leads to the retry dialog with the
                            // server's message. A missing key anywhere below throws JSONException,
                            // which is only logged, so views filled before that point keep their
                            // new values.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                s_status = response.getString("status");
                                // For example, progress 40 with the bar's maximum of 100 shows
                                // "40% / 100%" and fills the bar to 40.
                                sampaiii = response.getInt("progress");
                                txtprog.setText(sampaiii + "% / " + mProgress.getMax() + "%");
                                danaprog.setText(response.getString("ketprogress"));
                                mProgress.setProgress(sampaiii);
                                // s_status is set before the listener is attached, because the
                                // listener compares incoming values with it. The node is written
                                // with the same status, so the stored value matches s_status until
                                // someone else changes it.
                                DetailTRx daf = new DetailTRx(id_agen_session, id_transaksi, response.getString("status"));
                                mFirebaseDatabase.setValue(daf);

                                // This listener watches the Firebase node that was just written
                                // with the server status. When another client changes "status" to
                                // a value different from s_status, the whole detail is reloaded.
                                // Each get_trx() replaces the listener it added before, and
                                // onDestroy removes the last one.
                                if (trxListener != null) {
                                    mFirebaseDatabase.removeEventListener(trxListener);
                                }
                                mFirebaseDatabase.addValueEventListener(trxListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // A null snapshot, as after hapusFirebase deletes the
                                        // agent's node, is ignored. A missing status child makes
                                        // new String(null) throw, and the empty catch swallows
                                        // that.
                                        if (dataSnapshot.getValue() != null) {
                                            try {
                                                String cekin = new String(dataSnapshot.child("status").getValue(String.class));
                                                if (!s_status.equals(cekin)) {
                                                    get_trx();
                                                }
                                                Log.e("Habib", "tes hasil firebase detail his " + cekin);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });

                                tgl_pengajuan.setText(response.getString("tgl_pengajuan"));
                                nama_cus.setText(response.getString("nama_customer"));
                                nama_nasabah.setText(response.getString("nama_customer"));
                                type.setText(": " + response.getString("tipe"));
                                merk.setText(": " + response.getString("merk"));
                                spesifikasi.setText(": " + response.getString("spesifikasi"));
                                jangka_waktu.setText(response.getString("jangka_waktu"));
                                kondisi.setText(": " + response.getString("kondisi"));
                                // The condition spinner is rebuilt on each load and preset to the
                                // server's condition text. kirim_ulang_trx sends whatever item is
                                // selected when the user resends.
                                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplication(), R.array.kondisi, R.layout.spinner_style);
                                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                                int SpinnerPostion = adapter.getPosition(response.getString("kondisi"));
                                s_kondisi.setAdapter(adapter);
                                s_kondisi.setSelection(SpinnerPostion);
                                txt_admin.setText(response.getString("biaya_admin"));
                                txt_bunga.setText(response.getString("biaya_bunga"));
                                txt_kustodian.setText(response.getString("biaya_kustodian"));
                                txt_tujuan_trx.setText(response.getString("tujuan_pinjam"));
                                no_imei.setText(": " + response.getString("no_imei"));
                                e_imei.setText(response.getString("no_imei"));

                                // The requested loan amount is formatted through currency_pake.
                                // The other amounts are shown as the server sent them.
                                jumlah_pinjaman.setText(currecy.currency_pake(response.getString("nilai_pinjaman")));
                                id_customer.setText(response.getString("no_customer"));
                                id_trx.setText(response.getString("id_trx"));
                                tgl_jatuh_tempo.setText(response.getString("tgl_jatuh_tempo"));
                                txt_jml_bayar.setText(response.getString("jml_bayar"));
                                txt_jml_diterima.setText(response.getString("jml_diterima"));
                                // sstatus is the readable status label. It is written to the
                                // status view only after the branch below, and only if every
                                // earlier getString succeeded.
                                String sstatus = response.getString("sstatus");
                                // Flags are read for every status, because kirim_lagi and
                                // kirim_ulang_trx use them. Only the status "3" branch turns them
                                // into icons.
                                v_foto_box = response.getString("verifikasi_box");
                                v_foto_ces = response.getString("verifikasi_ces");
                                v_foto_hp = response.getString("verifikasi_hp");
                                v_foto_hp_belakang = response.getString("verifikasi_hp_belakang");
                                v_foto_earphone = response.getString("verifikasi_earphone");
                                v_foto_hp_nasabah = response.getString("verifikasi_hpnasabah");
                                v_foto_imei = response.getString("verifikasi_imei");
                                txt_pinjaman_disetujui.setText(response.getString("nilai_pinjaman_disetujui"));
                                txt_management.setText(response.getString("nama_management"));
                                txt_underwriter.setText(response.getString("nama_underwriter"));
                                txt_catatan.setText(response.getString("catatan"));

                                // For each accessory, "1" ticks the box and shows its photo link.
                                // A later status branch may hide those links again. If all three
                                // are "0", the no-accessories box is ticked and the accessory
                                // section is hidden. Otherwise the section shows.
                                s_ces = response.getString("ces");
                                if (s_ces.equals("1")) {
                                    ces.setChecked(true);
                                    txt_ces.setVisibility(View.VISIBLE);
                                } else {
                                    txt_ces.setVisibility(View.GONE);
                                }
                                s_box = response.getString("box");
                                if (s_box.equals("1")) {
                                    box.setChecked(true);
                                    txt_box.setVisibility(View.VISIBLE);
                                } else {
                                    txt_box.setVisibility(View.GONE);
                                }
                                s_earphone = response.getString("earphone");
                                Log.e("Habib", "earphone" + s_earphone);
                                if (s_earphone.equals("1")) {
                                    earphone.setChecked(true);
                                    txt_earphone.setVisibility(View.VISIBLE);
                                } else {
                                    txt_earphone.setVisibility(View.GONE);
                                }

                                if (s_earphone.equals("0") && (s_box.equals("0") && s_ces.equals("0"))) {
                                    tidak_ada_aksesoris.setChecked(true);
                                    l_aksesoris.setVisibility(View.GONE);
                                } else {
                                    l_aksesoris.setVisibility(View.VISIBLE);
                                }

                                // The profile picture comes from a URL and is cropped to a circle.
                                // If loading fails, the default avatar is shown.
                                Glide.with(getApplication())
                                        .load(response.getString("foto_pp"))
                                        .apply(new RequestOptions().error(R.drawable.akun_male).circleCrop())
                                        .into(foto_pp);

                                // Status "0": view-only fields, cancel shown, approve, pack and
                                // approve-and-print hidden, every photo slot disabled with an OK
                                // icon, and the accessory photo links hidden and disabled. No
                                // photo URLs are loaded, so the slots stay empty.
                                if (s_status.equals("0")) {
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    l_diterima.setVisibility(View.VISIBLE);
                                    batal.setVisibility(View.VISIBLE);
                                    setuju.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                    foto_hp.setEnabled(false);
                                    foto_hp_belakang.setEnabled(false);
                                    foto_hpnasabah.setEnabled(false);
                                    foto_imei.setEnabled(false);
                                    txt_box.setVisibility(View.GONE);
                                    txt_ces.setVisibility(View.GONE);
                                    txt_earphone.setVisibility(View.GONE);
                                    txt_ces.setEnabled(false);
                                    txt_earphone.setEnabled(false);
                                    txt_box.setEnabled(false);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                } else if (s_status.equals("1")) {
                                    // Status "1": approve-and-print and the terms row are shown,
                                    // print and pack hidden, and all seven photo URLs loaded so
                                    // each slot opens its server image.
                                    setuju.setVisibility(View.GONE);
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    r_klik.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.VISIBLE);
                                    s_foto_box = response.getString("foto_box");
                                    s_foto_ces = response.getString("foto_ces");
                                    s_foto_earphone = response.getString("foto_earphone");
                                    s_foto_hp = response.getString("foto_hp");
                                    s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                    s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                    s_foto_imei = response.getString("foto_imei");
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                } else if (s_status.equals("2")) {
                                    // Status "2": view-only fields, approve-and-print hidden, and
                                    // the front, customer and IMEI slots and the accessory links
                                    // disabled. The back slot stays clickable but holds no URL, so
                                    // a tap opens the camera.
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                    foto_hp.setEnabled(false);
                                    foto_hpnasabah.setEnabled(false);
                                    foto_imei.setEnabled(false);
                                    txt_box.setEnabled(false);
                                    txt_ces.setEnabled(false);
                                    txt_earphone.setEnabled(false);
                                    txt_box.setVisibility(View.GONE);
                                    txt_ces.setVisibility(View.GONE);
                                    txt_earphone.setVisibility(View.GONE);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                } else if (s_status.equals("4")) {
                                    // Status "4": progress shown, the received-amount section
                                    // hidden, every action button hidden except back, and all
                                    // photo URLs loaded for viewing.
                                    l_progress.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    s_foto_box = response.getString("foto_box");
                                    s_foto_ces = response.getString("foto_ces");
                                    s_foto_earphone = response.getString("foto_earphone");
                                    s_foto_hp = response.getString("foto_hp");
                                    s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                    s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                    s_foto_imei = response.getString("foto_imei");
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                } else if (s_status.equals("3")) {
                                    // Status "3": the IMEI field and condition spinner become
                                    // editable and the re-check section appears. A photo flagged
                                    // "0" keeps its current s_foto_ value, and this branch does
                                    // not load it from the server.
                                    no_imei.setVisibility(View.GONE);
                                    r_imei.setVisibility(View.VISIBLE);
                                    kondisi.setVisibility(View.GONE);
                                    r_kondisi.setVisibility(View.VISIBLE);
                                    l_cek_kembali.setVisibility(View.VISIBLE);
                                    Integer status_foto_hp, status_foto_hpbelakang, status_foto_hp_nasabah, status_foto_imei;

                                    // A rejected accessory photo relabels its link "Ganti Foto" in
                                    // red. An accepted one loads its URL, so tapping it shows the
                                    // server image.
                                    if (v_foto_box.equals("0")) {
                                        txt_box.setText("Ganti Foto");
                                        txt_box.setTextColor(getResources().getColor(R.color.sample_red));
                                    } else {
                                        s_foto_box = response.getString("foto_box");
                                    }

                                    if (v_foto_ces.equals("0")) {
                                        txt_ces.setText("Ganti Foto");
                                        txt_ces.setTextColor(getResources().getColor(R.color.sample_red));
                                    } else {
                                        s_foto_ces = response.getString("foto_ces");
                                    }

                                    if (v_foto_earphone.equals("0")) {
                                        txt_earphone.setText("Ganti Foto");
                                        txt_earphone.setTextColor(getResources().getColor(R.color.sample_red));
                                    } else {
                                        s_foto_earphone = response.getString("foto_earphone");
                                    }

                                    // The back photo URL and icon are decided in the next block
                                    // from its own verification flag.
                                    if (v_foto_hp.equals("1")) {
                                        s_foto_hp = response.getString("foto_hp");
                                        status_foto_hp = R.drawable.icons_ok;
                                    } else {
                                        status_foto_hp = R.drawable.failed;
                                    }

                                    if (v_foto_hp_belakang.equals("1")) {
                                        s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                        status_foto_hpbelakang = R.drawable.icons_ok;
                                    } else {
                                        status_foto_hpbelakang = R.drawable.failed;
                                    }

                                    if (v_foto_hp_nasabah.equals("1")) {
                                        s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                        status_foto_hp_nasabah = R.drawable.icons_ok;
                                    } else {
                                        status_foto_hp_nasabah = R.drawable.failed;
                                    }


                                    if (v_foto_imei.equals("1")) {
                                        s_foto_imei = response.getString("foto_imei");
                                        status_foto_imei = R.drawable.icons_ok;
                                    } else {
                                        status_foto_imei = R.drawable.failed;
                                    }

                                    // The icons chosen above are drawn here: OK for photos flagged
                                    // "1" and failed for those flagged "0".
                                    Glide.with(getApplication())
                                            .load(status_foto_hp)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(status_foto_hpbelakang)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(status_foto_hp_nasabah)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(status_foto_imei)
                                            .into(foto_imei);
                                } else if (s_status.equals("5")) {
                                    // Status "5": like "4" without the progress section. Back is
                                    // the only action, and all photo URLs are loaded.
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.GONE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    s_foto_box = response.getString("foto_box");
                                    s_foto_ces = response.getString("foto_ces");
                                    s_foto_earphone = response.getString("foto_earphone");
                                    s_foto_hp = response.getString("foto_hp");
                                    s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                    s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                    s_foto_imei = response.getString("foto_imei");
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);

                                } else if (s_status.equals("7")) {
                                    // Status "7": progress, the received-amount section, back and
                                    // print are shown, while the approve, cancel and pack buttons
                                    // are hidden.
                                    l_progress.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.VISIBLE);
                                    kembali.setVisibility(View.VISIBLE);
                                    cetak.setVisibility(View.VISIBLE);
                                    packaging.setVisibility(View.GONE);
                                    batal.setVisibility(View.GONE);
                                    setuju.setVisibility(View.GONE);
                                    setuju_trx_cetak.setVisibility(View.GONE);
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    r_kondisi.setVisibility(View.GONE);
                                    s_foto_box = response.getString("foto_box");
                                    s_foto_ces = response.getString("foto_ces");
                                    s_foto_earphone = response.getString("foto_earphone");
                                    s_foto_hp = response.getString("foto_hp");
                                    s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                    s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                    s_foto_imei = response.getString("foto_imei");
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                } else if (s_status.equals("6")) {
                                    // Status "6": the re-check section is shown but the resend
                                    // button is hidden, so the photos can only be viewed. Any
                                    // other status value matches no branch, and the layout's
                                    // default visibility stays.
                                    no_imei.setVisibility(View.VISIBLE);
                                    r_imei.setVisibility(View.GONE);
                                    kondisi.setVisibility(View.VISIBLE);
                                    l_progress.setVisibility(View.GONE);
                                    r_kondisi.setVisibility(View.GONE);
                                    l_cek_kembali.setVisibility(View.VISIBLE);
                                    l_diterima.setVisibility(View.GONE);
                                    kembali.setVisibility(View.VISIBLE);
                                    kirim_lagi.setVisibility(View.GONE);
                                    s_foto_box = response.getString("foto_box");
                                    s_foto_ces = response.getString("foto_ces");
                                    s_foto_earphone = response.getString("foto_earphone");
                                    s_foto_hp = response.getString("foto_hp");
                                    s_foto_hp_belakang = response.getString("foto_hp_belakang");
                                    s_foto_hp_nasabah = response.getString("foto_hpnasabah");
                                    s_foto_imei = response.getString("foto_imei");

                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hp_belakang);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_hpnasabah);
                                    Glide.with(getApplication())
                                            .load(R.drawable.icons_ok)
                                            .into(foto_imei);
                                }
                                // Set after the branches, so a status value with no branch still
                                // shows its label.
                                status.setText(sstatus);
                            } else {
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 1);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        // HTTP 500, 404 and all other failures each get their own message. Every
                        // one offers reload code 1.
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 1);
                        } else {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }
                    }

                });
    }


    /**
     * This is a generic error dialog whose button retries an action. reload selects it: 1 reloads,
     * 2 approves, 3 cancels, 4 resends, 6 packs, and any other value (5 is used) prints. A null status
     * leaves out the retry button, so the dialog can only be closed with the back key.
     */
    public void showReload(Context context, String title, String message, Boolean status, final int reload) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null) {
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
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Print step one: fetches the receipt data into the print fields, then sends the user to
     * enable Bluetooth or to pick a printer. The print itself starts only after mHandler reports
     * STATE_CONNECTED and calls get_tamplete_print. Every failure path in this method clears
     * click_tmp_print, except a JSONException, which is only logged.
     */
    public void cetak_trx() {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/get_data_print/format/json")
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
                            Integer success = response.getInt("success");
                            if (success == 1) {

                                nama_pt = response.getString("nama_pt");
                                alamat_pt = response.getString("alamat_pt");
                                nama_nasabah_print = response.getString("nama");
                                no_kontrak = response.getString("no_kontrak");
                                no_nasabah = response.getString("no_customer");
                                no_hp_nasabah = response.getString("no_hp");
                                email_nasabah = response.getString("email");
                                merk_jaminan = response.getString("merk");
                                type_jaminan = response.getString("type");
                                spesifikasi_jaminan = response.getString("spesifikasi");
                                kelengkapan_jaminan = response.getString("kelengkapan");
                                kondisi_jaminan = response.getString("kondisi");
                                nilai_pinjaman = response.getString("nilai_pinjaman");
                                nilai_pengembalian = response.getString("nilai_pengembalian");
                                tanggal_pengembalian = response.getString("tgl_jatuh_tempo");
                                imei = response.getString("imei");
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
                                // mService is null after a finished or failed print, so a new one
                                // is made with the same handler.
                                if (mService == null) {
                                    mService = new BluetoothService(Detail_History_Transaksi.this, mHandler);
                                }

                                // If Bluetooth is off, the enable prompt opens and the lock is
                                // released at once. After the user enables Bluetooth,
                                // onActivityResult only shows a toast, so print must be tapped
                                // again to reach the device list.
                                if (!mService.isBTopen()) {
                                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                    click_tmp_print = false;
                                } else {
                                    Intent serverIntent = new Intent(Detail_History_Transaksi.this, DeviceList.class);
                                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                }

                                // This check runs after either screen was launched, so the toast
                                // appears on top of the prompt or the device list.
                                if (!mService.isAvailable()) {
                                    Toast.makeText(Detail_History_Transaksi.this, "Bluetooth is not available", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(Detail_History_Transaksi.this, "Bluetooth is available", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                click_tmp_print = false;
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 5);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        click_tmp_print = false;
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 5);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 5);
                        } else {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 5);
                        }
                    }

                });
    }

    /**
     * Approves the transaction on the server. On success it opens Proses_Pengajuan with request
     * code 1 and passes amounts read from this screen's text views plus the customer's bank and
     * contact details from the response. A RESULT_OK coming back reloads this screen through
     * get_trx.
     */
    public void setuju_trx() {


        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/setuju_trx/format/json")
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
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                Intent i = new Intent(Detail_History_Transaksi.this, Proses_Pengajuan.class);
                                // These extras are read from the views, so they carry whatever
                                // get_trx last displayed, including any prefixes added there.
                                i.putExtra("jumlah_bayar", txt_jml_bayar.getText().toString());
                                i.putExtra("jatuh_tempo", tgl_jatuh_tempo.getText().toString());
                                i.putExtra("jangka_waktu", jangka_waktu.getText().toString());
                                i.putExtra("jumlah_diterima", txt_jml_diterima.getText().toString());
                                i.putExtra("biaya_admin", txt_admin.getText().toString());
                                i.putExtra("biaya_kustodian", txt_kustodian.getText().toString());
                                i.putExtra("bunga_pinjaman", txt_bunga.getText().toString());
                                i.putExtra("nama", nama_cus.getText().toString());
                                i.putExtra("id_transaksi", id_transaksi);
                                i.putExtra("id_user_nasabah", response.getString("id_user_nasabah"));
                                i.putExtra("no_hp_nasabah", response.getString("tlp"));
                                i.putExtra("jumlah_pinjaman", response.getString("pinjaman_disetujui"));
                                i.putExtra("no_rek", response.getString("no_rek"));
                                i.putExtra("nama_bank", response.getString("nama_bank"));
                                i.putExtra("atas_nama", response.getString("atas_nama"));

                                startActivityForResult(i, 1);
                            } else {
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 2);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 2);

                    }

                });
    }

    /**
     * Marks the transaction as packed on the server. On success it opens CekListHistory with the
     * same extras as approval and finishes, so no result ever returns to this screen. A failure
     * offers retry code 6.
     */
    public void packaging() {


        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/proses_packaging/format/json")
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
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                Intent i = new Intent(Detail_History_Transaksi.this, CekListHistory.class);
                                i.putExtra("jumlah_bayar", txt_jml_bayar.getText().toString());
                                i.putExtra("jatuh_tempo", tgl_jatuh_tempo.getText().toString());
                                i.putExtra("jangka_waktu", jangka_waktu.getText().toString());
                                i.putExtra("jumlah_diterima", txt_jml_diterima.getText().toString());
                                i.putExtra("biaya_admin", txt_admin.getText().toString());
                                i.putExtra("biaya_kustodian", txt_kustodian.getText().toString());
                                i.putExtra("bunga_pinjaman", txt_bunga.getText().toString());
                                i.putExtra("nama", nama_cus.getText().toString());
                                i.putExtra("id_transaksi", id_transaksi);
                                i.putExtra("id_user_nasabah", response.getString("id_user_nasabah"));
                                i.putExtra("no_hp_nasabah", response.getString("tlp"));
                                i.putExtra("jumlah_pinjaman", response.getString("pinjaman_disetujui"));
                                i.putExtra("no_rek", response.getString("no_rek"));
                                i.putExtra("nama_bank", response.getString("nama_bank"));
                                i.putExtra("atas_nama", response.getString("atas_nama"));
                                startActivityForResult(i, 0);
                                finish();
                            } else {
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 6);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 6);

                    }

                });
    }

    /**
     * Cancels the transaction with the reason stored in alasan. On success it shows the server
     * message and goes to the list, finishing this screen. Failures offer retry code 3, which
     * resends the same reason.
     */
    public void batal_trx() {


        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/batal_trx_baru/format/json")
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
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                alert.showAlertDialog(Detail_History_Transaksi.this, "INFORMASI", response.getString("message"), false);
                                Intent i = new Intent(Detail_History_Transaksi.this, History_Transaksi.class);
                                startActivity(i);
                                finish();
                            } else {
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 3);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 3);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 3);
                        } else {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 3);
                        }
                    }

                });
    }

    /**
     * Resends a re-checked transaction: the edited IMEI, the selected condition, the seven
     * verification flags as they came from the server, and the device id. The new photos are not
     * in this request, because each one was uploaded by stmp.uploadfoto when it was taken. On
     * success it returns to the list.
     */
    public void kirim_ulang_trx() {


        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/kirim_ulang_trx_baru/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("no_imei", e_imei.getText().toString())
                .addBodyParameter("kondisi", s_kondisi.getSelectedItem().toString())
                .addBodyParameter("s_foto_ces", v_foto_ces)
                .addBodyParameter("s_foto_earphone", v_foto_earphone)
                .addBodyParameter("s_foto_box", v_foto_box)
                .addBodyParameter("s_foto_hp", v_foto_hp)
                .addBodyParameter("s_foto_hp_belakang", v_foto_hp_belakang)
                .addBodyParameter("s_foto_imei", v_foto_imei)
                .addBodyParameter("s_foto_hp_nasabah", v_foto_hp_nasabah)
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
                            if (success == 1) {
                                Intent i = new Intent(Detail_History_Transaksi.this, History_Transaksi.class);
                                startActivity(i);
                                finish();
                            } else {
                                showReload(Detail_History_Transaksi.this, "PERINGATAN", response.getString("message"), false, 4);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 4);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false, 4);
                        } else {
                            showReload(Detail_History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 4);
                        }
                    }

                });
    }

    /**
     * Shows one photo in a dialog. bit must hold at least four characters, because its first four
     * decide the source: "http" loads the URL with Glide, and anything else is decoded as Base64.
     * Only a local Base64 photo gets "Ganti Foto", which retakes into the slot given by request.
     */
    public void alert(Context con, String bit, String bitm, int request) {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(bitm);

        LayoutInflater factory = LayoutInflater.from(con);
        final View window = factory.inflate(R.layout.alertimg, null);
        ImageView image = window.findViewById(R.id.imageView);
        String cek_lokasi = bit.substring(0, 4);
        if (cek_lokasi.equals("http")) {
            Glide.with(con)
                    .load(bit)
                    .into(image);
        } else {
            byte[] imageBytes = Base64.decode(bit, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);

        }
        alertadd.setView(window);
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

        AlertDialog a = alertadd.create();

        a.show();

        // getButton returns the buttons only after show(). The negative button is missing for
        // server photos, so its lookup has no button to return there.
        a.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        a.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    public void camera(int request) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.
                VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(cameraIntent, request);
    }

    /**
     * Keeps the pending camera Uri across recreation. onCreate reads it back under the same "file"
     * key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo result needs RESULT_OK and one of the slot codes 5 to 11. A cancelled camera
        // leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK && (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 9 || requestCode == 10 || requestCode == 11)) {
            File imgFile = null;
            try {

                // On API 23 the decoded path of the Uri is used, and on other versions the encoded
                // path.
                if (Build.VERSION.SDK_INT == 23) {
                    imgFile = new File(file.getPath());
                } else {
                    imgFile = new File(file.getEncodedPath());
                }

            } catch (Exception e) {
                Log.e("Habib", e.getMessage());
            }
            try {
                File compressedImage = new Compressor(this)
                        .setMaxHeight(300)
                        .setMaxWidth(300)
                        .compressToFile(imgFile);
            } catch (IOException e) {
                e.printStackTrace();
            }


            InputStream in = null;
            try {
                in = new FileInputStream(imgFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            // The EXIF orientation sets the rotation: 6 turns 90 degrees, 3 turns 180 and 8 turns
            // 270, and any other value leaves the identity matrix. If reading EXIF throws, matrix
            // stays null.
            Matrix matrix = null;
            try {
                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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
            // rotating bitmap
            if (imgFile.exists()) {
                // Every branch follows the same steps: show the OK icon where the slot has one,
                // decode the file, rotate it with matrix, stamp it with addTime, store the
                // kompress result as the slot's photo string, and upload it under the slot's field
                // name. The charger, box and earphone slots have no icon to update.
                if (requestCode == 7) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_hp);

                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix,
                            true);
                    bitmap = stmp.addTime(bitmap, matrix);
                    s_foto_hp = stmp.kompress(this, bitmap);
                    stmp.uploadfoto(this, "foto_hp", s_foto_hp, idhp, "transaksi");
                } else if (requestCode == 5) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .into(foto_imei);
                    bitmapimei = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapimei = Bitmap.createBitmap(bitmapimei, 0, 0,
                            bitmapimei.getWidth(), bitmapimei.getHeight(), matrix,
                            true);
                    bitmapimei = stmp.addTime(bitmapimei, matrix);
                    s_foto_imei = stmp.kompress(this, bitmapimei);
                    stmp.uploadfoto(this, "foto_imei", s_foto_imei, idhp, "transaksi");
                } else if (requestCode == 6) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .into(foto_hpnasabah);
                    bitmapnasabah = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapnasabah = Bitmap.createBitmap(bitmapnasabah, 0, 0,
                            bitmapnasabah.getWidth(), bitmapnasabah.getHeight(), matrix,
                            true);
                    bitmapnasabah = stmp.addTime(bitmapnasabah, matrix);
                    s_foto_hp_nasabah = stmp.kompress(this, bitmapnasabah);
                    stmp.uploadfoto(this, "foto_hp_nasabah", s_foto_hp_nasabah, idhp, "transaksi");
                } else if (requestCode == 8) {
                    bitmapces = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapces = Bitmap.createBitmap(bitmapces, 0, 0,
                            bitmapces.getWidth(), bitmapces.getHeight(), matrix,
                            true);
                    bitmapces = stmp.addTime(bitmapces, matrix);
                    s_foto_ces = stmp.kompress(this, bitmapces);
                    stmp.uploadfoto(this, "foto_ces", s_foto_ces, idhp, "transaksi");
                } else if (requestCode == 9) {
                    bitmapbox = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbox = Bitmap.createBitmap(bitmapbox, 0, 0,
                            bitmapbox.getWidth(), bitmapbox.getHeight(), matrix,
                            true);
                    bitmapbox = stmp.addTime(bitmapbox, matrix);
                    s_foto_box = stmp.kompress(this, bitmapbox);
                    stmp.uploadfoto(this, "foto_box", s_foto_box, idhp, "transaksi");
                } else if (requestCode == 10) {
                    bitmaearphone = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmaearphone = Bitmap.createBitmap(bitmaearphone, 0, 0,
                            bitmaearphone.getWidth(), bitmaearphone.getHeight(), matrix,
                            true);
                    bitmaearphone = stmp.addTime(bitmaearphone, matrix);
                    s_foto_earphone = stmp.kompress(this, bitmaearphone);
                    stmp.uploadfoto(this, "foto_earphone", s_foto_earphone, idhp, "transaksi");
                } else if (requestCode == 11) {
                    Glide.with(getApplication())
                            .load(R.drawable.icons_ok)
                            .apply(new RequestOptions()
                                    .error(R.drawable.icons_upload))
                            .into(foto_hp_belakang);

                    bitmapbelakang = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmapbelakang = Bitmap.createBitmap(bitmapbelakang, 0, 0,
                            bitmapbelakang.getWidth(), bitmapbelakang.getHeight(), matrix,
                            true);
                    bitmapbelakang = stmp.addTime(bitmapbelakang, matrix);
                    s_foto_hp_belakang = stmp.kompress(this, bitmapbelakang);
                    stmp.uploadfoto(this, "foto_hp_belakang", s_foto_hp_belakang, idhp, "transaksi");
                }
                // The camera file is deleted once its photo string is kept, so each shot leaves no
                // file behind.
                imgFile.delete();
            }

        } else if (requestCode == REQUEST_CONNECT_DEVICE || requestCode == REQUEST_ENABLE_BT) {
            Log.e("Habib", String.valueOf(requestCode) + " cek");

            // If the user declines to enable Bluetooth (REQUEST_ENABLE_BT without RESULT_OK), the whole
            // screen is closed, not just the print flow.
            if (requestCode == REQUEST_ENABLE_BT) {
                // Refusing to enable Bluetooth closes the whole screen. Accepting only shows a
                // toast, and the user must press print again.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }

                } else {
                    finish();
                }
            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                // When the device list returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {

                    // Get the device MAC address
                    String address = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS);

                    // The chosen MAC address is turned into a device and a connection attempt
                    // starts. Success or failure arrives later in mHandler. Only an exception
                    // thrown right here, or a cancelled device list, releases the print lock at
                    // this point.
                    con_dev = mService.getDevByMac(address);
                    Log.e("Habib", address);
                    try {
                        mService.connect(con_dev);
                    } catch (Exception e) {
                        click_tmp_print = false;
                    }
                } else {
                    click_tmp_print = false;
                }
            }
        }

        // Scanner result for code 3: the scanned text replaces the editable IMEI field.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            String hasil = data.getStringExtra("hasil_scan");
            e_imei.setText(hasil);
        }

        // Code 64 is the password check that kirim_lagi requires. Only a confirmed password sends
        // the resend request.
        if (resultCode == Activity.RESULT_OK && requestCode == 64) {
            kirim_ulang_trx();
        }

        // Code 1 returns from the approval screen. On RESULT_OK the detail reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            get_trx();
        }


    }

    /**
     * Shows two photos side by side. Each string is treated as a URL if it starts with "http",
     * otherwise as Base64. Both need at least four characters. "Ganti Foto" is offered only when
     * the second photo is local, and it opens alertpilihan to choose which side to retake.
     */
    public void alertfoto(Context con, String bit, String bitm, String message) {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);

        LayoutInflater factory = LayoutInflater.from(con);
        final View window = factory.inflate(R.layout.alertimgbj, null);
        ImageView image = window.findViewById(R.id.imageView);
        String cek_lokasi = bit.substring(0, 4);
        if (cek_lokasi.equals("http")) {
            Glide.with(con)
                    .load(bit)
                    .into(image);
        } else {
            byte[] imageBytes = Base64.decode(bit, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(decodedImage);

        }


        ImageView imagebelakang = window.findViewById(R.id.imageViewbelakang);
        String cek_lokasim = bitm.substring(0, 4);
        if (cek_lokasim.equals("http")) {
            Glide.with(con)
                    .load(bitm)
                    .into(imagebelakang);
        } else {
            byte[] imageBytes = Base64.decode(bitm, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imagebelakang.setImageBitmap(decodedImage);
        }

        alertadd.setView(window);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {
            }
        });

        if (!cek_lokasim.equals("http")) {
            alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertpilihan(con, false);
                }
            });
        }

        AlertDialog a = alertadd.create();

        a.show();

        a.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        a.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }

    /**
     * Lets the user choose which side of the item to photograph. A non-null status adds the front
     * button (code 7). The back button (code 11) is always there.
     */
    public void alertpilihan(Context context, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage("Ambil Foto Barang Bukti");
        if (status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tampak Depan",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            camera(7);
                        }
                    });
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tampak Belakang",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        camera(11);
                    }
                });


        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Confirms the cancel. "Tidak" just closes the dialog, and "Ya" opens the reason dialog. The
     * "Tidak" button is added only when status is non-null, and every call shown passes false.
     */
    public void alertpilihanbatal(Context context, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage("Apakah Anda yakin akan membatalkan transaksi?");
        if (status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertalasan(context);

                    }
                });


        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Asks for the cancel reason. Only a non-empty reason is stored in alasan and sent through
     * batal_trx. An empty one shows a warning, and the dialog closes anyway, so the user must
     * start the cancel again.
     */
    public void alertalasan(Context con) {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle("Alasan Pembatalan");

        LayoutInflater factory = LayoutInflater.from(con);
        final View window = factory.inflate(R.layout.alertbatal, null);
        final EditText edt = window.findViewById(R.id.catatan);


        alertadd.setView(window);
        alertadd.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

                if (!edt.getText().toString().equals("")) {
                    alasan = edt.getText().toString();
                    batal_trx();
                } else {
                    alert.showAlertDialog(Detail_History_Transaksi.this, "PERINGATAN", "Mohon diisi alasan terlebih dahulu", false);
                }
            }
        });

        AlertDialog a = alertadd.create();
        a.show();
        a.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Print step two, run by mHandler on connect. It builds the receipt from the fields cetak_trx
     * filled and writes, in this order: logo, header, double divider, QR code of the contract
     * number, divider, title, and body. Then it clears every buffer and print field, shows print
     * and pack, and after 5 seconds releases the lock and stops the printer service.
     */
    public void get_tamplete_print() {
        if (click_print) {
            // Cleared first, so a second STATE_CONNECTED on the same connection prints nothing.
            click_print = false;
            tes++;
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat newdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat newdf2 = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = newdf.format(c);
            String formattedDate1 = newdf2.format(c);

            // The buffers are appended to, not assigned. They only hold one receipt because the
            // end of this method empties them.
            header += nama_pt + BREAK;
            header += alamat_pt + BREAK;

            pembatas += DIVIDER_DOUBLE;
            pembatas1 += "BUKTI TRANSAKSI GADAI & PENYERAHAN BARANG JAMINAN";
            judul += DIVIDER_DOUBLE;


            msg += (DIVIDER_DOUBLE) + BREAK;
            msg += "No Transaksi : " + no_kontrak + BREAK;
            msg += (DIVIDER_DOUBLE) + BREAK;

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
            msg += (DIVIDER) + BREAK;
            msg += "Merk       : " + merk_jaminan + BREAK;
            msg += "Type       : " + type_jaminan + BREAK;
            msg += "Spek       : " + spesifikasi_jaminan + BREAK;
            msg += "No. IMEI   : " + imei + BREAK;
            msg += "Keterangan : " + kelengkapan_jaminan + BREAK;

            msg += (DIVIDER_DOUBLE) + BREAK;
            msg += "DATA TRANSAKSI " + BREAK;
            msg += (DIVIDER) + BREAK;

            msg += "Tanggal Mulai Gadai : " + tanggal_mulai_gadai + BREAK;
            msg += "Tanggal Jatuh Tempo : " + tanggal_pengembalian + BREAK;
            msg += "Taksiran            : " + currecy.currency_pake(taksiran) + BREAK;
            msg += "Nilai Pinjaman      : " + currecy.currency_pake(nilai_pinjaman) + BREAK;
            msg += "Biaya Admin         : " + biaya_admin + BREAK;
            msg += "Dana Diterima Nasabah : " + dana_diterima_print + BREAK;
            msg += "Biaya Sewa Modal    : " + biaya_sewa_modal + BREAK;
            msg += "Pelunasan           : " + currecy.currency_pake(nilai_pengembalian) + BREAK;
            msg += (DIVIDER) + BREAK;
            msg += "Biaya Keterlambatan : " + biaya_keterlambatan + BREAK;
            msg += "Biaya Likuidasi     : " + biaya_likuidasi + BREAK;
            msg += (DIVIDER) + BREAK;
            // Transfer instructions name the company from nama_pt, followed by the virtual-account
            // bank and number on their own lines.
            msg += "Semua transaksi pelunasan atau" + BREAK + "sehubungan dengan perpanjangan" + BREAK + "pinjaman dilakukan dengan transfer" + BREAK + "ke rekening " + nama_pt + " di : " + BREAK;
            msg += nama_bank_va + BREAK;
            msg += no_va + BREAK;
            msg += (DIVIDER) + BREAK;
            msg += "Saya telah membaca, mengerti dan" + BREAK + "menyetujui Surat Bukti Gadai dan" + BREAK + "Bukti Penyerahan Barang Jaminan" + BREAK + "ini. Dan saya menyatakan apabila ada perbedaan data antara keduanya maka yang digunakan adalah Data pada Bukti Transaksi Gadai & Penyerahan Barang Jaminan ini." + BREAK + BREAK + BREAK + BREAK;
            msg += DIVIDER + BREAK;
            msg += nama_nasabah_print + BREAK;
            msg += BREAK + BREAK;

            // ESC ! n: select print mode
            byte[] cmd;
            // A new byte array starts as zeros, so the third byte becomes 0 | 0x25 = 0x25. The
            // header is printed in that mode.
            cmd = new byte[3];
            cmd[0] = (byte) 27;
            cmd[1] = (byte) 33;
            cmd[2] |= 0x25;


            try {
                // The logo is scaled to 380 by 160 pixels, written to PNG and decoded again, then
                // turned into printer bytes by Utils.decodeBitmap. Any exception skips the logo
                // and printing goes on with the text.
                Bitmap newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_login_print);

                Bitmap bmp = Bitmap.createScaledBitmap(newBitmap, 380, 160, true);

                ByteArrayOutputStream baosbmp = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 60 has no effect here.
                bmp.compress(Bitmap.CompressFormat.PNG, 60, baosbmp);

                newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baosbmp.toByteArray()));

                if (newBitmap != null) {
                    byte[] command = Utils.decodeBitmap(newBitmap);

                    mService.write(command);

                } else {
                    Log.e("Print Photo error", "the file isn't exists");
                }


            } catch (Exception e) {

            }
            mService.write(cmd);
            mService.sendMessage(header, "GBK");
            // A fresh array makes the third byte 0 & 0xEF = 0. This zero mode is then used for the
            // divider, the title and the body.
            cmd = new byte[3];
            cmd[0] = (byte) 27;
            cmd[1] = (byte) 33;
            cmd[2] &= 0xEF;
            mService.write(cmd);
            mService.sendMessage(pembatas, "GBK");


            // The QR code holds the contract number at 380 by 220 pixels. An encoding failure
            // skips only the QR code.
            String text = no_kontrak;
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 380, 220);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

                Bitmap bitmapimei = barcodeEncoder.createBitmap(bitMatrix);

                ByteArrayOutputStream baosbitmapimei = new ByteArrayOutputStream();
                bitmapimei.compress(Bitmap.CompressFormat.PNG, 60, baosbitmapimei);

                bitmapimei = BitmapFactory.decodeStream(new ByteArrayInputStream(baosbitmapimei.toByteArray()));


                if (bitmapimei != null) {
                    byte[] commands = Utils.decodeBitmap(bitmapimei);

                    mService.write(commands);


                } else {
                    Log.e("Print Photo error", "the file isn't exists");
                }

            } catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // cmd still holds the zero-mode command. It is resent before both the title divider
            // and the title text.
            mService.write(cmd);
            mService.sendMessage(judul, "GBK");
            mService.write(cmd);
            mService.sendMessage(pembatas1, "GBK");


            cmd = new byte[3];
            cmd[0] = (byte) 27;
            cmd[1] = (byte) 33;
            cmd[2] &= 0xEF;
            mService.write(cmd);
            try {
                // The body goes out as ISO-8859-1 bytes, while the header and dividers go through
                // sendMessage with GBK.
                mService.write(msg.getBytes("iso-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Emptying the buffers stops the next print from repeating this receipt. Emptying the
            // fields means a print needs a fresh cetak_trx.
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
            cetak.setVisibility(View.VISIBLE);
            packaging.setVisibility(View.VISIBLE);
            // The 5-second delay keeps the lock held while the printer finishes. Then the lock is
            // released and the connection closed, so the next print reconnects from scratch.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    click_tmp_print = false;
                    if (mService != null)
                        mService.stop();
                    mService = null;
                }
            }, 5000);

        }
    }

    /**
     * Deletes the agent's whole DetailTrx node, including every transaction under it, not just
     * this one. The method also moves mFirebaseDatabase up to that agent-level path, so any
     * listener must be removed before it runs.
     */
    public void hapusFirebase() {
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("DetailTrx").child(id_agen_session);

        if (mFirebaseDatabase != null)
            mFirebaseDatabase.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("Habib","Berhasil di delete");
                }
            });

    }

    /**
     * The listener is removed before hapusFirebase moves mFirebaseDatabase, because afterwards
     * that field no longer points at the node where the listener was added.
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
     * Fills dots from the bitmap's pixels and always returns "ok". The real result is in dots.
     */
    public String convertBitmap(Bitmap inputBitmap) {
        int mWidth = inputBitmap.getWidth();
        int mHeight = inputBitmap.getHeight();
        convertArgbToGrayscale(inputBitmap, mWidth, mHeight);
        return "ok";
    }

    /**
     * Walks the pixels row by row, with x as the row and y as the column, and numbers them with k
     * in row-major order. A pixel gets a set bit when its weighted grey value is below 55. For
     * example, pure blue gives 255 × 0.114 ≈ 29 and is set, while pure red gives 255 × 0.299 ≈ 76
     * and is not. An exception stops the walk and is logged, and dots keeps the bits set up to
     * that point.
     */
    private void convertArgbToGrayscale(Bitmap bmpOriginal, int width, int height) {
        int pixel;
        int k = 0;
        int B = 0, G = 0, R = 0; // colors for converting RGB to GREYSCALE
        dots = new BitSet();
        try {
            for (int x = 0; x < height; x++) {

                for (int y = 0; y < width; y++) {

                    // Get color of the pixel
                    pixel = bmpOriginal.getPixel(y, x);
                    // get color on each channel
                    R = Color.red(pixel);
                    G = Color.green(pixel);
                    B = Color.blue(pixel);

                    // RGB to grayscale formula
                    int sum = (int) (R * 0.299 + G * 0.587 + B * 0.114);

                    // the grey point
                    int grey = 55;

                    // if the grey value is less than the grey point, save as black
                    if (sum < grey) {
                        // k moves forward for every pixel, dark or not, so each bit index stays
                        // tied to its pixel position.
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
     * Encodes contents into a barcode bitmap and returns null for null contents or a format the
     * writer rejects. A character set hint is added only when guessAppropriateEncoding finds a
     * character above 0xFF. Otherwise no hints are passed and the writer's default applies.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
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

        // The module size is the smaller of the two whole-number ratios. For example, a 190 by 100
        // matrix in a 380 by 220 image gives min(380/190, 220/100) = min(2, 2) = 2.
        int pixelsize = img_width / width;
        if (pixelsize > img_height / height) {
            pixelsize = img_height / height;
        }

        int pixelsizeHeight = 0;
        int pixelsizeWidth = 0;
        int[] pixels = new int[img_width * img_height];
        int offset = 0;
        // Each matrix row is written pixelsize times, and each module within it is repeated
        // pixelsize times across, with offset moving one image row of img_width pixels each time.
        for (int y = 0; y < height; y++) {
            offset = y * img_width * pixelsize;
            for (pixelsizeHeight = 0; pixelsizeHeight < pixelsize; pixelsizeHeight++) {
                for (int x = 0; x < width; x++) {
                    int color = result.get(x, y) ? BLACK : WHITE;
                    for (pixelsizeWidth = 0; pixelsizeWidth < pixelsize; pixelsizeWidth++) {
                        pixels[x * pixelsize + offset + pixelsizeWidth] = color;
                    }
                }
                offset += img_width;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any character is above 0xFF, and null when all fit in one byte.
     * For example, "ABC" gives null, while text containing U+0100 gives "UTF-8".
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
     * Uploads one Base64 photo. On failure, a retry dialog resends the same field and data, also
     * for an error message from the network layer.
     */
    public void uploadfoto(String fieldnya, String base64) {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "transaksi")
                .addBodyParameter("jenis_foto", fieldnya)
                .addBodyParameter("file", base64)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Habib", "Login Response: " + response.toString());

                        dialog.hideDialog(pDialog);

                        try {
                            Integer success = response.getInt("success");
                            // Any success value other than 1 shows the server's message with a
                            // retry that resends the same field and data.
                            if (success != 1) {
                                alertErrorupload(Detail_History_Transaksi.this, "INFORMASI", response.getString("message"), fieldnya, base64);
                            }

                        } catch (Exception e) {
                            alertErrorupload(Detail_History_Transaksi.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", fieldnya, base64);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode());
                        // When the network layer gives no message, a fixed message is shown
                        // instead, with the same retry.
                        if (error.getMessage() == null) {
                            alertErrorupload(Detail_History_Transaksi.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", fieldnya, base64);
                        } else {
                            alertErrorupload(Detail_History_Transaksi.this, "INFORMASI", error.getMessage(), fieldnya, base64);
                        }
                        // hide the pDialog
                        dialog.hideDialog(pDialog);

                    }

                });
    }

    /**
     * Error dialog whose only button reruns uploadfoto with the same field name and Base64 data.
     * There is no cancel button, so it can only be closed with the back key or a touch outside.
     */
    public void alertErrorupload(Context con, String title, String message, final String fieldnya, final String base64) {

        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadfoto(fieldnya, base64);
                    }
                });

        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }
}

/*
 * Runs the last step of a pending loan transaction. It shows the figures passed in as intent
 * extras, confirms the deal by posting the OTP the agent types, lets the agent cancel it, uploads
 * camera photos as Base64 text, and prints a receipt on a Bluetooth printer. Most server calls
 * follow one pattern: show a non-cancelable progress dialog, post form fields with
 * AndroidNetworking, hide the dialog in the callback, then branch on the JSON field success.
 * Printing is a chain: cetak_trx fetches the receipt data into fields, the device picker returns a
 * MAC address, the service connects, and mHandler prints once the state reaches connected. Session
 * values read from shared preferences in onCreate, mainly the user id and agent id, go out with
 * several of the requests.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alrotra.jadiduitgadaimakmur.DeviceList;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_History;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.alrotra.jadiduitgadaimakmur.Service.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zj.btsdk.BluetoothService;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields that later callbacks read. onCreate sets the intent extras and
 * session values once. cetak_trx fills the receipt values. onActivityResult fills the photo
 * strings. Each method therefore sees whatever the most recent step stored.
 */
public class Proses_Pengajuan extends AppCompatActivity {

    Bundle args;
    ProgressDialog pDialog;
    EditText kode_otp;
    TextView kirim_ulang;
    TextView nama_customer;
    TextView pinjman_disetujui;
    TextView jangka_waktu;
    TextView jatuh_tempo;
    TextView jumlah_pembayaran;
    TextView jumlah_diterima;
    TextView txt_admin;
    TextView txt_kustodian;
    TextView txt_bunga;
    TextView no_rek;
    TextView atas_nama;
    TextView nama_bank;
    ImageView menu,img_morebayar,img_morediterima,img_morenorek;
    ImageView foto_kontrak,foto_picking;
    /**
     * The most recently decoded photos, kept so the preview dialog in alert can show them again.
     * bitmap belongs to the contract photo (request code 7), bitmapnasabah to the packing photo
     * (code 6), and bitmapimei to code 5.
     */
    Bitmap bitmap, bitmapnasabah,bitmapimei;
    CardView proses,batal,cetak;

    LinearLayout l_biaya_bayar,l_biaya_diterima,l_jml_bayar,l_jml_diterima,l_tujuan,l_no_rek;
    /**
     * One flag per collapsible row. Each click on a row flips its flag, shows or hides the
     * matching detail layout and swaps the arrow icon, so the flag must stay in step with the
     * layout's visibility.
     */
    Boolean click_biaya_diterima = false;
    Boolean click_biaya_pembayaran = false;
    Boolean click_tujuan = false;

    /**
     * Receipt values copied from the get_data_print response in cetak_trx and read by
     * get_tamplete_print when the printer connects. They stay null until that request succeeds at
     * least once, and string concatenation would print null in that case.
     */
    String dana_diterima_print,nama_bank_print,nama_rek_print,no_rek_print,no_va,imei,
            nilai_pinjaman,nilai_pengembalian,tanggal_pengembalian,no_kontrak,no_nasabah,no_hp_nasabah_print,
            email_nasabah,merk_jaminan,type_jaminan,spesifikasi_jaminan,kelengkapan_jaminan,
            kondisi_jaminan,nama_nasabah_print,txt_no_rek,txt_atas_nama,txt_nama_bank;
    /**
     * no_hp_nasabah and id_user_nasabah come from intent extras and are what the OTP resend sends.
     * The other three come from shared preferences in onCreate.
     */
    String no_hp_nasabah,id_user_nasabah,username,no_hp,id_agen_session;
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * Uri where the camera app writes the full-size photo. camera() sets it before the capture
     * intent starts, and onSaveInstanceState keeps it, because onActivityResult reads the picture
     * back from this path even if the activity was recreated while the camera was open.
     */
    Uri file;
    Boolean session = false;
    String id;
    String nama;
    /**
     * Used only for its showDialog and hideDialog helpers, which wrap every progress dialog in
     * this screen.
     */
    Login dialog = new Login();
    Home logo = new Home();

    /**
     * Name of the preferences file and the key of the logged-in flag read in onCreate.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    SharedPreferences sharedpreferences;
    String txt_nama_cus;
    AddTimeStemp stmp = new AddTimeStemp();
    ArrayList<Cek_List_History> object;
    /**
     * Intent extras shown in the summary views. They are plain strings already formatted for
     * display, except txt_nominal, which goes through currency_pake first.
     */
    String id_transaksi,txt_nominal,txt_jangka,txt_jatuh,txt_jml_bayar,txt_jml_diterima,txt_biaya_admin,txt_biaya_kustodian,txt_bunga_pinjaman;

    /**
     * Base64 JPEG text of each photo. An empty string means that photo has not been taken, and the
     * photo click handlers test this to choose between opening the camera and showing the preview.
     * idhp holds the device's Android ID, sent as the device field of each upload.
     */
    String Imagehp = "",Imagehpnasabah = "",Imageimei = "",idhp = "";
    /**
     * Set to true when kirim_ceklist fails and back to false when the server answers with success
     * 1.
     */
    Boolean kirim_array = false;
    /**
     * Only its currency_pake method is used, applied to loan amounts before they are shown or
     * printed.
     */
    Detail_Pengajuan currency = new Detail_Pengajuan();
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * url is the OTP confirmation endpoint posted by kirim. url_minta is the resend endpoint used
     * by kirimUlang.
     */
    private String url = "https://api.pawn-backend.example/service/index.php/api/service/proses_setuju/format/json";
    private String url_minta = "https://api.pawn-backend.example/service/index.php/api/service/kirim_ulang/format/json";
    ConnectivityManager conMgr;
    /**
     * Filled in onCreate from the last known GPS fix.
     */
    double latitude , longitude;

    static final String TAG = "PrintDemoActivity";
    /**
     * Request codes for the Bluetooth enable prompt and the device picker. They must differ from
     * the camera codes 5, 6 and 7 so onActivityResult can route each result to the right branch.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;


    /**
     * Created in onCreate with mHandler, so every connection event of the printer reaches
     * mHandler. con_dev remembers the device picked last.
     */
    BluetoothService mService = null;
    BluetoothDevice con_dev = null;
    /**
     * Body text of the receipt, rebuilt from empty on every print. The msg parameter of
     * handleMessage hides this field inside the handler.
     */
    String msg = "";

    /**
     * Receipt layout pieces: DIVIDER_DOUBLE frames the main sections, DIVIDER the sub-sections,
     * and BREAK is a line feed.
     */
    String DIVIDER = "--------------------------------";
    String DIVIDER_DOUBLE = "================================";
    String BREAK = "\n";
    String SPACE5 = "     ";
    String SPACE4 = "   ";
    /**
     * Header holds the address block printed in the header print mode. pembatas holds the
     * separator printed before the QR code.
     */
    String header = "";
    String pembatas = "";


    /**
     * Handles BluetoothService events. It is built with the no-argument Handler constructor during
     * activity construction, so it runs on the main thread and can show Toasts. Reaching
     * STATE_CONNECTED is the only trigger for get_tamplete_print, so each successful connect
     * prints one receipt. Lost or failed connections only show a Toast.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what selects the event kind. For MESSAGE_STATE_CHANGE, arg1 carries the new
            // connection state.
            switch (msg.what) {
                case BluetoothService.MESSAGE_STATE_CHANGE: // state change
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED: // connected
                            Toast.makeText(Proses_Pengajuan.this,
                                    "Connect successful", Toast.LENGTH_SHORT).show();
                            get_tamplete_print();
                            Log.d(TAG, "Connect successful");
                            break;
                        case BluetoothService.STATE_CONNECTING: // connecting
                            Toast.makeText(Proses_Pengajuan.this,
                                    "Bluetooth is connecting", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Bluetooth is connecting");
                            break;
                        case BluetoothService.STATE_LISTEN: // listen
                        case BluetoothService.STATE_NONE: // none
                            Log.d(TAG, "Bluetooth state listen or none");
                            break;
                    }
                    break;
                case BluetoothService.MESSAGE_CONNECTION_LOST: // connection lost
                    Toast.makeText(Proses_Pengajuan.this, "Device connection was lost",
                            Toast.LENGTH_SHORT).show();
                    break;
                case BluetoothService.MESSAGE_UNABLE_CONNECT: // unable to connect
                    Toast.makeText(Proses_Pengajuan.this, "Unable to connect device",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Binds the views, copies the intent extras into fields and views, reads the session from
     * shared preferences, and attaches every click handler. It also reads the last location and
     * starts the first 20-second resend countdown, so the resend link appears only after the OTP
     * has had time to arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proses_pengajuan);

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Created before any click handler exists. cetak_trx still rebuilds the service if it is
        // null.
        mService = new BluetoothService(this, mHandler);
        // Restores the camera target saved by onSaveInstanceState. Without it, a recreation while
        // the camera was open would leave file null when onActivityResult reads it.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }

        menu = (ImageView) findViewById(R.id.menu);

        nama_customer = findViewById(R.id.txt_nama);

        jangka_waktu = findViewById(R.id.txt_jangka_waktu);
        jatuh_tempo = findViewById(R.id.txt_jatuh_tempo);
        pinjman_disetujui = findViewById(R.id.txt_pinjaman_disetujui);
        jumlah_pembayaran = findViewById(R.id.txt_jml_bayar);
        kode_otp = findViewById(R.id.otp);
        kirim_ulang = findViewById(R.id.kirim_ulang);
        jumlah_diterima = findViewById(R.id.txt_jml_diterima);

        img_morebayar = findViewById(R.id.img_morebayar);
        img_morediterima = findViewById(R.id.img_morediterima);
        img_morenorek = findViewById(R.id.img_morenorek);

        foto_kontrak = (ImageView) findViewById(R.id.ambil_foto_kontraknasaabah);
        foto_picking = (ImageView) findViewById(R.id.ambil_foto_barangnasaabah);

        txt_admin = (TextView) findViewById(R.id.txt_admin);
        txt_kustodian = (TextView) findViewById(R.id.txt_kustodian);
        txt_bunga = (TextView) findViewById(R.id.txt_bunga);

        no_rek = (TextView) findViewById(R.id.txt_no_rek);
        atas_nama = (TextView) findViewById(R.id.txt_atas_nama);
        nama_bank = (TextView) findViewById(R.id.txt_bank);

        l_biaya_bayar = findViewById(R.id.l_biaya_pembayaran);
        l_biaya_diterima = findViewById(R.id.l_biaya_diterima);
        l_jml_bayar = findViewById(R.id.l_jml_bayar);
        l_jml_diterima = findViewById(R.id.l_jml_diterima);
        l_tujuan = findViewById(R.id.l_tujuan);
        l_no_rek = findViewById(R.id.l_no_rek_tujuan);

        batal = findViewById(R.id.batal);
        proses = findViewById(R.id.proses);
        cetak = findViewById(R.id.cetak);

        Home.cek_status_semua(this);

        // The device's Android ID, later sent as the device field by uploadfoto.
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Every extra is read as a string. A missing extra yields null, and TextView.setText shows
        // null as empty text.
        id_transaksi = getIntent().getStringExtra("id_transaksi");
        txt_nama_cus = getIntent().getStringExtra("nama");
        txt_nominal = getIntent().getStringExtra("jumlah_pinjaman");
        txt_jangka = getIntent().getStringExtra("jangka_waktu");
        txt_jatuh = getIntent().getStringExtra("jatuh_tempo");

        no_hp_nasabah = getIntent().getStringExtra("no_hp_nasabah");
        id_user_nasabah = getIntent().getStringExtra("id_user_nasabah");
        txt_jml_bayar = getIntent().getStringExtra("jumlah_bayar");
        txt_jml_diterima = getIntent().getStringExtra("jumlah_diterima");
        txt_biaya_admin = getIntent().getStringExtra("biaya_admin");
        txt_biaya_kustodian = getIntent().getStringExtra("biaya_kustodian");
        txt_bunga_pinjaman = getIntent().getStringExtra("bunga_pinjaman");

        txt_no_rek = getIntent().getStringExtra("no_rek");
        txt_atas_nama = getIntent().getStringExtra("atas_nama");
        txt_nama_bank = getIntent().getStringExtra("nama_bank");

        nama_customer.setText(txt_nama_cus);
        jangka_waktu.setText(txt_jangka);
        jatuh_tempo.setText(txt_jatuh);
        jumlah_pembayaran.setText(txt_jml_bayar);
        jumlah_diterima.setText(txt_jml_diterima);
        pinjman_disetujui.setText(currency.currency_pake(txt_nominal));

        txt_bunga.setText(txt_bunga_pinjaman);
        txt_kustodian.setText(txt_biaya_kustodian);
        txt_admin.setText(txt_biaya_admin);

        no_rek.setText(txt_no_rek);
        atas_nama.setText(txt_atas_nama);
        nama_bank.setText(txt_nama_bank);

        // id is the logged-in user's id, sent as id_user by kirim, kirim_ceklist, cetak_trx and
        // batal_trx. id_agen_session is sent as id_agen by the print and cancel requests.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);

        // Goes back to the transaction detail screen with the same transaction id. Calling finish
        // removes this screen from the back stack. onBackPressed does the same.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intet = new Intent(getApplication(), Detail_History_Transaksi.class);
                intet.putExtra("id", id_transaksi);
                startActivity(intet);
                finish();
            }
        });

        // Asks for confirmation only when online. Offline, showReload is called with code 3, so
        // its Memuat Ulang button calls batal_trx directly without the yes/no question.
        batal .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActiveNetworkInfo returns null when no network is active, so the null test
                // must come first. The same three-part check guards the print, cancel, confirm and
                // resend actions.
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    alertpilihanbatal(Proses_Pengajuan.this,false);
                } else {
                    showReload(Proses_Pengajuan.this, "PERINGATAN","Jaringan Internet Anda Bermasalah!",false,3);
                }

            }
        });

        // The first click expands the fee details under the received amount, the next collapses
        // them. The fallback image given to Glide is the same icon as the one loaded.
        l_jml_diterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click_biaya_diterima == false){
                    //rubah icon
                    click_biaya_diterima = true;
                    l_biaya_diterima.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_morediterima);
                }else{
                    click_biaya_diterima = false;
                    l_biaya_diterima.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_morediterima);
                }

            }
        });

        // Same toggle pattern for the fee details under the repayment amount.
        l_jml_bayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click_biaya_pembayaran == false){
                    click_biaya_pembayaran = true;
                    l_biaya_bayar.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_morebayar);
                }else{
                    click_biaya_pembayaran = false;
                    l_biaya_bayar.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_morebayar);
                }

            }
        });

        // Same toggle pattern for the destination account details.
        l_no_rek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click_tujuan == false){
                    click_tujuan = true;
                    l_tujuan.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp)).into(img_morenorek);
                }else{
                    click_tujuan = false;
                    l_tujuan.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp)).into(img_morenorek);
                }

            }
        });

        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // The location is read only when a location permission is granted.
        Location location = null;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // With no permission, or no GPS fix recorded yet, latitude and longitude keep their
        // default of 0.0.
        if(location != null){
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        // The local no_kontrak holds the typed OTP and is used only for the blank check. kirim
        // reads the OTP again from kode_otp. Input that is empty after trimming is never sent.
        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no_kontrak = kode_otp.getText().toString();
                if (no_kontrak.trim().isEmpty()) {
                    alert.showAlertDialog(Proses_Pengajuan.this, "PERINGATAN", "Kode OTP tidak boleh kosong!", false);
                    kode_otp.requestFocus();
                }else{
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        kirim();
                    }else{
                        alert.showAlertDialog(Proses_Pengajuan.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                    }
                }
            }
        });

        // Runs 20000 ms with a tick every 1000 ms. Each tick hides the resend link again, and
        // onFinish shows it, so the link becomes tappable about 20 seconds after the screen opens.
        new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                kirim_ulang.setVisibility(View.GONE);
            }
            public void onFinish() {
                kirim_ulang.setVisibility(View.VISIBLE);
            }
        }.start();

        // Sends a new OTP request for the customer, then restarts the same 20-second hiding
        // countdown. Offline, it shows a Toast and leaves the link visible.
        kirim_ulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    kirimUlang(id_user_nasabah, no_hp_nasabah);
                    new CountDownTimer(20000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            kirim_ulang.setVisibility(View.GONE);
                        }
                        public void onFinish() {
                            kirim_ulang.setVisibility(View.VISIBLE);
                        }
                    }.start();
                }else{
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first tap opens the camera with request code 7. After a photo exists, a tap shows it
        // with a retake option that uses the same code.
        foto_kontrak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Imagehp.trim().isEmpty()){
                    camera(7);
                }else{
                    alert(Proses_Pengajuan.this, bitmap, "Foto Tanda Tangan Kontrak Nasabah", 7);
                }

            }
        });

        // Same flow for the packing photo, with request code 6 and bitmapnasabah.
        foto_picking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Imagehpnasabah.trim().isEmpty()){
                    camera(6);
                }else{
                    alert(Proses_Pengajuan.this, bitmapnasabah, "Foto Packing Barang Nasabah", 6);
                }

            }
        });

        // Printing needs the network because cetak_trx first fetches the receipt data from the
        // server before any Bluetooth step.
        cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    cetak_trx();
                } else {
                    showReload(Proses_Pengajuan.this, "PERINGATAN","Jaringan Internet Anda Bermasalah!",false,2);
                }
            }
        });

    }

    /**
     * Keeps the camera target Uri across recreation; onCreate reads it back under the same key
     * "file".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    @Override
    public void onBackPressed() {
        Intent intet = new Intent(getApplication(), Detail_History_Transaksi.class);
        intet.putExtra("id", id_transaksi);
        startActivity(intet);
        finish();
    }

    /**
     * Posts the customer's user id, the OTP, the transaction id and the session user id. If the
     * server answers with success 1, the success dialog's OK button returns RESULT_OK and closes
     * the screen. Any other success value shows the server's message and keeps the screen open for
     * another try.
     */
    public void kirim(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post(url)
                .addBodyParameter("id_user_nasabah",id_user_nasabah )
                .addBodyParameter("kode_otp",kode_otp.getText().toString() )
                .addBodyParameter("id_transaksi",id_transaksi)
                .addBodyParameter("id_user",id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response" ,response.toString());
                        // The progress dialog is hidden on a response and in onError below.
                        dialog.hideDialog(pDialog);
                        try {
                            // getInt throws if the key is missing or not numeric. The catch only
                            // logs, and the progress dialog was already hidden above, so the user
                            // sees no message in that case.
                            int success = response.getInt("success");
                            Log.e("AppLog","Success: "+success);
                            if (success == 1) {
                                showAlertDialog_berhasil(Proses_Pengajuan.this, "INFORMASI", response.getString("message").toString(), false);
                            } else {
                                alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI", response.getString("message").toString(), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        // An HTTP 500 or 404 gets its own text, and any other error code falls
                        // through to the unstable-network message. The OK button of
                        // showAlertDialog then leaves for the transaction history.
                        if (error.getErrorCode() == 500) {
                            showAlertDialog(Proses_Pengajuan.this, "PERINGATAN","Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            showAlertDialog(Proses_Pengajuan.this, "PERINGATAN","Halaman tidak dapat di Akses", false);
                        } else {
                            showAlertDialog(Proses_Pengajuan.this, "PERINGATAN","Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });

    }

    /**
     * Saves one packing checklist choice for this transaction without a progress dialog. id_type
     * names the checklist item and pilihan the chosen value. A failed request sets kirim_array and
     * shows showReload with code 1, whose button calls cetak_trx.
     */
    public void kirim_ceklist(String id_type,String pilihan){
        AndroidNetworking.post("https://api.pawn-backend.example/service/index.php/api/service/simpan_ceklist_packing/format/json")
                .addBodyParameter("id_transaksi",id_transaksi)
                .addBodyParameter("id",id_type)
                .addBodyParameter("id_user",id)
                .addBodyParameter("pilih",pilihan)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response" ,response.toString());
                        try {
                            // Only a success value of 1 clears the flag. Any other value leaves
                            // kirim_array as it was.
                            Integer success = response.getInt("success");
                            if(success == 1){
                                kirim_array = false;
                            }
                        } catch (JSONException e) {
                            kirim_array = true;
                            Log.e("AppLog","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode());
                        kirim_array = true;
                        showReload(Proses_Pengajuan.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",false,1);
                    }
                });
    }

    /**
     * Fetches the receipt data for this transaction and, if that works, starts the Bluetooth steps
     * that end in get_tamplete_print. Every failure path offers showReload with code 1, which
     * calls this method again.
     */
    public void cetak_trx(){

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.pawn-backend.example/service/index.php/api/service/get_data_print/format/json")
                .addBodyParameter("id_transaksi",id_transaksi)
                .addBodyParameter("id_user",id)
                .addBodyParameter("id_agen",id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response" ,response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // The 19 values are copied in order. If any key is missing, getString
                            // throws JSONException after the earlier fields are already set, and
                            // the Bluetooth step is skipped.
                            if(success == 1){
                                nama_nasabah_print = response.getString("nama");
                                no_kontrak = response.getString("no_kontrak");
                                no_nasabah = response.getString("no_customer");
                                no_hp_nasabah_print = response.getString("no_hp");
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
                                dana_diterima_print = response.getString("dana_diterima") ;

                                // With Bluetooth off, only the enable prompt starts. The device
                                // picker is not opened in that branch, so after enabling the user
                                // taps print again. With Bluetooth on, the picker opens and its
                                // result arrives as REQUEST_CONNECT_DEVICE.
                                if (mService == null){
                                    mService = new BluetoothService(Proses_Pengajuan.this, mHandler);
                                }
                                // Launch the DeviceListActivity to see devices and do scan
                                // 蓝牙未打开，弹出对话框 打开蓝牙
                                if (!mService.isBTopen()) {
                                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                } else {
                                    Intent intent = new Intent(Proses_Pengajuan.this, DeviceList.class);
                                    startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                                }
                                // Check if the device supports Bluetooth
                                if (!mService.isAvailable()) {
                                    Toast.makeText(Proses_Pengajuan.this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(Proses_Pengajuan.this, "Bluetooth is available", Toast.LENGTH_LONG).show();
                                }
                            }else{
                                showReload(Proses_Pengajuan.this,"PERINGATAN",response.getString("message"),false,1);
                            }
                        } catch (JSONException e) {
                            Log.e("AppLog","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Terjadi Kesalahan pada saat kirim data",false,1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Halaman tidak dapat di Akses",false,1);
                        } else {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",false,1);
                        }
                    }
                });

    }

    /**
     * Routes three kinds of results. Camera codes 5, 6 and 7 turn the captured file into Base64
     * and upload it. REQUEST_CONNECT_DEVICE connects to the picked printer. REQUEST_ENABLE_BT
     * reports whether Bluetooth was turned on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled camera capture returns a result other than RESULT_OK and is ignored, so
        // Imagehp and the other photo strings keep their earlier value.
        if (resultCode == RESULT_OK && (requestCode ==  7 || requestCode ==  5 || requestCode ==  6 )) {
            File imgFile = null;


            try {
                // On API level 23 the decoded path is used. Other levels use the encoded path,
                // which keeps percent-escapes as written in the Uri.
                if(Build.VERSION.SDK_INT==23)
                {
                    imgFile = new File(file.getPath());
                }
                else
                {
                    imgFile = new  File(file.getEncodedPath());
                }
            }catch (Exception e){
                Log.e("AppLog",e.getMessage());
            }

            File compressedImage = null;

            // Writes a copy scaled to at most 300 by 300 pixels. Codes 5 and 6 decode this copy.
            // Code 7 decodes the full-size original instead.
            try {
                compressedImage = new Compressor(this)
                        .setMaxHeight(300)
                        .setMaxWidth(300)
                        .compressToFile(imgFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The EXIF values 6, 3 and 8 are the standard orientations rotated by 90, 180 and 270
            // degrees. For example, a portrait shot saved sideways with tag 6 gets a 90-degree
            // turn. Any other value leaves the matrix as identity. If reading EXIF throws, matrix
            // stays null.
            Matrix matrix = null;
            try {
                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                Log.e("EXIF","Exif: "+orientation);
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
            catch (Exception e) {

            }

            if (imgFile.exists()) {
                // Contract photo: the icon switches to the done image, then the original file is
                // decoded, rotated by the EXIF matrix, and given a timestamp by stmp.addTime. It
                // is then stored as JPEG at quality 80 and Base64 text. Setting Imagehp makes the
                // next tap show the preview instead of the camera.
                if(requestCode ==  7){


                    Glide.with(getApplication()).load(R.drawable.icons_ok).apply(new RequestOptions().error(R.drawable.icons_upload)).into(foto_kontrak);

                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


                    bitmap = stmp.addTime(bitmap,matrix);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    Imagehp = encodedImage;

                    // All three photo codes upload with the same jenis value, foto_agen.
                    uploadfoto("foto_agen",encodedImage);


                }else if(requestCode == 5){

                    // Code 5 uses the compressed copy without rotation or timestamp and encodes it
                    // at JPEG quality 100.
                    bitmapimei = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapimei.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    Imageimei = encodedImage;

                    uploadfoto("foto_agen",encodedImage);

                }else if(requestCode == 6 ){

                    // Packing photo: the same steps as code 7, but starting from the compressed
                    // copy. The result goes into Imagehpnasabah.
                    Glide.with(getApplication()).load(R.drawable.icons_ok).apply(new RequestOptions().error(R.drawable.icons_upload)).into(foto_picking);

                    bitmapnasabah = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
                    bitmapnasabah = Bitmap.createBitmap(bitmapnasabah,0,0,bitmapnasabah.getWidth(),bitmapnasabah.getHeight(),matrix,true);

                    bitmapnasabah = stmp.addTime(bitmapnasabah,matrix);
                    ByteArrayOutputStream baoss = new ByteArrayOutputStream();
                    bitmapnasabah.compress(Bitmap.CompressFormat.JPEG, 80, baoss);
                    byte[] byteArrayImagee = baoss.toByteArray();
                    String encodedImagee = Base64.encodeToString(byteArrayImagee, Base64.DEFAULT);
                    Imagehpnasabah = encodedImagee;

                    uploadfoto("foto_agen",encodedImagee);

                }

                // Removes the original capture after its Base64 text is held in memory. Retaking a
                // photo writes a new file through camera().
                imgFile.delete();
            }
        }else if(requestCode ==  REQUEST_CONNECT_DEVICE || requestCode ==  REQUEST_ENABLE_BT  )

        {
            Log.e("AppLog", String.valueOf(requestCode)+" cek");
            switch (requestCode) {
                case REQUEST_CONNECT_DEVICE:
                    if (resultCode == RESULT_OK) {
                        Log.e("AppLog","nang ");
                        // Get the device MAC address
                        String address = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                        // Get the BluetoothDevice object
                        BluetoothDevice device = mService.getDevByMac(address);
                        con_dev = device;
                        mService.connect(device);
                    }
                    break;
                // Refusing to turn Bluetooth on closes this whole screen, not only the print
                // attempt.
                case REQUEST_ENABLE_BT:
                    if (resultCode == RESULT_OK) {
                        Log.e("AppLog","Bluetooth open successful " );
                        Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    public void camera(int request){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(intent, request);
    }

    /**
     * Any non-null status, including the false passed by every caller here, adds an OK button that
     * opens the transaction history and finishes this screen. getButton returns the button only
     * after show has run, which is why the color is set last.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Proses_Pengajuan.this, History_Transaksi.class);
                    startActivity(intent);
                    finish();

                }
            });


        // Showing Alert Message
        alertDialog.show();
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(Color.BLUE);
    }

    /**
     * Cancels the transaction on the server. With success 1, it shows the server message and right
     * away opens the transaction history and finishes. Any other answer or error offers showReload
     * with code 3, which calls this method again.
     */
    public void batal_trx(){

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://api.pawn-backend.example/service/index.php/api/service/batal_trx/format/json")
                .addBodyParameter("id_transaksi",id_transaksi)
                .addBodyParameter("id_user",id)
                .addBodyParameter("id_agen",id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        Log.e("Response" ,response.toString());
                        try {
                            Integer success = response.getInt("success");
                            if(success == 1){
                                    alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI", response.getString("message"), false);
                                    Intent intent = new Intent(Proses_Pengajuan.this, History_Transaksi.class);
                                    startActivity(intent);
                                    finish();
                            }else{
                                showReload(Proses_Pengajuan.this,"PERINGATAN",response.getString("message"),false,3);
                            }
                        } catch (JSONException e) {
                            Log.e("AppLog","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode()+" error : "+error.getMessage());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Terjadi Kesalahan pada saat kirim data",false,3);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Halaman tidak dapat di Akses",false,3);
                        } else {
                            showReload(Proses_Pengajuan.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",false,3);
                        }
                    }
                });

    }

    /**
     * The parameter id hides the field of the same name, so the request sends the customer's user
     * id passed in by the caller, not the session user id.
     */
    private void kirimUlang(final String id, final String tlp) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Meminta ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post(url_minta)
                .addBodyParameter("id_user", id)
                .addBodyParameter("tlp", tlp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        try {
                            int success = response.getInt("success");
                            if (success == 1) {
                                Toast.makeText(getApplication(), response.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI","Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Proses_Pengajuan.this, "INFORMASI","Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }
                        // After an error, the resend link is shown at once so the user can retry.
                        // The running countdown can still hide it on later ticks until it
                        // finishes.
                        kirim_ulang.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shows a taken photo with two buttons. Ok just closes the dialog. Ganti Foto reopens the
     * camera with the same request code, so the new photo replaces the old one in the same branch
     * of onActivityResult.
     */
    public void alert(Context con,Bitmap bit , String message,  int request){
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);
        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = (ImageView) view.findViewById(R.id.imageView) ;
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
        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        Button nbutton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);
        Button nutton = alertDialog.getButton(alertDialog.BUTTON_NEUTRAL);
        nutton.setTextColor(Color.BLUE);
    }

    /**
     * Tidak only closes the dialog. Ya starts batal_trx, which shows its own progress dialog.
     */
    public void alertpilihanbatal(Context context,Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage("Apakah Anda yakin akan membatalkan transaksi?");
        if(status != null)
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                batal_trx();
            }
        });


        alertDialog.show();
        Button nbutton = alertDialog.getButton(alertDialog.BUTTON_NEUTRAL);
        nbutton.setTextColor(Color.BLUE);
        Button nutton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        nutton.setTextColor(Color.BLUE);
    }

    /**
     * reload picks the retry action of Memuat Ulang: 1 calls cetak_trx and 3 calls batal_trx. A
     * touch outside does not close the dialog, so the user has to use the button or back.
     */
    public void showReload(Context context, String title, String message, Boolean status,final int reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(reload == 1){
                        cetak_trx();
                    }if(reload == 3){
                        batal_trx();
                    }
                }
            });
        alertDialog.setCanceledOnTouchOutside(false);
        // Showing Alert Message
        alertDialog.show();
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(Color.BLUE);
    }


    /**
     * Builds the receipt text, then writes to the printer in this order: logo, header mode and
     * header text, body mode and separator, QR code of the IMEI, body mode again and the body
     * text. It uses the fields last filled by cetak_trx, so it must run after that request
     * succeeded.
     */
    public void get_tamplete_print(){

        Log.e("AppLog","masuk sini ");

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat dfj = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = dfj.format(now);
        df.format(now);

        // start each receipt from empty text
        header = "";
        pembatas = "";
        msg = "";

        // The header lines are fixed text. Each line ends with BREAK so the printer moves to a new
        // line.
        header = header + "PT SENTOSA DANA ABADI"+BREAK+BREAK;
        header = header + "Jl. Contoh Raya No. 1, "+BREAK;
        header = header + "Kecamatan Contoh,"+BREAK;
        header = header + "Kota Contoh, PROVINSI CONTOH"+BREAK;

        pembatas = pembatas + DIVIDER_DOUBLE;

        msg = msg + DIVIDER_DOUBLE+BREAK;
        msg = msg + "No Kontrak : " + no_kontrak + BREAK;
        msg = msg + "Tanggal : " + formattedDate + BREAK;
        msg = msg + DIVIDER_DOUBLE+BREAK;
        msg = msg + "Nama Pelanggan  : " + nama_nasabah_print+BREAK;
        msg = msg + "ID Pelanggan    : " + no_nasabah+BREAK;
        msg = msg + "No Hp           : "+no_hp_nasabah_print+BREAK;
        msg = msg + "Email           : "+email_nasabah+BREAK;
        msg = msg + DIVIDER_DOUBLE+BREAK;
        msg = msg + "Barang Jaminan"+BREAK;
        msg = msg + DIVIDER+BREAK;
        msg = msg + "Password HP : " + BREAK;
        msg = msg + "Merk        : "+merk_jaminan+BREAK;
        msg = msg + "Type        : "+type_jaminan+BREAK;
        msg = msg + "Spesifikasi : "+spesifikasi_jaminan+BREAK;
        msg = msg + "Kelengkapan : "+kelengkapan_jaminan+BREAK;
        msg = msg + "Kondisi     : "+kondisi_jaminan+BREAK;
        msg = msg + DIVIDER_DOUBLE+BREAK;
        msg = msg + "Info Pinjaman"+BREAK;
        msg = msg + DIVIDER+BREAK;
        msg = msg + "Bank Tujuan : "+nama_bank_print+BREAK;
        msg = msg + "No Rekening : "+no_rek_print+BREAK;
        msg = msg + "Atas Nama : "+nama_rek_print+BREAK;
        msg = msg + "Dana Diterima : "+dana_diterima_print+BREAK;
        msg = msg + DIVIDER+BREAK;
        msg = msg + "No VA : "+no_va+BREAK;
        // Loan and repayment amounts go through currency_pake. The other values print exactly as
        // the server sent them.
        msg = msg + "Jml Pinjaman : "+currency.currency_pake(nilai_pinjaman)+BREAK;
        msg = msg + "Jml Pengembalian : "+currency.currency_pake(nilai_pengembalian)+BREAK;
        msg = msg + "Tgl Pengembalian : "+tanggal_pengembalian+BREAK;
        msg = msg + BREAK;
        msg = msg + "Saya telah membaca, mengerti dan menyetujui segala syarat dan ketentuan pinjaman PT SENTOSA sesuai dengan yang tercantum di sentosa. Saya telah menerima uang sebesar nilai pinjaman"+BREAK+BREAK+BREAK+BREAK;
        msg = msg + DIVIDER + BREAK;
        msg = msg + nama_nasabah_print + BREAK;
        msg = msg + BREAK+BREAK;

        // The bytes that Utils.decodeBitmap returns for the logo are written first. If the
        // resource fails to decode, the logo is skipped and only a log line is written.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.logo_login_print);
        if (bmp != null) {
            byte[] command = Utils.decodeBitmap(bmp);
            mService.write(command);
        } else {
            Log.e("Print Photo error", "the file isn't exists");
        }

        // ESC ! n: select print mode for the header
        byte[] cmd = new byte[3];
        // A new byte array starts at zero, so cmd[2] becomes 0x25 after the OR. In cmd1 below, 0
        // AND 0xEF stays 0, so the body mode byte is 0.
        cmd[0] = 0x1b;
        cmd[1] = 0x21;
        cmd[2] |= 0x25;
        mService.write(cmd);

        // Text goes to the printer encoded as GBK.
        mService.sendMessage(header, "GBK");

        // ESC ! n: print mode for the body text
        byte[] cmd1 = new byte[3];
        cmd1[0] = 0x1b;
        cmd1[1] = 0x21;
        cmd1[2] &= 0xEF;
        mService.write(cmd1);

        mService.sendMessage(pembatas, "GBK");

        // Encodes the IMEI as a 380 by 250 QR bitmap. The local bitmapimei hides the field of the
        // same name. Encoding errors, such as empty text, are only logged, and the rest of the
        // receipt still prints.
        String text = imei;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 380, 250);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmapimei = barcodeEncoder.createBitmap(bitMatrix);
            if (bitmapimei != null) {
                byte[] command = Utils.decodeBitmap(bitmapimei);
                mService.write(command);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Body mode is sent again before the body text so the text after the QR image prints in
        // the same mode as the separator.
        mService.write(cmd1);
        mService.sendMessage(msg, "GBK");
    }

    /**
     * Posts one Base64 image with its photo type and the device's Android ID. A success value
     * other than 1, or an unreadable response, opens alertErrorupload, which can resend the same
     * text.
     */
    public void uploadfoto(final String jenis, final String imagenya){

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.pawn-backend.example/service/index.php/api/service/upload_foto/format/json")
                .addBodyParameter("dir_tujuan","transaksi")
                .addBodyParameter("jenis_foto",jenis)
                .addBodyParameter("file",imagenya)
                .addBodyParameter("device",idhp )
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AppLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);

                        try {
                            int success = response.getInt("success");
                            if (success != 1) {
                                alertErrorupload(Proses_Pengajuan.this, "INFORMASI", response.getString("message"), jenis,imagenya);
                            }
                        }catch (Exception e){

                            alertErrorupload(Proses_Pengajuan.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis,imagenya);

                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("AppLog","error code "+error.getErrorCode());
                        // Only an error without a message offers the retry dialog. An error with a
                        // message shows it as a Toast and offers no retry, so the photo has to be
                        // taken again.
                        if (error.getMessage() == null){
                            alertErrorupload(Proses_Pengajuan.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        }else{
                            Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * The file parameter is the Base64 image text, not a path. Memuat Ulang resends it unchanged
     * with the same photo type.
     */
    public void alertErrorupload(Context con, String title, String message,final String jenis,final String file) {
        AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadfoto(jenis,file);
            }
        });

        alertDialog.show();
        Button nutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nutton.setTextColor(Color.BLUE);
    }

    /**
     * The OK button returns RESULT_OK with an empty intent to the screen that started this one and
     * closes this screen. Any non-null status, including false, adds the button.
     */
    public void showAlertDialog_berhasil(final Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if(status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        }

        // Showing Alert Message
        alertDialog.show();
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(Color.BLUE);
    }

}

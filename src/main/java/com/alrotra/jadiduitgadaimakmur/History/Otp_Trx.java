/*
 * Shows a loan summary passed in the launching Intent and lets the agent approve it with an OTP,
 * cancel it, resend the OTP or print a receipt on a Bluetooth printer. Approval posts the OTP
 * together with two compressed camera photos, which onActivityResult stores in Imagehp and
 * Imagehpnasabah after camera(7) and camera(6). Printing runs as a chain: cetak_trx fetches the
 * receipt fields into the print strings and opens DeviceList, onActivityResult connects to the
 * chosen printer, and mHandler calls get_tamplete_print once the connection is reported. Every
 * request reuses the pDialog field for its progress dialog and reports failures through
 * showReload, showAlertDialog or the AlertDialogManager.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Otp_Trx extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult. They must stay distinct from each other and from
     * the camera codes 6 and 7, because onActivityResult picks its branch by code alone. A result
     * for REQUEST_ENABLE_BT matches no branch there and is dropped.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    static final String TAG = "PrintDemoActivity";
    Bundle args;
    ImageView menu, img_morebayar, img_morediterima, img_morenorek, foto_kontrak, foto_picking;
    TextView nama_customer, jangka_waktu, jatuh_tempo, jumlah_diterima, jumlah_pembayaran, kirim_ulang, no_rek, atas_nama, nama_bank, pinjman_disetujui, txt_kustodian, txt_bunga, txt_admin;
    CardView batal, proses, cetak;
    EditText kode_otp;
    String id_transaksi, txt_nominal, txt_jangka, txt_jatuh;
    String txt_nama_cus;
    String id_user_nasabah;
    String no_hp_nasabah;
    String id, no_hp, nama, id_agen_session, username;
    SharedPreferences sharedpreferences;
    Boolean session = false;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    /**
     * The Login instance is used only for showDialog and hideDialog around each request. The
     * Detail_Pengajuan instance is used only for currency_pake, on the screen and on the receipt.
     */
    Login dialog = new Login();
    Home logo = new Home();
    /**
     * The approve click calls kirim only while this flag is false.
     */
    Boolean kirim_array = false;
    Detail_Pengajuan currency = new Detail_Pengajuan();
    AlertDialogManager alert = new AlertDialogManager();
    private String url = "https://api.backend.example/service/index.php/api/service/proses_setuju/format/json";
    /**
     * Endpoint used by kirimUlang. The other requests pass their endpoint as a literal.
     */
    private String url_minta = "https://api.backend.example/service/index.php/api/service/kirim_ulang/format/json";
    /**
     * Shared by every request. Each request method replaces it with a new non-cancelable
     * ProgressDialog, and its callbacks hide whatever dialog the field holds when they run.
     */
    ProgressDialog pDialog;
    /**
     * Filled in onCreate from the last known GPS fix. Both stay 0.0 when location permission is
     * missing or no fix is cached.
     */
    double longitude;
    double latitude;
    ConnectivityManager conMgr;
    ArrayList<Cek_List_History> object;
    /**
     * Expand state of the three collapsible sections. Each click flips its flag and shows or hides
     * its section.
     */
    Boolean click_biaya_diterima = false, click_biaya_pembayaran = false, click_tujuan = false;
    LinearLayout l_biaya_diterima, l_biaya_bayar, l_tujuan, l_jml_bayar, l_jml_diterima, l_no_rek;
    String txt_jml_bayar, txt_jml_diterima, txt_biaya_admin, txt_biaya_kustodian, txt_bunga_pinjaman, txt_no_rek, txt_atas_nama, txt_nama_bank;
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * Compressed contract photo (Imagehp) and packing photo (Imagehpnasabah), set in
     * onActivityResult. An empty string means the photo has not been taken, which the approve
     * click tests with trim().isEmpty().
     */
    String Imagehp = "";
    String Imagehpnasabah = "";
    Bitmap bitmap, bitmapnasabah;
    /**
     * Output Uri handed to the camera by camera(). It is kept in the instance state so that
     * onActivityResult can still read the picture after the activity is recreated while the camera
     * is in front.
     */
    Uri file;
    /**
     * Supplies the upright bitmap (fotoTegak) and the compressed string (kompress) for each photo.
     */
    AddTimeStemp stmp = new AddTimeStemp();

    // deklarasi variabel print
    String no_kontrak;
    String no_nasabah;
    String no_hp_nasabah_print;
    String email_nasabah;
    String merk_jaminan;
    String type_jaminan;
    String spesifikasi_jaminan;
    String kelengkapan_jaminan;
    String kondisi_jaminan;
    String nilai_pinjaman;
    String nilai_pengembalian;
    String tanggal_pengembalian;
    String nama_bank_print;
    String dana_diterima_print;
    String no_rek_print;
    String no_va;
    String nama_nasabah_print;
    String nama_rek_print;
    String imei, Imageimei = "";
    Bitmap bitmapimei;
    /**
     * Created anew on each successful cetak_trx, with mHandler as its callback. onActivityResult's
     * printer branch and get_tamplete_print both rely on cetak_trx having set it first.
     */
    BluetoothService mService = null;
    BluetoothDevice con_dev = null;

    /**
     * Pieces of the receipt text. get_tamplete_print resets header, pembatas and msg before each
     * print and joins these divider and line-break strings into them.
     */
    String msg = "";
    String DIVIDER = "--------------------------------";
    String DIVIDER_DOUBLE = "================================";
    String BREAK = "\n";
    String SPACE5 = "     ";
    String SPACE4 = "   ";
    String header = "";
    String pembatas = "";

    // status koneksi printer bluetooth; cetak setelah terhubung
    private final Handler mHandler = new Handler() {
        // Runs on the main thread, because the Handler is built there, and receives state reports
        // from BluetoothService. Only STATE_CONNECTED leads on to printing, by calling
        // get_tamplete_print with the fields that cetak_trx filled.
        @Override
        public void handleMessage(Message msg) {
            // A lost connection or a failed connect only shows a toast. They reset nothing, so the
            // print data fetched earlier stays in the fields.
            switch (msg.what) {
                case BluetoothService.MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        // Every STATE_CONNECTED report prints a full receipt, so a new connection
                        // to the printer prints the receipt again.
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(Otp_Trx.this, "Connect successful", Toast.LENGTH_SHORT).show();
                            get_tamplete_print();
                            Log.d(TAG, "Connect successful");
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(Otp_Trx.this, "Bluetooth is connecting", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "Bluetooth is connecting");
                            break;
                        case BluetoothService.STATE_NONE:
                        case BluetoothService.STATE_LISTEN:
                            Log.d(TAG, "Bluetooth state listen or none");
                            break;
                    }
                    break;
                case BluetoothService.MESSAGE_CONNECTION_LOST:
                    Toast.makeText(Otp_Trx.this, "Device connection was lost", Toast.LENGTH_SHORT).show();
                    break;
                case BluetoothService.MESSAGE_UNABLE_CONNECT:
                    Toast.makeText(Otp_Trx.this, "Unable to connect device", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_trx);
        // Restores the camera output Uri saved by onSaveInstanceState, so a photo result that
        // arrives after recreation still finds its file.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }

        // Used before every network action. Each check tests getActiveNetworkInfo for null first,
        // because it returns null when no network is active.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        menu = (ImageView) findViewById(R.id.menu);
        nama_customer = (TextView) findViewById(R.id.txt_nama);
        jangka_waktu = (TextView) findViewById(R.id.txt_jangka_waktu);
        jatuh_tempo = (TextView) findViewById(R.id.txt_jatuh_tempo);
        pinjman_disetujui = (TextView) findViewById(R.id.txt_pinjaman_disetujui);
        jumlah_pembayaran = (TextView) findViewById(R.id.txt_jml_bayar);
        kode_otp = (EditText) findViewById(R.id.otp);
        kirim_ulang = (TextView) findViewById(R.id.kirim_ulang);
        jumlah_diterima = (TextView) findViewById(R.id.txt_jml_diterima);
        img_morebayar = (ImageView) findViewById(R.id.img_morebayar);
        img_morediterima = (ImageView) findViewById(R.id.img_morediterima);
        img_morenorek = (ImageView) findViewById(R.id.img_morenorek);
        foto_kontrak = (ImageView) findViewById(R.id.ambil_foto_kontraknasaabah);
        foto_picking = (ImageView) findViewById(R.id.ambil_foto_barangnasaabah);
        txt_admin = (TextView) findViewById(R.id.txt_admin);
        txt_kustodian = (TextView) findViewById(R.id.txt_kustodian);
        txt_bunga = (TextView) findViewById(R.id.txt_bunga);
        no_rek = (TextView) findViewById(R.id.txt_no_rek);
        atas_nama = (TextView) findViewById(R.id.txt_atas_nama);
        nama_bank = (TextView) findViewById(R.id.txt_bank);
        l_biaya_bayar = (LinearLayout) findViewById(R.id.l_biaya_pembayaran);
        l_biaya_diterima = (LinearLayout) findViewById(R.id.l_biaya_diterima);
        l_jml_bayar = (LinearLayout) findViewById(R.id.l_jml_bayar);
        l_jml_diterima = (LinearLayout) findViewById(R.id.l_jml_diterima);
        l_tujuan = (LinearLayout) findViewById(R.id.l_tujuan);
        l_no_rek = (LinearLayout) findViewById(R.id.l_no_rek_tujuan);
        batal = (CardView) findViewById(R.id.batal);
        proses = (CardView) findViewById(R.id.proses);
        cetak = (CardView) findViewById(R.id.cetak);


        // mendapatkan data detail pengajuan
        id_transaksi = getIntent().getStringExtra("id_transaksi");
        txt_nama_cus = getIntent().getStringExtra("nama");
        txt_nominal = getIntent().getStringExtra("jumlah_pinjaman");
        txt_jangka = getIntent().getStringExtra("jangka_waktu");
        txt_jatuh = getIntent().getStringExtra("jatuh_tempo");
        no_hp_nasabah = getIntent().getStringExtra("no_hp_nasabah");
        id_user_nasabah = getIntent().getStringExtra("id_user_nasabah");

        // mendapatkan data nilai perhitungan
        txt_jml_bayar = getIntent().getStringExtra("jumlah_bayar");
        txt_jml_diterima = getIntent().getStringExtra("jumlah_diterima");
        txt_biaya_admin = getIntent().getStringExtra("biaya_admin");
        txt_biaya_kustodian = getIntent().getStringExtra("biaya_kustodian");
        txt_bunga_pinjaman = getIntent().getStringExtra("bunga_pinjaman");

        // mendapatkan data rekening bank
        txt_no_rek = getIntent().getStringExtra("no_rek");
        txt_atas_nama = getIntent().getStringExtra("atas_nama");
        txt_nama_bank = getIntent().getStringExtra("nama_bank");

        Home.cek_status_semua(Otp_Trx.this);


        // Every value here is a String extra, and a missing extra gives null. setText shows null
        // as empty text.
        nama_customer.setText(txt_nama_cus);
        jangka_waktu.setText(txt_jangka);
        jatuh_tempo.setText(txt_jatuh);
        jumlah_pembayaran.setText(txt_jml_bayar);
        jumlah_diterima.setText(txt_jml_diterima);
        // Only the approved amount goes through currency_pake. The other amounts are shown exactly
        // as they were passed in.
        pinjman_disetujui.setText(currency.currency_pake(txt_nominal));
        txt_bunga.setText(txt_bunga_pinjaman);
        txt_kustodian.setText(txt_biaya_kustodian);
        txt_admin.setText(txt_biaya_admin);
        no_rek.setText(txt_no_rek);
        atas_nama.setText(txt_atas_nama);
        nama_bank.setText(txt_nama_bank);

        // Session values of the signed-in agent. id and id_agen_session are sent as id_user and
        // id_agen in cetak_trx and batal_trx, and id is sent as id_user in kirim. Missing keys
        // give null.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);

//--------------------------------------ONCLICK BUTTON---------------------------------------------
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the menu reopens the history detail for this transaction and
                // finishes this screen, so the photos taken and the OTP typed here are dropped.
                Intent intet = new Intent(getApplication(), Detail_History_Transaksi.class);
                intet.putExtra("id", id_transaksi);
                startActivity(intet);
                finish();
            }
        });

        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, showReload with code 3 offers a reload that calls batal_trx
                // directly, without the confirmation dialog.
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                    alertpilihanbatal(Otp_Trx.this, false);

                } else {
                    showReload(Otp_Trx.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 3);

                }
            }
        });

        l_jml_diterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between shown and hidden. The first click shows the breakdown and swaps
                // the arrow to expand_less, and the next click hides it and swaps the arrow back.
                if (!click_biaya_diterima) {
                    click_biaya_diterima = true;
                    l_biaya_diterima.setVisibility(View.VISIBLE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_morediterima);
                } else {
                    click_biaya_diterima = false;
                    l_biaya_diterima.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_morediterima);
                }
            }
        });

        l_jml_bayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the payment breakdown, driven by its own flag
                // click_biaya_pembayaran.
                if (!click_biaya_pembayaran) {
                    click_biaya_pembayaran = true;
                    l_biaya_bayar.setVisibility(View.VISIBLE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_morebayar);
                } else {
                    click_biaya_pembayaran = false;
                    l_biaya_bayar.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_morebayar);
                }
            }
        });

        l_no_rek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the destination account section, driven by its own flag
                // click_tujuan.
                if (!click_tujuan) {
                    click_tujuan = true;
                    l_tujuan.setVisibility(View.VISIBLE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_morebayar);
                } else {
                    click_tujuan = false;
                    l_tujuan.setVisibility(View.GONE);
                    Glide.with(getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_morebayar);
                }
            }
        });

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission, the location read is skipped. The approve, resend and
        // print listeners below are still attached, and the resend timer still starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reads only the GPS provider's cached fix and requests no updates, so a null result
            // leaves both coordinates at 0.0.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }

        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: contract photo, packing photo, OTP, then
                // network. For example, with no photos taken and an empty OTP, the agent sees only
                // the contract-photo warning, and each retry shows the next missing item.
                String no = kode_otp.getText().toString();

                if (!Imagehp.trim().isEmpty()) {
                    if (!Imagehpnasabah.trim().isEmpty()) {
                        if (!no.trim().isEmpty()) {
                            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                                if (!kirim_array) {
                                    kirim();
                                }
                            } else {
                                alert.showAlertDialog(Otp_Trx.this, "PERINGATAN",
                                        "Jaringan Anda Sedang Bermasalah", false);
                            }
                        } else {
                            alert.showAlertDialog(Otp_Trx.this, "PERINGATAN",
                                    "Kode OTP tidak boleh kosong!", false);
                            kode_otp.requestFocus();
                        }
                    } else {
                        alert.showAlertDialog(Otp_Trx.this, "PERINGATAN",
                                "Anda belum mengambil foto packing barang Nasbaah", false);
                    }
                } else {
                    alert.showAlertDialog(Otp_Trx.this, "PERINGATAN",
                            "Anda belum mengambil foto tanda tangan kontrak Nasbaah", false);
                }
            }
        });

        // Hides the resend link for 20 seconds. Each one-second tick keeps it GONE, and onFinish
        // makes it visible.
        new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
                kirim_ulang.setVisibility(View.GONE);
            }

            public void onFinish() {
                kirim_ulang.setVisibility(View.VISIBLE);
            }
        }.start();

        kirim_ulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // Sends the customer's user id and phone number from the Intent, not the
                    // agent's session values. It then starts a fresh 20-second hide, so the link
                    // cannot be pressed again until that timer finishes.
                    kirimUlang(id_user_nasabah, no_hp_nasabah);

                    new CountDownTimer(20000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            kirim_ulang.setVisibility(View.GONE);
                        }

                        public void onFinish() {
                            kirim_ulang.setVisibility(View.VISIBLE);
                        }
                    }.start();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The contract photo (request 7) and the packing photo (request 6) fill the strings that
        // the approve checks read and kirim sends.
        foto_kontrak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both photo buttons share the one file field, so the result that gets handled
                // always belongs to the most recently started capture.
                camera(7);
            }
        });

        foto_picking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera(6);
            }
        });

        cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                    // When offline, showReload receives code 2, which it maps to no action, so its
                    // button only closes the dialog.
                    cetak_trx();
                } else {
                    showReload(Otp_Trx.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 2);

                }

            }
        });
    }

    /**
     * Fetches receipt data for this transaction and starts printer setup. When success is 1, it
     * copies nineteen response fields into the print strings, builds a new BluetoothService, asks
     * for Bluetooth to be enabled if needed and opens DeviceList. The chain continues in
     * onActivityResult.
     */
    public void cetak_trx() {

        // setCancelable(false) stops the agent from dismissing the wait. Only the response or
        // error callback hides it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.backend.example/service/index.php/api/service/get_data_print/format/json")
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

                            // getInt throws JSONException when success is missing or not numeric.
                            // The catch below only logs it, so no dialog appears and printing does
                            // not start.
                            Integer success = response.getInt("success");

                            if (success == 1) {

                                // getString throws when any key is missing, so a single absent
                                // field stops the whole print setup through the catch. A JSON null
                                // comes back as the text "null" and is printed as such.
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
                                dana_diterima_print = response.getString("dana_diterima");

                                // A new service is built for each fetch, with mHandler as its
                                // listener, so the connection reports for this print reach the
                                // handler.
                                mService = new BluetoothService(Otp_Trx.this, mHandler);
                                // Each failed check launches its own enable request.
                                // onActivityResult does not act on either result.
                                if (!mService.isBTopen()) {
                                    Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                }

                                if (!mService.isAvailable()) {
                                    Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                    Toast.makeText(Otp_Trx.this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Otp_Trx.this, "Bluetooth is available", Toast.LENGTH_LONG).show();

                                }

                                // DeviceList opens in every success case, without waiting for an
                                // enable request to finish. The address picked there comes back
                                // under REQUEST_CONNECT_DEVICE.
                                Intent intent = new Intent(Otp_Trx.this, DeviceList.class);
                                startActivityForResult(intent, REQUEST_CONNECT_DEVICE);

                            } else {
                                // A refusal from the server offers a reload with code 1, which
                                // calls cetak_trx again.
                                showReload(Otp_Trx.this, "PERINGATAN",
                                        response.getString("message"), false, 1);
                            }

                        } catch (JSONException e) {
                            Log.e("Dev", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Dev", "error code " + error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        // HTTP 500 and 404 each get their own message, and any other error code is
                        // reported as an unstable network. All three offer reload code 1.
                        if (error.getErrorCode() == 500) {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Terjadi Kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Halmaan tidak dapat di Akses", false, 1);
                        } else {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Jaringan Anda sedang tidak stabil", false, 1);
                        }
                    }
                });

    }

    /**
     * Any non-null status, including the false that every caller passes, adds an OK button that
     * opens History_Transaksi and finishes this screen. kirim uses this dialog for its success and
     * for its HTTP errors, so after either one the agent is sent back to the history list.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null) {
            // Setting OK Button
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Otp_Trx.this, History_Transaksi.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        alertDialog.show();
        // getButton returns the button only after show(), because the dialog builds its buttons
        // while it is being shown.
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Posts the cancel request for id_transaksi with the agent's id and id_agen. On success it
     * shows the server message and opens History_Transaksi. A refusal or an error offers reload
     * code 3, which calls batal_trx again without asking for confirmation.
     */
    public void batal_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.backend.example/service/index.php/api/service/batal_trx/format/json")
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

                                alert.showAlertDialog(Otp_Trx.this, "INFORMASI",
                                        response.getString("message"), false);

                                Intent intent = new Intent(Otp_Trx.this, History_Transaksi.class);
                                startActivity(intent);
                                finish();

                            } else {
                                showReload(Otp_Trx.this, "PERINGATAN",
                                        response.getString("message"), false, 3);
                            }

                        } catch (JSONException e) {
                            Log.e("Dev", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Dev", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Terjadi Kesalahan pada saat kirim data", false, 3);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Halmaan tidak dapat di Akses", false, 3);
                        } else {
                            showReload(Otp_Trx.this, "PERINGATAN",
                                    "Jaringan Anda sedang tidak stabil", false, 3);
                        }
                    }
                });

    }

    // fungsi minta kode otp
    private void kirimUlang(String id, String tlp) {
        // Inside this method, id is the parameter holding the customer's user id, which hides the
        // session field of the same name.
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
                            Integer success = response.getInt("success");

                            // A success message from the server appears as a toast. A refusal
                            // shows the message in a dialog and leaves the timer as it is.
                            if (success == 1) {

                                Toast.makeText(getApplication(), response.getString("message"),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                alert.showAlertDialog(Otp_Trx.this, "INFORMASI",
                                        response.getString("message"), false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Dev", "error code " + error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Otp_Trx.this, "INFORMASI",
                                    "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Otp_Trx.this, "INFORMASI",
                                    "Halmaan tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(Otp_Trx.this, "INFORMASI",
                                    "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false);
                        }
                        // After any HTTP error, the link is shown at once. If a 20-second timer is
                        // still ticking, its next tick hides the link again within a second, so
                        // the link stays up only once that timer finishes.
                        kirim_ulang.setVisibility(View.VISIBLE);

                    }
                });
    }

    // alert dialog untuk batal transaksi
    public void alertpilihanbatal(Context context, Boolean status) {
        // Asks before cancelling: Ya calls batal_trx, and Tidak only closes the dialog. The Tidak
        // button is added only for a non-null status, and the single caller passes false.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage("Apakah Anda yakin akan membatalkan transaksi?");
        if (status != null) {
            alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                batal_trx();
            }
        });
        alertDialog.show();
        // Both buttons are styled after show(), once they exist.
        alertDialog.getButton(Dialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Points the capture at a new timestamped file and uses request as the result code, so
     * onActivityResult can tell which photo arrived: 7 for the contract, 6 for packing.
     */
    public void camera(int request) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Uri is stored in file before the camera starts, and onActivityResult reads the
        // picture back from this path.
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(intent, request);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 7 || requestCode == 6) {
            Bitmap foto = stmp.fotoTegak(file.getPath());
            // A picture that cannot be read leaves the earlier photo string and its icon
            // unchanged, so the approve check still reflects the last good photo.
            if (foto == null) {
                return;
            }
            if (requestCode == 7) {
                // kirim uploads this compressed string. The check icon only tells the agent that
                // the photo was taken.
                Imagehp = stmp.kompress(this, foto);
                foto_kontrak.setImageResource(R.drawable.icons_ok);
            } else {
                Imagehpnasabah = stmp.kompress(this, foto);
                foto_picking.setImageResource(R.drawable.icons_ok);
            }
        } else if (requestCode == REQUEST_CONNECT_DEVICE) {
            // The printer chosen in DeviceList is connected; mHandler prints once it reports the
            // connection.
            con_dev = mService.getDevByMac(data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS));
            mService.connect(con_dev);
        }
    }

    /**
     * Posts the approval with the OTP and both photo strings. The OTP is read from the field again
     * here without trimming, so leading or trailing spaces that the empty check ignored are still
     * sent.
     */
    public void kirim() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://api.backend.example/service/index.php/api/service/proses_setuju/format/json")
                .addBodyParameter("id_user_nasabah", id_user_nasabah)
                .addBodyParameter("kode_otp", kode_otp.getText().toString())
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id_user", id)
                .addBodyParameter("foto_kontrak", Imagehp)
                .addBodyParameter("foto_barang", Imagehpnasabah)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());

                        dialog.hideDialog(pDialog);
                        try {
                            // When success is 1, showAlertDialog is used, whose OK button leads
                            // back to History_Transaksi. Any other value uses the
                            // AlertDialogManager dialog, and this method does not finish the
                            // screen, so the agent can enter the OTP again.
                            int success = response.getInt("success");
                            Log.e("Dev", "Success: " + success);
                            if (success == 1) {

                                showAlertDialog(Otp_Trx.this, "INFORMASI", response.getString("message").toString(), false);

                            } else {

                                alert.showAlertDialog(Otp_Trx.this, "INFORMASI", response.getString("message").toString(), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Dev", "error code " + error.getErrorCode());
                        dialog.hideDialog(pDialog);
                        // Errors also go through showAlertDialog, so the agent is returned to the
                        // history list after an HTTP error as well.
                        if (error.getErrorCode() == 500) {
                            showAlertDialog(Otp_Trx.this, "PERINGATAN",
                                    "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            showAlertDialog(Otp_Trx.this, "PERINGATAN", "Halmaan tidak dapat di Akses", false);
                        } else {
                            showAlertDialog(Otp_Trx.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    /**
     * Shows a warning whose button reruns the action chosen by reload: 1 reruns cetak_trx, 3
     * reruns batal_trx, and any other value gives a button that only closes the dialog. The button
     * is added for any non-null status.
     */
    public void showReload(Context context, String title, String message, Boolean status, int reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (reload == 1) {
                        cetak_trx();
                    } else if (reload == 3) {
                        batal_trx();
                    }
                }
            });
        }
        // A touch outside the dialog cannot close it. The back key still can, because cancelable
        // stays at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    // print
    public void get_tamplete_print() {

        // Builds the receipt text and writes it to the connected printer. mHandler calls it on
        // STATE_CONNECTED. The write order is: logo bitmap, cmd, header, cmd1, double divider, QR
        // code of imei, cmd1 again, then the body text.
        Log.e("Dev", "masuk sini ");

        // The receipt date is the moment of printing, not a date from the server, in
        // day/month/year hour:minute form.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = sdf.format(now);
        sdf2.format(now);

        // These are reset first so that printing again does not append a second receipt to the
        // first.
        header = "";
        pembatas = "";
        msg = "";

        // header
        header = header + "CONTOH FINANCE" + BREAK + BREAK;
        header = header + "Jl. Contoh Raya No. 1, " + BREAK;
        header = header + "Kecamatan Contoh," + BREAK;
        header = header + "Kota Contoh, Provinsi Contoh" + BREAK;

        pembatas = pembatas + DIVIDER_DOUBLE;

        msg = msg + DIVIDER_DOUBLE + BREAK;
        msg = msg + "No Kontrak : " + no_kontrak + BREAK;
        msg = msg + "Tanggal : " + dateString + BREAK;
        msg = msg + DIVIDER_DOUBLE + BREAK;
        msg = msg + "Nama Pelanggan  : " + nama_nasabah_print + BREAK;
        msg = msg + "ID Pelanggan    : " + no_nasabah + BREAK;
        msg = msg + "No Hp           : " + no_hp_nasabah_print + BREAK;
        msg = msg + "Email           : " + email_nasabah + BREAK;
        msg = msg + DIVIDER_DOUBLE + BREAK;
        msg = msg + "Barang Jaminan" + BREAK;
        msg = msg + DIVIDER + BREAK;
        msg = msg + "Password HP : " + BREAK;
        msg = msg + "Merk        : " + merk_jaminan + BREAK;
        msg = msg + "Type        : " + type_jaminan + BREAK;
        msg = msg + "Spesifikasi : " + spesifikasi_jaminan + BREAK;
        msg = msg + "Kelengkapan : " + kelengkapan_jaminan + BREAK;
        msg = msg + "Kondisi     : " + kondisi_jaminan + BREAK;
        msg = msg + DIVIDER_DOUBLE + BREAK;
        msg = msg + "Info Pinjaman" + BREAK;
        msg = msg + DIVIDER + BREAK;
        msg = msg + "Bank Tujuan : " + nama_bank_print + BREAK;
        msg = msg + "No Rekening : " + no_rek_print + BREAK;
        msg = msg + "Atas Nama : " + nama_rek_print + BREAK;
        msg = msg + "Dana Diterima : " + dana_diterima_print + BREAK;
        msg = msg + DIVIDER + BREAK;
        msg = msg + "No VA : " + no_va + BREAK;
        // Only the two loan amounts go through currency_pake. dana_diterima_print is printed
        // exactly as the server sent it.
        msg = msg + "Jml Pinjaman : " + currency.currency_pake(nilai_pinjaman) + BREAK;
        msg = msg + "Jml Pengembalian : " + currency.currency_pake(nilai_pengembalian) + BREAK;
        msg = msg + "Tgl Pengembalian : " + tanggal_pengembalian + BREAK;
        msg = msg + BREAK;
        msg = msg + "Saya telah membaca, mengerti dan menyetujui segala syarat dan ketentuan pinjaman CONTOH FINANCE sesuai dengan yang tercantum di contohfinance. Saya telah menerima uang sebesar nilai pinjaman" + BREAK + BREAK + BREAK + BREAK;
        msg = msg + DIVIDER + BREAK;
        msg = msg + nama_nasabah_print + BREAK;
        msg = msg + BREAK + BREAK;


        // print header logo
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo_login_print);
        // A missing logo resource is only logged, and the rest of the receipt still prints.
        if (bmp != null) {
            byte[] command = Utils.decodeBitmap(bmp);
            mService.write(command);
        } else {
            Log.e("Print Photo error", "the file isn't exists");
        }

        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x21;

        // cmd[2] starts at 0, so |= 0x25 leaves exactly 0x25. The three bytes go out in one write
        // just before the header text.
        cmd[2] |= 0x25;
        mService.write(cmd);

        // The printer service sends the text encoded as GBK.
        mService.sendMessage(header, "GBK");

        byte[] cmd1 = new byte[3];
        cmd1[0] = 0x1b;
        cmd1[1] = 0x21;

        // cmd1[2] is 0, and 0 & 0xef stays 0, so cmd1 sends 0x1b 0x21 0x00. This puts a zero third
        // byte, in place of cmd's 0x25, ahead of the divider and the text after it.
        cmd1[2] &= 0xef;
        mService.write(cmd1);

        mService.sendMessage(pembatas, "GBK");

        //GENERATE QRCODE
        {

            {
                // The QR code holds imei at 380 by 250 pixels, and the local bitmapimei hides the
                // field of the same name. If encoding throws, the stack trace is logged and the QR
                // code is skipped, while the body text still prints.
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

            }

        }

        // cmd1 is sent again after the QR bitmap, so the body text is preceded by the same three
        // bytes as the divider.
        mService.write(cmd1);

        mService.sendMessage(msg, "GBK");
    }
}

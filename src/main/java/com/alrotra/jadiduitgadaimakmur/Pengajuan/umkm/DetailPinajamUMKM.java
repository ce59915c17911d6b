/*
 * Shows the loan terms for a set of pledged items passed in through the intent, lets the user
 * enter a loan amount, and submits the loan with its items to a remote service. onCreate sums the
 * items' appraisals into pinjaman, which is the ceiling for the amount, and wires up the inputs.
 * proses_taksiran asks the server for the fees, interest and due date for the entered amount and
 * fills the labels. Submitting through gadai runs in steps: the amount is calculated first, then
 * get_dana checks funds for it and taps gadai again, then MasukkanPassword opens with request code
 * 64. A RESULT_OK from that screen starts proses_gadai, which saves the transaction and then posts
 * each item through kirim_ceklist.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Adapter.DetailPengjuanUMKMAdapter;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MasukkanPassword;
import com.alrotra.jadiduitgadaimakmur.Model.Trx_Barang_UMKM;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive through AndroidNetworking listeners, which update the views and fields
 * here. pDialog is reassigned by every request method except kirim_ceklist.
 */
public class DetailPinajamUMKM extends AppCompatActivity {

    CardView kembali, gadai;
    EditText rupiah;
    ImageView menu, img_more;
    NavigationView navView;
    SeekBar pengajuan_hari;
    Button hari, atur_slide;
    RelativeLayout sendpinjam;
    ProgressDialog pDialog;
    LinearLayout l_biaya, l_bunga, l_jatuh_tempo, l_pokok, l_uang_kembali;
    CheckBox ketentuan;
    byte[] byteArrayImage, byteArrayImageces, byteArrayImagebox, byteArrayImageearphone, byteArrayImageimei, byteArrayImagebelakang, byteArrayImagehpnasabah;
    Bundle args;
    RecyclerView list;

    private List<Trx_Barang_UMKM> barangArrayList;
    private DetailPengjuanUMKMAdapter BarangAdapter;

    //untuk pengembalian view
    Boolean click_uang_kembali = false;
    /**
     * click_uang_kembali is true while the breakdown rows and these dividers are hidden. Tapping
     * l_uang_kembali flips it.
     */
    View v_biaya, v_bunga, v_jatuh, v_pokok;
    /**
     * These are static, so they outlive the activity. Labels refreshed after a failed calculation
     * show the values from the last successful one in the process. Each holds the server string as
     * returned, and currency_pake parses it with Double.parseDouble, so it must be numeric.
     */
    static String pokok = "0", bunga = "0", kustodian = "0", admin = "0", terima = "0", uang_dikembalikan = "0", model = "", tipe = "", jatuh_tempo = "";
    TextView nama_hp, type_hp, max_pinjaman, biaya_admin, uang_diterima, txt_biaya, txt_jatuh_tempo, txt_bunga, txt_pokok, txt_uang_kembali, txt_jml_pinjaman, info_dana, link_ketentuan;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    SharedPreferences sharedpreferences;
    Boolean session = false;
    String id, id_nasabah, no_nasabah, username, no_hp, nama, gambar, catatan, tujuan_pinjam, no_imei, id_agen_session, id_transaksi, max_taksiran;
    double latitude, longitude;
    String spesifikasi, kondisi, spin_box, spin_charger, s_charger, s_box, s_earphone;
    /**
     * Used only for its showDialog and hideDialog helpers around pDialog.
     */
    Login dialog = new Login();
    Home logo = new Home();
    ConnectivityManager conMgr;
    ScrollView scrol;
    /**
     * alert shows the plain warning dialogs. The showAlertDialog and showReload methods of this
     * class add buttons that navigate or retry.
     */
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * url_taksiran is read only by max_taksiran, url_perhitungan by proses_taksiran and url by
     * proses_gadai. get_dana and kirim_ceklist use their own inline addresses.
     */
    private String url_taksiran = "https://api.example/service/index.php/api/service/get_taksiran/format/json",
            url_perhitungan = "https://api.example/service/index.php/api/transaksi_umkm/perhitungan_taksiran_new/format/json",
            url = "https://api.example/service/index.php/api/transaksi_umkm/simpan_trx/format/json";

    /**
     * kirim_ceklist replies set kirim_array: true after a failed or unreadable reply, false after
     * a success. With several items posted at once, it reflects whichever reply came last.
     */
    Boolean kirim_array = false;
    /**
     * pinjaman is the loan ceiling as a plain digit string. It starts at "0" so that
     * Integer.parseInt in the handlers works even when no item list arrived; in that case any
     * positive amount is over the ceiling.
     */
    String pinjaman = "0", ketentuannya = "0", foto_hp = "", foto_hp_belakang = "", foto_hpnasabah = "", foto_imei = "", foto_ces = "", foto_box = "", foto_earphone = "";
    DrawerLayout drawerLayout;
    TextView id_agen_slide, nama_agen_slide;
    ImageView foto_pp_slide;
    /**
     * object holds every item from the intent, including those whose id_barang is "0".
     * proses_gadai posts all of them, while the list shows only the others.
     */
    ArrayList<Trx_Barang_UMKM> object;
    String idhp = "";
    /**
     * Sum of the items' appraisals, capped at max_taksiran. The amount watcher also caps typed
     * values at this number.
     */
    int jumlah_taksiran;

    /**
     * Holds the success value of the latest get_dana reply. gadai proceeds to the password screen
     * only when it is 1.
     */
    Integer message_get_data = 0;

    // Amount whose funds lookup has just replied, and amount of the last successful calculation.
    String nominal_dana = null, nominal_dihitung = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pinajam_umkm);
        kembali = findViewById(R.id.kembali);
        gadai = findViewById(R.id.gadai_sekarang);
        rupiah = findViewById(R.id.nilai_rupiah);
        pengajuan_hari = findViewById(R.id.sekprogress);
        hari = findViewById(R.id.hari);
        nama_hp = findViewById(R.id.nama_hp);
        type_hp = findViewById(R.id.type_hp);
        max_pinjaman = findViewById(R.id.maks_pinjaman);
        biaya_admin = findViewById(R.id.biaya_admin);
        uang_diterima = findViewById(R.id.uang_terima);
        txt_biaya = findViewById(R.id.txt_biaya_custodyan);
        txt_jatuh_tempo = findViewById(R.id.txt_jatuh_tempo);
        txt_bunga = findViewById(R.id.txt_bunga);
        txt_pokok = findViewById(R.id.txt_pokok);
        txt_uang_kembali = findViewById(R.id.txt_uang_kembali);
        txt_jml_pinjaman = findViewById(R.id.txt_jml_pinjaman);
        img_more = findViewById(R.id.img_more);
        // idhp is sent as the device field by proses_gadai.
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Home.cek_status_semua(this);

        scrol = findViewById(R.id.scrol_detail);

        sendpinjam = findViewById(R.id.sendpinjam);
        l_biaya = findViewById(R.id.l_biaya_cutody);
        l_jatuh_tempo = findViewById(R.id.l_jatuh_tempo);
        l_bunga = findViewById(R.id.l_bunga);
        l_pokok = findViewById(R.id.l_pokok);
        l_uang_kembali = findViewById(R.id.l_uang_kembali);
        v_biaya = findViewById(R.id.v_biaya_custody);
        v_bunga = findViewById(R.id.v_bunga);
        v_jatuh = findViewById(R.id.v_jatuh_tempo);
        v_pokok = findViewById(R.id.v_pokok);
        info_dana = findViewById(R.id.info_dana);

        list = findViewById(R.id.list_barang);

        // id_nasabah and no_nasabah identify the customer in the requests, tujuan goes out with
        // the submission, and max_taksiran caps the summed appraisal.
        id_nasabah = getIntent().getStringExtra("id_nasabah");
        no_nasabah = getIntent().getStringExtra("no_nasabah");
        tujuan_pinjam = getIntent().getStringExtra("tujuan");
        max_taksiran = getIntent().getStringExtra("max_taksiran");
        Log.e("Budi", "max taks : " + max_taksiran + " maks pinjam : " + max_pinjaman.getText().toString());

        // From the session, id goes out as id_user in kirim_ceklist, and id_agen is sent as
        // id_agen by proses_gadai and get_dana.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);

        menu = findViewById(R.id.menu);

        // barangArrayList backs the horizontal list and is filled by the loop below. The adapter
        // is notified after each item is added.
        barangArrayList = new ArrayList<>();
        BarangAdapter = new DetailPengjuanUMKMAdapter(barangArrayList, DetailPinajamUMKM.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(mLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(BarangAdapter);

        // The item list arrives as a Serializable under "ARRAYLIST" inside the "aray" bundle
        // extra. Without that bundle, jumlah_taksiran and pinjaman stay at zero and the ceiling
        // label is not set.
        args = getIntent().getBundleExtra("aray");
        if (args != null) {

            object = (ArrayList<Trx_Barang_UMKM>) args.getSerializable("ARRAYLIST");

            Log.e("Budi", "isi array " + object.size() + "\n array\n isi lain");


            // Every item's taksiran counts toward the total, but only items whose id_barang is not
            // "0" are shown. Each taksiran must parse as an int.
            for (int i = 0; i < object.size(); i++) {
                Trx_Barang_UMKM tes = object.get(i);
                jumlah_taksiran = jumlah_taksiran + Integer.parseInt(tes.getTaksiran());
                if (!tes.getId_barang().equals("0")) {
                    barangArrayList.add(tes);
                    BarangAdapter.notifyDataSetChanged();
                    // The same listener is set again for each shown item. It opens
                    // Pengisian_barang_jaminan for the tapped position with tampil "2" and request
                    // code 0; onActivityResult does not act on that result.
                    BarangAdapter.setOnItemClickListener(new DetailPengjuanUMKMAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getApplication(), Pengisian_barang_jaminan.class);
                            Log.e("Budi", "posisi " + String.valueOf(position));

                            intent.putExtra("posisi", String.valueOf(position));
                            intent.putExtra("id_nasabah", id_nasabah);
                            intent.putExtra("no_nasabah", no_nasabah);
                            intent.putExtra("id_tmp_barang", barangArrayList.get(position).getId_barang());
                            intent.putExtra("barang_ke", barangArrayList.get(position).getId());
                            intent.putExtra("tampil", "2");
                            startActivityForResult(intent, 0);
                        }
                    });
                }
                Log.e("Budi", "id " + tes.getId() + "\n cek box detail " + tes.getId_barang() + " jumlah taksiran" + jumlah_taksiran);
            }

            // Example: items appraised at 500000 and 700000 total 1200000. With max_taksiran
            // "1000000", the total is cut to 1000000, pinjaman becomes "1000000" and the ceiling
            // label shows it through currency_pake.
            if (jumlah_taksiran > Integer.parseInt(max_taksiran)) {
                jumlah_taksiran = Integer.parseInt(max_taksiran);
            }

            Log.e("Budi", "jumlah taksiran " + jumlah_taksiran);
            pinjaman = String.valueOf(jumlah_taksiran);
            max_pinjaman.setText(currency_pake(String.valueOf(jumlah_taksiran)));
        }

        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, access is requested and latitude and longitude
            // keep their default 0.0 for this screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            // Only the last known fix is read, from GPS when fine location is granted and from the
            // network provider otherwise. With no fix, latitude and longitude keep their
            // default 0.0, and those values are what proses_gadai sends.
            Location location = manager.getLastKnownLocation(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }

        // With a connection, get_dana("0") loads the funds text into info_dana. The "0" marks this
        // as the display-only lookup, so its reply does not tap gadai.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            get_dana("0");

        } else {
            Toast.makeText(getApplicationContext(), "Jaringan Internet Anda Bermasalah!", Toast.LENGTH_LONG).show();
        }

        // With the slider disabled, hari keeps the text the layout gives it. proses_taksiran and
        // proses_gadai send that text, minus " Hari", as lama_hari.
        pengajuan_hari.setEnabled(false);
        pengajuan_hari.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // progressValue starts at 2, and onProgressChanged raises anything below 2 to 2, so a
            // release sets hari to "30 Hari".
            int progressValue = 2;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue = progress;
                if (progress < 2) {
                    progressValue = 2;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressValue == 1) {
                    hari.setText("15 Hari");
                } else if (progressValue == 2) {
                    hari.setText("30 Hari");
                }
                if (progressValue == 0) {
                    progressValue = 1;
                }

                // Dots are the thousands separators the amount watcher inserts, so removing them
                // gives the plain number; for example, "1.500.000" becomes "1500000".
                String no = (rupiah.getText().toString().replace(".", ""));
                int max_pinjamannn = Integer.parseInt(pinjaman);

                // An empty field or "0" is rejected. A nonzero amount up to pinjaman is
                // recalculated, while a larger one is reset to the ceiling and recalculated at
                // that value.
                if (!(no.trim().isEmpty() || no.equals("0"))) {
                    int coba = Integer.parseInt(no);

                    if (coba <= max_pinjamannn) {

                        // The connection is checked before the request, so a missing network shows
                        // a warning instead of starting a request that would fail.
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            proses_taksiran();
                        } else {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                        }

                    } else {
                        alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                        // setText runs the amount watcher synchronously, which reformats the value
                        // and caps it at jumlah_taksiran before proses_taksiran reads the field.
                        rupiah.setText(currency_tanpa(pinjaman));
                        proses_taksiran();
                    }

                } else {
                    alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }

            }
        });

        // On the keyboard's Done action, the keyboard is hidden and the amount goes through the
        // same checks as on the slider. Returning true marks the action handled, and other actions
        // return false for default handling.
        rupiah.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = (rupiah.getText().toString().replace(".", ""));
                    int max_pinjamannn = Integer.parseInt(pinjaman);

                    if (!(no.trim().isEmpty() || no.equals("0"))) {
                        try {
                            int coba = Integer.parseInt(no);

                            if (coba <= max_pinjamannn) {
                                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                        && conMgr.getActiveNetworkInfo().isConnected()) {
                                    proses_taksiran();
                                } else {
                                    alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                                }
                            } else {
                                alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                                rupiah.setText(currency_tanpa(pinjaman));
                                proses_taksiran();
                            }
                        } catch (Exception e) {
                            // A parse failure here is only logged, so no dialog appears and no
                            // calculation starts.
                            Log.e("Budi", e.getMessage());
                        }

                    } else {
                        alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                    }
                    return true;
                }
                return false;
            }
        });

        // The send row only checks and recalculates; it never submits the loan.
        sendpinjam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String no = (rupiah.getText().toString().replace(".", ""));
                int max_pinjamannn = Integer.parseInt(pinjaman);

                if (!(no.trim().isEmpty() || no.equals("0"))) {
                    try {

                        int coba = Integer.parseInt(no);

                        if (coba <= max_pinjamannn) {
                            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                proses_taksiran();
                            } else {
                                alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                            }
                        } else {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                            rupiah.setText(currency_tanpa(pinjaman));
                            proses_taksiran();
                        }

                    } catch (Exception e) {
                        Log.e("Budi", e.getMessage());
                    }

                } else {
                    alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }

            }
        });

        // Both the back card and the menu icon ask for confirmation before leaving, as the system
        // back key does.
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertconfirm(DetailPinajamUMKM.this, false);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertconfirm(DetailPinajamUMKM.this, false);
            }
        });

        gadai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String no = (rupiah.getText().toString().replace(".", ""));
                int max_pinjamannn = Integer.parseInt(pinjaman);

                Log.e("Budi", max_pinjamannn + " max nominal " + no);

                // Worked sequence for "1.500.000" with nothing calculated yet. The first tap runs
                // proses_taksiran and stops; after it succeeds, nominal_dihitung is "1500000". The
                // next tap calls get_dana("1500000") and stops. Its reply sets nominal_dana and
                // taps again, which passes both checks, clears nominal_dana and opens the password
                // screen if message_get_data is 1.
                if (!(no.trim().isEmpty() || no.equals("0"))) {

                    int coba = Integer.parseInt(no);

                    // An amount not yet calculated is calculated first, so the figures shown are
                    // the ones sent.
                    if (!no.equals(nominal_dihitung)) {
                        proses_taksiran();
                        return;
                    }

                    // get_dana replies asynchronously. Its reply for this amount taps gadai again,
                    // and message_get_data then holds the success flag for this amount; only a
                    // value of 1 lets the flow continue.
                    if (!no.equals(nominal_dana)) {
                        get_dana(no);
                        return;
                    }
                    // Clearing nominal_dana means the next submission asks for funds again instead
                    // of reusing this reply.
                    nominal_dana = null;

                    if (message_get_data == 1) {
                        if (coba <= max_pinjamannn) {
                            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                Intent intent = new Intent(DetailPinajamUMKM.this, MasukkanPassword.class);
                                // Request code 64 ties the password screen's result to
                                // proses_gadai in onActivityResult.
                                startActivityForResult(intent, 64);
                            } else {
                                alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                            }
                        } else {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                            rupiah.setText(currency_tanpa(pinjaman));
                            proses_taksiran();
                        }
                    } else {
                        // Reached when the funds lookup for this amount did not report success.
                        alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Dana Pinjaman", false);

                    }

                } else {
                    alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Kolom Pinjaman Harap Diisi", false);
                    rupiah.requestFocus();
                }
            }
        });

        // Keeps the amount field in Indonesian digit grouping without the currency symbol, and
        // caps the value at jumlah_taksiran as it is typed.
        rupiah.addTextChangedListener(new TextWatcher() {
            private String current = "";
            Locale localeID = new Locale("in", "ID");

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.e("Budi", "ini s nya  " + s.toString());
                // current is the text this watcher last wrote, so text it has already formatted is
                // not formatted again.
                if (!s.toString().equals(current)) {
                    // The listener is removed while the text is rewritten; otherwise setText would
                    // call this method again for its own change.
                    rupiah.removeTextChangedListener(this);
                    // This strips the letters R and p, commas and dots, leaving only digits. For
                    // example, "1.500.000" becomes "1500000". Anything Integer.parseInt below cannot
                    // read, such as a value above Integer.MAX_VALUE, is capped at jumlah_taksiran.
                    String cleanString = s.toString().replaceAll("[Rp,.]", "");
                    cleanString = cleanString.toString().replace(",00", "");

                    int newFormat=0;

                    Log.e("Budi", "rupiah " + cleanString + "  \n start " + start);
                    if (!cleanString.equals("")) {
                        try {
                            newFormat = Integer.parseInt(cleanString);
                        } catch (NumberFormatException e) {
                            newFormat = jumlah_taksiran;
                        }

                        // capped at the total appraisal of the listed items
                        if (newFormat > jumlah_taksiran) {
                            newFormat = jumlah_taksiran;
                            // Clearing while the listener is removed only empties the field, and
                            // setText below then writes the capped value. Example: with
                            // jumlah_taksiran at 1000000, typing 12000000 leaves "1.000.000".
                            rupiah.getText().clear();
                        }

                        cleanString = String.valueOf(newFormat);

                    }
                    // An empty field formats as 0, so deleting every digit leaves "0" in the
                    // field.
                    double parsed;

                    if (!cleanString.equals("")) {
                        parsed = Double
                                .parseDouble(cleanString);
                    } else {
                        parsed = 0.00;
                    }

                    // The in_ID currency format groups with dots, adds a ",00" decimal part and
                    // the Rp symbol. Both the decimal part and the symbol are removed, so 1500000
                    // ends up as "1.500.000".
                    String formatted = NumberFormat.getCurrencyInstance(
                            localeID).format(parsed);
                    formatted = formatted.toString().replace(",00", "");


                    String cek = formatted.toString().replace("Rp", "");
                    Log.e("Budi", "cekin " + formatted + "\n ce " + cek);
                    current = cek;
                    rupiah.setText(cek);
                    // Keeps the cursor at the end, since the rewritten text can differ in length
                    // from what was typed.
                    rupiah.setSelection(cek.length());

                    rupiah.addTextChangedListener(this);
                }

            }
        });

        // Tapping the repayment row hides or shows the custody, interest, due date and principal
        // rows with their dividers, and swaps the arrow icon to match.
        l_uang_kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!click_uang_kembali) {

                    click_uang_kembali = true;

                    l_biaya.setVisibility(View.GONE);
                    l_bunga.setVisibility(View.GONE);
                    l_jatuh_tempo.setVisibility(View.GONE);
                    l_pokok.setVisibility(View.GONE);

                    v_biaya.setVisibility(View.GONE);
                    v_bunga.setVisibility(View.GONE);
                    v_jatuh.setVisibility(View.GONE);
                    v_pokok.setVisibility(View.GONE);

                    Glide.with(DetailPinajamUMKM.this.getApplication())
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(img_more);

                } else {

                    click_uang_kembali = false;

                    l_biaya.setVisibility(View.VISIBLE);
                    l_bunga.setVisibility(View.VISIBLE);
                    l_jatuh_tempo.setVisibility(View.VISIBLE);
                    l_pokok.setVisibility(View.VISIBLE);

                    v_biaya.setVisibility(View.VISIBLE);
                    v_bunga.setVisibility(View.VISIBLE);
                    v_jatuh.setVisibility(View.VISIBLE);
                    v_pokok.setVisibility(View.VISIBLE);

                    Glide.with(DetailPinajamUMKM.this.getApplication())
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(img_more);

                }

            }
        });


    }

    /**
     * Back goes through the same leave confirmation as the back card.
     */
    @Override
    public void onBackPressed() {
        alertconfirm(DetailPinajamUMKM.this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 64, the password screen, is handled here, and proses_gadai runs only when
        // that screen returns RESULT_OK.
        if (requestCode == 64) {
            if (resultCode == RESULT_OK) {
                proses_gadai();
            }
        }
    }

    /**
     * Fetches the appraisal for id_jaminan. On success it replaces model, tipe and pinjaman. The
     * name, type and ceiling labels are set from those fields either way, so a failure shows the
     * previous values again.
     */
    public void max_taksiran() {
        pDialog = new ProgressDialog(DetailPinajamUMKM.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url_taksiran)
                .addBodyParameter("id_jaminan", id_jaminan)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            Integer success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);

                            if (success == 1) {
                                String id_taksiran = response.getString("id");
                                Log.e("Budi", id_taksiran);
                                model = response.getString("model_barang");
                                tipe = response.getString("tipe_barang");
                                // pinjaman becomes the server's appraisal, which the handlers then
                                // use as the ceiling in place of the item total.
                                pinjaman = response.getString("nilai_taksiran");

                            } else {
                                alert.showAlertDialog(DetailPinajamUMKM.this, "INFORMASI", response.getString("message"), false);
                            }
                            nama_hp.setText(model);
                            type_hp.setText(tipe);
                            max_pinjaman.setText(currency_pake(pinjaman));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode() + " error : " + error.getMessage());

                        // Status codes 500 and 404 get their own messages, and any other code is
                        // reported as an unstable network. Each dialog offers a reload that calls
                        // this method again through showReload with id 1.
                        if (error.getErrorCode() == 500) {
                            showReload(DetailPinajamUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(DetailPinajamUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false, 1);
                        } else {
                            showReload(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Posts the entered amount, the ceiling, the customer and the duration in days. On success it
     * stores the returned fees in the static fields and records the amount in nominal_dihitung,
     * which gadai checks before submitting.
     */
    public void proses_taksiran() {
        pDialog = new ProgressDialog(DetailPinajamUMKM.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        String lama = hari.getText().toString();
        // Example: "1.500.000" is sent as nominal "1500000", and "30 Hari" is sent as lama_hari
        // "30".
        String nominal = rupiah.getText().toString().replace(".", "");
        AndroidNetworking.post(url_perhitungan)
                .addBodyParameter("nominal", nominal)
                .addBodyParameter("maksimal_pinjaman", pinjaman)
                .addBodyParameter("id_customer", id_nasabah)
                .addBodyParameter("lama_hari", lama.toString().replace(" Hari", ""))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {

                            Integer success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);

                            if (success == 1) {
                                admin = response.getString("total_admin");
                                terima = response.getString("total_diterima");
                                pokok = response.getString("pokok");
                                kustodian = response.getString("kustodian");
                                bunga = response.getString("bunga");
                                jatuh_tempo = response.getString("jatuh_tempo");
                                uang_dikembalikan = response.getString("uang_kembali");
                                // nominal_dihitung changes only here, on success, so a failed
                                // calculation never marks the amount as calculated.
                                nominal_dihitung = nominal;

                            } else {
                                alert.showAlertDialog(DetailPinajamUMKM.this, "INFORMASI", response.getString("message"), false);
                            }
                            // The labels are refreshed even after a failure, from the stored
                            // values. txt_pokok shows the entered amount rather than the returned
                            // pokok.
                            String nilai_pinjaman = (rupiah.getText().toString().replace(".", ""));
                            txt_jml_pinjaman.setText(currency_pake(nilai_pinjaman));
                            biaya_admin.setText(currency_pake(admin));
                            uang_diterima.setText(currency_pake(terima));
                            txt_biaya.setText(currency_pake(kustodian));
                            txt_pokok.setText(currency_pake(nilai_pinjaman));
                            txt_bunga.setText(currency_pake(bunga));
                            txt_jatuh_tempo.setText(jatuh_tempo);
                            txt_uang_kembali.setText(currency_pake(uang_dikembalikan));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        // Each error dialog offers a reload that reruns this calculation, through
                        // showReload with id 2.
                        if (error.getErrorCode() == 500) {
                            showReload(DetailPinajamUMKM.this, "INFORMASI", "Terjadi Kesalahan dalam mengirim data", false, 2);
                        } else if (error.getErrorCode() == 404) {
                            showReload(DetailPinajamUMKM.this, "INFORMASI", "Halaman tidak dapat di Akses", false, 2);
                        } else {
                            showReload(DetailPinajamUMKM.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false, 2);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Formats with the in_ID currency format and strips only the Rp symbol, keeping the decimal
     * part. It puts the ceiling back into the amount field, where the watcher reformats it.
     */
    public String currency_tanpa(String num) {

        Locale localeID = new Locale("in", "ID");

        Double parse = Double.parseDouble(num);
        String formated = (NumberFormat.getCurrencyInstance(localeID).format(parse));
        String cek = formated.toString().replace("Rp", "");
        return cek;

    }

    /**
     * Formats values for the display labels: it keeps the Rp symbol and removes the ",00" decimal
     * part. num must parse as a double, or parseDouble throws.
     */
    public static String currency_pake(String num) {

        Locale localeID = new Locale("in", "ID");

        Double parse = Double.parseDouble(num);
        String formated = (NumberFormat.getCurrencyInstance(localeID).format(parse));

        String cek = formated.toString().replace(",00", "");
        return cek;

    }

    /**
     * Saves the loan. It sends the entered amount, the ceiling as nilai_taksiran, the stored fee
     * values, the duration, the last known coordinates and the device id.
     */
    public void proses_gadai() {


        String lama = hari.getText().toString();
        // Removing the dots and any ",00" turns the displayed amount back into plain digits.
        String nilai_pinjaman = (rupiah.getText().toString().replace(".", "").replace(",00", ""));

        pDialog = new ProgressDialog(DetailPinajamUMKM.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        // biaya_admin and uang_diterima are sent as their label text, which is in currency_pake
        // form. bunga, pokok and kustodian are sent as the server returned them.
        AndroidNetworking.post(url)
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_nasabah", id_nasabah)
                .addBodyParameter("no_nasabah", no_nasabah)
                .addBodyParameter("tujuan_pinjam", tujuan_pinjam)
                .addBodyParameter("nilai_taksiran", pinjaman)
                .addBodyParameter("nilai_pinjaman", nilai_pinjaman)
                .addBodyParameter("bunga", bunga)
                .addBodyParameter("pokok", pokok)
                .addBodyParameter("kustodian", kustodian)
                .addBodyParameter("biaya_admin", biaya_admin.getText().toString())
                .addBodyParameter("lama_hari", lama.replace(" Hari", ""))
                .addBodyParameter("uang_diterima", uang_diterima.getText().toString())
                .addBodyParameter("longtitude", String.valueOf(longitude))
                .addBodyParameter("lat", String.valueOf(latitude))
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            int success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);
                            if (success == 1) {

                                // On success, each item in object, shown or not, is posted with
                                // the new id_transaksi. The posts run independently, and the
                                // dialog below opens without waiting for them.
                                id_transaksi = response.getString("id_transaksi");

                                for (int i = 0; i < object.size(); i++) {
                                    Trx_Barang_UMKM tes = object.get(i);
                                    Log.e("Budi", "id " + tes.getId() + "\n cek box ini idbarangnya " + tes.getId_barang());
                                    kirim_ceklist(id_transaksi, tes.getId(), tes.getId_barang());
                                }

                                String id_taksiran = response.getString("message");
                                // Shows the server message in a dialog whose OK button opens the
                                // transaction history and closes this screen.
                                showAlertDialog(DetailPinajamUMKM.this, "INFORMASI", response.getString("message"), false);

                                Log.e("Budi", id_taksiran);

                            } else {
                                // A rejection only shows the message, and the user stays here with
                                // the entered data.
                                alert.showAlertDialog(DetailPinajamUMKM.this, "INFORMASI", response.getString("message"), false);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode());

                        dialog.hideDialog(pDialog);

                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }

                    }
                });
    }

    /**
     * Used after a successful save. status only decides whether the OK button is added; with a
     * null status the dialog has no button.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, History_Transaksi.class);
                    // Set The Intent class to open after click the button
                    startActivity(intent);
                    finish();

                }
            });

// Show alert dialog
        alertDialog.show();
        // getButton returns null before show, so the colour is set after show.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Error dialog with a reload button. An id of 1 reruns max_taksiran, and any other value
     * reruns proses_taksiran.
     */
    public void showReload(Context context, String title, String message, Boolean status, Integer id) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (id == 1) {
                        max_taksiran();
                    } else {
                        proses_taksiran();
                    }

                }
            });

// Show alert dialog
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Confirms leaving. "Ya" returns RESULT_CANCELED with an empty intent and closes the screen,
     * while "Tidak" only closes the dialog. The "Tidak" button is added only when status is not
     * null; the shown callers pass false.
     */
    public void alertconfirm(Context context, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("PERINGATAN");
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");
        if (status != null)
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    /**
     * Sent as id_jaminan by max_taksiran.
     */
    String id_jaminan;

    /**
     * Asks for the agent's current funds with code "2" and the given amount, and puts the returned
     * HTML message into info_dana. A nominal of "0" is the display lookup from onCreate, and any
     * other value belongs to a submission in progress.
     */
    public void get_dana(String nominal) {

        pDialog = new ProgressDialog(DetailPinajamUMKM.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");

        AndroidNetworking.post("https://api.example/service/index.php/api/service/get_dana_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("code", "2")
                .addBodyParameter("nominal", nominal)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            Integer success = response.getInt("success");
                            // The flag is stored before anything else, so the gadai tap that
                            // follows sees this reply's result.
                            message_get_data = success;
                            if (success == 1) {
                                info_dana.setText(Html.fromHtml(response.getString("message")));
                            } else {
                                info_dana.setText(Html.fromHtml(response.getString("message")));
                            }
                            // performClick runs gadai's click handler directly. That handler now
                            // finds nominal_dana equal to the amount and moves past the funds
                            // step.
                            if (!nominal.equals("0")) {
                                // The lookup for an entered amount continues the submission.
                                nominal_dana = nominal;
                                gadai.performClick();
                            }
                        } catch (JSONException e) {
                            // A reply without success or message falls back to a zero-funds text.
                            // If success was missing, nominal_dana is not set and the submission
                            // stops here.
                            Log.e("Budi", "error pada " + e.getMessage());
                            e.printStackTrace();
                            info_dana.setText("Dana Nasabah Tersedia; Rp.0");
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode());
                        // On a failed request, the funds text falls back, message_get_data keeps
                        // its previous value and nominal_dana is not set, so gadai is not tapped
                        // again.
                        info_dana.setText("Dana Nasabah Tersedia; Rp.0");

                    }
                });
    }

    /**
     * Links one item to the saved transaction: barangke is the item's id and id_barang its item
     * id, posted together with the session user id.
     */
    public void kirim_ceklist(String id_transaksi, String barangke, String id_barang) {

        AndroidNetworking.post("https://api.example/service/index.php/api/transaksi_umkm/simpan_barang_trx/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id", barangke)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_barang", id_barang)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());

                        try {
                            Integer success = response.getInt("success");

                            // A reply whose success is not 1 leaves kirim_array unchanged.
                            if (success == 1) {
                                kirim_array = false;
                            }

                        } catch (JSONException e) {
                            kirim_array = true;
                            Log.e("Budi", "error pada " + e.getMessage());
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Budi", "error code " + error.getErrorCode());

                        // Each failed item post shows its own warning dialog, so several failures
                        // open several dialogs.
                        kirim_array = true;

                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(DetailPinajamUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }

                    }
                });
    }
}

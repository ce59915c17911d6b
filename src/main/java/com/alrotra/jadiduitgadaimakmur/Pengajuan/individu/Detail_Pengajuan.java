/*
 * Runs the last step of a pawn loan request. It loads the maximum loan for the pledged item, lets
 * the user enter an amount, and asks the server to compute fees, interest and the due date. It
 * then checks the agent's available funds and, after a password screen, submits the transaction
 * plus one checklist request per item. Item and customer details arrive as intent extras, and the
 * checklist arrives as a serialized ArrayList in the "aray" bundle. Server replies fill shared
 * fields, chiefly pinjaman (the maximum), nominal_taksiran (the last amount calculated) and the
 * static fee strings, which later handlers and the submit request read. A submission needs, in
 * order: a successful max_taksiran, a get_dana check of this amount, a proses_taksiran of this
 * amount, and a RESULT_OK return for request code 64, which triggers proses_gadai.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.individu;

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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MasukkanPassword;
import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail_Pengajuan extends AppCompatActivity {
    /**
     * click_uang_kembali records whether the summary rows under the repayment total are collapsed;
     * false means they are shown, and each tap on l_uang_kembali flips it.
     */
    Boolean session=false,click_uang_kembali=false;
    private String url_taksiran = "https://api.lender.example/service/index.php/api/service/get_taksiran/format/json",
            url_perhitungan = "https://api.lender.example/service/index.php/api/service/perhitungan_taksiran/format/json",
            url = "https://api.lender.example/service/index.php/api/service/simpan_trx/format/json";
    public static final String session_status = "session_status";
    public static final String my_shared_preferences = "my_shared_preferences";
    SharedPreferences sharedpreferences;
    String no_hp,id_agen_session,nama,username,id, gambar;
    Login dialog=new Login();
    Home logo = new Home();
    AlertDialogManager alert = new AlertDialogManager();
    ProgressDialog pDialog;
    ConnectivityManager conMgr;
    TextView nama_hp,
            type_hp,
            max_pinjaman,
            biaya_admin,
            uang_diterima,
            txt_biaya,
            txt_jatuh_tempo,
            txt_bunga,
            txt_pokok,
            txt_uang_kembali,txt_jml_pinjaman;
    /**
     * kirim_array becomes true when a checklist request fails or its reply cannot be read, and
     * false on a reply with success 1. The requests run at the same time, so its final value comes
     * from whichever reply arrived last.
     */
    Boolean kirim_array=false;
    Button hari;
    SeekBar pengajuan_hari;
    /**
     * pinjaman holds the maximum loan as the server's string and stays "0" until max_taksiran
     * succeeds, so before then every amount check caps the entry at 0. nominal_taksiran is the
     * digit string sent to the last successful proses_taksiran. dana_dicek is the amount whose
     * fund check has just returned, and the gadai handler clears it once used.
     */
    String pinjaman="0",ketentuannya="0",id_transaksi,nominal_taksiran="",dana_dicek;
    EditText rupiah;
    /**
     * These are static so ExpandableListDataPump can read them. They keep the last successful
     * calculation for the whole app process, so a new opening of this screen starts with the
     * previous loan's values until proses_taksiran succeeds again.
     */
    static String pokok="0",bunga="0",kustodian="0",admin="0",terima="0",uang_dikembalikan="0",model="",tipe="",jatuh_tempo ="";
    DrawerLayout drawerLayout;
    NavigationView navView;
    ImageView menu;
    byte[] byteArrayImage,byteArrayImagebelakang,byteArrayImagebox,byteArrayImageearphone,byteArrayImagehpnasabah,byteArrayImageimei,byteArrayImageces;

    CardView kembali,gadai;
    CheckBox ketentuan;
    TextView link_ketentuan;
    Bundle args;
    ArrayList<Cek_List_Pengajuan> object;
    String id_jaminan,
            spin_box,
            spin_charger,
            s_charger,
            s_box,
            s_earphone,
            kondisi,
            id_nasabah,
            no_nasabah,
            no_imei,
            spesifikasi,
            tujuan_pinjam,
            catatan;
    /**
     * These stay 0.0 when location permission is missing or no cached GPS fix exists, and are then
     * sent as 0.0 in proses_gadai.
     */
    double longitude,latitude;
    String foto_hp="",foto_hp_belakang="",foto_hpnasabah="",foto_imei="",foto_ces="",foto_box="",foto_earphone="";
    /**
     * Holds the success value of the latest get_dana reply; the gadai handler goes on only when it
     * is 1.
     */
    Integer message_get_data = 0;

    //slide
    TextView id_agen_slide,nama_agen_slide;
    Button atur_slide;
    ImageView foto_pp_slide;

    //dana tersedia
    TextView info_dana;

    //detail pengajuan
    LinearLayout l_biaya,l_jatuh_tempo,l_bunga,l_pokok,l_uang_kembali;
    View v_biaya,v_bunga,v_jatuh,v_pokok;
    ScrollView scrol;
    ImageView img_more;
    String idhp = "";
    RelativeLayout sendpinjam;

    /**
     * Back does not close the screen directly; it opens the confirm dialog, and only its Ya button
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        alertconfirm(Detail_Pengajuan.this,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 64 is the password screen opened by the gadai handler. Only a RESULT_OK
        // return submits the transaction, so backing out of the password screen leaves the form
        // untouched.
        if ((requestCode == 64))
        {
            if (resultCode == RESULT_OK)
            {
                proses_gadai();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pengajuan);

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

        // The android_id value from Settings is later sent as the device field of the transaction.
        idhp = Settings.System.getString(getContentResolver(),"android_id");
        Home.cek_status_semua(this);


        scrol = findViewById(R.id.scrol_detail );
        sendpinjam = findViewById(R.id.sendpinjam );

        l_biaya = findViewById(R.id.l_biaya_cutody);
        l_jatuh_tempo = findViewById(R.id.l_jatuh_tempo );
        l_bunga = findViewById(R.id.l_bunga );
        l_pokok = findViewById(R.id.l_pokok );
        l_uang_kembali = findViewById(R.id.l_uang_kembali );

        v_biaya = findViewById(R.id.v_biaya_custody );
        v_bunga = findViewById(R.id.v_bunga );
        v_jatuh = findViewById(R.id.v_jatuh_tempo );
        v_pokok = findViewById(R.id.v_pokok );

        //info dananya
        info_dana = findViewById(R.id.info_dana);

        catatan = getIntent().getStringExtra("catatan");
        id_jaminan = getIntent().getStringExtra("id_jaminan");
        spin_box = getIntent().getStringExtra("spin_box");
        spin_charger = getIntent().getStringExtra("spin_charger");
        s_charger = getIntent().getStringExtra("charger");
        s_box = getIntent().getStringExtra("box");
        s_earphone = getIntent().getStringExtra("earphone");
        kondisi = getIntent().getStringExtra("kondisi");
        id_nasabah = getIntent().getStringExtra("id_nasabah");
        no_nasabah = getIntent().getStringExtra("no_nasabah");
        no_imei = getIntent().getStringExtra("no_imei");
        spesifikasi = getIntent().getStringExtra("spesifikasi");
        tujuan_pinjam = getIntent().getStringExtra("tujuan_pinjam");

        // The checklist arrives under the ARRAYLIST key inside the aray bundle extra; when that
        // bundle is absent, object is left null.
        args = getIntent().getBundleExtra("aray");

        if(args!=null){
            object = (ArrayList<Cek_List_Pengajuan>) args.getSerializable("ARRAYLIST");
            Log.e("Budi","isi array "+object.size()+"\n array\n isi lain");
            for (int i=0;i<object.size();i++){
                Cek_List_Pengajuan tes=object.get(i);
                Log.e("Budi","id "+tes.getId()+"\n cek box "+tes.getSelect());
            }
        }


        //sharepreference login
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        // These values come from the login preferences: id_agen goes with fund checks and
        // transactions, id goes with each checklist item, and nama and username fill the drawer
        // header.
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo",null);

        //slide
        menu = findViewById(R.id.menu);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);
        id_agen_slide =  headerView.findViewById(R.id.id_agen);
        nama_agen_slide = headerView.findViewById(R.id.nama_agen);
        atur_slide = headerView.findViewById(R.id.btn_atur);
        foto_pp_slide= headerView.findViewById(R.id.imageView);


        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        // Opening the account screen finishes this one directly, so the entered loan data is
        // dropped without the confirm dialog.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Akun.class);
                startActivity(intent); // Brings up the second activity
                finish();

            }
        });

        //cek gambar slide

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();
        // Loads the photo URL from preferences as a circle; a missing or failed image falls back
        // to the default avatar.
        Glide.with(getApplicationContext()).load(gambar).apply(requestOptions).into(foto_pp_slide);


        //lokasi
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Without fine or coarse location permission the location is not read. The network check,
        // the data loads and every listener below are set up either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's cached fix is read and no updates are requested, so a device
            // with no stored GPS fix keeps 0.0 for both coordinates.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(location != null){
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }

        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The "0" nominal only fetches the agent's current fund text. A tap on gadai fetches
            // the flag again for its own amount.
            get_dana("0");
            // Both requests start together and may finish in either order. get_dana writes only
            // info_dana and message_get_data here, while max_taksiran fills pinjaman and the item
            // labels.
            max_taksiran();
        } else {
            Toast.makeText(getApplicationContext(), "Jaringan Internet Anda Bermasalah!", Toast.LENGTH_LONG).show();
        }


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        alert.nav(navView,Detail_Pengajuan.this,drawerLayout);
        // The duration bar starts disabled, so touch cannot move it, and the duration sent is
        // whatever text the hari button shows.
        pengajuan_hari.setEnabled(false);
        pengajuan_hari.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // progressValue never drops below 2 because onProgressChanged lifts 0 and 1 to 2. A
            // drag ending at 0, 1 or 2 sets the label to 30 Hari, and higher values leave the
            // label unchanged.
            int progressValue = 2;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                progressValue = progress;
                if(progress<2){
                    progressValue=2;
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
                if(progressValue == 0){
                    progressValue = 1;
                }

                //cek pinjaman
                String no = rupiah.getText().toString().replace(".","");
                // pinjaman must hold plain integer digits here; the server's string is parsed as
                // is, with no cleanup.
                int max_pinjamannn = Integer.parseInt(pinjaman);
                if(!no.trim().isEmpty() && !no.equals("0")){
                    int coba = Integer.parseInt(no);
                    // An amount within the maximum is recalculated at once. One above it is
                    // replaced by the maximum and then recalculated, so the fee summary follows
                    // the field after the drag.
                    if(coba<=max_pinjamannn){
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            proses_taksiran();
                        } else {

                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                        }
                    }
                    else{
                        alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                        //batasi maksimal agar tidak lebih dari revisi taksir
                        rupiah.setText(currency_tanpa(pinjaman));
                        proses_taksiran();
                    }
                }
                else{
                    alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }
            }
        });

        //ketika klik enter berjalan
        rupiah.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action runs the check. Returning true consumes that
                // action; any other action returns false and gets its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    //hide softkeyboar
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = rupiah.getText().toString().replace(".","");
                    int max_pinjamannn = Integer.parseInt(pinjaman);
                    if(!no.trim().isEmpty() && !no.equals("0")){
                        // A typed amount that parseInt cannot read is only logged here, and the
                        // summary keeps its last values.
                        try{
                            int coba = Integer.parseInt(no);
                            if(coba<=max_pinjamannn){
                                if (conMgr.getActiveNetworkInfo() != null
                                        && conMgr.getActiveNetworkInfo().isAvailable()
                                        && conMgr.getActiveNetworkInfo().isConnected()) {
                                    proses_taksiran();
                                } else {

                                    alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                                }
                            }
                            else{
                                alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                                //batasi maksimal agar tidak lebih dari revisi taksir
                                rupiah.setText(currency_tanpa(pinjaman));
                                proses_taksiran();
                            }
                        }
                        catch (Exception e){
                            Log.e("Budi",e.getMessage());
                        }
                    }
                    else{
                        alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                    }
                    return true;
                }
                return false;
            }
        });

        // This button only refreshes the calculation for the current amount; submitting is left to
        // the gadai card.
        sendpinjam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String no = rupiah.getText().toString().replace(".","");
                int max_pinjamannn = Integer.parseInt(pinjaman);
                if(!no.trim().isEmpty() && !no.equals("0")){
                    try{
                        int coba = Integer.parseInt(no);
                        if(coba<=max_pinjamannn){
                            if (conMgr.getActiveNetworkInfo() != null
                                    && conMgr.getActiveNetworkInfo().isAvailable()
                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                proses_taksiran();
                            } else {

                                alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                            }
                        }
                        else{
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                            //batasi maksimal agar tidak lebih dari revisi taksir
                            rupiah.setText(currency_tanpa(pinjaman));
                            proses_taksiran();
                        }
                    }
                    catch (Exception e){
                        Log.e("Budi",e.getMessage());
                    }
                }
                else{
                    alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }
            }
        });

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same confirm dialog as the back key.
                alertconfirm(Detail_Pengajuan.this,false);
            }
        });

        // Each tap goes through three checks in order: funds for this exact amount, the maximum,
        // and whether the fees shown were computed for this amount. Only when all three pass does
        // it open the password screen.
        gadai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no = rupiah.getText().toString().replace(".","");
                int max_pinjamannn = Integer.parseInt(pinjaman);
                if(!no.trim().isEmpty() && !no.equals("0")){

                    int coba = Integer.parseInt(no);
                    // get_dana is asynchronous. When this amount has not just been checked, it is
                    // fetched first, and its response taps gadai again to continue below.
                    if(!no.equals(dana_dicek)){
                        get_dana(no);
                        return;
                    }
                    // Clearing dana_dicek makes the next tap start a new fund check, so
                    // message_get_data is read only right after a fresh reply for the current
                    // digits.
                    dana_dicek = null;
                    // Any success value other than 1 from the fund check shows the message that
                    // the amount exceeds the available funds.
                    if(message_get_data == 1){
                        if(coba<=max_pinjamannn){
                            if (conMgr.getActiveNetworkInfo() != null
                                    && conMgr.getActiveNetworkInfo().isAvailable()
                                    && conMgr.getActiveNetworkInfo().isConnected()) {
                                // The fees on screen must belong to this exact amount. If the
                                // field changed since the last successful calculation, the amount
                                // is recalculated and the user has to tap gadai again.
                                if(!no.equals(nominal_taksiran)){
                                    proses_taksiran();
                                    return;
                                }
                                Intent intent = new Intent(Detail_Pengajuan.this, MasukkanPassword.class);
                                // The password screen's result returns to onActivityResult under
                                // code 64.
                                startActivityForResult(intent, 64);
                            } else {

                                alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                            }
                        }
                        else{
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Maksimal Pinjaman", false);
                            //batasi maksimal agar tidak lebih dari revisi taksir
                            rupiah.setText(currency_tanpa(pinjaman));
                            proses_taksiran();
                        }
                    }
                    else{
                        alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jumlah Pinjaman Tidak Boleh Melebihi Dana Pinjaman", false);
                    }


                }else{
                    alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Kolom Pinjaman Harap Diisi", false);
                    rupiah.requestFocus();
                }

            }
        });

        rupiah.addTextChangedListener(new TextWatcher() {

            // current holds the text this watcher last wrote, so an event whose text already
            // equals it needs no reformatting.
            private String current = "";
            Locale localeID = new Locale("in", "ID");
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!s.toString().equals(current)) {
                    // The watcher is detached while it rewrites the field and reattached at the
                    // end; without this, setText and clear would call it again from inside itself.
                    rupiah.removeTextChangedListener(this);
                    // The character class removes the letters R and p, dots and commas, so
                    // Rp1.250.000,00 becomes 125000000 because the decimal digits stay. The
                    // following ",00" replace then finds no comma left.
                    String cleanString = s.toString().replaceAll("[Rp,.]","").replace(",00","");
                    if (!cleanString.equals("")){
                        // Anything beyond int range, which Integer.parseInt cannot read, is capped
                        // at the maximum pinjaman.
                        int jumlah_taksiran = Integer.parseInt(pinjaman);
                        int a;
                        try {
                            a = Integer.parseInt(cleanString);
                        } catch (NumberFormatException e) {
                            a = jumlah_taksiran;
                        }
                        // An amount above the maximum is replaced by the maximum; while pinjaman
                        // is still "0", any entry becomes 0.
                        if(a>jumlah_taksiran){
                           a=jumlah_taksiran;
                           rupiah.getText().clear();
                        }
                        cleanString =String.valueOf(a);
                    }
                    double parsed;
                    if(!cleanString.equals("")) {
                        parsed = Double.parseDouble(cleanString);
                    }
                    else{
                        // An emptied field is shown as 0 rather than staying blank.
                        parsed = 0.00;
                    }
                    // The Indonesian locale groups thousands with dots and adds ,00 decimals.
                    // Dropping ,00 and Rp leaves grouped digits, e.g. 1250000 shows as 1.250.000,
                    // and the cursor moves to the end.
                    String formatted = NumberFormat.getCurrencyInstance(localeID).format(parsed);

                    String formatted1 = formatted.replace(",00","");
                    String cek = formatted1.toString().replace("Rp","");
                    current = cek;
                    rupiah.setText(cek);
                    rupiah.setSelection(cek.length());

                    rupiah.addTextChangedListener(this);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        l_uang_kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap hides the custody fee, interest, due date and principal rows with
                // their dividers and shows the expand icon. The next tap shows them again with the
                // collapse icon.
                if(!click_uang_kembali){
                    click_uang_kembali=true;
                    l_biaya.setVisibility(View.GONE);
                    l_bunga.setVisibility(View.GONE);
                    l_jatuh_tempo.setVisibility(View.GONE);
                    l_pokok.setVisibility(View.GONE);

                    v_biaya.setVisibility(View.GONE);
                    v_bunga.setVisibility(View.GONE);
                    v_jatuh.setVisibility(View.GONE);
                    v_pokok.setVisibility(View.GONE);
                    RequestOptions options= new RequestOptions().error(R.drawable.ic_expand_more_black_24dp);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_more_black_24dp).apply(options).into(img_more);


                }
                else{
                    click_uang_kembali=false;
                    l_biaya.setVisibility(View.VISIBLE);
                    l_bunga.setVisibility(View.VISIBLE);
                    l_jatuh_tempo.setVisibility(View.VISIBLE);
                    l_pokok.setVisibility(View.VISIBLE);

                    v_biaya.setVisibility(View.VISIBLE);
                    v_bunga.setVisibility(View.VISIBLE);
                    v_jatuh.setVisibility(View.VISIBLE);
                    v_pokok.setVisibility(View.VISIBLE);
                    RequestOptions options= new RequestOptions().error(R.drawable.ic_expand_less_black_24dp);
                    Glide.with(getApplication()).load(R.drawable.ic_expand_less_black_24dp).apply(options).into(img_more);

                }
            }
        });
    }

    /**
     * Posts id_jaminan to the appraisal service. On success 1 it stores model_barang, tipe_barang
     * and nilai_taksiran, and the last becomes pinjaman, the maximum that every amount check
     * parses. On any other success value the server message is shown, and the labels are refilled
     * from the previous values, which start as empty strings and "0". A network failure offers a
     * reload dialog with id 1, which calls this method again.
     */
    public void max_taksiran(){
        pDialog = new ProgressDialog(this);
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
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                        try {
                            // Check for error node in json
                            Integer success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);
                            if (success == 1) {
                                String id_taksiran = response.getString("id");
                                Log.e("Budi", id_taksiran);
                               model = response.getString("model_barang");
                               tipe = response.getString("tipe_barang");
                                pinjaman = response.getString("nilai_taksiran");

                            }
                            else {
                                alert.showAlertDialog(Detail_Pengajuan.this,"INFORMASI",response.getString("message"),false);
                            }

                            nama_hp.setText(model);
                            type_hp.setText(tipe);
                            max_pinjaman.setText(currency_pake(pinjaman));

                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Budi", "error code " + error.getErrorCode() +" error : "+error.getMessage());
                        // 500 and 404 are HTTP status codes with their own texts; every other code
                        // gets the unstable network text.
                        if (error.getErrorCode() == 500) {
                            showReload(Detail_Pengajuan.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false,1);
                        }
                        else if (error.getErrorCode() == 404) {
                            showReload(Detail_Pengajuan.this, "PERINGATAN", "Halaman tidak dapat di Akses", false,1);
                        }
                        else {
                            showReload(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false,1);
                        }
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Sends the current amount, the maximum and the day count to the calculation service; e.g.
     * field 1.250.000 and label 30 Hari are posted as nominal 1250000 and lama_hari 30. A success
     * reply updates the static fee fields and sets nominal_taksiran, which the gadai handler
     * compares before opening the password screen. The summary is redrawn whatever the success
     * value, so a rejected amount keeps showing the last accepted fees.
     */
    public void proses_taksiran(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        String lama = hari.getText().toString();
        // nominal is taken when the request starts, so nominal_taksiran records the amount
        // actually calculated even if the field changes before the reply arrives.
        String nominal = rupiah.getText().toString().replace(".","");
        AndroidNetworking.post(url_perhitungan)
                .addBodyParameter("id_jaminan", id_jaminan)
                .addBodyParameter("nominal", nominal)
                .addBodyParameter("maksimal_pinjaman", pinjaman)
                .addBodyParameter("lama_hari", lama.toString().replace(" Hari", ""))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                        try {
                            // Check for error node in json
                            Integer success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);
                            if (success == 1) {
                                // The fee values are kept as the server's strings; currency_pake
                                // below has to parse each one as a double when the summary is
                                // redrawn.
                                admin = response.getString("total_admin");
                                terima = response.getString("total_diterima");
                                pokok = response.getString("pokok");
                                kustodian=response.getString("kustodian");
                                bunga=response.getString("bunga");
                                jatuh_tempo= response.getString("jatuh_tempo");
                                uang_dikembalikan= response.getString("uang_kembali");
                                nominal_taksiran = nominal;
                            }
                            else{
                                alert.showAlertDialog(Detail_Pengajuan.this,"INFORMASI",response.getString("message"),false);
                            }

                            // The loan amount and principal lines are read from the field at reply
                            // time, not from the server's pokok, which is only stored here and
                            // later sent by proses_gadai.
                            String nilai_pinjaman = rupiah.getText().toString().replace(".","");

                            txt_jml_pinjaman.setText(currency_pake(nilai_pinjaman));
                            biaya_admin.setText(currency_pake(admin));
                            uang_diterima.setText(currency_pake(terima));
                            txt_biaya.setText(currency_pake(kustodian));
                            txt_pokok.setText(currency_pake(nilai_pinjaman));
                            txt_bunga.setText(currency_pake(bunga));
                            // The due date is shown exactly as the server sent it, with no
                            // formatting.
                            txt_jatuh_tempo.setText(jatuh_tempo);
                            txt_uang_kembali.setText(currency_pake(uang_dikembalikan));
                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Budi", "error code " + error.getErrorCode() +" error : "+error.getMessage());
                        if (error.getErrorCode() == 500) {
                            // Reload id 2 makes the dialog retry this calculation rather than
                            // max_taksiran.
                            showReload(Detail_Pengajuan.this, "INFORMASI", "Terjadi Kesalahan dalam mengirim data", false,2);
                        }
                        else if (error.getErrorCode() == 404) {
                            showReload(Detail_Pengajuan.this, "INFORMASI", "Halaman tidak dapat di Akses", false,2);
                        }
                        else {
                            showReload(Detail_Pengajuan.this, "INFORMASI", "Oops...! Koneksi Anda lambat. Mohon periksa koneksi Anda", false,2);
                        }
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    /**
     * Formats a numeric string in the Indonesian currency format without the Rp symbol but with
     * the ,00 decimals, e.g. "2500000" gives 2.500.000,00. A non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    public String currency_tanpa(String num){
        Locale localeID = new Locale("in", "ID");
        Double ngubah = Double.parseDouble(num);
        String formatted = NumberFormat.getCurrencyInstance(localeID).format(ngubah);
        String cek = formatted.toString().replace("Rp","");
        return cek;
    }


    /**
     * Static so the nested ExpandableListDataPump can call it. It keeps Rp and removes ,00, e.g.
     * "2500000" gives Rp2.500.000 with grouped digits. Real cents stay, e.g. "10.5" keeps ,50, and
     * non-numeric input throws just as in currency_tanpa.
     */
    public static String currency_pake(String num){
        Locale localeID = new Locale("in", "ID");
        Double ngubah = Double.parseDouble(num);
        String formatted = NumberFormat.getCurrencyInstance(localeID).format(ngubah);
        String cek = formatted.toString().replace(",00","");
        return cek;
    }

    /**
     * Submits the transaction after the password screen returns OK. It sends the item and customer
     * extras, the maximum, the entered amount, the fee strings from the last calculation, the day
     * count, the location, the note and the device id. On success 1 it sends each checklist item
     * with the returned id_transaksi and then shows the success dialog that leads to the history
     * screen.
     */
    public void proses_gadai(){
        String lama = hari.getText().toString();
        // Dots and any ,00 tail are removed, so the watcher-formatted 1.250.000 is sent as
        // 1250000.
        String nilai_pinjaman = rupiah.getText().toString().replace(".","").replace(",00","");
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post(url)
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_jaminan", id_jaminan)
                .addBodyParameter("spin_charger", spin_charger)
                .addBodyParameter("spin_box", spin_box)
                .addBodyParameter("charger", s_charger)
                .addBodyParameter("box", s_box)
                .addBodyParameter("earphone", s_earphone)
                .addBodyParameter("kondisi", kondisi)
                .addBodyParameter("id_nasabah", id_nasabah)
                .addBodyParameter("no_nasabah", no_nasabah)
                .addBodyParameter("no_imei", no_imei)
                .addBodyParameter("spesifikasi", spesifikasi)
                .addBodyParameter("tujuan_pinjam", tujuan_pinjam)
                .addBodyParameter("nilai_taksiran", pinjaman)
                .addBodyParameter("nilai_pinjaman", nilai_pinjaman)
                .addBodyParameter("bunga", bunga)
                .addBodyParameter("pokok", pokok)
                .addBodyParameter("kustodian", kustodian)
                .addBodyParameter("biaya_admin", biaya_admin.getText().toString())
                .addBodyParameter("lama_hari", lama.toString().replace(" Hari", ""))
                .addBodyParameter("uang_diterima", uang_diterima.getText().toString())
                .addBodyParameter("longtitude", String.valueOf(longitude))
                .addBodyParameter("lat", String.valueOf(latitude))
                .addBodyParameter("catatan", catatan)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                        // The catch below drops exceptions of every type from this block, so in
                        // that case the user sees neither the success nor the failure dialog.
                        try {
                            // Check for error node in json
                            int success = response.getInt("success");
                            Log.e("Budi", "Success: " + success);
                            if (success == 1) {
                                id_transaksi= response.getString("id_transaksi").toString();
                                // One checklist request is queued per item without waiting for
                                // replies, and the success dialog opens right after the loop, so
                                // the history screen can open before those requests finish.
                                for (int i=0;i<object.size();i++){
                                    Cek_List_Pengajuan tes=object.get(i);
                                    Log.e("Budi","id "+tes.getId()+"\n cek box "+tes.getSelect());
                                    kirim_ceklist(id_transaksi,tes.getId(),tes.getSelect());
                                }
                                String id_taksiran = response.getString("message");
                                showAlertDialog(Detail_Pengajuan.this,"INFORMASI",response.getString("message"),false);
                                Log.e("Budi", id_taksiran);


                            }else{
                                alert.showAlertDialog(Detail_Pengajuan.this,"INFORMASI",response.getString("message"),false);
                            }
                        }
                        catch (Exception e1) {
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error, errorCode is the http response status code
                        Log.e("Budi", "error code " + error.getErrorCode());
                        // Hiding the pDialog after all task complete
                        dialog.hideDialog(pDialog);
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        }
                        else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    /**
     * Posts one checklist answer: the transaction id, the item id, the user id from preferences
     * and the selection. Replies only update kirim_array, and failed requests also show an alert.
     */
    public void kirim_ceklist(String id_transaksi,String id_type,String pilihan){
        // This local url hides the transaction url field only inside this method.
        String url = "https://api.lender.example/service/index.php/api/service/simpan_ceklist_pengajuan/format/json";
        AndroidNetworking.post(url)
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id", id_type)
                .addBodyParameter("id_user", id)
                .addBodyParameter("pilih", pilihan)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());
                        try {
                            // Check for error node in json
                            Integer success = response.getInt("success");
                            if (success == 1) {
                               kirim_array = false;
                            }
                        }
                        catch (JSONException e1) {
                            kirim_array =true;
                            Log.e("Budi","error pada "+e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Budi", "error code " + error.getErrorCode());
                        kirim_array =true;
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        }
                        else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        }
                        else {
                            alert.showAlertDialog(Detail_Pengajuan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    /**
     * Success dialog for a saved transaction: OK opens History_Transaksi and finishes this screen.
     * The button is added only when status is non-null, and proses_gadai passes false.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                 Intent intent = new Intent(context, History_Transaksi.class);
                 startActivity(intent);
                 finish();

                }
            });
        alertDialog.show();
        // AlertDialog creates its buttons only in show(), so the color has to be set after it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Error dialog whose Memuat Ulang button repeats the failed request: id 1 reloads the maximum,
     * and any other id recalculates the current amount.
     */
    public void showReload(Context context, String title, String message, Boolean status, Integer id) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(id ==1){
                        max_taksiran();
                    }
                    else{
                        proses_taksiran();
                    }

                }
            });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Builds a single group keyed by the formatted repayment total, with principal, interest,
     * custody fee and due date lines read from the static calculation fields. If formatting throws
     * partway, e.g. for a non-numeric bunga, the lines already added stay and all four fallback
     * lines follow. That case gives five lines: the real Pokok, then Rp0, Rp0, Rp0 and -.
     */
    public static class ExpandableListDataPump {
        public static HashMap<String, List<String>> getData() {
            HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

            List<String> penerimaan = new ArrayList<String>();
            try {
                penerimaan.add(Html.fromHtml("-Pokok                 : ") + currency_pake(pokok));
                penerimaan.add(Html.fromHtml("-Bunga                 : ") + currency_pake(bunga));
                penerimaan.add(Html.fromHtml("-Biaya Custody         : ") + currency_pake(kustodian));
                penerimaan.add(Html.fromHtml("-Jatuh Tempo           : ") + jatuh_tempo);
            }
            catch (Exception e){
                penerimaan.add(Html.fromHtml("-Pokok                 : ") + "Rp0");
                penerimaan.add(Html.fromHtml("-Bunga                 : ") + "Rp0");
                penerimaan.add(Html.fromHtml("-Biaya Custody         : ") + "Rp0");
                penerimaan.add(Html.fromHtml("-Jatuh Tempo           : ") + "-");
            }

            expandableListDetail.put(currency_pake(uang_dikembalikan), penerimaan);
            return expandableListDetail;
        }
    }

    /**
     * Confirms leaving the screen. Tidak only closes the dialog; Ya returns result code 0, the
     * value of RESULT_CANCELED, and finishes, so the entered data is lost.
     */
    public void alertconfirm(Context context, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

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
                setResult(0,returnIntent);
                finish();
            }
        });

        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Asks the funds service whether the agent can lend nominal, sending id_agen, code 2 and the
     * amount. The reply's success value goes to message_get_data and its HTML message goes to
     * info_dana. For a nonzero nominal, the reply stores it in dana_dicek and taps gadai again
     * before the message is set.
     */
    public void get_dana(String nominal){
        String url = "https://api.lender.example/service/index.php/api/service/get_dana_terkini/format/json";
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url)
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
                            // Check for error node in json
                            Integer success = response.getInt("success");
                            message_get_data=success;
                            if(!nominal.equals("0")){
                                dana_dicek = nominal;
                                // performClick runs the gadai handler at once inside this reply.
                                // If the user has not edited the field meanwhile, dana_dicek
                                // matches its digits and the flow continues; otherwise the handler
                                // starts a new check for the new amount.
                                gadai.performClick();
                            }
                            if (success == 1) {
                                info_dana.setText(Html.fromHtml(response.getString("message")));

                            }else{
                                info_dana.setText(Html.fromHtml(response.getString("message")));

                            }
                        }
                        catch (JSONException e) {
                            Log.e("Budi","error pada "+e.getMessage());
                            e.printStackTrace();
                            // When success cannot be read, the exception comes before
                            // performClick, so the gadai flow stops. A missing message after a
                            // nonzero check fails only after the click has already run.
                            info_dana.setText("Dana Nasabah Tersedia; Rp.0");
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Budi", "error code " + error.getErrorCode());
                        // A failed request leaves message_get_data and dana_dicek unchanged and
                        // does not tap gadai, so continuing takes another tap, which starts a new
                        // check.
                        info_dana.setText("Dana Nasabah Tersedia; Rp.0");

                    }
                });
    }

    /**
     * Sets the list's height to fit its content as it will look after group is toggled. Example:
     * two groups with 50 px headers, group 1 collapsed with three 40 px children and group = 1
     * give 50 + 50 + 120 = 220 plus one divider height.
     */
    private void setExpandableListViewHeight(ExpandableListView listView,
                                             int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Items are measured at the list's exact width with unbounded height, so wrapped text gets
        // its full height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            // A group's children count when it is expanded and is not the toggled group, or when
            // it is collapsed and is the toggled group, which is its state after the click.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth,
                            View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between groups, so there is one fewer divider than groups.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 px is replaced by 200. This covers an adapter with no groups, where the
        // divider term becomes negative.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}

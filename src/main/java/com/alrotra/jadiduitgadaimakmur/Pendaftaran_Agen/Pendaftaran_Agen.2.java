package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.MapsActivity;
import com.alrotra.jadiduitgadaimakmur.PdfView;
import com.alrotra.jadiduitgadaimakmur.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;

public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {

    RadioButton c_alamat_toko, c_alamat_tokoktp, c_alamat_tokodomisili;
    ImageView col, col1, col2, col3, col4, col5;
    LinearLayout ex_bt_data_diri, ex_bt_data_alamat, ex_bt_data_umkm, ex_bt_data_kontak, ex_bt_data_bank, ex_bt_up_data;
    ExpandableLayout ex_data_diri, ex_data_alamat, ex_data_umkm, ex_data_kontak, ex_data_bank, ex_up_data;
    EditText nama, no_ktp, nama_toko, no_rekening, nama_rekening, nama_ibu_kandung, no_hp, no_hp1, email, fb, line, ig, kode_pos_toko, jenis_usaha;
    AutoCompleteTextView autobank, autoalamatktp, autoalamatdomisili, autoalamattoko;
    CheckBox c_alamat, ketentuan;
    LinearLayout l_alamat_domisili, l_alamat_toko;
    Spinner jenis_kelamin, id_bank, provinsi, kabupaten, kecamatan, kelurahan, provinsidomisili, kabupatendomisili, kecamatandomisili, kelurahandomisili, provinsitoko, kabupatentoko, kecamatantoko, kelurahantoko;
    ProgressBar progres;
    CardView daftar;
    ImageView back, foto_agen, foto_kantor, foto_ktp_agen, foto_atm_agen, foto_agenktp, gmb_alamattoko, gmb_alamatdomisili, gmb_alamatktp, tampil_foto_agen, tampil_foto_kantor, tampil_foto_ktp_agen, tampil_foto_atm_agen, tampil_foto_agenktp, send_email;
    TextView link_ketentuan;
    LinearLayout ringkasan;
    CardView batal_daftar, lanjut_data_diri, lanjut_data_alamat, lanjut_data_umkm, lanjut_data_kontak, lanjut_data_bank, lanjut_upload, kembali_data_alamat, kembali_data_umkm, kembali_data_kontak, kembali_data_bank, kembali_upload, kembali_ringkasan;
    LinearLayout data_diri, data_alamat, data_umkm, data_kontak, data_bank;
    SharedPreferences sharedpreferences;
    TextView group, step;
    LinearLayout lll_foto;
    SwipeRefreshLayout swiperefresh;

    private DatabaseReference mFirebaseDatabase;

    private FirebaseDatabase mFirebaseInstance;

    ConnectivityManager conMgr;

    RadioGroup rg_alamat_toko;

    private JSONArray array_prov, array_kab, array_kec, array_kel, array_prov_toko, array_kab_toko, array_kec_toko, array_kel_toko, array_prov_domisili, array_kab_domisili, array_kec_domisili, array_kel_domisili;
    ArrayAdapter<String> adapterprov, adapterprovtoko, adapterprovdomisili, adapterkab, adapterkec, adapterkel, adapterkabtoko, adapterkectoko, adapterkeltoko, adapterjeniskelamin, adapteralamatktpauto, adapterkabdomisili, adapterkecdomisili, adapterkeldomisili, adapterbank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        mFirebaseInstance = FirebaseDatabase.getInstance();

        setContentView(R.layout.pendaftaran_agen);
        statusCheck();
        // The device id is read once at start-up and kept in idhp.
        idhp = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // These saved values decide whether a registration session is resumed. With no saved data,
        // the defaults are false and empty strings.
        sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean("session_daftar", false);
        txt_no_ktp = sharedpreferences.getString("no_ktp", "");
        txt_nama = sharedpreferences.getString("nama", "");
        txt_nohp = sharedpreferences.getString("no_hp", "");
        txt_email = sharedpreferences.getString("email", "");
        txt_id_agen = sharedpreferences.getString("id_agen", "");
        txt_status = sharedpreferences.getString("status", "");

        back = (ImageView) findViewById(R.id_2.back);

        //Menu Gambar
        foto_agen = (ImageView) findViewById(R.id_2.ambil_foto_agen);
        foto_kantor = (ImageView) findViewById(R.id_2.ambil_foto_kantor);
        foto_ktp_agen = (ImageView) findViewById(R.id_2.ambil_foto_ktp_agen);
        foto_atm_agen = (ImageView) findViewById(R.id_2.ambil_foto_atm_agen);
        foto_agenktp = (ImageView) findViewById(R.id_2.ambil_foto_agendanktp);


        gmb_alamattoko = (ImageView) findViewById(R.id_2.gmb_mapstoko);
        gmb_alamatdomisili = (ImageView) findViewById(R.id_2.gmb_mapsdomisili);
        gmb_alamatktp = (ImageView) findViewById(R.id_2.gmb_mapsktp);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id_2.swiperefresh);
        //EditText
        autoalamatktp = (AutoCompleteTextView) findViewById(R.id_2.alamat_ktp_auto);
        autoalamatdomisili = (AutoCompleteTextView) findViewById(R.id_2.alamat_agen_auto);
        autoalamattoko = (AutoCompleteTextView) findViewById(R.id_2.alamat_toko_auto);

        jenis_usaha = (EditText) findViewById(R.id_2.jenis_usaha);
        nama = (EditText) findViewById(R.id_2.nama_agen);

        no_ktp = (EditText) findViewById(R.id_2.no_ktp_agen);
        nama_toko = (EditText) findViewById(R.id_2.nama_toko);
        no_rekening = (EditText) findViewById(R.id_2.no_rek_agen);
        nama_rekening = (EditText) findViewById(R.id_2.nama_rek_agen);
        no_hp = (EditText) findViewById(R.id_2.no_hp_agen);
        no_hp1 = (EditText) findViewById(R.id_2.no_hp2);
        email = (EditText) findViewById(R.id_2.email_agen);
        fb = (EditText) findViewById(R.id_2.fb);
        twitter = (EditText) findViewById(R.id_2.twitter);
        line = (EditText) findViewById(R.id_2.line);
        ig = (EditText) findViewById(R.id_2.ig);
        kode_pos_toko = (EditText) findViewById(R.id_2.kode_pos_toko);
        nama_ibu_kandung = (EditText) findViewById(R.id_2.nama_ibu_kandung);

        //checkbox
        c_alamat = (CheckBox) findViewById(R.id_2.c_alamat);

        //RadionButton
        c_alamat_toko = (RadioButton) findViewById(R.id_2.c_alamat_toko);
        c_alamat_tokoktp = (RadioButton) findViewById(R.id_2.c_alamat_tokoktp);
        c_alamat_tokodomisili = (RadioButton) findViewById(R.id_2.c_alamat_tokodomisili);
        rg_alamat_toko = (RadioGroup) findViewById(R.id_2.rg_alamat_toko);
        //Layout Linear
        l_alamat_domisili = (LinearLayout) findViewById(R.id_2.l_alamat_domisili);
        l_alamat_toko = (LinearLayout) findViewById(R.id_2.l_alamat_toko);


        //Spinner
        jenis_kelamin = (Spinner) findViewById(R.id_2.jenis_kelamin_spinner);
        id_bank = (Spinner) findViewById(R.id_2.nama_bank_spinner);
        provinsi = (Spinner) findViewById(R.id_2.provinsi);
        kabupaten = (Spinner) findViewById(R.id_2.kabupaten);
        kecamatan = (Spinner) findViewById(R.id_2.kecamatan);
        kelurahan = (Spinner) findViewById(R.id_2.kelurahan);

        provinsidomisili = (Spinner) findViewById(R.id_2.provinsidomisili);
        kabupatendomisili = (Spinner) findViewById(R.id_2.kabupatendomisili);
        kecamatandomisili = (Spinner) findViewById(R.id_2.kecamatandomisili);
        kelurahandomisili = (Spinner) findViewById(R.id_2.kelurahandomisili);

        provinsitoko = (Spinner) findViewById(R.id_2.provinsitoko);
        kabupatentoko = (Spinner) findViewById(R.id_2.kabupatentoko);
        kecamatantoko = (Spinner) findViewById(R.id_2.kecamatantoko);
        kelurahantoko = (Spinner) findViewById(R.id_2.kelurahantoko);


        daftar = (CardView) findViewById(R.id_2.login_btndaftar);
        autobank = (AutoCompleteTextView) findViewById(R.id_2.autobank);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        link_ketentuan = (TextView) findViewById(R.id_2.ketentuanklik);
        send_email = (ImageView) findViewById(R.id_2.img_sendemail);
        ketentuan = (CheckBox) findViewById(R.id_2.ketentuan);

        //Menu
        data_diri = (LinearLayout) findViewById(R.id_2.data_diri);
        data_alamat = (LinearLayout) findViewById(R.id_2.data_alamat);
        data_umkm = (LinearLayout) findViewById(R.id_2.data_umkm);
        data_bank = (LinearLayout) findViewById(R.id_2.data_bank);
        data_kontak = (LinearLayout) findViewById(R.id_2.data_kontak);
        upload_data = (LinearLayout) findViewById(R.id_2.up_data_pendukung);
        ringkasan = (LinearLayout) findViewById(R.id_2.ringkasan);

        batal_daftar = (CardView) findViewById(R.id_2.batal);

        lanjut_data_diri = (CardView) findViewById(R.id_2.lanjut);
        lanjut_data_alamat = (CardView) findViewById(R.id_2.lanjut1);
        lanjut_data_umkm = (CardView) findViewById(R.id_2.lanjut2);
        lanjut_data_kontak = (CardView) findViewById(R.id_2.lanjut3);
        lanjut_data_bank = (CardView) findViewById(R.id_2.lanjut4);
        lanjut_upload = (CardView) findViewById(R.id_2.lanjut5);

        kembali_data_alamat = (CardView) findViewById(R.id_2.kembali1);
        kembali_data_umkm = (CardView) findViewById(R.id_2.kembali2);
        kembali_data_kontak = (CardView) findViewById(R.id_2.kembali3);
        kembali_data_bank = (CardView) findViewById(R.id_2.kembali4);
        kembali_upload = (CardView) findViewById(R.id_2.kembali5);
        kembali_ringkasan = (CardView) findViewById(R.id_2.kembali6);

        //Text ringkasan
        txt_r_alamat_domisili = (TextView) findViewById(R.id_2.txt_alamat_domisili);
        txt_r_alamat_ktp = (TextView) findViewById(R.id_2.txt_alamat_ktp);
        txt_r_alamat_toko = (TextView) findViewById(R.id_2.txt_alamat_usaha);
        txt_r_email = (TextView) findViewById(R.id_2.txt_email);
        txt_r_fb = (TextView) findViewById(R.id_2.txt_fb);
        txt_r_ig = (TextView) findViewById(R.id_2.txt_ig);
        txt_r_jenis_kelamin = (TextView) findViewById(R.id_2.txt_jenis_kelamin);
        txt_r_jenis_usaha = (TextView) findViewById(R.id_2.txt_jenis_usaha);
        txt_r_kabupaten_domisili = (TextView) findViewById(R.id_2.txt_kota_domisili);
        txt_r_kabupaten_ktp = (TextView) findViewById(R.id_2.txt_kota_ktp);
        txt_r_kabupaten_toko = (TextView) findViewById(R.id_2.txt_kota_toko);
        txt_r_kecamatan_domisili = (TextView) findViewById(R.id_2.txt_kecamatan_domisili);
        txt_r_kecamatan_ktp = (TextView) findViewById(R.id_2.txt_kecamatan_ktp);
        txt_r_kecamatan_toko = (TextView) findViewById(R.id_2.txt_kecamatan_toko);
        txt_r_kelurahan_domisili = (TextView) findViewById(R.id_2.txt_desa_domisili);
        txt_r_kelurahan_ktp = (TextView) findViewById(R.id_2.txt_desa_ktp);
        txt_r_kelurahan_toko = (TextView) findViewById(R.id_2.txt_desa_toko);
        txt_r_kode_pos_toko = (TextView) findViewById(R.id_2.txt_kode_pos);
        txt_r_line = (TextView) findViewById(R.id_2.txt_line);
        txt_r_nama = (TextView) findViewById(R.id_2.txt_nama);
        txt_r_nama_bank = (TextView) findViewById(R.id_2.txt_nama_bank);
        txt_r_nama_ibu_kandung = (TextView) findViewById(R.id_2.txt_nama_ibu_kandung);
        txt_r_nama_rekening = (TextView) findViewById(R.id_2.txt_nama_pemilik);
        txt_r_nama_toko = (TextView) findViewById(R.id_2.txt_nama_toko);
        txt_r_no_hp = (TextView) findViewById(R.id_2.txt_no_hp1);
        txt_r_no_hp1 = (TextView) findViewById(R.id_2.txt_no_hp2);
        txt_r_no_ktp = (TextView) findViewById(R.id_2.txt_no_ktp);
        txt_r_no_rekening = (TextView) findViewById(R.id_2.txt_no_rek);
        txt_r_provinsi_domisili = (TextView) findViewById(R.id_2.txt_provinsi_domisili);
        txt_r_provinsi_ktp = (TextView) findViewById(R.id_2.txt_provinsi_ktp);
        txt_r_provinsi_toko = (TextView) findViewById(R.id_2.txt_provinsi_toko);
        txt_r_twitter = (TextView) findViewById(R.id_2.txt_tw);


        ex_bt_data_diri = (LinearLayout) findViewById(R.id_2.ex_bt_data_diri);
        ex_bt_data_alamat = (LinearLayout) findViewById(R.id_2.ex_bt_data_alamat);
        ex_bt_data_bank = (LinearLayout) findViewById(R.id_2.ex_bt_data_bank);
        ex_bt_data_kontak = (LinearLayout) findViewById(R.id_2.ex_bt_data_kontak);
        ex_bt_data_umkm = (LinearLayout) findViewById(R.id_2.ex_bt_data_umkm);
        ex_bt_up_data = (LinearLayout) findViewById(R.id_2.ex_bt_data_pendukung);


        ex_data_diri = (ExpandableLayout) findViewById(R.id_2.ex_data_diri);
        ex_data_alamat = (ExpandableLayout) findViewById(R.id_2.ex_data_alamat);
        ex_data_bank = (ExpandableLayout) findViewById(R.id_2.ex_data_bank);
        ex_data_kontak = (ExpandableLayout) findViewById(R.id_2.ex_data_kontak);
        ex_data_umkm = (ExpandableLayout) findViewById(R.id_2.ex_data_umkm);
        ex_up_data = (ExpandableLayout) findViewById(R.id_2.ex_data_pendukung);

        //=======fungsi memberikan gambar========//
        tampil_foto_agen = (ImageView) findViewById(R.id_2.tampil_foto_agen);
        tampil_foto_kantor = (ImageView) findViewById(R.id_2.tampil_foto_kantor);
        tampil_foto_ktp_agen = (ImageView) findViewById(R.id_2.tampil_foto_ktp_agen);
        tampil_foto_atm_agen = (ImageView) findViewById(R.id_2.tampil_foto_atm_agen);
        tampil_foto_agenktp = (ImageView) findViewById(R.id_2.tampil_foto_agendanktp);
        lll_foto = (LinearLayout) findViewById(R.id_2.lll_foto);
        //========ikon buka/tutup bagian============//
        col = (ImageView) findViewById(R.id_2.colaps);
        col1 = (ImageView) findViewById(R.id_2.colaps1);
        col2 = (ImageView) findViewById(R.id_2.colaps2);
        col3 = (ImageView) findViewById(R.id_2.colaps3);
        col4 = (ImageView) findViewById(R.id_2.colaps4);
        col5 = (ImageView) findViewById(R.id_2.colaps5);

        txt_daftar = (TextView) findViewById(R.id_2.txt_daftar);
        group = (TextView) findViewById(R.id_2.nama_group);
        step = (TextView) findViewById(R.id_2.step_ke);
        progres = (ProgressBar) findViewById(R.id_2.progressbar1);
        Drawable draw = this.getResources().getDrawable(R.drawable.backprogres);
        progres.setProgressDrawable(draw);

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

        ex_bt_up_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (klik_up_data == false) {
                    klik_up_data = true;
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

        lanjut_data_diri.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String no_ktp_cus = no_ktp.getText().toString().trim();

                if (validate(new EditText[]{nama, no_ktp})) {
                    // An ID number shorter than 12 characters is refused. The same limit is
                    // checked again on final submit.
                    if (no_ktp_cus.length() < 12) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!", false);
                        no_ktp.requestFocus();
                        no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!");
                    } else if (jenis_kelamin.getSelectedItemPosition() == 0) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Anda belum memilih jenis kelamin", false);
                        jenis_kelamin.requestFocus();
                    } else {
                        // Progress goes up roughly in sevenths: 14, 28, 42, 57, 85 and 100 for
                        // steps 2 through 7. Each "kembali" handler sets back the value for the
                        // previous step.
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
                }

            }
        });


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
                // same names as the KTP spinners before validation. indexOf gives -1 if a name is
                // not in the domisili list yet.
                if (klik_sama_ktp == true) {
                    Log.e("DaftarAgen", "ini hasil nool " + klik_sama_ktp);
                    kabupatendomisili.setSelection(kabdomisili.indexOf(kabupaten.getSelectedItem().toString()));
                    kecamatandomisili.setSelection(kecdomisili.indexOf(kecamatan.getSelectedItem().toString()));
                    kelurahandomisili.setSelection(keldomisili.indexOf(kelurahan.getSelectedItem().toString()));
                }
                if (validate(new EditText[]{autoalamatktp, autoalamatdomisili})) {

                    Log.e("DaftarAgen", "id provinis " + id_provinsi + " id_kab " + id_kabupaten + " id_kec " + id_kecamata + " idkel " + id_kelurahan);
                    // A region id of "0" means no real selection. The KTP set is checked first,
                    // then the domisili set, and the step does not advance while any of them is
                    // "0".
                    if (id_provinsi.equals("0") || id_kabupaten.equals("0") ||
                            id_kecamata.equals("0") || id_kelurahan.equals("0")) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat KTP kolom tidak boleh kosong!", false);
                    } else if (id_provinsidomisili.equals("0") || id_kabupatendomisili.equals("0") ||
                            id_kecamatadomisili.equals("0") || id_kelurahandomisili.equals("0")) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Domisili kolom tidak boleh kosong!", false);
                    } else {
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
                // pilih_alamat is 0 for a separately entered store address, 1 to copy the KTP
                // address and 2 to copy the domisili address. The copy runs again here so later
                // edits to the source address are carried over before validation.
                if (pilih_alamat != 0) {
                    if (pilih_alamat == 1) {
                        autoalamattoko.setText(autoalamatktp.getText().toString());
                        id_provinsitoko = id_provinsi;
                        id_kabupatentoko = id_kabupaten;
                        id_kecamatatoko = id_kecamata;
                        id_kelurahantoko = id_kelurahan;
                        latitude_toko = latitude_alamat;
                        longitude_toko = longitude_alamat;
                        // The store spinners are matched by the displayed name, because the store
                        // lists are filled separately from the KTP lists.
                        provinsitoko.setSelection(prov.indexOf(provinsi.getSelectedItem().toString()));
                        kabupatentoko.setSelection(kab.indexOf(kabupaten.getSelectedItem().toString()));
                        kecamatantoko.setSelection(kec.indexOf(kecamatan.getSelectedItem().toString()));
                        kelurahantoko.setSelection(kel.indexOf(kelurahan.getSelectedItem().toString()));
                    } else {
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
                if (validate(new EditText[]{nama_toko, jenis_usaha, autoalamattoko, kode_pos_toko})) {

                    // The store region ids must all differ from "0" to move on to step 4.
                    if (id_provinsitoko.equals("0") || id_kabupatentoko.equals("0") ||
                            id_kecamatatoko.equals("0") || id_kelurahantoko.equals("0")) {
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Alamat Tempat Usaha kolom tidak boleh kosong!", false);
                    } else {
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
                        // The phone number needs at least 10 characters. For example, "0812345678"
                        // passes.
                        if (no_hp.length() < 10) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No HP Tidak Sesuai!", false);
                            no_hp.requestFocus();
                            no_hp.setError("Format No HP Tidak Sesuai!!");

                        } else {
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
            public void onClick(View v) {
                // All five photo strings must be non-empty before the summary is shown. The submit
                // button repeats this check.
                if (Imagetoupload.trim().isEmpty() || Imagekantor.trim().isEmpty() || Imageatm.trim().isEmpty() || Imagektp.trim().isEmpty() || Imageagenktp.trim().isEmpty()) {
                    alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                } else {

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

                    // The preview listeners are attached only when the summary is reached. Before
                    // that, tapping the previews does nothing from here. The last argument tells
                    // alercam which photo it is: 7, 6, 4, 3 or 5.
                    tampil_foto_agen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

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


        c_alamat_toko.setChecked(true);


        // The bank list is loaded only when a network is connected. Otherwise a refresh prompt is
        // shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            spinner_bank();
        } else {
            AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
        }
        // tautan ke dokumen persetujuan
        Spannable span = Spannable.Factory.getInstance().newSpannable(getString(R.string.persetujuan_mitra));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("main", "link clicked");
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
        link_ketentuan.setText(span);
        // LinkMovementMethod is what lets the ClickableSpans above react to taps. Without it the
        // text would show but not respond.
        link_ketentuan.setMovementMethod(LinkMovementMethod.getInstance());

        // ############# Firebase ############# //

        mFirebaseDatabase = mFirebaseInstance.getReference("users");


        /* pantau perubahan status pendaftaran agen */
        if (session) {
            // A push key is made only when userId is still empty, so an existing id is kept.
            if (userId.isEmpty()) {
                userId = mFirebaseDatabase.push().getKey();
            }

            Daftar daf = new Daftar(txt_id_agen, txt_no_ktp, txt_email, txt_nohp, txt_nama, txt_status);
            // This reassigns the reference from "users" to the agent's own node. Both the write
            // and the listener below go to that node.
            mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Daftar").child(txt_id_agen);

            mFirebaseDatabase.setValue(daf);


            mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.getValue() != null) {
                        try {

                            // If the status child is missing, getValue returns null and the String
                            // constructor throws. The catch below then only logs the problem.
                            String cekin = new String(dataSnapshot.child("status").getValue(String.class));

                            // Only a change from the status saved in preferences triggers
                            // cek_akun. Matching updates are ignored.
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
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                cek_akun();
            } else {
                AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
            }
        } else {
            // With no session, status_cek_kembali is 0. That makes the submit button call
            // pendaftar rather than kirim_ulang.
            status_cek_kembali = 0;

            // The province lists and gender list are loaded only with a connection. The
            // placeholders below are still added either way.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                spinner_provinsi();
                spinner_provinsi_toko();
                spinner_provinsi_domisili();
                spinner_jenis_kelamin();
            } else {
                AlertRefresh(this, "Jaringan Internet Anda Bermasalah!", false);
            }
            // Each region list begins with a placeholder at index 0. The selection listeners treat
            // position 0 as "nothing chosen", so the placeholder must stay first.
            kab.add("--Pilih Kabupaten--");
            kec.add("--Pilih Kecamatan--");
            kel.add("--Pilih Kelurahan--");

            kabtoko.add("--Pilih Kabupaten--");
            kectoko.add("--Pilih Kecamatan--");
            keltoko.add("--Pilih Kelurahan--");

            kabdomisili.add("--Pilih Kabupaten--");
            kecdomisili.add("--Pilih Kecamatan--");
            keldomisili.add("--Pilih Kelurahan--");

            // The gender placeholder sits at position 0, and both the step 1 check and the submit
            // check reject position 0.
            jeniskelamin.add("--Pilih Jenis Kelamin--");
        }


        c_alamat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Copying the KTP address to domisili is refused until the KTP address text and
                // all four KTP region ids are filled. Empty text and "0" both count as unfilled.
                if ((id_provinsi.equals("0") || id_provinsi.equals("")) || autoalamatktp.getText().toString().equals("") || (id_kabupaten.equals("0")||id_kabupaten.equals("")) ||
                        (id_kecamata.equals("0")||id_kecamata.equals("")) || (id_kelurahan.equals("0")||id_kelurahan.equals(""))) {
                    c_alamat.setChecked(false);
                    Toast.makeText(Pendaftaran_Agen.this, "Mohon maaf Alamat KTP harus diisi terlebih dahulu", Toast.LENGTH_SHORT).show();
                } else {

                    if (((CheckBox) v).isChecked()) {
                        klik_sama_ktp = true;
                        autoalamatdomisili.setText(autoalamatktp.getText().toString());
                        autoalamatdomisili.setEnabled(false);
                        l_alamat_domisili.setVisibility(View.GONE);
                        id_provinsidomisili = id_provinsi;
                        latitude_domisili = latitude_alamat;
                        longitude_domisili = longitude_alamat;


                        // The domisili lists are loaded level by level, starting from the copied
                        // province. Each lower id is copied only after its parent level has been
                        // loaded.
                        if (!id_provinsidomisili.equals("0")) {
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

                        // The domisili province spinner is set by name so it shows the same
                        // province as the KTP one.
                        provinsidomisili.setSelection(provdomisili.indexOf(provinsi.getSelectedItem().toString()));
                        // While domisili is a copy of KTP, the "store equals domisili" option is
                        // hidden.
                        c_alamat_tokodomisili.setVisibility(View.GONE);
                    } else {
                        klik_sama_ktp = false;
                        c_alamat_tokodomisili.setVisibility(View.VISIBLE);
                        autoalamatdomisili.setEnabled(true);
                        l_alamat_domisili.setVisibility(View.VISIBLE);

                        // During a session, unticking keeps the domisili values that were loaded.
                        // Only a fresh registration clears them back to "0" and empty coordinates.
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


        rg_alamat_toko.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id_2.c_alamat_toko) {
                    l_alamat_toko.setVisibility(View.VISIBLE);
                    // Choosing a separately entered store address clears the store fields only
                    // when there is no session, so saved session data survives the switch.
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
                } else if (checkedId == R.id_2.c_alamat_tokoktp) {
                    l_alamat_toko.setVisibility(View.GONE);
                    autoalamattoko.setText(autoalamatktp.getText().toString());
                    id_provinsitoko = id_provinsi;
                    latitude_toko = latitude_alamat;
                    longitude_toko = longitude_alamat;
                    // As with domisili, the store lists are loaded from the copied parent id
                    // downward, and each child id is copied after its parent level is loaded.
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
                    pilih_alamat = 1;

                } else if (checkedId == R.id_2.c_alamat_tokodomisili) {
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
                    pilih_alamat = 2;
                }
            }
        });


        adapterjeniskelamin = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, jeniskelamin);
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
            public void onClick(View v) {
                String emailcek = email.getText().toString().trim();
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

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
                // Pull-to-refresh reloads the screen only during a session and only when the
                // network is up. The spinner is always stopped afterwards.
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
                swiperefresh.setRefreshing(false);
            }
        });

        swiperefresh.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        adapterbank = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, bank);
        autobank.setAdapter(adapterbank);

        autobank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The bank id is looked up from the position of the chosen text in the bank list,
                // not from the position given by the click. The id is held in id_bank_asli, which
                // the submit button checks for being non-empty before anything is sent.
                int a = bank.indexOf(autobank.getText().toString());

                Log.e("DaftarAgen", "Testing On item " + a);
                id_bank_asli = getIdbank(a);
                Log.e("DaftarAgen", "id bank " + id_bank);
            }
        });


        adapterprov = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, prov);
        provinsi.setAdapter(adapterprov);

        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. A real province fetches its id from array_prov
                // and, outside a session, clears the lower ids so they must be chosen again.
                if (position != 0) {
                    id_provinsi = getIdprov(position, array_prov);
                    // In a session the lower ids are kept, so prefilled data is not wiped while
                    // the spinners are being repopulated.
                    if (!session) {
                        id_kabupaten = "";
                        id_kecamata = "";
                        id_kelurahan = "";
                    }

                    Log.e("DaftarAgen", id_provinsi);
                    // An id of "0" empties the lower lists and stops, so no kabupaten lookup is
                    // made.
                    if (id_provinsi.equals("0")) {
                        // hapus data kabupaten

                        kab.clear();
                        kec.clear();
                        kel.clear();

                        return;

                    } else {
                        // filter kabupaten berdasarkan nama provinsi yang dipilih
                        Log.e("DaftarAgen", "filter prov");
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

        kabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("DaftarAgen", "cek posisi kab" + position);
                // Picking the placeholder kabupaten empties the kecamatan and kelurahan lists.
                if (position != 0) {
                    id_kabupaten = getIdkab(position, array_kab);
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

        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The kelurahan id comes from array_kel by the same position as the spinner, so
                // the list and the array must stay aligned.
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


        foto_agen.setOnClickListener(this);
        foto_kantor.setOnClickListener(this);
        foto_ktp_agen.setOnClickListener(this);
        foto_atm_agen.setOnClickListener(this);
        foto_agenktp.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a session, going back leaves straight for Login. Otherwise a confirmation
                // is shown first, since the form data would be lost.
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
                if (((CheckBox) v).isChecked()) {
                    // The terms flag is kept as a string, "1" when ticked and "0" when not, and
                    // submit compares it with "1".
                    ketentuannya = "1";
                } else    // The toggle is disabled
                {
                    ketentuannya = "0";
                }
            }
        });

        // This is the final submit. It requires the terms box ("1"), then checks email, ID length,
        // phone length, gender, required fields, bank, the three address sets, photos and network.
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

                // The store address is copied again from its source so the sent values match the
                // current KTP or domisili data.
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

                if (emailcek.matches(emailPattern)) {
                    Log.e("DaftarAgen", "valid email address");
                } else {
                    Log.e("DaftarAgen", "Invalid email address");

                }


                if (ketentuannya.equals("1")) {

                    // click_kirim blocks repeat submits while one is running. Every failed check
                    // resets it to false so the user can try again.
                    if (click_kirim == false) {
                        click_kirim = true;

                        if (emailcek.matches(emailPattern)) {

                            if (no_ktp_agen.length() < 12) {
                                alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format No KTP / No SIM Tidak Sesuai!!!", false);

                                no_ktp.requestFocus();
                                no_ktp.setError("Format No KTP / No SIM Tidak Sesuai!!!");
                                click_kirim = false;
                            } else if (no_hp_agen.length() < 10) {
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
                                Log.e("DaftarAgen", "Oke semua");

                                {
                                    if (!id_bank_asli.equals("")) {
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
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Foto tidak boleh kosong!", false);
                                            click_kirim = false;
                                        } else if (conMgr.getActiveNetworkInfo() == null ||
                                                !conMgr.getActiveNetworkInfo().isAvailable() ||
                                                !conMgr.getActiveNetworkInfo().isConnected()) {
                                            Toast.makeText(getApplicationContext(), "Jaringan Anda Sedang Bermasalah", Toast.LENGTH_LONG).show();
                                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                                            click_kirim = false;
                                        } else {
                                            Log.e("DaftarAgen", "lolos sampe sini");

                                            // Status 0 sends a new registration. Any other value
                                            // resends an existing one.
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
                                click_kirim = false;
                            }
                        } else {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Format Email Tidak Sesuai!!", false);
                            email.requestFocus();
                            email.setError("Format Email Tidak Sesuai!!");
                            click_kirim = false;

                        }
                    }else{
                        alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Mohon tunggu sebentar data sedang disimpan", false);

                    }
                } else {
                    alert.showAlertDialog(Pendaftaran_Agen.this, "PERINGATAN", "Harap Klik Persetujan dan pastikan Anda membacanya", false);
                }
            }
        });


        gmb_alamatktp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pendaftaran_Agen.this, MapsActivity.class);
                // Request code 1 is for the KTP map, 2 for domisili and 0 for the store. The
                // result handler tells them apart by these codes.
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

        autoalamatktp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are fetched only once more than three characters are typed, which
                // keeps very short input from calling the address API. A new adapter is set on
                // each change so the field shows the latest alamat_ktpauto contents.
                if (autoalamatktp.getText().length() > 3) {


                    get_alamat_api(autoalamatktp.getText().toString().trim());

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
                // getLatLongPosition fills lati and longi, and they are copied straight into the
                // KTP coordinates, so the order of these two steps matters.
                int a = alamat_ktpauto.indexOf(autoalamatktp.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id bank " + cek);
                latitude_alamat = lati;
                longitude_alamat = longi;
            }
        });

        //autoalamat domisili
        autoalamatdomisili.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same threshold as the KTP address field: more than three characters before the
                // address API is called.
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


                // The domisili field shares the alamat_ktpauto list with the other two address
                // fields. The index is therefore taken from whatever suggestions were loaded last.
                int a = alamat_ktpauto.indexOf(autoalamatdomisili.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id alamat dom " + cek);
                latitude_domisili = lati;
                longitude_domisili = longi;
            }
        });

        //autoalamat toko
        autoalamattoko.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same threshold as the other address fields: more than three characters before
                // suggestions are fetched.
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


                // The store coordinates come from lati and longi, which getLatLongPosition sets
                // just before this.
                int a = alamat_ktpauto.indexOf(autoalamattoko.getText().toString());

                Log.e("DaftarAgen", "Testing On item alamat ktp " + a);
                String cek = getLatLongPosition(a);
                Log.e("DaftarAgen", "id alamat toko " + cek);
                latitude_toko = lati;
                longitude_toko = longi;
            }
        });
    }

}

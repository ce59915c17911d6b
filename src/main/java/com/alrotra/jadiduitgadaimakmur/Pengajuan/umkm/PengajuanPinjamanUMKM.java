/*
 * Runs the screen where a user looks up one customer, fills a fixed number of item slots, picks a
 * purpose and passes everything to DetailPinajamUMKM. A lookup from the id field, the
 * auto-complete field or the search icon goes through cek_cus. It posts the typed number, stores
 * the returned customer fields and rebuilds barangArrayList with max_item slots. Tapping a slot
 * opens Pengisian_barang_jaminan with request code 0, and onActivityResult writes the returned
 * item back into that same slot. Deleting asks first, then hapus_data resets the slot. The
 * id_cus_nasabah field and barangArrayList are the state shared by lookup, slot editing and
 * submit, so a lookup has to succeed before submit or the detail button do anything.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Adapter.TrxBarangAdapter;
import com.alrotra.jadiduitgadaimakmur.Customer.DaftarUMKM;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Trx_Barang_UMKM;
import com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen.Pendaftaran_Agen;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengajuanPinjamanUMKM extends AppCompatActivity {
    Button lihat,atur_slide;
    TextView lihat_box,lihat_ces,lihat_earphone;
    EditText catatan,spesifikasi,no_imei,id_cus,tujuan_manual;
    AutoCompleteTextView auto,type;
    ArrayAdapter<String> adapterauto;
    String username,id_agen_session,nama,no_hp,id,gambar;
    /**
     * Customer details cached from the last lookup. An empty id_cus_nasabah means no customer is
     * loaded, and both the detail button and submit check for that. Each cek_cus response clears
     * it before parsing, so a lookup that fails or returns success other than 1 drops the previous
     * customer.
     */
    String id_cus_nasabah="",gambar_cus_nasabah="",email_cus_nasabah="",no_rek="",alamat_domisili="",nama_bank_cus="",id_jaminan="";
    ProgressDialog pDialog;
    CardView kembali,proses;
    ConnectivityManager conMgr;
    /**
     * One entry per allowed item slot. Entries are only replaced with set(), never removed, so a
     * slot's position stays valid while the editing screen is open and can be used to write its
     * result back.
     */
    private List<Trx_Barang_UMKM> barangArrayList;
    private TrxBarangAdapter BarangAdapter;
    Spinner merk,kondisi,spinerbox,spinercharger,tujuan_pinjaman;
    /**
     * Name of the preferences file read in onCreate. session_status is the boolean key read from
     * the same file.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    SharedPreferences sharedpreferences;
    Boolean session = false;
    RelativeLayout r_spiner_box,r_spiner_charger;
    ArrayList<String> arraylistauto = new ArrayList<>();
    public static final String session_status = "session_status";
    ImageView foto_hp,foto_hpnasabah,scan,foto_hp_belakang,foto_imei,foto_pp_slide,foto_pp_nasabah;
    Bitmap bitmap,bitmapnasabah,bitmapbelakang,bitmapimei,bitmapces,bitmapbox,bitmaearphone;
    byte[] byteArrayImage,byteArrayImagebelakang,byteArrayImagehpnasabah,byteArrayImageimei,byteArrayImageces,byteArrayImagebox;
    byte[] byteArrayImageearphone = null;
    AlertDialogManager alert = new AlertDialogManager();
    Login dialog = new Login();
    Home logo = new Home();
    double longitude;
    double latitude;
    Pendaftaran_Agen cek_validasi = new Pendaftaran_Agen();
    AddTimeStemp stmp = new AddTimeStemp();
    private String url_cus = "https://backend.pawnshop-app.example/service/index.php/api/service/get_customer_auto/format/json";
    /**
     * Endpoint posted to by cek_cus.
     */
    private String url_cus_paten = "https://backend.pawnshop-app.example/service/index.php/api/transaksi_umkm/get_customer_auto_paten_new/format/json";
    Uri file;
    TextView id_customer;
    CheckBox tidak_ada_aksesoris,charger,box,earphone;
    TextView nama_agen_slide,id_agen_slide,nama_cus;
    String idhp = "";
    String spin_tujuan = "";
    String spin_box = "",spin_charger = "";
    private String pictureImagePath = "",selectedFilePath = "";
    String Imagehpbelakang = "",Imagehpnasabah = "",Imageimei = "",Imageces = "",Imagebox = "",Imageearphone = "";
    int load_merk = 0;
    LinearLayout aksesoris;
    /**
     * Only array_auto is read in this class, by the position-based getters such as getIdcus.
     */
    private JSONArray array_tipe,array_barang,array_auto;
    private ImageView menu;
    /**
     * These start as "0" until onCreate or cek_cus sets them. type_peminjam is sent to the server,
     * max_item decides how many slots a lookup builds, and max_taksiran is forwarded unchanged by
     * kirim.
     */
    String jenis_peminjam ="0" ,max_item="0" ,max_taksiran ="0",s_charger ="0",s_box ="0" ,s_earphone ="0",type_peminjam="0";
    RecyclerView lis_barang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengajuan_pinjaman_umkm);
        // Login data is read from private preferences. getString returns null for any key that was
        // never saved, and the value under "id" is the one sent as id_agen in cek_cus.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id",null);
        username = sharedpreferences.getString("username",null);
        no_hp = sharedpreferences.getString("no_hp",null);
        nama = sharedpreferences.getString("nama",null);
        id_agen_session = sharedpreferences.getString("id_agen",null);
        gambar =  sharedpreferences.getString("photo",null);
        Home.cek_status_semua(PengajuanPinjamanUMKM.this);
        idhp = Settings.System.getString(PengajuanPinjamanUMKM.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing or disconnected network only shows a toast here and setup continues. Each
        // lookup checks connectivity again before it sends anything.
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(getApplicationContext(), "Jaringan Internet Anda Bermasalah!", Toast.LENGTH_LONG).show();
        }
        kembali = (CardView)findViewById(R.id.kembali);
        proses = (CardView)findViewById(R.id.taksiran);
        auto = (AutoCompleteTextView)findViewById(R.id.id_complet) ;
        id_cus = (EditText) findViewById(R.id.id);
        tujuan_manual = (EditText) findViewById(R.id.isi_tujuan_manual);
        tujuan_pinjaman = (Spinner)findViewById(R.id.tujuan);
        nama_cus = (TextView)findViewById(R.id.namacus);
        id_customer = (TextView)findViewById(R.id.idcus);
        lihat = (Button)findViewById(R.id.btn_lihat);
        jenis_peminjam = getIntent().getStringExtra("jenis_peminjam");
        img_caricustomer = (ImageView)findViewById(R.id.img_caricustomer);
        foto_pp_nasabah = (ImageView)findViewById(R.id.pp_akun);
        menu = (ImageView)findViewById(R.id.menu);
        lis_barang = (RecyclerView)findViewById(R.id.list_barang);
        ArrayAdapter<CharSequence> adaptere;

        // The value sent to the server is the inverse of the extra. For example, an extra of "1"
        // gives type_peminjam "0" and the list_tujuan options, while any other value gives "1" and
        // list_tujuan_umkm.
        if (jenis_peminjam.equals("1")){
            type_peminjam = "0";
            adaptere = ArrayAdapter.createFromResource(this,R.array.list_tujuan,R.layout.support_simple_spinner_dropdown_item);
        }else {
            type_peminjam = "1";
            adaptere = ArrayAdapter.createFromResource(this,R.array.list_tujuan_umkm,R.layout.support_simple_spinner_dropdown_item);
        }

        adaptere.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        tujuan_pinjaman.setAdapter(adaptere);


        tujuan_pinjaman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected child may not be a TextView at this moment. Any exception is
                // swallowed because it only affects text alignment.
                try {
                    ((TextView) adapterView.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                } catch (Exception ex) {

                }

                // Each purpose list has its own label for the free-text option, "Lainnya" or
                // "Lain-lain". Choosing that option shows tujuan_manual, and any other choice
                // hides it.
                if (!jenis_peminjam.equals("1")){
                    if (!tujuan_pinjaman.getSelectedItem().toString().equals("Lainnya")) {
                        tujuan_manual.setVisibility(View.GONE);
                    } else {
                        tujuan_manual.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (!tujuan_pinjaman.getSelectedItem().toString().equals("Lain-lain")) {
                        tujuan_manual.setVisibility(View.GONE);
                    } else {
                        tujuan_manual.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The back card, the menu icon and the hardware back key all open the same
        // leave-confirmation dialog.
        kembali.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertconfirm(PengajuanPinjamanUMKM.this,false);
            }
        });
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);


        // Location is optional; the rest of the screen is set up either way
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's last cached fix is read, and no new location is requested.
            // Without a permission or a cached fix, latitude and longitude stay at 0.0.
            Location location =   lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if(location!=null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }


        auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a lookup, and returning true consumes it. Any other
                // action returns false so the system handles it normally.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = auto.getText().toString();
                    Log.e("Tomo","ini nomernya " + no);
                    // A blank field shows a warning instead of sending a request. A missing
                    // connection shows a toast.
                    if (!no.trim().isEmpty()) {
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(no);
                        } else {
                            Toast.makeText(getApplicationContext(), "Tidak Ada Koneksi", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                    }
                    return true;
                }
                return false;
            }
        });

        auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The text of the picked suggestion is looked up in arraylistauto, and that index
                // is used to read array_auto. The two lists must therefore hold the same customers
                // in the same order. If the text is not found the index is -1, and each getter
                // then returns "" after its JSONException.
                int a = arraylistauto.indexOf(auto.getText().toString());
                id_cus_nasabah = getIdcus(a);
                gambar_cus_nasabah = getGambarCus(a);
                nama_cus.setText(getNamacus(a));
                id_customer.setText(getNocus(a));
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.akun_male)
                        .error(R.drawable.akun_male)
                        .circleCrop();

                // The avatar drawable is shown while loading and again if the image URL fails.
                Glide.with(getApplicationContext())
                        .load(getGambarCus(a))
                        .apply(requestOptions)
                        .into(foto_pp_nasabah);
            }
        });

        id_cus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the id field the trigger is the Send action rather than Done. The checks are
                // the same as for the auto-complete field.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String no = id_cus.getText().toString();
                    Log.e("Tomo", "ini nomernya " + no);
                    if (!no.trim().isEmpty()) {
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            cek_cus(no);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                    }
                    return true;
                }
                return false;
            }

        });

        // The search icon runs the same lookup from the id field without needing a keyboard
        // action.
        img_caricustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no = id_cus.getText().toString();
                if (!no.trim().isEmpty()) {
                    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        cek_cus(no);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Kolom tidak boleh kosong!", false);
                }
            }
        });



        lihat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail dialog opens only after a successful lookup. It shows the fields
                // cached by that lookup, not whatever is typed in the field now.
                if (!id_cus_nasabah.equals("")) {
                    final String nol = "<p style='padding-left: 100px;'><h3 style='color: black'>Email / No. HP : " + id_cus.getText().toString() + "</h3><h3>Nama : " + nama_cus.getText().toString() + "</h3></p>";

                    alertdetail(PengajuanPinjamanUMKM.this, "INFORMASI", nama_cus.getText().toString(), email_cus_nasabah, id_cus.getText().toString(), gambar_cus_nasabah, no_rek, alamat_domisili, nama_bank_cus);

                }
                }
        });


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertconfirm(PengajuanPinjamanUMKM.this,false);

            }
        });
        barangArrayList = new ArrayList<>();
        // The adapter keeps this same list object. Every clear, add or set on barangArrayList is
        // followed by notifyDataSetChanged so the rows redraw.
        BarangAdapter = new TrxBarangAdapter(barangArrayList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        lis_barang.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        lis_barang.setLayoutManager(mLayoutManager);
        lis_barang.setItemAnimator(new DefaultItemAnimator());
        lis_barang.setHasFixedSize(true);
        lis_barang.setAdapter(BarangAdapter);
        // Turning off nested scrolling makes the list scroll with its parent layout instead of
        // inside itself.
        lis_barang.setNestedScrollingEnabled(false);

        proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: empty slot, purpose, id field validation, customer
                // loaded, purpose not empty. kirim runs only when all of them pass.
                boolean cek = false;
                for (int i = 0; i < barangArrayList.size(); i++) {
                    if (!cek) {

                        Trx_Barang_UMKM tes = barangArrayList.get(i);
                        Log.e("Tomo", "id " + tes.getId() + "\n cek box pengecekan ini " + tes.getId_barang());
                        // Slots built by cek_cus and reset by hapus_data carry their index as id,
                        // so only the first slot can match here. For example, with max_item 3 and
                        // nothing filled, the slots have ids "0", "1" and "2". Slot "0" still has
                        // id_barang "0", so one warning appears and cek stops any more dialogs. If
                        // only slot 0 is filled, slots 1 and 2 do not block submit.
                        if (tes.getId().equals("0") && tes.getId_barang().equals("0")) {
                            Log.e("Tomo", "pilih ini akan muncul");
                            cek = true;
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Kolom Tidak Boleh Kosong", false);
                        }
                    }
                }
                if (!cek) {
                    String pilih_tujuan = tujuan_pinjaman.getSelectedItem().toString();
                    // "Lain-lain" and the UMKM list's "Lainnya" take the typed purpose.
                    if (pilih_tujuan.equals("Lain-lain") || pilih_tujuan.equals("Lainnya")) {
                        spin_tujuan = tujuan_manual.getText().toString();
                    } else {
                        // The placeholder entry counts as no choice. An empty manual text gives
                        // the same result, and both are caught by the empty-purpose check further
                        // down.
                        if (!pilih_tujuan.equals("--Pilih Tujuan Pinjaman--")) {
                            spin_tujuan = pilih_tujuan;
                        } else {

                            spin_tujuan = "";
                        }
                    }
                    // When cek_validasi.validate returns false for the id field, nothing else
                    // happens in this handler.
                    boolean fieldsOK = cek_validasi.validate(new EditText[]{id_cus});
                    if (fieldsOK) {
                        // This uses the id from the last successful lookup, so typing a new number
                        // without searching again keeps the old customer.
                        if (id_cus_nasabah.equals("")) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Anda belum mencari nama Nasabah", false);

                        } else if (spin_tujuan.equals("")) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "PERINGATAN", "Anda belum memilih Tujuan Pinjaman", false);
                        } else {


                            // kirim reads spin_tujuan, id_cus_nasabah and max_taksiran as they
                            // stand at this point.
                            kirim();


                        }

                    }
                }
            }
        });
        }

    public void alertconfirm(Context context, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("PERINGATAN");

        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");
        // Every call in this class passes false, which is not null, so the neutral button is
        // always added. The line that colours the neutral button after show() relies on it
        // existing.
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
                        // Confirming opens the selection screen and finishes this one, so the
                        // entered customer and slots are discarded.
                        Intent intent = new Intent(getApplication(), Pilihan_PengajuanPeminjam.class);
                        startActivity(intent);
                        finish();

                    }
                });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Shows the customer details passed in, each value prefixed with ": ". The image loads with
     * the same placeholder and circle crop as the avatar on the main screen.
     */
    public void alertdetail(Context con, String tile, String nama, String email, String no_hp, String gambar, String no_rek, String alamat_domisili, String nama_bank_cus) {
        android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(con);
        alertadd.setTitle(tile);
        LayoutInflater factory = LayoutInflater.from(con);
        final View view = factory.inflate(R.layout.alertdetailnasabah, null);

        ImageView img = (ImageView) view.findViewById(R.id.imageView);
       RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

               Glide.with(con)
                .load(gambar)
                .apply(requestOptions)
               .into(img);

        TextView txt_nama = (TextView) view.findViewById(R.id.txt_nama);
        txt_nama.setText(": " + nama);
        TextView txt_email = (TextView) view.findViewById(R.id.txt_email);
        txt_email.setText(": " + email);
        TextView txt_no_hp = (TextView) view.findViewById(R.id.txt_no_hp);
        txt_no_hp.setText(": " + no_hp);
        TextView txt_no_rek = (TextView) view.findViewById(R.id.txt_no_rek);
        txt_no_rek.setText(": " + no_rek);
        TextView txt_alamat = (TextView) view.findViewById(R.id.txt_alamat);
        txt_alamat.setText(": " + alamat_domisili);
        TextView txt_nama_bank = (TextView) view.findViewById(R.id.txt_nama_bank);
        txt_nama_bank.setText(": " + nama_bank_cus);
        alertadd.setView(view);
        // The Ok button only dismisses the dialog.
        alertadd.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.BLUE);

    }
    @Override

    public void onBackPressed() {
    alertconfirm(PengajuanPinjamanUMKM.this,false);

    }


    /**
     * Looks up one customer by the typed number and rebuilds the slot list from the JSON reply.
     * Each call creates a new non-cancelable progress dialog, and both callbacks hide it.
     */
    public void cek_cus(final String no) {
        Log.e("Tomo",type_peminjam + " jenis " + no + " url " +url_cus_paten);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
       // The server receives the typed number, the inverted borrower type and the logged-in id
       // under id_agen.
       AndroidNetworking.post(url_cus_paten)
                .addBodyParameter("no", no)
                .addBodyParameter("jenis_peminjam", type_peminjam)
                .addBodyParameter("id_agen", id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Tomo", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Clearing before parsing means that an unsuccessful or unparsable reply
                        // leaves no slots and no customer selected.
                        barangArrayList.clear();
                        BarangAdapter.notifyDataSetChanged();
                        id_cus_nasabah = "";
                        nama_cus.setText("");

                        try {
                            // Parsing json object response
                            // response will be a json object
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                JSONArray array_cus = response.getJSONArray("result");
                                // Every entry in result overwrites the same fields, so if several
                                // customers come back, the last one wins and its list builds the
                                // slots.
                                for (int i = 0; i < array_cus.length(); i++) {
                                    JSONObject res = array_cus.getJSONObject(i);
                                    res.getString("id");
                                    id_cus_nasabah = res.getString("id");
                                    nama_cus.setText(res.getString("nama"));
                                    id_customer.setText(res.getString("no_customer"));
                                    gambar_cus_nasabah = res.getString("gambar");
                                    email_cus_nasabah = res.getString("email");
                                    no_rek = res.getString("no_rek");
                                    nama_bank_cus = res.getString("nama_bank");
                                    alamat_domisili =res.getString("alamat_domisili");
                                    RequestOptions requestOptions = new RequestOptions()
                                            .placeholder(R.drawable.akun_male)
                                            .error(R.drawable.akun_male)
                                           .circleCrop();

                                    Glide.with(getApplicationContext())
                                            .load(res.getString("gambar"))
                                            .apply(requestOptions)
                                            .into(foto_pp_nasabah);
                                    max_item = res.getString("max_item");
                                    max_taksiran = res.getString("max_taksiran");
                                    array_barang = res.getJSONArray("list");

                                    // max_item decides the slot count, not the length of list. For
                                    // example, max_item "3" with an empty list gives three slots
                                    // with ids "0" to "2", each holding "0" for the item, its id
                                    // and taksiran. With a non-empty list, slot j takes list entry
                                    // j. If list is shorter than max_item, the read throws
                                    // JSONException, which ends parsing with only the slots added
                                    // so far.
                                    for (int j =0; j < Integer.parseInt(max_item); j++) {
                                    Trx_Barang_UMKM trx = new Trx_Barang_UMKM();
                                        trx.setId(String.valueOf(j));
                                        if (array_barang.length() > 0) {
                                            JSONObject result = array_barang.getJSONObject(j);
                                            trx.setId_barang(result.getString("id_barang"));
                                            trx.setBarang(result.getString("barang"));
                                            trx.setTaksiran(result.getString("nilai_taksiran"));
                                        } else {
                                            trx.setBarang("0");
                                            trx.setId_barang("0");
                                            trx.setTaksiran("0");
                                           }
                                        barangArrayList.add(trx);
                                        BarangAdapter.notifyDataSetChanged();
                                        // The listener is replaced on every pass of the loop. All
                                        // passes set identical callbacks, so it makes no
                                        // difference which one remains.
                                        BarangAdapter.setOnItemClickListener(new TrxBarangAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Request code 0 sends the result to
                                                // onActivityResult. The position extra is what lets
                                                // the result be written back into this slot.
                                                Intent intent = new Intent(getApplication(), Pengisian_barang_jaminan.class);
                                                Log.e("Tomo", "posisi " + String.valueOf(position));
                                                intent.putExtra("posisi", String.valueOf(position));
                                                intent.putExtra("id_nasabah",id_cus_nasabah);
                                                intent.putExtra("no_nasabah",id_cus.getText().toString());
                                                intent.putExtra("id_tmp_barang",barangArrayList.get(position).getId_barang());
                                                intent.putExtra("barang_ke",barangArrayList.get(position).getId());
                                                intent.putExtra("tampil","1");
                                                startActivityForResult(intent,0);
                                            }

                                            @Override
                                            public void onEdit(View view, int position) {
                                                // Editing a slot opens the same screen with the same
                                                // extras as a plain tap.
                                                Intent intent = new Intent(getApplication(), Pengisian_barang_jaminan.class);
                                                Log.e("Tomo", "posisi " + String.valueOf(position));
                                                intent.putExtra("posisi", String.valueOf(position));
                                                intent.putExtra("id_nasabah",id_cus_nasabah);
                                                intent.putExtra("no_nasabah",id_cus.getText().toString());
                                                intent.putExtra("id_tmp_barang",barangArrayList.get(position).getId_barang());
                                                intent.putExtra("barang_ke",barangArrayList.get(position).getId());
                                                intent.putExtra("tampil","1");
                                                startActivityForResult(intent,0);

                                            }

                                            @Override
                                            public void onDelete(View view, int position) {
                                                // Passes the slot's item id for the server delete,
                                                // plus its id and position so the slot can be reset
                                                // in place.
                                                Alertdelet(PengajuanPinjamanUMKM.this,false,barangArrayList.get(position).getId_barang(),barangArrayList.get(position).getId(),String.valueOf(position));

                                            }

                                            @Override
                                            public void onTambah(View view, int position) {
                                                // Adding to a slot uses the same screen and extras
                                                // as tapping or editing it.
                                                Intent intent = new Intent(getApplication(), Pengisian_barang_jaminan.class);
                                                Log.e("Tomo", "posisi " + String.valueOf(position));
                                                intent.putExtra("posisi", String.valueOf(position));
                                                intent.putExtra("id_nasabah",id_cus_nasabah);
                                                intent.putExtra("no_nasabah",id_cus.getText().toString());
                                                intent.putExtra("id_tmp_barang",barangArrayList.get(position).getId_barang());
                                                intent.putExtra("barang_ke",barangArrayList.get(position).getId());
                                                intent.putExtra("tampil","1");
                                                startActivityForResult(intent,0);
                                            }
                                        });
                                    }

                                }
                            } else {
                                // The server's message is shown with an option to register a new
                                // customer. Focus then returns to the id field for another try.
                                AlertTambah(PengajuanPinjamanUMKM.this,response.getString("message"),false);
                                id_cus.requestFocus();
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, because the progress dialog is
                            // already hidden and the fields were already cleared.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                       Log.e("Tomo","error code " +error.getErrorCode() + " error : " +error.getMessage());
                        // HTTP 500 and 404 get their own messages, and any other failure,
                        // including having no response, gets the connection message. The progress
                        // dialog is hidden after the alert in every case.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });
    }

    /**
     * Offers to leave for customer registration. Any non-null status adds a "Batal" button that
     * only dismisses, and the cancel button is coloured after show().
     */
    public void AlertTambah(Context context, String message,Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Batal",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tambah, Nasabah UMKM",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening registration finishes this screen, so the current entry is
                        // dropped.
                        Intent intent = new Intent(context, DaftarUMKM.class);
                        startActivity(intent);
                        finish();

                    }
                });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLUE);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Reads one key of the entry at position in array_auto. If the read throws JSONException it
     * returns "", and getNamacus, getEmailcus, getNocus and getGambarCus follow the same pattern.
     */
    private String getIdcus(int position){
        String i = "";

        try {
            i = array_auto.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getNamacus(int position){
        String i = "";

        try {
            i = array_auto.getJSONObject(position).getString("nama");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getEmailcus(int position){
        String i = "";

        try {
            i = array_auto.getJSONObject(position).getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getNocus(int position){
        String i = "";

        try {
            i = array_auto.getJSONObject(position).getString("no_customer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private String getGambarCus(int position){
        String i = "";

        try {
            i = array_auto.getJSONObject(position).getString("gambar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    ImageView img_caricustomer;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only results from the item screen with RESULT_OK change anything, so a cancelled
            // edit leaves the slot as it was.
            if (resultCode == RESULT_OK && requestCode == 0 ){
                 String idbarang = data.getStringExtra("id");
                 String barangnya = data.getStringExtra("barangnya");
                 String posisi  = data.getStringExtra("position");
                 String idnya = data.getStringExtra("barangke");
                 String taksir = data.getStringExtra("nilai_taksiran");
                Trx_Barang_UMKM cek = new Trx_Barang_UMKM();
                cek.setId_barang(idbarang);
                cek.setBarang(barangnya);
                cek.setId(idnya);
                cek.setTaksiran(taksir);
                // The position extra is parsed and that slot is replaced in place, which keeps the
                // number of slots and the other positions unchanged.
                barangArrayList.set(Integer.parseInt(posisi), cek);
                BarangAdapter.notifyDataSetChanged();
            }
    }

    public void kirim(){
        new Trx_Barang_UMKM();
        Log.e("Tomo","array " + barangArrayList.size());
        Bundle args = new Bundle();
        // The whole slot list travels inside a Bundle under "ARRAYLIST", and that Bundle goes in
        // the intent under "aray". The receiving screen has to use both keys.
        args.putSerializable("ARRAYLIST",(Serializable)barangArrayList);
        Log.e("Tomo","ini tujuan" + spin_tujuan);
        Intent intent = new Intent(this, DetailPinajamUMKM.class);
        intent.putExtra("aray",args);
        intent.putExtra("tujuan",spin_tujuan);
        intent.putExtra("id_nasabah",id_cus_nasabah);
        intent.putExtra("no_nasabah",id_cus.getText().toString());
        intent.putExtra("max_taksiran",max_taksiran);
        // Request code 94 does not match the only code onActivityResult handles, so any result
        // from the detail screen changes nothing here.
        startActivityForResult(intent,94);


    }
    /**
     * Updated only by cek_databarang's callbacks: "1" when the server reports success 1, "0" on a
     * JSON or network error. A reply with success other than 1 leaves the earlier value in place.
     */
    String ij = "0";
    /**
     * Posts an item id to the item-check endpoint and returns the field ij.
     */
    public String cek_databarang(String id_bar){
        AndroidNetworking.post("https://backend.pawnshop-app.example/service/index.php/api/transaksi_umkm/cek_barang/format/json")
                .addBodyParameter("id", id_bar)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Tomo", "Login Response: " + response.toString());
                        try {
                            // Parsing json object response
                            // response will be a json object
                            Integer success = response.getInt("success");
                            if (success == 1) {

                               ij = "1";
                            }
                        }  catch (JSONException e) {
                            // JSON error
                            ij = "0";
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        ij = "0";
                        // handle error
                        Log.e("Tomo", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        // Hides pDialog, the progress dialog created by the last cek_cus call.
                        dialog.hideDialog(pDialog);

                    }
                });
            return ij;
    }


    public void Alertdelet(Context context, Boolean status,String id,String idnya,String posisi){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");

        alertDialog.setMessage("Apakah Anda ingin menghapus data ini?");
        // Every call in this class passes false, so the "Batal" button that only dismisses is
        // always present.
        if (status !=null){
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Batal",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });

        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya, Hapus",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming sends the delete and passes the slot data along so the slot
                        // can be reset in place.
                        hapus_data(context,id,idnya,posisi);


                    }
                });
        alertDialog.show();

    }

    /**
     * Posts the item id for deletion. Only a success of 1 clears the matching slot, and no
     * progress dialog is shown during the request.
     */
    public void hapus_data(Context con,String id,String idnya,String posisi){
        AndroidNetworking.post("https://backend.pawnshop-app.example/service/index.php/api/transaksi_umkm/hapus_tmp/format/json")
                .addBodyParameter("id", id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");

                            if (success == 1) {

                                alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", response.getString("message"), false);
                                // The slot becomes a "0" placeholder but keeps its idnya and
                                // position. The number of slots stays the same, and a cleared
                                // first slot blocks submit again.
                                Trx_Barang_UMKM cek = new Trx_Barang_UMKM();
                                cek.setId_barang("0");
                                cek.setBarang("0");
                                cek.setId(idnya);
                                cek.setTaksiran("0");
                                barangArrayList.set(Integer.parseInt(posisi), cek);
                                BarangAdapter.notifyDataSetChanged();



                            } else {
                                // On a reply with success other than 1, the server's message is
                                // shown and the slot is left unchanged.
                                alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", response.getString("message"), false);

                            }
                        } catch (JSONException e) {
                            Log.e("Tomo","error pada " + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(PengajuanPinjamanUMKM.this, "INFORMASI", "Oops...! Tidak ada koneksi Internet. Mohon periksa kembali koneksi anda", false);
                        }
                        Log.e("Tomo", "error code " + error.getErrorCode() +" error:" +error.getMessage());
                    }
                });

    }

}

/*
 * Lists the logged-in agent's current pickup transactions and drives a two-step scan flow for
 * them. On creation it reads the agent from shared preferences and fills the drawer header. If the
 * device is online it calls get_trx, which posts the agent id to the backend, refills the
 * RecyclerView, writes the item count to a Firebase node and watches that node for changes. The
 * floating button scans a contract number (request code 1, handled by scan), and tapping an item
 * whose shipping status is "1" scans a shipping receipt (request code 2, handled by scan_kirim).
 * Result dialogs either restart this activity or reopen the scanner, and onDestroy detaches the
 * Firebase listener and deletes the node.
 */
package com.alrotra.jadiduitgadaimakmur.Pickup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.alrotra.jadiduitgadaimakmur.Adapter.PickupBarangAdapter;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.PickupBarang_Terkini;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Scanner;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pickup_Barang extends AppCompatActivity {
    Boolean session = false;
    /**
     * Used here only for its showDialog and hideDialog calls, which wrap the ProgressDialog of
     * each backend request.
     */
    Login dialog = new Login();
    // Set judul dan data pada header navigationDrawer
    TextView id_agen_slide,nama_agen_slide;
    Button atur_slide;
    ImageView foto_pp_slide;
    Home ho =new Home();
    SwipeRefreshLayout swiperefresh;
    ImageView tidak_ada,menu;
    FloatingActionButton floatingab;
    RecyclerView list_trx;
    Detail_Pengajuan currecy = new Detail_Pengajuan();
    ProgressDialog pDialog;
    ConnectivityManager conMgr;
    /**
     * Backing list handed to PICKUPAdapter. get_trx clears and refills this same instance, so the
     * adapter never needs a new list and only has to be notified.
     */
    private List<PickupBarang_Terkini> pickupArrayList;
    private PickupBarangAdapter PICKUPAdapter;
    AlertDialogManager alert = new AlertDialogManager();
    DrawerLayout drawerLayout;
    // NavigationView
    NavigationView navView;

    // deklarasi shared preference
    SharedPreferences sharedpreferences;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    String id, username, no_hp, nama, gambar;
    /**
     * Agent id sent to every backend call that identifies the agent, and used as the child key of
     * the Firebase node. It is null if the preference was never stored.
     */
    String id_agen_session;

    /**
     * Item count from the last successful get_trx, stored as a string so it compares directly with
     * the "jumlah" value read back from Firebase. For example, 3 items give "3".
     */
    String jumlah = "0";

    public static int  REQUEST_CODE = 49374;

    /**
     * Static, so it is shared across instances and survives the restarts this activity does on
     * itself. It is set to "scan_awal" when a contract-number scan starts and to "scan_kedua" when
     * a shipping-receipt scan starts.
     */
    public static String scan_awal = "";
    /**
     * Static id of the transaction whose receipt is being scanned. It is set on item click, read
     * when request code 2 returns, and cleared only after a successful scan_kirim, so a "Scan
     * Ulang" retry reuses it.
     */
    public static String kode_trx="";

    // konfigurasi firebase
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * The reference and listener are held together so get_trx can detach the previous listener
     * before attaching a new one, and onDestroy can detach the last one.
     */
    private ValueEventListener pickupListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_barang);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Session values saved under this preferences file. Any key that is missing comes back
        // null rather than throwing.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);

       ho.cek_status_semua(this);

        menu =(ImageView)findViewById(R.id.menu);
        tidak_ada =(ImageView)findViewById(R.id.tidak_ada_trx);
        swiperefresh =(SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        floatingab =(FloatingActionButton)findViewById(R.id.fab);
        list_trx =(RecyclerView)findViewById(R.id.list_history);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        // The drawer's first header view holds the agent id, name, settings button and photo set
        // below.
        View header = navView.getHeaderView(0);

        id_agen_slide =(TextView)header.findViewById(R.id.id_agen);
        nama_agen_slide =(TextView)header.findViewById(R.id.nama_agen);
        atur_slide =(Button)header.findViewById(R.id.btn_atur);
        foto_pp_slide =(ImageView)header.findViewById(R.id.imageView);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        // A null or unloadable photo URL ends in the akun_male error drawable, which is also shown
        // while loading, cropped to a circle.
        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_pp_slide);
        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lgn = new Intent(getApplication(), Akun.class);
                startActivity(lgn);
                // finish() keeps this screen off the back stack, so leaving the account screen
                // does not return here.
                finish();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        floatingab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contract-number scan. Request code 1 routes the Scanner result to scan() in
                // onActivityResult.
                Intent lgn = new Intent(Pickup_Barang.this, Scanner.class);
                lgn.putExtra("judul","Scan No. Kontrak");
                lgn.putExtra("txt","Masukkan No. Kontrak");
                lgn.putExtra("flag","2");
                startActivityForResult(lgn,1);
                scan_awal = "scan_awal";
            }
        });

        alert.nav(navView,Pickup_Barang.this,drawerLayout);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so the null test must come first.
        // Offline, no request is made and the reload dialog is shown instead.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
        } else {
            showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);

        }


        // get_trx above only starts an asynchronous request. Its response handler, which uses this
        // list and adapter, runs after the request completes.
        pickupArrayList = new ArrayList<>();
        PICKUPAdapter = new PickupBarangAdapter(pickupArrayList,Pickup_Barang.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        list_trx.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list_trx.setLayoutManager(mLayoutManager);
        list_trx.setItemAnimator(new DefaultItemAnimator());
        // The list size changes on every reload, but the RecyclerView's own size is fixed by the
        // layout, which is what this flag declares.
        list_trx.setHasFixedSize(true);
        list_trx.setAdapter(PICKUPAdapter);
        list_trx.setNestedScrollingEnabled(false);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {

                conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    get_trx();
                } else {
                    showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);

                }

                // The spinner is stopped as soon as the request is started, not when it finishes.
                // The ProgressDialog shows the actual loading.
                swiperefresh.setRefreshing(false);

            }
        });

        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

    }

    @Override
    public void onBackPressed() {

        // Back always goes to Home and finishes this activity rather than popping the back stack.
        Intent lgn = new Intent(getApplication(), Home.class);
        startActivity(lgn);
        finish();
    }

    // GET TRANSAKSI
    public void get_trx() {
        // Local dialog that shadows the pDialog field, so each call to get_trx hides exactly the
        // dialog it showed.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        // Sends the agent id and expects "success" plus a "list" array of transactions.
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/list_ambil_barang_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        // Clearing before parsing means a response without success 1, or one that
                        // fails to parse, leaves the list empty.
                        pickupArrayList.clear();
                        PICKUPAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        JSONArray trx = null;

                        try {

                            // A missing "success" key throws JSONException, which is caught below.
                            // In that case the empty-state image keeps its current visibility.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                trx = response.getJSONArray("list");
                                tidak_ada.setVisibility(View.GONE);
                                if (!trx.toString().equals("")) {
                                    // The count is taken before parsing, so it equals the number
                                    // of array entries even if some fail to parse.
                                    jumlah = String.valueOf(trx.length());
                                    for (int i = 0; i < trx.length(); i++) {

                                        PickupBarang_Terkini R_trx = new PickupBarang_Terkini();
                                        // The try covers one item. If a key is missing, the
                                        // setters before it have run, the rest stay unset, and the
                                        // partly filled item is still added.
                                        try {
                                            R_trx.setNama(trx.getJSONObject(i).getString("nama_customer"));
                                            R_trx.setId_transaksi(trx.getJSONObject(i).getString("id"));
                                            R_trx.setNominal_pinjaman(trx.getJSONObject(i).getString("nilai_pinjaman"));
                                            R_trx.setStatus(trx.getJSONObject(i).getString("status"));
                                            R_trx.setImei(trx.getJSONObject(i).getString("imei"));
                                            R_trx.setStatus_pengiriman(trx.getJSONObject(i).getString("status_pengiriman"));
                                            R_trx.setImage(trx.getJSONObject(i).getString("image"));
                                            R_trx.setNo_kontrak(trx.getJSONObject(i).getString("no_kontrak"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        pickupArrayList.add(R_trx);

                                    }

                                    PICKUPAdapter.notifyDataSetChanged();

                                    // simpan jumlah pickup ke firebase

                                    PickupTrx cob = new PickupTrx(id_agen_session, jumlah);
                                    // Only one listener is kept on the node. The old one is
                                    // removed first, so repeated reloads do not stack listeners
                                    // that each call get_trx.
                                    if (mFirebaseDatabase != null && pickupListener != null) {
                                        mFirebaseDatabase.removeEventListener(pickupListener);
                                    }
                                    mFirebaseDatabase = mFirebaseInstance.getReference("users").child("ListPickup").child(id_agen_session);
                                    // Writes {id_agen, jumlah} to
                                    // users/ListPickup/<id_agen_session>, so the node always holds
                                    // the count this device last loaded.
                                    mFirebaseDatabase.setValue(cob);

                                    // listener realtime firebase, muat ulang jika jumlah berubah
                                    mFirebaseDatabase.addValueEventListener(pickupListener = new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Get value
                                            if (dataSnapshot.getValue() != null) {
                                                try {
                                                    // If "jumlah" is absent, getValue returns null and
                                                    // new String(null) throws. The empty catch below
                                                    // swallows this, so nothing reloads.
                                                    String cekin = new String(dataSnapshot.child("jumlah").getValue(String.class));
                                                    // The first callback reads back the value just
                                                    // written, so it matches and causes no reload. A
                                                    // different count written to this path causes a full
                                                    // get_trx, which overwrites it with the local count
                                                    // and replaces this listener with a new one.
                                                    if (!jumlah.equals(cekin)) {
                                                        get_trx();
                                                    }
                                                    Log.e("DevTag", "tes hasil firebase histori trx " + cekin);
                                                } catch (Exception e) {

                                                }

                                            }

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            // Failed to read value

                                        }
                                    });

                                    // The listener is set again on each successful load. It reads
                                    // pickupArrayList at click time, so positions match the
                                    // current contents.
                                    PICKUPAdapter.setOnItemClickListener(new PickupBarangAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                            String s_kode = pickupArrayList.get(position).getId_transaksi().toString();

                                            // Only items whose status_pengiriman is exactly "1"
                                            // react to a tap. Any other status ignores the click.
                                            if (pickupArrayList.get(position).getStatus_pengiriman().toString().equals("1")) {
                                                Intent lgn = new Intent(Pickup_Barang.this, Scanner.class);
                                                lgn.putExtra("judul","Scan No. Resi Pengiriman");
                                                lgn.putExtra("txt","Masukkan No. Resi Pengiriman");
                                                lgn.putExtra("flag","2");
                                                // Request code 2 routes the scanned receipt to
                                                // scan_kirim along with kode_trx.
                                                startActivityForResult(lgn,2);
                                                kode_trx = s_kode;
                                                scan_awal = "scan_kedua";
                                            }
                                        }

                                    });


                                } else {
                                    // Shown when the array's string form is empty. When "success"
                                    // is not 1, the next branch shows the same image.
                                    tidak_ada.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tidak_ada.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            Log.e("DevTag","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DevTag","error code " +error.getErrorCode()+" error:" +error.getMessage());
                        dialog.hideDialog(pDialog);

                        // Maps the HTTP status to a message: 500 means a server error, 404 means
                        // the endpoint is unreachable, and anything else, including connection
                        // failures, is reported as an unstable network.
                        if (error.getErrorCode() == 500) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    // hasil scan dari Scanner
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled for either request code. A cancelled scan does nothing, which
        // also keeps a null data intent from being read.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Key under which Scanner returns the scanned or typed value.
                String s = data.getStringExtra("hasil_scan");
                Log.e("DevTag", "scanan " + s);
                scan(s);
            }
        }else if(requestCode == 2){
            if (resultCode == Activity.RESULT_OK) {
                String s = data.getStringExtra("hasil_scan");
                scan_kirim(s,kode_trx);
            }
        }
    }

    /**
     * Submits a shipping receipt number for transaction id. On success the activity restarts to
     * show the updated list. Otherwise alertconfirm offers a rescan with request code 2.
     */
    public void scan_kirim(String resi, String id) {
        pDialog = new ProgressDialog(Pickup_Barang.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        // Expects "status" and, on failure, a "message" to show the user.
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/kirim_pickup/format/json")
                .addBodyParameter("scan", resi)
                .addBodyParameter("id_trx", id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        try {
                            int status = response.getInt("status");
                            if (status == 1) {

                                kode_trx = "";
                                // Uses the conMgr field set in onCreate. Restarting through a new
                                // Intent plus finish() reloads the list from scratch instead of
                                // calling get_trx in place.
                                if (conMgr.getActiveNetworkInfo() != null
                                        && conMgr.getActiveNetworkInfo().isAvailable()
                                        && conMgr.getActiveNetworkInfo().isConnected()) {
                                    Intent lgn = new Intent(Pickup_Barang.this, Pickup_Barang.class);
                                    startActivity(lgn);
                                    finish();
                                } else {
                                    showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
                                }

                            } else {
                                    // scanan 2 makes "Scan Ulang" reopen the receipt scanner, with
                                    // kode_trx still set from the tapped item.
                                    alertconfirm(Pickup_Barang.this, false, response.getString("message"), 2);
                            }

                        } catch (Exception e) {
                            Log.e("DevTag", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DevTag", "error code " + error.getErrorCode() + " error: " + error.getMessage());
                        dialog.hideDialog(pDialog);

                        if (error.getErrorCode() == 500) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    /**
     * Submits a scanned contract number for this agent. On status 1 the returned customer details
     * are shown. Otherwise alertconfirm offers a contract rescan with request code 1.
     */
    public void scan(String resi) {
        pDialog = new ProgressDialog(Pickup_Barang.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        AndroidNetworking.post("https://backend.example/service/index.php/api/service/update_pickup/format/json")
                .addBodyParameter("scan", resi)
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        try {
                            int status = response.getInt("status");
                            if (status == 1) {
                                String nama_cs = response.getString("nama");
                                String email = response.getString("email");
                                // Local that shadows the no_hp field. It holds the customer's
                                // number from the response, not the agent's.
                                String no_hp = response.getString("no_hp");
                                String barang_jaminan = response.getString("barang_jaminan");
                                String imei = response.getString("imei");
                                String no_kontrak = response.getString("no_kontrak");

                                // Each getString above throws if its key is missing, so the
                                // details dialog opens only when all six fields are present.
                                alertdetail(Pickup_Barang.this,"INFORMASI",nama_cs,email,no_hp,barang_jaminan,imei,no_kontrak);

                            }else{
                                    alertconfirm(Pickup_Barang.this,false,response.getString("message"),1);
                            }

                        } catch (Exception e) {
                            Log.e("DevTag", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("DevTag", "error code " + error.getErrorCode() + " error: " + error.getMessage());
                        dialog.hideDialog(pDialog);

                        if (error.getErrorCode() == 500) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Terjadi Kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            showReload(Pickup_Barang.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

    // Jika ada masalah dengan pengambilan data dari JSON, lakukan dialog reload
    public void showReload(Context context, String tipe, String message, Boolean status) {
        // Used for both network and server errors. Every call here passes false, which is
        // non-null, so the reload button is always added. That button calls get_trx again,
        // whatever request failed.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(tipe);
        alertDialog.setMessage(message);
        if (status != null) {
            // Single-argument setButton adds it as the positive button.
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    get_trx();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Shows the customer name, collateral item, IMEI and contract number from a successful
     * contract scan. The dialog cannot be cancelled, so the user must pick one of its two buttons.
     */
    public void alertdetail(Context con,String tile, String nama,String email,String no_hp, String barang_jaminan,String imei,String no_kontrak){
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setCancelable(false);

        alertadd.setTitle(tile);

        LayoutInflater factory = LayoutInflater.from(con);
        // Inflated with no parent because the AlertDialog supplies its own container.
        final View view = factory.inflate(R.layout.alertpickup, null);

        TextView txt_nama = (TextView) view.findViewById(R.id.txt_nama);
        txt_nama.setText(": "+nama);

        TextView txt_barang_jaminan = (TextView) view.findViewById(R.id.txt_barang_jaminan);
        txt_barang_jaminan.setText(": "+barang_jaminan);

        TextView txt_imei = (TextView) view.findViewById(R.id.txt_imei);
        txt_imei.setText(": "+imei);

        TextView txt_no_kontrak = (TextView) view.findViewById(R.id.txt_no_kontrak);
        txt_no_kontrak.setText(": "+no_kontrak);

        alertadd.setView(view);
        alertadd.setNegativeButton("Keluar",

                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dlg, int sumthin) {
                        // "Keluar" restarts this activity so the list reloads with the updated
                        // pickup.
                        Intent lgn = new Intent(Pickup_Barang.this, Pickup_Barang.class);
                        startActivity(lgn);
                        finish();
                    }
                });


        alertadd.setPositiveButton("Scan Barang Lain",

                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dlg, int sumthin) {
                        // Same contract scan as the floating button, with request code 1, so
                        // results again go to scan().
                        Intent lgn = new Intent(Pickup_Barang.this, Scanner.class);
                        lgn.putExtra("judul","Scan No. Kontrak");
                        lgn.putExtra("txt","Masukkan No. Kontrak");
                        lgn.putExtra("flag","2");
                        startActivityForResult(lgn,1);
                    }
                });

        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();

        // getButton returns null until the dialog has been shown, so the colours are applied after
        // show().
        Button btnNegative = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);

        btnNegative.setTextColor(Color.BLUE);
        btnPositive.setTextColor(Color.BLUE);
    }

    // Dialog peringatan dengan pilihan scan ulang

    public void alertconfirm(Context context,Boolean status, String message,int scanan){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);

        alertDialog.setTitle("PERINGATAN");
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // "Tidak" gives up the rescan and restarts this activity, which reloads the
                    // list.
                    Intent lgn = new Intent(Pickup_Barang.this, Pickup_Barang.class);
                    startActivity(lgn);
                    finish();
                }
            });
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Scan Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                if(scanan == 1){
                    Intent lgn = new Intent(Pickup_Barang.this, Scanner.class);
                    lgn.putExtra("judul","Scan No. Kontrak");
                    lgn.putExtra("txt","Masukkan No. Kontrak");
                    lgn.putExtra("flag","2");
                    startActivityForResult(lgn,scanan);
                    scan_awal = "scan_awal";
                }else{
                    Intent lgn = new Intent(Pickup_Barang.this, Scanner.class);
                    lgn.putExtra("judul","Scan No. Resi Pengiriman");
                    lgn.putExtra("txt","Masukkan No. Resi Pengiriman");
                    lgn.putExtra("flag","2");
                    startActivityForResult(lgn,scanan);
                    scan_awal = "scan_kedua";
                }

            }
        });

        alertDialog.show();
        // Both buttons are read after show(). btnNeutral would be null if status were null and the
        // button had not been added.
        Button btnNeutral = alertDialog.getButton(alertDialog.BUTTON_NEUTRAL);
        Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);

        btnNeutral.setTextColor(Color.BLUE);
        btnPositive.setTextColor(Color.BLUE);
    }


    // obyek custom firebase
    public static class PickupTrx{
        public String id_agen;
        public String jumlah;

        public PickupTrx() {
            // Default constructor required by Firebase for deserialization
        }
        /**
         * The first argument is stored as id_agen. The caller passes id_agen_session, not the
         * username.
         */
        public PickupTrx(String username,String jumlah) {
            this.id_agen = username;
            this.jumlah = jumlah;
        }
    }

    // hapus obyek firebase
    public void hapusFirebase(){

        final DatabaseReference mFirebaseDatabase2 = mFirebaseInstance.getReference("users").child("ListPickup").child(id_agen_session);
        // Points the shared field at the same path, so later uses of mFirebaseDatabase refer to
        // the deleted node.
        mFirebaseDatabase = mFirebaseDatabase2;
        if(mFirebaseDatabase != null)
        {
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.e("DevTag","Berhasil di delete");
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is detached before the node is deleted. Otherwise, removing the node would
        // fire onDataChange one last time on a destroyed activity.
        if (mFirebaseDatabase != null && pickupListener != null) {
            mFirebaseDatabase.removeEventListener(pickupListener);
        }
        hapusFirebase();

    }

}

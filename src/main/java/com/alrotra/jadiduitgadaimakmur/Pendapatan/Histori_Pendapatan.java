/*
 * Shows the signed-in agent's income history: it reads the agent's session from shared
 * preferences, fills the navigation drawer header, and loads the list from the web service into a
 * RecyclerView. Each successful load writes the item count to a Firebase Realtime Database node
 * keyed by the agent id and listens on that node, so a count that differs from the local one
 * triggers another load. Loading starts from onCreate, from a swipe refresh, or from a dialog
 * button. On destroy the listener is detached and the node deleted.
 */
package com.alrotra.jadiduitgadaimakmur.Pendapatan;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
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
import com.alrotra.jadiduitgadaimakmur.Adapter.PendapatanAdapter;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Pendapatan_Terkini;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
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

/**
 * The activity keeps the loaded items, the Firebase reference and its listener in fields so that a
 * later load, or onDestroy, can detach the listener attached by an earlier load.
 */
public class Histori_Pendapatan extends AppCompatActivity {
    ConnectivityManager conMgr;
    ProgressDialog pDialog;
    DrawerLayout drawerLayout;
    NavigationView navView;
    ImageView menu, tidak_ada, foto_pp_slide;
    Button atur_slide;
    TextView id_agen_slide, nama_agen_slide;
    SwipeRefreshLayout swiperefresh;
    String id, username, no_hp, nama, id_agen_session, gambar;
    RecyclerView list_trx;
    private List<Pendapatan_Terkini> pendapatanArrayList;
    private PendapatanAdapter PendapatanAdapter;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener mPendapatanListener;
    Boolean session = false;
    SharedPreferences sharedpreferences;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    AlertDialogManager alert = new AlertDialogManager();
    Login dialog = new Login();
    /**
     * Item count of the last successful load, kept as a string because it is compared with the
     * string read back from the Firebase node.
     */
    String jumlah_array="";
    Home ho =  new Home();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histori_pendapatan);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        // Keys must match what the login screen stored; a missing key gives false or null rather
        // than failing.
        session = sharedpreferences.getBoolean("session_status", false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        // The stored profile picture is loaded below with the default avatar as placeholder and
        // error image, cropped to a circle.
        gambar = sharedpreferences.getString("photo", null);
        Home.cek_status_semua(this);

        menu = findViewById(R.id.menu);
        tidak_ada = findViewById(R.id.tidak_ada_trx);
        swiperefresh = findViewById(R.id.swiperefresh);
        list_trx = findViewById(R.id.list_history);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);
        id_agen_slide = headerView.findViewById(R.id.id_agen);
        nama_agen_slide = headerView.findViewById(R.id.nama_agen);
        atur_slide = headerView.findViewById(R.id.btn_atur);
        foto_pp_slide = headerView.findViewById(R.id.imageView);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_pp_slide);

        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        // Opening the account screen finishes this activity, so pressing back there does not
        // return here.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Akun.class);
                startActivity(intent);
                finish();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        alert.nav(navView,Histori_Pendapatan.this,drawerLayout);

        // The first load runs only when there is an active, available and connected network;
        // otherwise a warning dialog is shown instead.
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // get_trx runs before the list and adapter are created further down; its response
            // callback uses them, so they must exist by the time a reply arrives.
            get_trx();
        } else {
            showReload(this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
        }
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    get_trx();
                } else {
                    showReload(Histori_Pendapatan.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
                }
                // The spinner is stopped at once because get_trx shows its own blocking progress
                // dialog while it works.
                swiperefresh.setRefreshing(false);
            }
        });
        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter is given the same list instance that get_trx clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        pendapatanArrayList = new ArrayList<>();
        PendapatanAdapter = new PendapatanAdapter(pendapatanArrayList,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        list_trx.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list_trx.setLayoutManager(mLayoutManager);
        list_trx.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells the RecyclerView that changes to its contents do not change its
        // own size.
        list_trx.setHasFixedSize(true);
        list_trx.setAdapter(PendapatanAdapter);
        list_trx.setNestedScrollingEnabled(false);
    }

    /**
     * Back starts Home and finishes this screen instead of returning to whatever was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplication(), Home.class);
        startActivity(intent);
        finish();
    }

    /**
     * The reload button is added whenever reload is non-null, so the false passed by every caller
     * here still adds it; pressing it calls get_trx again.
     */
    public void showReload(Context context, String Title, String Message, Boolean reload) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(Title);
        alertDialog.setMessage(Message);
        if (reload != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    get_trx();
                }
            });
        }
        alertDialog.show();

        // getButton only returns the button after show has built the dialog, so the colour is set
        // after show.
        Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(Color.BLUE);

    }

    /**
     * Posts the agent id, then on a reply clears the list and rebuilds it from the list array when
     * success is 1, or shows the empty-state image otherwise; a failed request hides the progress
     * dialog and shows a warning chosen by HTTP code.
     */
    public void get_trx(){
        pDialog = new ProgressDialog(Histori_Pendapatan.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.pawnservice.example/service/index.php/api/service/list_pendapatan/format/json")
                .addBodyParameter("id_agen",id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is cleared before parsing, so a reply without success 1 leaves
                        // the screen empty rather than showing stale items.
                        dialog.hideDialog(pDialog);
                        pendapatanArrayList.clear();
                        PendapatanAdapter.notifyDataSetChanged();
                        Log.e("Response",response.toString());
                        try {
                            Integer  success = response.getInt("success");
                            if (success == 1) {
                                JSONArray datas = response.getJSONArray("list");
                                tidak_ada.setVisibility(View.GONE);
                                if (!datas.toString().equals("")) {
                                    // Example: a list array with 3 entries stores "3" here, and
                                    // "3" is then written to Firebase as jumlah.
                                    jumlah_array = String.valueOf(datas.length());
                                    for (int i = 0; i < datas.length(); i++) {
                                        Pendapatan_Terkini trx = new Pendapatan_Terkini();
                                        // A missing field only skips the remaining setters for
                                        // that entry; the item is still added, so the list keeps
                                        // one row per array entry.
                                        try {
                                            trx.setNama(datas.getJSONObject(i).getString("nama"));
                                            trx.setNominal(datas.getJSONObject(i).getString("nominal"));
                                            trx.setTgl(datas.getJSONObject(i).getString("tgl"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        pendapatanArrayList.add(trx);
                                    }
                                    PendapatanAdapter.notifyDataSetChanged();
                                    TrxPendapatan cob = new TrxPendapatan(id_agen_session, jumlah_array);
                                    // The old listener must be detached from the old reference
                                    // before the field is reassigned, or it would stay attached
                                    // with no way left to remove it.
                                    if (mFirebaseDatabase != null && mPendapatanListener != null) {
                                        mFirebaseDatabase.removeEventListener(mPendapatanListener);
                                    }
                                    mFirebaseDatabase = mFirebaseInstance.getReference("users")
                                            .child("ListPendapatan")
                                            .child(id_agen_session);
                                    // The count is written before the listener is attached, so the
                                    // listener's first callback normally sees the same value and
                                    // does not reload.
                                    mFirebaseDatabase.setValue(cob);
                                    // Reload the list when the stored count differs from the local one
                                    mFirebaseDatabase.addValueEventListener(mPendapatanListener = new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if(dataSnapshot.getValue() != null){
                                                try {
                                                    // If the node has no jumlah child, getValue returns
                                                    // null, the String constructor throws and the empty
                                                    // catch swallows it, so no reload happens.
                                                    String cekin = new String(dataSnapshot.child("jumlah").getValue(String.class));
                                                    // Example: local "3" and stored "4", written after
                                                    // another change, trigger a fresh get_trx, which
                                                    // writes its own count and re-attaches the listener.
                                                    if(!jumlah_array.equals(cekin)){
                                                        get_trx();
                                                    }
                                                    Log.e("DevLog", "tes hasil firebase histori trx " + cekin);
                                                }catch (Exception E) {
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            // Failed to read value
                                        }
                                    });
                                }else{
                                    // Reached when the array's text form is empty; the empty-state
                                    // image is shown and Firebase is not touched.
                                    tidak_ada.setVisibility(View.VISIBLE);
                                }
                            }else{
                                tidak_ada.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e("DevLog","error pada "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("DevLog","error code "+error.getErrorCode()+" error:"+error.getMessage());
                        dialog.hideDialog(pDialog);
                        // 500 and 404 get their own messages; every other code, including failures
                        // with no HTTP response, gets the unstable-network message.
                        if (error.getErrorCode() == 500 ){
                            showReload(Histori_Pendapatan.this, "PERINGATAN", "Terjadi Kesalahan pada saat kirim data",false);
                        }else if(error.getErrorCode() == 404){
                            showReload(Histori_Pendapatan.this, "PERINGATAN", "Halaman tidak dapat di Akses",false);
                        }else{
                            showReload(Histori_Pendapatan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil",false);
                        }
                    }
                });
    }

    /**
     * Firebase serialises the public fields under their names, so the node holds id_agen and
     * jumlah children; the listener reads jumlah, so that field name must not change.
     */
    public static class TrxPendapatan {
        public String id_agen;
        public String jumlah;
        public TrxPendapatan() {
            // Default constructor required for Firebase deserialization
        }
        /**
         * Both values are strings, so the stored count compares directly with jumlah_array.
         */
        public TrxPendapatan(String id_agen, String jumlah) {
            this.id_agen=id_agen;
            this.jumlah=jumlah;
        }
    }

    /**
     * Deletes this agent's count node; the reference is rebuilt from id_agen_session, so this
     * works even if no load ever succeeded and mFirebaseDatabase was still null.
     */
    public void hapusFirebase() {
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("ListPendapatan").child(id_agen_session);
        if (mFirebaseDatabase!=null){
            // Only success is logged; a failed delete is silently ignored.
            mFirebaseDatabase.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("DevLog","Berhasil di delete");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before the node is deleted, so the deletion is not delivered
        // back to this finishing activity.
        if (mFirebaseDatabase != null && mPendapatanListener != null) {
            mFirebaseDatabase.removeEventListener(mPendapatanListener);
        }
        hapusFirebase();
    }

}

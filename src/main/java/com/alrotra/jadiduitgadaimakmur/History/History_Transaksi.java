/*
 * Shows an agent's recent transactions in a list, next to a navigation drawer and a summary of the
 * agent's available funds; both come from POST requests keyed on the agent id read from shared
 * preferences. get_trx rebuilds the list on each call, and for each transaction with status "0" or
 * "1" it writes a record under users/ListTrx/<agent>/<trx> in Firebase Realtime Database and
 * listens to it, fetching the list again when the stored status differs from the fetched one.
 * get_dana fills the fund text and stores the reply's success code, which gates the floating
 * button. Listener registrations are kept in two parallel lists so they can be detached before
 * each rebuild and on destroy, when the agent's Firebase node is also deleted. Helpers for a
 * one-line TCP server and client run on background threads and report back through a Handler.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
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
import com.alrotra.jadiduitgadaimakmur.Adapter.TrxTerkiniAdapter;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Trx_Terkini;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History_Transaksi extends AppCompatActivity {
    DrawerLayout drawerLayout;
    NavigationView navView;
    ImageView menu, tidak_ada,foto_pp_slide;
    /**
     * Backed by trxArrayList; get_trx clears and refills that list and then notifies this adapter,
     * so the two must stay the same instance.
     */
    private TrxTerkiniAdapter TRXAdapter;
    RecyclerView list_trx;
    private List<Trx_Terkini> trxArrayList;
    Button atur_slide;
    ProgressDialog pDialog;
    ConnectivityManager conMgr;
    SharedPreferences sharedpreferences;
    Boolean session = false;
    TextView id_agen_slide, nama_agen_slide, info_dana;
    String id, username, no_hp, nama, id_agen_session, gambar;
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    Login dialog = new Login();
    Home logo = new Home();
    Detail_Pengajuan currecy = new Detail_Pengajuan();
    SwipeRefreshLayout swiperefresh;
    FloatingActionButton floatingab;
    AlertDialogManager alert = new AlertDialogManager();
    String userId = "";

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Parallel to trxListeners: index i here is the node that the listener at index i in
     * trxListeners is attached to, which lepasListenerTrx relies on when detaching them pair by
     * pair.
     */
    private final List<DatabaseReference> trxRefs = new ArrayList<>();
    private final List<ValueEventListener> trxListeners = new ArrayList<>();
    /**
     * Stop flag for the server loop in startServerSocket; it is set to true once a client sends
     * "STOP", and never reset, so that server cannot run again in this activity instance.
     */
    private boolean end = false;
    /**
     * Created along with the activity, so posts go to the thread that built the activity; updateUI
     * uses it to touch views from the socket thread.
     */
    final Handler handler = new Handler();
    /**
     * Holds the last "success" value from get_dana and starts at 1, so the floating button works
     * before that reply arrives or when the request fails; a reply with success 0 makes taps on it
     * do nothing.
     */
    Integer message_get_data=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_transaksi);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        // id_agen_session is both the request parameter for both endpoints and the Firebase path
        // segment under users/ListTrx, so every later call depends on the login having stored
        // "id_agen".
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar=sharedpreferences.getString("photo",null);
        Home.cek_status_semua(this);

        menu = (ImageView) findViewById(R.id.menu);
        tidak_ada = (ImageView) findViewById(R.id.tidak_ada_trx);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        list_trx = (RecyclerView) findViewById(R.id.list_history);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);
        id_agen_slide = (TextView) headerView.findViewById(R.id.id_agen);
        nama_agen_slide = (TextView) headerView.findViewById(R.id.nama_agen);
        atur_slide = (Button) headerView.findViewById(R.id.btn_atur);
        foto_pp_slide=(ImageView)headerView.findViewById(R.id.imageView);
        floatingab = (FloatingActionButton) findViewById(R.id.fab);
        info_dana = (TextView) findViewById(R.id.info_dana);

        // The default male avatar is shown while the photo loads and also when "photo" is missing
        // or fails to load; circleCrop makes it round in the drawer header.
        RequestOptions requestOptions=new RequestOptions().placeholder(R.drawable.akun_male).error(R.drawable.akun_male).circleCrop();
        Glide.with(getApplicationContext()).load(gambar).apply(requestOptions).into(foto_pp_slide);
        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        // Opens the account screen and finishes this one, so going back from there does not return
        // here.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pindah = new Intent(getApplication(), Akun.class);
                startActivity(pindah);
                finish();
            }
        });
        // Only navigates to the loan-application choice screen while message_get_data is 1; for
        // example, after get_dana returns success 0 the tap is ignored and no message is shown.
        floatingab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message_get_data ==1) {
                    Intent pindah = new Intent(History_Transaksi.this, Pilihan_PengajuanPeminjam.class);
                    startActivity(pindah);
                    finish();
                }
            }
        });


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        alert.nav(navView, this, drawerLayout);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network check before loading; without a connection neither request is sent and only the
        // warning dialog appears.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
            Log.e("Raka","disni aneh" + message_get_data);
            get_dana();


        } else {
            showReload(History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
        }

        // get_trx's onResponse clears and fills trxArrayList and notifies TRXAdapter, which are
        // only created here, so the reply to the request started above has to be handled after
        // these lines run.
        trxArrayList = new ArrayList<>();
        TRXAdapter = new TrxTerkiniAdapter(trxArrayList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        list_trx.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list_trx.setLayoutManager(mLayoutManager);
        list_trx.setItemAnimator(new DefaultItemAnimator());
        list_trx.setHasFixedSize(true);
        list_trx.setAdapter(TRXAdapter);
        list_trx.setNestedScrollingEnabled(false);
        // Pull to refresh repeats the connection check and both requests; a successful trx reload
        // detaches and re-registers the Firebase listeners rather than adding duplicates.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                    get_trx();
                    get_dana();
                } else {
                    showReload(History_Transaksi.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
                }
                // The spinner is hidden right after the requests are started, not when their
                // replies arrive.
                swiperefresh.setRefreshing(false);
            }
        });
        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    /**
     * Back goes to Home and finishes this activity instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent pindah=new Intent(getApplication(),Home.class);
        startActivity(pindah);
        finish();
    }

    /**
     * Reloads the transaction list; each successful reply replaces the whole list and the whole
     * set of Firebase watchers, and a watcher that sees a changed status calls this method again.
     */
    public void get_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // Sends id_agen as a form field; the reply is expected to have an int "success" and, when
        // it is 1, a "list" array of transaction objects.
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/list_trx_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing the list, detaching old Firebase listeners and notifying happen
                        // before the reply is parsed, so a failed parse leaves an empty list and
                        // no watchers.
                        trxArrayList.clear();
                        lepasListenerTrx();
                        TRXAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // Any success value other than 1 shows the empty-state image instead
                            // of the list.
                            if (success == 1) {
                                JSONArray obj = response.getJSONArray("list");
                                tidak_ada.setVisibility(View.GONE);
                                if (!obj.toString().equals("")) {
                                    for (int i = 0; i < obj.length(); i++) {
                                        Trx_Terkini objItem = new Trx_Terkini();
                                        // A missing field only skips the rest of this item's
                                        // setters; the half-filled item is still added below.
                                        try {
                                            objItem.setNama(obj.getJSONObject(i).getString("nama_customer"));
                                            objItem.setId_transaksi(obj.getJSONObject(i).getString("id"));
                                            objItem.setNominal_pinjaman(Detail_Pengajuan.currency_pake(obj.getJSONObject(i).getString("nilai_pinjaman")));
                                            objItem.setStatus(obj.getJSONObject(i).getString("status"));
                                            objItem.setStatus_barang(obj.getJSONObject(i).getString("status_barang"));
                                            objItem.setImage(obj.getJSONObject(i).getString("image"));
                                            objItem.setTxt_status(obj.getJSONObject(i).getString("txt_status"));
                                            objItem.setJenisCustomer(obj.getJSONObject(i).getString("jenis"));
                                            objItem.setId_status(obj.getJSONObject(i).getString("id_status"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        trxArrayList.add(objItem);
                                        // These two reads sit outside the inner try, so a missing
                                        // "id" or "status" jumps to the outer catch and ends the
                                        // whole loop, skipping the notify and click listener set
                                        // below.
                                        String id_trx = obj.getJSONObject(i).getString("id");
                                        final String status = obj.getJSONObject(i).getString("status");
                                        // Pending transactions are mirrored to Firebase to watch for status changes
                                        if(status.equals("0") || status.equals("1")){
                                            // Writes the fetched status to the transaction's node
                                            // before listening, so the listener's first call sees
                                            // the same status and does not trigger a reload.
                                            Coba Coba=new Coba(id_agen_session,id_trx,status);
                                            mFirebaseDatabase= mFirebaseInstance.getReference("users").child("ListTrx").child(id_agen_session).child(id_trx);
                                            mFirebaseDatabase.setValue(Coba);
                                            trxRefs.add(mFirebaseDatabase);
                                            // addValueEventListener returns the listener it
                                            // registered; storing it at the same index as its
                                            // reference lets lepasListenerTrx remove exactly this
                                            // pair.
                                            trxListeners.add(mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // Reads only the "status" child; an empty node or a
                                                    // status that cannot be read as a String is ignored
                                                    // by the empty catch.
                                                    if(dataSnapshot.getValue()!=null){
                                                        try {
                                                            String cekin= new String(dataSnapshot.child("status").getValue(String.class));
                                                            // Compares against the status captured when this
                                                            // listener was made; for example, fetched "0" and
                                                            // stored "1" trigger get_trx, which rebuilds the
                                                            // list and replaces this listener.
                                                            if(!status.equals(cekin)){
                                                                get_trx();
                                                            }
                                                        Log.e("Raka", "tes hasil firebase histori trx "+cekin);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            }));
                                        }

                                    }
                                    TRXAdapter.notifyDataSetChanged();
                                    // Set again on every successful reload; the click handler
                                    // reads trxArrayList at click time, so it always sees the
                                    // current list contents.
                                    TRXAdapter.setOnItemClickListener(new TrxTerkiniAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Log.e("Raka", "status barang " + trxArrayList.get(position).getStatus_barang());
                                            Log.e("Raka", "status  " + trxArrayList.get(position).getStatus());
                                            Log.e("Raka", "status text " + trxArrayList.get(position).getTxt_status());
                                            String text = Html.fromHtml(trxArrayList.get(position).getTxt_status()).toString();

                                            trxArrayList.get(position).getStatus();
                                            Log.e("Raka", "status text " + text.trim() + " d  " + trxArrayList.get(position).getTxt_status());
                                            String sKode = trxArrayList.get(position).getId_transaksi();
                                            String sJenis = trxArrayList.get(position).getJenisCustomer();
                                            // Items whose id_status is "0" do not open any detail
                                            // screen.
                                            if (!trxArrayList.get(position).getId_status().equals("0")) {
                                                // jenis "0" opens the individual detail screen; any
                                                // other value opens the UMKM one, with the
                                                // transaction id passed as the "id" extra in both
                                                // cases.
                                                if (sJenis.equals("0")) {
                                                    Intent pindah = new Intent(History_Transaksi.this, Detail_History_Transaksi.class);
                                                    pindah.putExtra("id", sKode);
                                                    startActivity(pindah);
                                                    finish();
                                                } else {
                                                    Intent pindah = new Intent(History_Transaksi.this, Detail_History_Trx_UMKM.class);
                                                    pindah.putExtra("id", sKode);
                                                    startActivity(pindah);
                                                    finish();
                                                }
                                            }

                                        }
                                    });
                                } else {
                                    tidak_ada.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tidak_ada.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e("Raka", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        showReload(History_Transaksi.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        Log.e("Raka", "error code " + error.getErrorCode());
                    }
                });
    }

    /**
     * Shows a warning dialog; the reload button is added whenever status is non-null, so the false
     * passed by every caller here still adds it, and pressing it repeats both requests.
     */
    public void showReload(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        if (status != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    get_trx();
                    get_dana();
                }
            });
        }
        alertDialog.show();

        // setButton with no explicit type fills the positive button slot, which is why
        // BUTTON_POSITIVE is the one recoloured after show().
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }

    /**
     * Fetches the agent's available funds text; the reply's success code is also kept to gate the
     * floating button.
     */
    public void get_dana() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Log.e("Raka", "get dana ya......");
        // code "1" and nominal "0" are sent as fixed form fields along with the agent id.
        AndroidNetworking.post("https://backend.example/service/index.php/api/service/get_dana_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("code", "1")
                .addBodyParameter("nominal", "0")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Raka", "hasil respon : " + response);
                            Integer success = response.getInt("success");
                            // Updated before the text is set; if "success" is missing, the
                            // JSONException skips this line and the previous gate value stays.
                            message_get_data = success;
                            if (success == 1) {
                                info_dana.setText(Html.fromHtml(response.getString("message")));
                            } else {
                                info_dana.setText(Html.fromHtml(response.getString("message")));
                            }
                        } catch (JSONException e) {
                            Log.e("Raka", "error pada " + e.getMessage());
                            e.printStackTrace();
                            // A reply that cannot be parsed shows a zero balance in the same
                            // wording used on a network error below.
                            info_dana.setText("Dana Nasabah Tersedia: Rp." + "0");

                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Raka", "error code " + error.getErrorCode() + "\n" + error.getErrorBody());
                        // On network failure message_get_data keeps its previous value, so the
                        // floating button's behaviour does not change.
                        info_dana.setText("Dana Nasabah Tersedia: Rp." + "0");
                    }
                });
    }
    /**
     * Runs a blocking TCP server on port 9002 in a new thread, serving one line per connection
     * until a client sends "STOP".
     */
    private void startServerSocket() {
        Thread thread = new Thread(new Runnable() {

            private String stringData = null;

            @Override
            public void run() {
                try {
                    ServerSocket ss = new ServerSocket(9002);
                    // Handles one client at a time: accept, read one line, reply, wait one second,
                    // show the line, then close that connection.
                    while (!end) {
                        // Blocking call
                        Socket s = null;
                        s = ss.accept();
                        // Obtain the input stream and the output stream for the socket
                        BufferedReader input = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        PrintWriter output = new PrintWriter(s.getOutputStream());
                        // Read from input
                        stringData = input.readLine();
                        // Echo back to the client
                        output.println("FROM SERVER - " + stringData.toUpperCase());
                        output.flush();
                        // Pauses one second on the server thread before the received text is
                        // shown.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // For example, a client sending "hi" receives "FROM SERVER - HI" and the
                        // drawer header gains "\nFrom Client : hi".
                        updateUI(stringData);
                        // "STOP" in any letter case ends the loop after being shown, and the
                        // server socket is then closed below.
                        if (stringData.equalsIgnoreCase("STOP")) {
                            end = true;
                            output.close();
                            s.close();
                            break;
                        }
                        output.close();
                        s.close();

                    }
                    // Also reached when end is already true at the top of the loop, which stops
                    // accepting new clients.
                    ss.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /**
     * Posts to the activity's handler because views may only be changed on the thread that owns
     * them; blank or whitespace-only lines are not appended.
     */
    private void updateUI(final String stringData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String s = id_agen_slide.getText().toString();
                if (stringData.trim().length() != 0)
                    id_agen_slide.setText(s + "\nFrom Client : " + stringData);
            }
        });
    }
    /**
     * Opens a socket to a fixed host and port on a new thread, sends msg as one line, reads one
     * reply line and logs it through a handler.
     */
    private void sendMessage(final String msg){
        // Created on the calling thread, so this method must be called from a thread with a
        // Looper, such as the main thread; the log call runs there.
        final Handler handler=new Handler();
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s=new Socket("http://socket.example", 8080);
                    OutputStream out=s.getOutputStream();
                    PrintWriter output=new PrintWriter(out);
                    output.println(msg);
                    output.flush();
                    BufferedReader input = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    final String st=input.readLine();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Raka",st);
                        }
                    });
                    output.close();
                    out.close();
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /**
     * Deletes the whole users/ListTrx/<agent> node, removing every transaction record written by
     * get_trx for this agent; only success is logged.
     */
    public void hapusFirebase(){
        mFirebaseDatabase=mFirebaseInstance.getReference("users").child("ListTrx").child(id_agen_session);
        if(mFirebaseDatabase!=null){
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.e("Raka", "Berhasil di delete");
                        }
                    });
        }
    }
    /**
     * Detaches each listener from the reference at the same index, then empties both lists so they
     * stay the same length for the next get_trx.
     */
    private void lepasListenerTrx() {
        for (int i = 0; i < trxRefs.size(); i++) {
            trxRefs.get(i).removeEventListener(trxListeners.get(i));
        }
        trxRefs.clear();
        trxListeners.clear();
    }
    /**
     * Listeners are detached before the node is deleted, so the deletion does not reach this
     * activity's listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        lepasListenerTrx();
        hapusFirebase();
    }
    /**
     * Value written to each watched transaction node; Firebase maps its public fields to the
     * children id_agen, id_trx and status, and status is the child the listeners compare.
     */
    public static class Coba{
        public String id_agen;
        public  String id_trx;
        public String status;

        /**
         * Firebase's object mapping needs a no-argument constructor to build this class from a
         * snapshot.
         */
        public Coba() {
        }

        public Coba(String id_agen, String id_trx, String status) {
            this.id_agen = id_agen;
            this.id_trx = id_trx;
            this.status = status;
        }
    }
}

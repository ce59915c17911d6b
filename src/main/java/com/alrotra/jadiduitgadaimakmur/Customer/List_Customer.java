/*
 * Shows the logged-in agent's recent customers in a list and, when a row is tapped, opens a detail
 * screen or a status message. onCreate reads the session from shared preferences, fills the drawer
 * header, wires the navigation buttons and starts get_trx if a network is present; pull-to-refresh
 * and the reload dialog call get_trx again. Each reply clears the shared list and rebuilds it from
 * JSON. For rows with status "0" or "3", it also writes a ListCUs record to the Firebase Realtime
 * Database and listens to it, reloading when the stored status changes. Watchers are detached
 * before every rebuild, and on destroy the agent's whole Firebase node is deleted.
 */
package com.alrotra.jadiduitgadaimakmur.Customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.alrotra.jadiduitgadaimakmur.Adapter.CustomerTerkiniAdapter;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Customer_Terkini;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_Customer extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navView;

    private ImageView tidak_ada;

    private ImageView menu;
    private TextView id_agen_slide, nama_agen_slide;
    private ImageView foto_akun_slide;
    private Button atur_slide;

    /**
     * Reassigned for each watched row and again in hapusFirebase, so it only holds the last
     * reference set; the full set lives in watchedRefs.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Parallel lists: the listener at index i of watchedListeners was registered on the reference
     * at index i of watchedRefs, and removeWatchers relies on this pairing to detach each one.
     */
    private final List<DatabaseReference> watchedRefs = new ArrayList<>();
    private final List<ValueEventListener> watchedListeners = new ArrayList<>();

    /**
     * Backing list shared with CUSAdapter; it is cleared and refilled in place so the adapter
     * keeps working on the same list object.
     */
    private List<Customer_Terkini> customerArrayList;
    private CustomerTerkiniAdapter CUSAdapter;
    RecyclerView list_customer;

    FloatingActionButton floatingab;

    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";

    ProgressDialog pDialog;
    /**
     * Used only for its showDialog and hideDialog helpers around the network request.
     */
    Login dialog = new Login();

    Home ho = new Home();

    ConnectivityManager conMgr;

    Boolean session = false;
    String id, username, nama, id_agen_session, no_hp, gambar;
    SharedPreferences sharedpreferences;

    SwipeRefreshLayout swiperefresh;

    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_customer);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Session values from shared preferences. id_agen_session keys both the request body and
        // the Firebase path, nama and username fill the drawer header, and gambar is the avatar
        // source.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);

        id_agen_slide = (TextView) headerView.findViewById(R.id.id_agen);
        nama_agen_slide = (TextView) headerView.findViewById(R.id.nama_agen);
        atur_slide = (Button) headerView.findViewById(R.id.btn_atur);
        foto_akun_slide = (ImageView) headerView.findViewById(R.id.imageView);


        menu = (ImageView) findViewById(R.id.menu);

        tidak_ada = (ImageView) findViewById(R.id.tidak_ada_trx);

        list_customer = (RecyclerView) findViewById(R.id.list_customer);
        floatingab = (FloatingActionButton) findViewById(R.id.fab);

        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        Home.cek_status_semua(this);

        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        atur_slide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Akun.class);
                startActivity(intent);
                finish();
            }
        });

        // The avatar is cropped to a circle, and the default male image shows while loading and
        // when gambar is null or fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_akun_slide);

        // The add button opens the chooser for the kind of borrower to register; finish() drops
        // this screen from the back stack.
        floatingab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(List_Customer.this, PilihanDaftarPeminjam.class);
                startActivity(intent);
                finish();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        alert.nav(navView, this, drawerLayout);

        // Loads only when an active network is both available and connected; otherwise a warning
        // dialog offers a retry. The request is asynchronous, so its reply is handled after
        // onCreate has created customerArrayList and CUSAdapter further down.
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
        } else {
            showReload(List_Customer.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", true);
        }

        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Same connectivity test as at startup, repeated on every pull.
                        conMgr = (ConnectivityManager) List_Customer.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            get_trx();
                        } else {
                            showReload(List_Customer.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", true);
                        }

                        // The spinner stops at once, because progress is shown by the modal dialog
                        // that get_trx opens.
                        swiperefresh.setRefreshing(false);
                    }
                }
        );
        // 1 is SwipeRefreshLayout.DEFAULT, the normal spinner size.
        swiperefresh.setSize(1);
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        customerArrayList = new ArrayList<>();
        CUSAdapter = new CustomerTerkiniAdapter(customerArrayList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        list_customer.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list_customer.setLayoutManager(mLayoutManager);
        list_customer.setItemAnimator(new DefaultItemAnimator());
        list_customer.setHasFixedSize(true);
        list_customer.setAdapter(CUSAdapter);
        list_customer.setNestedScrollingEnabled(false);
    }

    /**
     * Back starts Home and finishes this screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplication(),  Home.class);
        startActivity(intent);
        finish();
    }
    /**
     * Fetches the agent's recent customers and rebuilds the list, with a non-cancelable progress
     * dialog blocking input until a reply or error arrives. It can be re-entered from
     * pull-to-refresh, the reload dialog and any Firebase watcher, so each reply first detaches
     * old watchers and empties the list before refilling it.
     */
    public void get_trx() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        // Posts id_agen as a form field. The reply is read as a JSON object with an integer
        // success and, when success is 1, a list array of customer objects.
        AndroidNetworking.post("https://api.example/service/index.php/api/service/list_customer_terkini/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        // Detaching first keeps one listener per watched row; otherwise each
                        // reload would stack another listener on the same path, and one status
                        // change would trigger several reloads.
                        removeWatchers();
                        customerArrayList.clear();
                        // Notifying right away keeps the RecyclerView from showing rows of the old
                        // list while the new reply is parsed.
                        CUSAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        try {
                            // getInt throws when success is missing; that lands in the outer catch
                            // and leaves the list empty.
                            Integer success = response.getInt("success");

                            if (success == 1) {

                                final JSONArray list = response.getJSONArray("list");

                                // An empty array still prints as "[]", so it passes the check
                                // below: the list stays empty and the placeholder stays hidden.
                                tidak_ada.setVisibility(View.GONE);

                                if (!list.toString().equals("")) {

                                    for (int i = 0; i < list.length(); i++) {

                                        Customer_Terkini trx = new Customer_Terkini();

                                        // A missing field here is only logged, and the object is
                                        // still added with the fields read before the failure.
                                        try {
                                            trx.setNama(list.getJSONObject(i).getString("nama_customer"));
                                            trx.setId_customer(list.getJSONObject(i).getString("id"));
                                            trx.setNo_hp(list.getJSONObject(i).getString("no_hp"));
                                            trx.setEmail(list.getJSONObject(i).getString("email"));
                                            trx.setStatus(list.getJSONObject(i).getString("status"));
                                            trx.setImage(list.getJSONObject(i).getString("image"));
                                            trx.setTxt_status(list.getJSONObject(i).getString("txt_status"));
                                            trx.setJenisCustomer(list.getJSONObject(i).getString("jenis"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        customerArrayList.add(trx);

                                        // These reads sit outside the inner try. A row without id
                                        // or status therefore throws to the outer catch and ends
                                        // the loop: rows already added stay in the list, but the
                                        // notify call and click listener below are skipped.
                                        final String id_nasabah = list.getJSONObject(i).getString("id");
                                        final String status = list.getJSONObject(i).getString("status");

                                        // Only rows with status "0" or "3" are mirrored to
                                        // Firebase and watched; a row with status "1" or "2" gets
                                        // no record and no listener.
                                        if(status.equals("0") || status.equals("3"))
                                        {
                                            // Writes id_agen, id_nasabah and status under
                                            // users/List/<agent>/<customer>, overwriting any
                                            // earlier record at that path.
                                            ListCUs cob = new ListCUs(id_agen_session, id_nasabah, status);
                                            mFirebaseDatabase = mFirebaseInstance.getReference("users").child("List").child(id_agen_session).child(id_nasabah);
                                            mFirebaseDatabase.setValue(cob);

                                            // Reload the list when the stored status changes
                                            watchedRefs.add(mFirebaseDatabase);
                                            // addValueEventListener returns the listener it was
                                            // given, so the return value is stored for later
                                            // removal. Firebase calls it once with the current
                                            // value, which holds the status just written so
                                            // nothing reloads, and again on each later change.
                                            watchedListeners.add(mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                    if(dataSnapshot.getValue() != null) {
                                                        try {
                                                            // A record without a status child gives null, and
                                                            // new String(null) throws; the exception is
                                                            // swallowed, so such an update is ignored.
                                                            String cekin = new String(dataSnapshot.child("status").getValue(String.class));
                                                            // Reloads only when the stored status differs from
                                                            // the one in this reply. For example, a row loaded
                                                            // with "0" whose record changes to "1" triggers
                                                            // get_trx, which replaces all watchers.
                                                            if (!status.equals(cekin)) {
                                                                get_trx();
                                                            }
                                                            Log.e("Habib", "tes hasil firebase list cus "+ cekin);
                                                        }catch (Exception ee)
                                                        {
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                }
                                            }));
                                        }
                                    }

                                    CUSAdapter.notifyDataSetChanged();
                                    // Tap handling depends on the row's status. "1" and "2" only
                                    // show an approval or rejection message and stay here. Any
                                    // other status opens a detail screen with the customer id as
                                    // the "id" extra and closes this one: status "3" with jenis
                                    // "1" opens DetailUMKM, and with jenis "0" opens
                                    // Detail_Customer.
                                    CUSAdapter.setOnItemClickListener(new CustomerTerkiniAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            String sKode = customerArrayList.get(position).getId_customer().toString();
                                            String sJenis = customerArrayList.get(position).getJenisCustomer().toString();
                                            String sStatus = customerArrayList.get(position).getStatus().toString();

                                            if(sStatus.equals("1"))
                                            {

                                                alert.showAlertDialog(List_Customer.this,"Informasi", "Selamat [endaftaran Anda telah di Setujui", false);

                                            }else if(sStatus.equals("2"))
                                            {

                                                alert.showAlertDialog(List_Customer.this,"Informasi", "Mohon maaf pendaftaran Anda di Tolak", false);

                                            }else{

                                                Intent intent;
                                                if(sJenis.equals("1")) // UMKM
                                                {
                                                    intent = new Intent(List_Customer.this, DetailUMKM.class);

                                                }else{
                                                    intent = new Intent(List_Customer.this, Detail_Customer.class);

                                                }

                                                intent.putExtra("id", sKode);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });

                                } else {
                                    tidak_ada.setVisibility(View.VISIBLE);
                                }
                            } else {

                                // A success value other than 1 shows the empty placeholder over
                                // the list already cleared above.
                                tidak_ada.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada "+ e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        dialog.hideDialog(pDialog);
                        // All three branches show the same message. The dialog still has the
                        // reload button, because showReload adds it for any non-null flag,
                        // including false.
                        if(anError.getErrorCode() == 500 ) {
                            showReload(List_Customer.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }else if(anError.getErrorCode() == 404){
                            showReload(List_Customer.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }else{
                            showReload(List_Customer.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }

                        Log.e("Habib", "error code " + anError.getErrorCode() + " error:"+ anError.getMessage());
                    }
                });
    }

    /**
     * Shows an alert with the given title and message and, whenever status is non-null, a Memuat
     * Ulang button that calls get_trx again; whether status is true or false does not change the
     * dialog.
     */
    public void showReload(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting reload button
        if(status != null) {
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    get_trx();
                }
            });

        }
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Record stored in Firebase for each watched row. Firebase maps the public fields to the child
     * keys id_agen, id_nasabah and status, and uses the empty constructor to rebuild the object
     * when reading.
     */
    public static class ListCUs {

        public String id_agen;
        public String id_nasabah;
        public String status;

        public ListCUs() {
            // Default constructor required by Firebase
        }

        public ListCUs(String id_agen, String id_nasabah, String status) {
            this.id_agen = id_agen;
            this.id_nasabah = id_nasabah;
            this.status = status;
        }

    }

    /**
     * Deletes the agent's whole users/List/<agent> node, including every record get_trx wrote; the
     * success callback only logs.
     */
    public void hapusFirebase(){

        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("List").child(id_agen_session);
        if (mFirebaseDatabase!= null) {
            mFirebaseDatabase.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                          Log.e("Habib", "Berhasil di delete");
                        }
                    });
        }
    }

    /**
     * Detaches each listener from the reference at the same index, then empties both lists; with
     * empty lists it does nothing.
     */
    private void removeWatchers() {
        for (int i = 0; i < watchedRefs.size(); i++) {
            watchedRefs.get(i).removeEventListener(watchedListeners.get(i));
        }
        watchedRefs.clear();
        watchedListeners.clear();
    }

    /**
     * Listeners are removed before the node is deleted, so the deletion does not reach them and
     * start another get_trx from a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeWatchers();
        hapusFirebase();
    }
}

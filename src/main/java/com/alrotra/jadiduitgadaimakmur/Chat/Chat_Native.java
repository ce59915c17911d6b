/*
 * Shows a chat thread between the logged-in agent and a user, loading messages from a web service
 * into a RecyclerView and posting new ones from the text box. The agent id, user id, name and
 * photo come from the "my_shared_preferences" store read in onCreate. While the screen is resumed,
 * it listens on the Firebase node users/Chat/<id_agen> for its status. When the status differs
 * from "0", it fetches the list through get_trx, and each successful fetch writes "0" back to the
 * node. The node is deleted when the activity is destroyed.
 */
package com.alrotra.jadiduitgadaimakmur.Chat;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Adapter.ChatAdapter;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.ChatGetSet;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat_Native extends AppCompatActivity {
    RecyclerView.LayoutManager mLayoutManager;
    SwipeRefreshLayout swiperefresh;
    /**
     * Backing list handed to ChatAdapter; get_trx only appends to it and nothing here clears it,
     * so the adapter's item count equals how many server messages have been shown.
     */
    private List<ChatGetSet> customerArrayList;
    private ChatAdapter CHATAdapter;
    RecyclerView list_chat;
    public static final String my_shared_preferences = "my_shared_preferences"; //destinasi log sesion username
    public static final String session_status = "session_status"; //variable untuk mendapatkan status session
    ConnectivityManager conMgr;
    Boolean session = false;
    String id,no_hp,username,nama,id_agen_session,gambar;
    SharedPreferences sharedpreferences;
    ProgressDialog pDialog;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    private ImageView menu;
    Home ho = new Home();
    Login dialog = new Login();
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Baseline Firebase status: onResume and get_trx write it, and onDataChange fetches only when
     * the stored status differs from it.
     */
    final String status = "0";
    private TextView id_agen_slide,nama_agen_slide;
    private ImageView foto_akun_slide;
    private Button atur_slide;
    private ImageView tidak_ada;
    EditText chat_pesan;
    private ImageView img_send;
    /**
     * Reassigned in onResume, get_trx and hapusFirebase, always to the same
     * users/Chat/<id_agen_session> path, so onPause removes the listener from whichever copy was
     * set last.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    private ValueEventListener chatListener;
    public static int index = -1;
    public static int top = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_native);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        sharedpreferences = getSharedPreferences(Chat_Native.my_shared_preferences, Context.MODE_PRIVATE);
        // Each value falls back to null when the key is missing; id_agen_session is later used as
        // a Firebase child key and as a request parameter.
        session = sharedpreferences.getBoolean(Chat_Native.session_status, false);
        id = sharedpreferences.getString("id",null);
        username = sharedpreferences.getString("username",null);
        no_hp = sharedpreferences.getString("no_hp",null);
        nama = sharedpreferences.getString("nama",null);
        id_agen_session = sharedpreferences.getString("id_agen",null);
        gambar = sharedpreferences.getString("photo",null);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);
        id_agen_slide = (TextView) headerView.findViewById(R.id.id_agen);
        nama_agen_slide = (TextView) headerView.findViewById(R.id.nama_agen);
        atur_slide = (Button) headerView.findViewById(R.id.btn_atur);
        foto_akun_slide = (ImageView) headerView.findViewById(R.id.imageView);
        menu = (ImageView) findViewById(R.id.menu);
        tidak_ada = (ImageView) findViewById(R.id.tidak_ada_trx);
        list_chat = (RecyclerView) findViewById(R.id.reyclerview_message_list);
        swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        chat_pesan = (EditText)findViewById(R.id.edittext_chatbox);
        img_send = (ImageView)findViewById(R.id.img_send);

        Home.cek_status_semua(this);
        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intends = new Intent(getApplication(), Akun.class);
                startActivity(intends);
                finish();
            }
        });

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        Glide.with(getApplicationContext()).load(gambar)
                .apply(options)
                .into(foto_akun_slide);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Navigation menu handling is delegated to AlertDialogManager with this activity's drawer.
        alert.nav(navView,this,drawerLayout);
        // Set up the loading indicator pabila refresh di klik
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // initiate the network request here
                    conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The refresh only fetches when a network is available and connected;
                    // otherwise it shows the warning dialog.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        get_trx();
                    } else {
                        showReload(Chat_Native.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
                    }
                    // The spinner is stopped right after starting the request, not when the
                    // response arrives, because get_trx is asynchronous.
                    swiperefresh.setRefreshing(false);
            }
        });

        // Set up the refresh icon which will change color at the time of
        // refreshing.
        swiperefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swiperefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        customerArrayList = new ArrayList<>();
        CHATAdapter = new ChatAdapter(customerArrayList,Chat_Native.this);
        mLayoutManager = new LinearLayoutManager(this);
        list_chat.setLayoutManager(mLayoutManager);
        list_chat.setItemAnimator(new DefaultItemAnimator());
        list_chat.setHasFixedSize(true);
        list_chat.setAdapter(CHATAdapter);
        // When the adapter reports the bottom was reached, the list scrolls to that position.
        CHATAdapter.setOnBottomReachedListener(new ChatAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                Log.e("ChatLog", "position "+position);
                list_chat.smoothScrollToPosition(position);
            }
        });
        // Load the JSON data from the server and bind it to recycler view.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            get_trx();
        } else {
            showReload(Chat_Native.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
        }

        // Logs the last visible item position on each scroll; it does not load more data.
        list_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                Log.e("ChatLog", "onScrolled: " + lastCompletelyVisibleItemPosition);

            }
        });

        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message is sent only when it has at least two characters and the device is
                // online; a one-character message or offline tap does nothing, with no dialog.
                if(chat_pesan.getText().length() >1) {
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        String pesanisi = chat_pesan.getText().toString();
                        kirim(pesanisi);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always returns to Home and finishes this screen rather than popping the back stack.
        Intent intends = new Intent(getApplication(), Home.class);
        startActivity(intends);
        finish();
    }

    @Override
    public void onResume() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Writes status "0" before attaching the listener, so the listener's first callback sees
        // the baseline and does not fetch a second time.
        final Chat cob = new Chat(id_agen_session,status);
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Chat").child(id_agen_session);
        mFirebaseDatabase.setValue(cob);
        // A listener is added on every resume and removed again in onPause.
        chatListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // check if the value is null to avoid error
                if (dataSnapshot.getValue() != null) {
                    try {
                        // If the node has no status child, getValue returns null and the String
                        // constructor throws; the empty catch swallows it and nothing is fetched.
                        String cekin = new String(dataSnapshot.child("status").getValue(String.class));
                        // Any status other than "0" triggers a fetch; get_trx then writes "0"
                        // back, which fires this callback again but without another fetch.
                        if(status.equals(cekin) == false) {
                            get_trx();
                        }
                        Log.e("ChatLog","tes hasil firebase list chat "+cekin);
                    } catch (Exception e) {

                    }

                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mFirebaseDatabase.addValueEventListener(chatListener);

            super.onResume();
    }

    @Override
    public void onStart() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStart();
    }

    @Override
    public void onPause() {
        if (chatListener != null) {
            // Without this removal, every resume would add one more listener and a single status
            // change would start one fetch per listener.
            mFirebaseDatabase.removeEventListener(chatListener);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onPause has already detached the listener, so deleting the node does not
        // reach this activity's callback.
        hapusFirebase();
    }
    /**
     * Posts one message for the current agent and user, then reloads the thread on success.
     */
    public void kirim(String isi_pesan){
        Log.e("ChatLog","isi "+isi_pesan);
        String encodedUrl = "";

        try {
            // The text is form-URL-encoded before being sent as a body parameter, for example
            // "halo dunia" becomes "halo+dunia"; if encoding fails, an empty string is sent.
            encodedUrl = URLEncoder.encode(isi_pesan, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            Log.e("ChatLog",e.getMessage());
        }
        Log.e("ChatLog","enc "+encodedUrl);
        AndroidNetworking.post("https://be.example/service/index.php/api/service/simpan_chat/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_user", id)
                .addBodyParameter("pesan", encodedUrl)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Integer success = response.getInt("success");
                            // Only success 1 refreshes the list and clears the box, so on any
                            // other value the typed text stays for another try; a missing key
                            // lands in the JSONException branch.
                            if(success == 1){
                                get_trx();
                                chat_pesan.setText("");
                            }
                        } catch (JSONException e) {
                            Log.e("ChatLog", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        if(error.getErrorCode()==500) {
                            showReload(Chat_Native.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if(error.getErrorCode()==404) {
                            showReload(Chat_Native.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            showReload(Chat_Native.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                        Log.e("ChatLog", "error code " + error.getErrorCode() + " error:" + error.getMessage());
                    }
                });

    }

    /**
     * Fetches the full chat list and appends only the entries beyond what is already displayed. It
     * is called from onCreate, pull-to-refresh, the Firebase listener, a successful send and the
     * dialog's reload button.
     */
    public void get_trx() {
        AndroidNetworking.post("https://be.example/service/index.php/api/service/list_chat/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_user", id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Rebinds the adapter with the current list before parsing; the new
                        // entries are bound by the second notify after the loop.
                        CHATAdapter.notifyDataSetChanged();
                        Log.e("Response",response.toString());
                        try {
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                JSONArray array = response.getJSONArray("list");
                                // A successful response hides the "no transactions" image before
                                // any items are checked.
                                tidak_ada.setVisibility(View.GONE);
                                if (!array.toString().equals("")) {
                                    response.getInt("jumlah");
                                    // Uses the adapter's count as the start index. For example,
                                    // with 3 messages shown and 5 returned, indices 3 and 4 are
                                    // appended; a list no longer than what is shown adds nothing.
                                    int ada_adapter = list_chat.getAdapter().getItemCount();
                                    // only messages beyond those already shown are appended
                                    for (int i = ada_adapter; i < array.length(); i++) {
                                        ChatGetSet baca = new ChatGetSet();
                                        // A missing field stops filling this entry but it is still
                                        // added, with the remaining setters left unset.
                                        try {
                                            baca.setNama(array.getJSONObject(i).getString("nama"));
                                            baca.setId_user(array.getJSONObject(i).getString("id_user"));
                                            baca.setPesan(array.getJSONObject(i).getString("pesan"));
                                            baca.setWaktu(array.getJSONObject(i).getString("waktu"));
                                            baca.setStatus(array.getJSONObject(i).getString("status_akun"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        customerArrayList.add(baca);
                                        ((LinearLayoutManager)mLayoutManager).setStackFromEnd(true);
                                        // Scrolls to each appended index in turn, so the last call
                                        // leaves the view at the newest message; the layout
                                        // manager is also set to stack from the end so the thread
                                        // stays anchored at the bottom.
                                        list_chat.smoothScrollToPosition(i);
                                    }
                                    CHATAdapter.notifyDataSetChanged();
                                } else {
                                    tidak_ada.setVisibility(View.VISIBLE);
                                }
                                // Resets the node's status to "0" after a successful fetch so the
                                // next change to another status can trigger a new fetch.
                                final Chat cob = new Chat(id_agen_session,status);
                                mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Chat").child(id_agen_session);
                                mFirebaseDatabase.setValue(cob);
                            } else {
                                // Any success value other than 1 shows the empty-state image and
                                // leaves the existing messages in place.
                                tidak_ada.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e("ChatLog", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        if(error.getErrorCode()==500) {
                            showReload(Chat_Native.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if(error.getErrorCode()==404) {
                            showReload(Chat_Native.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            showReload(Chat_Native.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                        Log.e("ChatLog", "error code " + error.getErrorCode() + " error:" + error.getMessage());
                    }
                });
    }

    /**
     * Builds and shows a simple dialog. A null status omits the button, while any non-null value,
     * including the false every caller passes, adds a "Memuat Ulang" button that reruns get_trx.
     */
    public void showReload(Context mContext, String title, String alert, Boolean status) {
        AlertDialog ad = new AlertDialog.Builder(mContext)
                .create();
        ad.setTitle(title);
        ad.setMessage(alert);
        if (status != null) {
            ad.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    get_trx();
                }
            });
        }
        ad.show();
    }

    /**
     * Deletes this agent's users/Chat node and logs only on success; a failed delete is not
     * reported.
     */
    public void hapusFirebase(){
        mFirebaseDatabase = mFirebaseInstance.getReference("users").child("Chat").child(id_agen_session);
        if(mFirebaseDatabase != null) {
            mFirebaseDatabase.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("ChatLog", "Berhasil di delete chat");
                }
            });
        }
    }
    /**
     * Firebase stores an instance as a node with children id_agen and status, taken from its
     * public fields; onResume and get_trx write it, and onDataChange reads only the status child.
     */
    public static class Chat {
        public String id_agen;
        public String status;
        public Chat() {
            // Default constructor required for calls to DataSnapshot.getValue(Chat.class)
        }

        /**
         * Both fields are stored as given, so a null id_agen is written as a missing child.
         */
        public Chat(String id_agen,  String status) {
            this.id_agen = id_agen;
            this.status = status;
        }
    }
}

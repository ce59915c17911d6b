/*
 * Shows the checklist for a pawned item in a UMKM loan application, lets the agent choose a value
 * for every row and write a note, then saves both to the backend and returns RESULT_OK to the
 * caller. onCreate reads the item and accessory details from the launching Intent and the agent
 * session from shared preferences. get_trx then loads the checklist rows into ceklistArrayList,
 * which backs the RecyclerView adapter. On the proceed card, every row must have a choice; kirim
 * then sends one request per row, selesai_ceklist counts the replies, and catatan finally posts
 * the note and accessory values.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Adapter.CekListPengjuanAdapter;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller receives RESULT_OK only after the note is saved. Every other way out (back, the menu
 * icon, the batal card, or "Ya" in the exit dialog) finishes with RESULT_CANCELED and an empty
 * Intent.
 */
public class CekListPengajuanUMKM extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navView;
    String id;
    String username;
    String no_hp;
    String nama;
    String id_agen_session;
    List<Cek_List_Pengajuan> ceklistArrayList;
    RecyclerView list;
    CekListPengjuanAdapter CekListPengjuanAdapter;
    String gambar;
    ImageView menu,foto_pp_slide;
    CardView batal;
    CardView lanjut;
    TextView nama_agen_slide,id_agen_slide;
    /**
     * Preference file name and key for the login flag, read in onCreate together with the agent's
     * stored profile values.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    String id_barang;
    EditText catatan;
    String catat;
    ProgressDialog pDialog;
    Boolean session = false;
    SharedPreferences sharedpreferences;
    String tampil;
    AlertDialogManager alert = new AlertDialogManager();
    ConnectivityManager conMgr;
    /**
     * Used here only as a helper to show and hide the progress dialog in get_trx.
     */
    Login dialog = new Login();
    Home ho = new Home();
    TextView nama_cus,id_customer;
    Button atur_slide;
    String id_jaminan;
    String id_nasabah;
    String no_nasabah;
    String no_imei;
    String spesifikasi;
    String kondisi;
    String tujuan_pinjam;
    String spin_box;
    String spin_charger;
    String s_earphone;
    String s_box;
    String s_charger;
    /**
     * Number of row save requests in the current kirim round that have not yet replied. It is set
     * to the row count in kirim and decremented once per reply by selesai_ceklist.
     */
    int sisa_ceklist;
    /**
     * Set when any row save in the current round fails, which stops catatan() from running when
     * the count reaches zero.
     */
    boolean gagal_ceklist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_list_pengajuan_umkm);
        // The charger, box, earphone, kondisi, no_imei, spin_box and spin_charger extras are not
        // shown or edited here; catatan() forwards them unchanged to the backend.
        id_jaminan = getIntent().getStringExtra("id_jaminan");
        s_charger = getIntent().getStringExtra("charger");
        s_box = getIntent().getStringExtra("box");
        spin_box = getIntent().getStringExtra("spin_box");
        spin_charger = getIntent().getStringExtra("spin_charger");
        s_earphone = getIntent().getStringExtra("earphone");
        kondisi = getIntent().getStringExtra("kondisi");
        id_nasabah = getIntent().getStringExtra("id_nasabah");
        no_nasabah = getIntent().getStringExtra("no_nasabah");
        no_imei = getIntent().getStringExtra("no_imei");
        spesifikasi = getIntent().getStringExtra("spesifikasi");
        tujuan_pinjam = getIntent().getStringExtra("tujuan_pinjam");
        // tampil selects the mode: "1" asks before leaving, "2" makes the screen read-only, and
        // any other value just cancels on exit. catat prefills the note field.
        tampil = getIntent().getStringExtra("tampil");
        catat = getIntent().getStringExtra("catatan");
        Home.cek_status_semua(this);
        //session data
        sharedpreferences = getSharedPreferences(my_shared_preferences, MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        // The stored "id" is sent as id_user when each row is saved. id_agen_session is sent when
        // the checklist is loaded.
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);
        //end data
        menu = findViewById(R.id.menu);
        catatan = findViewById(R.id.catatan);
        // id_barang identifies the item in all three backend calls: loading rows, saving rows, and
        // saving the note.
        id_barang = getIntent().getStringExtra("id_barang");
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as the batal card and onBackPressed. In mode "1" the user must
                // confirm losing their entries; otherwise the screen closes as cancelled at once.
                if(tampil.equals("1")){
                    alertconfirm(CekListPengajuanUMKM.this,false);
                }else{
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
            }
        });
        list = findViewById(R.id.list_cek_history);
        batal = findViewById(R.id.batal);
        lanjut = findViewById(R.id.proses);
        //cek for connectivity
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, connected network, no request is sent and a dialog offers to retry;
        // its button calls get_trx.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The reply handler clears and fills ceklistArrayList and notifies the adapter, both
            // of which are created further down. This relies on the reply being delivered after
            // onCreate has returned.
            get_trx();
        } else {
            showReload(CekListPengajuanUMKM.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false);
        }
        //end cek conectivity
        ceklistArrayList = new ArrayList<>();
        CekListPengjuanAdapter = new CekListPengjuanAdapter(ceklistArrayList, CekListPengajuanUMKM.this);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplication());
        list.addItemDecoration(new DividerItemDecoration(CekListPengajuanUMKM.this, DividerItemDecoration.VERTICAL));
        list.setLayoutManager(mLayoutManager1);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setHasFixedSize(true);
        list.setAdapter(CekListPengjuanAdapter);
        list.setNestedScrollingEnabled(false);
        lanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean cek = false;
                // The loop stops at the first unanswered row, so only one alert appears. For
                // example, if rows 2 and 4 are both unset, the alert shows once and no request is
                // sent.
                for (int i = 0; i <ceklistArrayList.size()  && cek !=true; i++) {
                    Cek_List_Pengajuan tes = ceklistArrayList.get(i);
                    Log.e("Habib","id "+tes.getId()+"\n cek box "+tes.getSelect());
                    // A row still holding the "--Pilih--" placeholder counts as unanswered.
                    if(tes.getSelect().equals("--Pilih--")){
                        Log.e("Habib","pilih ini akan muncul");
                        cek = true;
                        alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Kolom Tidak Boleh Kosong", false);
                    }
                }
                if(cek!=true){
                    kirim();
                }
            }
        });
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tampil.equals("1")){
                    alertconfirm(CekListPengajuanUMKM.this,false);
                }else{
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
            }
        });
        catatan.setText(catat);
        // In mode "2" the proceed card is hidden and the note cannot be edited. Each row also
        // receives tampil through setTampil in get_trx.
        if(tampil.equals("2")){
            lanjut.setVisibility(View.GONE);
            catatan.setEnabled(false);
        }else{
            lanjut.setVisibility(View.VISIBLE);
            catatan.setEnabled(true);
        }
    }
    /**
     * The "Tidak" button is added only when status is non-null. All callers pass false, so both
     * buttons exist when they are recolored below. "Tidak" has no action of its own and only
     * closes the dialog.
     */
    public void alertconfirm(final Context context, final Boolean status){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle("PERINGATAN");
        // Setting Dialog Message
        alertDialog.setMessage("Apakah Anda ingin keluar dari halaman ini? Jika Anda keluar maka akan kehilangan data yang telah Anda isikan");
        if (status != null) {
            // Setting Tidak Button
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"Tidak", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
        // getButton is called after show() because AlertDialog creates its buttons only when the
        // dialog is shown.
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        nbutton.setTextColor(Color.BLUE);
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
    }
    /**
     * Sends every row's current choice as a separate request. The requests run in parallel, so
     * their replies can arrive in any order.
     */
    public void kirim(){
        Bundle bundle = new Bundle();
        // The counter and failure flag are reset before any request goes out, so each reply
        // decrements from the full row count of this round.
        sisa_ceklist = ceklistArrayList.size();
        gagal_ceklist = false;
        for (int i = 0; i < ceklistArrayList.size(); i++) {
        Cek_List_Pengajuan tes = ceklistArrayList.get(i);
        Log.e("Habib","id "+tes.getId()+"\n cek box "+tes.getSelect());
            kirim_ceklist(tes.getId(),tes.getSelect());
        }

        // catatan() is started only after every row request has answered with success, so the
        // screen closes with RESULT_OK only once all rows have been saved.
        if (sisa_ceklist == 0) {
            // At this point sisa_ceklist still equals the row count because no reply has been
            // handled yet. It is zero only for an empty checklist, where no reply would ever call
            // catatan(), so it is called directly.
            catatan();
        }
    }
    /**
     * Called once per row reply. With three rows replying success, failure, success, the count
     * goes 2, 1, 0. gagal_ceklist is already true at zero, so catatan() is not called and the
     * screen stays open.
     */
    private void selesai_ceklist(boolean berhasil){
        if (!berhasil) {
            gagal_ceklist = true;
        }
        sisa_ceklist--;
        if (sisa_ceklist == 0 && !gagal_ceklist) {
            catatan();
        }
    }
    /**
     * The reload button is added only when status is non-null. Every caller passes false, so the
     * retry button is always shown.
     */
    public void showReload(final Context context,String title,
                                  String message,final Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        if (status != null) {
            // Setting reload Button
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying runs get_trx again. Its reply clears the list first, so the rows
                    // are replaced, not appended.
                    get_trx();
                }
            });
        }
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Loads the checklist rows for id_barang while a blocking progress dialog is shown. The dialog
     * is hidden in both the success and the error callback.
     */
    public void get_trx(){
        pDialog = new ProgressDialog(CekListPengajuanUMKM.this);
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);
        AndroidNetworking.post("https://backend.example/service/index.php/api/transaksi_umkm/cek_list_pengajuan/format/json")
                .addBodyParameter("id_agen",id_agen_session)
                .addBodyParameter("id",id_barang)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.hideDialog(pDialog);
                        // The list is cleared before the reply is parsed. If success is not 1, or
                        // the JSON is malformed, the list stays empty.
                        ceklistArrayList.clear();
                        CekListPengjuanAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                JSONArray array = response.getJSONArray("list");
                                Cek_List_Pengajuan trx;
                                if(!array.toString().equals("")){
                                    for(int i = 0;i<array.length();i++){
                                        trx = new Cek_List_Pengajuan();
                                        // If a row is missing a key, the exception is only printed
                                        // and the row is still added, with the fields set before
                                        // the failure. The "isi" value becomes the row's current
                                        // choice.
                                        try {
                                            trx.setNama(array.getJSONObject(i).getString("nama"));
                                            trx.setId(array.getJSONObject(i).getString("id"));
                                            trx.setSelect(array.getJSONObject(i).getString("isi"));
                                            trx.setTampil(tampil);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        ceklistArrayList.add(trx);
                                    }
                                    CekListPengjuanAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Habib", "error code " + error.getErrorCode()+" error:"+error.getMessage());
                        dialog.hideDialog(pDialog);
                        // 500 and 404 get specific messages; every other code, including failures
                        // with no HTTP status, is reported as an unstable network. Each case
                        // offers a reload.
                        if (error.getErrorCode() == 500) {
                            showReload(CekListPengajuanUMKM.this,"PERINGATAN","Terjadi kesalahan pada saat kirim data",false);
                        } else if (error.getErrorCode() == 404) {
                            showReload(CekListPengajuanUMKM.this,"PERINGATAN","Halaman tidak dapat di Akses",false);
                        } else {
                            showReload(CekListPengajuanUMKM.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",false);
                        }
                    }
                });
    }

    /**
     * Back follows the same rule as the menu icon and the batal card: confirm in mode "1",
     * otherwise cancel immediately.
     */
    @Override
    public void onBackPressed() {
        if(tampil.equals("1")){
            alertconfirm(CekListPengajuanUMKM.this,false);
        }else{
            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * Saves one row's choice for this item and the logged-in user. Each request reports to
     * selesai_ceklist exactly once, from either onResponse or onError.
     */
    public void kirim_ceklist(String id_type,String pilihan){
        Log.e("Habib",id_type+" testing "+id_barang+" pilih "+pilihan);
        Log.e("Habib", "url https://backend.example/service/index.php/api/transaksi_umkm/simpan_ceklist_pengajuan/format/json");
        AndroidNetworking.post("https://backend.example/service/index.php/api/transaksi_umkm/simpan_ceklist_pengajuan/format/json")
                .addBodyParameter("id_barang", id_barang)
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
                        boolean berhasil = false;
                        try {
                            Integer success = response.getInt("success");
                            // Only a success value of 1 counts as saved; any other reply is
                            // reported to the user, like network or HTTP errors in onError.
                            if (success == 1) {
                                berhasil = true;
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                        if (!berhasil) {
                            // Each failed row shows its own alert, so three failing rows produce
                            // three dialogs.
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        }
                        // The count is decremented even on failure so the round still reaches
                        // zero; gagal_ceklist then blocks the note from being saved.
                        selesai_ceklist(berhasil);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode());
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                        // Transport and HTTP errors also count as a finished, failed row.
                        selesai_ceklist(false);
                    }
                });
    }
    /**
     * Saves the note together with the accessory values received from the Intent. Only a success
     * of 1 closes the screen with RESULT_OK.
     */
    public void catatan(){
        AndroidNetworking.post("https://backend.example/service/index.php/api/transaksi_umkm/update_catatan/format/json")
                .addBodyParameter("id_barang", id_barang)
                .addBodyParameter("catatan", catatan.getText().toString())
                .addBodyParameter("spin_charger", spin_charger)
                .addBodyParameter("spin_box", spin_box)
                .addBodyParameter("charger", s_charger)
                .addBodyParameter("box", s_box)
                .addBodyParameter("earphone", s_earphone)
                .addBodyParameter("kondisi", kondisi)
                .addBodyParameter("no_imei", no_imei)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            // Any other success value, or a reply without that key, leaves the
                            // screen open with no message, and the user can tap proceed again.
                            if (success == 1) {
                                Intent returnIntent = new Intent();
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        } catch (JSONException e) {
                            Log.e("Habib", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("Habib", "error code " + error.getErrorCode());
                        // Same code-to-message mapping as the row saves. The screen stays open so
                        // the user can retry.
                        if (error.getErrorCode() == 500) {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false);
                        } else if (error.getErrorCode() == 404) {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Halaman tidak dapat di Akses", false);
                        } else {
                            alert.showAlertDialog(CekListPengajuanUMKM.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                        }
                    }
                });
    }

}

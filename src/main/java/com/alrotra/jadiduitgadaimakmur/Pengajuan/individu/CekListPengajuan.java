/*
 * Shows the item checklist for an individual loan, loaded from the service for the session's
 * agent, and passes the answers on. get_trx appends one row per entry in the reply's list, each
 * starting with its isi value as the selection, and then redraws the adapter. The adapter and the
 * proses check share one list object. proses refuses to continue while any row still reads
 * --Pilih--, then forwards the incoming extras, the note and the list to Detail_Pengajuan.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.individu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item checklist of an individual loan, the twin of CekListPengajuanUMKM on its layout: the
 * rows of service/cek_list_pengajuan and a note. Once every row is answered, Detail_Pengajuan gets
 * Pengajuan_Pinjaman's item extras, the note ("catatan") and the answers (Bundle "aray",
 * "ARRAYLIST"), which it saves with the loan.
 */
public class CekListPengajuan extends AppCompatActivity {

    /**
     * The adapter is built on this same list object, so rows that get_trx adds appear once
     * notifyDataSetChanged is called.
     */
    ArrayList<Cek_List_Pengajuan> ceklistArrayList = new ArrayList<>();
    CekListPengjuanAdapter CekListPengjuanAdapter;
    EditText catatan;
    ProgressDialog pDialog;
    String id_agen_session;
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the UMKM checklist layout, so every view id below must exist in that layout.
        setContentView(R.layout.activity_cek_list_pengajuan_umkm);
        Home.cek_status_semua(this);
        // The agent id stored at login; it is sent as id_agen when the rows are loaded.
        id_agen_session = getSharedPreferences("my_shared_preferences", MODE_PRIVATE).getString("id_agen", null);
        catatan = findViewById(R.id.catatan);
        RecyclerView list = findViewById(R.id.list_cek_history);
        CekListPengjuanAdapter = new CekListPengjuanAdapter(ceklistArrayList, this);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(CekListPengjuanAdapter);

        View.OnClickListener kembali = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.menu).setOnClickListener(kembali);
        findViewById(R.id.batal).setOnClickListener(kembali);
        findViewById(R.id.proses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row must hold a selection other than --Pilih--. For example, with three
                // rows and the second unanswered, the loop stops at the second row, shows a
                // warning, and nothing is started.
                for (Cek_List_Pengajuan tes : ceklistArrayList) {
                    if (tes.getSelect().equals("--Pilih--")) {
                        alert.showAlertDialog(CekListPengajuan.this, "PERINGATAN", "Kolom Tidak Boleh Kosong", false);
                        return;
                    }
                }
                Bundle args = new Bundle();
                // The list can travel in a Bundle because both ArrayList and Cek_List_Pengajuan
                // are Serializable.
                args.putSerializable("ARRAYLIST", ceklistArrayList);
                Intent intent = new Intent(CekListPengajuan.this, Detail_Pengajuan.class);
                // All incoming extras are copied first, so the keys added next replace any extra
                // of the same name.
                intent.putExtras(getIntent());
                intent.putExtra("catatan", catatan.getText().toString());
                intent.putExtra("aray", args);
                // This screen is not finished, so returning from Detail_Pengajuan shows the same
                // answers and note.
                startActivity(intent);
            }
        });
        // Rows are loaded once per creation of the screen, into a list that starts empty.
        get_trx();
    }

    public void get_trx() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://api.lender.example/service/index.php/api/service/cek_list_pengajuan/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        try {
                            // A reply without list throws before any row is added. A failure
                            // partway through leaves the earlier rows in the list, but the adapter
                            // is not notified.
                            JSONArray array = response.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                Cek_List_Pengajuan trx = new Cek_List_Pengajuan();
                                trx.setNama(array.getJSONObject(i).getString("nama"));
                                trx.setId(array.getJSONObject(i).getString("id"));
                                // isi is the row's preset answer; if it is --Pilih--, the row must
                                // be changed before proses accepts it.
                                trx.setSelect(array.getJSONObject(i).getString("isi"));
                                // Each row loaded here is marked with tampil "1".
                                trx.setTampil("1");
                                ceklistArrayList.add(trx);
                            }
                            CekListPengjuanAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Login.hideDialog(pDialog);
                        // After an error the list stays empty, and proses would then pass an empty
                        // checklist, because no row fails its check.
                        alert.showAlertDialog(CekListPengajuan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                    }
                });
    }
}

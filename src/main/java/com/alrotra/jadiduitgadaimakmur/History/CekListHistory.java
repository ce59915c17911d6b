/*
 * Drives one screen of a pawn transaction's packing checklist, which the user cannot leave by the
 * back key or the menu icon. onCreate loads the checklist rows for the agent with get_trx and
 * shows them in a RecyclerView. The two photo buttons launch the camera, and onActivityResult
 * rotates, stamps and uploads each picture through stmp, keeping its returned string in Imagehp or
 * Imagehpnasabah. The proceed button checks that every row has a selection and both photos exist,
 * posts every row with kirim_ceklist, and counts the replies in sisa_ceklist and kirim_array. Only
 * when all replies have arrived without failure does selesaiCeklist call kirim, which saves the
 * transaction and on success moves to History_Transaksi.
 */
package com.alrotra.jadiduitgadaimakmur.History;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.alrotra.jadiduitgadaimakmur.Adapter.CekListHistoryAdapter;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_History;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CekListHistory extends AppCompatActivity {
    private static final String API_URL = "https://api.pawnservice.example/service/index.php/api/service/";
    CekListHistoryAdapter CekListHistoryAdapter;
    List<Cek_List_History> cekArrayList;
    ConnectivityManager conMgr;
    /**
     * Output Uri of the last camera launch; onActivityResult reads the photo from it, and
     * onSaveInstanceState keeps it in case the activity is recreated while the camera is open.
     */
    Uri file;
    SharedPreferences sharedpreferences;
    /**
     * kirim_array is the shared failure flag for the current batch of checklist posts: cleared
     * before a batch, set by any failed reply, and read by selesaiCeklist.
     */
    Boolean kirim_array, session = false;
    /**
     * Number of checklist replies still outstanding in the current batch; set to the row count
     * before posting and decremented once per reply in selesaiCeklist.
     */
    int sisa_ceklist;
    String username, nama;
    String gambar, id, id_agen_session;
    String id_transaksi, jumlah_bayar,nama_nasabah, jatuh_tempo, jangka_waktu, jumlah_diterima, biaya_admin,
            biaya_kustodian, bunga_pinjaman, no_hp, id_user_nasabah;
    double latitude, longitude;
    RecyclerView list;
    CardView batal, lanjut;
    ImageView menu, foto_kontrak, foto_picking;
    ProgressDialog pDialog;
    Bitmap bitmap, bitmapimei, bitmapnasabah;
    AlertDialogManager alert = new AlertDialogManager();
    AddTimeStemp stmp = new AddTimeStemp();
    Login dialog = new Login();
    Home ho = new Home();
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    private String pictureImagePath = "";
    private String selectedFilePath = "";
    /**
     * Imagehp and Imagehpnasabah hold the strings returned by stmp.kompress for the contract and
     * packing photos; an empty value means that photo has not been taken yet. idhp is the device's
     * ANDROID_ID, sent as "device" in the uploads and in kirim.
     */
    String Imagehp, Imagehpnasabah, Imageimei, idhp;

    /**
     * Starts the photo strings as empty rather than null so the trim().isEmpty() checks in the
     * click handlers work before any photo is taken.
     */
    public CekListHistory() {
        Imagehp = "";
        Imagehpnasabah = "";
        Imageimei = "";
        idhp = "";
        kirim_array = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri saved in onSaveInstanceState; without it onActivityResult
        // would have no file to read after the activity is recreated.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }
        setContentView(R.layout.activity_cek_list_history);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);
        foto_kontrak = findViewById(R.id.ambil_foto_kontraknasaabah);
        foto_picking = findViewById(R.id.ambil_foto_barangnasaabah);
        Home.cek_status_semua(CekListHistory.this);
        idhp = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        menu = findViewById(R.id.menu);list = findViewById(R.id.list_cek_history);
        lanjut = findViewById(R.id.proses);

        // Transaction details come from the launching Intent; only id_transaksi and
        // id_user_nasabah are sent by the requests here, id_transaksi in both kirim_ceklist and
        // kirim.
        id_transaksi = getIntent().getStringExtra("id_transaksi");
        jumlah_bayar = getIntent().getStringExtra("jumlah_bayar");
        jatuh_tempo = getIntent().getStringExtra("jatuh_tempo");
        jangka_waktu = getIntent().getStringExtra("jangka_waktu");
        jumlah_diterima = getIntent().getStringExtra("jumlah_diterima");
        biaya_admin = getIntent().getStringExtra("biaya_admin");
        biaya_kustodian = getIntent().getStringExtra("biaya_kustodian");
        bunga_pinjaman = getIntent().getStringExtra("bunga_pinjaman");
        nama_nasabah = getIntent().getStringExtra("nama");
        id_user_nasabah = getIntent().getStringExtra("id_user_nasabah");

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The checklist is only requested when a network is active and connected; otherwise a
        // dialog with reload code 1 lets the user call get_trx again.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            // get_trx runs before cekArrayList and the adapter are built below; its reply arrives
            // in a later callback, by which time both exist.
            get_trx();
        } else {
            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Internet Anda Bermasalah!", false, 1);
        }

        // The menu icon, like the back key, only shows a warning, so this screen is normally left
        // through the success dialog of kirim.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.showAlertDialog(CekListHistory.this, "PERINGATAN", "Mohon maaf anda tidak bisa keluar dari Halama ini", false);
            }
        });

        // The adapter wraps cekArrayList itself, so get_trx fills the list in place and calls
        // notifyDataSetChanged rather than creating a new adapter.
        cekArrayList = new ArrayList<>();
        CekListHistoryAdapter = new CekListHistoryAdapter(cekArrayList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setLayoutManager(mLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setHasFixedSize(true);
        list.setAdapter(CekListHistoryAdapter);
        list.setNestedScrollingEnabled(false);

        lanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation pass: stops at the first row whose selection text is "null" or "0"
                // and shows one warning; get_trx gives every row "0", so each row must be chosen
                // in the list before sending.
                boolean keisisemua = false;
                for (int i = 0; i < cekArrayList.size(); i++) {
                    if(!keisisemua == true){
                        Cek_List_History tes = cekArrayList.get(i);
                        Log.e("CekListHistory", "id "+tes.getId()+"\n cek box "+ tes.getChecked()+"\n cek select "+tes.getSelect());
                        String cek = tes.getSelect().toString();
                        if (cek.equals("null") || cek.equals("0")){
                            keisisemua =  true;
                            alert.showAlertDialog(CekListHistory.this, "PERINGATAN", "Semua Harus Kolom Diisi", false);
                        }
                    }
                }
                if(keisisemua == false){
                    // Photos are checked in order: the contract photo (request 7) first, then the
                    // packing photo (request 6), each with its own warning.
                    if (!Imagehp.trim().isEmpty()) {
                        if (!Imagehpnasabah.trim().isEmpty()) {
                            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                                // One simpan_ceklist_packing request is posted per row. The
                                // replies come back asynchronously and set kirim_array to true on
                                // a rejection, a parse or network error.
                                kirim_array = false;
                                // With an empty list sisa_ceklist starts at 0, no request is
                                // posted, and the check below calls kirim at once; with rows, the
                                // count reaches 0 only in the reply callbacks.
                                sisa_ceklist = cekArrayList.size();
                                for (int i = 0; i < cekArrayList.size(); i++) {
                                    Cek_List_History tes = cekArrayList.get(i);
                                    Log.e("CekListHistory", "id "+tes.getId()+"\n cek box "+ tes.getChecked());
                                    kirim_ceklist(tes.getId(), tes.getSelect());
                                }
                                // kirim() is called once every row reply has arrived and none failed.
                                if (sisa_ceklist == 0 && !kirim_array){
                                    kirim();
                                }
                            } else {
                                alert.showAlertDialog(CekListHistory.this, "PERINGATAN", "Jaringan Anda Sedang Bermasalah", false);
                            }
                        } else {
                            alert.showAlertDialog(CekListHistory.this, "PERINGATAN", "Anda belum mengambil foto packing barang Nasbaah", false);
                        }
                    } else {
                        alert.showAlertDialog(CekListHistory.this, "PERINGATAN", "Anda belum mengambil foto tanda tangan kontrak Nasbaah", false);
                    }

                }
            }
        });
        // The first tap opens the camera; once a contract photo exists, the tap shows it instead
        // with an option to retake it under the same request code 7.
        foto_kontrak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagehp.trim().isEmpty()) {
                    camera(7);
                } else {
                    alert(CekListHistory.this, bitmap, "Foto Tanda Tangan Kontrak Nasabah", 7);
                }
            }
        });
        // Same flow for the packing photo, using request code 6 and bitmapnasabah.
        foto_picking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Imagehpnasabah.trim().isEmpty()) {
                    camera(6);
                } else {
                    alert(CekListHistory.this, bitmapnasabah, "Foto Packing Barang Nasabah", 6);
                }
            }
        });

    }

    /**
     * Final save of the transaction: shows a non-cancelable progress dialog, posts the
     * transaction, user, customer, agent and device ids, and on success shows alertberhasil; every
     * failure offers a retry through showReload with code 2, which calls kirim again.
     */
    public void kirim() {
        pDialog = new ProgressDialog(CekListHistory.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(API_URL + "simpan_foto_trx_baru/format/json")
                .addBodyParameter("id_transaksi", id_transaksi)
                .addBodyParameter("id_user", id)
                .addBodyParameter("id_user_nasabah", id_user_nasabah)
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            // success == 1 means saved; any other value shows the server's message
                            // with a retry. A reply without "success" or "message" lands in the
                            // catch, which only logs, so no dialog follows.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                              alertberhasil(CekListHistory.this, "INFORMASI", response.getString("message"), false);

                            } else {
                                showReload(CekListHistory.this, "PERINGATAN", response.getString("message"), false, 2);
                            }
                        } catch (JSONException e) {
                            Log.e("CekListHistory", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("CekListHistory", "error code " + error.getErrorCode() + " error : " + error.getMessage());
                        Login.hideDialog(pDialog);
                        // Errors 500 and 404 get their own messages and any other code gets a
                        // generic network message; all three retry kirim.
                        if (error.getErrorCode() == 500) {
                            showReload(CekListHistory.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 2);
                        } else if (error.getErrorCode() == 404) {
                            showReload(CekListHistory.this, "PERINGATAN", "Halaman tidak dapat di Akses", false, 2);
                        } else {
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 2);
                        }

                    }
                });
    }
    /**
     * Shows a warning whose "Memuat Ulang" button repeats a request: code 1 reloads the checklist
     * with get_trx, any other code resends kirim. Every caller passes false for status, so the
     * button is always added.
     */
    public void showReload(Context context, String title, String message, Boolean status, final int reload) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (reload == 1) {
                        get_trx();
                    }  else {
                        kirim();
                    }
                }
            });
        alertDialog.show();
    }

    /**
     * Posts one checklist row (row id and chosen value) for this transaction. Each reply, success
     * or failure, calls selesaiCeklist exactly once so the batch count always reaches zero.
     */
    public void kirim_ceklist(String id_type, String pilihan) {
        AndroidNetworking.post(API_URL + "simpan_ceklist_packing/format/json")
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
                            Integer success = response.getInt("success");
                            // A reply whose "success" is not 1, or that cannot be parsed, marks
                            // the batch as failed so kirim is not called for it.
                            if (success != 1) {
                                kirim_array = true;
                            }
                        } catch (JSONException e) {
                            kirim_array = true;
                            Log.e("CekListHistory", "error pada " + e.getMessage());
                            e.printStackTrace();
                        }
                        selesaiCeklist();
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("CekListHistory", "error code " + error.getErrorCode());
                        // The failure is recorded and counted before the dialog is shown; its
                        // reload button uses code 1, which reloads the checklist with get_trx and
                        // resets every row's selection to "0". With several failing rows, one
                        // dialog appears per failure.
                        kirim_array = true;
                        selesaiCeklist();
                        if (error.getErrorCode() == 500) {
                            showReload(CekListHistory.this, "PERINGATAN", "Terjadi kesalahan pada saat kirim data", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(CekListHistory.this, "PERINGATAN", "Halaman tidak dapat di Akses", false, 1);
                        } else {
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }
                    }
                });
    }
    /**
     * Counts one reply. Example with three rows: sisa_ceklist goes 3 to 2 to 1 to 0, and at 0
     * kirim runs only if kirim_array is still false; after any failure the user must press proceed
     * again, which resets both values and resends all rows.
     */
    private void selesaiCeklist() {
        sisa_ceklist--;
        if (sisa_ceklist == 0 && !kirim_array) {
            kirim();
        }
    }

    /**
     * Loads the checklist rows for the agent in id_agen_session. The list is cleared on every
     * successful reply before parsing, so a rejected or unparsable reply leaves it empty and
     * offers a reload.
     */
    public void get_trx() {
        pDialog = new ProgressDialog(CekListHistory.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(API_URL + "cek_list_history/format/json")
                .addBodyParameter("id_agen", id_agen_session)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        cekArrayList.clear();
                        CekListHistoryAdapter.notifyDataSetChanged();
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                JSONArray array = response.getJSONArray("list");
                                if (!array.toString().equals("")) {
                                    for (int i = 0; i < array.length(); i++) {
                                        final Cek_List_History trx = new Cek_List_History();
                                        // A row whose "nama" or "id" fails to parse is still
                                        // added, with whatever fields were set before the failure.
                                        try {
                                            trx.setNama(array.getJSONObject(i).getString("nama"));
                                            trx.setId(array.getJSONObject(i).getString("id"));
                                            // Every row starts unselected ("0"), which the
                                            // validation in the proceed handler rejects until the
                                            // user picks a value.
                                            trx.setSelect("0");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        cekArrayList.add(trx);
                                    }
                                    CekListHistoryAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // The server's "message" is shown if present, otherwise a generic
                                // network warning; the reload button calls get_trx again.
                                showReload(CekListHistory.this, "PERINGATAN", response.optString("message", "Jaringan Anda sedang tidak stabil"), false, 1);
                            }
                        } catch (JSONException e) {
                            Log.e("CekListHistory", "error pada " + e.getMessage());
                            e.printStackTrace();
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("CekListHistory", "error code " + error.getErrorCode() +" error:"+ error.getMessage());
                        Login.hideDialog(pDialog);
                        // All three error branches show the same message and reload the checklist.
                        if (error.getErrorCode() == 500) {
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        } else if (error.getErrorCode() == 404) {
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        } else {
                            showReload(CekListHistory.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false, 1);
                        }

                    }
                });
    }

    /**
     * Exit confirmation: the neutral "Tidak" button only dismisses the dialog, while "Ya" returns
     * RESULT_CANCELED to the caller and closes this activity.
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
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });
        alertDialog.show();
        // Buttons are fetched only after show(), since AlertDialog creates its buttons when it is
        // shown and getButton returns null before that.
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        pbutton.setTextColor(Color.BLUE);
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTextColor(Color.BLUE);
    }
    /**
     * Launches the camera for a full-size photo written to a new file Uri stored in file; request
     * is 7 for the contract photo and 6 for the packing photo and comes back as requestCode in
     * onActivityResult.
     */
    public void camera(int request) {
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(camera, request);
    }

    /**
     * Success dialog for kirim; its OK button opens History_Transaksi and finishes this activity,
     * which is the exit from this screen that does not return a result.
     */
    public void alertberhasil(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(CekListHistory.this, History_Transaksi.class);
                    startActivity(intent);
                    finish();
                }
            });
        alertDialog.show();
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
    }

    /**
     * Previews a taken photo; "Ok" only dismisses, while "Ganti Foto" reopens the camera with the
     * same request code so the new result replaces the matching bitmap and photo string.
     */
    public void alert(Context con, Bitmap picture, String message, final int request) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(con);
        alertadd.setTitle(message);
        LayoutInflater factory = LayoutInflater.from(con);
        final View view = factory.inflate(R.layout.alertimg, null);
        ImageView image = view.findViewById(R.id.imageView);
        image.setImageBitmap(picture);
        alertadd.setView(view);
        alertadd.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });
        alertadd.setNegativeButton("Ganti Foto", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                camera(request);
            }
        });

        AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        pbutton.setTextColor(Color.BLUE);

    }

    /**
     * Handles both photo results: resolves the camera file, makes a compressed copy of at most 300
     * by 300, reads the EXIF orientation into a rotation matrix, then decodes, rotates and stamps
     * the bitmap, stores the string from stmp.kompress and starts its upload. Cancelled captures
     * and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 7 || requestCode == 6) {
                File imgFile = null;
                try {
                    // On API 23 the decoded path is used and on other versions the encoded path;
                    // the two differ only when the file path holds characters that the Uri
                    // escapes.
                    if (Build.VERSION.SDK_INT == 23) {
                        imgFile = new File(file.getPath());
                    } else {
                        imgFile = new File(file.getEncodedPath());
                    }
                } catch (Exception e) {
                    Log.e("CekListHistory", e.getMessage());
                }

                File compressedImage = null;
                try {
                    compressedImage = new Compressor(this)
                            .setMaxHeight(300)
                            .setMaxWidth(300)
                            .compressToFile(imgFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Matrix matrixnya = null;
                try {
                    /*EXIF*/
                    ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                    // Orientation defaults to 1, which leaves the matrix as identity. Example:
                    // orientation 6 rotates the bitmap by 90 degrees, 3 by 180 and 8 by 270; any
                    // other value keeps it unrotated.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    Log.e("EXIF", "Exif: " + orientation);
                    matrixnya = new Matrix();
                    if (orientation == 6) {
                        matrixnya.postRotate(90);
                    } else if (orientation == 3) {
                        matrixnya.postRotate(180);
                    } else if (orientation == 8) {
                        matrixnya.postRotate(270);
                    }
                } catch (Exception e) {

                }
                // The marker icon is swapped first, then the bitmap is built for the preview
                // dialog and the returned string is saved, which is what the proceed button
                // checks.
                if (imgFile.exists()) {
                    if (requestCode == 7) {
                        Glide.with(getApplication()).load(R.drawable.icons_ok).apply(new RequestOptions().error(R.drawable.icons_upload)).into(foto_kontrak);
                        // The contract photo is decoded from the full camera file, while the
                        // packing photo below is decoded from the compressed copy.
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixnya, true);
                        bitmap = stmp.addTime(bitmap, matrixnya);
                        String fileString = stmp.kompress(this, bitmap);
                        Imagehp = fileString;
                        // The upload is labelled "foto_kontrak" here and "foto_barang" for the
                        // packing photo, both under the "transaksi" folder and tagged with the
                        // device id.
                        stmp.uploadfoto(this, "foto_kontrak", fileString, idhp, "transaksi");
                    } else if (requestCode == 6) {
                        Glide.with(getApplication()).load(R.drawable.icons_ok).apply(new RequestOptions().error(R.drawable.icons_upload)).into(foto_picking);
                        bitmapnasabah = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
                        bitmapnasabah = Bitmap.createBitmap(bitmapnasabah, 0, 0, bitmapnasabah.getWidth(), bitmapnasabah.getHeight(), matrixnya, true);
                        bitmapnasabah = stmp.addTime(bitmapnasabah, matrixnya);
                        String fileString = stmp.kompress(this, bitmapnasabah);
                        Imagehpnasabah = fileString;

                        stmp.uploadfoto(this, "foto_barang", fileString, idhp, "transaksi");
                    }
                    // The camera's original file is removed once both bitmaps and the stored
                    // string have been produced from it.
                    imgFile.delete();
                }
            }
        }
    }

    /**
     * Back is blocked with a warning so the checklist cannot be abandoned part-way.
     */
    @Override
    public void onBackPressed() {
        alert.showAlertDialog(this, "PERINGATAN", "Mohon maaf anda tidak bisa keluar dari Halaman ini", false);

    }

    /**
     * Saves the camera output Uri so a recreated activity can still find the captured photo in
     * onActivityResult.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    /**
     * Uploads a photo string under a photo kind with its own progress dialog; a rejected reply, an
     * unparsable reply or a network error opens alertErrorupload, whose retry calls this method
     * again with the same arguments.
     */
    public void uploadfoto(final String jenis, final String imagenya) {
        pDialog = new ProgressDialog(CekListHistory.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(API_URL + "upload_foto/format/json")
                .addBodyParameter("dir_tujuan", "transaksi")
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", imagenya)
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("CekListHistory", "Login Response: " + response.toString());
                        Login.hideDialog(pDialog);
                        try {
                            // Only a "success" other than 1 or a parse failure opens the retry
                            // dialog; a successful upload just closes the progress dialog.
                            if (response.getInt("success") != 1) {
                                alertErrorupload(CekListHistory.this, "INFORMASI", response.getString("message"), jenis, imagenya);
                            }

                        } catch (Exception e) {
                            alertErrorupload(CekListHistory.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("CekListHistory", "error code " + error.getErrorCode());
                        // The library's error text, when present, is shown as a toast in addition
                        // to the retry dialog.
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (error.getErrorCode() == 500) {
                            alertErrorupload(CekListHistory.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", jenis, imagenya);
                        } else if (error.getErrorCode() == 404) {
                            alertErrorupload(CekListHistory.this, "INFORMASI", "Halaman tidak dapat di Akses", jenis, imagenya);
                        } else {
                            alertErrorupload(CekListHistory.this, "INFORMASI", "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, imagenya);
                        }
                        Login.hideDialog(pDialog);
                    }
                });
    }

    /**
     * Retry dialog for a failed photo upload; the button resends the same kind and photo string,
     * and each retry shows a new progress dialog.
     */
    public void alertErrorupload(Context con, String title, String message, final String jenis, final String file) {
        final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadfoto(jenis, file);
            }
        });
        alertDialog.show();
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
    }
}

/*
 * Builds one collateral item's form on the shared loan layout and moves it through network steps
 * in a fixed order: get_merk fills the brand list, then, for a saved item, cek_barang fills the
 * form, and each newly picked brand loads its types with get_tipe. Photos are taken with request
 * codes 5 to 11; each result is uploaded at once and recorded in foto, the flags the Taksiran
 * check reads. Taksiran checks the form, sends it to simpan_tmp and, on success, opens the
 * checklist with request code 2; only that checklist's RESULT_OK ends this screen with a result.
 * Fields such as id_jaminan, merk_barang and id_barang are shared by the listeners and the network
 * callbacks, so each reply changes what a later step sends.
 */
package com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Scanner;
import com.alrotra.jadiduitgadaimakmur.Service.AddTimeStemp;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collateral item of a UMKM loan, on Pengajuan_Pinjaman's layout without the borrower and the
 * purpose (the loan's, chosen on PengajuanPinjamanUMKM): brand and type (service/get_merk,
 * get_tipe), IMEI (Scanner), condition, accessories and the photos as Pengajuan_Pinjaman takes
 * them, uploaded to dir "transaksi_umkm". "Taksiran" keeps the item on the backend as a draft of
 * the borrower's slot (transaksi_umkm/simpan_tmp) and opens its checklist (CekListPengajuanUMKM);
 * once that is saved the item goes back to the slot with RESULT_OK (id, barangnya, position,
 * barangke, nilai_taksiran). A saved item (id_tmp_barang other than "0") is read with
 * transaksi_umkm/cek_barang; tampil "2" shows it read-only, and "Taksiran" then its checklist.
 */
public class Pengisian_barang_jaminan extends AppCompatActivity {

    /** Photo of each camera request code from 5, the codes Pengajuan_Pinjaman uses. */
    static final String[] JENIS = {"foto_imei", "foto_hpnasabah", "foto_hp", "foto_ces", "foto_box", "foto_earphone", "foto_hpbelakang"};
    /**
     * Button for each request code from 5 that opens the camera and later shows the ok icon. A 0
     * marks the charger, box and earphone photos (codes 8, 9 and 10), which are taken by ticking
     * their checkbox in aksesoris instead and have no icon to mark.
     */
    static final int[] GAMBAR = {R.id.ambil_foto_noimei, R.id.ambil_foto_hpnasabah, R.id.ambil_foto_hp, 0, 0, 0, R.id.ambil_foto_hpbelakang};
    /**
     * Photo-taken flags indexed by request code, so only 5 to 11 are used. Taksiran needs 6, 7 and
     * 11, and, through lengkap, 8 to 10 for each ticked accessory. cek_barang sets the flags from
     * a saved item.
     */
    boolean[] foto = new boolean[12];
    /**
     * posisi, barang_ke, id_nasabah, id_tmp_barang and tampil come from the calling slot's intent.
     * id_barang is "0" for a new item until simpan_tmp returns the draft's id.
     */
    String posisi, barang_ke, id_nasabah, id_barang, tampil, id_agen_session, idhp;
    /**
     * id_jaminan stays empty until a type is picked from the list, which is how Taksiran tells a
     * listed type from free text. merk_barang is the brand the form holds now, compared in the
     * brand listener. catatan, barangnya and nilai_taksiran come from the backend and are passed
     * on to the checklist or the result.
     */
    String id_jaminan = "", merk_barang = "", catatan = "", barangnya = "", nilai_taksiran = "0";
    Spinner merk, kondisi, spinercharger, spinerbox;
    AutoCompleteTextView type;
    EditText spesifikasi, no_imei;
    CheckBox charger, box, earphone;
    ArrayList<String> arraylistmerk = new ArrayList<>();
    ArrayList<String> arraylisttipe = new ArrayList<>();
    ArrayAdapter<String> adaptermerk;
    /**
     * Type records of the current brand, in the same order as arraylisttipe, so a name's index in
     * one finds its record in the other.
     */
    JSONArray array_tipe = new JSONArray();
    /**
     * Output Uri of the pending camera shot; onSaveInstanceState keeps it across recreation.
     */
    Uri file;
    ProgressDialog pDialog;
    AddTimeStemp stmp = new AddTimeStemp();
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen can be recreated while the camera app is in front; restoring the pending file
        // lets onActivityResult still find the photo, where file would otherwise be null.
        if (savedInstanceState != null) {
            file = savedInstanceState.getParcelable("file");
        }
        setContentView(R.layout.activity_pengajuan_pinjaman);
        Home.cek_status_semua(this);
        // Agent id of the login session, sent with simpan_tmp; null if the preferences hold none.
        id_agen_session = getSharedPreferences("my_shared_preferences", MODE_PRIVATE).getString("id_agen", null);
        // Device id sent with every photo upload and with simpan_tmp.
        idhp = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        posisi = getIntent().getStringExtra("posisi");
        barang_ke = getIntent().getStringExtra("barang_ke");
        id_nasabah = getIntent().getStringExtra("id_nasabah");
        // tampil and id_tmp_barang must be supplied: both are compared with equals without a null
        // check, in the Taksiran handler, the read-only step and get_merk's reply.
        id_barang = getIntent().getStringExtra("id_tmp_barang");
        tampil = getIntent().getStringExtra("tampil");

        // The layout belongs to the whole-loan screen; its borrower, purpose and no-accessories
        // rows, and the rows holding id and pp_akun, are hidden because this screen covers one
        // item only.
        for (int v : new int[]{R.id.txt_data_nasabah, R.id.id_complet, R.id.txt_tujuan, R.id.tujuan, R.id.tdk_ada_aksesoris}) {
            findViewById(v).setVisibility(View.GONE);
        }
        ((View) findViewById(R.id.id).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.pp_akun).getParent()).setVisibility(View.GONE);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        merk = findViewById(R.id.merk);
        type = findViewById(R.id.type);
        spesifikasi = findViewById(R.id.Spesifikasi);
        no_imei = findViewById(R.id.imei);
        kondisi = findViewById(R.id.kondisi);
        spinercharger = findViewById(R.id.spiner_charger);
        spinerbox = findViewById(R.id.spiner_box);
        charger = findViewById(R.id.chargerc);
        box = findViewById(R.id.boxc);
        earphone = findViewById(R.id.earphonec);
        // Condition labels are sent with "%" stripped and matched back with "%" appended, so a
        // label such as "80%" travels as "80".
        kondisi.setAdapter(ArrayAdapter.createFromResource(this, R.array.kondisi, R.layout.support_simple_spinner_dropdown_item));
        // Charger and box share one condition list, and lengkap treats its position 0 as no
        // condition chosen.
        spinercharger.setAdapter(ArrayAdapter.createFromResource(this, R.array.cek_list_pengajuan, R.layout.support_simple_spinner_dropdown_item));
        spinerbox.setAdapter(ArrayAdapter.createFromResource(this, R.array.cek_list_pengajuan, R.layout.support_simple_spinner_dropdown_item));
        // The adapter wraps arraylistmerk itself, so get_merk adds to that list and calls
        // notifyDataSetChanged instead of building a new adapter.
        adaptermerk = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylistmerk);
        merk.setAdapter(adaptermerk);
        merk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Another brand than the one shown drops the type picked for it; position 0 is
                // get_merk's "no brand" row.
                String pilihan = merk.getSelectedItem().toString();
                // Reselecting the current brand keeps the form. cek_barang relies on this: it sets
                // merk_barang before selecting the saved brand, so the listener neither clears the
                // saved type and id_jaminan nor fetches types, which cek_barang does itself.
                if (!pilihan.equals(merk_barang)) {
                    // When get_merk first fills the list, the spinner lands on position 0, which
                    // differs from the empty merk_barang, so the form is cleared but no types are
                    // requested.
                    merk_barang = pilihan;
                    id_jaminan = "";
                    type.setText("");
                    spesifikasi.setText("");
                    arraylisttipe.clear();
                    if (position != 0) {
                        get_tipe();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text is looked up in the names, and the record at the same index
                // supplies id_jaminan and spesifikasi. Text not in the list gives index -1, for
                // which optJSONObject returns null, so nothing is set.
                JSONObject tipe = array_tipe.optJSONObject(arraylisttipe.indexOf(type.getText().toString()));
                if (tipe != null) {
                    id_jaminan = tipe.optString("id_jaminan");
                    spesifikasi.setText(tipe.optString("spesifikasi"));
                }
            }
        });

        findViewById(R.id.gmb_imei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned code comes back to onActivityResult as request code 1, read from the
                // extra hasil_scan.
                Intent intent = new Intent(Pengisian_barang_jaminan.this, Scanner.class);
                intent.putExtra("judul", "Scan No. IMEI");
                intent.putExtra("txt", "-");
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 1);
            }
        });
        // Each button with a view in GAMBAR opens the camera with request code index + 5. For
        // example, index 6 (ambil_foto_hpbelakang) uses code 11, whose result is uploaded as
        // JENIS[6], foto_hpbelakang.
        for (int i = 0; i < GAMBAR.length; i++) {
            if (GAMBAR[i] != 0) {
                // A final copy is made for each iteration because the listener cannot capture the
                // loop variable i.
                final int request = i + 5;
                findViewById(GAMBAR[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camera(request);
                    }
                });
            }
        }
        // Charger and box show their condition rows when ticked. The earphone has none, so 0 is
        // passed and no row is toggled.
        aksesoris(charger, R.id.relativecharger, 8);
        aksesoris(box, R.id.relativeboxc, 9);
        aksesoris(earphone, 0, 10);

        View.OnClickListener kembali = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Both buttons finish without setResult, so the caller receives RESULT_CANCELED.
        findViewById(R.id.menu).setOnClickListener(kembali);
        findViewById(R.id.kembali).setOnClickListener(kembali);
        findViewById(R.id.taksiran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode Taksiran skips the checks and the save, and only reopens the
                // checklist.
                if (tampil.equals("2")) {
                    cek_list();
                } else if (id_jaminan.equals("") || spesifikasi.getText().toString().trim().isEmpty()
                        || no_imei.getText().toString().trim().isEmpty() || !foto[6] || !foto[7] || !foto[11]) {
                    // Shown when the type was not picked from the list (id_jaminan is empty), the
                    // specification or IMEI is blank, or any of photos 6, 7 and 11 is missing. The
                    // IMEI photo (code 5) is not part of this check.
                    alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Semua kolom tidak boleh kosong!", false);
                } else if (!lengkap(charger, spinercharger, 8) || !lengkap(box, spinerbox, 9) || !lengkap(earphone, null, 10)) {
                    // Reached only once the main fields pass. For example, a ticked box with its
                    // photo taken but its condition list still at position 0 stops here.
                    alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Foto dan keadaan aksesoris yang dipilih belum lengkap", false);
                } else {
                    simpan();
                }
            }
        });
        // Read-only mode disables every input and photo button after the listeners are set, so a
        // shown item can be viewed but not changed. cek_barang still fills the disabled views.
        if (tampil.equals("2")) {
            for (int v : new int[]{R.id.merk, R.id.type, R.id.Spesifikasi, R.id.imei, R.id.gmb_imei, R.id.kondisi, R.id.chargerc,
                    R.id.spiner_charger, R.id.boxc, R.id.spiner_box, R.id.earphonec, R.id.ambil_foto_hp,
                    R.id.ambil_foto_hpbelakang, R.id.ambil_foto_hpnasabah, R.id.ambil_foto_noimei}) {
                findViewById(v).setEnabled(false);
            }
        }
        // Runs last, once every view and listener is ready, because its reply may call cek_barang,
        // which fills those views.
        get_merk();
    }

    /** Ticking an accessory takes its photo and shows its condition list, if it has one. */
    private void aksesoris(final CheckBox c, final int keadaan, final int request) {
        // A tick opens the camera right away. Unticking takes no photo and leaves foto[request] as
        // it was, which lengkap ignores for an unticked box.
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c.isChecked()) {
                    camera(request);
                }
                if (keadaan != 0) {
                    findViewById(keadaan).setVisibility(c.isChecked() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /** A ticked accessory needs its photo and, where it has a condition list, a condition. */
    private boolean lengkap(CheckBox c, Spinner keadaan, int request) {
        // For example, charger ticked, foto[8] true and condition at position 2 gives true. An
        // unticked accessory passes whatever its photo or condition.
        return !c.isChecked() || (foto[request] && (keadaan == null || keadaan.getSelectedItemPosition() > 0));
    }

    /**
     * Ticked state in the form the backend takes, "1" or "0".
     */
    private static String ada(CheckBox c) {
        return c.isChecked() ? "1" : "0";
    }

    private static String keadaan(CheckBox c, Spinner s) {
        // An unticked accessory is sent as "Tidak Ada", whatever its list shows.
        return c.isChecked() ? s.getSelectedItem().toString() : "Tidak Ada";
    }

    /** Selects the label in a checkbox's condition list and ticks the box when the flag is "1". */
    private void pilih(CheckBox c, Spinner s, String flag, String label, int keadaan) {
        c.setChecked(flag.equals("1"));
        if (s != null) {
            // getPosition gives -1 for a label not in the list, which Math.max turns into position
            // 0.
            s.setSelection(Math.max(0, ((ArrayAdapter<CharSequence>) s.getAdapter()).getPosition(label)));
            // The condition row follows the box as a tap in aksesoris would, since setChecked does
            // not run the click listener.
            findViewById(keadaan).setVisibility(c.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    public void camera(int request) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // file is overwritten with each shot, and onActivityResult decodes whatever file holds
        // when a photo result arrives.
        file = Uri.fromFile(AddTimeStemp.getOutputMediaFile(1));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(intent, request);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, camera shot or checklist changes nothing; for a photo, the earlier
        // foto flag stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            no_imei.setText(data.getStringExtra("hasil_scan"));
        } else if (requestCode == 2) {
            // Request 2 is the checklist after it has saved. The slot receives the draft's id, and
            // the name and appraisal that simpan_tmp or cek_barang returned, under the position
            // and item number the slot sent.
            Intent hasil = new Intent();
            hasil.putExtra("id", id_barang);
            hasil.putExtra("barangnya", barangnya);
            hasil.putExtra("position", posisi);
            hasil.putExtra("barangke", barang_ke);
            hasil.putExtra("nilai_taksiran", nilai_taksiran);
            setResult(RESULT_OK, hasil);
            finish();
        } else if (requestCode >= 5 && requestCode <= 11) {
            // Decodes the shot upright with the date stamp. A file the camera did not write
            // decodes to null, and the photo is then ignored.
            Bitmap bitmap = stmp.fotoTegak(file.getPath());
            if (bitmap == null) {
                return;
            }
            // Uploads JENIS[requestCode - 5]; for example, code 8 sends foto_ces. The upload runs
            // in the background with its own progress and retry dialogs.
            stmp.uploadfoto(this, JENIS[requestCode - 5], stmp.kompress(this, bitmap), idhp, "transaksi_umkm");
            // The flag is set when the upload is sent, without waiting for its reply.
            foto[requestCode] = true;
            // Charger, box and earphone (GAMBAR entry 0) have no picture view to mark.
            if (GAMBAR[requestCode - 5] != 0) {
                ((ImageView) findViewById(GAMBAR[requestCode - 5])).setImageResource(R.drawable.icons_ok);
            }
        }
    }

    /** The item's checklist; in mode "1" CekListPengajuanUMKM saves the note with the item's accessories, condition and IMEI. */
    public void cek_list() {
        Intent intent = new Intent(this, CekListPengajuanUMKM.class);
        intent.putExtra("id_barang", id_barang);
        intent.putExtra("tampil", tampil);
        // catatan is empty for a new item and holds cek_barang's value for a saved one.
        intent.putExtra("catatan", catatan);
        // Accessory state, condition and IMEI are read from the form as it is now, in the same
        // form simpan_tmp receives them.
        intent.putExtra("charger", ada(charger));
        intent.putExtra("box", ada(box));
        intent.putExtra("earphone", ada(earphone));
        intent.putExtra("spin_charger", keadaan(charger, spinercharger));
        intent.putExtra("spin_box", keadaan(box, spinerbox));
        intent.putExtra("kondisi", kondisi.getSelectedItem().toString().replace("%", ""));
        intent.putExtra("no_imei", no_imei.getText().toString());
        startActivityForResult(intent, 2);
    }

    public void get_merk() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // The dialog cannot be cancelled, so the screen waits for the brand list.
        Login.showDialog(pDialog);
        AndroidNetworking.post("https://be.pawnshop.example/service/index.php/api/service/get_merk/format/json")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        try {
                            // Each reply appends to arraylistmerk, which starts empty for each new
                            // instance of the screen.
                            JSONArray array_merk = response.getJSONArray("list");
                            for (int i = 0; i < array_merk.length(); i++) {
                                arraylistmerk.add(array_merk.getJSONObject(i).getString("model_barang"));
                            }
                            adaptermerk.notifyDataSetChanged();
                            // cek_barang runs only after the brands are in, because it selects the
                            // saved brand by its index in arraylistmerk. Before that, indexOf
                            // would give -1 and the brand would fall to position 0.
                            if (!id_barang.equals("0")) {
                                cek_barang();
                            }
                        } catch (JSONException e) {
                            // A malformed reply leaves the brand list as far as it got, with no
                            // message shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Login.hideDialog(pDialog);
                        // On failure no brand is loaded and cek_barang never runs, so a saved
                        // item's form stays empty.
                        alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                    }
                });
    }

    public void get_tipe() {
        AndroidNetworking.post("https://be.pawnshop.example/service/index.php/api/service/get_tipe/format/json")
                .addBodyParameter("model", merk.getSelectedItem().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each reply replaces both the records and the names, keeping their
                            // indexes aligned for the type click listener.
                            array_tipe = response.getJSONArray("list");
                            arraylisttipe.clear();
                            for (int i = 0; i < array_tipe.length(); i++) {
                                arraylisttipe.add(array_tipe.getJSONObject(i).getString("tipe_barang"));
                            }
                            // A fresh adapter for each reply makes the dropdown offer only this
                            // brand's types.
                            type.setAdapter(new ArrayAdapter<String>(Pengisian_barang_jaminan.this, android.R.layout.simple_list_item_1, arraylisttipe));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // If the types fail to load, the list stays empty, no type can be picked,
                        // and Taksiran's id_jaminan check refuses a new entry.
                        alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                    }
                });
    }

    /** Fills the form with the saved item; its photos count as taken. */
    public void cek_barang() {
        AndroidNetworking.post("https://backend.pawnshop-app.example/service/index.php/api/transaksi_umkm/cek_barang/format/json")
                .addBodyParameter("id", id_barang)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any success value other than 1 shows the backend's message and
                            // leaves the form as it was.
                            if (response.getInt("success") != 1) {
                                alert.showAlertDialog(Pengisian_barang_jaminan.this, "INFORMASI", response.getString("message"), false);
                                return;
                            }
                            // merk_barang is set before the brand is selected, so the brand
                            // listener sees no change and keeps id_jaminan and the type.
                            merk_barang = response.getString("merk");
                            id_jaminan = response.getString("id_jaminan");
                            catatan = response.getString("catatan");
                            barangnya = response.getString("barang");
                            nilai_taksiran = response.getString("nilai_taksiran");
                            // A saved brand missing from the list falls to position 0.
                            merk.setSelection(Math.max(0, arraylistmerk.indexOf(merk_barang)));
                            // Called here because the listener skips the saved brand. The type
                            // list arrives later, but id_jaminan is already set from the reply, so
                            // Taksiran works without picking the type again.
                            get_tipe();
                            type.setText(response.getString("tipe"));
                            spesifikasi.setText(response.getString("spesifikasi"));
                            no_imei.setText(response.getString("no_imei"));
                            // The reply's condition gets its "%" back to match a list label; no
                            // match gives position 0.
                            kondisi.setSelection(Math.max(0, ((ArrayAdapter<CharSequence>) kondisi.getAdapter()).getPosition(response.getString("kondisi") + "%")));
                            pilih(charger, spinercharger, response.getString("charger"), response.getString("spin_charger"), R.id.relativecharger);
                            pilih(box, spinerbox, response.getString("box"), response.getString("spin_box"), R.id.relativeboxc);
                            // The earphone has no condition list, so only its tick is restored.
                            pilih(earphone, null, response.getString("earphone"), null, 0);
                            // JENIS index i maps to request code i + 5; for example,
                            // foto_hpbelakang at index 6 sets foto[11]. An empty or missing field
                            // counts as not taken.
                            for (int i = 0; i < JENIS.length; i++) {
                                foto[i + 5] = !response.optString(JENIS[i]).isEmpty();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                    }
                });
    }

    /** Keeps the item as the borrower's draft in this slot, then opens its checklist. */
    public void simpan() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        // id is "0" for a new item, or the draft's id. After a successful reply the returned id
        // stays in id_barang, so a second Taksiran on this screen sends that id.
        AndroidNetworking.post("https://backend.pawnshop-app.example/service/index.php/api/transaksi_umkm/simpan_tmp/format/json")
                .addBodyParameter("id", id_barang)
                .addBodyParameter("id_agen", id_agen_session)
                .addBodyParameter("id_nasabah", id_nasabah)
                .addBodyParameter("barang_ke", barang_ke)
                .addBodyParameter("id_jaminan", id_jaminan)
                .addBodyParameter("spesifikasi", spesifikasi.getText().toString())
                .addBodyParameter("no_imei", no_imei.getText().toString())
                .addBodyParameter("kondisi", kondisi.getSelectedItem().toString().replace("%", ""))
                .addBodyParameter("charger", ada(charger))
                .addBodyParameter("box", ada(box))
                .addBodyParameter("earphone", ada(earphone))
                .addBodyParameter("spin_charger", keadaan(charger, spinercharger))
                .addBodyParameter("spin_box", keadaan(box, spinerbox))
                .addBodyParameter("device", idhp)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        try {
                            if (response.getInt("success") == 1) {
                                // The reply's id, name and appraisal are kept before the checklist
                                // opens, because onActivityResult hands them to the slot when the
                                // checklist returns.
                                id_barang = response.getString("id_barang");
                                barangnya = response.getString("barang");
                                nilai_taksiran = response.getString("nilai_taksiran");
                                cek_list();
                            } else {
                                // A refusal keeps the screen open with the form as filled.
                                alert.showAlertDialog(Pengisian_barang_jaminan.this, "INFORMASI", response.getString("message"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Login.hideDialog(pDialog);
                        alert.showAlertDialog(Pengisian_barang_jaminan.this, "PERINGATAN", "Jaringan Anda sedang tidak stabil", false);
                    }
                });
    }
}

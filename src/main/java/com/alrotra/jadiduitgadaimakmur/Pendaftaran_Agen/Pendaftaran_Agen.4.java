package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Spinner loaders that fetch province, regency, district and village lists
 * for the domicile and village selectors, and fill those spinners.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {

    Spinner provinsidomisili,kabupatendomisili,kecamatandomisili,kelurahandomisili;
    Spinner kelurahan;
    ArrayAdapter<String> adapterkel,adapterprovdomisili,adapterkabdomisili,adapterkecdomisili,adapterkeldomisili;
    //Declaring an Boolean
    Boolean session = false;
    Login dialog = new Login();
    AlertDialogManager alert = new AlertDialogManager();
    ProgressDialog pDialog;
    int success;

    //Json Array
    private JSONArray array_kel,array_prov_domisili,array_kab_domisili,array_kec_domisili,array_kel_domisili;

    //view api
    private String url_provinsi = "https://be.backend.example/service/index.php/api/service/data_provinsi/format/json";
    /**
     * Regency, district and village lookups each take the parent id as a POST body parameter.
     */
    private String url_kabupaten = "https://be.backend.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://be.backend.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://be.backend.example/service/index.php/api/service/data_kelurahan/format/json";

    //array list
    ArrayList<String> kel = new ArrayList<String>();
    ArrayList<String> provdomisili = new ArrayList<String>();
    ArrayList<String> kabdomisili = new ArrayList<String>();
    ArrayList<String> kecdomisili = new ArrayList<String>();
    ArrayList<String> keldomisili = new ArrayList<String>();
    //Id

    String  id_kecamata = "0";
    String id_kelurahan = "0";
    String id_provinsidomisili = "0";
    String id_kabupatendomisili = "0";
    String id_kecamatadomisili = "0";
    String id_kelurahandomisili = "0";



    /**
     * Loads the villages of district id_kecamata into the kelurahan spinner. With the default id
     * "0", the request is still sent with that value.
     */
    public void spinner_kelurahan() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so only hideDialog in onResponse or onError closes it.
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamata)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        // The progress dialog is hidden before parsing, so it closes even when the
                        // JSON is malformed.
                        dialog.hideDialog(pDialog);
                        // The list backing the village adapter is emptied before parsing, so a
                        // response that fails or has success other than 1 leaves the spinner empty
                        // instead of showing villages of another district.
                        kel.clear();

                        try {
                            array_kel = response.getJSONArray("list");
                            // Items are added only when success equals 1. A missing "success" or
                            // "list" key throws JSONException, which is only printed, so the
                            // spinner keeps whatever state it had after the clear.
                            Integer success = response.getInt("success");
                            // When session is false, the selection goes back to the first row
                            // before the new list is read, so a village picked under an earlier
                            // district does not stay selected.
                            if(!session){
                                kelurahan.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kel.length(); i++) {
                                    JSONObject result = array_kel.getJSONObject(i);

                                    kel.add(result.getString("nama"));
                                    // The adapter is notified after each added item. Its backing
                                    // list is kel, so the spinner shows names only, and the ids
                                    // stay in array_kel for later lookups.
                                    adapterkel.notifyDataSetChanged();
                                }
                                if(session){
                                    // The saved id is matched against the freshly loaded list, so
                                    // the restored selection refers to the rows just added rather
                                    // than any earlier list.
                                    int pos = pos(array_kel,id_kelurahan);
                                    kelurahan.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        // Codes 500 and 404 get their own messages, and every other error,
                        // including connection failures, shows the slow connection message. A
                        // toast with the raw message is shown first whenever one exists.
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        // The dialog is hidden on the error path too, because it was built as
                        // non-cancelable and would otherwise block the screen.
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Loads all provinces for the domicile chain. It sends no parent id, and its result drives
     * spinner_kabupaten_domisili through id_provinsidomisili.
     */
    public void spinner_provinsi_domisili() {

        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        // This method does not create a new progress dialog, so hideDialog acts on
                        // whatever pDialog the last loader assigned, which may be null.
                        dialog.hideDialog(pDialog);

                        try {
                            // Names are appended without clearing provdomisili first, so each call
                            // adds the whole province list again after the existing entries.
                            array_prov_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(success == 1){
                                for (int i = 0; i < array_prov_domisili.length(); i++) {
                                    JSONObject result = array_prov_domisili.getJSONObject(i);

                                    provdomisili.add(result.getString("nama"));
                                    adapterprovdomisili.notifyDataSetChanged();
                                }
                                // When session is true, the stored province id is mapped to a
                                // position in the new list and selected.
                                if(session){
                                    int pos = pos(array_prov_domisili,id_provinsidomisili);
                                    provinsidomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Loads regencies for id_provinsidomisili. This is the second level of the chain province,
     * regency, district, village, and each level's id must be set before the next loader runs.
     */
    public void spinner_kabupaten_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi", id_provinsidomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Clearing happens before the success check, so a failed reply leaves the
                        // regency spinner empty.
                        kabdomisili.clear();

                        try {
                            // When session is false, all three lower levels are reset to their
                            // first row because a new province makes the earlier regency, district
                            // and village choices stale. This runs before the list is parsed, so
                            // the reset also happens if parsing fails.
                            if(!session){
                                kabupatendomisili.setSelection(0);
                                kecamatandomisili.setSelection(0);
                                kelurahandomisili.setSelection(0);
                            }
                            array_kab_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            if(success == 1){
                                for (int i = 0; i < array_kab_domisili.length(); i++) {
                                    JSONObject result = array_kab_domisili.getJSONObject(i);
                                    kabdomisili.add(result.getString("nama"));
                                    adapterkabdomisili.notifyDataSetChanged();
                                }
                                // When session is true, the stored regency id is turned into a
                                // list position by pos, so previously saved data is selected again
                                // once the items have arrived.
                                if(session){
                                    int pos = pos(array_kab_domisili,id_kabupatendomisili);
                                    kabupatendomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Loads districts for id_kabupatendomisili, the third level of the domicile chain.
     */
    public void spinner_kecamatan_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten", id_kabupatendomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Emptied first so districts of the previously chosen regency never mix
                        // with the new ones.
                        kecdomisili.clear();

                        try {
                            array_kec_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            // When session is false, a new regency resets both the district and
                            // the village selector, but not the regency selector above them.
                            if(!session){
                                kecamatandomisili.setSelection(0);
                                kelurahandomisili.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kec_domisili.length(); i++) {
                                    JSONObject result = array_kec_domisili.getJSONObject(i);

                                    kecdomisili.add(result.getString("nama"));
                                    adapterkecdomisili.notifyDataSetChanged();
                                }
                                // Restores the saved district only after the loop, so the position
                                // is chosen from the list just rebuilt.
                                if(session){
                                    int pos = pos(array_kec_domisili,id_kecamatadomisili);
                                    kecamatandomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }

    /**
     * Loads villages for id_kecamatadomisili. It uses the same endpoint as spinner_kelurahan but
     * sends the domicile district id.
     */
    public void spinner_kelurahan_domisili() {
        // Preparing progress dialog for the http request
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");


        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamatadomisili)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Emptied first so only villages of the current district are listed.
                        keldomisili.clear();

                        try {
                            array_kel_domisili = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            // When session is false, only the village selector is reset, since it
                            // is the last level in the domicile chain.
                            if(!session){
                                kelurahandomisili.setSelection(0);
                            }
                            if(success == 1){
                                for (int i = 0; i < array_kel_domisili.length(); i++) {
                                    JSONObject result = array_kel_domisili.getJSONObject(i);

                                    keldomisili.add(result.getString("nama"));
                                    adapterkeldomisili.notifyDataSetChanged();
                                }
                                // Restores the saved village selection from id_kelurahandomisili
                                // once the list is filled.
                                if(session){
                                    int pos = pos(array_kel_domisili,id_kelurahandomisili);
                                    kelurahandomisili.setSelection(pos);
                                }
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Budi", "error code " + anError.getErrorCode() + " error : " + anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if (anError.getErrorCode() == 500) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Terjadi kesalahan pada saat kirim data", false);
                        } else if (anError.getErrorCode() == 404) {
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI","Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);

                    }
                });

    }




}

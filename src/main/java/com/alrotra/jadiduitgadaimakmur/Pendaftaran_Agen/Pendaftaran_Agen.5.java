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

// Agent registration screen: loads the province, regency, district and village spinners for
// the shop address, and reads ids or place ids out of JSON arrays.
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener{
    int success;
    /**
     * When true, each spinner is restored to its saved id after loading. When false, the spinners
     * below the changed level go back to position 0.
     */
    Boolean session = false;
    private JSONArray array_prov_toko, array_kab_toko, array_kec_toko, array_kel_toko;
    ProgressDialog pDialog;
    Login dialog= new Login();
    AlertDialogManager alert = new AlertDialogManager();

    private String url_provinsi = "https://api.agentapp.example/service/index.php/api/service/data_provinsi/format/json";
    private String url_kabupaten = "https://api.agentapp.example/service/index.php/api/service/data_kabupaten/format/json";
    private String url_kecamatan = "https://api.agentapp.example/service/index.php/api/service/data_kecamatan/format/json";
    private String url_kelurahan = "https://api.agentapp.example/service/index.php/api/service/data_kelurahan/format/json";

    /* Toko */
    Spinner provinsitoko, kabupatentoko, kecamatantoko, kelurahantoko;
    ArrayAdapter<String> adapterprovtoko, adapterkabtoko, adapterkectoko, adapterkeltoko;

    ArrayList<String> provtoko = new ArrayList<String>();
    ArrayList<String> kabtoko = new ArrayList<String>();
    ArrayList<String> kectoko = new ArrayList<String>();
    ArrayList<String> keltoko = new ArrayList<String>();

    /**
     * Each saved id starts as "0" until a selection or a stored value replaces it. It is sent as
     * the parent id for the next level down.
     */
    String id_provinsitoko = "0";
    String id_kabupatentoko = "0";
    String id_kecamatatoko = "0";
    String id_kelurahantoko = "0";

    public void spinner_provinsi_toko() {
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        // This method never creates pDialog. It hides whatever dialog the field
                        // holds at that moment, which may be null or may belong to another
                        // request.
                        dialog.hideDialog(pDialog);
                        try {
                            // provtoko is never cleared here, so each call adds the full province
                            // list again after the names already there.
                            array_prov_toko = response.getJSONArray("list"); // Daftar provinsi
                            // Names are added only when success is exactly 1. Any other value
                            // leaves the list as it was, and no error is shown.
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                // Spinner positions match indexes in array_prov_toko. The id
                                // helpers below depend on this to turn a selected position back
                                // into an id.
                                for (int i = 0; i < array_prov_toko.length(); i++) {
                                    JSONObject result = array_prov_toko.getJSONObject(i);
                                    provtoko.add(result.getString("nama"));
                                    // notifyDataSetChanged runs once per added name, so the
                                    // adapter is refreshed after every item as well as after the
                                    // last one.
                                    adapterprovtoko.notifyDataSetChanged();
                                }
                                // When session is true, the saved province id is selected again
                                // once the names are loaded. Later requests for regency, district
                                // and village use the same rule.
                                if(session) {
                                    int pos = pos(array_prov_toko, id_provinsitoko);
                                    provinsitoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        // The raw error message is shown as a toast before the alert, and only
                        // when the message is non-null.
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Only 500 and 404 get their own messages. Every other error code,
                        // including failures with no HTTP response, gets the slow-connection
                        // message.
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        // The dialog is hidden last, after the alert is shown, on every error
                        // path.
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    public void spinner_kabupaten_toko() {
        // A new dialog replaces the field each time, so a request still running hides the newest
        // dialog when it finishes, not the one it started with.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi", id_provinsitoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // The list is emptied before the response is parsed. If parsing fails or
                        // success is not 1, the list stays empty rather than keeping the previous
                        // province's regencies.
                        kabtoko.clear();
                        try {
                            // When session is false the user is picking a new province, so the
                            // regency, district and village spinners go back to their first entry.
                            // This reset runs before "list" is read, so it happens even if the
                            // response has no list.
                            if(session==false) {
                                kabupatentoko.setSelection(0);
                                kecamatantoko.setSelection(0);
                                kelurahantoko.setSelection(0);
                            }
                            array_kab_toko = response.getJSONArray("list"); // Daftar kabupaten
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                for (int i = 0; i < array_kab_toko.length(); i++) {
                                    JSONObject result = array_kab_toko.getJSONObject(i);
                                    kabtoko.add(result.getString("nama"));
                                    adapterkabtoko.notifyDataSetChanged();
                                }
                                // When session is true, the spinner moves to the position that pos
                                // finds for the saved id_kabupatentoko in the new array. The saved
                                // id is not reset to the first entry.
                                if(session) {
                                    int pos = pos(array_kab_toko, id_kabupatentoko);
                                    kabupatentoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    public void spinner_kecamatan_toko() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten", id_kabupatentoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        kectoko.clear();
                        try {
                            array_kec_toko = response.getJSONArray("list"); // Daftar kecamatan
                            Integer success = response.getInt("success");
                            // Unlike the regency request, this reset runs only after "list" and
                            // "success" were read. A response missing either key throws first and
                            // leaves the current selections in place.
                            if(session==false) {
                                kecamatantoko.setSelection(0);
                                kelurahantoko.setSelection(0);
                            }
                            if (success == 1) {
                                for (int i = 0; i < array_kec_toko.length(); i++) {
                                    JSONObject result = array_kec_toko.getJSONObject(i);
                                    kectoko.add(result.getString("nama"));
                                    adapterkectoko.notifyDataSetChanged();
                                }
                                if(session) {
                                    int pos = pos(array_kec_toko, id_kecamatatoko);
                                    kecamatantoko.setSelection(pos);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }


    public void spinner_kelurahan_toko() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_kelurahan)
                .addBodyParameter("id_kecamatan", id_kecamatatoko)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AgenLog", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        keltoko.clear();
                        try {
                            array_kel_toko = response.getJSONArray("list"); // Daftar kelurahan
                            Integer success = response.getInt("success");

                            if(session==false) {
                                kelurahantoko.setSelection(0);
                            }

                            if (success == 1) {
                                for (int i = 0; i < array_kel_toko.length(); i++) {
                                    JSONObject result = array_kel_toko.getJSONObject(i);
                                    keltoko.add(result.getString("nama"));
                                    adapterkeltoko.notifyDataSetChanged();
                                }

                                if(session) {
                                    int pos = pos(array_kel_toko, id_kelurahantoko);
                                    kelurahantoko.setSelection(pos);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("AgenLog", "error code "+error.getErrorCode()+" error : "+error.getMessage());
                        if (error.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if(error.getErrorCode()== 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(error.getErrorCode()== 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    private JSONArray array_alamatktp;

    /**
     * Returns the place_id at the given position, or "" if that entry or key is missing. In the
     * failure case getlatlong is never called, because the exception skips it.
     */
    private String getLatLongPosition(int position) {
        String i = "";
        try {
            i = array_alamatktp.getJSONObject(position).getString("place_id");
            getlatlong(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    private JSONArray array;

    /**
     * Returns "" when position is outside the array or the entry has no "id_bank", because
     * org.json throws JSONException in both cases.
     */
    private String getIdbank(int position) {
        String i = "";
        try {
            i = array.getJSONObject(position).getString("id_bank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Reads "id" from the entry at position. For example, position 2 gives the id of the third
     * name added to the spinner. Returns "" on a missing key or an out-of-range index.
     */
    private String getIdprov(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same lookup as getIdprov, used with the regency array.
     */
    private String getIdkab(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same lookup as getIdprov, used with the district array.
     */
    private String getIdkec(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same lookup as getIdprov, used with the village array.
     */
    private String getIdkel(int position, JSONArray arr) {
        String i = "";
        try {
            i = arr.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

}

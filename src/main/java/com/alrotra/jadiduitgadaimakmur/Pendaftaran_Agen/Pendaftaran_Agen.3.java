package com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Login;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen that fills the bank and province, regency and district spinners from the
 * backend, fetches address suggestions and coordinates, and routes the photo buttons. When session
 * is true, the screen restores earlier choices instead of resetting them.
 */
public class Pendaftaran_Agen extends AppCompatActivity implements View.OnClickListener {

    private String url_bank = "https://backend.example/service/index.php/api/service/data_bank/format/json" ;
    private String url_provinsi = "https://backend.example/service/index.php/api/service/data_provinsi/format/json" ;
    private String url_kabupaten = "https://backend.example/service/index.php/api/service/data_kabupaten/format/json" ;
    private String url_kecamatan = "https://backend.example/service/index.php/api/service/data_kecamatan/format/json" ;

    int success;

    ArrayAdapter<String> adapteralamatktpauto;
    ArrayAdapter<String> adapterbank;
    ArrayAdapter<String> adapterkab;
    ArrayAdapter<String> adapterkec;
    ArrayAdapter<String> adapterprov;
    Spinner kabupaten;
    Spinner kecamatan;
    Spinner kelurahan;
    Spinner provinsi;

    Boolean session = false;
    Login dialog = new Login();
    AlertDialogManager alert = new AlertDialogManager();
    ProgressDialog pDialog;
    ArrayList<String> bank = new ArrayList<>();
    ArrayList<String> alamat_ktpauto = new ArrayList<>();
    ArrayList<String> prov = new ArrayList<>();
    ArrayList<String> kab = new ArrayList<>();
    ArrayList<String> kec = new ArrayList<>();
    /**
     * "0" is the starting id for each level, used until the user or a session picks one.
     */
    String id_provinsi ="0",id_kabupaten ="0",id_kecamata="0" ;
    String Imagetoupload ="";
    String Imagekantor ="";
    String Imageatm ="";
    String Imagektp ="";
    String Imageagenktp ="";
    String lati="",longi="";

    private JSONArray array, array_prov, array_kab, array_kec , array_alamatktp;


    @Override
    public void onResume() {
        // In a session the soft keyboard stays hidden. The mode is set before super.onResume.
        if(session == true){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onResume();
    }
    @Override
    public void onStart() {
        // Same keyboard rule as onResume, applied on start.
        if(session == true){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // Each photo has its own request code, 3 to 7, passed on by buat_camera, so results
            // for different photos can be told apart.
            case R.id_2.ambil_foto_agendanktp:
                buat_camera(Imageagenktp,"Foto Mitra dan KTP",3);
                break;
            case R.id_2.ambil_foto_atm_agen:
                buat_camera(Imageatm,"Foto Tempat Usaha Tampak Luar",4);
                break;
            case R.id_2.ambil_foto_ktp_agen:
                buat_camera(Imagektp,"Foto KTP Mitra",5);
                break;
            case R.id_2.ambil_foto_kantor:
                buat_camera(Imagekantor,"Foto Tempat Usaha Tampak Dalam",6);
                break;
            case R.id_2.ambil_foto_agen:
                buat_camera(Imagetoupload,"Foto Mitra",7);
                break;

        }
    }

    /**
     * A blank or whitespace-only link opens the camera with the given request code. Otherwise the
     * existing photo is shown with the message under the same code.
     */
    public void buat_camera(String link , String message , int request){
        Log.e("Dimas","disini kesini juga");
        if(link.trim().isEmpty()){
            camera(request);
        }else{
            alert(this,link,message,request);
        }
    }

    /**
     * Same path as the ambil_foto_agen button, using request code 7.
     */
    public void khusus_ambil_foto(){

        if(Imagetoupload.trim().isEmpty()){
            camera(7);
        }else{
            alert(this,Imagetoupload,"Foto Mitra",7);
        }

    }

    /**
     * Stops at the first empty field, marking and focusing it, so only one error shows at a time.
     * Whitespace counts as filled, and an empty array returns true.
     */
    public static boolean validate(EditText[] fields){
        for(int i = 0; i < fields.length; i++){
            EditText currentField = fields[i];
            if(currentField.getText().toString().length() <= 0){
                currentField.setError("Kolom Tidak Boleh Kosong");
                currentField.requestFocus();
                return false;
            }
        }
        return true;
    }

    public void send_mail(){}

    public void get_alamat_api(String input){

        String url_input = "";
        try {
            url_input = URLEncoder.encode(input, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The input is URL-encoded so spaces and '&' in an address do not break the query string.
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + url_input + "&location=0,0&radius=500&language=id&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        // Suggestions from the previous query are dropped before new ones are
                        // added. An empty "predictions" array leaves the list empty.
                        alamat_ktpauto.clear();
                        try {
                            array_alamatktp = response.getJSONArray("predictions");
                            Log.e("Dimas", "kesini "+array_alamatktp);
                            if(array_alamatktp.length() > 0){
                                for(int i = 0; i < array_alamatktp.length(); i++){
                                    JSONObject result = array_alamatktp.getJSONObject(i);
                                    alamat_ktpauto.add(result.getString("description"));
                                    adapteralamatktpauto.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Dimas", "error code "+error.getErrorCode()+ " error : "+error.getMessage());
                    }
                });
    }

    public void getlatlong(String place_id){
        AndroidNetworking.get("https://maps.googleapis.com/maps/api/place/details/json?placeid="+ place_id +"&key=YOUR_GOOGLE_API_KEY")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());

                        try {
                           // Coordinates are stored as strings. If "lng" is missing, lati is
                           // already updated while longi keeps its old value.
                           lati = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lat");
                            Log.e("Dimas", "hasil respon lat "+lati);
                            longi = response.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getString("lng");;
                            Log.e("Dimas", "hasil respon long "+longi);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("Dimas", "error code "+error.getErrorCode()+ " error : "+error.getMessage());
                    }
                });
    }

    public void spinner_bank(){
        // Each call replaces pDialog. The callbacks hide whatever pDialog holds when they run, so
        // overlapping loads share the most recent dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_bank)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array = response.getJSONArray("list");
                            // "list" is read before "success", so a response without "list" throws
                            // and shows nothing even when success is not 1. Only success == 1
                            // fills the spinner.
                            Integer success = response.getInt("success");

                            if(success == 1){
                                for(int i = 0; i < array.length(); i++){
                                    JSONObject result = array.getJSONObject(i);
                                    // Names are added to the existing list without clearing it
                                    // first, so a second call adds every bank again.
                                    bank.add(result.getString("nama_bank"));
                                    adapterbank.notifyDataSetChanged();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        // 500 and 404 get their own messages. Every other code, including failures
                        // with no HTTP response, gets the slow-connection message.
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });

    }

    public void spinner_provinsi()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        AndroidNetworking.post(url_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        try {
                            array_prov = response.getJSONArray("list");
                            Integer success = response.getInt("success");

                            if(success == 1){
                                for(int i = 0; i < array_prov.length(); i++){
                                    JSONObject result = array_prov.getJSONObject(i);
                                    prov.add(result.getString("nama"));
                                    adapterprov.notifyDataSetChanged();
                                }
                                // Only a session restores the saved province. The position comes
                                // from pos over the raw array, so it follows the order of prov
                                // only because both are filled from the same array in the same
                                // order.
                                if (session == true){
                                    int pos = pos(array_prov,id_provinsi);
                                    provinsi.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    public void spinner_kabupaten(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // The body sends id_provinsi as it is when the call is made, so set id_provinsi before
        // calling. The "0" default from the field declaration is sent if it was never set.
        AndroidNetworking.post(url_kabupaten)
                .addBodyParameter("id_provinsi",id_provinsi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // The list is emptied before refilling, so repeated calls for a new
                        // province replace the regencies instead of stacking them. If parsing
                        // fails after this, the spinner is left empty.
                        kab.clear();
                        try {
                            // Outside a session, the regency, district and kelurahan spinners go
                            // back to their first item, so no choice stays from the previous
                            // province. In a session, the choice is restored from id_kabupaten
                            // below.
                            if(session == false){
                                kabupaten.setSelection(0);
                                kecamatan.setSelection(0);
                                kelurahan.setSelection(0);
                            }
                            array_kab = response.getJSONArray("list");
                            Integer success = response.getInt("success");

                            if(success == 1){
                                for(int i = 0; i < array_kab.length(); i++){
                                    JSONObject result = array_kab.getJSONObject(i);
                                    kab.add(result.getString("nama"));
                                    adapterkab.notifyDataSetChanged();
                                }

                                if(session == true){
                                    int pos = pos(array_kab,id_kabupaten);
                                    kabupaten.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

    public void spinner_kecamatan(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        // The body sends id_kabupaten as it is when the call is made, so set id_kabupaten before
        // calling, or the districts of the old regency come back.
        AndroidNetworking.post(url_kecamatan)
                .addBodyParameter("id_kabupaten",id_kabupaten)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Dimas", "Login Response: " + response.toString());
                        dialog.hideDialog(pDialog);
                        // Emptied before refilling, so a regency change replaces the district list
                        // instead of adding to it.
                        kec.clear();
                        try {
                            array_kec = response.getJSONArray("list");
                            Integer success = response.getInt("success");
                            // Same reset as the regency load, one level down. It runs after both
                            // JSON reads, so a response without "list" or "success" skips the
                            // reset.
                            if(session == false){
                                kecamatan.setSelection(0);
                                kelurahan.setSelection(0);
                            }
                            if(success == 1){
                                for(int i = 0; i < array_kec.length(); i++){
                                    JSONObject result = array_kec.getJSONObject(i);
                                    kec.add(result.getString("nama"));
                                    adapterkec.notifyDataSetChanged();
                                }

                                if (session == true){
                                    int pos = pos(array_kec,id_kecamata);
                                    kecamatan.setSelection(pos);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Dimas", "error code "+anError.getErrorCode()+ " error : "+anError.getMessage());
                        if(anError.getMessage() != null){
                            Toast.makeText(getApplicationContext(),anError.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        if(anError.getErrorCode() == 500){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Terjadi kesalahan pada saat kirim data", false);
                        }else if(anError.getErrorCode() == 404){
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Halaman tidak dapat di Akses", false);
                        }else{
                            alert.showAlertDialog(Pendaftaran_Agen.this, "INFORMASI", "Oops...! Koneksi anda lambat. Mohon periksa koneksi anda", false);
                        }
                        dialog.hideDialog(pDialog);
                    }
                });
    }

}

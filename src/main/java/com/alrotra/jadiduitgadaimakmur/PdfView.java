/*
 * Shows a letter text fetched from the service as HTML inside a WebView, under a header title
 * taken from the launching intent. onCreate reads the "title" and "isi" extras, then get_surat
 * posts "isi" as jenis_surat and waits for the JSON reply behind a blocking progress dialog. A
 * reply with success 1 has its message rendered in the WebView. Any other reply, or a network
 * error, opens showReload, whose button calls get_surat again, so the load can be repeated until
 * it succeeds or the user leaves.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfView extends AppCompatActivity {
    TextView judul, isinya;
    ImageView menu;
    private ProgressDialog progDailog;
    WebView wb;
    ProgressDialog pDialog;
    String titlee="",isi="",doc="";

    /**
     * Used in this activity only for its showDialog and hideDialog helpers around the progress
     * dialog.
     */
    Login dialog = new Login();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertwebview);

        titlee = getIntent().getStringExtra("title");
        // isi must be read before get_surat runs, because it is the value sent as jenis_surat.
        isi = getIntent().getStringExtra("isi");

        judul = (TextView) findViewById(R.id.title);
        menu = (ImageView) findViewById(R.id.menu);

        judul.setText(titlee);


        wb = (WebView) findViewById(R.id.wb);

        get_surat();

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PdfView.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        PdfView.this.finish();
    }

    /* loads the letter content of type "isi" into the WebView */
    public void get_surat(){

        // A new non-cancelable dialog is built on every call, so each retry from showReload gets
        // its own, and the user cannot dismiss it until a reply or error arrives.
        pDialog = new ProgressDialog(PdfView.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        dialog.showDialog(pDialog);

        Log.e("Habib", "isinya "+isi);
        AndroidNetworking.post("https://api.loanservice.example/service/index.php/api/service/get_surat/format/json")
                .addBodyParameter("jenis_surat",isi)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing so the dialog goes away even when the JSON lacks
                        // the expected keys and the catch below runs.
                        dialog.hideDialog(pDialog);
                        Log.e("Response", response.toString());
                        try {
                            Integer success = response.getInt("success");
                            if (success == 1) {
                                // The message field is taken as the whole HTML page and decoded as
                                // UTF-8.
                                wb.loadDataWithBaseURL(null, response.getString("message"), "text/html", "utf-8", null);
                            }else{
                               // On failure the same message field is shown as plain dialog text
                               // rather than as HTML.
                               showReload(PdfView.this,"PERINGATAN",response.getString("message"),false,3);
                            }
                        } catch (JSONException e) {
                            Log.e("Habib","error pada "+e.getMessage());
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Habib","error code "+anError.getErrorCode()+" error : "+anError.getMessage());

                        dialog.hideDialog(pDialog);
                        // 500 and 404 get their own texts; every other error code falls through to
                        // the unstable-network text.
                        if(anError.getErrorCode()==500){
                            showReload(PdfView.this,"PERINGATAN","Terjadi kesalahan pada saat kirim data",false,3);
                        }else if(anError.getErrorCode()==404){
                            showReload(PdfView.this,"PERINGATAN","Halmaan tidak dapat di Akses",false,3);
                        }else{
                            showReload(PdfView.this,"PERINGATAN","Jaringan Anda sedang tidak stabil",false,3);
                        }
                    }
                });


    }


    /**
     * Shows an alert that outside taps cannot close, with a reload button that reruns get_surat.
     * Only a null status skips the button; the callers here pass false, so the button is added.
     */
    public void  showReload(Context context, String title, String message, Boolean status, int reload) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Setting reload button
        if(status!=null){
            alertDialog.setButton("Memuat Ulang", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if(reload==3){
                        get_surat();
                    }else {
                        get_surat();
                    }

                }
            });

        }

        alertDialog.setCanceledOnTouchOutside(false);
        // Showing Alert Message
        alertDialog.show();

        // The dialog's buttons exist only after show(), which is why the colour is set here rather
        // than before.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.BLUE);
    }

}

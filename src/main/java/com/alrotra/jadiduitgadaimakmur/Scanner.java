/*
 * Collects a number, either from the camera barcode scanner or from typed input, and returns it to
 * the calling activity under the "hasil_scan" extra. The "flag" extra picks the mode. With "1",
 * the typed-entry row is hidden and the first decoded barcode finishes the activity at once. With
 * any other value, a decoded barcode is shown in a dialog and copied into the text field, and the
 * user sends it with the send icon or the keyboard action. Back and the menu icon both finish with
 * RESULT_CANCELED, and the camera view follows the activity's resume and pause.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

public class Scanner extends AppCompatActivity {
    private CompoundBarcodeView barcodeView;
    LinearLayout l_masukkan;
    ImageView menu, kirim;
    EditText masukkan;
    TextView txt_masukkan;
    /**
     * Guards the decode dialog: it is set when a dialog opens and cleared by the dialog's OK
     * button, so continuous decoding does not stack dialogs.
     */
    Boolean click = false;
    String txt, flag;
    TextView nama;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Created with new here only to run its status check against this activity.
     */
    Home ho = new Home();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ho.cek_status_semua(Scanner.this);

        menu = (ImageView) findViewById(R.id.menu);
        nama = (TextView) findViewById(R.id.nama);
        kirim = (ImageView) findViewById(R.id.img_kirim);
        txt_masukkan = (TextView) findViewById(R.id.txt_masukkan);
        masukkan = (EditText) findViewById(R.id.id);
        l_masukkan = (LinearLayout) findViewById(R.id.l_masukkan);

        barcodeView = findViewById(R.id.barcode_scanner);
        // Continuous mode calls the callback for each decoded frame, not just once, which is why
        // the click guard and the immediate finish exist.
        barcodeView.decodeContinuous(callback);

        String nama_judul = getIntent().getStringExtra("judul");
        // The caller must supply flag, since it is compared with equals here and again in the scan
        // callback.
        flag = getIntent().getStringExtra("flag");
        txt = getIntent().getStringExtra("txt");

        // The same txt serves as the label, the hint, and the warning shown when the field is sent
        // empty.
        txt_masukkan.setText(txt);
        masukkan.setHint(txt);

        if(flag.equals("1")){
            l_masukkan.setVisibility(View.GONE);
            txt_masukkan.setVisibility(View.GONE);
        }else{
            l_masukkan.setVisibility(View.VISIBLE);
            txt_masukkan.setVisibility(View.VISIBLE);
        }

        nama.setText(nama_judul);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String no = masukkan.getText().toString();
                // Blank or whitespace-only input is ignored silently here, while the keyboard path
                // below shows a warning; when the input is not blank, the untrimmed text is what
                // gets returned.
                if(!no.trim().isEmpty()){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("hasil_scan",no);
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }


            }
        });

        masukkan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is the IME send action; other actions return false, so the default handling
                // still runs.
                if (actionId == 4) {
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    String no = masukkan.getText().toString();
                    if(!no.trim().isEmpty()){
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("hasil_scan",no);
                        setResult(RESULT_OK,returnIntent);
                        finish();
                    }else{

                        alert.showAlertDialog(Scanner.this, "PERINGATAN", txt, false);

                    }
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onResume() {
        // Starts the camera preview each time the activity comes to the front; onPause stops it
        // while the activity is hidden.
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if(result.getText() != null) {

                // In mode "1" the first decoded text is returned directly, with no confirmation.
                if(flag.equals("1")){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("hasil_scan",result.getText());
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }else{

                    // While a dialog is open, further decodes are dropped and the field keeps the
                    // first value. For example, scanning A and then B before pressing OK leaves A
                    // in the field.
                    if(!click){
                        click=true;
                        showAlertDialog(Scanner.this,"INFORMASI","No : "+result.getText(),false);
                        masukkan.setText(result.getText());
                    }
                }

            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * This dialog cannot be cancelled, so its OK button, which clears click, is the only way to
     * let the next decode open a dialog. A null status would add no button and leave click set.
     */
    public void  showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Setting OK Button
        if(status!=null){
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    click = false;

                }
            });

        }
        // Showing Alert Message
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.BLUE);
    }
}

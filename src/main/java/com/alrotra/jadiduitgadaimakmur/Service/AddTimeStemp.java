/*
 * Turns a camera shot into an upload in steps the screens call in order: getOutputMediaFile names
 * the file the camera writes, fotoTegak decodes and rotates it and has addTime stamp it, kompress
 * turns it into Base64 JPEG text, and uploadfoto posts it. uploadfoto and alertErrorupload call
 * each other, so each failed upload offers another try with the same arguments. The only state is
 * the upload address, and each call builds its own dialogs.
 */
package com.alrotra.jadiduitgadaimakmur.Service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.alrotra.jadiduitgadaimakmur.Login;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo steps shared by the screens: the camera's output file, the date stamp on the photo, the
 * Base64 JPEG that is sent, and the upload to service/upload_foto with a retry dialog.
 */
public class AddTimeStemp {
    private String url = "https://api.pawnservice.example/service/index.php/api/service/upload_foto/format/json";

    /** A new file for the camera to write; type 1 is an image. */
    public static File getOutputMediaFile(int type) {
        // Photos go to a JadiDuit folder under the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JadiDuit");
        // A folder that cannot be made is only logged; the File is still returned inside it.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("AddTimeStemp", "folder foto tidak dapat dibuat");
        }
        // Millisecond precision keeps two shots taken in the same second from sharing a name.
        String waktu = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        // Any type other than 1 gets the FILE_ prefix but still a .jpg name.
        return new File(dir, (type == 1 ? "IMG_" : "FILE_") + waktu + ".jpg");
    }

    /** Draws the date and time the photo was taken in its lower left corner. */
    public Bitmap addTime(Bitmap bitmap, Matrix matrix) {
        // A Canvas can only draw on a mutable bitmap, so the stamp goes on an ARGB_8888 copy
        // rather than the decoded one.
        Bitmap hasil = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(hasil);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // Text size is a 25th of the width, with a floor of 12 px: a 3000 px wide photo gets 120
        // px, and a 200 px one gets 12 px instead of 8.
        paint.setTextSize(Math.max(12, hasil.getWidth() / 25f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // The time is the clock at this call, not a time read from the photo's EXIF data.
        String waktu = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        // The text baseline sits 10 px above the bottom edge, starting 10 px from the left.
        canvas.drawText(waktu, 10, hasil.getHeight() - 10, paint);
        return hasil;
    }

    /** The photo at path turned upright by its EXIF orientation and stamped; null if it cannot be decoded. */
    public Bitmap fotoTegak(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        try {
            // EXIF values 6, 3 and 8 call for turns of 90, 180 and 270 degrees; any other value,
            // including the mirrored ones, is left unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0);
        } catch (IOException e) {
            // If the EXIF data cannot be read, the identity matrix stays, so the photo is stamped
            // unrotated.
            e.printStackTrace();
        }
        return addTime(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), matrix);
    }

    /** The photo as a Base64 JPEG, the form the backend and the preview dialogs take. */
    public String kompress(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80. Base64.DEFAULT breaks lines every 76 characters, and the text is
        // sent as is.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /** Uploads a photo under dir_tujuan/jenis_foto for this device; a failure offers a retry. */
    public void uploadfoto(final Context context, final String jenis, final String file, final String device, final String dir_tujuan) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage("Mohon Tunggu ...");
        Login.showDialog(pDialog);
        AndroidNetworking.post(url)
                .addBodyParameter("dir_tujuan", dir_tujuan)
                .addBodyParameter("jenis_foto", jenis)
                .addBodyParameter("file", file)
                .addBodyParameter("device", device)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Login.hideDialog(pDialog);
                        try {
                            // A reply other than success 1 offers a retry with the backend's
                            // message. A reply lacking success or message throws and gets the
                            // generic message.
                            if (response.getInt("success") != 1) {
                                alertErrorupload(context, response.getString("message"), jenis, file, device, dir_tujuan);
                            }
                        } catch (Exception e) {
                            alertErrorupload(context, "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, file, device, dir_tujuan);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Login.hideDialog(pDialog);
                        // Error codes 500 and 404 get their own text; any other code gets the
                        // generic one.
                        if (error.getErrorCode() == 500) {
                            alertErrorupload(context, "Terjadi kesalahan pada saat kirim data", jenis, file, device, dir_tujuan);
                        } else if (error.getErrorCode() == 404) {
                            alertErrorupload(context, "Halaman tidak dapat di Akses", jenis, file, device, dir_tujuan);
                        } else {
                            alertErrorupload(context, "Oops....! Upload foto gagal. Silahkan upload foto kembali", jenis, file, device, dir_tujuan);
                        }
                    }
                });
    }

    private void alertErrorupload(final Context context, String message, final String jenis, final String file, final String device, final String dir_tujuan) {
        // The only button retries with the same arguments, which opens a new progress dialog and,
        // on another failure, a new one of these.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("INFORMASI");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Memuat Ulang", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadfoto(context, jenis, file, device, dir_tujuan);
            }
        });
        alertDialog.show();
    }
}

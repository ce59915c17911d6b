/*
 * Binds a list of pledged items to rows of list_barang_pengajuan_umkm. Each row is numbered from
 * its position and gets a background drawable that is looked up by name. onCreateViewHolder hands
 * each new ViewHolder the listener the adapter holds at that moment, and the holder forwards row
 * taps with the adapter position. getImg turns a drawable name into a resource id each time a row
 * is bound.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.Trx_Barang_UMKM;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;
import java.util.Random;

/**
 * Shows one row per pledged item. Rows whose id_barang is "0" are shown with empty text and no
 * background.
 */
public class DetailPengjuanUMKMAdapter extends RecyclerView.Adapter<DetailPengjuanUMKMAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to this list show only after the caller notifies the adapter.
     */
    private List<Trx_Barang_UMKM> trxArrayList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DetailPengjuanUMKMAdapter(List<Trx_Barang_UMKM> trxArrayList, Context context) {
        this.trxArrayList = trxArrayList;
        this.context = context;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView barang_ke,nama_barang;
        LinearLayout lihat,backgroud;
        /**
         * Captured when the holder is created, so a listener set on the adapter later does not
         * reach holders that already exist.
         */
        OnItemClickListener onItemClickListener;
        private ViewHolder(View v, OnItemClickListener onItemClickListener) {
            super(v);
            lihat = (LinearLayout)v.findViewById(R.id.klik_lanjut);
            backgroud = (LinearLayout)v.findViewById(R.id.l_gambar);
            nama_barang = (TextView) v.findViewById(R.id.nama_barang);
            barang_ke = (TextView) v.findViewById(R.id.nama_ke_isi);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return trxArrayList.size();
    }

    @NonNull
    @Override
    public DetailPengjuanUMKMAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_barang_pengajuan_umkm, parent, false);
        return new DetailPengjuanUMKMAdapter.ViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailPengjuanUMKMAdapter.ViewHolder viewHolder, int position) {
        // For position 2, jumlah is 3, so the label reads "Barang Jaminan 3" and the background
        // name is barang_03. At position 5, jumlah is 6, which is above 4, so one of barang_01 to
        // barang_04 is picked at random on each bind.
        if (!trxArrayList.get(position).getId_barang().equals("0")) {
            int sdk = Build.VERSION.SDK_INT;
            int jumlah = position + 1;
            viewHolder.barang_ke.setText("Barang Jaminan " + jumlah);
            viewHolder.nama_barang.setText(trxArrayList.get(position).getBarang());
            String nama_bg = "barang_0" + jumlah;

            Random random = new Random();
            int uptoSix = 3 + 1;
            // nextInt(4) yields 0 to 3, so rndNumber is 1 to 4.
            int rndNumber = random.nextInt(uptoSix) + 1;

            // only four backgrounds exist; later items get a random one
            if (jumlah > 4) {
                nama_bg = "barang_0" + rndNumber;
            }
            Log.e("Budi", "nilai random 1-4 " + rndNumber);

            // Below API 16, View.setBackground does not exist, so the older setBackgroundDrawable
            // is used there.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.backgroud.setBackgroundDrawable(ContextCompat.getDrawable(context, getImg(nama_bg)));
            } else {
                viewHolder.backgroud.setBackground(ContextCompat.getDrawable(context, getImg(nama_bg)));
            }
        } else {
            // Every field is cleared because holders are reused; without this, a row with
            // id_barang "0" would show the text and picture of an earlier item.
            viewHolder.barang_ke.setText("");
            viewHolder.nama_barang.setText("");
            viewHolder.backgroud.setBackgroundResource(0);
        }
    }

    public int getImg(String img) {
        // getIdentifier returns 0 when the app package has no drawable with that name.
        int drawableResourceId = context.getResources().getIdentifier(img, "drawable", context.getPackageName());
        return drawableResourceId;
    }

    /**
     * Must be called before rows are first created, since each holder copies the listener in
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Shows a numbered list of collateral items in a RecyclerView, one row per Trx_Barang_UMKM, and
 * passes taps on a row's buttons to one listener supplied by the host. onBindViewHolder picks one
 * of two looks for each row from getId_barang. An id of "0" keeps the add panel and the white
 * rounded background. Any other id shows the item name, the view panel and a grey background. Each
 * ViewHolder gets the listener when it is created, so setOnItemClickListener has to be called
 * before the RecyclerView first builds rows.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.Trx_Barang_UMKM;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class TrxBarangAdapter extends RecyclerView.Adapter<TrxBarangAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, not copied, so the row count and contents follow whatever this list holds
     * when the RecyclerView next binds.
     */
    private List<Trx_Barang_UMKM> trxArrayList;
    /**
     * Used only to load the background drawables during binding.
     */
    private Context context;

    public TrxBarangAdapter(List<Trx_Barang_UMKM> views, Context context) {
        this.trxArrayList = views;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.trxArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_barang_jaminan, parent, false);

        return new ViewHolder(v, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every row is first reset to the empty-slot state because holders are recycled, so a row
        // last bound to a filled item would otherwise keep its hidden add panel and grey
        // background.
        holder.tambah.setVisibility(View.VISIBLE);
        holder.lihat.setVisibility(View.GONE);
        // setBackground does not exist below API 16, so the older setBackgroundDrawable is used
        // there.
        int sdk = Build.VERSION.SDK_INT;
        if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
            holder.backgroud.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_rounded_white));
        } else {
            holder.backgroud.setBackground(ContextCompat.getDrawable(context, R.drawable.button_rounded_white));
        }

        // The label is 1-based: position 0 shows "Barang Jaminan 1".
        holder.barang_ke.setText("Barang Jaminan " + (position+1));

        // getId_barang must not be null, or equals throws. Only the exact string "0" counts as an
        // empty slot, so "00" is treated as filled.
        if (!trxArrayList.get(position).getId_barang().equals("0")) {
            holder.nama_barang.setText(trxArrayList.get(position).getBarang());
            holder.tambah.setVisibility(View.GONE);
            holder.lihat.setVisibility(View.VISIBLE);
            if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.backgroud.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.buttontgrey));
            } else {
                holder.backgroud.setBackground(ContextCompat.getDrawable(context,R.drawable.buttontgrey));
            }
        } else {
            holder.nama_barang.setText("Masukkan Data");
        }
    }

    /**
     * This only reaches holders created after the call, since onCreateViewHolder passes the
     * current value into each new ViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Each callback gets the tapped view and the holder's adapter position, which can be
     * RecyclerView.NO_POSITION while an update is pending.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onEdit(View v, int position);
        void onTambah(View v, int position);
        void onDelete(View v, int position);

    }

    /**
     * Finds the row's views once and handles clicks for four of them, sending each to a callback
     * chosen by view id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout tambah, lihat, backgroud, klik_sini;
        TextView id, nama_barang, barang_ke;
        ImageView edit, hapus;
        OnItemClickListener onItemClickListener;



        private ViewHolder(View v, OnItemClickListener li) {
            super(v);
            tambah = (LinearLayout) v.findViewById(R.id.tambah);
            lihat = (LinearLayout) v.findViewById(R.id.lihat_barang);
            backgroud = (LinearLayout) v.findViewById(R.id.blm_isi);
            id = v.findViewById(R.id.id);
            nama_barang = (TextView) v.findViewById(R.id.nama_barang);
            barang_ke = (TextView) v.findViewById(R.id.nama_ke);
            klik_sini = (LinearLayout) v.findViewById(R.id.klik_sini);
            edit = (ImageView) v.findViewById(R.id.edit);
            hapus = (ImageView) v.findViewById(R.id.hapus);

            edit.setOnClickListener(this);
            klik_sini.setOnClickListener(this);
            hapus.setOnClickListener(this);
            // lihat and backgroud get no click handler of their own.
            tambah.setOnClickListener(this);

            onItemClickListener = li;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tambah:
                    onItemClickListener.onTambah(v, getAdapterPosition());
                    break;
                case R.id.klik_sini:
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                    break;
                case R.id.edit:
                    onItemClickListener.onEdit(v, getAdapterPosition());
                    break;
                case R.id.hapus:
                    onItemClickListener.onDelete(v, getAdapterPosition());
                    break;
            }
        }
    }
}

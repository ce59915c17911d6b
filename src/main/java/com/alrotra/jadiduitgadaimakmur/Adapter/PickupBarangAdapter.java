/*
 * Shows a list of pickup entries. Each row gives the customer's name, IMEI, loan amount and
 * contract number, a status rendered from HTML, and a round customer photo. onCreateViewHolder
 * passes the listener held at that time to each ViewHolder, which reports a tap on the whole row
 * with its adapter position. Glide fetches the photo on each bind and shows a default customer
 * icon while it loads or when the load fails.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Model.PickupBarang_Terkini;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class PickupBarangAdapter extends RecyclerView.Adapter<PickupBarangAdapter.ViewHolder> {

    private List<PickupBarang_Terkini> pickupArrayList;
    private Context context;
    /**
     * Null until setOnItemClickListener is called, and holders created before then keep the value
     * they were given.
     */
    private OnItemClickListener onItemClickListener;
    public PickupBarangAdapter(List<PickupBarang_Terkini> pickupArrayList, Context context) {
        this.pickupArrayList = pickupArrayList;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView nasabah,imei,no_kontrak,barang,status,id;
        CardView ping;
        OnItemClickListener onItemClickListener;
        public ViewHolder(View v, OnItemClickListener onItemClickListener) {
            super(v);
            image = (ImageView)v.findViewById(R.id.list_item_imageview);
            nasabah = (TextView)v.findViewById(R.id.list_item_nasabah);
            imei = (TextView) v.findViewById(R.id.list_item_imei);
            no_kontrak = (TextView) v.findViewById(R.id.list_item_no_kontrak);
            barang = (TextView) v.findViewById(R.id.list_item_barang);
            status = (TextView) v.findViewById(R.id.list_item_status);
            ping = (CardView) v.findViewById(R.id.ping);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) while the row is being removed.
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }


    }
    @Override
    public int getItemCount() {
        return pickupArrayList.size();
    }

    @NonNull
    @Override
    public PickupBarangAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pickup, parent, false);
        return new PickupBarangAdapter.ViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PickupBarangAdapter.ViewHolder viewHolder, int position) {
//Untuk menampilkan kondisi Barang Masuk,Titip,Diambil
        final String status_p_barang = pickupArrayList.get(position).getStatus();
        // The status string is parsed as HTML, so markup in it shows as styled text.
        viewHolder.status.setText(Html.fromHtml(pickupArrayList.get(position).getStatus()));
        viewHolder.nasabah.setText(": "+pickupArrayList.get(position).getNama());
        viewHolder.imei.setText(": "+pickupArrayList.get(position).getImei());
        // The barang field shows the loan amount from getNominal_pinjaman.
        viewHolder.barang.setText(": "+pickupArrayList.get(position).getNominal_pinjaman());
        viewHolder.no_kontrak.setText(": "+pickupArrayList.get(position).getNo_kontrak());

        // circleCrop trims the photo to a circle. The same customer icon serves as placeholder
        // during loading and as fallback when the load fails, for example on a missing or
        // unreadable image path.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_customer)
                .error(R.drawable.icon_customer)
                .circleCrop();

        Glide.with(context)
                .load(pickupArrayList.get(position).getImage())
                .apply(requestOptions)
                .into(viewHolder.image);

    }
    /**
     * Call this before the list creates its rows, since holders already made keep the listener
     * they were given.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

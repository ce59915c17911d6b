/*
 * Shows recent transactions in a RecyclerView, one card per Trx_Terkini, and reports a tap on a
 * whole card to a listener supplied by the host. Binding colours a badge by customer type and
 * renders the status texts from HTML. It also loads the customer's picture with Glide, cropped to
 * a circle. Each ViewHolder gets the listener when it is created, so the listener has to be set
 * before rows are first built.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Model.Trx_Terkini;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class TrxTerkiniAdapter extends RecyclerView.Adapter<TrxTerkiniAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, so changes to the caller's list show up on the next bind.
     */
    private List<Trx_Terkini> trxArrayList;
    private Context context;

    public TrxTerkiniAdapter(List<Trx_Terkini> views, Context context) {
        this.trxArrayList = views;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.trxArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);


        return new ViewHolder(v, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // getJenisCustomer must be non-null. "0" gives the primary-coloured "Individu" badge with
        // white text, and any other value gives the yellow "UMKM" badge with black text. Both
        // branches set the background, label and text colour, so a recycled card never keeps the
        // previous row's badge.
        if (trxArrayList.get(position).getJenisCustomer().equals("0")) {
            holder.bg_jenis.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.jenis_usaha.setText("Individu");
            holder.jenis_usaha.setTextColor(context.getResources().getColor(R.color.putih));
        } else {
            holder.bg_jenis.setCardBackgroundColor(context.getResources().getColor(R.color.quantum_yellow));
            holder.jenis_usaha.setText("UMKM");
            holder.jenis_usaha.setTextColor(context.getResources().getColor(R.color.black));
        }

        // getTxt_status is expected to carry HTML markup, which Html.fromHtml turns into styled
        // text before display.
        holder.status.setText(Html.fromHtml(trxArrayList.get(position).getTxt_status()));
        // Each value gets a ": " prefix: a nominal of 500000 shows as ": 500000", with no number
        // formatting applied.
        holder.nasabah.setText(": " + trxArrayList.get(position).getNama());
        holder.nominal_pinjaman.setText(": " + trxArrayList.get(position).getNominal_pinjaman());
        holder.status_barang.setText(": " + Html.fromHtml(trxArrayList.get(position).getStatus_barang()));

        // The customer icon is used both while loading and when a load fails, so a recycled row
        // shows the icon rather than a stale picture. circleCrop trims the loaded image to a
        // circle.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_customer)
                .error(R.drawable.icon_customer)
                .circleCrop();

        // into() cancels any earlier Glide load aimed at the same ImageView, so during fast
        // scrolling an old image does not land on a reused row.
        Glide.with(context).load(trxArrayList.get(position).getImage()).apply(requestOptions).into(holder.image);

    }

    /**
     * This only reaches holders created after the call, because each holder keeps the listener it
     * was constructed with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView id, nasabah, nominal_pinjaman, diterima, ditolak, menunggu, cek_kembali, cetak, tolak_nasabah, status, status_barang;
        ImageView image;
        OnItemClickListener onItemClickListener;
        CardView ping, bg_jenis;
        TextView jenis_usaha;



        /**
         * The whole card is the click target, so a tap anywhere on it ends in onItemClick.
         */
        public ViewHolder(View v, OnItemClickListener li) {
            super(v);
            image = (ImageView) v.findViewById(R.id.list_item_imageview);
            nasabah = (TextView) v.findViewById(R.id.list_item_nasabah);
            nominal_pinjaman = (TextView) v.findViewById(R.id.list_item_pinjaman);
            diterima = (TextView) v.findViewById(R.id.list_item_status_diterima);
            ditolak = (TextView) v.findViewById(R.id.list_item_status_ditolak);
            menunggu = (TextView) v.findViewById(R.id.list_item_status_menuggu);
            cek_kembali = (TextView) v.findViewById(R.id.list_item_status_cek_kembali);
            cetak = (TextView) v.findViewById(R.id.list_item_status_cetak);
            tolak_nasabah = (TextView) v.findViewById(R.id.list_item_status_ditolak_nasabah);
            status = (TextView) v.findViewById(R.id.list_item_status);
            status_barang = (TextView) v.findViewById(R.id.list_status_barang);
            ping = (CardView) v.findViewById(R.id.ping);
            bg_jenis = (CardView) v.findViewById(R.id.bg_jenis);
            jenis_usaha = (TextView) v.findViewById(R.id.jenis_usaha);

            itemView.setOnClickListener(this);
            onItemClickListener = li;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION during a pending update, so the
            // host should check the position before indexing its list. There is no null check on
            // the listener.
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }


    }
}

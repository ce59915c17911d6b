/*
 * Binds a list of income entries to list_pendapatan rows, each showing a name, a nominal amount
 * and a date. onCreateViewHolder inflates a row, the ViewHolder finds its three text views once,
 * and onBindViewHolder copies the entry's fields into them by position. Rows take no clicks.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.Pendapatan_Terkini;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class PendapatanAdapter extends RecyclerView.Adapter<PendapatanAdapter.ViewHolder> {
    /**
     * Held by reference, so changes show only after the adapter is notified.
     */
    private List<Pendapatan_Terkini> pendapatanArrayList;
    private Context context;
    public PendapatanAdapter(List<Pendapatan_Terkini> pendapatanArrayList, Context context) {
        this.pendapatanArrayList = pendapatanArrayList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return pendapatanArrayList.size();
    }

    @NonNull
    @Override
    public PendapatanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pendapatan, parent, false);
        return new PendapatanAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PendapatanAdapter.ViewHolder viewHolder, int position) {
        viewHolder.nama.setText(pendapatanArrayList.get(position).getNama());
        // The amount goes through Html.fromHtml, so HTML markup in the string, such as bold or
        // font tags, shows as styled text rather than raw tags.
        viewHolder.komisi.setText(Html.fromHtml(pendapatanArrayList.get(position).getNominal()));
        viewHolder.tgl.setText(pendapatanArrayList.get(position).getTgl());

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does not repeat findViewById.
         */
        TextView nama,komisi,tgl;

        public ViewHolder(View v) {
            super(v);
            nama = (TextView) v.findViewById(R.id.list_item_nama_komisi);
            komisi = (TextView)v.findViewById(R.id.list_item_nominal_komisi);
            tgl = (TextView) v.findViewById(R.id.list_item_tgl_komisi);
        }
    }
}

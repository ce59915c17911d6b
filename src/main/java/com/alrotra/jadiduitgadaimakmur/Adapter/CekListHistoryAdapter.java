/*
 * Shows Cek_List_History items as checkboxes in a RecyclerView and writes each tap back into the
 * matching item of the caller's list. onBindViewHolder sets the label and tick from the item and
 * stores the bound position in the checkbox tag; the click listener reads that tag to find which
 * item to flip. The list is held by reference, so the caller sees the toggled select and checked
 * values without any callback.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_History;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class CekListHistoryAdapter extends RecyclerView.Adapter<CekListHistoryAdapter.ViewHolder> {

    /**
     * The caller's list; its size drives getItemCount, and each toggle changes its elements in
     * place.
     */
    private List<Cek_List_History> ceklistArrayList;
    private Context context;


    public CekListHistoryAdapter(List<Cek_List_History> ceklistArrayList, Context context) {
        this.ceklistArrayList = ceklistArrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ceklistArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Get the LayoutInflater object.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflate the R.layout.list_cek_list_history.xml.
        View view =layoutInflater.inflate(R.layout.list_cek_list_history, viewGroup, false);

        // Create and return our customized Viewholder.
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        viewHolder.cek.setText(ceklistArrayList.get(i).getNama());
        viewHolder.cek.setChecked(ceklistArrayList.get(i).getChecked());

        // Rewritten on every bind, so after recycling the tag names the position the view shows
        // now, not the one it was created for.
        viewHolder.cek.setTag(i);


        // A new listener replaces the old one on each bind, and it reads the position from the tag
        // at click time instead of capturing i.
        viewHolder.cek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer pos = (Integer) viewHolder.cek.getTag();
                // Keeps two fields in step: select "1"/"0" as a string and checked as a boolean.
                // The checkbox itself is set from checked during bind, so a recycled view
                // shows the tick of the item it holds.
                if (ceklistArrayList.get(pos).getChecked()) {
                    ceklistArrayList.get(pos).setSelect("0");
                    ceklistArrayList.get(pos).setChecked(false);
                } else {
                    ceklistArrayList.get(pos).setSelect("1");
                    ceklistArrayList.get(pos).setChecked(true);
                }

            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cek;

        public ViewHolder(View v) {
            super(v);

            // R.id.cekbox must exist in list_cek_list_history; otherwise cek is null and the first
            // bind throws.
            cek = (CheckBox)v.findViewById(R.id.cekbox);
        }
    }
}

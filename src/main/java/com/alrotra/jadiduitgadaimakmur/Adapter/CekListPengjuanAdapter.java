/*
 * Lists Cek_List_Pengajuan items, each as a label plus a spinner whose choices come from the
 * cek_list_pengajuan string array, and records the chosen text in the item's select field. Binding
 * points the spinner at the item's current select value, enables or disables it from tampil, and
 * tags it with the position. The selection listener reads that tag to find which item to update.
 * Items stay in the caller's list, so their select values can be read back from it after the user
 * picks.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class CekListPengjuanAdapter extends RecyclerView.Adapter<CekListPengjuanAdapter.ViewHolder> {

    private List<Cek_List_Pengajuan> cekListPengajuanArrayList;
    private Context context;


    public CekListPengjuanAdapter(List<Cek_List_Pengajuan> cekListPengajuanArrayList, Context context) {
        this.cekListPengajuanArrayList = cekListPengajuanArrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cekListPengajuanArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Get the LayoutInflater object.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflate the R.layout.list_cek_list_pengajuan.xml.
        View view =layoutInflater.inflate(R.layout.list_cek_list_pengajuan, viewGroup, false);

        // Create and return our customized Viewholder.
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        viewHolder.text.setText(cekListPengajuanArrayList.get(i).getNama());

        viewHolder.pilih.setTag(i);

        // A fresh ArrayAdapter is built on every bind, and spinner_style serves as both the closed
        // view and each dropdown row.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
        .createFromResource(context, R.array.cek_list_pengajuan, R.layout.spinner_style);

        adapter.setDropDownViewResource(R.layout.spinner_style);
        viewHolder.pilih.setAdapter(adapter);
        // getPosition matches select against the array entries with equals, so select must hold
        // one of those exact strings for the spinner to show it.
        viewHolder.pilih.setSelection(adapter.getPosition(cekListPengajuanArrayList.get(i).getSelect()));

        // Disabled for "2" rows and enabled for all other rows on every bind.
        // A null tampil throws here.
        if(cekListPengajuanArrayList.get(i).getTampil().equals("2")){
            viewHolder.pilih.setEnabled(false);
        } else {
            viewHolder.pilih.setEnabled(true);
        }

        viewHolder.pilih.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Centres the shown text vertically. Child 0 is the view for the current choice,
                // and any exception here, such as a null or non-TextView child, is swallowed so
                // the write below still runs.
                try{
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                }catch (Exception e){

                }

                // Stores the chosen item's text rather than its index, so select keeps the form
                // that getPosition looks up on the next bind.
                Integer pos = (Integer) viewHolder.pilih.getTag();
                cekListPengajuanArrayList.get(pos).setSelect(viewHolder.pilih.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        Spinner pilih;

        public ViewHolder(View v) {
            super(v);

            text = (TextView)v.findViewById(R.id.txt_pengajuan);

            pilih = (Spinner) v.findViewById(R.id.slot);
        }
    }
}

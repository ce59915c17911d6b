/*
 * Shows a history list of pledged items, with one row per item. Each row gives the item's brand,
 * type, specs, IMEI and condition, its accessory checkboxes, and a status icon for each of four
 * photos, inside a section that a header tap opens and closes. onBindViewHolder turns the item's
 * accessory flags, verification flags and photo strings into checkbox states, visibility, "Ganti
 * Foto" labels and icon resources loaded through Glide. The ViewHolder sends taps on the photo
 * icons and on the box and charger labels to one of six OnItemClickListener callbacks, with the
 * adapter position. The listener is copied into each holder when it is created, so it must be set
 * before the first rows are made.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Model.List_barang_trx;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ListHistoryUmkm extends RecyclerView.Adapter<ListHistoryUmkm.ViewHolder> {
    List_barang_trx trxb = new List_barang_trx();
    private List<List_barang_trx> trxArrayList;
    private Context context;
    private ListHistoryUmkm.OnItemClickListener onItemClickListener;
    public ListHistoryUmkm(List<List_barang_trx> trxArrayList, Context context) {
        this.trxArrayList = trxArrayList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return trxArrayList.size();
    }

    @NonNull
    @Override
    public ListHistoryUmkm.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.colaps_barang_trx_umkm, parent, false);
        return new ListHistoryUmkm.ViewHolder(itemView,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHistoryUmkm.ViewHolder viewHolder, int position) {
        // A final copy is needed so the anonymous click listener below can reach this holder.
        final ListHistoryUmkm.ViewHolder vh = viewHolder;

        String v_foto_box = trxArrayList.get(position).getVerifikasi_box();
        String v_foto_ces = trxArrayList.get(position).getVerifikasi_ces();
        String v_foto_hp = trxArrayList.get(position).getVerifikasi_fotohp();
        String v_foto_hp_belakang = trxArrayList.get(position).getVerifikasi_fotohpbelakang();
        String v_foto_hp_nasabah = trxArrayList.get(position).getVerifikasi_fotohpnasabah();
        String v_foto_imei = trxArrayList.get(position).getVerifikasi_foto_imei();
        String s_foto_hp = trxArrayList.get(position).getFotohp();
        String s_foto_hp_belakang = trxArrayList.get(position).getFotohpbelakang();
        String s_foto_hp_nasabah = trxArrayList.get(position).getFotohpnasabah();
        String s_foto_imei = trxArrayList.get(position).getFotoimei();

        // The header joins brand and type with one space, and each detail field gets a leading ":
        // " to follow its label.
        viewHolder.nama_barang.setText(trxArrayList.get(position).getMerk()+" "+trxArrayList.get(position).getType());
        viewHolder.merk.setText(": "+trxArrayList.get(position).getMerk());
        viewHolder.type.setText(": "+trxArrayList.get(position).getType());
        viewHolder.spesifikasi.setText(": "+trxArrayList.get(position).getSpesifikasi());
        viewHolder.no_imei.setText(": "+trxArrayList.get(position).getImei());
        viewHolder.kondisi.setText(": "+trxArrayList.get(position).getKondisi());
        // The accessory flags are compared as strings; "1" ticks the matching checkbox and shows
        // its link, and any other value unticks it and hides the link.
        String s_ces = trxArrayList.get(position).getKet_ces();
        // The checkbox is set on every bind, so a recycled holder does not keep a tick from an
        // earlier item.
        if(s_ces.equals("1")){
            viewHolder.charger.setChecked(true);
            viewHolder.txt_lihat_charger.setVisibility(View.VISIBLE);
        }else{
            viewHolder.charger.setChecked(false);
            viewHolder.txt_lihat_charger.setVisibility(View.GONE);
        }

        String s_box = trxArrayList.get(position).getKet_box();
        if(s_box.equals("1")){
            viewHolder.box.setChecked(true);
            viewHolder.txt_lihat_box.setVisibility(View.VISIBLE);
        }else{
            viewHolder.box.setChecked(false);
            viewHolder.txt_lihat_box.setVisibility(View.GONE);
        }
        // The "no accessories" box is ticked only when both flags are exactly "0". Any other pair,
        // for example box "1" and charger "0", unticks it and shows the accessory area.
        if(s_box.equals("0") && s_ces.equals("0")){
            viewHolder.tdk_ada_aksesoris.setChecked(true);
            viewHolder.aksesoris.setVisibility(View.GONE);
        }else{
            viewHolder.tdk_ada_aksesoris.setChecked(false);
            viewHolder.aksesoris.setVisibility(View.VISIBLE);
        }


        // A verification value of "0" marks the photo for retaking, shown as red "Ganti Foto".
        // Other values restore the text and color the layout gave the holder.
        if(v_foto_box.equals("0")){
            viewHolder.txt_lihat_box.setText("Ganti Foto");
            viewHolder.txt_lihat_box.setTextColor(context.getResources().getColor(R.color.sample_red));
        }else{
            viewHolder.txt_lihat_box.setText(viewHolder.def_text_box);
            viewHolder.txt_lihat_box.setTextColor(viewHolder.def_color_box);
        }

        if(v_foto_ces.equals("0")){
            viewHolder.txt_lihat_charger.setText("Ganti Foto");
            viewHolder.txt_lihat_charger.setTextColor(context.getResources().getColor(R.color.sample_red));
        }else{
            viewHolder.txt_lihat_charger.setText(viewHolder.def_text_charger);
            viewHolder.txt_lihat_charger.setTextColor(viewHolder.def_color_charger);
        }

        // Each of the four photo icons follows the same rule. A verification of "1" gives
        // icons_ok; otherwise a non-empty photo string still gives icons_ok; only an empty photo
        // with an unverified flag gives failed. For example, verification "0" with photo "" shows
        // failed, while verification "0" with any stored name shows icons_ok.
        Integer status_foto_hp;
        if(v_foto_hp.equals("1")){
            status_foto_hp = R.drawable.icons_ok;
        }else{
            if(!s_foto_hp.isEmpty()){
                status_foto_hp = R.drawable.icons_ok;
            }else{
                status_foto_hp = R.drawable.failed;
            }
        }

        Integer status_foto_hpbelakang;
        if(v_foto_hp_belakang.equals("1")){
            status_foto_hpbelakang = R.drawable.icons_ok;
        }else{
            if(!s_foto_hp_belakang.isEmpty()){
                status_foto_hpbelakang = R.drawable.icons_ok;
            }else{
                status_foto_hpbelakang = R.drawable.failed;
            }
        }

        Integer status_foto_hp_nasabah;
        if(v_foto_hp_nasabah.equals("1")){
            status_foto_hp_nasabah = R.drawable.icons_ok;
        }else{
            if(!s_foto_hp_nasabah.isEmpty()){
                status_foto_hp_nasabah = R.drawable.icons_ok;
            }else{
                status_foto_hp_nasabah = R.drawable.failed;
            }
        }

        Integer status_foto_imei;
        if(v_foto_imei.equals("1")){
            status_foto_imei = R.drawable.icons_ok;
        }else{
            if(!s_foto_imei.isEmpty()){
                status_foto_imei = R.drawable.icons_ok;
            }else{
                status_foto_imei = R.drawable.failed;
            }
        }

        // Glide loads the chosen drawable resource id, and the same id serves as placeholder so
        // the icon shows at once rather than blank while the load runs. For the front photo the
        // error image is icons_ok whatever status was chosen.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(status_foto_hp)
                .error(R.drawable.icons_ok);

        Glide.with(context)
                .load(status_foto_hp)
                .apply(requestOptions)
                .into(viewHolder.ambil_foto_hp);

        RequestOptions requestOptionss = new RequestOptions()
                .placeholder(status_foto_hpbelakang)
                .error(status_foto_hpbelakang);

        Glide.with(context)
                .load(status_foto_hpbelakang)
                .apply(requestOptionss)
                .into(viewHolder.ambil_foto_hpbelakang);

        RequestOptions requestOptionsss = new RequestOptions()
                .placeholder(status_foto_hp_nasabah)
                .error(status_foto_hp_nasabah);

        Glide.with(context)
                .load(status_foto_hp_nasabah)
                .apply(requestOptionsss)
                .into(viewHolder.ambil_foto_hpnasabah);

        RequestOptions requestOptionssss = new RequestOptions()
                .placeholder(status_foto_imei)
                .error(status_foto_imei);

        Glide.with(context)
                .load(status_foto_imei)
                .apply(requestOptionssss)
                .into(viewHolder.ambil_foto_noimei);


        // The listener is set again on every bind, replacing the one left by the previous item
        // bound to this holder.
        viewHolder.ex_bt_data_barang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When klik_up_data is false, the tap opens the section and shows the expand_more
                // icon; when true, the tap closes it and shows expand_less.
                if(vh.klik_up_data==false) {
                    vh.klik_up_data = true;
                    Glide.with(context)
                            .load(R.drawable.ic_expand_more_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_more_black_24dp))
                            .into(vh.colaps);
                    vh.ex_data_barang.expand();
                }else{
                    vh.klik_up_data = false;
                    Glide.with(context)
                            .load(R.drawable.ic_expand_less_black_24dp)
                            .apply(new RequestOptions().error(R.drawable.ic_expand_less_black_24dp))
                            .into(vh.colaps);
                    vh.ex_data_barang.collapse();
                }
            }
        });

    }

    /**
     * Looks up a drawable by name in the app package and returns its id, or 0 when none matches.
     */
    public int getImg(String img) {
        int drawableResourceId = context.getResources().getIdentifier(img, "drawable", context.getPackageName());
        return drawableResourceId;
    }

    /**
     * There is one callback for each tappable view in a row; each receives the tapped view and the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onLihatBox(View view, int position);
        void onLihatCes(View view, int position);
        void onFotoIMEI(View view, int position);
        void onFotoHP(View view, int position);
        void onFotoHPBelakang(View view, int position);
        void onFotoHPNasabah(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nama_barang,kondisi,merk,type,spesifikasi,no_imei,txt_lihat_box;
        ImageView colaps;
        ImageView ambil_foto_hp,ambil_foto_hpbelakang,ambil_foto_hpnasabah,ambil_foto_noimei;
        LinearLayout aksesoris,ex_bt_data_barang;
        ExpandableLayout ex_data_barang;
        CheckBox charger,box,tdk_ada_aksesoris;
        ListHistoryUmkm.OnItemClickListener onItemClickListener;
        TextView txt_lihat_charger;
        /**
         * Starts false for each new holder; bind does not reset it, so the open or closed state
         * stays with the holder when it is reused for another item.
         */
        boolean klik_up_data = false;
        /**
         * These hold the box and charger labels' text and color as inflated, and bind uses them to
         * undo a "Ganti Foto" marking.
         */
        CharSequence def_text_box, def_text_charger;
        int def_color_box, def_color_charger;
        private ViewHolder(View v, ListHistoryUmkm.OnItemClickListener onItemClickListener) {
            super(v);

            nama_barang =  v.findViewById(R.id.nama_barang);
            merk = v.findViewById(R.id.merk);
            type = v.findViewById(R.id.type);
            spesifikasi = v.findViewById(R.id.spesifikasi);
            no_imei = v.findViewById(R.id.no_imei);
            txt_lihat_box = v.findViewById(R.id.txt_lihat_box);
            txt_lihat_charger = v.findViewById(R.id.txt_lihat_charger);
            charger = v.findViewById(R.id.charger);
            box = v.findViewById(R.id.box);
            ambil_foto_hp = v.findViewById(R.id.ambil_foto_hp);
            ambil_foto_hpbelakang = v.findViewById(R.id.ambil_foto_hpbelakang);
            ambil_foto_hpnasabah = v.findViewById(R.id.ambil_foto_hpnasabah);
            ambil_foto_noimei = v.findViewById(R.id.ambil_foto_noimei);
            tdk_ada_aksesoris = v.findViewById(R.id.tdk_ada_aksesoris);
            colaps = v.findViewById(R.id.colaps);
            kondisi= v.findViewById(R.id.kondisi);
            aksesoris= v.findViewById(R.id.aksesoris);
            ex_bt_data_barang =  (LinearLayout) v.findViewById(R.id.ex_bt_data_barang);
            ex_data_barang = v.findViewById(R.id.ex_data_barang);
            // These must be read here, before any bind, because bind overwrites the text and
            // color. Read later, they could capture a red "Ganti Foto" instead of the layout
            // defaults.
            def_text_box = txt_lihat_box.getText();
            def_color_box = txt_lihat_box.getCurrentTextColor();
            def_text_charger = txt_lihat_charger.getText();
            def_color_charger = txt_lihat_charger.getCurrentTextColor();


            // Only these six views take clicks through the holder; the header toggle gets its own
            // listener in bind instead.
            ambil_foto_hp.setOnClickListener(this);
            ambil_foto_hpbelakang.setOnClickListener(this);
            ambil_foto_hpnasabah.setOnClickListener(this);
            ambil_foto_noimei.setOnClickListener(this);
            txt_lihat_box.setOnClickListener(this);
            txt_lihat_charger.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by view id, so each case must match an id registered in the constructor.
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            switch (v.getId()){
                case R.id.ambil_foto_hp:
                    onItemClickListener.onFotoHP(v, getAdapterPosition());
                    break;
                case R.id.ambil_foto_hpbelakang:
                    onItemClickListener.onFotoHPBelakang(v, getAdapterPosition());
                    break;
                case R.id.ambil_foto_hpnasabah:
                    onItemClickListener.onFotoHPNasabah(v, getAdapterPosition());
                    break;
                case R.id.ambil_foto_noimei:
                    onItemClickListener.onFotoIMEI(v, getAdapterPosition());
                    break;
                case R.id.txt_lihat_box:
                    onItemClickListener.onLihatBox(v, getAdapterPosition());
                    break;
                case R.id.txt_lihat_charger:
                    onItemClickListener.onLihatCes(v, getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setOnItemClickListener(final ListHistoryUmkm.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

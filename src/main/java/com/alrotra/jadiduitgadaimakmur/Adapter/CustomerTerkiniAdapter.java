/*
 * Shows customers as cards with a photo, name, phone, email, an HTML status line and a
 * customer-type badge, and reports row taps through OnItemClickListener. The listener is handed to
 * each ViewHolder in onCreateViewHolder, so setOnItemClickListener must be called before the
 * RecyclerView creates rows; holders made earlier keep whatever listener they were given. Each tap
 * passes the clicked view and the holder's current adapter position to the host.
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
import com.alrotra.jadiduitgadaimakmur.Model.Customer_Terkini;
import com.alrotra.jadiduitgadaimakmur.R;

import java.util.List;

public class CustomerTerkiniAdapter extends RecyclerView.Adapter<CustomerTerkiniAdapter.ViewHolder>{

    private List<Customer_Terkini> customerArrayList;
    private Context context;
    /**
     * Copied into each new ViewHolder when it is created, not read at click time.
     */
    private OnItemClickListener onItemClickListener;

    public CustomerTerkiniAdapter(List<Customer_Terkini> customerArrayList, Context context) {
        this.customerArrayList = customerArrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return customerArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Get the LayoutInflater object.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflate the R.layout.list_customer.xml.
        View view =layoutInflater.inflate(R.layout.list_customer, viewGroup, false);

        // Create and return our customized Viewholder.
        ViewHolder viewHolder = new ViewHolder(view, onItemClickListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        String status = customerArrayList.get(i).getStatus();
        String jenis_customer = customerArrayList.get(i).getJenisCustomer();


        // JenisCustomer "0" gives a primary-coloured "Individu" badge with white text. Any other
        // value gives a yellow "UMKM" badge with black text. Both branches set colour and text, so
        // a recycled card never keeps the other type's look.
        if(jenis_customer.equals("0")){
            viewHolder.bg_jenis.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.jenis_usaha.setText("Individu");
            viewHolder.jenis_usaha.setTextColor(context.getResources().getColor(R.color.putih));
        }else{
            viewHolder.bg_jenis.setCardBackgroundColor(context.getResources().getColor(R.color.quantum_yellow));

            viewHolder.jenis_usaha.setText("UMKM");
            viewHolder.jenis_usaha.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The status text is parsed as HTML, so markup in the item decides its formatting.
        viewHolder.status.setText(Html.fromHtml(customerArrayList.get(i).getTxt_status()));
        viewHolder.nasabah.setText(customerArrayList.get(i).getNama());
        viewHolder.no_hp.setText(customerArrayList.get(i).getNo_hp());
        viewHolder.email.setText(customerArrayList.get(i).getEmail());

        // The customer icon shows while loading and when loading fails, and circleCrop makes the
        // photo round.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_customer)
                .error(R.drawable.icon_customer)
                .circleCrop();
        // Glide ties the request to the ImageView, so binding a recycled row replaces any load
        // still pending for the previous customer.
        Glide.with(context).load(customerArrayList.get(i).getImage()).apply(requestOptions).into(viewHolder.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView nasabah,no_hp,email,status,id, menunggu, diterima, ditolak,jenis_usaha;
        ImageView image;
        CardView bg_jenis;
        OnItemClickListener onItemClickListener;

        public ViewHolder(View v, OnItemClickListener onItemClickListener) {
            super(v);

            image = (ImageView)v.findViewById(R.id.list_item_imageview);
            nasabah = (TextView)v.findViewById(R.id.list_item_nasabah);
            no_hp = (TextView)v.findViewById(R.id.list_item_nohp);
            email = (TextView)v.findViewById(R.id.list_item_email);
            status = (TextView)v.findViewById(R.id.list_item_status);
            bg_jenis = (CardView)v.findViewById(R.id.bg_jenis);
            jenis_usaha = (TextView)v.findViewById(R.id.jenis_usaha);

            // Makes the whole card clickable, not just one child view.
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before layout catches up with an adapter change, and the listener
            // receives that value unchanged.
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Takes effect only for ViewHolders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Binds chat messages to one row layout that holds both a "mine" bubble and an "other" bubble with
 * a sender name, and hides the side a message does not belong to. Each bind first makes all five
 * views visible again, because a recycled row may have had either side hidden, then shows the side
 * picked by status. Message text is URL-decoded as UTF-8 before display, and the sender name is
 * rendered as HTML. Binding the last position calls the registered OnBottomReachedListener.
 */
package com.alrotra.jadiduitgadaimakmur.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Model.ChatGetSet;
import com.alrotra.jadiduitgadaimakmur.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private List<ChatGetSet> customerArrayList;
    private Context context;
    /**
     * Must be set through setOnBottomReachedListener before the last row is bound, since
     * onBindViewHolder calls it without a null check.
     */
    OnBottomReachedListener onBottomReachedListener;

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){

        this.onBottomReachedListener = onBottomReachedListener;

    }

    public ChatAdapter(List<ChatGetSet> customerArrayList, Context context) {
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

        // Inflate the R.layout.list_chat.xml.
        View view =layoutInflater.inflate(R.layout.list_chat, viewGroup, false);

        // Create and return our customized Viewholder.
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        int position = i;
        // Fires on each bind of the last row, so scrolling it off screen and back calls the
        // listener again. With 10 messages it fires for position 9.
        if(position == customerArrayList.size() -1){
            onBottomReachedListener.onBottomReached(position);
        }
        // Resets visibility so a recycled row does not keep the hidden side from its previous
        // message.
        viewHolder.pesan_oranglain.setVisibility(View.VISIBLE);
        viewHolder.tgl_oranglain.setVisibility(View.VISIBLE);
        viewHolder.nama.setVisibility(View.VISIBLE);
        viewHolder.pesan_saya.setVisibility(View.VISIBLE);
        viewHolder.tgl_saya.setVisibility(View.VISIBLE);

        String status = customerArrayList.get(i).getStatus();
        // Stays empty if decoding throws, and the bubble then shows no text.
        String pesan = "";
        try {
            // Turns %xx escapes and '+' into characters; for example, "halo+apa%3F" becomes "halo
            // apa?".
            pesan = URLDecoder.decode(customerArrayList.get(i).getPesan(), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // not going to happen - UTF-8 is always supported
            String deko = e.getMessage();
        }

        // Status "1" marks the user's own message. Any other value is drawn on the other side with
        // a name and time.
        if(status.equals("1")){
            viewHolder.pesan_saya.setText(pesan);
            viewHolder.tgl_saya.setText(customerArrayList.get(i).getWaktu());
            viewHolder.pesan_oranglain.setVisibility(View.GONE);
            viewHolder.tgl_oranglain.setVisibility(View.GONE);
            viewHolder.nama.setVisibility(View.GONE);
            viewHolder.pesan_saya.requestFocus();

        }else{
            viewHolder.pesan_saya.setVisibility(View.GONE);
            viewHolder.tgl_saya.setVisibility(View.GONE);

            // The name is parsed as HTML, so tags or entities in it are rendered instead of shown
            // as text.
            viewHolder.nama.setText(Html.fromHtml(customerArrayList.get(i).getNama()));
            viewHolder.tgl_oranglain.setText(customerArrayList.get(i).getWaktu());
            viewHolder.pesan_oranglain.setText(pesan);
            viewHolder.pesan_oranglain.requestFocus();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nama,pesan_oranglain,tgl_oranglain,pesan_saya,tgl_saya;

        public ViewHolder(View v) {
            super(v);

            nama = (TextView)v.findViewById(R.id.name);
            pesan_oranglain = (TextView) v.findViewById(R.id.message_body_other);
            tgl_oranglain = (TextView)v.findViewById(R.id.date_outher);

            pesan_saya = (TextView)v.findViewById(R.id.message_body);
            tgl_saya = (TextView)v.findViewById(R.id.date_my);

        }

    }

    public interface OnBottomReachedListener{
        void onBottomReached(int position);
    }
}

/*
 * Binds a list of SchollistModel items to rows of the eventlist_item layout, showing each item's
 * title, address and date as text. It keeps the caller's list itself. RealTimeActivitty's clearing
 * and refilling of that list therefore shows up when it calls notifyDataSetChanged or attaches a
 * new adapter.
 */
package com.beldabex.transapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.transapp.R;
import com.beldabex.transapp.modal.SchollistModel;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<SchollistModel> allPictures = new ArrayList<>();
    Context context;
    String eventURL;
    String url;

    String output;
    String datenew;

    public EventsAdapter(Context c, ArrayList<SchollistModel> list) {
        context = c;
        allPictures = list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventlist_item, parent, false);
        RecyclerView.ViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        // Only the three text views are set; the row's image view is looked up but given no image
        // in this adapter.
        if (holder instanceof MyViewHolder) {

            ((MyViewHolder) holder).title.setText(allPictures.get(pos).getTitle());
            ((MyViewHolder) holder).upload.setText(allPictures.get(pos).getAddress());
            ((MyViewHolder) holder).date.setText(allPictures.get(pos).getdate());



        }


    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so the count follows the caller clearing or
        // adding items.
        return allPictures.size();
    }

    /**
     * Looks up each inflated row's views once; the row click listener reads the adapter position
     * and does nothing with it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView title, upload,date;
        ImageView download, eventimage;

        public ImageView imageV;
        public TextView textView;
        public TextView desc;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            upload = (TextView) itemView.findViewById(R.id.desc);
            date = (TextView) itemView.findViewById(R.id.datetime);
            eventimage = (ImageView) itemView.findViewById(R.id.imageview);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }

    }



}

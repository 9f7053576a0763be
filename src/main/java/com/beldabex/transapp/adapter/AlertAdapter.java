/*
 * Binds a list of SchollistModel items to rows of the eventlist_item layout and marks each row
 * with a car icon chosen from the item's timestamp and speed. Each bind parses the item's
 * getName() value as "yyyy-MM-dd HH:mm:ss", compares its date part with today's date, and then
 * fills the title, address and date text views. The adapter keeps the caller's list reference, so
 * the caller's changes appear after a notify call.
 */
package com.beldabex.transapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.transapp.R;
import com.beldabex.transapp.modal.SchollistModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<SchollistModel> allPictures = new ArrayList<>();
    Context context;
    String eventURL;
    String url;

    String output;
    String datenew;

    public AlertAdapter(Context c, ArrayList<SchollistModel> list) {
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

        if (holder instanceof MyViewHolder) {
            // getName() is treated as a timestamp here; only its date part decides the icon.
            datenew = allPictures.get(pos).getName();
            // Get current date time
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            // Convert time to string
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());

            url = allPictures.get(pos).getSD_UploadFileLink();
            String input = allPictures.get(pos).getName();

            DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Parse the input according to the given format
                Date datenew = inputFormatter.parse(input);

                // Create a new format and format the given data
                DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String output = outputFormatter.format(datenew);
                String speeed = allPictures.get(pos).getspeed();
                Log.v("output", " " + output);

                // Same day with speed "0" gives the yellow car, same day with any other speed
                // gives the green car, and any other day gives the red car. For example, an item
                // stamped earlier today with speed "12" gets the green car.
                if (formattedDate.equals(output) && "0".equals(speeed)) {
                    ((MyViewHolder) holder).eventimage.setImageResource(R.drawable.yellowcar);

                } else if (formattedDate.equals(output)) {
                    ((MyViewHolder) holder).eventimage.setImageResource(R.drawable.greencar);

                } else {
                    ((MyViewHolder) holder).eventimage.setImageResource(R.drawable.carredtop);

                }
            } catch (ParseException parseEx) {
                parseEx.printStackTrace();
            }


            ((MyViewHolder) holder).title.setText(allPictures.get(pos).getTitle()+" 's "+ allPictures.get(pos).geteventc());
            ((MyViewHolder) holder).upload.setText(allPictures.get(pos).getAddress());
            ((MyViewHolder) holder).date.setText(allPictures.get(pos).getdate());


        }


    }

    @Override
    public int getItemCount() {
        return allPictures.size();
    }

    /**
     * Holds one row's views; only title, upload, date and eventimage are looked up, and the other
     * fields stay null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView title, upload,date;
        ImageView download, eventimage;

        public ImageView imageV;
        public TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            upload = (TextView) itemView.findViewById(R.id.desc);
            date = (TextView) itemView.findViewById(R.id.datetime);
            eventimage = (ImageView) itemView.findViewById(R.id.imageview);

        }

    }



}

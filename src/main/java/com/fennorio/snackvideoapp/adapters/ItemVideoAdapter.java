/*
 * Binds a list of MediaData into a RecyclerView of cards, each showing a thumbnail that Glide
 * loads from the item's URI, plus the item's name. Each holder inflates one layout,
 * onBindViewHolder fills it by position, and a card tap goes to the ItemClick callback given at
 * construction, with the tapped position and its MediaData. The list is held by reference, so its
 * size and contents at bind time decide what is shown.
 */
package com.fennorio.snackvideoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennorio.snackvideoapp.GlideApp;
import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.interfaces.ItemClick;
import com.fennorio.snackvideoapp.utils.MediaData;

import java.util.List;

public class ItemVideoAdapter extends RecyclerView.Adapter<ItemVideoAdapter.ItemHolder> {

    /**
     * Context
     */
    private Context context;

    /**
     * ItemClick Interface
     */
    private ItemClick itemClick;

    /**
     * media list
     */
    private List<MediaData> mediaList;

    /**
     * initialize the required resources
     *
     * @param context   Context
     * @param itemClick ItemClick
     * @param mediaList List<MediaData>
     */
    public ItemVideoAdapter(Context context, ItemClick itemClick, List<MediaData> mediaList) {
        this.context = context;
        this.itemClick = itemClick;
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the root view gets no layout params from the RecyclerView at
        // inflation; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_video, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        MediaData data = mediaList.get(position);

        // Glide loads the image asynchronously, so a recycled holder gets a fresh request for the
        // new item's URI.
        GlideApp.with(context)
                .load(data.getUri())
                .into(holder.thumbnail);


        holder.name.setText(data.getName());
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * cardview
         */
        public CardView cardView;

        /**
         * thumbnail
         */
        public ImageView thumbnail;

        public TextView name;

        /**
         * initialize the required resources
         *
         * @param view View
         */
        public ItemHolder(@NonNull View view) {
            super(view);

            //initialize views
            cardView = view.findViewById(R.id.cardView);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.name);

            //button on click
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // reflects later moves; it is used both as the reported index and to look up
                    // the item in the same list.
                    itemClick.onItemClicked(getAbsoluteAdapterPosition(), mediaList.get(getAbsoluteAdapterPosition()));
                }
            });
        }
    }
}

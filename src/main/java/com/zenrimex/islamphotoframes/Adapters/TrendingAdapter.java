/*
 * Shows a list of trending items in a RecyclerView using two row kinds, chosen by each item's own
 * view type. Type 1 rows show the item's title and load its sample image with Picasso, with a
 * progress bar visible until the image arrives. Type 2 rows hold an AdMob banner that loads its ad
 * once, when the holder is built. getItemViewType passes the item's type to onCreateViewHolder,
 * which inflates the matching layout, and onBindViewHolder fills only type 1 rows.
 */
package com.zenrimex.islamphotoframes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenrimex.islamphotoframes.Models.TrendingItems;
import com.zenrimex.islamphotoframes.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TrendingItems> trendItems;
    private Context mContext;
    /**
     * Holds the item from the most recent bind only; every bind overwrites it.
     */
    TrendingItems model;
    ViewHolder viewHolder;

    public TrendingAdapter(Context mContext, List<TrendingItems> trendItems) {
        this.trendItems = trendItems;
        this.mContext=mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view types 1 and 2 produce a holder, so each item's getViewType must return one of
        // them.
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

            switch (viewType){
                case 1:
                    view = inflater.inflate(R.layout.image_grid_trending_row, parent, false);
                    vh=new ViewHolder(view);

                    break;

                case 2:
                    view = inflater.inflate(R.layout.list_item_admob_trending, parent, false);
                    vh=new ViewHolderAdMob(view);
                    break;
            }

        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model and the image path are both read at the bind position.
        model=trendItems.get(position);
        // Type 2 rows need no binding, because their holder already requested its ad in its
        // constructor.
        switch (holder.getItemViewType()) {
            case 1:
                // The holder goes into a shared field, which later binds overwrite, so the image
                // callback uses its own row's holder.
                viewHolder = (ViewHolder) holder;
                viewHolder.mTitle.setText(model.getStr_TrendName());
                // The spinner is shown again on each bind because a recycled row may have hidden
                // it for an earlier image; onError does nothing, so it stays visible if loading
                // fails.
                viewHolder.mProgress.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(trendItems.get(position).str_TrendSamplePath).into(viewHolder.mImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ((ViewHolder) holder).mProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;

        }

    }

    @Override
    public int getItemCount() {
        return trendItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its layout, e.g. an item whose view type is 2 gets the AdMob layout and
        // holder.
        return trendItems.get(position).getViewType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mTitle;
        public RelativeLayout rl_category;
        public  ProgressBar mProgress;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title_imgeOne);
            mImage = (ImageView) view.findViewById(R.id.imageOne);
            mProgress = (ProgressBar) view.findViewById(R.id.pbrOne);
            rl_category = (RelativeLayout) view.findViewById(R.id.rlOne);

        }
    }

    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdRequest adRequest;
        public AdView mAdView;

        public ViewHolderAdMob(View view) {
            super(view);
            mAdView = (AdView) view.findViewById(R.id.adView_trending);
            // The request is made once per holder, so a recycled ad row keeps showing the ad it
            // first loaded.
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
}

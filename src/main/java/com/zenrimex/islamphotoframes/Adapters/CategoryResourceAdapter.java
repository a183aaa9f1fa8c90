package com.zenrimex.islamphotoframes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.islamphotoframes.Models.CategoryResourceItems;
import com.zenrimex.islamphotoframes.R;

import java.util.List;

/**
 * Category grid mixing tiles (view type 1: the category's mipmap thumbnail and name) and banner
 * ad rows (view type 2), like TrendingAdapter, whose holders it reuses.
 */
public class CategoryResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryResourceItems> catItems;
    private Context mContext;

    public CategoryResourceAdapter(Context mContext, List<CategoryResourceItems> catItems) {
        this.catItems = catItems;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new TrendingAdapter.ViewHolderAdMob(inflater.inflate(R.layout.list_item_admob_trending, parent, false));
        }
        return new TrendingAdapter.ViewHolder(inflater.inflate(R.layout.image_grid_trending_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows load their ad when the holder is created, so only tiles need binding.
        if (holder.getItemViewType() == 1) {
            CategoryResourceItems model = catItems.get(position);
            TrendingAdapter.ViewHolder viewHolder = (TrendingAdapter.ViewHolder) holder;
            viewHolder.mTitle.setText(model.getStr_CatName());
            viewHolder.mImage.setImageResource(model.getStr_CatImagePath());
            viewHolder.mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return catItems.size();
    }

    /**
     * The row type comes straight from the item, so each item must hold 1 or 2.
     */
    @Override
    public int getItemViewType(int position) {
        return catItems.get(position).getViewType();
    }
}

/*
 * Opens on the category whose name, frame count and file prefix were left in Shared. It calls
 * Shared to fill Shared.cat_frame_resource_list, then shows that same list in a grid. A tap writes
 * the chosen frame back into Shared before it starts the editor, so the editor never gets data
 * through the intent.
 */
package com.zenrimex.islamphotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.islamphotoframes.Adapters.TrendingAdapter;
import com.zenrimex.islamphotoframes.ImageView.RecyclerViewTouchListener;
import com.zenrimex.islamphotoframes.Interface.RecyclerViewClickListener;
import com.zenrimex.islamphotoframes.Models.FrameResourceItems;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.Shared;

import java.util.List;

/**
 * The frames of the category chosen in CategoryFragmentResource (passed in Shared.str_cat_*),
 * as a two-column grid of samples. A tap opens the editor with that frame.
 */
public class FrameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the setSupportActionBar call just above makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(Shared.str_cat_name);

        // This has to run before the adapter is built, because the grid shows
        // Shared.cat_frame_resource_list. The count is parsed here, so it must be decimal text,
        // such as "6" for Holy Quran in the tests. A null or non-numeric count throws
        // NumberFormatException and the screen fails to open.
        Shared.get_FrameImagesResource(this, Integer.parseInt(Shared.str_cat_frame_count), Shared.str_cat_file_link);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps the Shared list itself, not a copy, so position n in the tap handler
        // and tile n refer to the same element.
        recyclerView.setAdapter(new FrameAdapter(Shared.cat_frame_resource_list));
        recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(this, recyclerView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The editor reads the chosen frame from Shared: screen 1 means a frame given as
                // a resource id in decimal.
                Shared.int_screen_num = 1;
                // The full frame's resource id goes out as decimal text. The grid shows only the
                // sample id.
                Shared.str_cat_frame_link = String.valueOf(Shared.cat_frame_resource_list.get(position).getStr_frame_imgLink());
                // Counts from 1, like the tile title, so a tap at position 0 stores "1".
                Shared.str_frame_number = String.valueOf(position + 1);
                startActivity(new Intent(FrameActivity.this, SingleFrameLandActivity.class));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes this screen and goes back to the one below it, without building a new
        // parent screen.
        finish();
        return true;
    }

    /**
     * One tile per frame: its sample image and "Frame <n>", counting from 1.
     */
    private static class FrameAdapter extends RecyclerView.Adapter<TrendingAdapter.ViewHolder> {
        private List<FrameResourceItems> frames;

        FrameAdapter(List<FrameResourceItems> frames) {
            this.frames = frames;
        }

        @NonNull
        @Override
        public TrendingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TrendingAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_grid_trending_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TrendingAdapter.ViewHolder holder, int position) {
            // Tiles show the smaller sample resource. The full frame id is used only on a tap.
            holder.mImage.setImageResource(frames.get(position).getStr_frame_sampleLink());
            holder.mTitle.setText("Frame " + (position + 1));
            // setImageResource loads at once, so the shared row layout's spinner is hidden
            // straight away.
            holder.mProgress.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}

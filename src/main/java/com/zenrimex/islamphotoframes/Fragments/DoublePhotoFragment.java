/*
 * Inflates the shared category_fragment layout and finds its RecyclerView, but attaches no layout
 * manager or adapter, since refreshpage has an empty body. Any exception while building the view
 * is swallowed, so the method returns whatever rootView holds then, which is null if the first
 * inflation fails.
 */
package com.zenrimex.islamphotoframes.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.islamphotoframes.Interface.UpdateFragment;
import com.zenrimex.islamphotoframes.R;

public class DoublePhotoFragment extends Fragment implements UpdateFragment {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        try {
            rootView = inflater.inflate(R.layout.category_fragment, container, false);
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            // refreshpage comes from UpdateFragment; here it does nothing, so the grid stays
            // empty.
            refreshpage();

        } catch (Exception e) {

        }
        return rootView;
    }
    @Override
    public void refreshpage() {

    }
}

package com.dorraro.dajia.view.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.dajia.R;

/**
 * A horizontal strip of tiles for items of type T, shown in the RecyclerView of the given root
 * view; the holders come from a HolderAdapter.
 */
public class AboutNoteView<T> {

    private final RecyclerView recyclerView;

    public AboutNoteView(View rootView, HolderAdapter<? extends RecyclerView.ViewHolder> holderAdapter) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Passed through wrap so the wildcard holder type is captured as one concrete type for the
        // adapter.
        recyclerView.setAdapter(wrap(holderAdapter));
    }

    /**
     * Wildcard capture: new cannot take a wildcard type argument, but H, the captured holder type,
     * can be used.
     */
    private static <H extends RecyclerView.ViewHolder> DelegateRecyclerAdapter<H> wrap(HolderAdapter<H> holderAdapter) {
        return new DelegateRecyclerAdapter<H>(holderAdapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}

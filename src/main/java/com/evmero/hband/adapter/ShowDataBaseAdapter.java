/*
 * Shows each string of the list as one plain TextView row. The list is read live by position and
 * count, so a changed list needs the usual notify call before the rows match it.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Debug data viewer: one text row per string.
 */
public class ShowDataBaseAdapter extends RecyclerView.Adapter<ShowDataBaseAdapter.TextHolder> {
    private final Context mContext;
    private final List<String> mData;

    public ShowDataBaseAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code with no layout file, so every row uses the same view type.
        TextView textView = new TextView(mContext);
        // setPadding takes raw pixels, so this spacing shrinks on denser screens.
        textView.setPadding(16, 8, 16, 8);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, and a null list throws here.
        return mData.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(TextView view) {
            super(view);
        }
    }
}

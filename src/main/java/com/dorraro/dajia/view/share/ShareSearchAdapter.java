/*
 * Lists the activity's search-suggestion strings. It reads the activity's suggestions list on
 * every call, so changes to that list appear after notifyDataSetChanged.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorraro.dajia.R;

class ShareSearchAdapter extends BaseAdapter {
    
    final ShareSearchActivity activity;
    
    ShareSearchAdapter(ShareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder = null;
        // A row is inflated only when no recycled row is passed in. Recycled rows carry their
        // holder in the tag, so each row looks up its label only once.
        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_share_search,
                    null, true);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }
        holder.label.setText(activity.suggestions.get(position));
        return convertView;
    }
    
    class SearchItemHolder {
        TextView label;
    }
}

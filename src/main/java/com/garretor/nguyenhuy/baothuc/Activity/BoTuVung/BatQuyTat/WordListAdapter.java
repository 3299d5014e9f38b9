/*
 * Binds each WordRecord in the activity's shared list to one row with four text views for v1, v2,
 * v3 and the Vietnamese meaning. Row views are recycled, and a ViewHolder stored in each row's tag
 * avoids repeated view lookups.
 */
package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.BatQuyTat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.WordRecord;

import java.util.List;

public class WordListAdapter extends BaseAdapter {
    private BatQuyTatActivity activity;
    private int layoutResourceId;
    /**
     * Holds the same list object as the activity, so changes made there show after
     * notifyDataSetChanged.
     */
    private List<WordRecord>  items;


    public WordListAdapter(BatQuyTatActivity activity, int layoutResourceId, List<WordRecord>  items) {
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    /**
     * Caches the four text views found when a row is first inflated.
     */
    private class ViewHolder {
        TextView tvV1, tvV2,tvV3,tvVi;
    }

    @Override
    public int getCount() {
        // The row count follows the current size of the shared list, so filtering shrinks it at
        // once.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Otherwise its cached holder
        // is reused, and every field is then overwritten so recycled rows show no stale text.
        if (view == null){
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResourceId, null);
            viewHolder.tvV1 = (TextView)view.findViewById(R.id.tv_v1);
            viewHolder.tvV2 = (TextView)view.findViewById(R.id.tv_v2);
            viewHolder.tvV3= (TextView)view.findViewById(R.id.tv_v3);
            viewHolder.tvVi= (TextView)view.findViewById(R.id.tv_vi);


            view.setTag(viewHolder);

        }
        else {
            viewHolder = (ViewHolder)view.getTag();
        }

        WordRecord record = items.get(i);

        viewHolder.tvV1.setText(record.v1);
        viewHolder.tvV2.setText(record.v2);
        viewHolder.tvV3.setText(record.v3);
        viewHolder.tvVi.setText(record.vi);
        return view;
    }
}

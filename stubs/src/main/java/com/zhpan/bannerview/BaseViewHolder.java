// Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry here serves: a page's view holder with small setters.
package com.zhpan.bannerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) { super(itemView); }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View v = views.get(id);
        if (v == null) { v = itemView.findViewById(id); views.put(id, v); }
        return (V) v;
    }

    public void setText(int id, String text) { ((TextView) findViewById(id)).setText(text); }
    public void setText(int id, int stringRes) { ((TextView) findViewById(id)).setText(stringRes); }
    public void setTextColor(int id, int color) { ((TextView) findViewById(id)).setTextColor(color); }
    public void setImageResource(int id, int res) { ((ImageView) findViewById(id)).setImageResource(res); }
    public void setBackgroundResource(int id, int res) { findViewById(id).setBackgroundResource(res); }
    public void setVisibility(int id, int visibility) { findViewById(id).setVisibility(visibility); }
    public void setOnClickListener(int id, View.OnClickListener l) { findViewById(id).setOnClickListener(l); }
}

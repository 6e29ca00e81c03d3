/*
 * Builds the custom popup shown above a map marker. The marker title is shown as a name, and the
 * marker snippet is kept as a phone number on the call view. Tapping the call view opens a tel:
 * URI through the stored context and then reports the click for analytics. One popup view is
 * inflated lazily and reused for every marker, so each call rebinds its text, tag and listener.
 */
package com.renvivo.app.ui.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvivo.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class SchoolBusInfoWindowAdapter implements TencentMap.InfoWindowAdapter, View.OnClickListener {
    private Context mContext;
    private View infoWindow;// 自定义的气泡View
    private TextView tvName;
    private View tvCall;

    public SchoolBusInfoWindowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String title = marker.getTitle();
        String phone = marker.getSnippet();

        // Inflation happens only on the first call, so every later marker overwrites the previous
        // marker's text and tag on this same view.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_marker_info, null);
        }
        tvName = infoWindow.findViewById(R.id.tvName);
        tvCall = infoWindow.findViewById(R.id.tvCall);
        // The popup is hidden only when both title and snippet are null. If only one is null, it
        // becomes "", so onClick always reads a String tag.
        if (title != null || phone != null) {
            tvName.setText(title == null ? "" : title);
            tvCall.setTag(phone == null ? "" : phone);
            infoWindow.setVisibility(View.VISIBLE);
        } else {
            infoWindow.setVisibility(View.GONE);
        }
        tvCall.setOnClickListener(this);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The tag is the snippet stored by getInfoWindow. An empty phone yields the bare URI
        // "tel:".
        String phone = (String) v.getTag();

        Intent phoneIntent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone));
        // 启动
        mContext.startActivity(phoneIntent);
        // The click is tracked only after startActivity returns. If no app handles the intent,
        // startActivity throws and tracking never runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

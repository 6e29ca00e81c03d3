// Stand-in for OpenImage (com.flyjingfish.openimagelib), which no registry here serves: starts the given viewer Activity with the URLs as extras.
package com.flyjingfish.openimagelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.flyjingfish.openimagelib.beans.DownloadParams;
import com.flyjingfish.openimagelib.enums.MediaType;
import java.util.ArrayList;
import java.util.List;

public final class OpenImage {
    public static final String EXTRA_URLS = "open_image_urls";
    public static final String EXTRA_POSITION = "open_image_position";
    public static final String EXTRA_STYLE = "open_image_style";
    public static final String EXTRA_DOWNLOAD = "open_image_download";

    public interface SourceImageViewIdGetter { int getImageViewId(Object data, int position); }
    public interface OnItemLongClickListener { void onItemLongClick(BaseInnerFragment fragment, String openImageUrl, int position); }

    /** The long-click listener of the viewer currently opened, read by the viewer Activity. */
    public static OnItemLongClickListener currentLongClickListener;

    private final Context context;
    private final ArrayList<String> urls = new ArrayList<>();
    private int clickPosition, style;
    private DownloadParams downloadParams;
    private Class<? extends Activity> activityCls;
    private OnItemLongClickListener longClickListener;

    private OpenImage(Context context) { this.context = context; }

    public static OpenImage with(Context context) { return new OpenImage(context); }

    /**
     * These source-view and scale-type setters are ignored in this stub, so the viewer opens
     * without the library's animation from the clicked image.
     */
    public OpenImage setClickImageViews(List<ImageView> views) { return this; }
    public OpenImage setClickRecyclerView(RecyclerView rv, SourceImageViewIdGetter getter) { return this; }
    public OpenImage setNoneClickView() { return this; }
    public OpenImage setSrcImageViewScaleType(ImageView.ScaleType scaleType, boolean autoSetScaleType) { return this; }
    public OpenImage setImageUrlList(List<String> list, MediaType type) { urls.clear(); urls.addAll(list); return this; }
    public OpenImage setClickPosition(int position) { clickPosition = position; return this; }
    public OpenImage setOpenImageStyle(int styleRes) { style = styleRes; return this; }
    public OpenImage setShowDownload(DownloadParams params) { downloadParams = params; return this; }
    public OpenImage setOpenImageActivityCls(Class<? extends Activity> cls) { activityCls = cls; return this; }
    public OpenImage setOnItemLongClickListener(OnItemLongClickListener l) { longClickListener = l; return this; }

    public void show() {
        // Unlike the library, which falls back to its own viewer Activity, this stub throws unless
        // setOpenImageActivityCls was called.
        if (activityCls == null) throw new IllegalArgumentException("setOpenImageActivityCls was not called");
        if (urls.isEmpty()) throw new IllegalArgumentException("No image URL to show");
        currentLongClickListener = longClickListener;
        Intent intent = new Intent(context, activityCls)
                .putStringArrayListExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_POSITION, Math.max(0, Math.min(clickPosition, urls.size() - 1)))
                .putExtra(EXTRA_STYLE, style)
                .putExtra(EXTRA_DOWNLOAD, downloadParams != null);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

// Stand-in for ENViews (moe.codeest.enviews), which no registry here serves: the buffering indicator view, shown as a plain view.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0, STATE_DOWNLOADING = 1, STATE_END = 2, STATE_RESET = 3;
    private int state = STATE_PRE;

    public ENDownloadView(Context context) { this(context, null); }
    public ENDownloadView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void start() { state = STATE_DOWNLOADING; invalidate(); }
    public void reset() { state = STATE_PRE; invalidate(); }
    public int getCurrentState() { return state; }
}

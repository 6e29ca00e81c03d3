// Stand-in for ENViews (moe.codeest.enviews), which no registry here serves: the play/pause button view, shown as a plain view.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0, STATE_PAUSE = 1;
    private int state = STATE_PAUSE, duration = 1200;

    public ENPlayView(Context context) { this(context, null); }
    public ENPlayView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void play() { state = STATE_PLAY; invalidate(); }
    public void pause() { state = STATE_PAUSE; invalidate(); }
    /** Length of the play/pause morph animation in ms. */
    public void setDuration(int duration) { this.duration = duration; }
    public int getCurrentState() { return state; }
}

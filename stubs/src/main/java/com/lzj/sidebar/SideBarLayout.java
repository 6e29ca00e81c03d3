// Stand-in for SideBar (com.lzj.sidebar), which no registry here serves: an A-Z letter column that reports the touched letter.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideBarLayout extends LinearLayout {
    public interface OnSideBarLayoutListener { void onSideBarScrollUpdateItem(String word); }

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnSideBarLayoutListener listener;
    private String current;

    public SideBarLayout(Context context) { this(context, null); }
    /**
     * In this stub the attributes reach only LinearLayout, so the letters keep a fixed size of 11
     * and gray or blue colors; the library reads its own XML attributes for these.
     */
    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (String w : WORDS) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener l) { listener = l; }

    /** Marks the letter of the list's first visible row. */
    public void onItemScrollUpdateSideBarText(String word) {
        current = word;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(WORDS[i].equals(word) ? Color.BLUE : Color.GRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / Math.max(1, getHeight()) * WORDS.length);
            index = Math.max(0, Math.min(WORDS.length - 1, index));
            if (!WORDS[index].equals(current)) {
                onItemScrollUpdateSideBarText(WORDS[index]);
                if (listener != null) listener.onSideBarScrollUpdateItem(WORDS[index]);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}

// Stand-in for the LoadSir library (com.kingja.loadsir), which no registry here serves: the state that shows the wrapped content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {
    public SuccessCallback() {}
    public SuccessCallback(View view, Context context, OnReloadListener listener) { setCallback(view, context, listener); }

    @Override protected int onCreateView() { return 0; }
    @Override public boolean getSuccessVisible() { return true; }
}

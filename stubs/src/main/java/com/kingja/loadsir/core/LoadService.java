// Stand-in for the LoadSir library (com.kingja.loadsir), which no registry here serves: handle on one registered target.
package com.kingja.loadsir.core;

import android.view.View;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {
    private final LoadLayout loadLayout;
    private final Convertor<T> convertor;

    LoadService(Convertor<T> convertor, LoadLayout loadLayout) {
        this.convertor = convertor;
        this.loadLayout = loadLayout;
    }

    public void showSuccess() { loadLayout.showCallback(SuccessCallback.class); }
    public void showCallback(Class<? extends Callback> callback) { loadLayout.showCallback(callback); }
    public void showWithConvertor(T t) {
        if (convertor == null) throw new IllegalArgumentException("You haven't set the Convertor.");
        loadLayout.showCallback(convertor.map(t));
    }
    public LoadLayout getLoadLayout() { return loadLayout; }
    public Class<? extends Callback> getCurrentCallback() { return loadLayout.getCurrentCallback(); }
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Callback.Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
    public View getTargetView() { return loadLayout; }
}

/*
 * Holds typed handles for the statistics screen's views: a search field with a clear icon, a class
 * chooser text, a tab indicator, a ViewPager2 and a TitleBar. It also exposes static inflate and
 * bind entry points tied to one layout resource. The fields are final and set once by the subclass
 * constructor, and no variables or expressions are declared. The overloads without a component use
 * DataBindingUtil's default component, and the deprecated ones accept it as an Object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.bar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityBabyonlineWatchStatisticsBinding extends ViewDataBinding {

    /**
     * Typed as the app's ShapeEditTextView, so its own setters can be called without a cast.
     */
    @NonNull public final com.renvivo.app.app.weight.shape.ShapeEditTextView etSearch;
    @NonNull public final net.lucode.hackware.magicindicator.MagicIndicator indicator;
    @NonNull public final android.widget.ImageView ivClear;
    /**
     * Unlike the other screens here, titleBar is a TitleBar view itself, not an included toolbar
     * binding.
     */
    @NonNull public final com.hjq.bar.TitleBar titleBar;
    /**
     * A PerfectTextView from its library; only that type's API is available without a cast.
     */
    @NonNull public final com.flyjingfish.perfecttextviewlib.PerfectTextView tvChooseClass;
    @NonNull public final androidx.viewpager2.widget.ViewPager2 viewpager;
    /**
     * Parameters follow the field names in alphabetical order, and the subclass must pass them in
     * that order.
     */
    protected ActivityBabyonlineWatchStatisticsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ShapeEditTextView etSearch, MagicIndicator indicator, ImageView ivClear,
        TitleBar titleBar, PerfectTextView tvChooseClass, ViewPager2 viewpager) {
        // Passing the local field count lets the base class size its observer tracking; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.indicator = indicator;
        this.ivClear = ivClear;
        this.titleBar = titleBar;
        this.tvChooseClass = tvChooseClass;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params; when it is true, the new
        // view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource fixes the binding class, and the cast relies on it being this type.
        return ViewDataBinding.<ActivityBabyonlineWatchStatisticsBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_statistics, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The inflated root has no parent; the caller must attach getRoot() or set it as content.
        return ViewDataBinding.<ActivityBabyonlineWatchStatisticsBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_statistics, null, false, component);
    }
    public static ActivityBabyonlineWatchStatisticsBinding bind(@NonNull View view) {
        // The view must be the root of the statistics layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBabyonlineWatchStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id chooses which binding is built for the view, so the cast holds only for
        // this layout.
        return (ActivityBabyonlineWatchStatisticsBinding)bind(component, view, R.layout.activity_babyonline_watch_statistics);
    }
}

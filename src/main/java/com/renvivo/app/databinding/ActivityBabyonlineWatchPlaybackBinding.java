/*
 * Holds typed references to the playback screen's views: containers, a cover image and a play
 * image, an error-state icon and text, date and tip texts, a spacer, the included toolbar binding
 * and a SampleCoverVideo player. It also offers static inflate and bind entry points for that
 * layout. Each field is final and set exactly once by a subclass constructor. Nothing binds data
 * into these fields, so screen code reads and updates the views directly. The deprecated overloads
 * take the component as a plain Object, and the others fill it in from DataBindingUtil.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.SampleCoverVideo;

public abstract class ActivityBabyonlineWatchPlaybackBinding extends ViewDataBinding {

    /**
     * Each declared type must match the view in the layout; a mismatch shows up as a
     * ClassCastException when the subclass casts its slots.
     */
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout clContainer;
    /**
     * Typed as the library's ShapeConstraintLayout, so its shape setters can be called without a
     * cast.
     */
    @NonNull public final com.allen.library.shape.ShapeConstraintLayout clContent;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout clErrorView;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout clTop;
    @NonNull public final android.widget.ImageView emptyViewIcon;
    @NonNull public final android.widget.TextView emptyViewText;
    @NonNull public final android.widget.ImageView ivCover;
    @NonNull public final android.widget.ImageView ivPlay;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull public final android.view.View space;
    /**
     * This is a binding for the included toolbar, not a View; the toolbar's views are reached
     * through it.
     */
    @NonNull public final com.renvivo.app.databinding.IncludeToolbarBinding titleBar;
    @NonNull public final android.widget.TextView tvDate;
    @NonNull public final android.widget.TextView tvTips;
    /**
     * Typed as the app's SampleCoverVideo, so the player's own methods can be called without a
     * cast.
     */
    @NonNull public final com.renvivo.app.app.weight.player.SampleCoverVideo videoPlayer;
    /**
     * Parameters follow the field names in alphabetical order. Several neighbours share a type,
     * such as clErrorView and clTop, or ivCover and ivPlay, so a swapped argument still compiles
     * but binds the wrong view.
     */
    protected ActivityBabyonlineWatchPlaybackBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clContainer,
        ShapeConstraintLayout clContent, ConstraintLayout clErrorView, ConstraintLayout clTop,
        ImageView emptyViewIcon, TextView emptyViewText, ImageView ivCover, ImageView ivPlay,
        View space, IncludeToolbarBinding titleBar, TextView tvDate, TextView tvTips,
        SampleCoverVideo videoPlayer) {
        // The local field count tells the base class how many observables to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContainer = clContainer;
        this.clContent = clContent;
        this.clErrorView = clErrorView;
        this.clTop = clTop;
        this.emptyViewIcon = emptyViewIcon;
        this.emptyViewText = emptyViewText;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.space = space;
        this.titleBar = titleBar;
        this.tvDate = tvDate;
        this.tvTips = tvTips;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params; when it is true, the new
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which binding class is built, and the cast relies on that
        // class being this one.
        return ViewDataBinding.<ActivityBabyonlineWatchPlaybackBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_playback, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result's root has no parent, so the caller must attach getRoot() itself.
        return ViewDataBinding.<ActivityBabyonlineWatchPlaybackBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_playback, null, false, component);
    }
    public static ActivityBabyonlineWatchPlaybackBinding bind(@NonNull View view) {
        // The view passed in must be the root of the playback layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBabyonlineWatchPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class for the view; the cast assumes that class is this
        // one.
        return (ActivityBabyonlineWatchPlaybackBinding)bind(component, view, R.layout.activity_babyonline_watch_playback);
    }
}

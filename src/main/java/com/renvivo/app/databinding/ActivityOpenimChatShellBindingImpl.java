/*
 * Maps the shell layout's tree into the 29 typed fields and supplies the dirty-flag handling
 * ViewDataBinding calls into. The static table assigns each view id a slot; mapBindings fills a
 * 30-entry array in one pass with the root at slot 0, and the private constructor casts each slot
 * to its field type. Because nothing observable or variable is bound, invalidateAll, requestRebind
 * and executeBindings only move the flag between pending and clear.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityOpenimChatShellBindingImpl extends ActivityOpenimChatShellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 29 and must match the indices read in the constructor; adding an id
        // means raising the 30 passed to mapBindings and adding the matching cast.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.pinnedMessageLayout, 2);
        sViewsWithIds.put(R.id.pinnedThumbLayout, 3);
        sViewsWithIds.put(R.id.pinnedThumbIv, 4);
        sViewsWithIds.put(R.id.pinnedVideoIv, 5);
        sViewsWithIds.put(R.id.pinnedNicknameTv, 6);
        sViewsWithIds.put(R.id.pinnedContentTv, 7);
        sViewsWithIds.put(R.id.pinnedCloseIv, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.inputLayout, 10);
        sViewsWithIds.put(R.id.quoteTv, 11);
        sViewsWithIds.put(R.id.chatStateTv, 12);
        sViewsWithIds.put(R.id.inputToolBar, 13);
        sViewsWithIds.put(R.id.voiceTv, 14);
        sViewsWithIds.put(R.id.messageInputContainer, 15);
        sViewsWithIds.put(R.id.messageEt, 16);
        sViewsWithIds.put(R.id.inputExpandIv, 17);
        sViewsWithIds.put(R.id.voiceRecordTv, 18);
        sViewsWithIds.put(R.id.emojiTv, 19);
        sViewsWithIds.put(R.id.attachTv, 20);
        sViewsWithIds.put(R.id.sendTv, 21);
        sViewsWithIds.put(R.id.groupUnavailableInputTv, 22);
        sViewsWithIds.put(R.id.inputPanelContainer, 23);
        sViewsWithIds.put(R.id.emojiPanel, 24);
        sViewsWithIds.put(R.id.morePanel, 25);
        sViewsWithIds.put(R.id.selectionActionLayout, 26);
        sViewsWithIds.put(R.id.selectionMergeForward, 27);
        sViewsWithIds.put(R.id.selectionSingleForward, 28);
        sViewsWithIds.put(R.id.selectionDelete, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOpenimChatShellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the root plus the 29 mapped ids; sIncludes is null, so no included layout is wired
        // in through it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityOpenimChatShellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick views by slot, not by position: attachTv comes from slot 20 and titleBar from
        // slot 1, matching the table above, while the argument order follows the superclass
        // parameters. A wrong slot fails with ClassCastException when the types differ, or
        // silently swaps two views when they match.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root view now that mapBindings has consumed it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; the flag is read under the same lock
        // that invalidateAll and executeBindings use to write it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id by returning true while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so no observable change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

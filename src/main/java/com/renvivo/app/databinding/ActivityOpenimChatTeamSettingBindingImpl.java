/*
 * Binding for activity_openim_chat_team_setting that finds thirty views by id once and keeps no
 * data of its own. The static table gives each view id a fixed slot in the array built by
 * mapBindings. The private constructor then casts slots 1 through 30, in order, into the parent
 * constructor. Those views include background views, constraint Groups, switch buttons, text
 * views, a RecyclerView of members and an avatar view. Slot 0, the root LinearLayout, is kept
 * privately. A single dirty flag, read and written under the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityOpenimChatTeamSettingBindingImpl extends ActivityOpenimChatTeamSettingBinding  {

    /**
     * No include is declared, so every view, the Group objects included, is located purely by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of the parent constructor's parameters; for example,
        // R.id.tvTitle is put at 30, so its view lands in bindings[30] and is passed last, as a
        // TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg1, 1);
        sViewsWithIds.put(R.id.bg2, 2);
        sViewsWithIds.put(R.id.bg3, 3);
        sViewsWithIds.put(R.id.historyGroup, 4);
        sViewsWithIds.put(R.id.ivAdd, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.ivDel, 7);
        sViewsWithIds.put(R.id.ivIcon, 8);
        sViewsWithIds.put(R.id.markGroup, 9);
        sViewsWithIds.put(R.id.messageStickTopGroup, 10);
        sViewsWithIds.put(R.id.messageTipGroup, 11);
        sViewsWithIds.put(R.id.nicknameGroup, 12);
        sViewsWithIds.put(R.id.rvMemberList, 13);
        sViewsWithIds.put(R.id.sclGroup, 14);
        sViewsWithIds.put(R.id.swMessageTip, 15);
        sViewsWithIds.put(R.id.swStickTop, 16);
        sViewsWithIds.put(R.id.swTeamMute, 17);
        sViewsWithIds.put(R.id.teamMuteGroup, 18);
        sViewsWithIds.put(R.id.tvCount, 19);
        sViewsWithIds.put(R.id.tvHistory, 20);
        sViewsWithIds.put(R.id.tvManager, 21);
        sViewsWithIds.put(R.id.tvMark, 22);
        sViewsWithIds.put(R.id.tvMember, 23);
        sViewsWithIds.put(R.id.tvMessageTip, 24);
        sViewsWithIds.put(R.id.tvName, 25);
        sViewsWithIds.put(R.id.tvQuit, 26);
        sViewsWithIds.put(R.id.tvStickTop, 27);
        sViewsWithIds.put(R.id.tvTeamMute, 28);
        sViewsWithIds.put(R.id.tvTeamNickname, 29);
        sViewsWithIds.put(R.id.tvTitle, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOpenimChatTeamSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 31 is the root slot 0 plus the thirty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityOpenimChatTeamSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, or construction fails with a
        // ClassCastException. For example, slots 15 to 17 must be SwitchButton views and slot 8 a
        // ContactAvatarView. Local field count 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.hjq.shape.view.ShapeView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[14]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[15]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[16]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.hjq.shape.view.ShapeTextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        // The root is held as a LinearLayout so the cast checks the root type at construction.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, so the view does not
        // look unbound later.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view for later lookup from that view.
        setRootTag(root);
        // Forces a first pass so the binding starts with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 carries meaning, because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means a requested pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, since no observable field was registered (local field count 0).
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing happen together under the lock, so an invalidateAll that arrives
        // during a pass sets the flag again for the next pass; no view is updated here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}

/*
 * Wires the click buttons of a test screen to a single handler object held in mClick. The
 * constructor gathers the layout's views into an 84-slot array and clears the tags used to find
 * them. It then builds 73 click listeners that carry the source ids 1 to 73 and calls
 * invalidateAll. That sets dirty flag 0x2, so the next executeBindings attaches each listener to
 * its button. A click returns through _internalCallbackOnClick, which switches on the source id
 * and calls the matching method on mClick, or does nothing while mClick is null. mDirtyFlags,
 * guarded by synchronizing on this, is the only state the setters share with executeBindings.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

/**
 * Implementing the callback Listener interface lets one object receive the clicks of all 73
 * listeners built in the constructor. Each listener holds this binding plus an int id, and
 * _internalCallbackOnClick tells the buttons apart only by that id, so a button keeps its id no
 * matter which view it is attached to.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    /**
     * Left null because no slot here is filled through the include mechanism. The title bar at
     * slot 74 is instead turned into an IncludeToolbarBinding by hand in the constructor, and only
     * when mapBindings actually found that view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding of their own, keyed by resource id, together with
     * the slot mapBindings must store each one in. None of these ten views gets a click listener;
     * they only reach the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 74 to 83 sit directly above the 74 tagged slots 0 to 73, so the two ranges never
        // collide in the shared bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 74 is the only slot the constructor null-checks before use, because
        // IncludeToolbarBinding.bind is called on it rather than a plain cast.
        sViewsWithIds.put(R.id.titleBar, 74);
        sViewsWithIds.put(R.id.scrollView, 75);
        sViewsWithIds.put(R.id.etVideoUrl, 76);
        sViewsWithIds.put(R.id.clVideo, 77);
        // videoView (78), videoPlayer (79) and player (80) are cast to three different player
        // types, so the layout must hold exactly those classes at these ids or the constructor's
        // casts throw ClassCastException.
        sViewsWithIds.put(R.id.videoView, 78);
        sViewsWithIds.put(R.id.videoPlayer, 79);
        sViewsWithIds.put(R.id.player, 80);
        sViewsWithIds.put(R.id.layoutAd, 81);
        sViewsWithIds.put(R.id.etUrl, 82);
        // Slot 83 is the highest index used anywhere, which is why the public constructor asks
        // mapBindings for an array of 84 entries. A new id-only view would need slot 84 and a
        // larger size there.
        sViewsWithIds.put(R.id.composeView, 83);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1 is a plain Button, not an AppCompatButton. It receives mCallback7, whose source id 1
     * ends in btnPlayVideoUrl on the handler.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * From here on each mboundViewN field comes from slot N, is given mCallback(N+6), and so
     * reports source id N. For example, mboundView19 gets mCallback25 and id 19, which calls
     * btnOaid.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView25;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView26;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView27;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView28;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView30;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView31;
    /**
     * Slot 32 is the second plain Button kept by this class. Through mCallback38 its clicks reach
     * id 32, which calls btnTestOpen.
     */
    @NonNull
    private final android.widget.Button mboundView32;
    /**
     * Slots 33 to 36 are not kept here; they go to the superclass constructor, so the field
     * numbering resumes at 37. mboundView37 gets mCallback43 and id 37, which calls btnApp5.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView37;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView38;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView39;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView40;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView41;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView42;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView43;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView44;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView45;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView46;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView47;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView48;
    /**
     * Slot 50 is handed to the superclass as well, so this is the last field before the gap.
     * mboundView49 gets mCallback55 and id 49, which calls btnRn2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView49;
    /**
     * The numbering resumes after slot 50. mboundView51 gets mCallback57 and id 51, which calls
     * btnRn4.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView51;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView52;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView53;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView54;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView55;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView56;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView57;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView58;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView59;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView60;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView61;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView62;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView63;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView64;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView65;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView66;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView67;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView68;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView69;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView70;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView71;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView72;
    /**
     * The last tagged slot. mboundView73 gets mCallback79 and id 73, the largest source id the
     * switch handles, which calls btnTest20.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView73;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Each mCallbackK field is built with source id K−6, so this field reports id 2. It is
     * attached to btnShowToast, so clicking that button calls btnShowToast on the handler.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback29;
    /**
     * mCallback30 reports source id 24 and is attached to mboundView24. The click therefore runs
     * btnBannerAdTest.
     */
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback41;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback54;
    /**
     * mCallback56 reports source id 50 and is attached to btnFaceEnter, so that button's click
     * runs btnRn3 on the handler.
     */
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback61;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback71;
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback73;
    private final android.view.View.OnClickListener mCallback74;
    private final android.view.View.OnClickListener mCallback75;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback78;
    /**
     * The last listener field. It reports source id 73 and is attached to mboundView73.
     */
    private final android.view.View.OnClickListener mCallback79;

    /**
     * mapBindings walks the inflated tree and drops each tagged view into the slot its tag names.
     * It also places each view listed in sViewsWithIds into its slot, into an array of 84 entries.
     * A slot whose view it does not find stays null, which only slot 74 is checked for.
     */
    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegating keeps the slot array local to construction; only the fields copied out of it
        // outlive this call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    /**
     * Before its own body runs, this constructor hands 32 slots to ActivityTestBinding and keeps
     * the rest in the final mboundView fields. The order of the steps matters: fields first, then
     * the root tag, then the listeners, and invalidateAll last. The rebind that invalidateAll
     * requests reads every listener field.
     */
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has a
        // field to react to. The following arguments are cast from fixed slots, so moving a view
        // in the layout means changing the slot here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (com.hjq.shape.view.ShapeButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[33]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[50]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (androidx.appcompat.widget.AppCompatButton) bindings[36]
            , (androidx.appcompat.widget.AppCompatButton) bindings[34]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.compose.ui.platform.ComposeView) bindings[83]
            , (com.hjq.shape.view.ShapeEditText) bindings[82]
            , (com.hjq.shape.view.ShapeEditText) bindings[76]
            , (android.widget.FrameLayout) bindings[81]
            , (com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer) bindings[80]
            , (androidx.core.widget.NestedScrollView) bindings[75]
            , (bindings[74] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[74]) : null
            , (com.renvivo.app.app.weight.player.SampleCoverVideo) bindings[79]
            , (android.widget.VideoView) bindings[78]
            );
        // Clearing each view's tag after lookup leaves the tag free for other uses. These named
        // buttons were stored by the superclass constructor, so they can only be reached through
        // this after super returns.
        this.btnBgWhite.setTag(null);
        this.btnBlueWhite.setTag(null);
        this.btnClick.setTag(null);
        this.btnDeviceManager.setTag(null);
        this.btnDialog1.setTag(null);
        this.btnDialog2.setTag(null);
        this.btnDialog3.setTag(null);
        this.btnDialog4.setTag(null);
        this.btnFaceEnter.setTag(null);
        this.btnJump1.setTag(null);
        this.btnJump2.setTag(null);
        this.btnSchoolCloud.setTag(null);
        this.btnShowErrorDialog.setTag(null);
        this.btnShowErrorToast.setTag(null);
        this.btnShowLoadingDialog.setTag(null);
        this.btnShowLoadingDialogNoText.setTag(null);
        this.btnShowSuccessDialog.setTag(null);
        this.btnShowSuccessToast.setTag(null);
        this.btnShowToast.setTag(null);
        this.btnShowWarnDialog.setTag(null);
        this.btnShowWarnToast.setTag(null);
        this.btnUnClick.setTag(null);
        // Slot 0 holds the root ConstraintLayout. It is kept and untagged like the others, but it
        // never receives a listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatButton) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatButton) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatButton) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatButton) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatButton) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.appcompat.widget.AppCompatButton) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (androidx.appcompat.widget.AppCompatButton) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (androidx.appcompat.widget.AppCompatButton) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (androidx.appcompat.widget.AppCompatButton) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (androidx.appcompat.widget.AppCompatButton) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.Button) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView37 = (androidx.appcompat.widget.AppCompatButton) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatButton) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (androidx.appcompat.widget.AppCompatButton) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (androidx.appcompat.widget.AppCompatButton) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatButton) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatButton) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (androidx.appcompat.widget.AppCompatButton) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (androidx.appcompat.widget.AppCompatButton) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatButton) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (androidx.appcompat.widget.AppCompatButton) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (androidx.appcompat.widget.AppCompatButton) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (androidx.appcompat.widget.AppCompatButton) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (androidx.appcompat.widget.AppCompatButton) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView51 = (androidx.appcompat.widget.AppCompatButton) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (androidx.appcompat.widget.AppCompatButton) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (androidx.appcompat.widget.AppCompatButton) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView54 = (androidx.appcompat.widget.AppCompatButton) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView55 = (androidx.appcompat.widget.AppCompatButton) bindings[55];
        this.mboundView55.setTag(null);
        this.mboundView56 = (androidx.appcompat.widget.AppCompatButton) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView57 = (androidx.appcompat.widget.AppCompatButton) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView58 = (androidx.appcompat.widget.AppCompatButton) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView59 = (androidx.appcompat.widget.AppCompatButton) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView60 = (androidx.appcompat.widget.AppCompatButton) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView61 = (androidx.appcompat.widget.AppCompatButton) bindings[61];
        this.mboundView61.setTag(null);
        this.mboundView62 = (androidx.appcompat.widget.AppCompatButton) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView63 = (androidx.appcompat.widget.AppCompatButton) bindings[63];
        this.mboundView63.setTag(null);
        this.mboundView64 = (androidx.appcompat.widget.AppCompatButton) bindings[64];
        this.mboundView64.setTag(null);
        this.mboundView65 = (androidx.appcompat.widget.AppCompatButton) bindings[65];
        this.mboundView65.setTag(null);
        this.mboundView66 = (androidx.appcompat.widget.AppCompatButton) bindings[66];
        this.mboundView66.setTag(null);
        this.mboundView67 = (androidx.appcompat.widget.AppCompatButton) bindings[67];
        this.mboundView67.setTag(null);
        this.mboundView68 = (androidx.appcompat.widget.AppCompatButton) bindings[68];
        this.mboundView68.setTag(null);
        this.mboundView69 = (androidx.appcompat.widget.AppCompatButton) bindings[69];
        this.mboundView69.setTag(null);
        this.mboundView70 = (androidx.appcompat.widget.AppCompatButton) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView71 = (androidx.appcompat.widget.AppCompatButton) bindings[71];
        this.mboundView71.setTag(null);
        this.mboundView72 = (androidx.appcompat.widget.AppCompatButton) bindings[72];
        this.mboundView72.setTag(null);
        this.mboundView73 = (androidx.appcompat.widget.AppCompatButton) bindings[73];
        this.mboundView73.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view. It runs after the tags are cleared, so it is not itself wiped.
        setRootTag(root);
        // listeners
        mCallback27 = new com.renvivo.app.generated.callback.OnClickListener(this, 21);
        mCallback39 = new com.renvivo.app.generated.callback.OnClickListener(this, 33);
        mCallback15 = new com.renvivo.app.generated.callback.OnClickListener(this, 9);
        mCallback67 = new com.renvivo.app.generated.callback.OnClickListener(this, 61);
        mCallback79 = new com.renvivo.app.generated.callback.OnClickListener(this, 73);
        mCallback43 = new com.renvivo.app.generated.callback.OnClickListener(this, 37);
        mCallback55 = new com.renvivo.app.generated.callback.OnClickListener(this, 49);
        mCallback30 = new com.renvivo.app.generated.callback.OnClickListener(this, 24);
        mCallback42 = new com.renvivo.app.generated.callback.OnClickListener(this, 36);
        mCallback70 = new com.renvivo.app.generated.callback.OnClickListener(this, 64);
        mCallback16 = new com.renvivo.app.generated.callback.OnClickListener(this, 10);
        mCallback28 = new com.renvivo.app.generated.callback.OnClickListener(this, 22);
        mCallback56 = new com.renvivo.app.generated.callback.OnClickListener(this, 50);
        mCallback68 = new com.renvivo.app.generated.callback.OnClickListener(this, 62);
        mCallback32 = new com.renvivo.app.generated.callback.OnClickListener(this, 26);
        mCallback44 = new com.renvivo.app.generated.callback.OnClickListener(this, 38);
        // mCallback9 reports id 3 and ends up on btnShowSuccessToast, matching case 3 in the
        // switch.
        mCallback9 = new com.renvivo.app.generated.callback.OnClickListener(this, 3);
        mCallback31 = new com.renvivo.app.generated.callback.OnClickListener(this, 25);
        mCallback71 = new com.renvivo.app.generated.callback.OnClickListener(this, 65);
        mCallback49 = new com.renvivo.app.generated.callback.OnClickListener(this, 43);
        mCallback25 = new com.renvivo.app.generated.callback.OnClickListener(this, 19);
        mCallback37 = new com.renvivo.app.generated.callback.OnClickListener(this, 31);
        mCallback13 = new com.renvivo.app.generated.callback.OnClickListener(this, 7);
        mCallback65 = new com.renvivo.app.generated.callback.OnClickListener(this, 59);
        mCallback77 = new com.renvivo.app.generated.callback.OnClickListener(this, 71);
        mCallback8 = new com.renvivo.app.generated.callback.OnClickListener(this, 2);
        mCallback52 = new com.renvivo.app.generated.callback.OnClickListener(this, 46);
        mCallback64 = new com.renvivo.app.generated.callback.OnClickListener(this, 58);
        mCallback40 = new com.renvivo.app.generated.callback.OnClickListener(this, 34);
        mCallback38 = new com.renvivo.app.generated.callback.OnClickListener(this, 32);
        mCallback14 = new com.renvivo.app.generated.callback.OnClickListener(this, 8);
        mCallback26 = new com.renvivo.app.generated.callback.OnClickListener(this, 20);
        mCallback78 = new com.renvivo.app.generated.callback.OnClickListener(this, 72);
        mCallback54 = new com.renvivo.app.generated.callback.OnClickListener(this, 48);
        mCallback66 = new com.renvivo.app.generated.callback.OnClickListener(this, 60);
        // The lowest id, 1, goes to mCallback7. executeBindings puts it on mboundView1, so the
        // play-video-URL action is the first case in numbering.
        mCallback7 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        mCallback41 = new com.renvivo.app.generated.callback.OnClickListener(this, 35);
        mCallback53 = new com.renvivo.app.generated.callback.OnClickListener(this, 47);
        mCallback47 = new com.renvivo.app.generated.callback.OnClickListener(this, 41);
        mCallback59 = new com.renvivo.app.generated.callback.OnClickListener(this, 53);
        mCallback23 = new com.renvivo.app.generated.callback.OnClickListener(this, 17);
        mCallback35 = new com.renvivo.app.generated.callback.OnClickListener(this, 29);
        mCallback11 = new com.renvivo.app.generated.callback.OnClickListener(this, 5);
        mCallback19 = new com.renvivo.app.generated.callback.OnClickListener(this, 13);
        mCallback74 = new com.renvivo.app.generated.callback.OnClickListener(this, 68);
        mCallback50 = new com.renvivo.app.generated.callback.OnClickListener(this, 44);
        mCallback62 = new com.renvivo.app.generated.callback.OnClickListener(this, 56);
        mCallback36 = new com.renvivo.app.generated.callback.OnClickListener(this, 30);
        mCallback48 = new com.renvivo.app.generated.callback.OnClickListener(this, 42);
        mCallback12 = new com.renvivo.app.generated.callback.OnClickListener(this, 6);
        mCallback24 = new com.renvivo.app.generated.callback.OnClickListener(this, 18);
        mCallback76 = new com.renvivo.app.generated.callback.OnClickListener(this, 70);
        mCallback63 = new com.renvivo.app.generated.callback.OnClickListener(this, 57);
        mCallback75 = new com.renvivo.app.generated.callback.OnClickListener(this, 69);
        mCallback51 = new com.renvivo.app.generated.callback.OnClickListener(this, 45);
        mCallback17 = new com.renvivo.app.generated.callback.OnClickListener(this, 11);
        mCallback69 = new com.renvivo.app.generated.callback.OnClickListener(this, 63);
        mCallback45 = new com.renvivo.app.generated.callback.OnClickListener(this, 39);
        mCallback57 = new com.renvivo.app.generated.callback.OnClickListener(this, 51);
        mCallback21 = new com.renvivo.app.generated.callback.OnClickListener(this, 15);
        mCallback33 = new com.renvivo.app.generated.callback.OnClickListener(this, 27);
        mCallback29 = new com.renvivo.app.generated.callback.OnClickListener(this, 23);
        mCallback20 = new com.renvivo.app.generated.callback.OnClickListener(this, 14);
        mCallback72 = new com.renvivo.app.generated.callback.OnClickListener(this, 66);
        mCallback60 = new com.renvivo.app.generated.callback.OnClickListener(this, 54);
        mCallback58 = new com.renvivo.app.generated.callback.OnClickListener(this, 52);
        mCallback34 = new com.renvivo.app.generated.callback.OnClickListener(this, 28);
        mCallback46 = new com.renvivo.app.generated.callback.OnClickListener(this, 40);
        mCallback10 = new com.renvivo.app.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.renvivo.app.generated.callback.OnClickListener(this, 16);
        mCallback18 = new com.renvivo.app.generated.callback.OnClickListener(this, 12);
        mCallback61 = new com.renvivo.app.generated.callback.OnClickListener(this, 55);
        mCallback73 = new com.renvivo.app.generated.callback.OnClickListener(this, 67);
        // At this point mDirtyFlags still holds its all-ones initial value from the field
        // initializer. invalidateAll overwrites it with 0x2, so the first executeBindings sees
        // exactly the bit that attaches the listeners.
        invalidateAll();
    }

    /**
     * Plain assignment, not OR, so a pending 0x1 bit is dropped. No harm follows, because
     * executeBindings acts only on 0x2, and a click reads mClick directly whenever it happens.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing under the same lock that executeBindings takes to snapshot and clear the
                // flags means a concurrent binding pass cannot lose this bit.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here. Repeated calls before it runs
        // collapse into one pass that attaches all 73 listeners once.
        requestRebind();
    }

    /**
     * Reports true for any set bit. A lone 0x1 left by setClick counts as pending even though the
     * resulting pass attaches nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the lock so that it does not race with executeBindings clearing the
            // flags. The false result is returned outside the lock once the check is done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The only variable id this binding accepts is 1, the same id setClick passes to
     * notifyPropertyChanged. Returning false for every other id lets the caller find out that the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // A non-null object of another type throws ClassCastException here. Null passes the
            // cast and clears the handler, after which every click is ignored.
            setClick((com.renvivo.app.ui.test.TestActivity.OnClick) variable);
        }
        else {
            // An unknown id changes no state and requests no rebind.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.renvivo.app.ui.test.TestActivity.OnClick Click) {
        // mClick is inherited from ActivityTestBinding and is written outside the synchronized
        // block. Only the flag update below is done under the lock.
        this.mClick = Click;
        synchronized(this) {
            // Uses OR so a still-pending 0x2 from construction or invalidateAll survives. If both
            // bits are set, the next pass still attaches all the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing property id 1 that the handler changed. This id must stay equal
        // to the one setVariable accepts.
        notifyPropertyChanged(1);
        // The pass this requests finds only 0x1 unless 0x2 is also pending, and so attaches
        // nothing new.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;

        // Only 0x2 is tested, so listeners are attached on the first pass and after each
        // invalidateAll, never because the handler changed. Attaching again simply replaces each
        // button's listener with the same object.
        if ((dirtyFlags & 0x2L) != 0) {
            // btnBgWhite gets mCallback23, whose id 17 leads to btnBgWhite on the handler.
            this.btnBgWhite.setOnClickListener(mCallback23);
            this.btnBlueWhite.setOnClickListener(mCallback24);
            this.btnClick.setOnClickListener(mCallback21);
            // btnDeviceManager gets mCallback39, whose id 33 leads to btnApp1, not to a method
            // named after the button. Renaming either side needs a look at this pairing.
            this.btnDeviceManager.setOnClickListener(mCallback39);
            this.btnDialog1.setOnClickListener(mCallback17);
            this.btnDialog2.setOnClickListener(mCallback18);
            this.btnDialog3.setOnClickListener(mCallback19);
            this.btnDialog4.setOnClickListener(mCallback20);
            // btnFaceEnter gets mCallback56, whose id 50 leads to btnRn3 in the switch.
            this.btnFaceEnter.setOnClickListener(mCallback56);
            // btnJump1 gets id 35 and btnJump2 gets id 36, which call btnApp3 and btnApp4
            // respectively.
            this.btnJump1.setOnClickListener(mCallback41);
            this.btnJump2.setOnClickListener(mCallback42);
            // btnSchoolCloud gets mCallback40 and id 34, which calls btnApp2.
            this.btnSchoolCloud.setOnClickListener(mCallback40);
            // btnShowErrorDialog gets mCallback15 and id 9, and btnShowErrorToast gets mCallback10
            // and id 4. Each calls the handler method of the same name.
            this.btnShowErrorDialog.setOnClickListener(mCallback15);
            this.btnShowErrorToast.setOnClickListener(mCallback10);
            this.btnShowLoadingDialog.setOnClickListener(mCallback13);
            this.btnShowLoadingDialogNoText.setOnClickListener(mCallback12);
            this.btnShowSuccessDialog.setOnClickListener(mCallback14);
            this.btnShowSuccessToast.setOnClickListener(mCallback9);
            this.btnShowToast.setOnClickListener(mCallback8);
            this.btnShowWarnDialog.setOnClickListener(mCallback16);
            this.btnShowWarnToast.setOnClickListener(mCallback11);
            this.btnUnClick.setOnClickListener(mCallback22);
            // The root's first child button takes mCallback7, so id 1 and btnPlayVideoUrl.
            this.mboundView1.setOnClickListener(mCallback7);
            // From this line on, each mboundViewN takes mCallback(N+6), which reports id N. So
            // mboundView19 takes mCallback25 and reaches case 19.
            this.mboundView19.setOnClickListener(mCallback25);
            this.mboundView20.setOnClickListener(mCallback26);
            this.mboundView21.setOnClickListener(mCallback27);
            this.mboundView22.setOnClickListener(mCallback28);
            this.mboundView23.setOnClickListener(mCallback29);
            this.mboundView24.setOnClickListener(mCallback30);
            this.mboundView25.setOnClickListener(mCallback31);
            this.mboundView26.setOnClickListener(mCallback32);
            this.mboundView27.setOnClickListener(mCallback33);
            this.mboundView28.setOnClickListener(mCallback34);
            this.mboundView29.setOnClickListener(mCallback35);
            this.mboundView30.setOnClickListener(mCallback36);
            this.mboundView31.setOnClickListener(mCallback37);
            // mboundView32 takes mCallback38 and id 32. The next line jumps to 37 because slots 33
            // to 36 are named buttons wired above.
            this.mboundView32.setOnClickListener(mCallback38);
            // Resumes the N to N+6 pattern at 37, giving mCallback43 and id 37, which calls
            // btnApp5.
            this.mboundView37.setOnClickListener(mCallback43);
            this.mboundView38.setOnClickListener(mCallback44);
            this.mboundView39.setOnClickListener(mCallback45);
            this.mboundView40.setOnClickListener(mCallback46);
            this.mboundView41.setOnClickListener(mCallback47);
            this.mboundView42.setOnClickListener(mCallback48);
            this.mboundView43.setOnClickListener(mCallback49);
            this.mboundView44.setOnClickListener(mCallback50);
            this.mboundView45.setOnClickListener(mCallback51);
            this.mboundView46.setOnClickListener(mCallback52);
            this.mboundView47.setOnClickListener(mCallback53);
            this.mboundView48.setOnClickListener(mCallback54);
            this.mboundView49.setOnClickListener(mCallback55);
            // Skips 50, which btnFaceEnter holds above; mboundView51 takes mCallback57 and id 51.
            this.mboundView51.setOnClickListener(mCallback57);
            this.mboundView52.setOnClickListener(mCallback58);
            this.mboundView53.setOnClickListener(mCallback59);
            this.mboundView54.setOnClickListener(mCallback60);
            this.mboundView55.setOnClickListener(mCallback61);
            this.mboundView56.setOnClickListener(mCallback62);
            this.mboundView57.setOnClickListener(mCallback63);
            this.mboundView58.setOnClickListener(mCallback64);
            this.mboundView59.setOnClickListener(mCallback65);
            this.mboundView60.setOnClickListener(mCallback66);
            this.mboundView61.setOnClickListener(mCallback67);
            this.mboundView62.setOnClickListener(mCallback68);
            this.mboundView63.setOnClickListener(mCallback69);
            this.mboundView64.setOnClickListener(mCallback70);
            this.mboundView65.setOnClickListener(mCallback71);
            this.mboundView66.setOnClickListener(mCallback72);
            this.mboundView67.setOnClickListener(mCallback73);
            this.mboundView68.setOnClickListener(mCallback74);
            this.mboundView69.setOnClickListener(mCallback75);
            this.mboundView70.setOnClickListener(mCallback76);
            this.mboundView71.setOnClickListener(mCallback77);
            this.mboundView72.setOnClickListener(mCallback78);
            // The final pair, mboundView73 with mCallback79 and id 73, finishes wiring all 73
            // clickable slots from 1 to 73.
            this.mboundView73.setOnClickListener(mCallback79);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): initial binding of all listeners
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each source id from 1 to 73 has exactly one case, and an id outside that range matches
        // none, so the click is silently dropped. Every case copies mClick once and uses that copy
        // for both the null test and the call, so another thread's setClick cannot null it in
        // between. With no handler set, every click is a no-op.
        switch(sourceId) {
            // Id 68 comes from mboundView68 through mCallback74. btnTestN is always reached from
            // id 53+N, so 68 gives btnTest15.
            case 68: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest15();
                }
                break;
            }
            // Id 69, from mboundView69 via mCallback75, gives btnTest16 under the same 53+N rule.
            case 69: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest16();
                }
                break;
            }
            // Id 42, from mboundView42 via mCallback48. btnAppN sits at id 32+N, so 42 gives
            // btnApp10.
            case 42: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp10();
                }
                break;
            }
            // Id 43, from mboundView43 via mCallback49, gives btnApp11 (32+11).
            case 43: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp11();
                }
                break;
            }
            // Id 40, from mboundView40 via mCallback46, gives btnApp8 (32+8).
            case 40: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp8();
                }
                break;
            }
            case 41: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp9();
                }
                break;
            }
            // Id 46, from mboundView46 via mCallback52, gives btnApp14. Id 47 below gives
            // btnApp15, the highest of that series.
            case 46: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp14();
                }
                break;
            }
            case 47: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp15();
                }
                break;
            }
            case 44: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp12();
                }
                break;
            }
            case 45: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp13();
                }
                break;
            }
            // Id 5 comes from btnShowWarnToast via mCallback11. Ids 2 to 5 are the four toast
            // buttons, and this case is the warning one.
            case 5: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowWarnToast();
                }
                break;
            }
            // Id 4 comes from btnShowErrorToast via mCallback10.
            case 4: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowErrorToast();
                }
                break;
            }
            // Id 2 comes from btnShowToast via mCallback8, the lowest id among the named buttons.
            case 2: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowToast();
                }
                break;
            }
            // Id 3 comes from btnShowSuccessToast via mCallback9.
            case 3: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowSuccessToast();
                }
                break;
            }
            // Id 20 comes from mboundView20 via mCallback26. Ids 20 to 29 belong to mboundView20
            // through mboundView29, one case each.
            case 20: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnAdTest();
                }
                break;
            }
            case 21: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnOpenTakuTool();
                }
                break;
            }
            case 22: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnOpenGromoreTool();
                }
                break;
            }
            case 23: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnSplashAdTest();
                }
                break;
            }
            // Id 24 comes from mboundView24 via mCallback30.
            case 24: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnBannerAdTest();
                }
                break;
            }
            case 25: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnInformationFlowAdTest();
                }
                break;
            }
            // Id 26 comes from mboundView26 via mCallback32.
            case 26: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnInformationFlowDrawAdTest();
                }
                break;
            }
            case 27: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnInterstitialAdTest();
                }
                break;
            }
            case 28: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRewardVideoAdTest();
                }
                break;
            }
            case 29: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnJinDongAdTest();
                }
                break;
            }
            // Id 60, from mboundView60 via mCallback66, gives btnTest7 (53+7).
            case 60: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest7();
                }
                break;
            }
            case 61: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest8();
                }
                break;
            }
            // Id 48, from mboundView48 via mCallback54. btnRnN sits at id 47+N, so 48 gives
            // btnRn1.
            case 48: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn1();
                }
                break;
            }
            // Id 49, from mboundView49 via mCallback55, gives btnRn2 (47+2).
            case 49: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn2();
                }
                break;
            }
            // Id 66 gives btnTest13 and id 67 gives btnTest14, coming from mboundView66 and
            // mboundView67.
            case 66: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest13();
                }
                break;
            }
            case 67: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest14();
                }
                break;
            }
            case 64: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest11();
                }
                break;
            }
            case 65: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest12();
                }
                break;
            }
            case 62: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest9();
                }
                break;
            }
            case 63: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest10();
                }
                break;
            }
            // Id 11 comes from btnDialog1 via mCallback17. btnDialog1 to btnDialog4 hold ids 11 to
            // 14 in order.
            case 11: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnDialog1();
                }
                break;
            }
            // Id 10 comes from btnShowWarnDialog via mCallback16. Ids 6 to 10 belong to the
            // loading, success, error and warning dialog buttons.
            case 10: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowWarnDialog();
                }
                break;
            }
            // Id 15 comes from btnClick via mCallback21, and id 16 comes from btnUnClick via
            // mCallback22.
            case 15: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnClick();
                }
                break;
            }
            // Id 70 gives btnTest17, from mboundView70 via mCallback76.
            case 70: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest17();
                }
                break;
            }
            case 71: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest18();
                }
                break;
            }
            // Id 34 comes from btnSchoolCloud via mCallback40 and gives btnApp2, not a method
            // named after the button.
            case 34: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp2();
                }
                break;
            }
            case 35: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp3();
                }
                break;
            }
            // Id 32 comes from mboundView32, a plain Button, via mCallback38, and gives
            // btnTestOpen.
            case 32: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTestOpen();
                }
                break;
            }
            // Id 33 comes from btnDeviceManager via mCallback39 and gives btnApp1, the first of
            // the btnApp series at 32+N.
            case 33: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp1();
                }
                break;
            }
            // Id 30 comes from mboundView30 via mCallback36, and id 31 comes from mboundView31 via
            // mCallback37. They give the two flower-popup methods.
            case 30: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnFlowerPopup1();
                }
                break;
            }
            case 31: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnFlowerPopup2();
                }
                break;
            }
            // Id 18 comes from btnBlueWhite via mCallback24.
            case 18: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnBlueWhite();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnDialog2();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnDialog3();
                }
                break;
            }
            // Id 17 comes from btnBgWhite via mCallback23.
            case 17: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnBgWhite();
                }
                break;
            }
            // Id 73 is the highest id. It comes from mboundView73 via mCallback79 and gives
            // btnTest20 (53+20).
            case 73: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest20();
                }
                break;
            }
            // Id 56 gives btnTest3 (53+3), from mboundView56 via mCallback62.
            case 56: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest3();
                }
                break;
            }
            case 55: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest2();
                }
                break;
            }
            // Id 14 comes from btnDialog4 via mCallback20.
            case 14: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnDialog4();
                }
                break;
            }
            // Id 36 comes from btnJump2 via mCallback42 and gives btnApp4.
            case 36: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp4();
                }
                break;
            }
            case 37: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp5();
                }
                break;
            }
            // Id 39, from mboundView39 via mCallback45, gives btnApp7. Id 38, lower down, gives
            // btnApp6.
            case 39: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp7();
                }
                break;
            }
            // Id 8 comes from btnShowSuccessDialog via mCallback14.
            case 8: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowSuccessDialog();
                }
                break;
            }
            case 72: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest19();
                }
                break;
            }
            // Id 7 comes from btnShowLoadingDialog via mCallback13. The variant without text is id
            // 6.
            case 7: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowLoadingDialog();
                }
                break;
            }
            // Id 19 comes from mboundView19 via mCallback25, the first mboundView above slot 1.
            case 19: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnOaid();
                }
                break;
            }
            // Id 16 comes from btnUnClick via mCallback22.
            case 16: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnUnClick();
                }
                break;
            }
            case 38: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnApp6();
                }
                break;
            }
            case 51: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn4();
                }
                break;
            }
            // Id 50 comes from btnFaceEnter via mCallback56 and gives btnRn3 (47+3).
            case 50: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn3();
                }
                break;
            }
            case 57: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest4();
                }
                break;
            }
            case 53: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn6();
                }
                break;
            }
            // Id 54 gives btnTest1, the start of the 53+N series, from mboundView54 via
            // mCallback60.
            case 54: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest1();
                }
                break;
            }
            case 59: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest6();
                }
                break;
            }
            // Id 6 comes from btnShowLoadingDialogNoText via mCallback12.
            case 6: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowLoadingDialogNoText();
                }
                break;
            }
            // Id 9 comes from btnShowErrorDialog via mCallback15.
            case 9: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnShowErrorDialog();
                }
                break;
            }
            // Id 52, from mboundView52 via mCallback58, gives btnRn5 (47+5). Id 53 gives btnRn6.
            case 52: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnRn5();
                }
                break;
            }
            case 58: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnTest5();
                }
                break;
            }
            // Id 1 comes from mboundView1 via mCallback7. Like every case, it calls nothing while
            // no handler has been set through setClick or setVariable.
            case 1: {
                // localize variables for thread safety
                com.renvivo.app.ui.test.TestActivity.OnClick Click = mClick;
                boolean ClickJavaLangObjectNull = false;
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {
                    Click.btnPlayVideoUrl();
                }
                break;
            }
        }
    }
}

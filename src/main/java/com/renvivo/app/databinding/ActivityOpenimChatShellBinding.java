/*
 * Holds final, non-null references to the 29 views of the activity_openim_chat_shell layout and
 * the static factories that produce them. Every entry point resolves through ViewDataBinding with
 * that layout id, which constructs the concrete subclass; that subclass passes each view to the
 * protected constructor in the order the fields are declared. Callers use the fields directly
 * after inflate or bind, and nothing here keeps view state or reacts to data changes.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.hjq.bar.TitleBar;

public abstract class ActivityOpenimChatShellBinding extends ViewDataBinding {
  /**
   * Although named with a Tv suffix, attachTv is an ImageView, as are emojiTv, voiceTv and
   * inputExpandIv, so text setters do not apply to them.
   */
  @NonNull
  public final ImageView attachTv;

  @NonNull
  public final TextView chatStateTv;

  @NonNull
  public final FrameLayout emojiPanel;

  @NonNull
  public final ImageView emojiTv;

  @NonNull
  public final TextView groupUnavailableInputTv;

  @NonNull
  public final ImageView inputExpandIv;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final FrameLayout inputPanelContainer;

  @NonNull
  public final LinearLayout inputToolBar;

  /**
   * The only EditText among these fields; text typed by the user is read from and cleared through
   * this reference.
   */
  @NonNull
  public final EditText messageEt;

  @NonNull
  public final FrameLayout messageInputContainer;

  @NonNull
  public final FrameLayout morePanel;

  @NonNull
  public final ImageView pinnedCloseIv;

  @NonNull
  public final TextView pinnedContentTv;

  @NonNull
  public final LinearLayout pinnedMessageLayout;

  @NonNull
  public final TextView pinnedNicknameTv;

  @NonNull
  public final ImageView pinnedThumbIv;

  @NonNull
  public final FrameLayout pinnedThumbLayout;

  @NonNull
  public final ImageView pinnedVideoIv;

  @NonNull
  public final TextView quoteTv;

  /**
   * Plain RecyclerView reference; no adapter or layout manager is set here, so the caller must
   * attach both before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout selectionActionLayout;

  @NonNull
  public final LinearLayout selectionDelete;

  @NonNull
  public final LinearLayout selectionMergeForward;

  @NonNull
  public final LinearLayout selectionSingleForward;

  @NonNull
  public final TextView sendTv;

  /**
   * Unlike the settings layouts, this title bar is a TitleBar widget held directly, not a nested
   * binding of an included layout.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView voiceRecordTv;

  @NonNull
  public final ImageView voiceTv;

  /**
   * Parameters arrive in the same alphabetical order as the fields; many neighbours share a type,
   * so reordering them here without changing the subclass call would compile and assign views to
   * the wrong fields.
   */
  protected ActivityOpenimChatShellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView attachTv, TextView chatStateTv, FrameLayout emojiPanel,
      ImageView emojiTv, TextView groupUnavailableInputTv, ImageView inputExpandIv,
      LinearLayout inputLayout, FrameLayout inputPanelContainer, LinearLayout inputToolBar,
      EditText messageEt, FrameLayout messageInputContainer, FrameLayout morePanel,
      ImageView pinnedCloseIv, TextView pinnedContentTv, LinearLayout pinnedMessageLayout,
      TextView pinnedNicknameTv, ImageView pinnedThumbIv, FrameLayout pinnedThumbLayout,
      ImageView pinnedVideoIv, TextView quoteTv, RecyclerView recyclerView,
      FrameLayout selectionActionLayout, LinearLayout selectionDelete,
      LinearLayout selectionMergeForward, LinearLayout selectionSingleForward, TextView sendTv,
      TitleBar titleBar, TextView voiceRecordTv, ImageView voiceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachTv = attachTv;
    this.chatStateTv = chatStateTv;
    this.emojiPanel = emojiPanel;
    this.emojiTv = emojiTv;
    this.groupUnavailableInputTv = groupUnavailableInputTv;
    this.inputExpandIv = inputExpandIv;
    this.inputLayout = inputLayout;
    this.inputPanelContainer = inputPanelContainer;
    this.inputToolBar = inputToolBar;
    this.messageEt = messageEt;
    this.messageInputContainer = messageInputContainer;
    this.morePanel = morePanel;
    this.pinnedCloseIv = pinnedCloseIv;
    this.pinnedContentTv = pinnedContentTv;
    this.pinnedMessageLayout = pinnedMessageLayout;
    this.pinnedNicknameTv = pinnedNicknameTv;
    this.pinnedThumbIv = pinnedThumbIv;
    this.pinnedThumbLayout = pinnedThumbLayout;
    this.pinnedVideoIv = pinnedVideoIv;
    this.quoteTv = quoteTv;
    this.recyclerView = recyclerView;
    this.selectionActionLayout = selectionActionLayout;
    this.selectionDelete = selectionDelete;
    this.selectionMergeForward = selectionMergeForward;
    this.selectionSingleForward = selectionSingleForward;
    this.sendTv = sendTv;
    this.titleBar = titleBar;
    this.voiceRecordTv = voiceRecordTv;
    this.voiceTv = voiceTv;
  }

  @NonNull
  public static ActivityOpenimChatShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; with attachToRoot true the inflated tree is added to root, otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityOpenimChatShellBinding>inflateInternal(inflater, R.layout.activity_openim_chat_shell, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenimChatShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and must be added by the caller, for
    // example by passing getRoot() to setContentView.
    return ViewDataBinding.<ActivityOpenimChatShellBinding>inflateInternal(inflater, R.layout.activity_openim_chat_shell, null, false, component);
  }

  public static ActivityOpenimChatShellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenimChatShellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast relies on ViewDataBinding returning
    // the subclass built for this layout id.
    return (ActivityOpenimChatShellBinding)bind(component, view, R.layout.activity_openim_chat_shell);
  }
}

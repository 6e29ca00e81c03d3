// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the forward
// picker's page of recent conversations, one check box each.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider;

public class FunConversationSelectorFragment extends Fragment {
    /** Whether a conversation belongs on this page. */
    boolean shows(V2NIMConversation c) { return true; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ConversationProvider.getConversationList(0, 100, new FetchCallback<V2NIMConversationResult>() {
            @Override public void onError(int errorCode, String errorMsg) {}
            @Override public void onSuccess(V2NIMConversationResult data) {
                for (V2NIMConversation c : data.getConversationList()) {
                    if (!shows(c) || getActivity() == null) continue;
                    CheckBox row = new CheckBox(getActivity());
                    row.setText(c.getName());
                    row.setOnCheckedChangeListener((b, checked) -> ((FunForwardSelectorActivity) requireActivity()).toggle(c.getConversationId(), checked));
                    list.addView(row);
                }
            }
        });
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }
}

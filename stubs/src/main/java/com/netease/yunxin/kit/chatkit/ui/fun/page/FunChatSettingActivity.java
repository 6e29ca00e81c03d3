// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the one-to-one chat
// settings page. Shows the chat (extra "chat_account_id", the other account) with the views the page hands over; the
// pin switch pins its conversation, the message-tip switch mutes it when off, the history row opens the chat search.
package com.netease.yunxin.kit.chatkit.ui.fun.page;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.chatkit.repo.SettingRepo;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.common.ui.utils.AvatarColor;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

public abstract class FunChatSettingActivity extends BaseActivity {
    protected String accId;
    protected View ivBack, tvHistory;
    protected ContactAvatarView ivIcon;
    protected TextView tvName;
    protected CompoundButton swStickTop, swMessageTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accId = getIntent().getStringExtra("chat_account_id");
        String conversationId = V2NIMConversationIdUtil.conversationId(accId, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P);
        show(accId, null);
        swMessageTip.setChecked(true);
        ivBack.setOnClickListener(v -> finish());
        tvHistory.setOnClickListener(v -> XKitRouter.withKey("imkit://chat/searchMessage.fun.page")
            .withParam("chat_account_id", accId).withContext(this).navigate());
        ConversationRepo.getConversation(conversationId, new FetchCallback<V2NIMConversation>() {
            @Override public void onSuccess(V2NIMConversation c) {
                if (c != null) {
                    show(c.getName(), c.getAvatar());
                    swStickTop.setChecked(c.getStickTop());
                    swMessageTip.setChecked(!c.isMute());
                }
                swStickTop.setOnCheckedChangeListener((b, checked) -> ConversationRepo.setStickTop(conversationId, checked, null));
                swMessageTip.setOnCheckedChangeListener((b, checked) -> SettingRepo.setP2PMessageMuteMode(accId, !checked, null));
            }

            @Override public void onError(int errorCode, String errorMsg) {}
        });
    }

    private void show(String name, String avatar) {
        tvName.setText(name);
        ivIcon.setData(avatar, name, AvatarColor.avatarColor(accId));
    }
}

// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the chat's message
// search page. Searches the chat's messages (extra "chat_account_id": the other account of a one-to-one chat) on the
// in-memory IM server (see IMKitClient) as the search text changes, and lists the hits as "sender：text", newest first,
// in the views the page hands over; the empty view shows when a search finds nothing.
package com.netease.yunxin.kit.chatkit.ui.fun.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.SearchResult;
import java.util.ArrayList;
import java.util.List;

public abstract class FunChatSearchActivity extends BaseActivity {
    protected RecyclerView searchRV;
    protected EditText searchET;
    protected View clearIV, emptyLayout;
    private final List<Message> hits = new ArrayList<>();
    private String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = V2NIMConversationIdUtil.conversationId(getIntent().getStringExtra("chat_account_id"),
            V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P);
        if (searchRV.getLayoutManager() == null) searchRV.setLayoutManager(new LinearLayoutManager(this));
        searchRV.setAdapter(adapter);
        clearIV.setOnClickListener(v -> searchET.setText(""));
        searchET.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { search(s.toString().trim()); }
        });
        emptyLayout.setVisibility(View.GONE);
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) { show(new ArrayList<>(), false); return; }
        IMKitClient.CLIENT.messageManager.searchLocalMessages(new OnBase<SearchResult>() {
            @Override public void onError(int code, String error) { show(new ArrayList<>(), true); }
            @Override public void onSuccess(SearchResult r) {
                List<Message> found = new ArrayList<>();
                for (SearchResult.SearchResultItem item : r.searchResultItems) found.addAll(item.messageList);
                show(found, found.isEmpty());
            }
        }, conversationId, List.of(keyword), 0, null, null, 0, 0, 1, 100);
    }

    private void show(List<Message> found, boolean empty) {
        hits.clear();
        hits.addAll(found);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(48, 32, 48, 32);
            return new RecyclerView.ViewHolder(row) {};
        }

        // Each row is a bare TextView showing the sender's nickname and the text, and a message
        // with no text element shows only the sender; the UIKit's search rows also show the avatar
        // and the time.
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message m = hits.get(position);
            ((TextView) holder.itemView).setText(m.senderNickname + "：" + (m.textElem != null ? m.textElem.content : ""));
        }

        @Override public int getItemCount() { return hits.size(); }
    };
}

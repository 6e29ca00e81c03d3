// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team member
// list (extra "team_info"): the page's adapter over the team's members, filtered by the search text.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter;
import java.util.ArrayList;
import java.util.List;

public abstract class FunTeamMemberListActivity extends BaseActivity {
    protected String teamId;
    protected V2NIMTeam teamInfo;
    protected View ivBack, ivClear, groupEmpty;
    protected RecyclerView rvMemberList;
    protected TextView tvTitle;
    protected EditText etSearch;
    protected BaseTeamMemberListAdapter<? extends ViewBinding> adapter;
    /** The members before the search filter. */
    protected List<TeamMemberWithUserInfo> members = new ArrayList<>();

    protected abstract BaseTeamMemberListAdapter<? extends ViewBinding> getMemberListAdapter(V2NIMTeamType typeEnum);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamInfo = (V2NIMTeam) getIntent().getSerializableExtra(TeamPages.KEY_TEAM_INFO);
        teamId = teamInfo == null ? null : teamInfo.getTeamId();
        initUI();
        TeamPages.load(teamId, (team, list, me) -> {
            members = list;
            show();
            refreshUI();
        });
    }

    protected void initUI() {
        adapter = getMemberListAdapter(teamInfo == null ? V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL : teamInfo.getTeamType());
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        ivBack.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { show(); }
        });
    }

    private void show() {
        String key = etSearch.getText().toString();
        List<TeamMemberWithUserInfo> shown = new ArrayList<>();
        for (TeamMemberWithUserInfo m : members) if (key.isEmpty() || String.valueOf(m.getName()).contains(key)) shown.add(m);
        adapter.setDataList(shown);
        groupEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void refreshUI() {}
}

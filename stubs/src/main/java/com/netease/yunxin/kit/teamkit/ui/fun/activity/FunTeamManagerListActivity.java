// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team's
// managers (extra "team_info"); "add" opens the page's member selector, a manager change reloads the list.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter;
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel;
import java.util.ArrayList;
import java.util.List;

public abstract class FunTeamManagerListActivity extends BaseActivity {
    protected V2NIMTeam teamInfo;
    protected View ivBack, tvAddManager, groupEmpty;
    protected RecyclerView rvMemberList;
    protected BaseTeamMemberListAdapter<? extends ViewBinding> adapter;
    protected ActivityResultLauncher<Intent> launcher;
    protected TeamSettingViewModel viewModel;
    protected List<TeamMemberWithUserInfo> managerList = new ArrayList<>();

    protected abstract BaseTeamMemberListAdapter<? extends ViewBinding> getMemberListAdapter(V2NIMTeamType typeEnum);

    protected abstract void startTeamMemberSelector(ActivityResultLauncher<Intent> launcher);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TeamSettingViewModel.class);
        teamInfo = (V2NIMTeam) getIntent().getSerializableExtra(TeamPages.KEY_TEAM_INFO);
        initUI();
        initData();
        viewModel.addRemoveManagerLiveData.observe(this, r -> load());
        load();
    }

    protected void initUI() {
        adapter = getMemberListAdapter(teamInfo.getTeamType());
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        ivBack.setOnClickListener(v -> finish());
        tvAddManager.setOnClickListener(v -> startTeamMemberSelector(launcher));
    }

    protected void initData() {}

    private void load() {
        TeamPages.load(teamInfo.getTeamId(), (team, members, me) -> {
            managerList = new ArrayList<>();
            for (TeamMemberWithUserInfo m : members) if (m.getMemberRole() == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) managerList.add(m);
            adapter.setDataList(managerList);
            groupEmpty.setVisibility(managerList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}

// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: picks team
// members (extras "team_info", "selector_filter" = accounts left out, "contact_maxCount").
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.view.View;
import android.widget.TextView;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import java.util.ArrayList;
import java.util.List;

public abstract class FunTeamMemberSelectActivity extends FunTeamMemberListActivity {
    protected TextView tvSure;
    protected int maxCount;

    @Override
    protected void initUI() {
        maxCount = getIntent().getIntExtra("contact_maxCount", Integer.MAX_VALUE);
        super.initUI();
    }

    @Override
    protected void refreshUI() {
        Object filter = getIntent().getSerializableExtra("selector_filter");
        if (!(filter instanceof List)) return;
        List<String> ids = new ArrayList<>();
        for (TeamMemberWithUserInfo m : members) if (((List<?>) filter).contains(m.getAccountId())) ids.add(m.getAccountId());
        adapter.removeData(ids);
        groupEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected void updateMemberSelect() {}
}

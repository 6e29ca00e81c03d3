// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team
// introduction page (extras "team_teamId", "team_value" = the introduction).
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;

public abstract class FunTeamUpdateIntroduceActivity extends BaseActivity {
    protected String teamId;
    protected View cancelView, ivClear, tvSave;
    protected TextView tvFlag;
    protected EditText etIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(TeamPages.KEY_TEAM_ID);
        etIntroduce.setText(getIntent().getStringExtra("team_value"));
        cancelView.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etIntroduce.setText(""));
    }
}

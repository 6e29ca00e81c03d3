// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team name
// page (extras "team_teamId", "team_value" = the name); it closes once the view model has the new name.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel;

public abstract class FunTeamUpdateNameActivity extends BaseActivity {
    protected String teamId;
    protected View cancelView, ivClear, tvSave;
    protected TextView tvTitle, tvFlag;
    protected EditText etName;
    protected TeamSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TeamSettingViewModel.class);
        teamId = getIntent().getStringExtra(TeamPages.KEY_TEAM_ID);
        etName.setText(getIntent().getStringExtra("team_value"));
        cancelView.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etName.setText(""));
        viewModel.getNameData().observe(this, r -> finish());
    }
}

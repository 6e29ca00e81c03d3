// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the forward
// target picker. Its pages (initFragments: conversations, teams) pick targets; "发送(n)" returns them as the
// "forward_selected" conversation ids (RESULT_OK).
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;
import java.util.ArrayList;
import java.util.List;

public abstract class FunForwardSelectorActivity extends BaseActivity {
    protected BackTitleBar titleBar;
    protected ViewPager2 viewPager;
    protected EditText searchEditText;
    protected View tabLayout, recentForwardLayout, selectedLayout, ivSelectedDetail, selectedDivider, ivSearchClear;
    protected RecyclerView recentForwardRecyclerView, rvSelected;
    protected final List<Fragment> fragments = new ArrayList<>();
    /** The picked conversation ids, in picking order. */
    final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        initView();
    }

    protected void initView() {
        titleBar.getTitleTextView().setText("选择");
        titleBar.getBackView().setOnClickListener(v -> finish());
        titleBar.getActionTextView().setOnClickListener(v -> {
            if (selected.isEmpty()) return;
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("forward_selected", selected));
            finish();
        });
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull @Override public Fragment createFragment(int position) { return fragments.get(position); }
            @Override public int getItemCount() { return fragments.size(); }
        });
        showSelected();
    }

    protected void initFragments() {}

    void toggle(String conversationId, boolean picked) {
        selected.remove(conversationId);
        if (picked) selected.add(conversationId);
        showSelected();
    }

    private void showSelected() {
        titleBar.getActionTextView().setText(selected.isEmpty() ? "发送" : "发送(" + selected.size() + ")");
        selectedLayout.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

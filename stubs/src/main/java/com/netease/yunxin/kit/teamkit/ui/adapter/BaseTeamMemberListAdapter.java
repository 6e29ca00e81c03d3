// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team member list
// adapter. Rows are inflated from the binding class; the selection (selectDataMap, also selectData) is keyed by account.
package com.netease.yunxin.kit.teamkit.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public abstract class BaseTeamMemberListAdapter<T extends ViewBinding> extends RecyclerView.Adapter<BaseTeamMemberListAdapter.Holder> {
    public interface ItemClickListener<D> { void onActionClick(String action, View view, D data, int position); }

    /** The selected members by account; as a list of members it maps with mapTo. */
    public static class Selection extends LinkedHashMap<String, TeamMemberWithUserInfo> {
        public <R, C extends java.util.Collection<? super R>> C mapTo(C destination, Function1<TeamMemberWithUserInfo, R> transform) {
            for (TeamMemberWithUserInfo m : values()) if (m != null) destination.add(transform.invoke(m));
            return destination;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;
        Holder(ViewBinding binding) { super(binding.getRoot()); this.binding = binding; }
    }

    protected final Context context;
    protected final V2NIMTeamType teamTypeEnum;
    private final Class<T> viewBinding;
    protected final List<TeamMemberWithUserInfo> dataSource = new ArrayList<>();
    public final Selection selectDataMap = new Selection();
    protected boolean showSelect;
    protected boolean showGroupIdentify = true;
    protected ItemClickListener<TeamMemberWithUserInfo> itemClickListener;

    public BaseTeamMemberListAdapter(Context context, V2NIMTeamType teamTypeEnum, Class<T> viewBinding) {
        this.context = context;
        this.teamTypeEnum = teamTypeEnum;
        this.viewBinding = viewBinding;
    }

    public Selection getSelectData() { return selectDataMap; }

    public void showSelect(boolean show) { showSelect = show; }

    public void setItemClickListener(ItemClickListener<TeamMemberWithUserInfo> listener) { itemClickListener = listener; }

    public void setDataList(List<TeamMemberWithUserInfo> data) {
        dataSource.clear();
        if (data != null) dataSource.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<TeamMemberWithUserInfo> data) { setDataList(data); }

    /** Takes the members with these accounts off the list. */
    public void removeData(List<String> accounts) {
        dataSource.removeIf(m -> accounts.contains(m.getAccountId()));
        notifyDataSetChanged();
    }

    protected abstract void onBindViewHolder(T binding, int position, TeamMemberWithUserInfo data, int bindingAdapterPosition);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            Object b = viewBinding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new Holder((ViewBinding) b);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        onBindViewHolder((T) holder.binding, position, dataSource.get(position), holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() { return dataSource.size(); }
}

// Stand-in for ExpandableRecyclerView (pokercc.android.expandablerecyclerview), which no registry here serves: groups with children; a tap on a group expands or collapses it.
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) { super(itemView); }
    }

    private static final int GROUP = -1, CHILD = -2;
    private static final long ANIM_DURATION = 300;
    private final Set<Integer> expanded = new HashSet<>();

    public abstract int getGroupCount();
    public abstract int getChildCount(int groupPosition);
    protected abstract VH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType);
    protected abstract VH onCreateChildViewHolder(ViewGroup viewGroup, int viewType);
    protected abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand, List<Object> payloads);
    protected abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition, List<Object> payloads);
    protected abstract void onGroupViewHolderExpandChange(VH holder, int groupPosition, long animDuration, boolean expand);

    public boolean isExpand(int groupPosition) { return expanded.contains(groupPosition); }

    /**
     * The anim flag is ignored: the change is shown through notifyDataSetChanged with no
     * animation, where ExpandableRecyclerView animates the rows.
     */
    public void expandGroup(int groupPosition, boolean anim) { setExpand(groupPosition, true); }
    public void collapseGroup(int groupPosition, boolean anim) { setExpand(groupPosition, false); }

    private void setExpand(int group, boolean expand) {
        if (isExpand(group) == expand) return;
        if (expand) expanded.add(group); else expanded.remove(group);
        notifyDataSetChanged();
    }

    /** {group, child} of an adapter position; child is -1 for a group row. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (p == 0) return new int[]{g, -1};
            p--;
            int n = isExpand(g) ? getChildCount(g) : 0;
            if (p < n) return new int[]{g, p};
            p -= n;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + (isExpand(g) ? getChildCount(g) : 0);
        return count;
    }

    @Override public int getItemViewType(int position) { return locate(position)[1] < 0 ? GROUP : CHILD; }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(VH holder, int position) { onBindViewHolder(holder, position, Collections.emptyList()); }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int[] at = locate(position);
        if (at[1] >= 0) { onBindChildViewHolder(holder, at[0], at[1], payloads); return; }
        int group = at[0];
        holder.itemView.setOnClickListener(v -> {
            boolean expand = !isExpand(group);
            onGroupViewHolderExpandChange(holder, group, ANIM_DURATION, expand);
            setExpand(group, expand);
        });
        onBindGroupViewHolder(holder, group, isExpand(group), payloads);
    }
}

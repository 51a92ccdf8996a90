package com.cyvanix.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.entity.base.BaseListInfo;
import com.cyvanix.framework.listener.OnTJHolderItemClickListener;
import com.cyvanix.framework.ui.BaseRecyclerView;

import java.util.List;

/**
 * An adapter over a list of rows. A row that is a BaseListInfo gives its view type (else 0) and,
 * when it has one, the adapter handed to its holder's onInitAdapter. Each view type's layout is
 * onGetLayout(viewType) (by default the constructor's layout). Clicks on a row go to the
 * OnItemClickListener, clicks on the registered child ids to the OnTJHolderItemClickListener.
 */
public abstract class BaseRecyclerAdapter<H extends BaseRecyclerView.BaseViewHolder, D> extends RecyclerView.Adapter<H> {
    private List<D> infoList;
    private final int layoutId;
    private OnItemClickListener<H, D> onItemClickListener;
    private OnTJHolderItemClickListener<D> onTJHolderItemClickListener;
    private int[] holderItemIds;

    public BaseRecyclerAdapter(List<D> infoList, int layoutId) {
        this.infoList = infoList;
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(List<D> infoList) {
        this(infoList, 0);
    }

    public abstract void onBindViewHolder(H holder, D info, int position);

    public abstract H onGetHolder(View view, int viewType);

    public int onGetLayout(int viewType) {
        return layoutId;
    }

    public List<D> getInfoList() {
        return infoList;
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        D info = infoList.get(position);
        return info instanceof BaseListInfo ? ((BaseListInfo) info).getType() : 0;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onGetLayout(viewType), parent, false);
        return onGetHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        D info = infoList.get(position);
        if (info instanceof BaseListInfo && ((BaseListInfo) info).getAdapter() != null) {
            holder.onInitAdapter(((BaseListInfo) info).getAdapter());
        }
        onBindViewHolder(holder, info, position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, infoList.get(pos), pos);
            }
        });
        if (holderItemIds == null) return;
        for (int id : holderItemIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) continue;
            child.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (onTJHolderItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onTJHolderItemClickListener.onClick(v, infoList.get(pos), pos);
                }
            });
        }
    }

    public OnItemClickListener<H, D> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<H, D> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clicks on the child views with these ids (in any row) go to listener.
     */
    public void setOnTJHolderItemIdClickListener(OnTJHolderItemClickListener<D> listener, int... viewIds) {
        this.onTJHolderItemClickListener = listener;
        this.holderItemIds = viewIds;
    }

    public interface OnItemClickListener<H, D> {
        void onItemClick(H holder, D info, int position);
    }
}

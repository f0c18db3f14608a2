/*
 * Binds sign-in reward entries to RecyclerView rows, one row per day, and shows each row as
 * already gained, claimable now, or a future day. setData stores a day index, a flag derived from
 * a status code and a copy of the entries, then refreshes. onBindViewHolder compares each position
 * with that index to choose one of three looks.
 */
package com.android.locallife.ui.coin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.CoinTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class SignInAwardListAdapter extends RecyclerView.Adapter<SignInAwardListAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<CoinTaskEntity.CoinTaskItemEntity> list = new ArrayList<>();
    /**
     * Index of the first day not yet gained. Positions below it show the gained layout, and the
     * position equal to it may show the claimable text.
     */
    private int current_time;
    /**
     * False only when setData receives status 1. In that case the row at current_time shows its
     * day label instead of the claimable text.
     */
    private boolean showEnableGain;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView coins;
        public FrameLayout award_bg;
        public TextView award_state;

        public FrameLayout received_award_layout;
        public TextView received_award_count;

        public ViewHolder(View itemView) {
            super(itemView);
            coins = itemView.findViewById(R.id.sigin_award_count);
            award_bg = itemView.findViewById(R.id.award_bg);
            award_state = itemView.findViewById(R.id.award_state);
            received_award_layout = itemView.findViewById(R.id.received_award_layout);
            received_award_count = itemView.findViewById(R.id.received_award_count);
        }

    }

    public SignInAwardListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The day index and the flag are updated even when list is null. The entries are replaced and
     * the view refreshed only for a non-null list, so a null list keeps the old rows and does not
     * redraw them.
     */
    public void setData(List<CoinTaskEntity.CoinTaskItemEntity> list, int current_time,int status) {
        this.current_time = current_time;
        this.showEnableGain= status!=1;
        if (list != null) {
            // The entries are copied into the adapter's own list, so later additions or removals
            // on the caller's list are not seen here.
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.coin_award_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final CoinTaskEntity.CoinTaskItemEntity coinTaskItemEntity = list.get(position);
        if (coinTaskItemEntity != null) {
            // Example: with current_time 3 and status 0, positions 0 to 2 show the gained layout,
            // position 3 shows the claimable text, and positions 4 onward show day labels such as
            // 5天. With status 1, position 3 shows 4天 instead.
            if (position < current_time) {
                // Every branch sets the visibility of both layouts because holders are recycled
                // and may still show another branch's state.
                viewHolder.received_award_layout.setVisibility(View.VISIBLE);
                viewHolder.award_bg.setVisibility(View.GONE);
                viewHolder.received_award_count.setText("+" + coinTaskItemEntity.task_integral);
                viewHolder.award_state.setText(R.string.gained);
            } else if(showEnableGain && position == current_time){
                viewHolder.award_bg.setBackgroundResource(R.drawable.coin_award_normal_bg);
                viewHolder.received_award_layout.setVisibility(View.GONE);
                viewHolder.award_bg.setVisibility(View.VISIBLE);
                viewHolder.coins.setText(coinTaskItemEntity.task_integral);
                viewHolder.award_state.setText(R.string.enable_get);
            }else {
                viewHolder.award_bg.setBackgroundResource(R.drawable.coin_award_normal_bg);
                viewHolder.received_award_layout.setVisibility(View.GONE);
                viewHolder.award_bg.setVisibility(View.VISIBLE);
                viewHolder.coins.setText(coinTaskItemEntity.task_integral);
                // Concatenation evaluates position + 1 before adding 天, so position 4 gives the
                // one-based label 5天.
                viewHolder.award_state.setText(position + 1 + "天");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * Shows the withdrawal history. The record list is requested once when the screen is created,
 * while a loading view is shown. A non-empty result fills the list through WithdrawHistoryAdapter.
 * A missing or empty result hides the list and shows the empty hint instead.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.ui.mine.adapter.WithdrawHistoryAdapter;
import com.android.locallife.ui.mine.entity.PayHistoryEntity;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

/**
 * 提现记录
 */
@Route(path = "/mine/withdraw/history")
public class WithdrawHistoryActivity extends BaseActivity {

    private LoadingView loading_view;
    private ListView withdraw_list;
    private TextView empty_hints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        TitleView title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        withdraw_list = (ListView) findViewById(R.id.withdraw_list);
        empty_hints = (TextView) findViewById(R.id.empty_hints);
        // This is the only call of payHistory, so the history is not reloaded when the screen
        // resumes.
        payHistory();
    }

    /**
     * 获取提现记录
     */
    public void payHistory() {
        // The loading view is shown before the request starts, not in onStart. Only onEnd
        // dismisses it.
        loading_view.showLoading();
        MineRepository.createRepository().payHistory(new ConnectionCallBack<PayHistoryEntity>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayHistoryEntity payHistoryEntity) {
                // Three cases lead to the empty hint: a null entity, a null record_list, or a list
                // of size 0. Only a list with at least one record gets an adapter.
                if (payHistoryEntity != null && payHistoryEntity.record_list != null && payHistoryEntity.record_list.size() > 0) {
                    // A new adapter is built for each successful result and takes the record list
                    // and this activity.
                    WithdrawHistoryAdapter adapter = new WithdrawHistoryAdapter(payHistoryEntity.record_list, WithdrawHistoryActivity.this);
                    withdraw_list.setAdapter(adapter);
                } else {
                    // These two visibility changes are never undone, which is why the single
                    // request in onCreate matters.
                    empty_hints.setVisibility(View.VISIBLE);
                    withdraw_list.setVisibility(View.GONE);
                }
            }

            // Failure leaves the list and the empty hint as they are, and says so.
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {
                Toast.makeText(WithdrawHistoryActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                // The loading view is dismissed here, not in onSuccess or onFailure.
                loading_view.dismissLoading();
            }
        });
    }
}

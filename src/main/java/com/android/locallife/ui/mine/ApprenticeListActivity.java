/*
 * Lists the user's apprentices. onCreate binds the views and calls apprenticeList once; a
 * non-empty record list gets an ApprenticeListAdapter, while a null entity, a null list or an
 * empty list reveals the empty-state layout instead. A failed request changes neither view, so the
 * list simply stays blank.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.ApprenticeListEntity;
import com.android.locallife.ui.mine.adapter.ApprenticeListAdapter;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

/**
 * 收徒列表
 */
@Route(path = "/mine/apprentice_list")
public class ApprenticeListActivity extends BaseActivity{

    private LoadingView loadingView;
    private ListView apprentice_list;
    private FrameLayout apprentice_list_empty;
    /**
     * Kept only after a non-empty result; it stays null when the empty state is shown.
     */
    private ApprenticeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice_list);

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        apprentice_list = (ListView) findViewById(R.id.apprentice_list);
        apprentice_list_empty = (FrameLayout) findViewById(R.id.apprentice_list_empty);

        apprenticeList();
    }

    public void apprenticeList(){
        // The loading view wraps the request, shown in onStart and dismissed in onEnd.
        MineRepository.createRepository().apprenticeList(new ConnectionCallBack<ApprenticeListEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(ApprenticeListEntity entity) {
                // All three checks run in order, so an entity whose record list is null is treated
                // the same as an empty list; for example, a list of size 0 shows the empty layout.
                if(entity != null && entity.record_list != null && entity.record_list.size() > 0){
                    adapter = new ApprenticeListAdapter(entity.record_list, ApprenticeListActivity.this);
                    apprentice_list.setAdapter(adapter);
                }else{
                    apprentice_list_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }
}

/*
 * Help screen that lists common questions read from a bundled JSON asset and shows a dialog when
 * one is tapped. loadNewUserData reads and parses the asset on an IO thread and hands the list to
 * the adapter on the main thread. onItemClick then reads the tapped entry's content from that same
 * adapter. One onClick serves the fixed topic views and the feedback button: two topics show a
 * string resource in a dialog, and the feedback button opens the /mine/feedback route.
 */
package com.android.locallife.ui.mine;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.ui.mine.adapter.NewUserListViewAdapter;
import com.android.locallife.ui.mine.dialog.HelpFeedBackMessageDialogView;
import com.android.locallife.ui.mine.entity.NewUserItemEntity;
import com.android.locallife.utils.IOUtil;
import com.android.locallife.utils.JsonUtils;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.widget.TitleView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

@Route(path = "/mine/help_feedback")
public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleView title_view;
    private Button btn_feedback;

    private ListView newUserListView;
    private NewUserListViewAdapter mAdapter;

    /**
     * AssetManager.open resolves this name relative to the app's assets directory.
     */
    private final String NEW_USER_QUESTION_FILE = "new_user_question.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);

        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_feedback = (Button) findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(this);

        findViewById(R.id.tv_apprentice_question).setOnClickListener(this);
        findViewById(R.id.tv_exchange_question).setOnClickListener(this);
        findViewById(R.id.tv_account_question).setOnClickListener(this);
        findViewById(R.id.tv_active_question).setOnClickListener(this);
        findViewById(R.id.tv_other_question).setOnClickListener(this);

        newUserListView = (ListView) findViewById(R.id.new_user_listview);
        newUserListView.setOnItemClickListener(this);
        mAdapter = new NewUserListViewAdapter(this);
        newUserListView.setAdapter(mAdapter);
        newUserListView.setOnItemClickListener(this);
        // The load starts after the adapter is attached to the list, so the adapter can be filled
        // directly when the list arrives.
        loadNewUserData();
    }

    public void loadNewUserData() {
        // The source emits at most one list and then completes from its finally block. A missing
        // or unreadable file is only logged, so the observer receives a completion with no data
        // and the adapter keeps what it had.
        Observable.create(new ObservableOnSubscribe<List<NewUserItemEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NewUserItemEntity>> emitter) throws Exception {
                List<NewUserItemEntity> entities = null;
                BufferedInputStream bis = null;
                try {
                    AssetManager assets = LifeCircleApplication.getInstance().getAssets();
                    bis = new BufferedInputStream(assets.open(NEW_USER_QUESTION_FILE));
                    String result = IOUtil.toString(bis);
                    // The TypeToken carries the generic List<NewUserItemEntity> type, so the
                    // parser can build list elements of that class.
                    entities = (List<NewUserItemEntity>) JsonUtils.parseJsonWithType(result, new TypeToken<List<NewUserItemEntity>>() {
                    }.getType());
                    emitter.onNext(entities);

                } catch (FileNotFoundException e) {
                    LogUtil.e("asset file " + NEW_USER_QUESTION_FILE + " is not found");
                } catch (IOException e) {
                    LogUtil.e("read asset file " + NEW_USER_QUESTION_FILE + " error " + e);
                } finally {
                    if (bis != null) {
                        IOUtil.close(bis);
                    }
                    // Completing inside finally ends the stream after both a successful read and a
                    // caught read error.
                    emitter.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<NewUserItemEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<NewUserItemEntity> entities) {
                // The parsed list is handed to the adapter as its data source, and item clicks
                // later index into that data.
                mAdapter.setData(entities);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                // Opens FeedBackActivity by its route path string.
                ARouter.getInstance().build("/mine/feedback").navigation();
                break;
            case R.id.tv_apprentice_question:
                // The dialog body comes from a string resource rather than from the JSON asset.
                HelpFeedBackMessageDialogView.show(this, getResources().getString(R.string.apprentice_question));
                break;
            case R.id.tv_exchange_question:
                HelpFeedBackMessageDialogView.show(this, getResources().getString(R.string.exchange_question));
                break;
            case R.id.tv_account_question:
                break;
            case R.id.tv_active_question:
                break;
            case R.id.tv_other_question:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current data, which is the list delivered by
        // loadNewUserData. The entry's content field is passed to the dialog as its message.
        HelpFeedBackMessageDialogView.show(this, mAdapter.getItem(position).content);
    }
}

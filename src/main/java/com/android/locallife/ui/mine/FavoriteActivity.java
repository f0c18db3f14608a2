/*
 * Favorites screen with two tabs, articles and videos, chosen through a RadioGroup. Each check
 * change toggles the two indicator images and replaces the container's content with a newly
 * created fragment for that tab. The article tab is selected and shown when the screen opens.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.ui.mine.fragment.FavoriteArticleFragment;
import com.android.locallife.ui.mine.fragment.FavoriteVideoFragment;
import com.android.locallife.widget.TitleView;

@Route(path = "/mine/favorite")
public class FavoriteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TitleView title_view;
    private RadioGroup radioGroup;
    private ImageView video_fv_indicate;
    private ImageView article_fv_indicate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        title_view = findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_fv_indicate = findViewById(R.id.video_fv_indicate);
        article_fv_indicate = findViewById(R.id.article_fv_indicate);
        radioGroup = findViewById(R.id.favorite_menu);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is already attached, so if this call changes the checked button it fires
        // onCheckedChanged, which adds an article fragment. The explicit add below then replaces
        // that one.
        radioGroup.check(R.id.favorite_article);
        FavoriteArticleFragment favoriteArticleFragment = new FavoriteArticleFragment();
        this.addFragment(favoriteArticleFragment);
    }


    /**
     * Each switch builds a fresh fragment, so the state of the tab being left is not kept.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.favorite_article) {
            article_fv_indicate.setVisibility(View.VISIBLE);
            video_fv_indicate.setVisibility(View.INVISIBLE);
            FavoriteArticleFragment favoriteArticleFragment = new FavoriteArticleFragment();
            addFragment(favoriteArticleFragment);
        } else if (checkedId == R.id.favorite_video) {
            article_fv_indicate.setVisibility(View.INVISIBLE);
            video_fv_indicate.setVisibility(View.VISIBLE);
            FavoriteVideoFragment videoFragment = new FavoriteVideoFragment();
            addFragment(videoFragment);
        }
    }

    /**
     * replace drops whatever is in the container first, so at most one tab fragment is attached at
     * a time. commitAllowingStateLoss commits even after the activity state has been saved, rather
     * than throwing.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.favorite_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}

/*
 * Runs a three-step introduction in one container. On a fresh start it adds the three step
 * fragments with the tags "first", "second" and "third", and only the first is visible. After a
 * recreation it reuses the fragments the manager restored. The public switchFragment then moves
 * between steps by tag. It hides one fragment and shows another in a single transaction, and it
 * remembers the last fragment it showed.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.ui.mine.fragment.MassFirstStepFragment;
import com.android.locallife.ui.mine.fragment.MassSecondStepFragment;
import com.android.locallife.ui.mine.fragment.MassThirdStepFragment;
import com.android.locallife.widget.TitleView;

@Route(path = "/mine/mass/introduce")
public class MassIntroduceActivity extends BaseActivity {
    public TitleView titleView;
    /**
     * The fragment last shown by switchFragment. It starts null and onCreate never sets it, so it
     * does not count the initially visible "first" step, and the first switch always runs a
     * transaction.
     */
    Fragment mCurrentFragment;
    FragmentManager fm;
    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fm = getSupportFragmentManager();
        // A recreated activity gets the three steps back from the saved state.
        if (fm.findFragmentByTag("first") != null) {
            return;
        }
        ft = fm.beginTransaction();
        Fragment one = new MassFirstStepFragment();
        Fragment two = new MassSecondStepFragment();
        Fragment three = new MassThirdStepFragment();
        // All three fragments go in one transaction, each with its tag, so that switchFragment can
        // find them later. "second" and "third" are hidden at once, so only "first" appears.
        // commitAllowingStateLoss does not throw if the state has already been saved.
        ft.add(R.id.mass_introduce_content, one, "first")
                .add(R.id.mass_introduce_content, two, "second").hide(two)
                .add(R.id.mass_introduce_content, three, "third").hide(three).commitAllowingStateLoss();
    }

    /**
     * Both tags must name fragments the manager knows. An unknown showTag leaves show null. A
     * repeat call with the same showTag does nothing. For example, ("first", "second") hides step
     * one and shows step two, and a second ("first", "second") call is skipped.
     */
    public void switchFragment(String hideTag, String showTag) {
        Fragment hide = fm.findFragmentByTag(hideTag);
        Fragment show = fm.findFragmentByTag(showTag);
        if (mCurrentFragment != show) {
            mCurrentFragment = show;
            FragmentTransaction ft = fm.beginTransaction();
            // A fragment found by tag is normally already added, so the show branch is the usual
            // path.
            if (!show.isAdded()) {
                ft.hide(hide).add(R.id.mass_introduce_content, show).commitAllowingStateLoss();
            } else {
                ft.hide(hide).show(show).commitAllowingStateLoss();
            }
        }
    }
}

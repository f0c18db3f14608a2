/*
 * Runs the message center with two radio tabs that share one container. Checking a tab unchecks
 * the other tab and swaps which indicator image is visible. It also replaces the container's
 * content with a newly built fragment. The screen opens on the notification tab.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.ui.mine.fragment.MessageNoticeFragment;
import com.android.locallife.ui.mine.fragment.MessageNotificationFragment;
import com.android.locallife.widget.TitleView;

/**
 * 消息中心
 */
@Route(path = "/mine/message_center")
public class MessageCenterActivity extends BaseActivity {
    private TitleView title_view;
    private RadioButton rb_notice, rb_notification;
    private ImageView mc_notice_indicate, mc_notification_indicate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mc_notice_indicate = (ImageView) findViewById(R.id.mc_notice_indicate);
        mc_notification_indicate = (ImageView) findViewById(R.id.mc_notification_indicate);
        rb_notice = (RadioButton) findViewById(R.id.rb_notice);
        // The listener acts only when isChecked is true. When the other tab unchecks this button,
        // the false event is ignored, so the two listeners never trigger each other in a loop.
        rb_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // rb_notification is assigned only further down. This works because nothing
                    // checks rb_notice before that assignment.
                    rb_notification.setChecked(false);
                    mc_notification_indicate.setVisibility(View.INVISIBLE);
                    mc_notice_indicate.setVisibility(View.VISIBLE);
                    //添加通知fragment
                    addFragment(new MessageNoticeFragment());
                }
            }
        });
        rb_notification = (RadioButton) findViewById(R.id.rb_notification);
        rb_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_notice.setChecked(false);
                    mc_notification_indicate.setVisibility(View.VISIBLE);
                    mc_notice_indicate.setVisibility(View.INVISIBLE);
                    //添加公告fragment
                    addFragment(new MessageNotificationFragment());
                }
            }
        });
        // If the button is not yet checked, this fires the listener above, which sets the
        // indicators and fills the container. If the layout already checks it, no change event
        // fires, and the next line still fills the container.
        rb_notification.setChecked(true);
        addFragment(new MessageNotificationFragment());
    }

    /**
     * replace removes whatever fragment is in mc_container, so each tab change discards the old
     * fragment instead of keeping it. Committing with state loss allowed avoids an exception after
     * the state is saved.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mc_container, fragment);
        transaction.commitAllowingStateLoss();
    }

}

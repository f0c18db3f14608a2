/*
 * Feeds the novice tasks to an expandable list, using the same group and child shape as the daily
 * adapter but its own group layout. A child button whose target path is /coin/wxbind starts WeChat
 * authorization and hands the returned map to the OnTaskListener. CoinFragment implements that
 * listener to post the binding. Any other target is opened through ARouter as it is, with no
 * extras or flags.
 */
package com.android.locallife.ui.coin.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.listener.AuthListener;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.coin.entity.TaskEntity;
import com.android.locallife.ui.coin.listener.OnTaskListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinTaskNoviceAdapter extends BaseExpandableListAdapter{

    private Activity mContext;
    private List<TaskEntity> tasks = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Receives the WeChat auth result. When it is null, the result is dropped.
     */
    private OnTaskListener listener;
    public CoinTaskNoviceAdapter(Activity context, OnTaskListener listener){
        mContext = context;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<TaskEntity> tasks){
        // Replaces the list reference and redraws. The list must not be null, since the count
        // methods read it directly.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final TaskEntity.TaskItemEntity taskItemEntity = tasks.get(groupPosition).items.get(childPosition);
        // Inflated fresh on each call, so convertView is never reused.
        convertView = mLayoutInflater.inflate(R.layout.coin_task_childview, parent, false);

        ((TextView)convertView.findViewById(R.id.task_desc)).setText(taskItemEntity.task_desc);
        TextView action = (TextView)convertView.findViewById(R.id.action_task);
        action.setText(taskItemEntity.task_btn_text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only see a toast, and no authorization or navigation starts.
                if(!UserManager.getInstance().isLogin()){
                    Toast.makeText(mContext,"您还未登陆哦，立即登录，做任务赚更多金币~",Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri  = Uri.parse(taskItemEntity.target);
                if(uri.getPath().equals("/coin/wxbind") ){
                    // Asks the Umeng SDK for the WeChat user info. On completion, the parent
                    // handler runs first and then the map is passed to the listener.
                    UMShareAPI.get(mContext).getPlatformInfo(mContext,SHARE_MEDIA.WEIXIN, new AuthListener(){
                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
                            super.onComplete(platform, action, data);
                            if(listener != null){
                                listener.onBindWX(data);
                            }
                        }
                    });
                }else{
                    // Unlike the daily list, query parameters are not copied into extras here.
                    ARouter.getInstance().build(Uri.parse(taskItemEntity.target)).navigation();
                }
            }
        });

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return tasks.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        convertView = mLayoutInflater.inflate(R.layout.coin_novice_group_view, parent, false);
        TextView textView = (TextView)convertView.findViewById(R.id.group_text);
        textView.setText(tasks.get(groupPosition).task_name);
        TextView coinCount =  (TextView) convertView.findViewById(R.id.add_coin_count);
        // The reward is shown as "+" followed by coinStr, such as "+20", with the icon on the
        // right. Its bounds are set first because setCompoundDrawables draws with them.
        coinCount.setText("+" + tasks.get(groupPosition).coinStr );
        Drawable drawable = mContext.getResources().getDrawable(tasks.get(groupPosition).coinResId);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        coinCount.setCompoundDrawables(null,null,drawable,null);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return tasks.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; clicks are handled by their action button.
        return false;
    }

}

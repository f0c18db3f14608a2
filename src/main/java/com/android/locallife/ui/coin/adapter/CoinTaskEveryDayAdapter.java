/*
 * Feeds the daily tasks to an expandable list. Each group is a task with its name and coin reward,
 * and each child is an item with an action button. The button either shares a page to WeChat
 * Moments and then reports the task done, or routes to the item's target with its query parameters
 * copied as extras. CoinFragment supplies the groups through setData. Group and child objects and
 * ids are not used, so getChild and getGroup return null and every id is 0.
 */
package com.android.locallife.ui.coin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.listener.ShareListener;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.ui.coin.entity.TaskEntity;
import com.android.locallife.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CoinTaskEveryDayAdapter extends BaseExpandableListAdapter{

    private Activity mContext;
    /**
     * Groups shown by the list, with each group's items as its children. It must not be null,
     * since getGroupCount reads its size directly.
     */
    private List<TaskEntity> tasks = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    public CoinTaskEveryDayAdapter(Activity context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws. The caller's list is used as it is.
     */
    public void setData(List<TaskEntity> tasks){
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
        // A new view is inflated on every call, so convertView is never reused and each view gets
        // its own click listener.
        convertView = mLayoutInflater.inflate(R.layout.coin_task_childview, parent, false);
        ((TextView)convertView.findViewById(R.id.task_desc)).setText(taskItemEntity.task_desc);
        TextView action = (TextView)convertView.findViewById(R.id.action_task);
        action.setText(taskItemEntity.task_btn_text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get a toast, and nothing is shared or opened.
                if(!UserManager.getInstance().isLogin()){
                    Toast.makeText(mContext,"您还未登陆哦，立即登录，做任务赚更多金币~",Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri  = Uri.parse(taskItemEntity.target);
                // A target like /coin/task_share?path=…&action=…&title=… selects sharing. path is
                // URL-decoded and used as the web link, title becomes the share title, and action
                // is the string sent to completeTask after a share.
                if(uri.getPath().equals("/coin/task_share")){
                    String path = uri.getQueryParameter("path");
                    final String action = uri.getQueryParameter("action");
                    String title = uri.getQueryParameter("title");
                    UMWeb web = new UMWeb(URLDecoder.decode(path));
                    web.setTitle(title);//标题
                    web.setDescription(" ");//描述
                    // Only a successful share reports completion. The completion response and its
                    // errors are ignored, so the task list is not refreshed from here.
                    ShareHelper.directShare(mContext, web, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA media) {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                            CoinRepository.createRepository().completeTask(action, new ConnectionCallBack<CompleteTaskEntity>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(CompleteTaskEntity data) {

                                }

                                @Override
                                public void onFailure(Throwable error, boolean isNetworkError) {

                                }

                                @Override
                                public void onEnd() {

                                }
                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA media, Throwable t) {

                        }
                    });
                }else{
                    // Every non-empty query key becomes a string extra holding that key's first
                    // value. For example, a target ending in ?id=5&tab=2 adds id="5" and tab="2".
                    // The route itself is built from the full target, and navigation is started
                    // with FLAG_ACTIVITY_NEW_TASK.
                    Set<String> set = uri.getQueryParameterNames();
                    Postcard postcard = ARouter.getInstance().build(Uri.parse(taskItemEntity.target));
                    for(String key:set){
                        if(!TextUtils.isEmpty(key)){
                            postcard.withString(key,uri.getQueryParameter(key));
                        }
                    }
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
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
        convertView = mLayoutInflater.inflate(R.layout.coin_task_group_view, parent, false);
        TextView textView = (TextView)convertView.findViewById(R.id.group_text);
        textView.setText(tasks.get(groupPosition).task_name);
        TextView coinCount =  (TextView)convertView.findViewById(R.id.add_coin_count);
        // The reward is shown as "+" followed by coinStr, so "50" becomes "+50".
        coinCount.setText("+" + tasks.get(groupPosition).coinStr );
        Drawable drawable = mContext.getResources().getDrawable(tasks.get(groupPosition).coinResId);
        // setCompoundDrawables draws with the drawable's bounds, so they are first set to its
        // minimum size. The icon is placed to the right of the text.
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

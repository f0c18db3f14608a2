/*
 * Shows a fixed, read-only FAQ as an ExpandableListView. initData fills mDatas with four sections,
 * and each section holds numbered questions that each carry exactly one answer entry. FaqAdapter
 * turns that three-level structure into groups and children. After the adapter is set, every group
 * is expanded, and group clicks are consumed so the sections can never collapse.
 */
package com.android.locallife.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.ui.mine.adapter.FaqAdapter;
import com.android.locallife.ui.mine.entity.FirstItemEntity;
import com.android.locallife.ui.mine.entity.SecondItemEntity;
import com.android.locallife.ui.mine.entity.ThirdItemEntity;
import com.android.locallife.widget.TitleView;

import java.util.ArrayList;

@Route(path = "/mine/faq")
public class FAQActivity extends Activity {

    private TitleView title_view;
    private ExpandableListView faq_listview;
    /**
     * Top level: one entry per section title. Each entry holds question items, and each question
     * holds its answer items.
     */
    private ArrayList<FirstItemEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        title_view = findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        faq_listview = findViewById(R.id.faq_expand_list);
        // Must run before the adapter is built, because the adapter is constructed from mDatas and
        // the expand loop below iterates it.
        initData();

        FaqAdapter adapter = new FaqAdapter(this, mDatas);

        faq_listview.setAdapter(adapter);

        // Returning true consumes the click, so the list never toggles a group and the sections
        // stay open.
        faq_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Expansion has to follow setAdapter, since expandGroup works on the groups the adapter
        // reports. One pass over mDatas opens all four sections.
        for (int i = 0; i < mDatas.size(); i++) {
            faq_listview.expandGroup(i);
        }
    }

    /**
     * The call order fixes the section order on screen; each builder appends one section to
     * mDatas.
     */
    private void initData() {

        buildFistFaq();

        buildSecondFaq();

        buildThirdFaq();

        buildFourFaq();

    }

    /**
     * Every builder follows the same pattern: create the section, then for each question create
     * its answer list, attach it with setSecondBean, and add the question to data. The section
     * receives data through setFirstData before it is appended.
     */
    public void buildFistFaq() {
        FirstItemEntity itemEntity = new FirstItemEntity("新手问题");
        ArrayList<SecondItemEntity> data = new ArrayList();
        SecondItemEntity second = new SecondItemEntity("1、本地乐享是什么？");
        data.add(second);
        ArrayList<ThirdItemEntity> child = new ArrayList();
        ThirdItemEntity third = new ThirdItemEntity("本地乐享是为大家提供生活、娱乐类轻松愉快的阅读内容，阅读的同时还有金币奖励，让阅读随心所欲~");
        child.add(third);
        second.setSecondBean(child);
        itemEntity.setFirstData(data);

        // Appended to the same data list already handed to the section, then set again below, so
        // the section ends up with both questions.
        SecondItemEntity second2 = new SecondItemEntity("2、本地乐享为什么会给您奖励？");
        data.add(second2);
        ArrayList<ThirdItemEntity> child2 = new ArrayList();
        ThirdItemEntity third2 = new ThirdItemEntity("除阅读本身的价值外，随着广大网友对本地乐享的关注，在不影响阅读体验的同时，商家会在本地乐享平台做广告，而广告收益也会和大家共同分享~");
        child2.add(third2);
        second2.setSecondBean(child2);

        itemEntity.setFirstData(data);
        mDatas.add(itemEntity);
    }

    /**
     * Coin section with four questions; the answers are plain strings and none of the text is
     * computed.
     */
    public void buildSecondFaq() {
        FirstItemEntity itemEntity = new FirstItemEntity("金币问题");
        ArrayList<SecondItemEntity> data = new ArrayList();
        SecondItemEntity second = new SecondItemEntity("1、什么是金币");
        data.add(second);
        ArrayList<ThirdItemEntity> child = new ArrayList();
        ThirdItemEntity third = new ThirdItemEntity("金币是本地乐享里的货币单位，当天所赚取的金币会在第二天凌晨自动兑换为零钱，计入您的账户。");
        child.add(third);
        second.setSecondBean(child);
        itemEntity.setFirstData(data);

        SecondItemEntity second2 = new SecondItemEntity("2、金币如何计算成零钱");
        data.add(second2);
        ArrayList<ThirdItemEntity> child2 = new ArrayList();
        ThirdItemEntity third2 = new ThirdItemEntity("昨日收益=昨天金币/2000");
        child2.add(third2);
        second2.setSecondBean(child2);

        SecondItemEntity second3 = new SecondItemEntity("3、为什么有时候浏览文章却没有获得金币？");
        data.add(second3);
        ArrayList<ThirdItemEntity> child3 = new ArrayList();
        ThirdItemEntity third3 = new ThirdItemEntity("情况1：点击阅读，阅读完毕才能获得金币，请以平常心阅读您感兴趣的内容，切勿快速刷频；情况2：金币已加上，但因网络原因，获取金币提示未显示");
        child3.add(third3);
        second3.setSecondBean(child3);

        SecondItemEntity second4 = new SecondItemEntity("4、如何查询金币和零钱明细");
        data.add(second4);
        ArrayList<ThirdItemEntity> child4 = new ArrayList();
        ThirdItemEntity third4 = new ThirdItemEntity("登陆后打开个人中心，点击右上角收入明细，即可查看近三天的金币和零钱明细");
        child4.add(third4);
        second4.setSecondBean(child4);

        itemEntity.setFirstData(data);
        mDatas.add(itemEntity);
    }

    /**
     * Section with two questions. The second answer contains line breaks that separate its two
     * methods.
     */
    public void buildThirdFaq() {
        FirstItemEntity itemEntity = new FirstItemEntity("收徒问题");
        ArrayList<SecondItemEntity> data = new ArrayList();
        SecondItemEntity second = new SecondItemEntity("1、收徒有何好处呢？");
        data.add(second);
        ArrayList<ThirdItemEntity> child = new ArrayList();
        ThirdItemEntity third = new ThirdItemEntity("收徒就是邀请更多的人加入本地乐享，收徒不仅可以获得2-8元的现金奖励，更是一劳永逸，徒弟阅读你就有双倍奖励回报。");
        child.add(third);
        second.setSecondBean(child);

        SecondItemEntity second2 = new SecondItemEntity("2、如何收徒？");
        data.add(second2);
        ArrayList<ThirdItemEntity> child2 = new ArrayList();
        ThirdItemEntity third2 = new ThirdItemEntity("第1种方法：点击首页的金币进入金币大厅的收徒页面，通过将微信/QQ等收徒链接或二维码发给给朋友，朋友通过链接成功注册即可成为你的徒弟；\n\n第2种方法：分享你的邀请码给朋友，朋友注册时候输入你的邀请码或注册后进入个人中心输入你的邀请码，即可成为你的徒弟。\n");
        child2.add(third2);
        second2.setSecondBean(child2);

        itemEntity.setFirstData(data);
        mDatas.add(itemEntity);
    }

    /**
     * Last section, covering withdrawal method and arrival time, with two questions.
     */
    public void buildFourFaq() {
        FirstItemEntity itemEntity = new FirstItemEntity("兑换和提现");
        ArrayList<SecondItemEntity> data = new ArrayList();
        SecondItemEntity second = new SecondItemEntity("1、如何提现");
        data.add(second);
        ArrayList<ThirdItemEntity> child = new ArrayList();
        ThirdItemEntity third = new ThirdItemEntity("目前本地乐享支持支付宝和微信提现，可进入个人中心“我要提现”进入提现页面，选择您需要提现的额度。");
        child.add(third);
        second.setSecondBean(child);

        SecondItemEntity second2 = new SecondItemEntity("2、提现多久到账？");
        data.add(second2);
        ArrayList<ThirdItemEntity> child2 = new ArrayList();
        ThirdItemEntity third2 = new ThirdItemEntity("微信提现，经审核后1-3个工作日到账，支付宝提现，经审核后3-7个工作日到账。");
        child2.add(third2);
        second2.setSecondBean(child2);

        itemEntity.setFirstData(data);
        mDatas.add(itemEntity);
    }
}

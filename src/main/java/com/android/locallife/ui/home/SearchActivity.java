/*
 * Hosts search. One container first shows the record fragment, and each submitted query saves a
 * history record and swaps in a result fragment built for that query. Queries come from the search
 * button or from any caller of search, which also writes the query back into the input field.
 */
package com.android.locallife.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.database.SearchRecordDBHelper;
import com.android.locallife.ui.home.fragment.SearchRecordFragment;
import com.android.locallife.ui.home.fragment.SearchResultFragment;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private SearchRecordDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        et_search = findViewById(R.id.et_search);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        dbHelper = new SearchRecordDBHelper(this);

        addRecordFragment();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.tv_search){
            String content = et_search.getText().toString();
            // Only null or zero-length text is rejected; a query of spaces passes through.
            if(TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                return ;
            }
            search(content);
        }
    }

    public void search(String content){
        // Writing the text back keeps the field in step when search is called with a query that
        // was not typed, and the selection puts the cursor at its end.
        et_search.setText(content);
        et_search.setSelection(content.length());
        addSearchRecord(content);
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction ft = manger.beginTransaction();
        SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(content);
        ft.replace(R.id.search_content,searchResultFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity saved its
        // state, at the cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public void addRecordFragment(){
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction ft = manger.beginTransaction();
        SearchRecordFragment recordFragment = new SearchRecordFragment();
        ft.replace(R.id.search_content,recordFragment);
        ft.commitAllowingStateLoss();
    }

    public void addSearchRecord(String content){
        // Any database error is printed and dropped, so a failed history write does not stop the
        // results from showing.
        try {
            dbHelper.addRecords(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

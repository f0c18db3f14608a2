/*
 * Shows past search keywords from SearchRecordDBHelper in a grid. Users can clear them all, and a
 * tapped keyword is handed to the hosting SearchActivity to run that search.
 */
package com.android.locallife.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.database.SearchRecordDBHelper;
import com.android.locallife.ui.home.SearchActivity;

import java.util.List;

/**
 * 搜索页面历史搜索列表
 */
public class SearchRecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchRecordDBHelper dbHelper;
    private List<String> recordList;
    private GridView search_record_list;
    private ArrayAdapter mAdapter;
    private ImageView delete_record;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        search_record_list = view.findViewById(R.id.search_record_list);
        search_record_list.setOnItemClickListener(this);
        delete_record = view.findViewById(R.id.delete_record);
        delete_record.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showSearchRecord();
    }


    /**
     * Reads the records afresh and builds a new adapter on each call, so the grid always matches
     * the database; called from initData and after a delete.
     */
    public void showSearchRecord() {
        dbHelper = new SearchRecordDBHelper(getActivity());
        recordList = dbHelper.getRecordsList();
        mAdapter = new ArrayAdapter(getActivity(), R.layout.layout_search_record_item, R.id.search_record_keyword);
        mAdapter.addAll(recordList);
        search_record_list.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_record) {
            dbHelper.deleteAllRecords();
            // Reloads after the delete so both the grid and recordList are empty again.
            showSearchRecord();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexing recordList by grid position works because the adapter was filled from this same
        // list in the same order.
        String keyword = recordList.get(position);
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).search(keyword);
        }
    }
}

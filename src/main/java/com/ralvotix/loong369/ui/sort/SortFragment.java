/*
 * Two-pane category browser. The left list shows top-level categories from
 * SortPresenter.getGoodsCat, and the right list shows the second level of whichever category is
 * chosen. goodsCatSuccess refills both panes and defaults the right one to the first category,
 * while a menu tap swaps in that category's seconds. Tapping a second-level entry opens
 * ClassificationActivity with its cat_id as the "id" extra, and each time the fragment is shown
 * again the categories are reloaded.
 */
package com.ralvotix.loong369.ui.sort;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsCatBean;
import com.ralvotix.loong369.presenter.SortPresenter;
import com.ralvotix.loong369.ui.adapter.SortListAdapter;
import com.ralvotix.loong369.ui.adapter.SortMenuAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment implements View.OnClickListener, SortMenuAdapter.OnItemClickListener, SortListAdapter.OnItemClickListener, SortPresenter.SortView {

    private RecyclerView sortMenu, recyclerView;
    private LinearLayoutManager linearLayoutManager,linearLayoutManager1;

    /**
     * Backs the left menu; the adapter holds this same object, so updates clear and refill it in
     * place.
     */
    private List<GoodsCatBean.DataBean> menuList = new ArrayList<>();
    private SortMenuAdapter sortMenuAdapter;

    /**
     * Backs the right pane with the chosen category's second-level entries.
     */
    private List<GoodsCatBean.DataBean1> list = new ArrayList<>();
    private SortListAdapter sortListAdapter;
    private SortPresenter sortPresenter;

    private List<GoodsCatBean.DataBean2> list1 = new ArrayList<>();

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView(View parent) {
        sortPresenter = new SortPresenter(this, getActivity());
        sortMenu = parent.findViewById(R.id.sortMenu);
        recyclerView = parent.findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        // Requests the categories that goodsCatSuccess puts into the two adapters created below.
        sortPresenter.getGoodsCat();
        //分类菜单
        sortMenuAdapter = new SortMenuAdapter(getActivity(), menuList);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        sortMenu.setLayoutManager(linearLayoutManager);
        sortMenu.setAdapter(sortMenuAdapter);
        sortMenuAdapter.setOnItemClickListener(this);
        //二级分类列表
        sortListAdapter = new SortListAdapter(getActivity(), list);
        linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager1);
        recyclerView.setAdapter(sortListAdapter);
        sortListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void goodsCatSuccess(GoodsCatBean data) {
        menuList.clear();
        menuList.addAll(data.getData());
        sortMenuAdapter.notifyDataSetChanged();

        list.clear();
        // The right pane starts with the first category's second level; an empty category list
        // leaves it empty.
        if (data.getData().size() > 0) {
            list.addAll(data.getData().get(0).getSeconds());
        }
        sortListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int index, String cat_id) {
        // "id" is the key that ClassificationActivity.initVar reads as the category sent with
        // every goods request.
        Intent intent= new Intent(getActivity(),ClassificationActivity.class);
        intent.putExtra("id",cat_id);
        startActivity(intent);
    }

    /**
     * The tapped category's second-level list is copied into list rather than stored, so the
     * adapter's reference stays valid.
     */
    @Override
    public void onItemMenuClick(View v, List<GoodsCatBean.DataBean1> seconds, int index) {
    list.clear();
    list.addAll(seconds);
    sortListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the categories are fetched anew and the menu adapter is given
        // setPot(0).
        if (!hidden){
            sortPresenter.getGoodsCat();
            sortMenuAdapter.setPot(0);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

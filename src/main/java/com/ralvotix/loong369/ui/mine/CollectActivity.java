/*
 * Shows the user's saved goods in a paged list with pull-to-refresh, load-more at the bottom and a
 * manage mode for removing entries. CollectPresenter returns pages in collectListSuccess, which
 * replaces the list for page 1 and appends later pages. isLoading keeps requests from overlapping,
 * and isPull stops paging once a page comes back with fewer than 10 items. Each item's select flag
 * and the deleteList of goods ids hold the selection. delete sends deleteList as a JSON body, and
 * cancelCollectSuccess leaves manage mode and reloads from page 1.
 */
package com.ralvotix.loong369.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.CollectPresenter;
import com.ralvotix.loong369.ui.adapter.CollectAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectActivity extends ToolsActivity implements CollectAdapter.OnItemClickListener,
        View.OnClickListener, CollectPresenter.CollectView {

    private TextView title;

    private TextView administration;

    private EmptyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CollectAdapter collectAdapter;

    private LinearLayout select_delect;
    private LinearLayout allSelect;
    private ImageView allSelectImg;
    private ImageView delete;

    private LinearLayout emptyView;
    private SwipeRefreshLayout srlayout;
    /**
     * Set when a refresh, load-more or post-delete reload sends a request and cleared in
     * collectListSuccess; each of those paths skips its request while it is true.
     */
    private boolean isLoading;

    private NestedScrollView nestedScroll;

    /**
     * Handed to collectAdapter in initAttr; edits here appear after notifyDataSetChanged, and the
     * all-select loops index it by collectAdapter.list.size(), so both must hold the same items.
     */
    private List<CollectListBean.DataBean> list = new ArrayList<>();

    private CollectPresenter collectPresenter;

    /**
     * Manage mode flag. It is passed to the adapter, and swipe refresh is disabled while it is on.
     */
    private boolean isAdministration;

    /**
     * g_id values chosen for removal. onSelectClick and all-select fill it, and
     * cancelCollectSuccess clears it.
     */
    private List<String> deleteList = new ArrayList<>();
    private boolean isAllSelect;

    /**
     * Whether another page may exist. It turns false after a short page and back to true on
     * refresh or after a delete.
     */
    private boolean isPull = true;
    /**
     * 1-based page index; a response while it is 1 replaces the list instead of appending.
     */
    private int pageNum = 1;


    @Override
    public void initVar() {
        collectPresenter = new CollectPresenter(this, this);
    }


    @Override
    public void initView() {

        administration = findViewById(R.id.administration);
        recyclerView = findViewById(R.id.recyclerView);
        select_delect = findViewById(R.id.select_delect);
        allSelect = findViewById(R.id.allSelect);
        allSelectImg = findViewById(R.id.allSelectImg);
        delete = findViewById(R.id.delete);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        title = findViewById(R.id.title);
        title.setText("我的收藏");

    }

    @Override
    public void initAttr() {
        collectAdapter = new CollectAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(collectAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        collectAdapter.setOnItemClickListener(this);

        administration.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Loads the first page as soon as the list is wired up.
        collectPresenter.getCollectList(pageNum);

    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and re-enables paging. isLoading is set after the
                // request so the next swipe or bottom scroll waits for collectListSuccess.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    collectAdapter.setFootView(0);
                    collectPresenter.getCollectList(pageNum);
                    isLoading = true;
                }
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh works only while the outer scroll view sits at the very top, so
                // a downward drag mid-list scrolls instead of refreshing.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // canScrollVertically(1) false means the list cannot move further down. The
                    // footer is set to 1 on every bottom stop; if a load may start, pageNum goes
                    // up (for example 2 to 3) and the footer goes back to 0.
                    if (!recyclerView.canScrollVertically(1)) {
                        Log.d("TAG", "到达底部");
                        collectAdapter.setFootView(1);
                        if (!isLoading && isPull) {
                            pageNum++;
                            collectAdapter.setFootView(0);
                            collectPresenter.getCollectList(pageNum);
                            isLoading = true;
                        }
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        Log.d("TAG", "到顶了");
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.administration:
                // Manage mode cannot be entered while the list is empty.
                if (list.size() == 0) {
                    return;
                }
                // Toggles manage mode and passes the new flag to the adapter. Swipe refresh is off
                // while managing and back on when leaving.
                if (isAdministration) {
                    srlayout.setEnabled(true);
                    isAdministration = false;
                    select_delect.setVisibility(View.GONE);
                    collectAdapter.setAdministration(isAdministration);
                    collectAdapter.notifyDataSetChanged();
                } else {
                    srlayout.setEnabled(false);
                    isAdministration = true;
                    select_delect.setVisibility(View.VISIBLE);
                    collectAdapter.setAdministration(isAdministration);
                    collectAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.allSelect:
                // Turning all-select off clears every item's flag and empties deleteList. Turning
                // it on rebuilds deleteList from scratch with each item's g_id, so no id is added
                // twice.
                if (isAllSelect) {
                    isAllSelect = false;
                    allSelectImg.setImageResource(R.mipmap.icon_info_select_f);
                    deleteList.clear();
                    for (int i = 0; i < collectAdapter.list.size(); i++) {
                        list.get(i).select = false;
                    }
                    collectAdapter.notifyDataSetChanged();
                } else {
                    isAllSelect = true;
                    allSelectImg.setImageResource(R.mipmap.icon_info_select_t);
                    deleteList.clear();
                    for (int i = 0; i < collectAdapter.list.size(); i++) {
                        CollectListBean.DataBean collectListBean = list.get(i);
                        collectListBean.select = true;
                        deleteList.add(collectListBean.getG_id());
                    }
                    collectAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否移除收藏");
                // On confirm, deleteList is copied in order into {"g_ids":[...]} and sent as a
                // UTF-8 JSON body. A JSON error is printed and no request is made.
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        try {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < deleteList.size(); j++) {
                                jsonArray.put(deleteList.get(j));
                            }
                            jsonObject.put("g_ids", jsonArray);
                            RequestBody body = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"),
                                    String.valueOf(jsonObject)
                            );
                            collectPresenter.cancelCollect(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Choosing "否" only closes the dialog; the selection stays as it was.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }


    /**
     * isLoading is cleared first. A page with fewer than 10 items, say 7, is treated as the last:
     * isPull goes false and the footer shows 1, so bottom scrolls stop requesting. If getData()
     * throws, the exception is printed, the list is unchanged and the refresh spinner keeps
     * spinning.
     */
    @Override
    public void collectListSuccess(CollectListBean collectListBean) {
        try {
            isLoading = false;
            if (collectListBean.getData().size() < 10) {
                isPull = false;
                collectAdapter.setFootView(1);
            }
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(collectListBean.getData());
            collectAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After removal, the selection state, the all-select icon and manage mode are reset together
     * so they match the emptied deleteList.
     */
    @Override
    public void cancelCollectSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("删除成功");
        deleteList.clear();
        isAllSelect = false;
        allSelectImg.setImageResource(R.mipmap.icon_info_select_f);
        srlayout.setEnabled(true);
        isAdministration = false;
        select_delect.setVisibility(View.GONE);
        collectAdapter.setAdministration(isAdministration);
        collectAdapter.notifyDataSetChanged();
        // Reloads from page 1 the same way a swipe refresh does, unless a load is already in
        // flight.
        if (!isLoading) {
            pageNum = 1;
            isPull = true;
            collectAdapter.setFootView(0);
            collectPresenter.getCollectList(pageNum);
            isLoading = true;
        }
    }


    /**
     * Opens the goods detail screen, passing the item's gId under the "id" extra.
     */
    @Override
    public void onItemClick(View view, int position, String gId) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", gId);
        startActivity(intent);
    }

    /**
     * Keeps deleteList in step with one item's checkbox; remove(Object) drops the first matching
     * id. The all-select icon is on only when the counts match, for example 3 of 3 selected, and
     * off at 2 of 3.
     */
    @Override
    public void onSelectClick(View view, int position, String gId, boolean select) {
        System.out.println(position + "-----" + gId);
        if (select) {
            deleteList.add(gId);
        } else {
            deleteList.remove(gId);
        }
        if (deleteList.size() == collectAdapter.list.size()) {
            isAllSelect = true;
            allSelectImg.setImageResource(R.mipmap.icon_info_select_t);
        } else {
            isAllSelect = false;
            allSelectImg.setImageResource(R.mipmap.icon_info_select_f);
        }
    }


    @Override
    public int setLayout() {
        return R.layout.activity_collect;
    }

}

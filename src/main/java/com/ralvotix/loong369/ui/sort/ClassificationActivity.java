/*
 * Shows a paged two-column grid of goods for one category or list type and lets the user re-sort,
 * filter and page through it. Every request goes through the presenter's getClassification with
 * the same eight arguments, all read from fields: the category id and label from the launching
 * intent, the filter values that ScreenDialog sets through getClassificationSelect, the current
 * rank and pageNum. Sort taps, filter changes and pull-to-refresh restart at page 1, and reaching
 * the bottom of the grid asks for the next page. classificationSuccess then replaces or extends
 * the list the adapter shares, and the isLoading and isPull flags gate requests between calls.
 */
package com.ralvotix.loong369.ui.sort;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ClassificationListBean;
import com.ralvotix.loong369.presenter.ClassificationPresenter;
import com.ralvotix.loong369.ui.adapter.ClassificationAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationActivity extends ToolsActivity implements ClassificationAdapter.OnItemClickListener, View.OnClickListener, ClassificationPresenter.ClassificationView {
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private NestedScrollView nestedScroll;
    private LinearLayout emptyView,screen;
    private TextView foot_text,all,volume,news,price,title;


    private ClassificationPresenter classificationPresenter;
    private List<ClassificationListBean.DataBean> list = new ArrayList<>();
    private ClassificationAdapter classificationAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set when a request is sent and cleared in classificationSuccess; while it is set,
     * pull-to-refresh and bottom-of-list paging send nothing.
     */
    private boolean isLoading;
    /**
     * Whether more pages may exist. It is cleared when a page comes back with fewer than 10 items
     * and set again whenever the list restarts at page 1.
     */
    private boolean isPull=true;
    private int pageNum=1,newsSort,allSort,volumeSort,priceSort,num;
    /**
     * rank is the sort key sent with every request: "" for the default order, "1" after the volume
     * tab, and "2" or "3" for the two price directions. gb_id, gpl_id, minPrice and maxPrice stay
     * null until the filter dialog supplies them.
     */
    private String id,label,gpl_id,gb_id,rank="",minPrice,maxPrice;

    @Override
    public void initVar() {
        classificationPresenter = new ClassificationPresenter(this, this);
        id = getIntent().getStringExtra("id");
        label=getIntent().getStringExtra("label");
    }

    @Override
    public void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        srlayout=findViewById(R.id.srlayout);
        nestedScroll=findViewById(R.id.nestedScroll);
        emptyView=findViewById(R.id.emptyView);
        screen=findViewById(R.id.screen);
        all=findViewById(R.id.all);
        volume=findViewById(R.id.volume);
        news=findViewById(R.id.news);
        price=findViewById(R.id.price);
        foot_text=findViewById(R.id.foot_text);
        title=findViewById(R.id.title);

        // A label outside the four handled values leaves the title as the layout sets it.
        if (TextUtils.isEmpty(label)){
            title.setText("分类");
        }else if (label.equals("4")) {
            title.setText("最新商品");
        } else if (label.equals("2")) {
            title.setText("奥特莱斯");
        } else if (label.equals("3")) {
            title.setText("二手商城");
        } else if (label.equals("1")) {
            // For label "1" the title depends on the business type that UserManager reports.
            if (UserManager.getInstance().getBusiness().equals("b")) {
                title.setText("品牌直定");
            } else {
                title.setText("精选商品");
            }
        }
    }

    @Override
    public void initAttr() {
        // The adapter holds this same list object, so results are added to it in place and
        // followed by notifyDataSetChanged, and the field is never replaced.
        classificationAdapter=new ClassificationAdapter(this,list);
        gridLayoutManager=new GridLayoutManager(this,2, RecyclerView.VERTICAL,false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        recyclerView.setAdapter(classificationAdapter);
        classificationAdapter.setOnItemClickListener(this);

        screen.setOnClickListener(this);
        all.setOnClickListener(this);
        volume.setOnClickListener(this);
        news.setOnClickListener(this);
        price.setOnClickListener(this);
        // The first load runs here, after the scroll listener and adapter are attached, with page
        // 1, the default rank and no filter values.
        classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
        isLoading = true;
    }

    @Override
    public void initAction() {

        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture that arrives while a request is pending sends nothing.
                if (!isLoading){
                    pageNum = 1;
                    isPull=true;
                    foot_text.setText("加载更多...");
                    classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
               // Pull-to-refresh is enabled only while the outer scroll view is at its very top,
               // so a downward drag lower on the page scrolls instead of refreshing.
               if (scrollY==0){
                   srlayout.setEnabled(true);
               }else {
                   srlayout.setEnabled(false);
               }
            }
        });

    }



    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override

        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { //如果不加state如果不加判断则表示上下滑动都会调用此方法，现在表示停止时调用
                //表示已经到达底部
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    foot_text.setText("到底了");
                    // Paging needs both no pending request and isPull. For example, once page 3
                    // has returned 7 items isPull is false, so later bottom reaches only show the
                    // end text.
                    if (!isLoading) {
                        if (isPull) {
                            // pageNum is raised before the request, so classificationSuccess sees
                            // a value above 1 and appends rather than clears.
                            pageNum++;
                            foot_text.setText("加载更多...");
                            classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //表示已经到达顶部
                    Log.d("TAG", "到顶了");
                }
            }


        }

    };

    @Override
    public void onClick(View v) {
        // The all, volume and price cases each store a rank, reset the price tab text, highlight
        // the tapped tab and reload from page 1 with the current filters.
        switch (v.getId()){
            case R.id.all:
                rank="";
                price.setText("价格");
                setLebel(all);
                pageNum = 1;
                isPull=true;
                foot_text.setText("加载更多...");
                classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
                isLoading = true;

                break;

            case R.id.volume:
                rank="1";
                price.setText("价格");
                setLebel(volume);
                pageNum = 1;
                isPull=true;
                foot_text.setText("加载更多...");
                classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
                isLoading = true;


                break;
            case R.id.price:

                // The price tab toggles between "2" and "3". From "" or "1" the first tap gives
                // "2" with a down arrow and the next gives "3" with an up arrow; a third tap
                // returns to "2", since "3" is not "2".
                if (!rank.equals("2")){
                    rank="2";
                    price.setText("价格↓");
                }else {
                    rank="3";
                    price.setText("价格↑");
                }
                setLebel(price);
                pageNum = 1;
                isPull=true;
                foot_text.setText("加载更多...");
                classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
                isLoading = true;


                break;

            case R.id.screen:

                // The dialog gets the current filter values so it can show them preselected;
                // applying it calls back into getClassificationSelect.
                new ScreenDialog(this,gb_id,gpl_id,minPrice,maxPrice).show();

                break;

        }
    }

    @Override
    public void classificationSuccess(ClassificationListBean data) {
        try {
            isLoading = false;
            // A page of fewer than 10 items is taken as the last one. For example, a page of 4
            // items stops further paging and shows the end text.
            if (data.getData().size()<10){
                isPull=false;
                foot_text.setText("到底了");
            }
            // Page 1 replaces the list, and the footer is hidden only when that first page is
            // empty; later pages just append.
            if (pageNum == 1) {
                list.clear();
                if (data.getData().size()==0){
                    foot_text.setVisibility(View.GONE);
                }else {
                    foot_text.setVisibility(View.VISIBLE);
                }
            }
            list.addAll(data.getData());
            classificationAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(View v, int index, String id) {
        startActivity(new Intent(this,GoodsDetailsActivity.class)
        .putExtra("id",id));
    }



    /**
     * Resets all four tab texts to the normal color and then colors the given one, so one tab at a
     * time looks selected.
     */
    public void setLebel(TextView textView){
        all.setTextColor(getResources().getColor(R.color.text_66));
              volume.setTextColor(getResources().getColor(R.color.text_66));
                news.setTextColor(getResources().getColor(R.color.text_66));
                 price.setTextColor(getResources().getColor(R.color.text_66));
         textView.setTextColor(getResources().getColor(R.color.text_ff4));
    }

    /**
     * Called by ScreenDialog's confirm and reset buttons. The values are stored so that later sort
     * taps and paging keep the same filter, and the list restarts at page 1.
     */
    public void getClassificationSelect(String gb_id,String gpl_id,String minPrice,String maxPrice){
        this.gb_id=gb_id;
        this.gpl_id=gpl_id;
        this.minPrice=minPrice;
        this.maxPrice=maxPrice;
        pageNum=1;
        isPull=true;
        foot_text.setText("加载更多...");
        classificationPresenter.getClassification(id,gb_id,gpl_id,minPrice,maxPrice,label,rank,pageNum);
        isLoading = true;
    }


    @Override
    public int setLayout() {
        return R.layout.activity_classification;
    }

}

/*
 * Lists the user's delivery addresses and opens AddressActivity to add or edit one. The list field
 * is given to AddressListAdapter once, then cleared and refilled in place, so the adapter always
 * reads the same object and needs only notifyDataSetChanged. onResume reloads the list through the
 * presenter, and a successful delete reloads it again. With "select"=1, tapping a row returns that
 * address instead of editing it.
 */
package com.ralvotix.loong369.ui.mine.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AddressListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.AddressManagementPresenter;
import com.ralvotix.loong369.ui.adapter.AddressListAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理。With "select"=1 a tapped address goes back to the caller as the "address" extra.
 */
public class AddressManagementActivity extends ToolsActivity implements View.OnClickListener,
        AddressListAdapter.OnItemClickListener, AddressManagementPresenter.AddressManagementView {

    private TextView title;
    private TextView add;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private AddressListAdapter addressListAdapter;

    private List<AddressListBean.DataBean> list = new ArrayList<>();

    private AddressManagementPresenter addressManagementPresenter;

    /**
     * 0 unless the caller passes "select"; only the value 1 changes the title and what a row tap
     * does.
     */
    private int select;

    @Override
    public void initVar() {
        select = getIntent().getIntExtra("select", 0);
        addressManagementPresenter = new AddressManagementPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        add = findViewById(R.id.add);
        emptyView = findViewById(R.id.emptyView);
        title = findViewById(R.id.title);
        title.setText(select == 1 ? "选择收货地址" : "收货地址");
    }

    @Override
    public void initAttr() {
        addressListAdapter = new AddressListAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(addressListAdapter);
        addressListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initAction() {
        add.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after the editor closes.
        addressManagementPresenter.addAddressList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            startActivity(new Intent(this, AddressActivity.class));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (select == 1) {
            // Returns the tapped list element itself as the "address" extra with RESULT_OK, then
            // closes.
            setResult(RESULT_OK, new Intent().putExtra("address", list.get(position)));
            finish();
        } else {
            onEditClick(view, position);
        }
    }

    @Override
    public void onEditClick(View view, int position) {
        // Passing the row's ua_id puts AddressActivity into edit mode.
        startActivity(new Intent(this, AddressActivity.class).putExtra("ua_id", list.get(position).getUa_id()));
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // The id is read before the dialog opens, so a reload of the list while the dialog is
        // showing does not change which address gets deleted.
        final String ua_id = list.get(position).getUa_id();
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否删除该地址")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        addressManagementPresenter.deleteAddress(ua_id);
                    }
                })
                .setNegativeButton("否", null)
                .create().show();
    }

    @Override
    public void addAddressListSuccess(AddressListBean addressListBean) {
        // The list is cleared and refilled rather than reassigned, because the adapter holds a
        // reference to this same list object.
        list.clear();
        list.addAll(addressListBean.getData());
        addressListAdapter.notifyDataSetChanged();
        // The empty view follows the new size, so deleting the last address shows it.
        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteAddressSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("删除成功");
        addressManagementPresenter.addAddressList();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_address_management;
    }
}

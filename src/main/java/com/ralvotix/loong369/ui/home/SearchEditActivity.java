/*
 * A search entry screen with a history of at most ten terms, saved through SpUtils under
 * "SeachRecord" and shown as labels. A search can start from the button, the keyboard's search
 * action, or a tap on a history label. Each one moves or adds the term at the end of the list,
 * trims the oldest entries when needed, saves the list, redraws the labels, and opens
 * SearchActivity with the term as the "search" extra. onResume reloads the history every time the
 * screen shows, so the handlers rely on it having run first.
 */
package com.ralvotix.loong369.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.SpUtils;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchEditActivity extends ToolsActivity implements View.OnClickListener {
    /**
     * The history, oldest first and newest last. It is assigned in onResume.
     */
    List<String> record;

    private EditText search;
    private TextView button;

    private LabelsView labels;
    ArrayAdapter<String> adapter;
    private ImageView deleteRecord;

    @Override
    public int setLayout() {
        return R.layout.activity_search_edit;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        search = findViewById(R.id.search);
        button = findViewById(R.id.button);
        deleteRecord = findViewById(R.id.deleteRecord);
        labels = findViewById(R.id.labels);
    }

    @Override
    public void initAttr() {
        button.setOnClickListener(this);
        deleteRecord.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {

                // A repeated term is moved to the end instead of being duplicated, so [a, b, c]
                // with a tap on "a" becomes [b, c, a].
                if (record.contains(data.toString())) {
                    record.remove(data.toString());
                    record.add(data.toString());
                    SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                } else {
                    // When 10 or more entries exist, Remove trims the list to 9 before the add.
                    // The list therefore never grows past 10.
                    if (record.size() > 9) {
                        record = Remove(record);
                    }
                    record.add(data.toString());
                    SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                }
                // The labels are redrawn so they follow the new order before the results screen
                // opens.
                labels.setLabels(record);
                Intent intent = new Intent(SearchEditActivity.this, SearchActivity.class);
                intent.putExtra("search", data.toString());
                startActivity(intent);

            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input made only of spaces counts as empty, so it shows a toast and is not
                    // saved.
                    if (TextUtils.isEmpty(search.getText().toString().trim())) {
                        ToastUtil.showMessage("搜索内容为空");
                        return false;
                    }
                    if (record.contains(search.getText().toString().trim())) {
                        record.remove(search.getText().toString().trim());
                        record.add(search.getText().toString().trim());
                        SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                    } else {
                        if (record.size() > 9) {
                            record = Remove(record);
                        }
                        record.add(search.getText().toString().trim());
                        SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                    }
                    labels.setLabels(record);
                    Intent intent = new Intent(SearchEditActivity.this, SearchActivity.class);
                    intent.putExtra("search", search.getText().toString().trim());
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    ToastUtil.showMessage("搜索内容为空");
                    return;
                }
                // The button follows the same move-or-add, trim, save and open steps as the
                // keyboard action.
                if (record.contains(search.getText().toString().trim())) {
                    record.remove(search.getText().toString().trim());
                    record.add(search.getText().toString().trim());
                    SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                } else {
                    if (record.size() > 9) {
                        record = Remove(record);
                    }
                    record.add(search.getText().toString().trim());
                    SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                }
                labels.setLabels(record);
                Intent intent = new Intent(SearchEditActivity.this, SearchActivity.class);
                intent.putExtra("search", search.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.deleteRecord:
                // Clearing saves the empty list, so the history stays empty after onResume reloads
                // it.
                record.clear();
                SpUtils.putList(SearchEditActivity.this, "SeachRecord", record);
                labels.setLabels(record);
                break;
        }
    }

    //数组长度只保留10个
    public List<String> Remove(List<String> record) {
        // Entries are dropped from the front, the oldest, until at most 9 remain. With 12 entries
        // the list goes 12, 11, 10, 9. The same list object is returned.
        record.remove(0);
        if (record.size() > 9) {
            Remove(record);
        }
        return record;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded on each resume. When no list comes back, an empty one is used so
        // the handlers always have a list.
        record = SpUtils.getList(SearchEditActivity.this, "SeachRecord");
        if (record == null) {
            record = new ArrayList<>();
        }
        labels.setLabels(record);

    }
}

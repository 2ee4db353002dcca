/*
 * Shows a fixed invoice screen: it inflates activity_invoice and sets the header title, with no
 * data loaded and no actions wired.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

public class InvoiceActivity extends ToolsActivity {

    private TextView title;

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {

        title = findViewById(R.id.title);
        title.setText("开具发票");
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_invoice;
    }
}

package com.ralvotix.loong369.ui.tools;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every activity: sets the layout, then runs initVar, initView, initAttr and initAction
 * in that order.
 */
public abstract class ToolsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initVar();
        initView();
        initAttr();
        initAction();
    }

    public abstract int setLayout();

    public abstract void initVar();

    public abstract void initView();

    public abstract void initAttr();

    public abstract void initAction();
}

/*
 * Base for fragments that build their own view. onCreateView gets the root from initContentView,
 * calls initView with that root and then initListener, in that order, and returns the root.
 * mContext is set in onAttach, which the fragment lifecycle runs before onCreateView.
 */
package com.ralvotix.loong369.ui.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment: builds the view with initContentView, then runs initView and
 * initListener on it.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = initContentView(inflater, container, savedInstanceState);
        initView(root);
        initListener();
        return root;
    }

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View root);

    public abstract void initListener();
}

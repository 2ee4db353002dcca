/*
 * One guide page. It loads a picture from the URL passed to setImg and, on the page marked last,
 * shows a start button. The button records the launch as done and opens MainActivity. setImg and
 * last must be set before the view is built, because initView and initListener read them.
 */
package com.ralvotix.loong369.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.SpUtils;
import com.ralvotix.loong369.utils.UserManager;

public class GuideFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The full image URL, loaded in initListener.
     */
    private String pic;
    private ImageView img;
    /**
     * Public so GuideActivity can switch its visibility when pages change.
     */
    public TextView start;
    /** Set on the last guide page, whose start button shows before any page change. */
    public boolean last;
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void initView(View root) {
        img = root.findViewById(R.id.img);
        start = root.findViewById(R.id.start);
        // Non-last pages keep the layout's own visibility for the button.
        if (last) start.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        start.setOnClickListener(this);
        // Loaded with the pic value set earlier, and setImg does not reload it.
        UserManager.getInstance().setImage(pic,img,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start:
                // A stored "1" makes LaunchActivity skip the guide on later starts. Finishing the
                // host activity drops the guide from the back stack.
                SpUtils.putString(getActivity(),"Launch","1");
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();

                break;
        }
    }

    public void setImg(String pic){
        this.pic = pic;
    }
}

/*
 * A filter dialog for search results. The user picks one brand, one price label and an optional
 * price range. The constructor stores any preset brand and label ids, finds the views, fills in
 * the preset prices, and then asks ScreenPresenter for the brand and price-label lists. The
 * goodsBrandSuccess and goodsPriceLabelSuccess callbacks build the two label rows and highlight
 * the preset ids. Tapping a label overwrites gb_id or gpl_id. Confirm and reset both pass the
 * values to the hosting SearchActivity and close the dialog, so the Context given must be that
 * activity.
 */
package com.ralvotix.loong369.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsBrandBean;
import com.ralvotix.loong369.bean.GoodsPriceLabelBean;
import com.ralvotix.loong369.presenter.ScreenPresenter;
import com.ralvotix.loong369.ui.adapter.ScreenListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScreenDialog1 extends Dialog implements ScreenListAdapter.OnItemClickListener, ScreenPresenter.ScreenView {


    private EditText minPrice,maxPrice;
    private LabelsView labels1, labels2;
    private TextView button, reset;
    private LinearLayout cancel;
    private Context mContext;
    private ScreenPresenter screenPresenter;
    /**
     * The display-name lists and the id lists are filled in the same loop, so the same position in
     * each refers to the same entry. A tap's position can therefore be used directly to look up an
     * id.
     */
    private List<String> labelsList1 = new ArrayList<>();
    private List<String> labelsList2 = new ArrayList<>();
    private List<String> stringList1 = new ArrayList<>();
    private List<String> stringList2 = new ArrayList<>();

    /**
     * An empty string means no brand or label is chosen. It is passed as is to
     * getClassificationSelect.
     */
    private String gb_id = "" ;
    private String gpl_id = "";
    /**
     * Null or empty arguments leave the matching field at its empty default.
     */
    public ScreenDialog1(Context context, String GoodsBrand, String GoodsLabel ,String MinPrice,String MaxPrice) {
        super(context, R.style.promptDialog);
        setContentView(R.layout.dialog_sort_screen);
        mContext = context;
        if (!TextUtils.isEmpty(GoodsBrand)) {
            gb_id = GoodsBrand;
        }
        if (!TextUtils.isEmpty(GoodsLabel)) {
            gpl_id = GoodsLabel;
        }
        // initVar must run before initAttr, because initAttr uses the presenter to start both
        // requests.
        initVar();
        initView();
        // price fields exist only after initView
        if (!TextUtils.isEmpty(MinPrice)) {
            minPrice.setText(MinPrice);
        }
        if (!TextUtils.isEmpty(MaxPrice)) {
            maxPrice.setText(MaxPrice);
        }
        // The lists are requested after the preset ids are stored, so the success callbacks can
        // match and highlight them.
        initAttr();
        initAction();
    }

    public void initVar() {
        screenPresenter = new ScreenPresenter(this, mContext);
    }

    public void initView() {
        cancel = findViewById(R.id.cancel);
        button = findViewById(R.id.button);
        reset = findViewById(R.id.reset);
        labels1 = findViewById(R.id.labels1);
        labels2 = findViewById(R.id.labels2);
        minPrice = findViewById(R.id.minPrice);
        maxPrice = findViewById(R.id.maxPrice);

    }

    public void initAttr() {
        screenPresenter.getGoodsBrand();
        screenPresenter.getGoodsPriceLabel();
    }

    public void initAction() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity) mContext).getClassificationSelect(gb_id, gpl_id ,minPrice.getText().toString().trim(),maxPrice.getText().toString().trim());
                dismiss();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every filter and still reports back. SearchActivity then reruns the
                // search with empty brand, label and prices.
                gb_id = "";
                gpl_id = "";
                minPrice.setText("");
                maxPrice.setText("");
                labels1.clearAllSelect();
                labels2.clearAllSelect();
                ((SearchActivity) mContext).getClassificationSelect(gb_id, gpl_id ,minPrice.getText().toString().trim(),maxPrice.getText().toString().trim());
                dismiss();
            }
        });

    }

    @Override
    public void onItemClick(TextView view, Object data, int position) {


    }

    @Override
    public void goodsBrandSuccess(GoodsBrandBean bean) {
        // Both lists are cleared so that a repeated callback replaces the entries instead of
        // adding duplicates.
        labelsList1.clear();
        stringList1.clear();
        // Stays -1 when nothing is preset or no id matches; no brand is then highlighted, as
        // none is sent until a label is tapped.
        int selectedBrandIndex = -1;
        for (int i = 0; i < bean.getData().size(); i++) {
            labelsList1.add(bean.getData().get(i).getBrand_name());
            stringList1.add(bean.getData().get(i).getGb_id());
            // With a preset gb_id of "7" and a third entry whose id is "7", selectedBrandIndex
            // becomes 2. If several entries share that id, the last one wins.
            if (!TextUtils.isEmpty(gb_id) && gb_id.equals(bean.getData().get(i).getGb_id())) {
                selectedBrandIndex = i;
            }
        }
        labels1.setLabels(labelsList1);
        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Only the tapped id is kept. Nothing is sent until confirm is pressed.
                gb_id = stringList1.get(position);
                System.out.println(gb_id);
            }
        });
        // This runs after setLabels, so the index refers to the labels that were just set.
        if (selectedBrandIndex >= 0) {
            labels1.setSelects(selectedBrandIndex);
        }

    }

    @Override
    public void goodsPriceLabelSuccess(GoodsPriceLabelBean bean) {
        labelsList2.clear();
        stringList2.clear();
        // Same rule as for brands: nothing is highlighted unless gpl_id matches an entry.
        int selectedLabelIndex = -1;
        for (int i = 0; i < bean.getData().size(); i++) {
            labelsList2.add(bean.getData().get(i).getName());
            stringList2.add(bean.getData().get(i).getGpl_id());
            // Matching works as for brands. For example, a preset gpl_id equal to the first
            // entry's id highlights index 0.
            if (!TextUtils.isEmpty(gpl_id) && gpl_id.equals(bean.getData().get(i).getGpl_id())) {
                selectedLabelIndex = i;
            }
        }
        labels2.setLabels(labelsList2);
        labels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The tapped price label replaces any earlier choice.
                gpl_id = stringList2.get(position);
            }
        });
        if (selectedLabelIndex >= 0) {
            labels2.setSelects(selectedLabelIndex);
        }
    }


}

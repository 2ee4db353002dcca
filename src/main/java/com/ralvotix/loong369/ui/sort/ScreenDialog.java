/*
 * Filter dialog over the goods grid. It loads brand and price-range choices from ScreenPresenter
 * into two label groups, restores the caller's current selection, and on confirm or reset pushes
 * gb_id, gpl_id and the typed price bounds back through
 * ClassificationActivity.getClassificationSelect. Label taps only update the dialog's own gb_id
 * and gpl_id, and nothing is sent until a button is pressed. The constructor fixes the call order:
 * views must be found before the saved prices are written into the text fields, and the presenter
 * must exist before its requests go out.
 */
package com.ralvotix.loong369.ui.sort;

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

public class ScreenDialog extends Dialog implements ScreenListAdapter.OnItemClickListener, ScreenPresenter.ScreenView {

    /**
     * Used for the presenter and as the target of the button callbacks, which cast it to
     * ClassificationActivity. The dialog must therefore be built with that activity as its
     * context.
     */
    private Context mContext;

    private LinearLayout cancel;
    private TextView button,reset;
    private LabelsView labels1,labels2;

    private ScreenPresenter screenPresenter;

    /**
     * Parallel lists filled together: labelsList1 and labelsList2 hold the shown names, and
     * stringList1 and stringList2 hold the ids at the same index.
     */
    private List<String> labelsList1 = new ArrayList<>(), labelsList2 = new ArrayList<>(), stringList1 = new ArrayList<>(), stringList2 = new ArrayList<>();


    /**
     * These EditText fields share names with the constructor's price parameters, which is why the
     * constructor writes to them through this.
     */
    private EditText minPrice,maxPrice;
    /**
     * Both start as "", so a null or empty id from the caller still leaves a non-null value to
     * send back.
     */
    private String gb_id="",gpl_id="";
    public ScreenDialog(Context context, String gb_id,String gpl_id, String minPrice,String maxPrice) {
        super(context, R.style.promptDialog);
        setContentView(R.layout.dialog_sort_screen);
        mContext = context;

        if (!TextUtils.isEmpty(gb_id)){
            this.gb_id=gb_id;
        }
        if (!TextUtils.isEmpty(gpl_id)){
            this.gpl_id=gpl_id;
        }
        initVar();
        initView();
        // Runs after initView because the EditText fields are only found there.
        if (!TextUtils.isEmpty(minPrice)){
            this.minPrice.setText(minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)){
            this.maxPrice.setText(maxPrice);
        }
        initAttr();
        initAction();
    }


    public void initVar() {
        screenPresenter = new ScreenPresenter(this, mContext);
    }

    public void initView() {
        cancel = findViewById(R.id.cancel);
        button = findViewById(R.id.button);
        reset=findViewById(R.id.reset);
        labels1 = findViewById(R.id.labels1);
        labels2 = findViewById(R.id.labels2);
        minPrice=findViewById(R.id.minPrice);
        maxPrice=findViewById(R.id.maxPrice);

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
        // Confirm sends the selected ids and the trimmed price texts. A group with no label tapped
        // sends the id passed in, or "", and an untouched price field sends the caller's value, or
        // "".
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClassificationActivity)mContext).getClassificationSelect(gb_id,gpl_id ,minPrice.getText().toString().trim(),maxPrice.getText().toString().trim());
                dismiss();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every choice in the dialog and still reloads the grid, now with
                // empty filters.
                gb_id="";
                 gpl_id="" ;
                 minPrice.setText("");
                 maxPrice.setText("");
                labels1.clearAllSelect();
                labels2.clearAllSelect();
                ((ClassificationActivity)mContext).getClassificationSelect(gb_id,gpl_id ,minPrice.getText().toString().trim(),maxPrice.getText().toString().trim());
                dismiss();
            }
        });
    }


    @Override
    public void onItemClick(TextView label, Object data, int position) {

    }

    @Override
    public void goodsBrandSuccess(GoodsBrandBean data) {
        // Clearing first keeps the names and ids aligned with this response alone.
        labelsList1.clear();
        stringList1.clear();
        // pos stays -1 when gb_id is empty or not in the list, and then no label is selected. If ids
        // repeat, the last match wins.
        int pos=-1;
        for (int i = 0; i < data.getData().size(); i++) {
            labelsList1.add(data.getData().get(i).getBrand_name());
            stringList1.add(data.getData().get(i).getGb_id());
            if (!TextUtils.isEmpty(gb_id)){
                if (gb_id.equals(data.getData().get(i).getGb_id())){

                    pos=i;
                }
            }

        }
        labels1.setLabels(labelsList1);
        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The label position indexes stringList1 because both lists were filled in the
                // same loop.
                gb_id=stringList1.get(position);
                System.out.println(gb_id);
            }
        });
        // Preselects the brand the caller passed in, if it was found.
        if (pos >= 0) {
            labels1.setSelects(pos);
        }
    }

    @Override
    public void goodsPriceLabelSuccess(GoodsPriceLabelBean data) {
        labelsList2.clear();
        stringList2.clear();
        // Same matching as for brands: pos stays -1 when gpl_id is empty or absent, and a repeated
        // id selects the last match.
        int pos=-1;
        for (int i = 0; i < data.getData().size(); i++) {
            labelsList2.add(data.getData().get(i).getName());
            stringList2.add(data.getData().get(i).getGpl_id());
            if (!TextUtils.isEmpty(gpl_id)){
                if (gpl_id.equals(data.getData().get(i).getGpl_id())){

                   pos=i;
                }
            }
        }
        labels2.setLabels(labelsList2);
        labels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                gpl_id=stringList2.get(position);
            }
        });
        if (pos >= 0) {
            labels2.setSelects(pos);
        }
    }


}

/*
 * Shows a modal agreement whose text is fetched through AgreementPresenter and rendered into a
 * WebView. The constructor sets the layout and then runs initVar, initView, initAttr and
 * initAction in that order, so the presenter exists before the request and the views exist before
 * the result fills them. Accepting stores "1" under the "Agreement" preference and closes the
 * dialog. Cancel or the back key closes it and also finishes the hosting activity.
 */
package com.ralvotix.loong369.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AgreementBean;
import com.ralvotix.loong369.presenter.AgreementPresenter;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.SpUtils;

public class AgreementDialog  extends Dialog implements AgreementPresenter.AgreementView {

    /**
     * Must be a MainActivity, because cancel and back cast it to one before calling finish.
     */
    private Context mContext;
    private AgreementPresenter agreementPresenter;
    private TextView button,cancel;
    private WebView webView;

    public AgreementDialog(Context context) {
        super(context, R.style.promptDialog);
        setContentView(R.layout.dialog_agreement);
        mContext = context;
        initVar();
        initView();
        initAttr();
        initAction();
    }

    public void initVar() {
        agreementPresenter = new AgreementPresenter(this,mContext);
    }


    public void initView() {
        button = findViewById(R.id.button);
        cancel = findViewById(R.id.cancel);
        webView = findViewById(R.id.webView);
    }


    public void initAttr() {
        // The result arrives in getAgreementSuccess, and until then the WebView is empty and the
        // accept button has no listener.
        agreementPresenter.getAgreement("3");
    }


    public void initAction() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((MainActivity)mContext).finish();
            }
        });
    }

    @Override
    public void getAgreementSuccess(AgreementBean bean) {
        //指定编码防止乱码
        webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(bean.getData().getContent()), "text/html", "UTF-8", null);
        // The accept listener is attached only once content has loaded, so tapping accept earlier
        // does nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.putString(mContext,"Agreement","1");
                dismiss();
            }
        });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the dialog and finishes the host on key release, and super is still called
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            ((MainActivity)mContext).finish();
        }
        return super.onKeyUp(keyCode, event);
    }

}

/*
 * Shows either the user agreement or the privacy agreement in a WebView, chosen by the int extra
 * "type" (0 for the user agreement, any other value for privacy, and 0 when the extra is missing).
 * It shows a loading placeholder, asks AgreementPresenter for the text, and replaces the
 * placeholder when getAgreementSuccess delivers the content.
 */
package com.ralvotix.loong369.ui;

import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AgreementBean;
import com.ralvotix.loong369.presenter.AgreementPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;

/**
 * type 0: 用户协议
 * 其他: 隐私协议
 */
public class UserAgreementActivity extends ToolsActivity implements AgreementPresenter.AgreementView {

    private WebView webView;
    private AgreementPresenter agreementPresenter;
    private int type;
    private TextView title;


    @Override
    public void initVar() {
        agreementPresenter = new AgreementPresenter(this, this);
        type = getIntent().getIntExtra("type", 0);

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.title);
    }

    @Override
    public void initAttr() {
        if (type == 0){
            title.setText("用户协议");
            // Type 0 requests agreement "2"; every other type requests "3".
            agreementPresenter.getAgreement("2");
        }else {
            title.setText("隐私协议");
            agreementPresenter.getAgreement("3");
        }

        // The placeholder is loaded right after the request starts and is replaced once
        // getAgreementSuccess arrives.
        webView.loadData("加载中...", "text/html", "UTF-8");

    }

    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void getAgreementSuccess(AgreementBean bean) {
        // The content is wrapped by MyUtils.getHtmlData and loaded with a null base URL, so
        // relative links in it have no base to resolve against.
        webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(bean.getData().getContent()), "text/html", "UTF-8", null);

    }
}

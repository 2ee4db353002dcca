/*
 * About screen with a fixed title and two rows, each of which opens UserAgreementActivity.
 * initView looks up the rows and sets the title, and initAction then registers this activity as
 * the click listener for both rows. onClick tells the rows apart by view id and sends an int
 * "type" extra: 0 for the user agreement and 1 for the privacy agreement.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ui.UserAgreementActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

public class AboutActivity extends ToolsActivity implements View.OnClickListener {

    private TextView title;
    private LinearLayout user_agreement;
    private LinearLayout privacy_agreement;

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        user_agreement = findViewById(R.id.user_agreement);
        privacy_agreement = findViewById(R.id.privacy_agreement);
        title = findViewById(R.id.title);
        // The title is a fixed literal rather than a string resource.
        title.setText("关于星禾");
    }

    @Override
    public void initAction() {
        user_agreement.setOnClickListener(this);
        privacy_agreement.setOnClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in initAction send clicks here; any other id matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.user_agreement:
                startActivity(new Intent(AboutActivity.this, UserAgreementActivity.class).putExtra("type",0));
                break;
            case R.id.privacy_agreement:
                startActivity(new Intent(AboutActivity.this, UserAgreementActivity.class).putExtra("type",1));
                break;
        }
    }
}

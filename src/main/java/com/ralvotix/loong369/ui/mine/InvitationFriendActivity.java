/*
 * Shows the current user's invite code and lets the user share it as plain text. initAttr reads
 * the code from the user data held in UserManager, and the button sends it, appended to a fixed
 * download address, through the system share sheet.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;

public class InvitationFriendActivity extends ToolsActivity implements View.OnClickListener {

    private ImageView     img;
    private TextView      invitation;
    private TextView      button;
    private TextView      title;


    @Override
    public void initVar() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        invitation = findViewById(R.id.invitation);
        button = findViewById(R.id.button);
        title = findViewById(R.id.title);
        title.setText("邀请好友");
    }

    @Override
    public void initAttr() {
        // If no user info is stored, the invite field keeps its layout text, and that text is what
        // gets shared.
        UserInfoBean userInfo = UserManager.getInstance().getUserInfo();

        if (userInfo != null) {
            invitation.setText(userInfo.getData().getInvite_code());
        }
    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                invitationFriend();
                break;
        }
    }

    private void invitationFriend() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The code is read back from the TextView and trimmed, so the shared link holds exactly
        // the displayed code without surrounding whitespace.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.shop-invite.example/download?code=" + invitation.getText().toString().trim());
        // createChooser shows the app picker every time instead of sending straight to a saved
        // default app.
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }
}

package com.ralvotix.loong369.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.ralvotix.loong369.bean.UserInfoBean;

/**
 * The signed-in user: token, user info and business mode ("b" shop, "c" customer), kept in
 * SpUtils under "Token", "UserInfo" and "Business". The Application gives the context through init.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();
    private Context context;

    public static UserManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return SpUtils.getString(context, "Token", "");
    }

    public void saveToken(String token) {
        SpUtils.putString(context, "Token", token == null ? "" : token);
    }

    public String getBusiness() {
        String business = SpUtils.getString(context, "Business");
        return TextUtils.isEmpty(business) ? "c" : business;
    }

    public void saveBusiness(String business) {
        SpUtils.putString(context, "Business", business);
    }

    public void saveUserInfo(UserInfoBean bean) {
        SpUtils.putString(context, "UserInfo", new Gson().toJson(bean));
    }

    /** The saved user info, or null when none is saved. */
    public UserInfoBean getUserInfo() {
        String json = SpUtils.getString(context, "UserInfo");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public void clearLoginData() {
        SpUtils.putString(context, "Token", "");
        SpUtils.putString(context, "UserInfo", "");
        SpUtils.putString(context, "Business", "");
    }

    /** Loads url into view: radius 0 plain, 100 a circle, otherwise corners of that many dp. */
    public void setImage(String url, ImageView view, int radius) {
        RequestBuilder<Drawable> builder = Glide.with(view.getContext().getApplicationContext()).load(url);
        if (radius == 100) {
            builder = builder.circleCrop();
        } else if (radius != 0) {
            builder = builder.transform(new GlideRoundTransform(radius));
        }
        builder.into(view);
    }
}

/*
 * Bottom dialog offering two ways to get images: the Matisse gallery picker, limited to num
 * images, or the system camera writing to a caller-supplied file. Both results come back through
 * the owning activity's onActivityResult, under Constants.REQUEST_CODE_CHOOSE and
 * Constants.REQUEST_TAKE_PHOTO_CODE. The constructor sets the layout before the init methods so
 * that findViewById can find the buttons.
 */
package com.ralvotix.loong369.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.contants.Constants;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.List;

public class SelectPicDialog extends Dialog {

    Context mContext;
    TextView btn_take_photo;
    TextView btn_pick_photo;
    TextView cancel;
    Activity activity;
    File outputImage;
    int num;


    /**
     * activity receives the results and must be the one handling them; imageFile is where the
     * camera is asked to write; num is the gallery selection limit.
     */
    public SelectPicDialog(Context context, Activity activity, File imageFile, int num) {
        super(context, R.style.promptDialog);
        setContentView(R.layout.get_pic_layout);
        mContext = context;
        this.activity = activity;
        this.outputImage = imageFile;
        this.num = num;

        initVar();
        initView();
        initAttr();
        initAction();
    }

    public void initView() {
        btn_take_photo = findViewById(R.id.btn_take_photo);
        btn_pick_photo = findViewById(R.id.btn_pick_photo);
        cancel = findViewById(R.id.cancel);
    }

    public void initAttr() {
    }

    public void initAction() {
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view with id btn_take_photo opens the gallery picker, not the camera.
                selectPic(num);
                dismiss();

            }
        });

        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view with id btn_pick_photo opens the camera.
                takePhoto();
                dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initVar() {

    }

    public void selectPic(int num) {
        // A num of zero or less opens nothing, so the dialog just closes.
        if (num < 1) {
            return;
        }
        // Images only, with numbered selection up to num and no preview; the selected items arrive
        // in the activity's onActivityResult, since the listener below does nothing.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(num)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {

                    }
                })
                .forResult(Constants.REQUEST_CODE_CHOOSE);

    }

    public void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Below Android 7.0 a plain file Uri is passed; from 7.0 on, a MediaStore entry is
        // inserted with the file path as its DATA column, and the camera receives that content
        // Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //判断安卓的版本是否7.0或以上
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, outputImage.toString());
            Uri uri = activity.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Started from the activity rather than this dialog, so the result reaches that activity's
        // onActivityResult.
        activity.startActivityForResult(intent, Constants.REQUEST_TAKE_PHOTO_CODE);
    }

}

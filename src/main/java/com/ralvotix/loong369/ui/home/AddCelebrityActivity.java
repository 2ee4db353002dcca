/*
 * Form for creating or editing an article with a title, source, introduction, content, a required
 * image and an optional video. An "id" extra switches to edit mode: the article is loaded through
 * AddCelebrityPresenter and the text fields are filled, while the "img" and "video" extras supply
 * the stored upload names. Tapping the image or video opens a picker after camera and storage
 * permission are held. The `select` field remembers which picker was opened, so onActivityResult
 * and onRequestPermissionsResult send the result the right way. Picked files go to the presenter
 * for upload, the returned save names replace upPic and upVideo, and submitting sends them to
 * addArticle.
 */
package com.ralvotix.loong369.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.AddCelebrityPresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AddCelebrityActivity extends ToolsActivity implements View.OnClickListener, AddCelebrityPresenter.AddCelebrityView {
    private AddCelebrityPresenter addCelebrityPresenter;
    private ImageView pic, video;
    private EditText name, from, introduction, content;
    private TextView button, title;
    /**
     * upPic and upVideo hold server save names, not local paths; they are put after URL_BASE_IMG
     * for display. id is null when no "id" extra was given.
     */
    private String upPic, upVideo, id;
    /**
     * 0 before any picker is opened, 1 for the image picker and 2 for the video picker. It is set
     * on each tap and read when the result or permission answer comes back.
     */
    private int select = 0;
    /**
     * Target file for a camera capture, handed to SelectPicDialog and read again on
     * REQUEST_TAKE_PHOTO_CODE.
     */
    private File outputImage;
    /**
     * Non-null only after a detail load returned data. Submit uses it, not the id extra, to choose
     * between adding and editing.
     */
    private ArticleDetailBean articleDetailBean;

    @Override
    public void initVar() {
        addCelebrityPresenter = new AddCelebrityPresenter(this, this);
        id = getIntent().getStringExtra("id");
        upPic = getIntent().getStringExtra("img");
        upVideo = getIntent().getStringExtra("video");
    }

    @Override
    public void initView() {
        pic = findViewById(R.id.pic);
        video = findViewById(R.id.video);
        name = findViewById(R.id.name);
        from = findViewById(R.id.from);
        introduction = findViewById(R.id.introduction);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
        title = findViewById(R.id.title);
        // The header text is set to the same string whether the screen adds or edits.
        title.setText("编辑");
    }

    @Override
    public void initAttr() {
        pic.setOnClickListener(this);
        video.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        // Details are fetched only when an id came in the intent.
        if (!TextUtils.isEmpty(id)) {
            addCelebrityPresenter.getArticleDetail(id);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic:
                select = 1;
                // Each tap creates a new timestamp-named file in the external storage root, so a
                // new capture does not overwrite an earlier one.
                outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
                // From Android M on, the permissions are checked at runtime. If they are missing,
                // the picker is opened later from onRequestPermissionsResult instead of here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermission()) {
                        requestPermissions();
                    } else {
                        new SelectPicDialog(this, this, outputImage, 1).show();
                    }
                } else {
                    new SelectPicDialog(this, this, outputImage, 1).show();
                }
                break;

            case R.id.video:
                select = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermission()) {
                        requestPermissions();
                    } else {
                        // Matisse is set up to pick exactly one video. The choice comes back in
                        // onActivityResult under REQUEST_CODE_CHOOSE, and the inline listener does
                        // nothing.
                        Matisse.from(this)
                                .choose(MimeType.ofVideo(), false)
                                .countable(true)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .theme(R.style.Matisse_Dracula)
                                .imageEngine(new GlideEngine())
                                .showPreview(false)
                                .setOnSelectedListener(new OnSelectedListener() {
                                    @Override
                                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                    }
                                })
                                .forResult(Constants.REQUEST_CODE_CHOOSE);
                    }
                } else {
                    Matisse.from(this)
                            .choose(MimeType.ofVideo(), false)
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Dracula)
                            .imageEngine(new GlideEngine())
                            .showPreview(false)
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                }
                            })
                            .forResult(Constants.REQUEST_CODE_CHOOSE);
                }
                break;

            case R.id.button:
                // Title, source, content and image are checked in that order, and the first empty
                // one shows a toast and stops the submit. The introduction may be empty, and a
                // missing video is sent as "".
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtil.showMessage("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(from.getText().toString().trim())) {
                    ToastUtil.showMessage("来源不能为空");
                    return;
                }
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtil.showMessage("内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(upPic)) {
                    ToastUtil.showMessage("图片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(upVideo)) {
                    upVideo = "";
                }
                // "0" is sent as the id for a new article. If an id extra was given but the detail
                // load returned no data, this branch still creates a new article.
                if (articleDetailBean == null) {
                    addCelebrityPresenter.addArticle("0", name.getText().toString().trim(), introduction.getText().toString().trim(),
                            upPic, upVideo, content.getText().toString().trim(), from.getText().toString().trim());
                } else {
                    addCelebrityPresenter.addArticle(id, name.getText().toString().trim(), introduction.getText().toString().trim(),
                            upPic, upVideo, content.getText().toString().trim(), from.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the image flow, a result with request code REQUEST_CODE_CHOOSE is read as a Matisse
        // pick. Any other request code counts only when it is REQUEST_TAKE_PHOTO_CODE with
        // RESULT_OK, in which case the camera file is uploaded. Null data makes it return without
        // uploading.
        if (select == 1) {
            if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
                if (data == null) return;
                addCelebrityPresenter.setFile(new File(Matisse.obtainPathResult(data).get(0)));
            } else {
                if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
                    if (outputImage == null) {
                        return;
                    }
                    addCelebrityPresenter.setFile(new File(outputImage.getAbsolutePath()));
                }
            }
        } else if (select == 2) {
            // The video flow does not check the request code; it returns only when data is null
            // and otherwise uploads the first picked path.
            if (data == null) return;
            addCelebrityPresenter.setVideo(new File(Matisse.obtainPathResult(data).get(0)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After permission is granted, the same picker the user tapped is opened, chosen by
        // `select`.
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            // granted becomes true only if every entry is granted. An empty array, which Android
            // delivers when the prompt is interrupted, leaves it false.
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
                granted = true;
            }
            if (granted) {
                if (select == 1) {
                    new SelectPicDialog(this, this, outputImage, 1).show();
                } else if (select == 2) {
                    Matisse.from(this)
                            .choose(MimeType.ofVideo(), false)
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Dracula)
                            .imageEngine(new GlideEngine())
                            .showPreview(false)
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                }
                            })
                            .forResult(Constants.REQUEST_CODE_CHOOSE);
                }
            } else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }

    /**
     * Both camera and storage write permission are required, for the image picker and the video
     * picker alike.
     */
    private boolean checkPermission() {
        int cameraCode = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeCode = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean cameraGranted = cameraCode == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = writeCode == PackageManager.PERMISSION_GRANTED;
        return cameraGranted && writeGranted;
    }

    private void requestPermissions() {
        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.CAMERA;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // This calls the Activity's two-argument requestPermissions, not this no-argument method,
        // so it does not recurse.
        requestPermissions(permissions, Constants.REQUEST_PERMISSION_CODE);
    }

    @Override
    public void addArticleSuccess(ResultBean resultBean, int type) {
        // Type 0 gets the "added" message and any other type the "modified" message. In both cases
        // the screen closes.
        if (type == 0) {
            ToastUtil.showMessage("添加成功");
        } else {
            ToastUtil.showMessage("修改成功");
        }
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_add_celebrity;
    }

    @Override
    public void getArticleDetailSuccess(ArticleDetailBean articleDetailBean) {
        // Without data, the fields stay empty and articleDetailBean stays null, so a later submit
        // creates a new article.
        if (articleDetailBean.getData() == null) return;
        this.articleDetailBean = articleDetailBean;
        name.setText(articleDetailBean.getData().getTitle());
        from.setText(articleDetailBean.getData().getSource());
        introduction.setText(articleDetailBean.getData().getInfo());
        content.setText(articleDetailBean.getData().getContent());
        // The preview image comes from the "img" extra, not from the loaded details.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + upPic, pic, 0);
        if (!TextUtils.isEmpty(upVideo)) showFrame(RequestAddress.URL_BASE_IMG + upVideo);
    }

    @Override
    public void setFileSuccess(PicBean picBean) {
        System.out.println("-------------" + picBean.getData().getSave_name());
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + picBean.getData().getSave_name(), pic, 0);
        upPic = picBean.getData().getSave_name();
    }

    @Override
    public void setVideoSuccess(PicBean picBean) {
        System.out.println("-------------" + picBean.getData().getSave_name());
        showFrame(RequestAddress.URL_BASE_IMG + picBean.getData().getSave_name());
        upVideo = picBean.getData().getSave_name();
    }

    /** getBitmapFormUrl reads the video over the network, so it runs off the UI thread. */
    private void showFrame(String url) {
        // Each call starts a new thread. The bitmap is set on the UI thread because views can only
        // be touched there, and it may be null, which clears the preview.
        new Thread(() -> {
            Bitmap frame = getBitmapFormUrl(url);
            runOnUiThread(() -> video.setImageBitmap(frame));
        }).start();
    }

    /**
     * Returns a frame from the video at the given URL, or null when the retriever cannot read it.
     */
    public static Bitmap getBitmapFormUrl(String mVideoUrl) {
        //mVideoUrl 视频的地址
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // The overload that takes a header map is used to read the URL; the plain string
            // overload is kept for older SDKs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(mVideoUrl, new HashMap<String,String>());
            } else {
                retriever.setDataSource(mVideoUrl);
            }
            // With no time argument, getFrameAtTime returns whichever frame the retriever picks as
            // representative.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // On newer SDKs, release declares IOException. Rethrowing it through sneakyThrow lets
            // this method keep throwing no checked exception.
            try {
                retriever.release();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                throw sneakyThrow(ex);
            }
        }
        return bitmap;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of type erasure, the cast to T does nothing at runtime, so the original
        // exception is thrown unchanged. The RuntimeException return type exists only so callers
        // can write "throw sneakyThrow(ex)".
        throw (T) t;
    }
}

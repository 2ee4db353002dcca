// Stands in for Matisse's ImageEngine: how thumbnails are loaded.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, ImageView imageView, Uri uri);
}

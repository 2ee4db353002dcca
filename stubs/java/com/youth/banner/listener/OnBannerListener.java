// Stands in for the Banner library's OnBannerListener: a page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

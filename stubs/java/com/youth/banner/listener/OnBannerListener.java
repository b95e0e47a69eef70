// Stand-in for the youth Banner's com.youth.banner.listener.OnBannerListener: a page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

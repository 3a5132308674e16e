// Stand-in for the youth Banner library (1.4.x API): tap listener, position of the page shown (0-based).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

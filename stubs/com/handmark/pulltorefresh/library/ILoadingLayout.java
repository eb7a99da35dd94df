// Stand-in for handmark's Android-PullToRefresh (not served): the labels of a pull header/footer.
package com.handmark.pulltorefresh.library;

/**
 * The texts a loading layout shows while pulled, released and refreshing.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setLastUpdatedLabel(CharSequence label);
}

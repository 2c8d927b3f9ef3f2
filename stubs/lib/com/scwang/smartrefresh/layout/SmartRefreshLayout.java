/*
 * Stand-in for SmartRefreshLayout 1.x (not served): around one scrolling view, a pull down at its top
 * calls the OnRefreshListener, a pull up at its end the OnLoadMoreListener; no new pull starts until
 * finishRefresh/finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /**
     * Load more starts enabled here, unlike the library, where it stays off until
     * setEnableLoadMore(true) is called or a load-more listener is set.
     */
    private boolean mRefresh = true, mLoadMore = true, mLoadWhenNotFull = true, mBusy;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up. */
    private int mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enabled) {
        mRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadWhenNotFull = enabled;
    }

    /** No footer follows the content here: nothing to switch. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
    }

    /** Nothing bounces here: nothing to switch. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View c = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (mPull == 0 && !mBusy && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (dy > 0 && mRefresh && !c.canScrollVertically(-1)) {
                mPull = 1;
            } else if (dy < 0 && mLoadMore && !c.canScrollVertically(1)
                    && (mLoadWhenNotFull || c.canScrollVertically(-1))) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }

    /** The content follows half the finger's way; let go past 60dp, the listener is called. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPull == 0 && !onInterceptTouchEvent(ev)) {
            return true;
        }
        float offset = mPull * Math.max(0, mPull * (ev.getY() - mDownY) / 2);
        int action = ev.getActionMasked();
        getChildAt(0).setTranslationY(action == MotionEvent.ACTION_MOVE ? offset : 0);
        if (action == MotionEvent.ACTION_UP && Math.abs(offset) >= 60 * getResources().getDisplayMetrics().density) {
            mBusy = true;
            if (mPull > 0) {
                // With no refresh listener set this throws, while the library skips the call and
                // ends the refresh on its own.
                mRefreshListener.onRefresh(this);
            } else {
                mLoadMoreListener.onLoadMore(this);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPull = 0;
        }
        return true;
    }

    @Override
    public void finishRefresh() {
        mBusy = false;
    }

    @Override
    public void finishLoadMore() {
        mBusy = false;
    }
}

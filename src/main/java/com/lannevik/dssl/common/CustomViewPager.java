/*
 * Extends ViewPager to report a horizontal swipe that goes past the first or the last page.
 * onInterceptTouchEvent records the X of each ACTION_DOWN in downX. onTouchEvent compares that
 * value with the X of the ACTION_UP. The OnSwipeOutListener set through setOnSwipeOutListener is
 * told which way the swipe went. Paging itself is left to ViewPager.
 */
package com.lannevik.dssl.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public float downX;
    public OnSwipeOutListener listener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Intercept sees ACTION_DOWN even when a child later takes the touch, so the start
                // point is recorded in both cases.
                downX = event.getX();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    // Reports a swipe past the first or the last page to the listener
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Needs an adapter set; with one page, index 0 is also the last, so either direction can
        // fire.
        if (getCurrentItem() == 0 || getCurrentItem() == getAdapter().getCount() - 1) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    if (getCurrentItem() == 0 && upX > downX) {
                        if (listener != null) {
                            listener.onSwipeRight();
                        }
                    }
                    if ((getCurrentItem() == getAdapter().getCount() - 1) && upX < downX) {
                        if (listener != null) {
                            listener.onSwipeLeft();
                        }
                    }
                    break;
            }
        } else {
            // Middle pages zero downX; the next ACTION_DOWN records it again.
            downX = 0;
        }
        // The event still goes to ViewPager, so normal page changes happen whether or not the
        // listener fired.
        return super.onTouchEvent(event);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.listener = listener;
    }

    public interface OnSwipeOutListener {
        void onSwipeLeft();

        void onSwipeRight();
    }
}

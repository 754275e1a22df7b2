// A small stand-in for the LoopingViewPager library (not served by any registry), written for this app.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Wraps around: when a copy page at either end is selected, it moves without animation to the real
 * page, so the listener only hears list positions (0..count-1).
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        /** selectingPosition is the list position of the page coming in from the right. */
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private LoopingPagerAdapter<?> mAdapter;
    private IndicatorPageChangeListener mIndicatorListener;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mIndicatorListener != null && offset > 0) {
                    mIndicatorListener.onIndicatorProgress(mAdapter.getListPosition(position + 1), offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int listPosition = mAdapter.getListPosition(position);
                if (mAdapter.isLooping() && (position == 0 || position == mAdapter.getCount() - 1)) {
                    // Selecting the real page reports the change.
                    setCurrentItem(listPosition + 1, false);
                } else if (mIndicatorListener != null) {
                    mIndicatorListener.onIndicatorPageChange(listPosition);
                }
            }
        });
    }

    /** The adapter must be a LoopingPagerAdapter. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = (LoopingPagerAdapter<?>) adapter;
        super.setAdapter(adapter);
        if (mAdapter.isLooping()) {
            setCurrentItem(1, false);
        }
    }

    public int getIndicatorCount() {
        return mAdapter == null ? 0 : mAdapter.getListCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        mIndicatorListener = listener;
    }
}

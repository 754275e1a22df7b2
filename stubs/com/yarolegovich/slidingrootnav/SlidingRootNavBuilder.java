// A small stand-in for the SlidingRootNav library (not served by any registry), written for this app.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the activity's content view in a DrawerLayout with the menu layout as its start drawer.
 * The open state is saved in the activity's state under KEY_MENU_OPENED for withSavedState.
 */
public class SlidingRootNavBuilder {
    private static final String KEY_MENU_OPENED = "slidingrootnav.menu_opened";

    private final Activity mActivity;
    private final List<DragListener> mDragListeners = new ArrayList<>();
    private Toolbar mToolbar;
    private boolean mMenuOpened;
    private Bundle mSavedState;
    private int mMenuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        mActivity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        mToolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        mMenuOpened = opened;
        return this;
    }

    /** Ignored: a tap on the content closes the open menu, as DrawerLayout does. */
    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle savedState) {
        mSavedState = savedState;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        mMenuLayout = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder addDragListener(DragListener listener) {
        mDragListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup root = mActivity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        DrawerLayout drawer = new DrawerLayout(mActivity);
        drawer.addView(content);
        View menu = LayoutInflater.from(mActivity).inflate(mMenuLayout, drawer, false);
        ((DrawerLayout.LayoutParams) menu.getLayoutParams()).gravity = Gravity.START;
        drawer.addView(menu);
        root.addView(drawer);

        for (DragListener listener : mDragListeners) {
            drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    listener.onDrag(slideOffset);
                }
            });
        }
        if (mSavedState != null ? mSavedState.getBoolean(KEY_MENU_OPENED, mMenuOpened) : mMenuOpened) {
            drawer.openDrawer(Gravity.START, false);
        }
        if (mToolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(mActivity, drawer, mToolbar, 0, 0);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
        }
        Nav nav = new Nav(drawer);
        mActivity.getApplication().registerActivityLifecycleCallbacks(nav);
        return nav;
    }

    private class Nav implements SlidingRootNav, Application.ActivityLifecycleCallbacks {
        private final DrawerLayout mDrawer;

        Nav(DrawerLayout drawer) {
            mDrawer = drawer;
        }

        @Override
        public boolean isMenuOpened() {
            return mDrawer.isDrawerOpen(Gravity.START);
        }

        @Override
        public void openMenu() {
            mDrawer.openDrawer(Gravity.START);
        }

        @Override
        public void closeMenu() {
            mDrawer.closeDrawer(Gravity.START);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity == mActivity) {
                outState.putBoolean(KEY_MENU_OPENED, isMenuOpened());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}
    }
}

/*
 * Keeps the SDK's content pages as a stack of ContainerFragments, all added to the container view
 * with id 1987 of the SDKActivity passed as context. push either adds an untracked
 * LoadingFragment, or hides the current top page and adds a new page above it. attach removes a
 * loading page once it has pushed its real page, and pop removes a page and re-shows the new top.
 * hide and show also call onPause and onResume directly, because hiding a fragment in a
 * transaction does not change its lifecycle state.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.antgroup.zmxy.mobile.android.container.ui.ContainerFragment;

import java.util.Stack;

/**
 * Manages the page fragments as a stack.
 */
public class PageNavigator implements PageManager {
    /**
     * Must be an SDKActivity, since every transaction casts it.
     */
    private Context context;
    private Stack<ContainerFragment> pageStack;

    public PageNavigator(Context context) {
        this.context = context;
        this.pageStack = new Stack<ContainerFragment>();
    }

    private void hide(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The isHidden check prevents a second hide transaction and a second onPause call on a
        // page that is already hidden.
        if (!fragment.isHidden()) {
            FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment).commit();
            fragment.onPause();
        }
    }

    private void show(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (!fragment.isVisible()) {
            FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
            transaction.show(fragment).commit();
            fragment.onResume();
        }
    }

    @Override
    public void push(Bundle arguments) {
        // A missing or empty coder_name opens a content page, since TextUtils.isEmpty treats null
        // as empty; otherwise a LoadingFragment is added without touching pageStack, so the
        // current top page stays unhidden beneath it.
        if (!TextUtils.isEmpty(arguments.getString("coder_name"))) {
            // create loading page
            LoadingFragment loadingPage = new LoadingFragment();
            loadingPage.setArguments(arguments);
            FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
            transaction.add(1987, loadingPage);
            transaction.commit();
        } else {
            ContainerFragment page = new ContainerFragment();
            page.setArguments(arguments);
            FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
            ContainerFragment previousPage = null;
            if (!pageStack.isEmpty()) {
                previousPage = pageStack.peek();
                // For a stack of A and B, pushing C hides B and calls its onPause, leaving A, B,
                // C.
                hide(previousPage);
            }
            pageStack.push(page);
            transaction.add(1987, page);
            transaction.commit();
        }
    }

    @Override
    public void attach(LoadingFragment loadingPage) {
        FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the removal go through even after the activity's state has
        // been saved, where commit() would throw.
        transaction.remove(loadingPage).commitAllowingStateLoss();
    }

    @Override
    public boolean pop(ContainerFragment fragment) {
        if (fragment == null) {
            return false;
        }

        // the last page is never popped
        if (pageStack.contains(fragment) && pageStack.size() > 1) {
            // Stack.remove can take a page from the middle: for A, B, C, pop(B) leaves A, C and
            // show(C) does nothing if C is already visible, while pop(C) re-shows B and calls its
            // onResume.
            pageStack.remove(fragment);
            FragmentTransaction transaction = ((SDKActivity)context).getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment).commitAllowingStateLoss();
            if (!pageStack.isEmpty()) {
                Fragment prev = pageStack.peek();
                show(prev);
            }
            return true;
        }
        return false;
    }

}

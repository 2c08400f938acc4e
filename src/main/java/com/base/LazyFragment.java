/*
 * Defers work until a fragment is both visible and prepared. isVisible is set only by
 * setUserVisibleHint, and isPrepared is set in onActivityCreated. initVisible runs from whichever
 * of the two comes second, and initInvisible runs only on a change from visible to hidden.
 */
package com.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {

    public abstract void initInvisible();

    public abstract void initVisible();


    public boolean isVisible;
    public boolean isPrepared;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // This covers a visibility hint that arrived before the view existed. It still needs
        // setUserVisibleHint(true) to have set isVisible, so getUserVisibleHint alone does not
        // trigger initVisible.
        if (getUserVisibleHint()) {
            onFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onFragmentVisible();
        } else {
            // Guard so that a hidden hint on a fragment that was never visible does not call
            // initInvisible.
            if (isVisible) {
                isVisible = false;
                onFragmentInvisible();
            }
        }
    }

    protected void onFragmentVisible() {
        if (isVisible && isPrepared) {
            initVisible();
        }
    }

    protected void onFragmentInvisible() {
        initInvisible();
    }

}

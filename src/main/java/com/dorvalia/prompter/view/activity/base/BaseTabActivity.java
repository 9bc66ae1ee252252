/*
 * Fragment-backed tab switching, where each tab view carries its fragment class and, once made,
 * its fragment instance. Fragments are created lazily and afterwards detached and attached rather
 * than removed, so each tab keeps one instance for the activity's life.
 */
package com.dorvalia.prompter.view.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvalia.prompter.weight.CustomerFrameLayout;

import java.util.List;

public abstract class BaseTabActivity<T extends CustomerFrameLayout> extends BaseActivity {

    /**
     * Same tab returns at once. New fragments are added with their class name as the tag. Commits
     * allow state loss, so a switch after state is saved can be lost on restore.
     */
    protected T changeTabs(final T oldTab, final T newTab, final int containerId) {
        if (oldTab == newTab) {
            return newTab;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (oldTab != null) {
            ft.detach(oldTab.getmFragment());
            oldTab.setSelected(false);
        }
        if (newTab != null) {
            if (newTab.getmFragment() == null) {
                Fragment fragment = Fragment.instantiate(getContext(), newTab.getmClass().getName(), null);
                newTab.setmFragment(fragment);
                ft.add(containerId, fragment, newTab.getmClass().getName());
            } else {
                ft.attach(newTab.getmFragment());
            }
            newTab.setSelected(true);
        }

        ft.commitAllowingStateLoss();
        return newTab;
    }

    protected void clearTabs() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                ft.remove(fragment);
            }
            // commitNow runs the removal at once, so tabs selected right after start from an empty
            // container.
            ft.commitNow();
        }
    }

    protected abstract Context getContext();

}

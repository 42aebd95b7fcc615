package com.elrevex.live.ui.find.starLIst;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the boards of StarListActivity in one container. The pages, in tab order, are only
 * those shown: the V list (as its H5 page when isShowUrl is set) when isShow is set, the grow-up
 * and help boards, and the invite board when isShowInvite is set.
 */
public class ListFragmentController {

    private static ListFragmentController controller;

    private int containerId;
    private FragmentManager fm;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private ListFragmentController(Activity activity, int containerId) {
        this.containerId = containerId;
        this.fm = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * There is one instance per process. Later calls return the first controller, with its first
     * activity and container id, until onDestroy clears it.
     */
    public static ListFragmentController getInstance(Activity activity, int containerId) {
        if (controller == null) {
            controller = new ListFragmentController(activity, containerId);
        }
        return controller;
    }

    /**
     * Builds the pages from the switches StarListActivity received; url is the V list's H5 page.
     */
    public void Setp(Boolean isShow, Boolean isShowUrl, Boolean isShowInvite, String url) {
        // Starting from empty keeps the tab order in step with the switches given. The switches
        // must not be null, since each is unboxed.
        fragments.clear();
        if (isShow) {
            if (isShowUrl) {
                Fragment web = new NWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("starUrl", url);
                web.setArguments(bundle);
                fragments.add(web);
            } else {
                fragments.add(new ElreVexVListFragment());
            }
        }
        // List kinds: 1 grow-up, 2 help, 3 invite (DetailListFragment's empty texts).
        fragments.add(new ListFragment("1"));
        fragments.add(new ListFragment("2"));
        if (isShowInvite) {
            fragments.add(new ListFragment("3"));
        }
    }

    /**
     * Shows the page at index and hides the others; a page is added the first time it shows.
     */
    public void showFragment(int index) {
        // Every added page is hidden first, so only the chosen one shows.
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // index is a position in the built list, so it shifts with the switches. With isShow off,
        // index 0 is the grow-up board; with it on, that board is index 1.
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        ft.commit();
    }

    /**
     * Drops the instance, with the activity it holds.
     */
    public static void onDestroy() {
        controller = null;
    }
}

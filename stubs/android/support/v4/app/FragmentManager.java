// Stand-in for the support library's FragmentManager (android.support.v4.app): a wrapper over the
// framework's android.app.FragmentManager, which holds the support fragments' Hosts.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager mFragmentManager;

    FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFragmentManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(mFragmentManager.findFragmentByTag(tag));
    }

    /**
     * 已添加的 support Fragment（框架自己的 Fragment 不在其中）
     */
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (android.app.Fragment host : mFragmentManager.getFragments()) {
            Fragment fragment = Fragment.of(host);
            if (fragment != null) {
                list.add(fragment);
            }
        }
        return list;
    }
}

/*
 * Pairs a fragment with an optional menu model and returns the fragment's host activity cast to
 * BaseActivity2.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class ActivityHolder {

    public ItemList menuModel;
    public final Fragment fragment;

    public ActivityHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public final BaseActivity2 getActivity() {
        return (BaseActivity2)fragment.getActivity();
    }


}

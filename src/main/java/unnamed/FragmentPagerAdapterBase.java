/*
 * Feeds a ViewPager with fragments from a FragmentProvider and remembers the index each fragment
 * was created for. getItemPosition reports a fragment as removed only when its recorded index is
 * in pendingRemovals, and it then takes that index off the list. Every other fragment stays in
 * place.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentPagerAdapterBase extends FragmentStatePagerAdapter {
	
	public interface FragmentProvider {
		public Fragment getFragment(int index);
		public int getFragmentCount();
	}
	
	protected FragmentProvider provider;
	
	private final HashMap<Fragment, Integer> fragmentIndices = new HashMap<>();
	private final ArrayList<Integer> pendingRemovals= new ArrayList<>();

	public FragmentPagerAdapterBase(FragmentManager fm, FragmentProvider p) {
		super(fm);
		provider = p;
	}
	
	/**
	 * This constructor leaves the provider null, so a subclass must set it before getCount or
	 * getItem runs.
	 */
	protected FragmentPagerAdapterBase(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		return provider.getFragmentCount();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = provider.getFragment(position);
		// This map lets getItemPosition find a fragment's index later; a fragment not created here
		// maps to null.
		fragmentIndices.put(f, Integer.valueOf(position));
		return f;
	}
	
	@Override
	public final int getItemPosition(Object object) {
		Integer position = fragmentIndices.get(object);
		if (pendingRemovals.contains(position)) {
			// Because position is an Integer, this removes by value rather than by list index, and
			// only once, so a later query for the same index reports it unchanged.
			pendingRemovals.remove(position);
			// position none
			return -2;
		}
		
		// position unchanged
		return -1;
	}
	
	@Override
	public final Parcelable saveState() {
		return super.saveState();
	}
	
	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		// Any exception while restoring is dropped, so the adapter keeps whatever state it had.
		try { super.restoreState(state, loader);} catch (Exception ex) {}
	}
}

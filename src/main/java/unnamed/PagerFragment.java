package unnamed;

import com.gpama_prod.epasal.R;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment holding a ViewPager whose adapter draws its pages from this fragment, acting as
 * FragmentProvider.
 */
public abstract class PagerFragment extends EIFragment implements FragmentPagerAdapterBase.FragmentProvider {

	/** The pager is where to find the fragments on screen. */
	protected ViewPager pager;

	/** Set in order to change selected page before creating the fragment. */
	private int pendingPage = -1;
	
	@Override
	public final int getLayoutRes() {
		return R.layout.lisa_error_reload_layout;
	}

	protected int getPagerLayoutId() {
		return R.layout.lisa_pager_layout;
	}

	/**
	 * Creates the Fragment graphics.
	 */

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(getPagerLayoutId(), container, false);
		pager = (ViewPager) v.findViewById(R.id.viewpager);
		// The adapter is set once the view has been posted.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Posted, so the adapter is attached and onPagerReady is called only after
				// createView has returned. onCreate must have built the handler first.
				pager.setAdapter(new FragmentPagerAdapterBase(getChildFragmentManager(), PagerFragment.this));
				// Eventually setting off pending current page, now that the pager has its pages.
				if (pendingPage != -1) {
					selectPage(pendingPage, false);
					pendingPage = -1;
				}
					onPagerReady();
			}
		});
		return v;
	}
	
	protected void onPagerReady() {
		
	}
	
	private Handler handler;
	
	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		handler = new Handler();
	}

	/**
	 * Sets the {@link #pager} on the specified page, unless the current amount
	 * of pages inside is not sufficient.
	 * 
	 * @param page
	 *            the index of the page to get selected on screen.
	 * @param smoothScroll
	 *            if {@code true}, scrolls smoothly to the page.
	 */

	public final void selectPage(int page, boolean smoothScroll) {
		// Before createView the request is kept, and the latest one wins. Afterwards, pages at or
		// beyond getFragmentCount are ignored.
		if (pager == null)
			pendingPage = page;
		else if (getFragmentCount() > page) {
			pager.setCurrentItem(page, smoothScroll);
		}
	}
}

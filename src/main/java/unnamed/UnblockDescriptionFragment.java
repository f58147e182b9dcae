/*
 * Shows one unblock case: the HTML in the parent activity's webContent is loaded into the web view
 * in onCreate, and the title comes from AppState.unblockTitle. UnblockCasesFragment sets both
 * values before opening this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * Displays the full description of an unblock case.
 */
public class UnblockDescriptionFragment extends BaseWebViewFragment {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			String htmlText = getParentActivity().webContent;
			loadHtml(htmlText, false, false);
		} catch (ServiceException e) {
			DebugLog.logTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.unblock_webview_layout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		// The base class inflates the layout given by getLayoutId, which must contain the
		// description text view.
		View view = super.createView(inflater, null);

		TextView titleText = (TextView) view.findViewById(R.id.description);
		titleText.setText(AppState.getInstance().unblockTitle);

		return view;
	}
}

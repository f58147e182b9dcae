/*
 * Loading dialog that shows a single message. The message is stored as the title, so it is saved
 * and restored along with the other texts. The layout has no buttons to wire.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class LoadingDialogFragment extends AppDialogFragment {
	public static LoadingDialogFragment newInstance(final CharSequence message) {
		final LoadingDialogFragment dialog = new LoadingDialogFragment();
		dialog.setTitle(message);
		dialog.setLayoutId(R.layout.common_dialog_loading);
		return dialog;
	}

	public ApiRequest loader;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	 final Bundle savedInstanceState) {
		if (savedInstanceState != null) this.restoreState(savedInstanceState);
		final ViewGroup layoutRoot = (ViewGroup) inflater.inflate(this.layoutId, container);
		// The title text goes into the loading_message view, not a title view.
		if (this.title != null) ((TextView) layoutRoot.findViewById(ResourceIds.Ids.loading_message)).setText(this.title);
		this.addDetachDetector((ViewGroup) layoutRoot.findViewById(ResourceIds.Ids.dialog_root));
		return layoutRoot;
	}
}

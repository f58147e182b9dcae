/*
 * Confirmation dialog with a validate button, an optional cancel button and an optional later
 * button; each optional button is shown only when its text is set. The title and message views are
 * made visible only when those texts exist. A click on any wired button dismisses the dialog. A
 * validate click first calls onValidate when the DismissCallback is a ValidateListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class ValidateDialogFragment extends AppDialogFragment implements View.OnClickListener {
	public static ValidateDialogFragment newInstance(final CharSequence title,
	 final CharSequence validateText,
	 final CharSequence cancelText) {
		final ValidateDialogFragment dialog = new ValidateDialogFragment();
		dialog.setTitle(title);
		dialog.setMessage(null);
		dialog.setValidateText(validateText);
		dialog.setCancelText(cancelText);
		dialog.setLayoutId(R.layout.common_dialog_validate);
		dialog.setDismissCallback(null);
		return dialog;
	}

	/**
	 * Kept as fields so that onClick can tell which button was pressed.
	 */
	private Button validateButton = null;
	private Button cancelButton = null;
	private Button laterButton = null;
	private String laterText = null;
	private TextView messageView;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	 final Bundle savedInstanceState) {
		if (savedInstanceState != null) this.restoreState(savedInstanceState);
		final ViewGroup layoutRoot = (ViewGroup) inflater.inflate(this.layoutId, container);
		if (this.title != null) {
			final TextView titleView = (TextView) layoutRoot.findViewById(ResourceIds.Ids.title);
			titleView.setText(this.title);
			titleView.setVisibility(View.VISIBLE);
		}
		if (this.message != null) {
			this.messageView = (TextView) layoutRoot.findViewById(ResourceIds.Ids.message);
			this.messageView.setText(this.message);
			this.messageView.setVisibility(View.VISIBLE);
		}
		this.validateButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.validate);
		this.validateButton.setText(this.validateText);
		this.validateButton.setOnClickListener(this);
		// Without a cancel text, the button is hidden only if an earlier view creation already
		// found it; otherwise the layout's own visibility applies. The later button follows the
		// same rule.
		if (this.cancelText != null) {
			this.cancelButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.cancel);
			this.cancelButton.setVisibility(View.VISIBLE);
			this.cancelButton.setText(this.cancelText);
			this.cancelButton.setOnClickListener(this);
		} else if (this.cancelButton != null) {
			this.cancelButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.cancel);
			this.cancelButton.setVisibility(View.GONE);
		}
		if (this.laterText != null) {
			this.laterButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.later);
			this.laterButton.setVisibility(View.VISIBLE);
			this.laterButton.setText(this.laterText);
			this.laterButton.setOnClickListener(this);
		} else if (this.laterButton != null) {
			this.laterButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.later);
			this.laterButton.setVisibility(View.GONE);
		}
		this.addDetachDetector((ViewGroup) layoutRoot.findViewById(ResourceIds.Ids.dialog_root));
		return layoutRoot;
	}

	@Override
	public final void onClick(final View view) {
		// A callback of another type, or no callback, means a click only dismisses.
		final ValidateListener listener = this.getDismissCallback() instanceof ValidateListener ?
		 (ValidateListener) this.getDismissCallback() : null;
		// Only the validate button triggers a callback; a cancel click goes straight to dismiss.
		if (listener != null) if (view.equals(this.validateButton)) {
			listener.onValidate();
		} else if (view.equals(this.cancelButton)) {

		}
		// When the dialog allows dismissal, the base onDismiss then calls onDismissed on the same
		// callback, after any onValidate.
		this.dismiss();
	}
}

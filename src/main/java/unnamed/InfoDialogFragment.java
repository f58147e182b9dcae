/*
 * Single-button information dialog. The text passed as message is shown in the title view, the
 * button shows validateText, and a click on the button dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class InfoDialogFragment extends AppDialogFragment implements View.OnClickListener {
    public static InfoDialogFragment newInstance(final CharSequence message, final CharSequence validateText) {
        final InfoDialogFragment dialog = new InfoDialogFragment();
        // The message goes in the title slot; the message view is never touched because message
        // stays null.
        dialog.setTitle(message);
        dialog.setMessage(null);
        dialog.setValidateText(validateText);
        dialog.setLayoutId(R.layout.common_dialog_info);
        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (savedInstanceState != null) this.restoreState(savedInstanceState);
        // With a non-null container, the layout is attached to the container and inflate returns
        // the container; with a null container it returns the inflated root.
        final ViewGroup layoutRoot = (ViewGroup) inflater.inflate(this.layoutId, container);
        if (this.title != null) ((TextView) layoutRoot.findViewById(ResourceIds.Ids.title)).setText(this.title);
        if (this.message != null) ((TextView) layoutRoot.findViewById(ResourceIds.Ids.message)).setText(this.message);
        final Button validateButton = (Button) layoutRoot.findViewById(ResourceIds.Ids.validate);
        // Not null-checked: the button text comes from newInstance or from the saved state.
        validateButton.setText(this.validateText);
        validateButton.setOnClickListener(this);
        // Adds the attach detector that leads to onDialogShown.
        this.addDetachDetector((ViewGroup) layoutRoot.findViewById(ResourceIds.Ids.dialog_root));
        return layoutRoot;
    }

    @Override
    public final void onClick(View view) {
        this.dismiss();
    }
}

/*
 * Invisible view whose only job is to tell its listener when it has been attached to a window, so
 * that a dialog learns its content is on screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class AttachDetectView extends View {
	public interface AttachListener {
		void onAttach();
	}

	private final AttachListener listener;

	public AttachDetectView(final Context context, final AttachListener listener) {
		super(context);
		this.listener = listener;
		this.setVisibility(GONE);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.listener.onAttach();
	}
}

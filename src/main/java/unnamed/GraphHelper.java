package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * Holds the views of a fund graph: a progress indicator until a chart image is set on the image
 * view, the image, and an error text shown by showError.
 */
public final class GraphHelper {
    private ImageView imageView;
    private ProgressBar progressView;
    private TextView errorView;

    /**
     * Builds the holder views, in the loading state.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        final Context context = inflater.getContext();
        final FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.progressView = new ProgressBar(context);
        root.addView(this.progressView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        this.errorView = new TextView(context);
        this.errorView.setText(R.string.commun_message_erreur);
        this.errorView.setGravity(Gravity.CENTER);
        this.errorView.setVisibility(View.GONE);
        root.addView(this.errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.imageView = new ChartImageView(context);
        this.imageView.setVisibility(View.GONE);
        root.addView(this.imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    /**
     * The bitmap the image view shows, or null.
     */
    public Bitmap getBitmap() {
        if (this.imageView.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
        }
        return null;
    }

    /**
     * Drops the shown image (its bitmap may be recycled) and goes back to the loading state.
     */
    public void clearState() {
        this.imageView.setImageDrawable(null);
    }

    public void showError() {
        this.progressView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows itself, and hides the other holder views, while it has an image.
     */
    private final class ChartImageView extends ImageView {
        ChartImageView(Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            final boolean shown = drawable != null;
            setVisibility(shown ? View.VISIBLE : View.GONE);
            progressView.setVisibility(shown ? View.GONE : View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }
}


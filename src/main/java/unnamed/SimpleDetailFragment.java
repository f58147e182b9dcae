/*
 * Displays a title and a text that are passed as string arguments. newInstance stores them,
 * getTitle and getContent read them lazily into fields, and isLayoutEnabled needs both to be
 * present. onViewReady then adds a title row with a background, followed by a plain content row.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gpama_prod.epasal.R;

public class SimpleDetailFragment extends BaseDetailFragment {

    public static String ARG_TITLE = "title";
    public static String ARG_CONTENT = "content";
    private String title;
    private String content;

    public static SimpleDetailFragment newInstance(Context context, String title, String content) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CONTENT, content);
        return (SimpleDetailFragment) Fragment.instantiate(context, SimpleDetailFragment.class.getName(), arguments);
    }

    /**
     * Stays null while the argument is missing; once the field is set, the argument is not read
     * again. getContent follows the same rule.
     */
    private String getTitle() {
        if (title == null && getArguments() != null && getArguments().getString(ARG_TITLE) != null) {
            title = getArguments().getString(ARG_TITLE);
        }
        return title;
    }

    private String getContent() {
        if (content == null && getArguments() != null && getArguments().getString(ARG_CONTENT) != null) {
            content = getArguments().getString(ARG_CONTENT);
        }
        return content;
    }

    @Override
    public final boolean isLayoutEnabled() {
        return getContent() != null && getTitle() != null;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        super.onViewReady(view, bundle);
        // The title item is added before the content item, which fixes their order on screen.
        addItem(new LayoutItem(getTitle(), R.layout.detail_item_title_with_background));
        addItem(new LayoutItem(getContent(), R.layout.detail_item_simple));
    }

    @Override
    public final int getDetailLayoutRes() {
        return R.layout.common_detail_layout;
    }
}

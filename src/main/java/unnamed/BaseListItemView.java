package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Subclasses inflate their layout and implement bindObject. bind() stores the item state and
 * installs the click handling.
 */
public abstract class BaseListItemView extends RelativeLayout {

    private View.OnClickListener userOnClickListener;

    /**
     * The object of the current item.
     */
    private Object currentObject;

    private ListEntry currentItem;

    private ItemViewHolder currentHolder;

    private OnClickListener selectableClickListener;

    private OnClickListener plainClickListener;

    /**
     * Initializes the {@link BaseListItemView} with android <code>Context</code>.<br>
     * <br>
     * After invoking methods like {@link BaseListItemView#setContentView(int)},
     * the whole layout is inflated and can be used for variable mapping and
     * adjustments.
     *
     * @param context the <code>Context</code> object to perform this cell
     */
    public BaseListItemView(Context context) {
        super(context);
    }

    /**
     * Applies the given layout resource normally, by using
     * {@link LayoutInflater} and inflating the content view
     * while using this class {@link BaseListItemView} as root.
     *
     * @param layoutId Specifies the layoutId of the xml layout
     */
    public void setContentView(final int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }


    /**
     * Binds <code>object</code> to the views of this list item.
     *
     * @param object The object to bind.
     */
    abstract public void bindObject(final Object object);

    /**
     * Gets the current object instance.
     *
     * @return the object which was previously assigned
     */
    public Object getCurrentObject() {
        return currentObject;
    }

    /**
     * Sets the current object.
     *
     * @param currentObject the object which should be stored for retrieving
     */
    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    public final void bind(ListEntry item, ItemViewHolder holder, final Refreshable refreshable) {
        // The state is stored before bindObject so that subclasses can read the current item and
        // holder while binding.
        this.setCurrentObject(item.data);
        this.setCurrentHolder(holder);
        this.setCurrentItem(item);
        bindObject(item.data);

        // Header items trigger a refresh on click, unless a click listener was set.
        if (item.header) {
            // Each listener is built once per view and reused on rebinds. The header listener
            // keeps the refreshable passed to the bind that created it.
            if (selectableClickListener == null) {
                selectableClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userOnClickListener != null) {
                            userOnClickListener.onClick(v);
                        }
                        else {
                            getCurrentObject();
                            getCurrentHolder();
                            getCurrentItem();
                            refreshable.refresh();
                        }
                    }
                };
            }
            // Calls super because this class's setOnClickListener only records the user listener.
            super.setOnClickListener(selectableClickListener);
        }
        else {
            if (plainClickListener == null) {
                plainClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userOnClickListener != null) {
                            userOnClickListener.onClick(v);
                        }
                    }
                };
            }
            super.setOnClickListener(plainClickListener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // This only records the listener. It fires only after bind() has installed a forwarding
        // listener, and it replaces the header refresh.
        userOnClickListener = l;
    }

    public ListEntry getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ListEntry currentItem) {
        this.currentItem = currentItem;
    }

    public ItemViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public void setCurrentHolder(ItemViewHolder currentHolder) {
        this.currentHolder = currentHolder;
    }
}

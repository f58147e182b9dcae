/*
 * Backs a list view with ListItem rows, creating cell views through the host and rebinding
 * recycled views. The item list is guarded by itemsLock, and once a filter exists, additions and
 * replacements go to the filter rather than straight to the list. When a paging loader is set,
 * each update removes any paging row and, while the loader reports more, appends a loading or
 * loading-error row. Checkbox and seek bar events update the row found through the view's tag and
 * are then passed to optional listeners. Scroll events are passed on the same way.
 */
package unnamed;

import com.gpama_prod.epasal.R;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.HashMap;

public final class EntryListAdapter extends BaseAdapter implements TextWatcher, AbsListView.OnScrollListener, Filterable, ListAdapter, CheckedChangeListener, SeekBarListener {

	//
	//instance settings
	//
	private int loadThreshold = 3;
	/** The latest first visible list position.*/
	private int lastFirstVisible = 0;
	/** The source data list. */
	private ArrayList<ListItem> items= new ArrayList<ListItem>();
	/** Currently selected position.*/
	public int selectedPosition = -1;
	public ListItem expandingItem = null;
	/** Cache for list divider drawables. */
	private final HashMap<ViewType, Drawable> dividerCache = new HashMap<ViewType, Drawable>();
	/** Cache for previous list divider drawables. */
	private final HashMap<ViewType, Drawable> previousDividerCache = new HashMap<ViewType, Drawable>();
	/** Reference to the host interface. */
	private final EntryListHost host;
	/** If present tells whether a paging item is needed. */
	private EntryLoader pagingLoader;
	public ProgressItem progressItem;
	/**
	 * Disclosure drawable used when the cell view supplies none; when both are null the cell is
	 * shown without a disclosure wrapper.
	 */
	private Drawable disclosureDrawable = null;
	private android.widget.AbsListView.OnScrollListener scrollListener = null;
	private SeekBarListener seekListener;
	private CheckedChangeListener checkListener;

	protected ItemFilter filter;

	/**
	 * When true, the paging row appended is the selectable loading-error row rather than the
	 * loading row.
	 */
	public boolean loadFailed = false;
	public String pendingSearch = null;

	/**
	 * The given rows are copied into the adapter's own list, so later changes to the caller's list
	 * don't reach it; null gives an empty adapter.
	 */
	public EntryListAdapter(ArrayList<? extends ListItem> items, EntryListHost host) {
		if (items != null)
			this.items.addAll(items);
		this.host = host;
		this.disclosureDrawable = null;
	}	
	
	public final void addItems(ArrayList<? extends ListItem> newItems) {
		synchronized (itemsLock) {
			if (filter == null) {
				items.addAll(newItems);
				updatePagingItem(items);
				notifyDataSetChanged();
			} else {
				// With a filter active, new rows go to the filter's source list and the last
				// constraint is run again, so the shown list is rebuilt from the filtered result.
				filter.items.addAll((ArrayList) newItems.clone());
				filter.filter(filter.lastConstraint);
			}
		}
	}
	
	public final void clearItems() {
		synchronized (itemsLock) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/** Lock guarding the item list. */
	public Object itemsLock = new Object();
	
	public final void setItems(ArrayList<ListItem> newItems) {
		synchronized (itemsLock) {
			if (filter == null) {
				this.replaceItems(newItems);
			} else {
				filter.setItems(newItems);
			}
		}
	}

	public final void replaceItems(ArrayList<ListItem> newItems) {
		synchronized (itemsLock) {
			// The paging row is fixed on the new list before it becomes the adapter's list; the
			// list is used as given, not copied, so the caller's list gains or loses the paging
			// row.
			updatePagingItem(newItems);
			items = newItems;
			// Positions in the old list mean nothing in the new one, so the selection is cleared.
			selectedPosition = -1;
			verifyHost();
			notifyDataSetChanged();
		}
	}

	private void updatePagingItem(ArrayList<ListItem> newItems) {
		synchronized (itemsLock) {
			if (pagingLoader != null) {
				//remove current paging item (if present)
				ListItem pagingItem = null;
				// The loop keeps the last paging row it finds, and only that one is removed; for
				// example, a list ending in a loading row loses it and gets a new one if hasMore
				// is still true.
				for (ListItem item : newItems)
					if (item.type.isPagingViewType())
						pagingItem = item;
				if (pagingItem != null)
					newItems.remove(pagingItem);
				//add paging item if loading is actually needed
				if (pagingLoader.hasMore()) {
					// The error row is built selectable and the loading row is not, so isEnabled
					// lets only the error row be tapped.
					if (loadFailed)
						newItems.add(new ListItem(ViewType.VIEW_TYPE_LOADING_ERROR, ViewType.VIEW_TYPE_LOADING_ERROR, true));
					else
						newItems.add(new ListItem(ViewType.VIEW_TYPE_LOADING, null, false));
				}
			}
		}
	}

	public final ArrayList<ListItem> getItems() {
		synchronized (itemsLock) {
			// Returns the live list, not a copy; the lock covers only the read of the field.
			return items;
		}
	}

	private boolean forceRebuild = false;


	/////////////////////////////////////////////
	//from BaseAdapter
	//////////////////////////////////////////////
	
	@Override
	public final int getCount() {
		return getItems().size();
	}

	@Override
	public final Object getItem(int position) {
		if (position < getItems().size() && position >= 0)
			return getItems().get(position);
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {
		// View types are ViewType ordinals, which lie in 0 to values().length - 1 as
		// getViewTypeCount requires, so a recycled view always comes from a row of the same type.
		return getItems().get(position).type.ordinal();
	}

	@Override
	public final int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		synchronized (itemsLock) {

			CompoundButton spinView = null;
			SeekBar seekBar = null;
			final ListItem item = (ListItem) getItem(position);

			// A new cell is built when there is no view to recycle or when forceRebuild is set;
			// otherwise the recycled view is rebound below.
			if (convertView == null || forceRebuild) {
				//create the view
				ViewType type = ((ListItem) getItem(position)).type;
				BaseCellView cellView = host.getViewForType(type);
				// Divider drawables are cached per view type each time a cell of that type is
				// created.
				dividerCache.put(type, cellView.getListDividerDrawable());
				previousDividerCache.put(type, cellView.getPreviousListDividerDrawable());
				
				if (cellView instanceof ViewGroup)
					((ViewGroup) cellView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				
				// A selectable row that is not a section gets a disclosure wrapper, and a
				// visible-only row gets one built with the extra true flag; section rows use the
				// bare cell. The cell's own disclosure drawable takes precedence over the
				// adapter's.
				if (item.type != ViewType.VIEW_TYPE_SECTION && item.selectable) {
					if (cellView.getDisclosureDrawable() != null){
						convertView = new DisclosureListItemView(host.getActivity(), cellView, cellView.getDisclosureDrawable());
					}else {
						if(disclosureDrawable != null) {
							convertView = new DisclosureListItemView(host.getActivity(), cellView, disclosureDrawable);						
						} else{
							convertView = cellView;
						}
					}
				} else if (item.type != ViewType.VIEW_TYPE_SECTION && item.visible) {
					if (cellView.getDisclosureDrawable() != null){
						convertView = new DisclosureListItemView(host.getActivity(), cellView, cellView.getDisclosureDrawable(), true);
					}else {
						if(disclosureDrawable != null) {
							convertView = new DisclosureListItemView(host.getActivity(), cellView, disclosureDrawable, true);
						} else{
							convertView = cellView;
						}
					}
				} else {
					convertView = cellView;
				}
			}

			{
				if (convertView instanceof BaseCellView)
					spinView = ((BaseCellView) convertView).getCheckBox();
				if (spinView == null)  {
					spinView = (CompoundButton) convertView.findViewById(R.id.main_CB);
				}
				if(spinView != null) {
					// The listener is removed before setChecked, so restoring the stored state on
					// a recycled view doesn't fire onCheckedChanged for this row or for the row
					// the view showed before.
					spinView.setOnCheckedChangeListener(null);
					spinView.setChecked(item.animating);
					// The tag carries the row position so the callbacks can find their item.
					spinView.setTag(position);
					spinView.setOnCheckedChangeListener(this);
				}
				if (convertView instanceof BaseCellView)
					seekBar = ((BaseCellView) convertView).getSeekBar();
				if (seekBar == null) {
					seekBar = (SeekBar) convertView.findViewById(R.id.main_SB);
				}
				// Only rows with a non-zero step get a seek bar. Max is currentValue minus
				// minValue, and progress is the item's range; for example, minValue 10 and
				// currentValue 50 give a max of 40.
				if (seekBar != null && item.step != 0) {
					seekBar.setTag(position);
					seekBar.setOnSeekBarChangeListener(this);
					seekBar.setMax(item.currentValue-item.minValue);
					seekBar.setProgress(item.getRange());
				}
			}
			
			BaseCellView eiTableCellView;
			// When a disclosure wrapper was built, binding targets the cell inside it.
			if (convertView instanceof DisclosureListItemView) 
				eiTableCellView = ((DisclosureListItemView) convertView).getEiTableCellView();
			else
				eiTableCellView = (BaseCellView) convertView;
			

			eiTableCellView.setTag(item.extra);
			// Rebinds when the view shows a different object or notifyDataSetChanged flagged the
			// item ready; clearing the flag stops the same row from rebinding on each later
			// getView until the next data change.
			if (eiTableCellView.getCurrentObject() != item.data || item.ready) {
				eiTableCellView.setCurrentObject(item.data);
				eiTableCellView.bindObject(item.data);
				item.ready = false;
			}

			// Progress items turn off child clipping. For one that is not enabled, the expanding
			// layout is shown when selected and hidden otherwise, and the view's measured height
			// is stored in progress or in count to match. Other items store that height in
			// progressFraction.
			if (item instanceof ProgressItem) {
				((BaseCellView) convertView).setClipChildren(false);
				((BaseCellView) convertView).setClipToPadding(false);
					ProgressItem progressEntry = (ProgressItem) item;
					if (progressEntry.enabled)
						;
					else {
						View expandingLayout = ((View)eiTableCellView.findViewById(R.id.expanding_layout));
						if (expandingLayout != null) {
							if (progressEntry.selected) {
								progressEntry.progress = convertView.getMeasuredHeight();
								expandingLayout.setVisibility(View.VISIBLE);	

							} else { 
								progressEntry.count = convertView.getMeasuredHeight();
								expandingLayout.setVisibility(View.GONE);
							}
					}
				}
			}
			else
				item.progressFraction = convertView.getMeasuredHeight();

			// Pending animators run once on this view, and the list is then swapped for an empty
			// one so they don't replay when the row is rebound.
			if (item.animators != null && !item.animators.isEmpty()) {
				for (ObjectAnimator anim : item.animators) {

				anim.setTarget(convertView);

				anim.start();
			}
			item.animators = new ArrayList<ObjectAnimator>();
		}

			return convertView;	
		}
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// The paging row is refreshed before observers hear of the change. When an activity
		// exists, the base notification is posted to its UI thread, so the ready flags below are
		// set before that posted call runs.
		updatePagingItem(getItems());
		if (host.getActivity() != null) {
			host.getActivity().runOnUiThread(
					new Runnable() {
						
						@Override
						public void run() {
							EntryListAdapter.super.notifyDataSetChanged();
						}
					});
		} else
			super.notifyDataSetChanged();

		ArrayList<ListItem> items = getItems();
		// Marking every row ready makes getView rebind each row once after a data change.
		if (items != null && !items.isEmpty())
			for (ListItem i : items)
				i.ready = true;
	}


	///////////////////////////////////////////////////////////
	//from the interface implementations
	///////////////////////////////////////////////////////////
	
	@Override
	public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// The position comes from the tag that getView set on this checkbox.
		int pos = (Integer) checkBox.getTag();
		ListItem entry = (ListItem) getItem(pos);
		entry.animating = isChecked;
		if (checkListener != null)
			checkListener.onCheckedChanged(checkBox, isChecked);
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int pos = (Integer) seekBar.getTag();
		ListItem entry = (ListItem) getItem(pos);
		if (fromUser) { 
			// A user move first sets maxValue to progress plus minValue, for example progress 25
			// with minValue 10 gives 35, and then recomputes it from getRange. Listeners receive
			// getRange, not the raw progress.
			entry.maxValue = progress+entry.minValue;
			entry.maxValue = entry.getRange()+entry.minValue;
		}
		if (seekListener != null)
			seekListener.onProgressChanged(seekBar, entry.getRange(), fromUser);
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (seekListener != null)
			seekListener.onStartTrackingTouch(seekBar);
		
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (seekListener != null)
			seekListener.onStopTrackingTouch(seekBar);
		
	}
	
	///////////////////////////////////////////////
	//final methods
	///////////////////////////////////////////////
	
	private void verifyHost() {
		if (host != null && host.getActivity() != null)
			return;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Each edit runs the filter, which is created on first use.
		getFilterer().filter(editable);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastFirstVisible = firstVisibleItem;

		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	public final ItemFilter getFilterer() {
		// Created lazily from the current list; from then on addItems and setItems go through the
		// filter.
		if (filter == null)
			filter = new SearchFilter(getItems(), this);
		return filter;
	}
	
	@Override
	public final Filter getFilter() {
		return getFilterer();
	}
	
	@Override
	public final boolean areAllItemsEnabled(){
		return true;
	}

    @Override
	public final boolean isEmpty(){
    	return getItems().size() == 0 ? true:false;
    }
    
    @Override
	public final boolean isEnabled(int i){
    	// Only selectable rows are enabled, which covers the loading-error row but not the loading
    	// row.
    	return getItems().get(i).selectable;
    }
}

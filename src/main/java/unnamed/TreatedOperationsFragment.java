/*
 * Lists operations that have already been processed. onCreate sends a TreatedDisplayRequest with
 * the flag true; onOperationsLoaded caches the result in AppState.treatedOperations, marks each
 * operation treated, and builds a header followed by one OperationFcpeItemView row per operation,
 * with distinct messages for a null and an empty result. Selecting a row stores it in
 * AppState.selectedOperation and opens OperationDetailFragment, whose title and visible totals
 * depend on the treated flag set here.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class TreatedOperationsFragment extends PagedListFragment implements OperationListener {

	private ArrayList<Operation> operations;

	@Override
	public final void handleSelection(Object selection) {
		// Header rows carry a TodayMessageItem, so only operation rows open the detail screen.
		if (selection instanceof Operation) {
			Operation operation = (Operation) selection;
			AppState appState = AppState.getInstance();
			appState.selectedOperation = operation;
			getActivity2().showFragment(OperationDetailFragment.class, true);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try	
		{
			String treatedOperationsUrl = getString(R.string.operationslist_webservice_url);
	    	if (getParentActivity().demoMode)
	    	{
	    		treatedOperationsUrl = getString(R.string.operationslist_webservice_url_demo);
	    	}
	    	// affichage des operations traitées
			TreatedDisplayRequest operationServiceRequest = new TreatedDisplayRequest(
					treatedOperationsUrl, true, this);
			startRequest(operationServiceRequest, 18);
		} catch (ServiceException e){
			DebugLog.logError();
		}
	}
	@Override
    public final void onOperationsLoaded(OperationList operationList){
		if (operationList == null) {
			// nodata
			setEmptyMessage(getStringById(R.string.commun_message_objet_vide));
			return;
		}
		
		operations = operationList.getOperations_list();
		AppState.getInstance().treatedOperations = operationList;
		if (operations == null || operations.isEmpty())  {
			// nodata
			setEmptyMessage(getStringById(R.string.operation_treated_no_element));
		} else {
			ArrayList<ListItem> pagerItemsList = new ArrayList<ListItem>();
			
			ListItem headerItem = new ListItem(ViewType.VIEW_TYPE_HEADER,
					new TodayMessageItem(getStringById(R.string.operation_titre_traitees)), false);
					
			pagerItemsList.add(headerItem);
			
			for (Operation o : operations) {
				// Marked treated so the detail screen shows the treated title and keeps its CSG,
				// fees and net rows.
				o.setIs_treated(true);
				ListItem pagerItem = new ListItem(ViewType.VIEW_TYPE_1, o, true);
				pagerItemsList.add(pagerItem);
			}  
			
			setItems(pagerItemsList);
		}
	}

	@Override
	public final BaseCellView getViewForType(ViewType viewType) {
		// Types the base class builds are returned first; anything other than VIEW_TYPE_1 or the
		// header returns null.
		BaseCellView cellView = super.getViewForType(viewType);
		if (cellView != null) {
			return cellView;
		}
		if (viewType == ViewType.VIEW_TYPE_1) {
			return new OperationFcpeItemView(getActivity());
		}
		if (viewType == ViewType.VIEW_TYPE_HEADER){
			return  new MenuListItemView(getActivity2(), MenuListItemView.MenuItemType.HEADER);
		}
		return null;
	}

	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}
}

/*
 * Lists operations still awaiting processing and lets the user delete those flagged deletable.
 * onCreate sends a TreatedDisplayRequest with the flag false, where the treated list passes true;
 * onOperationsLoaded caches the result in AppState.waitingOperations and builds a header, an
 * OmbreTopView separator row and one row per operation. Deletable operations get the cancelable
 * row type, whose remove callback asks for confirmation and then sends a SupplementRequest;
 * onMessageConfirmed restarts OperationsWaitActivity and finishes the current one so the list is
 * fetched again. Selecting a row stores it in AppState.selectedOperation and opens
 * OperationDetailFragment.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.e_i.epasal.controls.activities.operations.OperationsWaitActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class OperationsWaitFragment extends PagedListFragment implements CancelableOperationItemView.OnRemoveListener, TextListener, OperationListener {

	private ArrayList<Operation> operations;

	@Override
	public final void handleSelection(Object selection) {
		// Only Operation payloads react; header and separator rows carry other payloads and are
		// ignored.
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
			String waitOperationsUrl = getString(R.string.operationslist_webservice_url);
	    	// Demo mode swaps in the demo endpoint; the request itself is the same.
	    	if (getParentActivity().demoMode)
	    	{
	    		waitOperationsUrl = getString(R.string.operationslist_webservice_url_demo);
	    	}
	    	// affichage des opérations en attente de traitement
			TreatedDisplayRequest operationServiceRequest = new TreatedDisplayRequest(
					waitOperationsUrl, false, this);
			startRequest(operationServiceRequest, 18);
		} catch (ServiceException e){
			DebugLog.logError();
		}
	}
	
	@Override
    public final void onOperationsLoaded(OperationList operationList
    		) {
		// Dismissed before the null check so the loading dialog closes on every outcome.
		delegate.dismissDialog();
		// A null list and an empty list get different empty messages.
		if (operationList == null)  {
			// nodata
			setEmptyMessage(getStringById(R.string.commun_message_objet_vide));
			return;
		}
		
		operations = operationList.getOperations_list();
		AppState.getInstance().waitingOperations = operationList;
		if (operations == null || operations.isEmpty())  {
			// nodata
			setEmptyMessage(getStringById(R.string.operation_no_element));
		} else {
			ArrayList<ListItem> pagerItemsList = new ArrayList<ListItem>();
			
			ListItem headerItem = new ListItem(ViewType.VIEW_TYPE_HEADER,
					new TodayMessageItem(getStringById(R.string.operation_titre_attente)), false);
					
			pagerItemsList.add(headerItem);
			
			ListItem separationItem = new ListItem(ViewType.VIEW_TYPE_2, null, false);
			pagerItemsList.add(separationItem);
			
			for (Operation o : operations) {
				// Marked untreated so the detail screen shows the waiting title and, when totals
				// are shown, hides its CSG, fees and net rows.
				o.setIs_treated(false);
				// isIs_deletable picks VIEW_TYPE_3, the CancelableOperationItemView built with
				// this fragment as its remove listener; other operations get the plain VIEW_TYPE_1
				// row.
				if (o.isIs_deletable()) {
					ListItem operationItem = new ListItem(ViewType.VIEW_TYPE_3, o, true);
					pagerItemsList.add(operationItem);
				} else {
					ListItem operationItem = new ListItem(ViewType.VIEW_TYPE_1, o, true);
					pagerItemsList.add(operationItem);
				}
			}
			
			setItems(pagerItemsList);
		}
	}

	@Override
	public final BaseCellView getViewForType(ViewType viewType) {
		// The base class is asked first, so only types it does not build fall through to the
		// mapping below; unknown types return null.
		BaseCellView cellView = super.getViewForType(viewType);
		if (cellView != null) {
			return cellView;
		}
		if (viewType == ViewType.VIEW_TYPE_1) {
			return new OperationItemView(getActivity());
		}
		if (viewType == ViewType.VIEW_TYPE_2) {
			return new OmbreTopView(getActivity());
		}
		if (viewType == ViewType.VIEW_TYPE_3) {
			return new CancelableOperationItemView(getActivity(), this);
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

	@Override
	public final void onRemove(final Operation supplementToBeRemoved) {
		// Nothing is sent until the user validates the dialog; dismissing it leaves the operation
		// in place.
		showDialog(getStringById(R.string.payment_supprimer_operation), new ValidateListener() {
			@Override
			public final void onValidate() {
				try	{
					String supplementUrl = getString(R.string.manage_operation_webservice_url);
			    	if (getParentActivity().demoMode) {
			    		supplementUrl = getString(R.string.manage_operation_webservice_url_demo);
			    	}
					SupplementRequest supplementRequest = new SupplementRequest(supplementUrl,
							supplementToBeRemoved,
							OperationsWaitFragment.this);
					startRequest(supplementRequest, 35);
				} catch (ServiceException e) {
					DebugLog.logWarning();
				}
			}
			@Override
			public final void onDismissed() {
				// NOP
			}
		});
	}

	@Override
	public final void onMessageConfirmed(String confirmedMessage) {
		showMessage(confirmedMessage).setDismissCallback(new DismissCallback() {
			@Override
			public final void onDismissed() {
				// when confirm dialog disappears, ask for operations to be reloaded
				getActivity2().startActivity(new Intent(getActivity2(), OperationsWaitActivity.class));
				getActivity2().finish();
			}
		});
		}
	}

/*
 * First arbitrage step: shows the funds that money can be moved out of and records the one the
 * user picks. The transfer summary comes from AppState.arbitrageInfo when it is already loaded;
 * otherwise an FcpeTransferRequest fetches it, and onTransferSummaryReceived stores the answer in
 * AppState for later screens. showFunds turns the summary into a list. A selection stores the fund
 * in AppState.selectedFromFcpe and opens ArbitragePlanListFragment.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class ArbitrageFundListFragment extends PagedListFragment implements ArbitrageCallback
{
	
	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}

	public DataStore sessionHelper = DataStore.getInstance();
	private TransferSummary arbitrageOptions;
	
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);

		if (AppState.getInstance().arbitrageInfo !=null){
			arbitrageOptions = AppState.getInstance().arbitrageInfo;
			showFunds();
		}
		else
		{
			FcpeTransferRequest request = null;
			try {
				// The demo URL replaces the live one when the app runs in demo mode.
				String url = getString(R.string.inform_arbitrage_webservice_url);
				if (getAppConfig().demoMode)
					url = getString(R.string.inform_arbitrage_webservice_url_demo);
				
				request = new FcpeTransferRequest(url, this);
				executeRequest(request, 18);
			} catch (ServiceException e) {
				DebugLog.logError();
			}		
		}		
	}
	

	@Override
	public final void onTransferSummaryReceived(TransferSummary transferSummary) {
		if (transferSummary == null)
			showError(getStringResource(R.string.commun_message_objet_vide));
		else {
			arbitrageOptions = transferSummary;
			// maj appstate avec le contenu des choix (pour le premier enregistrement)
			AppState.getInstance().arbitrageInfo = arbitrageOptions;
			showFunds();
		}
	}

	@Override
	public final void handleSelection(Object sender) {
		// Only fund rows carry a FromFcpeEntry; header and info rows are built unselectable and
		// are ignored here.
		if (sender instanceof FromFcpeEntry){

	        FromFcpeEntry entree = (FromFcpeEntry)sender;
	        AppState.getInstance().selectedFromFcpe =  entree;     
	        getBaseActivity().showFragment(ArbitragePlanListFragment.class, true);	        
		}    
    }
	
	@Override
	public BaseCellView getViewForType(ViewType viewType) {
		// Types known to the base list come first; the rest map to the header, info, item and
		// view-type-2 rows, and anything else gives null.
		BaseCellView view = super.getViewForType(viewType);
		if (view != null)
			return view;
		if (viewType == ViewType.VIEW_TYPE_1)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.ITEM);
		if (viewType == ViewType.VIEW_TYPE_HEADER)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.TITLE);
		if (viewType == ViewType.VIEW_TYPE_6)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.INFO);
		if (viewType == ViewType.VIEW_TYPE_2)
			return new OmbreTopView (getBaseActivity());
		return null;
	}

	private void showFunds() {

		// initialiser l'adapter
		if (arbitrageOptions == null) {
			showError(getStringResource(R.string.commun_message_lst_aucelt));
		} else {

			// Three fixed rows come first, then one selectable row per fund, in summary order.
			ArrayList<ListItem> items = new ArrayList<ListItem>();
			items.add(new ListItem(ViewType.VIEW_TYPE_HEADER, getStringResource(R.string.arbitrage_titre), false));
			items.add(new ListItem(ViewType.VIEW_TYPE_2, "", false));
			items.add(new ListItem(ViewType.VIEW_TYPE_6, getStringResource(R.string.arbitrage_choisir_fonds_arbitrage_total), false));
			for (FromFcpeEntry entree : arbitrageOptions.getFromFcpe_list()) {
				items.add(new ListItem(ViewType.VIEW_TYPE_1, entree, true));
			}
			setItems(items);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// clean les données de cette activité (si on y est redevenu)
		AppState.getInstance().selectedToPlan = null;
		AppState.getInstance().selectedFromFcpe = null;
	}



}

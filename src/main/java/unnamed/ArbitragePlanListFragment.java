/*
 * Second arbitrage step: lists the plans that funds can be moved to and asks the service for the
 * transfer details of the chosen pair. onCreate builds the list only when AppState.arbitrageInfo
 * is set; otherwise the screen stays empty. Picking a plan stores it in AppState.selectedToPlan.
 * The resulting summary goes to AppState.arbitrageTransfer before ArbitrageRepartitionFragment is
 * shown.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Second arbitrage step. It reads the arbitrageInfo and selectedFromFcpe that
 * ArbitrageFundListFragment stored in AppState.
 */
public class ArbitragePlanListFragment extends PagedListFragment implements ArbitrageCallback {

	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}

	public DataStore sessionHelper = DataStore.getInstance();
	private TransferSummary arbitrageOptions;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		if (AppState.getInstance().arbitrageInfo != null) {
			// réutilisation
			arbitrageOptions = AppState.getInstance().arbitrageInfo;

			// initialiser l'adapter
			if (arbitrageOptions == null) {
				showError(getStringResource(R.string.commun_message_lst_aucelt));
			} else {

				// The same fixed header, view-type-2 and info rows as the fund list, followed by
				// one selectable row per destination plan.
				ArrayList<ListItem> items = new ArrayList<ListItem>();
				items.add(new ListItem(ViewType.VIEW_TYPE_HEADER, getStringResource(R.string.arbitrage_titre), false));
				items.add(new ListItem(ViewType.VIEW_TYPE_2, "", false));
				items.add(new ListItem(ViewType.VIEW_TYPE_6, getStringResource(R.string.arbitrage_choisir_plan_arbitrage_total),false));
				for (ToPlanEntry entree : arbitrageOptions.getToPlan_list()) {
					items.add(new ListItem(ViewType.VIEW_TYPE_1, entree, true));
				}
				setItems(items);
			}
		}
	}

	@Override
	public final void handleSelection(Object sender) {
		if (sender instanceof ToPlanEntry) {

			ToPlanEntry entreePlan = (ToPlanEntry) sender;

			AppState.getInstance().selectedToPlan = entreePlan;

	        // A PERCOP target with no membership and no pending subscription opens the
	        // subscription form, and no request is sent.
	        if ("PERCOP".equals(entreePlan.getToPlan_code()) &&!AppState.getInstance().arbitrageInfo.isPercoJoined() && AppState.getInstance().percoSubscription == null
	        		) // Si "PERCOP" pas d'appel, on redirige sur le formulaire d'adhesion
	        {
	        	AppState.getInstance().percoSubscriptionRequested = true; 

	    		startActivity(new Intent(getBaseActivity(),PercoSubscriptionActivity.class));
            }
	        else
	        {
	        	// Relies on the fund chosen in the previous step; ArbitrageFundListFragment clears
	        	// it on resume, so it must be picked again after going back there.
	        	FromFcpeEntry entreeFonds = AppState.getInstance().selectedFromFcpe ;
	
				FcpeTransferRequest request = null;
				try {
					String url = getString(R.string.inform_arbitrage_webservice_url);
					if (getAppConfig().demoMode)
						url = getString(R.string.inform_arbitrage_webservice_url_demo);
					
					// The request names the source fund by code and type and the target plan by
					// code; the answer comes back through onTransferSummaryReceived.
					request = new FcpeTransferRequest(url,
							entreeFonds.getFromFcpe_code(),
							entreeFonds.getFromFcpe_type(), entreePlan
									.getToPlan_code(), this);
					executeRequest(request,
							3);
				} catch (ServiceException e) {
					DebugLog.logError();
				}
			}
		}
	}


	@Override
	public final void onTransferSummaryReceived(TransferSummary transferSummary) {
		if (transferSummary == null) {
			showError(getStringResource(R.string.commun_message_objet_vide));
		} else {
			AppState.getInstance().arbitrageTransfer = transferSummary;
			getBaseActivity().showFragment(ArbitrageRepartitionFragment.class, true);
		}
	}


	@Override
	public BaseCellView getViewForType(ViewType viewType) {
		// Base list types win; the remaining types map as in the fund list, and unknown ones
		// return null.
		BaseCellView view = super.getViewForType(viewType);
		if (view != null)
			return view;
		
		if (viewType == ViewType.VIEW_TYPE_1)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.ITEM);
		if (viewType == ViewType.VIEW_TYPE_HEADER)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.TITLE);
		if (viewType == ViewType.VIEW_TYPE_2)
			return new OmbreTopView (getBaseActivity());
		if (viewType == ViewType.VIEW_TYPE_6)
			return new SimpleListItemView(getBaseActivity(), SimpleListItemView.SimpleItemType.INFO);
		return null;
	}



}

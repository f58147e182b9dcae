/*
 * Lets the user tick which funds of the shared withdrawal request to withdraw from, then passes
 * the ticked ones to the next screen. onCreateView takes the request from AppState, or finishes
 * the activity when there is none, inflates the layout, shows the available total and wires the OK
 * button. onResume rebuilds one row per fund on every resume, keeping checkBoxes index-aligned
 * with the request's fund list. On OK each fund's selected flag is written back from its box; a
 * non-empty selection with a single periodicity is stored as AppState selectedShares before moving
 * to PartialWithdrawFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class FcpeSelectionFragment extends BaseViewFragment
{

	private View rootView;

	/**
	 * The same object held by AppState, so the setSelected calls made on OK are visible to later
	 * screens reading withdrawalInfo.
	 */
	private PaymentRequest request;
	private ArrayList<FcpeOperation> selectedItems;
	/**
	 * Entry i belongs to fund i of request.getFcpe_list(); the OK handler relies on that pairing.
	 */
	private ArrayList<CheckBox> checkBoxes;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Null only when onCreateView found no withdrawal info and already asked the activity to
		// finish.
		if (request == null) return;

	    final ArrayList<FcpeOperation> _fcpeItemsList = request.getFcpe_list();

		LinearLayout fcpeListLayout = (LinearLayout) rootView.findViewById(R.id.items);
		
		// Both the rows and checkBoxes are cleared so that each resume rebuilds them together;
		// without this, rows would pile up and box indices would drift from the fund list.
		fcpeListLayout.removeAllViewsInLayout();
		checkBoxes.clear();
		
		for (final FcpeOperation item : _fcpeItemsList)
		{
			final View itemView = inflater.inflate(R.layout.fcpe_arbitrage_item_layout, null);
			
			itemView.findViewById(R.id.check_fcpe_layout).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.fcpe_last_vl_layout).setVisibility(View.GONE);
			
			final CheckBox box = (CheckBox) itemView.findViewById(R.id.check_fcpe);
			checkBoxes.add(box);
			
			// Restores the earlier choice, because the OK handler stores each box state into the
			// fund's selected flag.
			box.setChecked(item.isSelected());
	
			TextView fcpeTypeView = (TextView) itemView.findViewById(R.id.fcpe_type);
			if (fcpeTypeView != null) fcpeTypeView.setText(item.getType());
	
			TextView fcpeTitleView = (TextView) itemView.findViewById(R.id.fcpe_title);
			if (fcpeTitleView != null) fcpeTitleView.setText(item.getLib());
	
			TextView fcpePeriodiciteValueView = (TextView) itemView.findViewById(R.id.fcpe_dvc_value);
			if (fcpePeriodiciteValueView != null) fcpePeriodiciteValueView.setText(item.getPeriodicity());
	
			TextView fcpeDateValueView = (TextView) itemView.findViewById(R.id.fcpe_date_value);
			// Despite the view name, this shows the fund's share count.
			if (fcpeDateValueView != null) fcpeDateValueView.setText(new ShareNumber(item.getShare_number()).format(ShareNumber.STRING_4_FORMATTER));
	
			TextView fcpedvlValueView = (TextView) itemView.findViewById(R.id.fcpe_dvl_value);
			// The else belongs to the inner if: a missing view shows nothing, and a fund without
			// an evaluated amount shows the commun_nc string.
			if (fcpedvlValueView != null) if(item.getEvaluated_amount() != null)
				fcpedvlValueView.setText(Money.replaceCurrencyWithSign(item.getEvaluated_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			else fcpedvlValueView.setText(getString(R.string.commun_nc));
	
			itemView.setFocusable(true);
			fcpeListLayout.addView(itemView);
			
		}
		
		// A lone fund is pre-ticked so the user only has to confirm.
		if(_fcpeItemsList.size() == 1)
		{
			if(checkBoxes.size() > 0)
			{
				CheckBox fcpeBox = checkBoxes.get(0);
				if(fcpeBox != null)
					fcpeBox.setChecked(true);
			}
		}
				
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// On the missing-info path the layout is still inflated and returned, but request stays
		// null so onResume builds no rows.
		if (AppState.getInstance().withdrawalInfo == null)
		{
			getParentActivity().finish();
		}
		else
		{
			selectedItems = new ArrayList<FcpeOperation>();
			checkBoxes= new ArrayList<CheckBox>();
			request = AppState.getInstance().withdrawalInfo;
		}
		
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.withdraw_partial_layout, null);
		
		TextView total_dispo = (android.widget.TextView) rootView.findViewById(R.id.total_dispo);
        TextView total_dispo_amount = (android.widget.TextView) rootView.findViewById(R.id.total_dispo_amount);
        
        DateValue formatter = new DateValue();
        
        total_dispo.setText(getStringById(R.string.withdraw_total_disponible_au).
        		replace("%@", formatter.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)));
        
        if(AppState.getInstance().assetOverview != null && 
        		AppState.getInstance().assetOverview.getAssetDisponibility() != null)
        	total_dispo_amount.setText(Money.replaceCurrencyWithSign(AppState.getInstance().assetOverview.getAssetDisponibility().format(Money.UNSIGNED_AMOUNT_FORMATTER)));

		Button okButton = (Button) rootView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedItems = new ArrayList<FcpeOperation>();
				
				// Box i is read for fund i, which assumes onResume has built one box per fund.
				for(int i = 0; i < request.getFcpe_list().size(); i++)
				{
					if(checkBoxes.get(i).isChecked())
					{
						selectedItems.add(request.getFcpe_list().get(i));
						request.getFcpe_list().get(i).setSelected(true);
					}
					else
					{
						request.getFcpe_list().get(i).setSelected(false);
					}
				}
				
				if(selectedItems.size() > 0)
				{
					// Each selected fund's periodicity is compared with the first one's; for
					// example, three funds where the third differs set samePeriodicite to false.
					String periodiciteCompare = selectedItems.get(0).getPeriodicity();
					boolean samePeriodicite = true;
					for(FcpeOperation fcpe : selectedItems)
					{
						if(!periodiciteCompare.equals(fcpe.getPeriodicity()))
							samePeriodicite = false;
					}
					if(samePeriodicite)
					{
						AppState.getInstance().selectedShares = selectedItems;
						getParentActivity().navigateTo(PartialWithdrawFragment.class, true);
					}
					else
					{
						showMessage(getStringById(R.string.withdraw_erreur_periodicite_differente));
						// A mixed choice is refused by unticking every box so that the user starts
						// the selection again.
						for(CheckBox cb : checkBoxes)
						{
							cb.setChecked(false);
						}
					}
				}
				else
				{
					showMessage(getStringById(R.string.withdraw_erreur_pas_de_fonds));
				}
			}
		});

		return rootView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}

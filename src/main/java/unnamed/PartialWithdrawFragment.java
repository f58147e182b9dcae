/*
 * Collects, for each fund chosen on the previous screen, how much to withdraw, either in euros or
 * in shares, with an optional total box and, for some funds, a floor value. onCreateView reads the
 * request and selectedShares from AppState and wires the euro/parts radios and OK. onResume builds
 * the rows once, filling four lists whose index i belongs to fcpeItems index i. The radio
 * listeners switch the units and the payment type and refill the totals. OK runs validateInputs,
 * writes each row back into its fund, sets the payment type and moves to ReceptionModeFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class PartialWithdrawFragment extends BaseViewFragment

{

	/** This represents the main view. */
	private View rootView;

	private PaymentRequest request;
	
    /**
     * True while amounts are read as euros; validateInputs uses it to pick the limit to compare
     * against, and both radio listeners keep it in step with the radios.
     */
    private boolean eurosMode = true;
    
    //temp arrays
    private ArrayList<TextView> unitViews;
    /**
     * Empty until onResume fills it; that emptiness is what onResume tests so that it builds the
     * rows only once.
     */
    private ArrayList<EditText> amountInputs;
	/**
	 * One entry per fund, even when the floor row stays hidden, so indices match; an empty field
	 * means no floor is checked.
	 */
	private ArrayList<EditText> vlInputs;
	private ArrayList<CheckBox> totalCheckBoxes;
	RadioButton eurosRadio;
	private RadioButton partsRadio;
	/**
	 * The same list object as AppState selectedShares, so the values written on OK update the
	 * shared selection.
	 */
	private ArrayList<FcpeOperation> fcpeItems;
	private TextView warningView;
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

		// Null means onCreateView returned early; a non-empty list means the rows already exist,
		// so later resumes keep them and the text typed into them.
		if (amountInputs == null || !amountInputs.isEmpty()) return;

		LinearLayout fcpeListLayout = (LinearLayout) rootView.findViewById(R.id.items);

		for (final FcpeOperation item : fcpeItems)
		{
			final View itemView = inflater.inflate(R.layout.fcpe_arbitrage_item_layout, null);
			
			itemView.findViewById(R.id.check_fcpe_layout).setVisibility(View.GONE);
			itemView.findViewById(R.id.fcpe_dvc_layout).setVisibility(View.GONE);
			itemView.findViewById(R.id.fcpe_total_layout).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.fcpe_partial_amount_layout).setVisibility(View.VISIBLE);
			// The shared warning becomes visible as soon as any fund allows a floor value, and
			// nothing here hides it again.
			if(item.isIs_dispo_vplancher())
			{
				itemView.findViewById(R.id.fcpe_vl_layout).setVisibility(View.VISIBLE);
				warningView.setVisibility(View.VISIBLE);
			}
			
			TextView fcpeTypeView = (TextView) itemView.findViewById(R.id.fcpe_type);
			if (fcpeTypeView != null) fcpeTypeView.setText(item.getType());

			TextView fcpeTitleView = (TextView) itemView.findViewById(R.id.fcpe_title);
			if (fcpeTitleView != null) fcpeTitleView.setText(item.getLib());

			
			TextView unit = (TextView) itemView.findViewById(R.id.unit);
			// Shows the unit in force when the row is built; the radio listeners update it
			// afterwards through unitViews.
			if (unit != null) unit.setText(eurosMode ? getStringById(R.string.commun_symbol_euros) : getString(R.string.commun_parts));

			final CheckBox box = (CheckBox) itemView.findViewById(R.id.checkBox_total);
			
			//montant partiel
			final EditText partialAmountInput = (EditText) itemView.findViewById(R.id.partiel_amount);
			partialAmountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			
			//vl plancher
			final EditText vlAmountInput = (EditText) itemView.findViewById(R.id.vl_amount);
			vlAmountInput.setHint(getStringById(R.string.withdraw_vl_plancher_facultatif));
			vlInputs.add(vlAmountInput);
			TextView vlLabel = (TextView) itemView.findViewById(R.id.vl_amount_lbl);
			if(vlLabel != null)
			{
				vlLabel.setText(getStringById(R.string.operation_valeur_plancher)+"*");
			}
			
			// Clicking the amount unticks the total box, and the box listener then empties the
			// field and enables it for typing.
			partialAmountInput.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(box.isChecked())
					{
						box.setChecked(false);
					}
				}
				
			});
			
			// Restores the amount saved on an earlier OK when the user comes back to this screen.
			if(item.getWithdrawalAmount() != null)
				partialAmountInput.setText(item.getWithdrawalAmount());

			// The box is set before its listener is attached, so this restore does not refill or
			// lock the field: a restored total row keeps its saved text and stays editable.
			box.setChecked(item.isTotalTransfer());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
				{
					// Ticking fills in the fund's full amount in the current unit and locks the
					// field; in parts mode a fund holding 12.5 shares gets 12.5, formatted for the
					// app locale.
					if(isChecked)
					{ 
						if(eurosRadio.isChecked())
						{
							partialAmountInput.setText(totalDisponible(item));
						}
						else
						{
							partialAmountInput.setText(new ShareNumber(item.getShare_number()).toString(BaseApplication.getLocale()));
						}
					
						partialAmountInput.setEnabled(false);
						partialAmountInput.setClickable(false);
					}
					else
					{
						partialAmountInput.setText("");
						partialAmountInput.setEnabled(true);
						partialAmountInput.setClickable(true);
					}
				}
				
			});
			
			TextView fcpePeriodiciteValueView = (TextView) itemView.findViewById(R.id.fcpe_dvc_value);
			if (fcpePeriodiciteValueView != null) fcpePeriodiciteValueView.setText(item.getPeriodicity());

			TextView fcpeDateValueView = (TextView) itemView.findViewById(R.id.fcpe_date_value);
			// Despite the view name, this shows the fund's share count.
			if (fcpeDateValueView != null) fcpeDateValueView.setText(new ShareNumber(item.getShare_number()).toString(BaseApplication.getLocale()));

			TextView fcpeLastVLValueView = (TextView) itemView.findViewById(R.id.fcpe_last_vl_value);
			if (fcpeLastVLValueView != null) fcpeLastVLValueView.setText(Money.replaceCurrencyWithSign(item.getShare_value().format(Money.UNSIGNED_AMOUNT_FORMATTER)));

			TextView fcpedvlValueView = (TextView) itemView.findViewById(R.id.fcpe_dvl_value);
			if (fcpedvlValueView != null) if(item.getEvaluated_amount() != null)
				fcpedvlValueView.setText(Money.replaceCurrencyWithSign(item.getEvaluated_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			else fcpedvlValueView.setText(getString(R.string.commun_nc));

			// Added at the end of the same pass as vlInputs so that all four lists grow by one
			// entry per fund.
			totalCheckBoxes.add(box);
			amountInputs.add(partialAmountInput);
			unitViews.add(unit);
			
			itemView.setFocusable(true);
			fcpeListLayout.addView(itemView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Returns no view here, so amountInputs stays null, which is the case onResume tests
		// before it builds rows.
		if (AppState.getInstance().withdrawalInfo == null)
		{
			getParentActivity().finish();
			return null;
		}
		else
		{
			amountInputs = new ArrayList<EditText>();
			unitViews = new ArrayList<TextView>();
			totalCheckBoxes = new ArrayList<CheckBox>();
			request = AppState.getInstance().withdrawalInfo;
			fcpeItems = AppState.getInstance().selectedShares;
			vlInputs= new ArrayList<EditText>();	
		}
		
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.withdraw_partial_choice_layout, null);
		
		warningView = (TextView) rootView.findViewById(R.id.warning_withdraw);
		
		eurosRadio = (RadioButton) rootView.findViewById(R.id.checkBoxEuros);
		partsRadio = (RadioButton) rootView.findViewById(R.id.checkBoxParts);
		
		if(eurosRadio != null)
		{
			// Each radio's listener sets the other radio to the opposite state; setChecked calls a
			// listener only when the state actually changes, so the pair settles after one round.
			eurosRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
	
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					partsRadio.setChecked(!isChecked);
					eurosMode = !partsRadio.isChecked();
					
					for(TextView unit : unitViews)
					{
						if(partsRadio.isChecked())
						{
							eurosMode = false;
							unit.setText(getString(R.string.commun_parts));
							// The payment type is set inside the unit loop, so it stays unchanged
							// while no rows exist yet; OK sets it again from the radio.
							request.setPaymentType("P");
						}
						else
						{	
							eurosMode = true;
							unit.setText(getStringById(R.string.commun_symbol_euros));
							request.setPaymentType("E");
						}
					}
					
					//fill in totals where needed
					 for(int i = 0; i < amountInputs.size(); i++)
					 {
						 if(totalCheckBoxes.get(i).isChecked())
						 {
							 if(eurosRadio.isChecked())
				             {
								amountInputs.get(i).setText(totalDisponible(fcpeItems.get(i)));
				             }
				             else
				             {
				            	 amountInputs.get(i).setText(new ShareNumber(fcpeItems.get(i).getShare_number()).toString(BaseApplication.getLocale()));
				             }
							 
							 amountInputs.get(i).setEnabled(false);
							 amountInputs.get(i).setClickable(false);
						 }
						 else
						 {
							 amountInputs.get(i).setText("");
						 }
					 }
				}
	
			});
		}

		if(partsRadio != null)
		{
			partsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
	
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					eurosRadio.setChecked(!isChecked);
					eurosMode = !partsRadio.isChecked();
					
					for(TextView unit : unitViews)
					{
						if(partsRadio.isChecked())
						{
							eurosMode = false;
							unit.setText(getString(R.string.commun_parts));
							request.setPaymentType("P");
						}
						else
						{	
							eurosMode = true;
							unit.setText(getStringById(R.string.commun_symbol_euros));
							request.setPaymentType("E");
						}
					}
					
					//fill in totals where needed
					 for(int i = 0; i < amountInputs.size(); i++)
					 {
						 if(totalCheckBoxes.get(i).isChecked())
						 {
							 if(eurosRadio.isChecked())
				             {
								amountInputs.get(i).setText(totalDisponible(fcpeItems.get(i)));
				             }
				             else
				             {
				            	 amountInputs.get(i).setText(new ShareNumber(fcpeItems.get(i).getShare_number()).toString(BaseApplication.getLocale()));
				             }
							 
							 amountInputs.get(i).setEnabled(false);
							 amountInputs.get(i).setClickable(false);
						 }
						 else
						 {
							 amountInputs.get(i).setText("");
						 }
					 }
				}
				
			});
		}
		
		// The listeners run here, but unitViews is still empty, so only eurosMode and the other
		// radio change; for example, a stored "P" sets eurosMode to false.
		if(request.getPaymentType() == null || request.getPaymentType().equals("E"))
			eurosRadio.setChecked(true);
		else
			partsRadio.setChecked(true);

		TextView total_dispo = (TextView) rootView.findViewById(R.id.total_dispo);
        TextView total_dispo_amount = (TextView) rootView.findViewById(R.id.total_dispo_amount);
        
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
				//check des valeurs
				if(validateInputs())
				{
					//set des valeurs
	                for(int i = 0; i < fcpeItems.size(); i++) 
	                {
	                	// Reads the index-aligned lists, so position i of every list describes
	                	// fcpeItems entry i.
	                	fcpeItems.get(i).setTotalTransfer(totalCheckBoxes.get(i).isChecked());
	                	fcpeItems.get(i).setWithdrawalAmount(amountInputs.get(i).getText().toString());
	                    if(fcpeItems.get(i).isIs_dispo_vplancher())
	                    {
	                    	// A floor value is stored only for funds that allow one, even though
	                    	// every row has an input.
	                    	fcpeItems.get(i).setWithdrawalVl(vlInputs.get(i).getText().toString());
	                    }
	                }
	                
	                // Taken from the radio itself, because the listeners skip setting the type
	                // while no rows exist.
	                request.setPaymentType(eurosRadio.isChecked() ? "E" : "P");
					
					AppState.getInstance().selectedShares = fcpeItems;
					
					getParentActivity().navigateTo(ReceptionModeFragment.class, true);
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
	
	
	/**
	 * Checks the rows in order and stops at the first problem, showing its message and returning
	 * false. A floor must lie within a tenth of the last share value: with a value of 50.0 the
	 * margin is 5.0, so 44 is too low, 56 is too high and 45 to 55 pass. Text that
	 * Double.parseDouble cannot read, such as "12,5", gives the amount error. An untyped amount is
	 * allowed only on a total row. Typed amounts are capped by the evaluated amount in euros mode
	 * or by the share count in parts mode. Total rows are not capped.
	 */
	private boolean validateInputs() 
	{
		for(int i = 0; i < amountInputs.size(); i++)
		{
			if(vlInputs.get(i).getText() != null && !"".equals(vlInputs.get(i).getText().toString()))
			{
				try 
				{
					double preselection = (fcpeItems.get(i).getShare_value().getAmount()) / 10.0;
					double difference = fcpeItems.get(i).getShare_value().getAmount() - Double.parseDouble(vlInputs.get(i).getText().toString());
					if(difference > preselection)
					{	
						showMessage(getString(R.string.withdraw_vl_plancher_inferieure));
						return false;
					}
					else if(difference < - preselection)
					{
						showMessage(getString(R.string.withdraw_vl_plancher_superieure));
						return false;
					}
					
				} 
				catch (Exception e) 
				{
					showMessage(getString(R.string.commun_erreur_montant));
					return false;
				}
			}
			
			// An empty amount is accepted only when the total box is ticked.
			if("".equals(amountInputs.get(i).getText().toString()) &&
					!totalCheckBoxes.get(i).isChecked())
			{
				showMessage(getString(R.string.withdraw_erreur_tout_renseigner));
				return false;
			}
			
			// Only typed amounts are capped, because total rows were filled from the fund's own
			// figures; for example, 12 parts against 10 held gives the too-many-parts message.
			if(!"".equals(amountInputs.get(i).getText().toString()) &&
					!totalCheckBoxes.get(i).isChecked())
			{
				try {
					if(eurosMode) 
					{
						if(fcpeItems.get(i).getEvaluated_amount().getAmount() < Double.parseDouble(amountInputs.get(i).getText().toString()))
						{
							showMessage(getString(R.string.withdraw_erreur_montant_trop));
							return false;
						}
					}
					else
					{
						if(fcpeItems.get(i).getShare_number() < Double.parseDouble(amountInputs.get(i).getText().toString()))
						{
							showMessage(getString(R.string.withdraw_erreur_part_trop));
							return false;
						}
					}
				} 
				catch (Exception e) 
				{
					showMessage(getString(R.string.commun_erreur_montant));
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * The fund's evaluated amount as an editable figure, without the euro sign; empty when the
	 * amount is unknown.
	 */
	private String totalDisponible(FcpeOperation item)
	{
		if (item.getEvaluated_amount() == null)
			return "";
		return item.getEvaluated_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER).replace(getString(R.string.commun_symbol_euros), "");
	}
}

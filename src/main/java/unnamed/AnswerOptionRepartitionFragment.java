/*
 * Lets the user split the net amount held in the shared CalculatorState across the funds of one
 * placement type, chosen by AppState.repartitionType: one cash amount, one amount per PE fund, one
 * PER pilot amount, or one amount per free PER fund. onCreateView builds one amount field per
 * item, and onResume refills the fields from CalculatorState. Every edit, focus loss or Enter
 * press goes through checkAndSave, which parses the fields into amountValues, shows what remains
 * after the amounts given to the other selected types and, when asked, writes the amounts back to
 * CalculatorState.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Screen for splitting repartitionData.netAmount across one placement type. Input i in
 * amountInputs always pairs with amountValues entry i, and for PE and PERCOL with entry i of the
 * matching CalculatorState list.
 */
public class AnswerOptionRepartitionFragment extends BaseViewFragment implements TextWatcher, View.OnFocusChangeListener, OnKeyListener{

	private View rootView;
	public AppState appState = AppState.getInstance();
	public CalculatorState repartitionData = CalculatorState.getInstance();
	public @SaveState int repartitionType = RepartitionType.NONE;
	/**
	 * Taken from AppState in onCreate; it stays null when there is no account summary, and
	 * onCreateView and onResume then do nothing.
	 */
	AccountSummary repartitionInfo;
	/**
	 * Chooses which of the two title strings onCreateView shows; it is unboxed there.
	 */
	private Boolean participation = null;
	
	/**
	 * Label and field of the last item built by addAmountItem; onResume only uses them for PERCOP,
	 * which has a single item.
	 */
	private TextView itemLabelView;
	private EditText amountEditText;
	
	private LayoutInflater inflater = null;
	private TextView remainingTotalView = null;
	private TextView topLayoutView = null;
	/**
	 * One entry per amount field, in the order the items were added; indexes line up with
	 * amountValues and with the PE or PERCOL lists in CalculatorState.
	 */
	ArrayList<EditText> amountInputs = null;
	/**
	 * Parsed value of each field, null for empty or unparsable text; computeTotal rewrites it in
	 * place, so its size stays equal to amountInputs.
	 */
	private ArrayList<BigDecimal> amountValues = null;
	/**
	 * Net amount minus the other types' amounts minus this screen's total; it is negative when the
	 * user has entered too much.
	 */
	private BigDecimal remainingAmount = null;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an account summary there is nothing to split, so the host activity is closed and
        // repartitionInfo stays null.
        if(appState.accountSummary == null)
        {
        	getBaseActivity().finish();
        	return;
        }
        
        repartitionInfo = appState.accountSummary;
        participation = appState.participation;   
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	if (repartitionInfo == null)
    		return null;

    	// The type picks which branch below builds the items and which CalculatorState field
    	// saveAmount writes.
    	repartitionType = appState.repartitionType;

        rootView = inflater.inflate(R.layout.answer_option_repartition_layout, null);
        
        // Kept for addLabelItem and addAmountItem; both lists are reset here so each new view
        // starts with empty, aligned index pairs.
        this.inflater = inflater;
        amountInputs = new ArrayList<EditText>();
        amountValues = new ArrayList<BigDecimal>();
        
        TextView topLayoutView0 = (TextView)rootView.findViewById(R.id.top_TV);
    	if (topLayoutView0 != null)
    	{
    		if (participation){
    			topLayoutView0.setText(getStringResource(R.string.answeroption_titre_participation));
    		}else{
    			topLayoutView0.setText(getStringResource(R.string.answeroption_titre_interessement));
    		}
    	}
    	
    	remainingTotalView = (TextView)rootView.findViewById(R.id.answernotice_restant_total_TV);
    	topLayoutView = (TextView)rootView.findViewById(R.id.topLayout_TV);
    	
		switch (repartitionType) {
		case RepartitionType.IMMEDIATE:

			LinearLayout itemsLayoutT = (LinearLayout)rootView.findViewById(R.id.items);
			// UI - Titre de partie
			addLabelItem(itemsLayoutT, getStringResource(R.string.answeroption_placements_paiement_comptant));

			// Cash payment has a single field whose start value is zero, so its amountValues entry
			// starts as null.
			addAmountItem(itemsLayoutT, "", new BigDecimal("0.0"));

			// on ajoute les rib, modalites de paiements, et mise en forme de la liste
			if (repartitionInfo.getTextCashPayment() != null)
			{
				// The payment text on the left takes the spare width (weight 1), and the bank
				// details, when present, sit at the bottom right; the left padding is 5 dp in
				// pixels, e.g. 10 px at density 2.
				LinearLayout ribLayout = new LinearLayout(getBaseActivity());
				ribLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ribLayout.setOrientation(LinearLayout.HORIZONTAL);
				ribLayout.setGravity(Gravity.BOTTOM);
				ribLayout.setPadding((int)(5f * this.getResources().getDisplayMetrics().density), 0, 0, 0);
			
				TextView moyenPaiementTV = new TextView(getBaseActivity());
				moyenPaiementTV.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				moyenPaiementTV.setTextAppearance(getBaseActivity(), R.style.TextSmall);
				moyenPaiementTV.setText(repartitionInfo.getTextCashPayment());
				ribLayout.addView(moyenPaiementTV);
			
				if (repartitionInfo.getRibVir() != null)
				{
					RibValue ribValue = new RibValue(repartitionInfo.getRibVir());
					TextView ribTV = new TextView(getBaseActivity());
					ribTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
					ribTV.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					ribTV.setTextAppearance(getBaseActivity(), R.style.TextSmall);
					ribTV.setText(ribValue.format(RibValue.CLASSIC_RIB_FORMATTER));
					ribLayout.addView(ribTV);
				}
				itemsLayoutT.addView(ribLayout);
			}
			
			break;
		case RepartitionType.PE:
			addPeeFcpeItems(rootView, repartitionInfo.getPeeFcpe_list());
			// The OTE note is shown only when such a fund exists and the message is non-empty; it
			// explains the asterisk added to those fund names.
			if(repartitionInfo.getExistsFcpOTE() && (repartitionInfo.getMsgInfoOTE() != null && !"".equals(repartitionInfo.getMsgInfoOTE())))
			{
				// on affiche tout de suite le warning et l explication des *
				TextView warning_ote = (TextView)rootView.findViewById(R.id.warning_ote);
				warning_ote.setText("*"+repartitionInfo.getMsgInfoOTE());
				warning_ote.setVisibility(View.VISIBLE);
			}
			break;
		case RepartitionType.PERCOP:
			LinearLayout itemsLayoutPCOP = (LinearLayout)rootView.findViewById(R.id.items);
			addLabelItem(itemsLayoutPCOP, getStringResource(R.string.answeroption_placements_per_pilote));
			// PERCOP shows one field, labelled with the chosen profile name when there is one;
			// otherwise the label is hidden.
			if(repartitionData.percoPProfile != null && repartitionData.percoPProfile.getProfile_name() != null)
				addAmountItem(itemsLayoutPCOP, repartitionData.percoPProfile.getProfile_name(), BigDecimal.valueOf(repartitionInfo.getPercoPAmount().getAmount()));
			else
				addAmountItem(itemsLayoutPCOP, null, BigDecimal.valueOf(repartitionInfo.getPercoPAmount().getAmount()));
			break;
		case RepartitionType.PERCOL:
			addPercoLItems(rootView, repartitionInfo.getPercoLFcpe_list());
			break;

		default:
			break;
		}

    	Button okButton = (Button)rootView.findViewById(R.id.button_ok);
    	okButton.setOnClickListener(new OnClickListener() {    		
    		public void onClick(View v)
    		{
    			boolean canFinish = true;

    			// Ne pas sauver les données (avec le champ calculé qui va avec) si l'une
    			// des cases OTE utilisées est supérieure au montant OTE
				if(repartitionType == RepartitionType.PE && repartitionInfo.getExistsFcpOTE() && repartitionInfo.getPlfOTE() != null && repartitionInfo.getPlfOTE().getAmount() != 0)
				{
					double ote_currentAmount = 0;
					// Input i is matched with PE fund record i, which holds as long as each item
					// built by addPeeFcpeItems has an amount field.
					for(int i=0; i<amountInputs.size(); i++){
						if(repartitionInfo.getPeeFcpe_list().get(i).isPeeFcpe_ote() &&
								amountInputs.get(i).getText().toString() != null &&
								!"".equals(amountInputs.get(i).getText().toString()))
						{
							BigDecimal oteAmount = parseAmount(amountInputs.get(i).getText().toString());
							if (oteAmount != null)
								ote_currentAmount += oteAmount.doubleValue();
						}
					}

					if(ote_currentAmount > repartitionInfo.getPlfOTE().getAmount())
					{
						showMessage(getStringResource(R.string.answeroption_warning_ote).replace("%@", Money.replaceCurrencyWithSign(repartitionInfo.getPlfOTE().format(Money.UNSIGNED_AMOUNT_FORMATTER))));
						canFinish = false;
					}
				}	
				
				// checkAndSave returns false when a field cannot be parsed, so the screen stays
				// open until every non-empty field holds a number.
				if (canFinish && checkAndSave(true))
				{    				
					// Clearing focus fires onFocusChange, which saves again before goNext runs.
					if (amountInputs != null)
						for (EditText input : amountInputs)
						{
							input.clearFocus();
						}	
					((AnswerOptionNoticeActivity)getBaseActivity()).goNext();
				}    				
    		}
    	});
    	Button cancelButton = (Button)rootView.findViewById(R.id.button_cancel);
    	cancelButton.setOnClickListener(new OnClickListener() {    		
    		public void onClick(View v)
    		{
    			// Emptying each field fires onTextChanged; the final save then stores zero for
    			// every item in CalculatorState.
    			for (EditText view : amountInputs)
    				view.setText("");
    			checkAndSave(true);
    		}
    	});
    	Button plusButton = (Button)rootView.findViewById(R.id.button_abandonner);
    	plusButton.setOnClickListener(new OnClickListener() {    		
    		public void onClick(View v)
    		{
    			// Inside the notice flow the whole activity closes; in any other host it only
    			// steps back.
    			if (getBaseActivity() instanceof AnswerOptionNoticeActivity)
    				((AnswerOptionNoticeActivity)getBaseActivity()).finish();
    			else
    				getBaseActivity().goBack();
    		}
    	});
    	
    	ImageView infoButton = (ImageView)rootView.findViewById(R.id.button_info);
    	infoButton.setOnClickListener(new OnClickListener() {    		
    		public void onClick(View v)
    		{
    			showMessage(repartitionInfo.getTextRepartition());
    		}
    	});

    	return rootView;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	if (repartitionInfo == null)
    		return;
    	
        Money.setDefaultCurrency("EUR");
        // Starts from the amount left after the other selected types, before this screen's fields
        // are counted: for example, net 1000 with 175 given elsewhere leaves 825.
        remainingAmount = repartitionData.netAmount.subtract(getAlreadyAllocated());
        if (remainingAmount != null)
        	updateRemaining(remainingAmount);
        else
        	updateRemaining(new BigDecimal("0.0"));
        
		// Each setText below fires onTextChanged, which recomputes the remaining amount without
		// saving.
		for (int i = 0; i < amountInputs.size(); ++i)
			
			switch (repartitionType) {

			case RepartitionType.IMMEDIATE:				
				if (i == 0)
				{						
					BigDecimal cashValue = repartitionData.immediateAmount;
					// A zero or negative stored amount shows as an empty field, not as 0.
					if (cashValue != null && cashValue.signum() == 1) 
					{
						Money cashMoney = new Money(cashValue.doubleValue(), null);
						amountInputs.get(i).setText(cashMoney.format(Money.EDITABLE_AMOUNT_FORMATTER));							
					}
					else
						amountInputs.get(i).setText("");
				}
				break;
			case RepartitionType.PE:					
				// Fields beyond the stored list keep the text they already have.
				if (i < repartitionData.peAmounts.size())
				{						
					BigDecimal amountValue = repartitionData.peAmounts.get(i);
					if (amountValue != null && amountValue.signum() == 1) 
					{
						Money amountMoney = new Money(amountValue.doubleValue(), null);
						amountInputs.get(i).setText(amountMoney.format(Money.EDITABLE_AMOUNT_FORMATTER));							
					}
					else
						amountInputs.get(i).setText("");
				}
				break;
			case RepartitionType.PERCOP:
				// The profile screen is launched once, guarded by the AppState flag; amounts are
				// not filled in on that pass.
				if (repartitionInfo.isIsPercoPProfUpdate() && !appState.percoProfileUpdateShown)
				{
					appState.percoProfileUpdateShown = true;
					// Only the profile is chosen there, from this notice's profiles, as part of the answer.
					appState.profileSelectionOnly = appState.mandateMode = true;
					((AnswerOptionNoticeActivity)getActivity()).startActivity(new Intent(getActivity(),PercoSubscriptionActivity.class));
					break;
				}else
				{
					ProfileInfo pcop = repartitionData.percoPProfile;
					// Uses the fields of the last built item, which for PERCOP is the only one.
					if (itemLabelView != null && pcop != null && pcop.getProfile_name() != null)
						itemLabelView.setText(pcop.getProfile_name());
					if (itemLabelView != null && pcop != null && pcop.getProfile_name() != null)
						itemLabelView.setVisibility(View.VISIBLE);
					// Unlike the other types, a zero or missing stored amount leaves the field
					// text as it is.
					if (amountEditText != null && pcop != null)
					{
						if(repartitionData.percoPAmount != null && repartitionData.percoPAmount.signum() == 1)
						{
							Money amountMoney = new Money(repartitionData.percoPAmount.doubleValue(), null);
							amountEditText.setText(amountMoney.format(Money.EDITABLE_AMOUNT_FORMATTER));
						}
					}
					break;
				}
				
			case RepartitionType.PERCOL:
				if (i < repartitionData.percoLAmounts.size())
				{						
					BigDecimal amountValue = repartitionData.percoLAmounts.get(i);
					if (amountValue != null && amountValue.signum() == 1) 
					{
						Money amountMoney = new Money(amountValue.doubleValue(), null);
						amountInputs.get(i).setText(amountMoney.format(Money.EDITABLE_AMOUNT_FORMATTER));							
					}
					else
						amountInputs.get(i).setText("");
				}
				break;
			}
		// Saves once after all fields are filled, so CalculatorState holds the parsed values, with
		// empty fields stored as zero.
		checkAndSave(true);
    }

    @Override
	public void onStop()
	{
		// getView is null when no view was created, as when onCreateView returned null.
		if (getView() != null)
			KeyboardUtils.hideKeyboard(this.getView(), this.getActivity());
		super.onStop();
	}

    private void addPeeFcpeItems(View parentView, ArrayList<PeeFcpeRecord> list)
    {
    	// UI - Titre de partie
    	LinearLayout itemsLayoutT = (LinearLayout)parentView.findViewById(R.id.items);
    	addLabelItem(itemsLayoutT, getStringResource(R.string.answeroption_placements_pe));
    	
		// One field per record, in list order; OTE funds get an asterisk that matches the note
		// shown in onCreateView.
		for (PeeFcpeRecord pee : list) {
			if (pee.isPeeFcpe_ote())
				addAmountItem(itemsLayoutT, pee.getPeeFcpe_name()+"*", BigDecimal.valueOf(pee.getAmountInput()));
			else
				addAmountItem(itemsLayoutT, pee.getPeeFcpe_name(), BigDecimal.valueOf(pee.getAmountInput()));
		}
    }

    private void addPercoLItems(View parentView, ArrayList<PercoLRecord> list)
    {
    	// UI - Titre de partie
    	LinearLayout itemsLayoutT = (LinearLayout)parentView.findViewById(R.id.items);
    	addLabelItem(itemsLayoutT, getStringResource(R.string.answeroption_placements_per_libre));

		for (PercoLRecord pee : list) {
			addAmountItem(itemsLayoutT, pee.getPercoLFcpe_name(), BigDecimal.valueOf(pee.getAmountInput()));
		}
    }    
    
    private void addLabelItem(LinearLayout layout, String title)
    {
		View view0 = inflater.inflate( R.layout.answer_option_formitem_plan, null);
		
		TextView labelTV = (TextView)view0.findViewById(R.id.libelle_TV);
		if (labelTV != null)
			labelTV.setText(title);

		layout.addView(view0);
    }

	/**
	 * Builds one labelled amount row and registers this fragment for focus, key and text events.
	 * It appends the field to amountInputs and its start value to amountValues.
	 */
	private View addAmountItem(LinearLayout layout, String title, BigDecimal amountValue) {
		View view0 = inflater.inflate(R.layout.answer_option_formitem_amount, null);

		itemLabelView = (TextView)view0.findViewById(R.id.libelle_TV);
		if (itemLabelView != null)
		{
			if (title != null && !TextUtils.isEmpty(title))
				itemLabelView.setText(title);
			else
				itemLabelView.setVisibility(View.GONE);
		}
		amountEditText = (EditText)view0.findViewById(R.id.amount_ET);
		if (amountEditText != null)
		{
			// Allows unsigned decimal input: digits and a decimal separator, but no minus sign.
			amountEditText.setKeyListener(DigitsKeyListener.getInstance(false, true));
			amountEditText.setOnFocusChangeListener(this);
			amountEditText.setOnKeyListener(this);
			amountEditText.addTextChangedListener(this);

			amountInputs.add(amountEditText);				
			// Only positive start values are kept; zero or negative values become null, like an
			// empty field.
			BigDecimal amount = amountValue.signum() == 1 ? amountValue : null;
			amountValues.add(amount);
		}

		view0.setFocusable(true);

		layout.addView(view0);
		return view0;
	}
    
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only Enter on key down is consumed, after a save; every other key goes on to the field.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_ENTER:
				checkAndSave(true);
				return true;
			}
		return false;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		// Leaving a field saves all fields, not only the one that lost focus.
		if (!hasFocus)
			checkAndSave(true);
	}
	/**
	 * Sums the parsed fields and refreshes amountValues on the way. It returns null as soon as a
	 * non-empty field cannot be parsed, and entries after that field keep their old values.
	 * Example: fields 100, empty and 2,5 give 102.5 and values [100, null, 2.5].
	 */
	private BigDecimal computeTotal()
	{
		BigDecimal total = new BigDecimal("0.0"); 

		// With no PER pilot profile chosen, the field counts as zero and amountValues is left
		// unchanged.
		if (repartitionType == RepartitionType.PERCOP && repartitionData.percoPProfile == null) 
			return total;

		int index = 0;
		for (EditText input : amountInputs)
		{
			// Removing and then inserting at the same index keeps amountValues the same size as
			// amountInputs.
			amountValues.remove(index);
			if (!TextUtils.isEmpty(input.getText().toString()))
			{
				BigDecimal amountValue = parseAmount(input.getText().toString());
				amountValues.add(index, amountValue);

				if (amountValue != null)
					total = total.add(amountValue);
				else
					return null;
			} 
			else
				amountValues.add(index, null);
			index ++;
		}
		return total;
	}

	/**
	 * A leading separator gets a zero and a comma becomes a dot, so ",5" parses as 0.5. Text that
	 * BigDecimal rejects, such as "1,2,3", yields null instead of an exception.
	 */
	private static BigDecimal parseAmount(String text)
	{
		if (!TextUtils.isEmpty(text))
		{
			try
			{
				if (text.startsWith(".") || text.startsWith(","))
					text = "0".concat(text);
				return new BigDecimal(text.replace(",","."));
			}
			catch (Exception e)
			{
			}
		}
		return null;
	}

	/**
	 * Called with andSave false while typing, which only refreshes the remaining amount, and with
	 * true on focus loss, Enter, the buttons and onResume. When any field is unparsable, neither
	 * the remaining amount nor CalculatorState changes, and false is returned.
	 */
	private boolean checkAndSave(boolean andSave)
	{
		boolean isValid = true;

		BigDecimal total = computeTotal();
		BigDecimal alreadyAllocated = getAlreadyAllocated();

		isValid = total != null ? true : false;
		if (isValid)
		{
			// Example: net 1000, 175 given to other types and 300 here leave 1000 - 175 - 300 =
			// 525.
			remainingAmount = repartitionData.netAmount.subtract(alreadyAllocated).subtract(total);
			updateRemaining(remainingAmount);				
		}
		
		if (isValid && andSave)
		{			
			for (int i= 0; i < amountInputs.size(); ++i)
			{
				saveAmount(i);
			}
		}
		
		return isValid;
	}

	/**
	 * Copies amountValues[index] to the CalculatorState field for the current type, storing zero
	 * for null. IMMEDIATE and PERCOP take only index 0. PE and PERCOL lists are overwritten in
	 * place or grown by appending, which works because checkAndSave saves indexes in rising order.
	 */
	private void saveAmount(int index)
	{
		BigDecimal amount = amountValues.get(index);

		switch (repartitionType)
		{
			case RepartitionType.IMMEDIATE:
				if (index == 0)
				{
					repartitionData.immediateAmount = amount != null ? amount : new BigDecimal("0.0");
				}
				break;
			case RepartitionType.PE:
				if (index < repartitionData.peAmounts.size())
				{
					repartitionData.peAmounts.set(index, amount != null ? amount : new BigDecimal("0.0"));	
				}
				else
				{
					repartitionData.peAmounts.add(amount != null ? amount : new BigDecimal("0.0"));
				}
				break;
			case RepartitionType.PERCOP:
				if(index == 0)
				{
					repartitionData.percoPAmount = amount != null ? amount : new BigDecimal("0.0");
				}
				break;
			case RepartitionType.PERCOL:
				if (index < repartitionData.percoLAmounts.size())
				{
					repartitionData.percoLAmounts.set(index, amount != null ? amount : new BigDecimal("0.0"));	
				}
				else
				{
					repartitionData.percoLAmounts.add(amount != null ? amount : new BigDecimal("0.0"));
				}
				break;

			}
	}

	/**
	 * The heading switches between the amount-to-split text and the excess-amount text, depending
	 * on whether the remainder is positive.
	 */
	private void updateRemaining(BigDecimal remaining)
	{
		Money remainingMoney = new Money(remaining.doubleValue(), "EUR");
		if (remainingMoney.isPositive())
		{
			if (topLayoutView != null)
				topLayoutView.setText(R.string.answeroption_montant_a_repartir);
		}
		else
		{
			if (topLayoutView != null)
				topLayoutView.setText(R.string.answeroption_montant_en_trop);
		}
		
		if (remainingTotalView != null)
			remainingTotalView.setText(Money.replaceCurrencyWithSign(remainingMoney.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		remainingTotalView.setText(Money.replaceCurrencyWithSign(remainingMoney.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
	}

	/**
	 * Adds the stored amounts of every other selected type, skipping the type edited here so its
	 * fields are not counted twice. Example: on the PE screen, with cash 100 selected and free PER
	 * amounts 50 and 25 selected, the result is 175.
	 */
	private BigDecimal getAlreadyAllocated()
	{
		BigDecimal alreadyAllocated = new BigDecimal("0.0");
		if (repartitionData.immediateSelected && repartitionType != RepartitionType.IMMEDIATE)
			alreadyAllocated = alreadyAllocated.add(repartitionData.immediateAmount);
		if (repartitionData.peSelected && repartitionType != RepartitionType.PE && repartitionData.peAmounts != null)
		{
			for (BigDecimal item : repartitionData.peAmounts)
				if (item != null)
					alreadyAllocated = alreadyAllocated.add(item);
		}
		// The PER pilot amount counts only once a profile has been chosen.
		if (repartitionData.percoPSelected && repartitionType != RepartitionType.PERCOP && repartitionData.percoPProfile != null)
			alreadyAllocated = alreadyAllocated.add(repartitionData.percoPAmount);
		if (repartitionData.percoLSelected && repartitionType != RepartitionType.PERCOL && repartitionData.percoLAmounts != null)
		{
			for (BigDecimal item : repartitionData.percoLAmounts)
				if (item != null)
					alreadyAllocated = alreadyAllocated.add(item);
		}
		return alreadyAllocated;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Only refreshes the remainder while typing; saving waits for focus loss, Enter or a
		// button.
		checkAndSave(false);
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void afterTextChanged(Editable s) {}

	// structure contenant les valeurs possibles du type de repartition
	public static final class RepartitionType {

		private RepartitionType() {
		}

		public static final int NONE = 1;
		public static final int IMMEDIATE = 2;
		public static final int PE = 3;
		public static final int PERCOP = 4;
		public static final int PERCOL = 5;
	}

}

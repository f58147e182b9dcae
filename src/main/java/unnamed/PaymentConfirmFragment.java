/*
 * Builds the payment confirmation list in onCreate from AppState.withdrawalData and AppState.pee,
 * and finishes the activity at once if withdrawalData is null. onCreateView wires three buttons:
 * OK encodes the FCPE amounts and the PERCO amount into strings and sends a DoPay
 * PercoPaymentRequest, edit steps back, and cancel ends the payment flow. The server reply arrives
 * in onDataReceived, which stores the returned mail in withdrawalData and opens the success
 * fragment.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.payment.DoPaymentActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Confirmation screen for the payment held in AppState.withdrawalData. It lists the total, the debit
 * account, the PERCO amount and each FCPE with a positive amount. OK sends a DoPay request with
 * action V.
 */
public class PaymentConfirmFragment extends PagedListFragment implements PercoPTransferListener {

	/**
	 * Resolved once when the fragment is constructed and shared by all methods here.
	 */
	public AppState appState = AppState.getInstance();

	private PercoPTransfer paymentData;
	/**
	 * Copied from AppState.pee in onCreate; it selects the screen title and, together with
	 * isIsPercoJoined, whether the PERCO amount is counted and sent.
	 */
	public Boolean percoJoined = null;

	@Override
	public final void handleSelection(Object selection) {
		// NOP
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		if(appState.withdrawalData == null){
			getActivity2().finish();
			return;
		}

		paymentData = appState.withdrawalData;
		percoJoined = appState.pee;

		// calcul montant total
		Double montantRepartition = Double.valueOf(0);
		if(percoJoined==true && paymentData.isIsPercoJoined() == true)
		{
			montantRepartition += paymentData.getAmountPercoPInput();
		}
			
		for(FcpeOperation fcpeOp : paymentData.getFcpe_list())
		{
			montantRepartition += fcpeOp.getAmountInput();
		}
		
		final ArrayList<ListItem> pagerItemsList = new ArrayList<ListItem>();
		
		// The total is always shown in EUR.
		Money total = new Money(montantRepartition, "EUR");
		ListItem totalItem = new ListItem(ViewType.VIEW_TYPE_1, total, false);
		pagerItemsList.add(totalItem);
		
		//rib modcode
		ListItem ribItem = new ListItem(ViewType.VIEW_TYPE_2, paymentData.getRib_prelev(), false);
		pagerItemsList.add(ribItem);
		
		// The PERCO row, like each FCPE row below, appears only for an amount above zero.
		if(percoJoined==true && paymentData.isIsPercoJoined() == true && paymentData.getAmountPercoPInput() > 0)
		{
			ListItem percoPItem = new ListItem(ViewType.VIEW_TYPE_4, paymentData.getAmountPercoPInput(),false);
			pagerItemsList.add(percoPItem);
		}
		
		for(FcpeOperation fcpeOp : paymentData.getFcpe_list())
		{
			if(fcpeOp.getAmountInput() > 0)
			{
				ListItem fcpeItem = new ListItem(ViewType.VIEW_TYPE_3, fcpeOp, false);
				pagerItemsList.add(fcpeItem);
			}
			
		}

		setItems(pagerItemsList);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public final int getLayoutId()
	{
		return R.layout.payment_repartition_conf_layout;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		final TextView topTextView = (TextView) rootView.findViewById(R.id.top_TV);
		if(topTextView!=null){
			// Boolean.TRUE.equals also covers a null percoJoined, which gets the PEE title.
			if(Boolean.TRUE.equals(percoJoined)){
				topTextView.setText(getStringById(R.string.payment_titre_per));
			}else{
				topTextView.setText(getStringById(R.string.payment_titre_pee));
			}
		}

		Button viewButton = (Button) rootView.findViewById(R.id.button_ok);
		viewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try
				{
					// donnees des fcpe
					StringBuilder builder = new StringBuilder();
					boolean isFirstFcpe = true;
					
					// Builds "code:periodicity:amount" entries joined by ";" for positive amounts
					// only, e.g. funds F1 and F2 give
					// "F1:<periodicity>:<amount>;F2:<periodicity>:<amount>".
					for(FcpeOperation fcpeOp : paymentData.getFcpe_list())
					{
						if(fcpeOp.getAmountInput() > 0)
						{
							// The separator is written only before the second and later entries,
							// so the string never starts or ends with ";".
							if(!isFirstFcpe)
							{
								builder.append(";");
							}
							
							builder.append(fcpeOp.getCode());
							builder.append(":");
							builder.append(fcpeOp.getPeriodicity());
							builder.append(":");
							
							Money fcpeMontant = new Money(fcpeOp.getAmountInput(), null);
		            		// Any "." in the formatted amount is turned into ",", the decimal form
		            		// this request sends.
		            		String montantFcpe = fcpeMontant.format(Money.EDITABLE_AMOUNT_FORMATTER).replace('.',',');
							
							builder.append(montantFcpe);
							
							isFirstFcpe = false;
						}
					}
					
					DebugLog.logError();

					String FcpeInfos = builder.toString();
	            		
					// donnees perco
					String percoPMontant="";
					if(percoJoined==true && paymentData.isIsPercoJoined() == true && paymentData.getAmountPercoPInput() > 0)
					{
						Money montant = new Money(paymentData.getAmountPercoPInput(),null);
						percoPMontant = montant.format(Money.EDITABLE_AMOUNT_FORMATTER).replace('.',',');
					}

					// type action V (valider)
					String actionType = "V";
					
					String ribPrelev = paymentData.getRib_prelev();
					
					String servletPayementUrl = getString(R.string.doPayment_webservice_url);
					if (getParentActivity().demoMode)
					{
						servletPayementUrl = getString(R.string.doPayment_webservice_url_demo);
					}
					// dopayment
					PercoPaymentRequest doPaymentServiceRequest = new PercoPaymentRequest(
							servletPayementUrl,
							"DoPay",
							percoJoined,
							FcpeInfos,
							percoPMontant,
							actionType,
							ribPrelev,
							PaymentConfirmFragment.this);
					// The reply is delivered to onDataReceived through the listener passed above.
					startRequest(doPaymentServiceRequest, 35);
				} catch (ServiceException e){
					DebugLog.logWarning(); 
				}
			}
		});
		
		Button editButton = (Button) rootView.findViewById(R.id.button_edit);
		editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the previous screen so the amounts can be changed.
				getActivity2().goBack();
			}
		});
		
		Button cancelButton = (Button) rootView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Inside DoPaymentActivity the whole payment flow is ended; elsewhere cancel just
				// steps back.
				if(getActivity2() instanceof DoPaymentActivity){
					((DoPaymentActivity) getActivity2()).finishPayment();
				}else{
					getActivity2().goBack();
				}
			}
		});
					
		return rootView;
	}

	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}

	@Override
	public final BaseCellView getViewForType(ViewType viewType) {
		BaseCellView cellView = super.getViewForType(viewType);
		if (cellView != null) {
			return cellView;
		}
		if (viewType == ViewType.VIEW_TYPE_1) {
			return new WishMakeTotalItemView(getActivity2());
		}
		if (viewType == ViewType.VIEW_TYPE_2) {
			return new WithdrawalAccountItemView(getActivity2());
		}
		if (viewType == ViewType.VIEW_TYPE_3) {
			return new FcpeItemView2(getActivity2());
		}
		if (viewType == ViewType.VIEW_TYPE_4) {
			return new FcpePilotItemView(getActivity2());
		}
		return null;
	}

	@Override
	public final void onDataReceived(PercoPTransfer percoPTransfer) {
		// stock mail into appstate
		appState.withdrawalData.setMail(percoPTransfer.getMail());
		getActivity2().showFragment(PaymentRepartitionConfSuccessFragment.class, true);
	}
}

/*
 * Asks whether the withdrawal is paid by bank transfer or by cheque, and stores "V" or "C" as the
 * request's payment mode before moving to WithdrawValidationFragment. onCreate takes the request
 * from AppState. onCreateView then hides the options that are not available, restores any stored
 * mode and links the two boxes so that ticking one unticks the other.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public class ReceptionModeFragment extends BaseViewFragment
{
	private PaymentRequest request;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (AppState.getInstance().withdrawalInfo == null)
		{
			getParentActivity().finish();
		}
		else
		{
			request = AppState.getInstance().withdrawalInfo;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.withdraw_reception_mode_layout, null);
		// Without a request, a bare layout is returned; onCreate has already asked the activity to
		// finish.
		if (request == null)
			return view;
		
		final CheckBox receiveTransferBox = (CheckBox) view.findViewById(R.id.checkBoxVirement);
		final CheckBox receiveChequeBox = (CheckBox) view.findViewById(R.id.checkBoxCheque);
		
		// Transfer is the default. The listeners are attached only after these defaults, so here
		// the boxes do not untick each other: with no IBAN both start ticked, and OK records "C"
		// because it tests the cheque box first.
		receiveTransferBox.setChecked(true);
		
	    LinearLayout rib_layout = (LinearLayout) view.findViewById(R.id.layout_rib);
	    TextView rib = (TextView) view.findViewById(R.id.rib);
	    if(rib != null && request.getReceiver_iban() != null)
	    {
	    	rib.setText(new IbanValue(request.getReceiver_iban()).format(IbanValue.CLASSIC_IBAN_FORMATTER));
	    }
	    else
	    {
	    	rib_layout.setVisibility(View.GONE);
	    	receiveChequeBox.setChecked(true);
	    	receiveChequeBox.setEnabled(false);
		}
	    
	    LinearLayout cheque_layout = (LinearLayout) view.findViewById(R.id.layout_cheque);
	    // Without a cheque option, transfer is forced and locked.
	    if(!request.isIs_cheque_possible())
	    {
	    	cheque_layout.setVisibility(View.GONE);
	    	receiveTransferBox.setChecked(true);
	    	receiveTransferBox.setEnabled(false);	
	    }
	    else
	    {
	    	TextView adresse1 = (TextView) view.findViewById(R.id.adresse1);
	    	if(adresse1 != null)
		    {
	    		if(request.isDisplay_adress())
		    		adresse1.setText(request.getReceiver_adress());
	    		else
	    			adresse1.setVisibility(View.GONE);
		    }
	    }
	    
	    // Each box sets the other to its opposite; setChecked calls a listener only when the state
	    // changes, so the exchange stops after one step.
	    receiveTransferBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
			{
				receiveChequeBox.setChecked(!isChecked);
			}
	    	
	    });
	    
	    receiveChequeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
			{
				receiveTransferBox.setChecked(!isChecked);
			}
	    	
	    });
	    
	    // Restores a stored mode through the linked listeners. Transfer is restored only when a
	    // cheque is possible, because otherwise transfer is already locked on.
	    if(request.getPaymentMode() != null)
	    {
	    	if("C".equals(request.getPaymentMode()) && request.isIs_cheque_possible())
				receiveChequeBox.setChecked(true);
		    
		    if(request.isIs_cheque_possible() && "V".equals(request.getPaymentMode()))
		    	receiveTransferBox.setChecked(true);
	    }
		
		Button okButton = (Button) view.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!receiveChequeBox.isChecked() && !receiveTransferBox.isChecked())
				{
					showMessage(getStringById(R.string.withdraw_erreur_faire_choix));
				}
				else
				{
					// The cheque box is tested first, so it wins if both are ticked.
					request.setPaymentMode(receiveChequeBox.isChecked() ? "C" : "V");
					
					getParentActivity().navigateTo(WithdrawValidationFragment.class, true);
				}
			}
		});
		
		KeyboardUtils.hideKeyboardOnTouch(view, getParentActivity());

		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}

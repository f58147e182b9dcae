/*
 * Shows the amount available today and lets the user choose between a total and a partial
 * withdrawal. Each choice sets AppState.totalWithdrawal, which the later screens read. The total
 * choice also sets the payment type to shares and calls findFragment for ReceptionModeFragment,
 * while the partial choice calls it for FcpeSelectionFragment. onResume closes the activity when
 * AppState holds no withdrawal request.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * 
 * Fragment s'occupant d'afficher le menu permettant de choisir entre
 * le retrait total ou le retrait partiel
 *
 */
public class WithdrawMenuFragment extends BaseDetailFragment {

	private PaymentRequest withdrawal;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The request is read again on every resume, and the activity is closed if it is gone.
		withdrawal = AppState.getInstance().withdrawalInfo;
		if (withdrawal == null) {
			getActivity().finish();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.withdraw_menu_layout, null);
		
		TextView totalDispo = (TextView) view.findViewById(R.id.total_dispo);
		TextView totalDispoAmount = (TextView) view.findViewById(R.id.total_dispo_amount);
		
		// The date replaces every %@ in the template, because replace is used here rather than
		// replaceFirst.
		String date = new DateValue().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
		totalDispo.setText(getStringById(R.string.withdraw_total_disponible_au).replace("%@", date));
		
		// The amount keeps its inflated text when no overview or availability is known.
		if (AppState.getInstance().assetOverview != null &&  AppState.getInstance().assetOverview.getAssetDisponibility() != null) {
			totalDispoAmount.setText(Money.replaceCurrencyWithSign(AppState.getInstance().assetOverview.getAssetDisponibility().format(Money.UNSIGNED_AMOUNT_FORMATTER)));	
		}
		
		((RelativeLayout) view.findViewById(R.id.total_layout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retrait total
				AppState.getInstance().totalWithdrawal = true;
				// A total withdrawal is always set to shares ("P"), which makes the confirmation
				// screen show share counts and no euro total.
				AppState.getInstance().withdrawalInfo.setPaymentType("P");
				getParentActivity().findFragment(ReceptionModeFragment.class, true);
			}
		});
		
		
		((RelativeLayout) view.findViewById(R.id.partial_layout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retrait partiel
				AppState.getInstance().totalWithdrawal = false;
				getParentActivity().findFragment(FcpeSelectionFragment.class, true);
			}
		});
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
}

/*
 * Requests the arbitrage summary from the inform web service as soon as the fragment is created,
 * and shows its warning once it arrives. The layout starts invisible. onTransferSummaryReceived
 * stores the summary in this fragment and in AppState.arbitrageInfo, then posts a message so that
 * handler reveals the layout and sets the text. OK goes to the plan list when an asset was
 * preselected, after turning that asset into selectedFromFcpe; otherwise it goes to the fund list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public class ArbitrageWarningFragment extends BaseDetailFragment implements ArbitrageCallback {

	/**
	 * Bound to the looper of the thread that creates the fragment, so these view changes run there
	 * whatever thread delivers the summary. If the message arrives before onCreateView has set
	 * rootView, the exception is caught and the layout stays hidden.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				ArbitrageWarningFragment.this.rootView.findViewById(R.id.warning_layout).setVisibility(View.VISIBLE);
				ArbitrageWarningFragment.this.rootView.findViewById(R.id.main).setVisibility(View.VISIBLE);
				ArbitrageWarningFragment.this.warningView.setText(ArbitrageWarningFragment.this.arbitrage.getWarning());
			} catch (Exception e) {
			}
		}
	};
	private View rootView;
	private TransferSummary arbitrage;
	private TextView warningView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			String url = getString(R.string.inform_arbitrage_webservice_url);
			if (getConfig().demoMode) {
				url = getString(R.string.inform_arbitrage_webservice_url_demo);
			}
			// The request is sent before any view exists, which is why the result reaches the
			// views through handler.
			executeRequest(new FcpeTransferRequest(url, this), 3);
		} catch (ServiceException e) {
			DebugLog.logError();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.arbitrage_warning_layout, null);

		this.rootView.findViewById(R.id.warning_layout).setVisibility(View.INVISIBLE);
		this.rootView.findViewById(R.id.main).setVisibility(View.INVISIBLE);
		this.warningView = ((TextView) this.rootView.findViewById(R.id.warning));

		Button btnOk = (Button) this.rootView.findViewById(R.id.button_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// OK does nothing until a summary has been received.
				if (ArbitrageWarningFragment.this.arbitrage != null) {
					if (AppState.getInstance().selectedAsset != null) {
						FromFcpeEntry fromFcpeEntry = new FromFcpeEntry();
						fromFcpeEntry.setFromFcpe_code(AppState.getInstance().selectedAsset.getCode());
						fromFcpeEntry.setFromFcpe_name(AppState.getInstance().selectedAsset.getName());
						fromFcpeEntry.setFromFcpe_type(AppState.getInstance().selectedAsset.getType());
						AppState.getInstance().selectedFromFcpe = fromFcpeEntry;
						// Used once: an arbitrage started later elsewhere starts from the fund list.
						AppState.getInstance().selectedAsset = null;
						getHostActivity().showFragment(ArbitragePlanListFragment.class, false);
					} else {
						getHostActivity().showFragment(ArbitrageFundListFragment.class, false);
					}
				}
			}
		});

		Button btnCancel = (Button) this.rootView.findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getHostActivity().finish();
			}
		});

		return this.rootView;
	}

	@Override
	public final void onTransferSummaryReceived(TransferSummary arbitrage) {
		if (arbitrage == null) {
			showError(getLocalizedString(R.string.commun_message_objet_vide));
			return;
		}

		this.arbitrage = arbitrage;
		// The field is assigned before the message is posted, so handleMessage reads the new
		// summary.
		this.handler.sendEmptyMessage(0);
		AppState.getInstance().arbitrageInfo = arbitrage;
	}
}

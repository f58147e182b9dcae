/*
 * Asks the user to accept the general terms before continuing. The texts come from
 * AppState.assetOverview, which onCreate copies into gtcData. The terms button downloads the
 * latest terms file with FunctionPathRequest and opens it in onResponse. OK sends the checkbox
 * state with GtcAcceptRequest. On acceptance, or when a notifications overview loads, the host's
 * next intent is started and the activity is finished.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.Timer;
import java.util.TimerTask;

public class CguWarningFragment extends BaseDetailFragment implements NotificationsListener, GraphListener, CompletionListener {

	private View rootView;
	private AssetOverview gtcData;
	CheckBox cguCheckBox;
	private Button okButton;
	private FileUploadRequest pendingRequest = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreateView reads gtcData, so assetOverview must be set before this fragment is shown.
		if (AppState.getInstance().assetOverview != null) {
			gtcData = AppState.getInstance().assetOverview;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume the box is unchecked and OK disabled, so each return needs a fresh tick.
		// Both views come from onCreateView, which runs before onResume.
		okButton.setEnabled(false);
		cguCheckBox.setChecked(false);
		okButton.invalidate();

		// After 500 ms the timer disables OK again on the UI thread. It cancels itself inside run
		// so its thread ends, and it skips the UI work once the fragment is detached.
		Timer task = new Timer();
		task.schedule(new TimerTask() {

			@Override
			public void run() {
				task.cancel();
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						okButton.setEnabled(false);
					}

				});
			}
		}, 500);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cgu_warning_layout, null);

		TextView warningTextView = (TextView) rootView.findViewById(R.id.warning_cgu);
		TextView checkTextView = (TextView) rootView.findViewById(R.id.check_cgu_lbl);
		if (gtcData.getMsgGtcValidated() != null) {
			warningTextView.setText(gtcData.getMsgGtcValidated());
		}

		if (gtcData.getMsgCheck() != null) {
			checkTextView.setText(gtcData.getMsgCheck());
		}

		cguCheckBox = (CheckBox) rootView.findViewById(R.id.check_cgu);
		okButton = (Button) rootView.findViewById(R.id.button_ok);

		final Button btnCgu = (Button) rootView.findViewById(R.id.button_cgu);

		btnCgu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String url = getString(R.string.get_file_webservice_url);
					if (getConfig().demoMode) {
						url = getString(R.string.get_file_webservice_url_demo);
					}
					executeRequest(new FunctionPathRequest(url, AppState.getInstance().assetOverview.getUrlLatestGtc(), CguWarningFragment.this),
							3);
				} catch (ServiceException e) {
					DebugLog.logError();
				}
			}
		});

		okButton.setEnabled(false);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Send check state
					String checked = "0";
					if (cguCheckBox != null) {
						if (cguCheckBox.isChecked()) {
							checked = "1";
						}
					}
					String url = getString(R.string.gtc_webservice_url);
					if (getConfig().demoMode) {
						url = getString(R.string.gtc_webservice_url_demo);
					}
					executeRequest(new GtcAcceptRequest(url, checked, CguWarningFragment.this), 3);
				} catch (ServiceException e) {
					DebugLog.logError();
				}
			};
		});

		cguCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// OK follows the checkbox state, and unchecking it in onResume also disables OK
				// through this listener.
				okButton.setEnabled(isChecked);
			}

		});

		Button btnCancel = (Button) rootView.findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getHostActivity().goBack();
			}
		});

		return rootView;
	}

	@Override
	public final void onNotificationsLoaded(AssetOverview notifications) {

		if (notifications == null) {
			showError(getLocalizedString(R.string.commun_message_objet_vide));
			return;
		}

		AppState.getInstance().assetOverview = notifications;
		// Both success paths assume the host activity is a BaseActivity2 that supplies the next
		// intent; the cast fails for any other host.
		getActivity().startActivity(((BaseActivity2) getActivity()).getNextIntent());
		getActivity().finish();
	}

	@Override
	public final void onGtcAccepted() {

		getActivity().startActivity(((BaseActivity2) getActivity()).getNextIntent());
		getActivity().finish();
	}

	@Override
	public final void onResponse(FileUploadRequest request) {
		// A null request means the download failed; otherwise the file is handed to PdfOpener.
		if (request == null) {
			showError(getLocalizedString(R.string.commun_erreur_connexion));
		} else {
			if (getHostActivity() != null) {
				PdfOpener.openPdf(getHostActivity(), request);
			}
		}
		pendingRequest = null;
	}

}

/*
 * Drives the PERCO subscription flow across a choice screen, a profile screen and an arbitrage
 * repartition screen, passing data through the AppState and CalculatorState singletons. onCreate
 * picks the first screen from the profileSelectionOnly flag. proceed then moves on from whichever
 * of the first two screens is current, choosing between finishing, showing profiles or sending a
 * transfer request by reading the percoSubscribed, percoSubscriptionRequested and
 * profileSelectionOnly flags. The request's answer arrives in onTransferSummaryReceived, which
 * opens the repartition screen.
 */
package com.e_i.epasal.controls.activities.percosubscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

import unnamed.ArbitrageCallback;
import unnamed.ArbitrageRepartitionFragment;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CalculatorState;
import unnamed.DebugLog;
import unnamed.FcpeTransferRequest;
import unnamed.FromFcpeEntry;
import unnamed.PercoSubscriptionChoiceFragment;
import unnamed.PercoSubscriptionProfileFragment;
import unnamed.ProfileEntry;
import unnamed.ProfileInfo;
import unnamed.ProfileSelection;
import unnamed.ServiceException;
import unnamed.ToPlanEntry;
import unnamed.TransferSummary;

public class PercoSubscriptionActivity extends BaseActivity implements ArbitrageCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In profile-selection-only mode the choice screen is skipped and the profile list is
        // built from the notice in AppState.accountSummary.
        if(AppState.getInstance().profileSelectionOnly){
            /* profiles will be displayed directly */
            ArrayList<ProfileInfo> plist = AppState.getInstance().accountSummary.getPercoPProfiles_list();
            ArrayList<ProfileEntry> generatedPList = new ArrayList<ProfileEntry>();
            ProfileInfo selectedProfile = CalculatorState.getInstance().percoPProfile;
            ProfileSelection entity = new ProfileSelection();
            // Each notice profile is copied into a ProfileEntry with the same code, name and nint,
            // keeping the notice order; an empty notice list gives an empty selection.
            for(ProfileInfo pInfo : plist){
                ProfileEntry entry = new ProfileEntry();
                entry.setCode(pInfo.getProfile_code());
                entry.setLib(pInfo.getProfile_name());
                entry.setNint(pInfo.getProfile_nint());
                generatedPList.add(entry);
                // Matched by reference, not by equals: only the very ProfileInfo object held by
                // CalculatorState marks its entry as selected. When nothing matches,
                // AppState.selectedProfile keeps whatever value it already had.
                if(selectedProfile != null && selectedProfile == pInfo) {
                    AppState.getInstance().selectedProfile = entry;
                }
            }
            entity.setProfiles_list(generatedPList);
            AppState.getInstance().profileSelection = entity;
            showFragment(PercoSubscriptionProfileFragment.class, false);
        }else {
            showFragment(PercoSubscriptionChoiceFragment.class, false);
        }
        // Reset on each creation, so a value left from an earlier launch cannot make proceed
        // finish straight from the choice screen.
        AppState.getInstance().percoSubscribed = false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }

    /**
     * This method is overriden to add NO title
     */
    @Override
    public final String getScreenTitle() {
        return "";
    }

    @Override
    public void onDestroy() {
        // Clears the selection-only, mandate and arbitrage modes, so the next launch opens on the
        // choice screen unless a flag is set again.
        AppState.getInstance().profileSelection = null;
        AppState.getInstance().profileSelectionOnly = false;
        AppState.getInstance().mandateMode = false;
        AppState.getInstance().percoSubscriptionRequested = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment f = getCurrentFragment();
        if(f != null){
            if(f instanceof PercoSubscriptionChoiceFragment){
                ((PercoSubscriptionChoiceFragment)f).handleBackPressed();
            }else if(f instanceof PercoSubscriptionProfileFragment){
                ((PercoSubscriptionProfileFragment)f).handleBackPressed();
            }else
                super.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Acts only when the choice or profile screen is current; with any other fragment, or none, it
     * does nothing.
     */
    public final void proceed() {
        Fragment f = getCurrentFragment();
        if(f != null){
            if(f instanceof PercoSubscriptionChoiceFragment){
                // A subscription sent from the choice screen (free management) takes priority over
                // arbitrage mode.
                if(AppState.getInstance().percoSubscribed){
                    this.finish();
                }else if(AppState.getInstance().percoSubscriptionRequested){
                    /* launch the profile chosen in Arbitrage way */
                    showFragment(PercoSubscriptionProfileFragment.class, false);
                } else{
                    // Outside arbitrage mode the profile screen is shown with true as the second
                    // argument, unlike every other showFragment call in this class.
                    showFragment(PercoSubscriptionProfileFragment.class, true);
                }
            }else if(f instanceof PercoSubscriptionProfileFragment){
                // In selection-only mode the chosen entry is turned back into a new ProfileInfo
                // for CalculatorState, the reverse of the mapping in onCreate. A null selection
                // clears the calculator profile, and the activity finishes in both cases.
                if(AppState.getInstance().profileSelectionOnly){
                    ProfileEntry entry = AppState.getInstance().selectedProfile;
                    if(entry != null) {
                        ProfileInfo generatedInfo = new ProfileInfo();
                        generatedInfo.setProfile_code(entry.getCode());
                        generatedInfo.setProfile_name(entry.getLib());
                        generatedInfo.setProfile_nint(entry.getNint());
                        CalculatorState.getInstance().percoPProfile = generatedInfo;
                    }else CalculatorState.getInstance().percoPProfile = null;
                    this.finish();
                }else if(AppState.getInstance().percoSubscriptionRequested){
                    // Both selections must be set here, because the catch below handles only
                    // ServiceException and a null would throw out of proceed.
                    ToPlanEntry toPlan = AppState.getInstance().selectedToPlan;
                    FromFcpeEntry fromFcpe = AppState.getInstance().selectedFromFcpe;
                    try {
                        String link = getString(R.string.inform_arbitrage_webservice_url);
                        // The demo URL replaces the live one when demoMode is set. This activity
                        // is passed to the request as its ArbitrageCallback.
                        if (demoMode)
                            link = getString(R.string.inform_arbitrage_webservice_url_demo);
                        executeRequest(new FcpeTransferRequest(link, fromFcpe.getFromFcpe_code(), fromFcpe.getFromFcpe_type(), toPlan.getToPlan_code(), this), 3);
                    } catch (ServiceException se) {
                        // On ServiceException the error is only logged, and the profile screen
                        // stays shown.
                        DebugLog.logError();
                    }
                } else this.finish();
            }
        }
    }

    @Override
    public final void onTransferSummaryReceived(TransferSummary response) {
        // A null summary shows the shared empty-object message and leaves the current screen in
        // place. Otherwise the summary is stored in AppState.arbitrageTransfer before the
        // repartition screen is shown.
        if(response == null) {
            String msg = getString(R.string.commun_message_objet_vide);
            showError(msg);
        }else {
            AppState.getInstance().arbitrageTransfer = response;
            showFragment(ArbitrageRepartitionFragment.class, false);
        }
    }

}

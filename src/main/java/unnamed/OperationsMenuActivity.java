/*
 * Shows the operations menu, whose entries depend on a DisplayPermissions object that is either
 * cached in AppState.permissions or fetched with a ContractListRequest. onCreate builds the menu
 * at once from the cache or starts the request, and onOperationsMenuLoaded caches the result and
 * builds the menu. Every resume clears the per-operation fields in AppState. When needsRefresh is
 * set, a resume also drops the cached permissions, empties the displayed menu and fetches again.
 * Pending and treated operations are always listed, while the other entries depend on permission
 * flags, and several click handlers set AppState flags before starting the next screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.e_i.epasal.controls.activities.arbitrage.DoArbitrageActivity;
import com.e_i.epasal.controls.activities.operations.OperationsTreatedActivity;
import com.e_i.epasal.controls.activities.operations.OperationsWaitActivity;
import com.e_i.epasal.controls.activities.payment.DoPaymentActivity;
import com.e_i.epasal.controls.activities.withdrawasset.GetWithdraw_assetsActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Présentation du menu des opérations.
 */
public class OperationsMenuActivity extends BaseDetailFragment implements ArbitrageCallback, DisplayPermissionsListener,WithdrawCallback {

    /**
     * L'objet présentation de la vue.
     */
    public DataStore presenter = DataStore.getInstance();

    /**
     * Les permissions pour effectuer des opérations
     */
    private DisplayPermissions operationsMenu;
    
    /**
     * Replaced by a new TextItem on every buildMenu call.
     */
    private MenuList menu;

    /*
     * (non-Javadoc) Cycle de vie : création. Défini le contexte applicatif des données produites par l'interface.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Permissions cached by an earlier load (here or on the dashboard) let the menu appear
        // without a network round trip.
        if (AppState.getInstance().permissions != null)
        {
            operationsMenu = AppState.getInstance().permissions;
            buildMenu();
        }
        else
        {
            loadOperationsMenu();
        }
    }

    /*
     * (non-Javadoc) Cycle de vie : reprise. Adapte le comportement de la classe mère.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Every time this menu is shown again, these fields are reset, so any operation screen
        // opened from here starts without values left by a previous operation, payment, withdrawal
        // or arbitrage.
        AppState.getInstance().pendingOperation = null;
        AppState.getInstance().arbitrageInfo = null;
        AppState.getInstance().operationDetail = null;
        AppState.getInstance().operationSummary = null;

        AppState.getInstance().operationValidation = null;
        AppState.getInstance().operationConfirmation = null;

        AppState.getInstance().operationSelection = null;
        AppState.getInstance().operationAmounts = null;
        AppState.getInstance().withdrawalInfo = null ; 
        AppState.getInstance().operationValidated = false;
        AppState.getInstance().operationResult = null ;
        AppState.getInstance().operationSubmitted = false;	
        AppState.getInstance().paymentMode = false ;
        
        // Any non-null needsRefresh triggers a reload. Both the flag and the cached permissions
        // are cleared first, so the reload happens once per flag and its result is the one cached.
        if (AppState.getInstance().needsRefresh != null)
        {
            AppState.getInstance().permissions = null;
            AppState.getInstance().needsRefresh = null;
            // The old entries are removed from screen while the new permissions load; buildMenu
            // then shows a fresh menu.
            removeAllItems();
            loadOperationsMenu();

        }
    }

    private void removeAllItems() {
        // This is the displayed menu's own list, so every removal shrinks it. Walking from the
        // last index down means each index visited is still valid after the previous removal.
        ArrayList<LayoutItem> items = this.displayedMenu.items;
        for (int cIt = items.size() - 1; cIt >= 0; cIt--)
        {
            final LayoutItem item = items.get(cIt);
            this.displayedMenu.items.remove(item);
            // The view removal is posted to the UI thread only while a content holder and a parent
            // activity exist, but the item leaves the model list in every case. refreshMenu runs
            // after each removal, so a menu of 3 items is refreshed 3 times.
            if (this.contentHolder != null && this.getParentActivity() != null)
            {
                this.getParentActivity().runOnUiThread(new ItemRemovalTask(this, item));
            }
            super.refreshMenu();
        }
    }

    private void loadOperationsMenu()
    {
        String domain = null;
        try
        {
            domain = getString(R.string.operationsMenu_webservice_url);
            if (getAppConfig().demoMode)
            {
                domain = getString(R.string.operationsMenu_webservice_url_demo);
            }
            startRequest(new ContractListRequest(domain, this), 19);
        }
        catch (ServiceException pE)
        {
            DebugLog.logError();
        }
    }

    @Override
    public final void onOperationsMenuLoaded(DisplayPermissions pData)
    {

        // On null data an error message is shown, and dismissing it leaves this screen; the menu
        // is not rebuilt.
        if (pData == null)
        {
            hideMessage(getStringById(R.string.commun_erreur_donnees));
        }
        else
        {
            this.operationsMenu = pData;
            // Caching the permissions means the next onCreate builds the menu without a request,
            // until a refresh clears the cache.
            AppState.getInstance().permissions = operationsMenu;
            buildMenu();
        }
    }

    /**
     * Reads operationsMenu, so it must only be called after the permissions have been set by
     * onCreate or onOperationsMenuLoaded.
     */
    private void buildMenu()
    {
        // Menu

        this.menu = new TextItem(this.getStringById(R.string.operation_titre));

        // Liste des opérations en attente
        LayoutItem aItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_attente), this.getDrawableById(R.drawable.icone_sablier));
        aItem.clickable = true;
        aItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v)
            {
                startActivity(new Intent(getParentActivity(), OperationsWaitActivity.class));
            }
        });
        menu.addItem(aItem);

        // Liste des opérations traitées
        LayoutItem lItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_traitees), this.getDrawableById(R.drawable.icone_tick));
        menu.addItem(lItem);
        lItem.clickable = true;
        lItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v)
            {
                startActivity(new Intent(getParentActivity(), OperationsTreatedActivity.class));
            }
        });

        // Retrait des avoirs
        if (operationsMenu.isDisplayAssetsWithdrawal())
        {

            // Shown only when withdrawal is permitted. A tap does not open a screen directly; it
            // loads the withdrawal data first.
            LayoutItem wItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_retirer_avoirs), this.getDrawableById(R.drawable.icone_retirer));
            menu.addItem(wItem);
            wItem.clickable = true;
            wItem.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    // Withdrawal data is loaded first, and the screen opens from
                    // onWithdrawAssetsLoaded. Demo mode uses the demo endpoint.
                    startRequest(new PaymentModeRequest(getStringById(getAppConfig().demoMode ? R.string.withdraw_assets_webservice_url_demo : R.string.withdraw_assets_webservice_url),OperationsMenuActivity.this) , 19);
                }
            });
        }

        // Avis de participation
        if (operationsMenu.isDisplayParticipationNotice())
        {
            // The modify flag only selects the label. Both variants set participation to TRUE and
            // open the same answer screen.
            if (operationsMenu.isModifyParticipationNotice())
            {
                LayoutItem pItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_modifier_avis_partiticipation), this.getDrawableById(R.drawable.icone_participation));
                menu.addItem(pItem);
                pItem.clickable = true;

                pItem.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        AppState.getInstance().participation = Boolean.TRUE;
                        startActivity(new Intent(getParentActivity(), AnswerOptionNoticeActivity.class));
                    }
                });
            }
            else
            {
                LayoutItem pItem = new DetailMenuItem(this.getStringById( R.string.operation_menu_repondre_avis_partiticipation), this.getDrawableById(R.drawable.icone_participation));
                menu.addItem(pItem);
                pItem.clickable = true;

                pItem.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        AppState.getInstance().participation = Boolean.TRUE;
                        startActivity(new Intent(getParentActivity(), AnswerOptionNoticeActivity.class));
                    }
                });
            }
        }

        // Avis d'intéressement
        if (operationsMenu.isDisplayInterestNotice())
        {
            // Same screen as the participation notice; participation set to FALSE marks this as
            // the interest notice. The modify flag again only changes the label.
            if (operationsMenu.isModifyInterestNotice())
            {
                LayoutItem iItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_modifier_avis_interessement), this.getDrawableById(R.drawable.icone_interessement));
                menu.addItem(iItem);
                iItem.clickable = true;

                iItem.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        AppState.getInstance().participation = Boolean.FALSE;
                        startActivity(new Intent(getParentActivity(), AnswerOptionNoticeActivity.class));
                    }
                });
            }
            else
            {
                LayoutItem iItem = new DetailMenuItem(this.getStringById(R.string.operation_menu_repondre_avis_interessement), this.getDrawableById(R.drawable.icone_interessement));
                menu.addItem(iItem);
                iItem.clickable = true;

                iItem.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        AppState.getInstance().participation = Boolean.FALSE;
                        startActivity(new Intent(getParentActivity(), AnswerOptionNoticeActivity.class));
                    }
                });
            }

        }
        
        // accès PEE
        if (operationsMenu.isDisplayDoPaymentPEE())
        {
            LayoutItem e1Item = new DetailMenuItem(this.getStringById(R.string.operation_menu_versement_pee), this.getDrawableById(R.drawable.icone_pee));
            menu.addItem(e1Item);
            e1Item.clickable = true;

            e1Item.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(final View v)
                {
                    // This entry sets only pee, to FALSE, before opening the payment screen; it
                    // does not reset the other payment fields.
                    AppState.getInstance().pee = Boolean.FALSE;
                    startActivity(new Intent(getParentActivity(), DoPaymentActivity.class));
                }
            });
        }
        // accès PERCO
        if (operationsMenu.isDisplayDoPaymentPERCO())
        {
            LayoutItem e2Item = new DetailMenuItem(this.getStringById(R.string.operation_menu_versement_per), this.getDrawableById(R.drawable.icone_perco));
            menu.addItem(e2Item);
            e2Item.clickable = true;

            e2Item.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(final View v)
                {
                    // Clears the previous amount, date and mode and the arbitrage flag, and sets
                    // perco to false and pee to TRUE, before the payment screen opens.
                    AppState.getInstance().perco = false;
                    
                    AppState.getInstance().paymentAmount = null;
                    AppState.getInstance().paymentDate = null;
                    AppState.getInstance().paymentMode = null;
                    AppState.getInstance().arbitrage = false;
                    AppState.getInstance().pee = Boolean.TRUE;
                    startActivity(new Intent(getParentActivity(), DoPaymentActivity.class));
                }
            });
        }
        
        
        // accès Arbitrage
        if (operationsMenu.isDisplayDoArbitrage())
        {
            LayoutItem e3Item = new DetailMenuItem(this.getStringById(R.string.operation_menu_arbitrage), this.getDrawableById(R.drawable.icone_arbitrage));
            menu.addItem(e3Item);
            e3Item.clickable = true;

            e3Item.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(final View v)
                {      
                    // Performs the same resets as the PERCO entry, then opens the arbitrage screen
                    // directly with no preload request.
                    AppState.getInstance().perco = false;
                    
                    AppState.getInstance().paymentAmount = null;
                    AppState.getInstance().paymentDate = null;
                    AppState.getInstance().paymentMode = null;
                    AppState.getInstance().arbitrage = false;
                    AppState.getInstance().pee = Boolean.TRUE;
                    startActivity(new Intent(getParentActivity(), DoArbitrageActivity.class));
                }
            });
        }

        // Shown only after every permitted entry has been added, so the menu appears complete in
        // one step.
        showMenu(this.menu);
    }

    @Override
    public final int getDetailLayoutRes()
    {

        return R.layout.common_detail_layout_fullscreen;
    }

       @Override
    public final void onTransferSummaryReceived(TransferSummary arbitrage) {
        // On null data the dialog is dismissed and an error is shown. The return keeps a null
        // summary from being stored or the screen from opening.
        if (arbitrage == null){
            this.delegate.dismissDialog();
            hideMessage(getStringById(R.string.commun_erreur_donnees));
            return;
        }
        // Stored for the arbitrage screen; onResume clears it again when this menu comes back into
        // view.
        AppState.getInstance().arbitrageInfo = arbitrage;
        Intent intent = new Intent(this.getParentActivity(),DoArbitrageActivity.class);
        startActivity(intent);
    }
       
    @Override
    public final void onWithdrawAssetsLoaded(final PaymentRequest pData){
        
        // Null withdrawal data ends the flow with the progress dialog dismissed and an error
        // message shown.
        if (pData == null){
            // error
            this.delegate.dismissDialog();
            hideMessage(getStringById(R.string.commun_erreur_donnees));
            return;
        }
        // Kept in AppState only until this menu resumes again, since onResume resets
        // withdrawalInfo to null.
        AppState.getInstance().withdrawalInfo = pData;
        Intent intent = new Intent(this.getParentActivity(),GetWithdraw_assetsActivity.class);
        startActivity(intent);
    } 
    
    
}

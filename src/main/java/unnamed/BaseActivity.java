package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.gpama_prod.epasal.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Activité de base ÉPARGNE SALARIALE
 */
public abstract class BaseActivity extends BaseActivity2 implements EmptyListener, ValidateListener {

    /**
     * Set at login: true for the demo account. The demo account's requests go to the "_demo"
     * services.
     */
    public static boolean demoMode = false;

    /**
     * HTML handed from one fragment of this activity to the next.
     */
    public String webContent;


    /**
     * Drapeau indiquant si l'erreur a été prise en compte
     */
    private boolean errorHandled = false;

    @Override
    public final int getMenuResId() {
        // A missing session is treated like a logged-out user and gets the default menu.
        try {
            if (getSession().isLoggedIn()) {
                return R.menu.common_menu_logged;
            } else {
                return NO_MENU;
            }
        } catch (ServiceException anException) {
            DebugLog.warn();
            return NO_MENU;
        }
    }

    /**
     * @return Retourne l'intent d'accueil de l'application
     */
    @Override
    public final Intent getUpIntent() {
        return getRestartIntent();
    }

    /**
     * @return Retourne l'intent d'accueil de l'application
     */
    @Override
    public final Intent getRestartIntent() {
        Intent intent = new Intent(this, EpargneSalarialeActivity.class);
        // CLEAR_TOP finishes the activities above an existing home screen instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Demande confirmation avant la déconnexion
     */
    @Override
    public final boolean disconnect() {

        String message = getString(R.string.commun_message_conf_deco);

        activityHelper.showOptionsDialog(message, this);


        // The dialog only asks for confirmation. The logout request is sent from onValidate, and
        // false is returned here.
        return false;
    }

    /**
     * @return Crée la dialog de chargement
     */
    @Override
    public final LoadingDialogFragment createLoadingDialog() {
        String message = getString(R.string.commun_patientez);
        return LoadingDialogFragment.newInstance(message);
    }

    /**
     * @return Le message d'erreur à afficher pour l'exception
     */
    @Override
    public final String getErrorMessage(Throwable anException) {
        // Selon le type d'exception
        if (anException instanceof ApiResultException) {
            ApiResultException are = (ApiResultException) anException;
            // The server's own result message is shown. Unknown exception types fall through to
            // the connection error text.
            return are.resultMessage;
        } else if (anException instanceof ConnectionException) {
            return getString(R.string.commun_erreur_connexion);
        } else if (anException instanceof WrappedException) {
            return getString(R.string.commun_erreur_donnees);
        } else if (anException instanceof MessageException) {
            return anException.getMessage();
        }

        // Sinon on pense à une erreur de connexion
        return getString(R.string.commun_erreur_connexion);
    }

    @Override
    public final PreferencesManager getPreferencesManager() throws ServiceException {
        return getSession();
    }

    /**
     * The flag is set before the parent's UI handling so that onRequestFinished skips renewing the
     * session after a failure.
     */
    @Override
    public final void onRequestFailed(RequestException anException, ApiRequest aRequest) {

        // Prise en compte de l'erreur
        this.errorHandled = true;

        // UI
        super.onRequestFailed(anException, aRequest);

        // Prepare data
        Map<String, String> extras = new HashMap<String, String>();

        // Selon l'erreur
        if (anException instanceof ApiResultException) {
            ApiResultException are = (ApiResultException) anException;
            extras.put("Message", are.resultMessage);
        } else
            extras.put("Message", anException.getMessage());

    }

    /**
     * The flag is cleared on each start, so one failed request does not block renewal for later
     * ones.
     */
    @Override
    public final void onRequestStarted(ApiRequest aRequest) {
        // R.A.Z erreur
        this.errorHandled = false;
        // UI
        super.onRequestStarted(aRequest);
        // Requête de déconnexion
        if (aRequest instanceof EmptyCallbackRequest) {
            // EmptyCallbackRequest is the logout request sent by onValidate; the disconnected
            // state is shown as soon as it starts.
            restartFromDisconnection();
        }
    }

    @Override
    public final void onRequestFinished(ApiRequest aRequest) {
        // Si pas d'erreur traitée
        if (!this.errorHandled) {
            // Session active
            try {
                // Only requests that finish without a handled error extend the session.
                getSession().renewSession();
            } catch (ServiceException anException) {
                DebugLog.error();
            }
        }
        // UI
        super.onRequestFinished(aRequest);
    }

    @Override
    public final void onDismissed() {
        // Action par défaut : rien ne se passe !
    }

    @Override
    public final void onValidate() {
        // Déconnexion
        String url = getString(R.string.dcnx_webservice_url);

        executeRequest(new EmptyCallbackRequest(url, this), 32);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset the flag
        AppPreferences.enabled = false;

        // FLAG_SECURE is set before the content is created. It blocks screenshots and hides the
        // screen in the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppPreferences.enabled = false;

        // Change the title with empty string
        setTitle("");

        try {
            if (getSession().isDisconnected()) {
                restartFromDisconnection();
            }
        } catch (ServiceException anException) {
            DebugLog.error();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The static flag is true only between onPause and the next lifecycle callback. Every
        // other callback clears it.
        AppPreferences.enabled = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restore default value
        AppPreferences.enabled = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set default value
        AppPreferences.enabled = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Activité arrêtée après une mise en pause
        if (AppPreferences.enabled) {
            try {
                // Vérifie que la session existe
                getSession();
                // Déconnexion à la fermeture de l'application
                if (AppPreferences.getBoolean("DECONNEXION_AUTOMATIC") && getSession().isLoggedIn()) {
                    getSession().clearSession();
                    getSession().setDisconnected();
                }
            } catch (ServiceException anException) {
                DebugLog.error();
            }
        }
        // Restore default value
        AppPreferences.enabled = false;
    }

    /**
     * @return Instance de la session
     * @throws ServiceException
     */
    public static AppPreferences getSession() throws ServiceException {
        // Every caller depends on this exception when no AppPreferences instance exists, and each
        // catches it.
        if (AppPreferences.getInstance2() == null)
            throw new ServiceException();
        return AppPreferences.getInstance2();

    }

    @Override
    public final SimpleProgressDialog createProgressDialog() {
        SimpleProgressDialog pGressDialog = new SimpleProgressDialog(this);
        pGressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pGressDialog.setMessage(getString(R.string.commun_patientez));

        return pGressDialog;
    }

    @Override
    public final InfoDialogFragment createInfoDialog() {
        return InfoDialogFragment.newInstance(getString(R.string.commun_message_info), getString(R.string.commun_action_valider));
    }

    @Override
    public final ValidateDialogFragment createConfirmDialog() {
        return ValidateDialogFragment.newInstance(getString(R.string.commun_message_info), getString(R.string.commun_action_valider), getString(R.string.commun_action_annuler));
    }

    @Override
    public final ListDialogFragment createSimpleDialog() {
        return ListDialogFragment.newInstance();
    }

    @Override
    public final InfoDialogFragment createErrorDialog() {
        return InfoDialogFragment.newInstance(getString(R.string.commun_message_erreur), getString(R.string.commun_action_valider));
    }
}

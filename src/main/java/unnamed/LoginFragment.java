/*
 * Drives the home screen. It has two collapsible sections, one for signing in and one for password
 * recovery, plus entries that lead to the about and unblock screens. Signing in sends a login
 * request; onLoginSuccess stores the session, remembers or clears the user name, then requests the
 * application menu, and onNotificationsLoaded either starts the main activity or shows the terms
 * warning. Recovery takes two steps: requestSendModeReset fetches the allowed send modes into
 * userInfo, showForgotHandler shows a button for each allowed mode, and requestPasswordReset sends
 * the chosen mode with identifiers taken from userInfo. Every server reply comes back through this
 * fragment's listener methods.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public class LoginFragment extends BaseViewFragment implements
        View.OnClickListener, View.OnKeyListener, NotificationsListener, ConfirmationMessageListener, ContactDetailsListener, ServerInfoListener, UserRequestInfoListener {

    private EditText passwordEditText;
    private EditText identEditText;
    private EditText forgotLoginEditText;
    private EditText forgotCodeEditText;
    private Button loginButton;
    private Button forgotButton;
    private Button forgotPostButton;
    private Button forgotEmailButton;
    private Button forgotSmsButton;
    private LinearLayout forgotLayout;
    private LinearLayout identificationLayout;
    private LinearLayout forgotDivider;
    private TextView forgotTitleView;
    private TextView loginTitleView;
    private CheckBox rememberCheckBox;
    private ImageView forgotArrowView;
    private ImageView loginArrowView;
    private TextView forgotTextView;
    /**
     * Filled by onSendModeLoaded. requestPasswordReset reads its identification, so the send-mode
     * step must succeed before any mode button is used.
     */
    private UserRequestInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.home_layout, null);

        identificationLayout = (LinearLayout) view.findViewById(R.id.login_identification_LL);
        forgotLayout = (LinearLayout) view.findViewById(R.id.forgot_LL);
        forgotDivider = (LinearLayout) view.findViewById(R.id.divider_forgot);

        identEditText = (EditText) view.findViewById(R.id.login_ident_ET);
        passwordEditText = (EditText) view.findViewById(R.id.login_password_ET);
        loginButton = (Button) view.findViewById(R.id.login_valider_BT);
        forgotLoginEditText = (EditText) view.findViewById(R.id.forgot_login_ET);
        forgotCodeEditText = (EditText) view.findViewById(R.id.forgot_code_ET);
        forgotEmailButton = (Button) view.findViewById(R.id.forgot_email_BT);
        forgotSmsButton = (Button) view.findViewById(R.id.forgot_sms_BT);
        forgotButton = (Button) view.findViewById(R.id.forgot_BT);
        forgotPostButton = (Button) view.findViewById(R.id.forgot_courrier_BT);
        loginTitleView = (TextView) view.findViewById(R.id.login_title_TV);
        forgotTitleView = (TextView) view.findViewById(R.id.forgot_title_TV);
        TextView accessibilityRateView = (TextView) view.findViewById(R.id.accessibility_rate_TV);
        forgotTextView = (TextView) view.findViewById(R.id.forgot_text);
        View aboutEntryView = view.findViewById(R.id.login_about_entry);
        View unblockEntryView = view.findViewById(R.id.login_unblock_entry);

        loginArrowView = (ImageView) view.findViewById(R.id.login_ident_IV);
        forgotArrowView = (ImageView) view.findViewById(R.id.login_forgot_IV);
        this.rememberCheckBox = ((CheckBox) view.findViewById(R.id.checkBoxLogin));

        // Key listeners go only on the four text fields; onKey decides which of them submit on
        // Enter.
        identEditText.setOnKeyListener(this);
        passwordEditText.setOnKeyListener(this);
        forgotLoginEditText.setOnKeyListener(this);
        forgotCodeEditText.setOnKeyListener(this);
        aboutEntryView.setOnClickListener(this);
        unblockEntryView.setOnClickListener(this);
        forgotTitleView.setOnClickListener(this);
        loginTitleView.setOnClickListener(this);
        forgotPostButton.setOnClickListener(this);
        forgotSmsButton.setOnClickListener(this);
        forgotEmailButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rememberCheckBox.setOnClickListener(this);

        // Both sections start collapsed with the bleu1 arrow. onClick switches an arrow to bleu2
        // when its section opens.
        identificationLayout.setVisibility(View.GONE);
        forgotLayout.setVisibility(View.GONE);
        forgotArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu1);
        loginArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu1);
        // Each preference read has its own try block, so a failure on the accessibility flag still
        // lets the remember box be set.
        try {
            if (AppPreferences.getBoolean("DISPLAY_ACCESSIBILITY_RATE")) {
                accessibilityRateView.setVisibility(View.VISIBLE);
            }
        } catch (ServiceException e) {
            DebugLog.logWarning();
        }
        try {
            rememberCheckBox.setChecked(AppPreferences.getBoolean("MEMORIZE_USER_NAME"));
        } catch (ServiceException e) {
            DebugLog.logWarning();
        }

        return view;
    }


    @Override
    public void onPause() {
        // Leaving the screen clears the password and both recovery fields; the identifier field
        // keeps its text.
        super.onPause();
        if (passwordEditText != null) {
            this.passwordEditText.setText("");
        }
        if (forgotLoginEditText != null) {
            forgotLoginEditText.setText("");
        }
        if (forgotCodeEditText != null) {
            forgotCodeEditText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int i = view.getId();
            // The unblock and about entries both collapse the two sections before moving to
            // another screen.
            if (i == R.id.login_unblock_entry) {
                forgotLayout.setVisibility(View.GONE);
                identificationLayout.setVisibility(View.GONE);
                getBaseActivity().showFragment(UnblockCasesFragment.class, true);
            } else if (i == R.id.login_about_entry) {
                forgotLayout.setVisibility(View.GONE);
                identificationLayout.setVisibility(View.GONE);
                // About data is cached in AppState. The first tap requests it and onAboutLoaded
                // navigates; later taps navigate directly.
                if (AppState.getInstance().aboutData == null) {
                    try {

                        String url = getString(R.string.about_webservice_url);
                        if (getParentActivity().demoMode) {
                            url = getString(R.string.about_webservice_url_demo);
                        }
                        startRequest(new AppRequest(url, getStringById(R.string.app_target_about), this), 3);
                    } catch (ServiceException e) {
                        DebugLog.logError();
                    }
                } else {
                    getBaseActivity().showFragment(AboutFragment.class, true);
                }

            } else {
                String personalIdentification;
                // The two section titles act as an accordion: opening one hides the other, and
                // tapping an open title collapses it.
                if (i == R.id.forgot_title_TV) {
                    identificationLayout.setVisibility(View.GONE);
                    if (this.forgotLayout.getVisibility() == View.GONE) {
                        forgotArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu2);
                        forgotLayout.setVisibility(View.VISIBLE);
                        forgotLoginEditText.requestFocus();
                    } else {
                        forgotArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu1);
                        forgotLayout.setVisibility(View.GONE);
                    }
                } else if (i == R.id.login_title_TV) {
                    forgotLayout.setVisibility(View.GONE);
                    if (this.identificationLayout.getVisibility() == View.GONE) {
                        loginArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu2);
                        identificationLayout.setVisibility(View.VISIBLE);


                        // A stored, non-empty user name fills the identifier field and moves focus
                        // to the password field; otherwise focus goes to the identifier field.
                        personalIdentification = AppPreferences.getString("USER_NAME");

                        if (personalIdentification != null && personalIdentification.length() != 0 && passwordEditText != null) {
                            identEditText.setText(personalIdentification);
                            passwordEditText.requestFocus();
                        } else {
                            identEditText.requestFocus();
                        }
                    } else {
                        loginArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu1);
                        identificationLayout.setVisibility(View.GONE);
                    }
                } else if (i == R.id.forgot_courrier_BT) {
                    // Each mode button passes its own code to requestPasswordReset: post "C", SMS
                    // "S", email "M". showForgotHandler only shows the buttons for modes the
                    // server allows.
                    requestPasswordReset("C");
                } else if (i == R.id.forgot_sms_BT) {
                    requestPasswordReset("S");

                } else if (i == R.id.forgot_email_BT) {
                    requestPasswordReset("M");

                } else if (i == R.id.forgot_BT) {
                    // forgot_BT starts the first recovery step, fetching the send modes.
                    requestSendModeReset();

                } else if (i == R.id.login_valider_BT) {
                    // Both fields must hold text; if either is empty, ident_erreur is shown and no
                    // request is sent.
                    if (passwordEditText.getText().toString() != null && !"".equals(passwordEditText.getText().toString()) && identEditText.getText().toString() != null && !"".equals(identEditText.getText().toString())) {
                        // When isProd is true, only the identifier is sent, through
                        // loginWithIdent; otherwise the identifier and password are sent together.
                        if (AppPreferences.isProd()) {
                            loginWithIdent(this, identEditText.getText().toString());
                        } else {
                            loginWithCredentials(this, identEditText.getText().toString(), passwordEditText.getText().toString());
                        }
                    } else {
                        showMessage(getString(R.string.ident_erreur));
                    }
                }
            }
        } catch (ServiceException e) {
            DebugLog.logError();
        }
    }

    private void loginWithCredentials(ServerInfoListener loginListener, String authent, String password) {
        try {
            AppState.getInstance().instance = null;
            DebugLog.logError();

            String url;
            // Only "demo"/"demo" (after trimming) selects the demo URL and sets demoMode to
            // true. Every other pair sets it to false, and later requests in these screens pick
            // their URL from that flag.
            if (authent != null
                    && "demo".equals(authent.trim())
                    && password != null
                    && "demo".equals(password.trim())) {
                getParentActivity().demoMode = true;
                url = getString(R.string.ide_webservice_url_demo);
            } else {
                getParentActivity().demoMode = false;
                url = getString(R.string.ide_webservice_url);
            }

            // The device id and app_target are sent with the credentials. The reply goes to
            // loginListener, which is this fragment at both call sites.
            startRequest(new LoginRequest(url, authent, password, DeviceId.getAndroidId(getBaseActivity()), getString(R.string.app_target), loginListener), 35);
        } catch (ServiceException e) {
            DebugLog.logError();
        }
    }

    // logs in with the identifier only
    private void loginWithIdent(ServerInfoListener loginListener, String ident) {
        DebugLog.logError();

        // Always uses the non-demo URL and leaves demoMode as it was.
        String url = getString(R.string.ide_webservice_url);
        startRequest(new LoginRequest(url, ident, loginListener), 35);
    }

    @Override
    public final void onLoginSuccess(ServerInfo serverInfoRun, int serviceId) {

        try {
            // Marks the app as logged in and overwrites the ident in serverInfoRun with the typed
            // identifier before it becomes the session configuration and applyServerInfo runs.
            AppState.getInstance().loggedIn = true;
            serverInfoRun.ident = identEditText.getText().toString();
            BaseActivity.getSession().configuration = serverInfoRun;
            BaseActivity.getSession().applyServerInfo();

            // Saves the box state as it is at login time. When the box is unchecked, USER_NAME is
            // set to an empty string, which the login-title branch treats as no saved name.
            boolean checked = false;
            if (rememberCheckBox != null) {
                checked = rememberCheckBox.isChecked();
            }
            AppPreferences.put("MEMORIZE_USER_NAME", checked);
            if (checked) {
                AppPreferences.put("USER_NAME", identEditText.getText().toString());
            } else {
                AppPreferences.put("USER_NAME", "");
            }

            // For serviceId 1 with SHOW_OPTIONAL_UPDATE set, the method stops after saving
            // preferences: no menu request is sent, so nothing navigates from here.
            if (serviceId == 1 && AppPreferences.getBoolean("SHOW_OPTIONAL_UPDATE")) {
                return;
            }

            try {
                String url = getString(R.string.get_application_menu_webservice_url);
                if (getParentActivity().demoMode) {
                    url = getString(R.string.get_application_menu_webservice_url_demo);
                }
                // The reply arrives in onNotificationsLoaded.
                startRequest(new NotificationsRequest(url, this,(byte)0), 3);
            } catch (ServiceException e) {
                DebugLog.logWarning();
            }
        } catch (ServiceException e) {
            DebugLog.logError();
        }
    }

    private void requestPasswordReset(String sendMode) {

        try {
            String url = getString(R.string.reinit_password_webservice_url);
            if (this.getParentActivity().demoMode) {
                url = getString(R.string.reinit_password_webservice_url_demo);
            }

            // Sends the typed login and code, the chosen mode, and the internal number and tccp
            // from userInfo.
            startRequest(new SendModeRequest(url, forgotLoginEditText.getText().toString(), forgotCodeEditText.getText().toString(), sendMode, this.userInfo.getUserIdentification().getUser_internalnum(), this.userInfo.getUserIdentification().getUser_tccp(), this), 35);
        } catch (ServiceException e) {

            DebugLog.logWarning();
        }
    }

    @Override
    public final void onLoginError(ConfirmationMessage confirmationMessage) {
        // A null reply shows a generic data error and leaves the recovery section as it is. A
        // message reply clears and collapses that section, then shows the server's text.
        if (confirmationMessage == null) {
            showMessage(getStringById(R.string.commun_erreur_donnees));
        } else {
            // Goes through the Handler, so the view changes run on the looper of the thread that
            // created this fragment.
            this.hideForgotHandler.sendEmptyMessage(0);
            this.showMessage(confirmationMessage.getConfMessage());
        }
    }

    private void requestSendModeReset() {
        try {
            String url = getString(R.string.reinit_sendmode_webservice_url);
            if (this.getParentActivity().demoMode) {
                url = getString(R.string.reinit_sendmode_webservice_url_demo);
            }

            // Sends the app_target_about target with the typed recovery login and code; the reply
            // arrives in onSendModeLoaded.
            startRequest(new AppLoginRequest(url, getStringById(R.string.app_target_about), forgotLoginEditText.getText().toString(),
                    forgotCodeEditText.getText().toString(), this), 35);
        } catch (ServiceException e) {
            DebugLog.logWarning();
        }
    }

    @Override
    public final void onSendModeLoaded(UserRequestInfo userRequestInfo) {
        if (userRequestInfo == null) {
            showMessage(getStringById(R.string.commun_message_objet_vide));
        } else {
            // userInfo must be stored before the handler runs, because showForgotHandler reads its
            // send modes.
            this.userInfo = userRequestInfo;
            this.showForgotHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onNotificationsLoaded(AssetOverview assetOverview) {
        if (assetOverview == null) {
            this.showMessage(this.getStringById(R.string.commun_message_objet_vide));
        } else {

            AppState.getInstance().assetOverview = assetOverview;
            // When the terms are validated, this starts the main activity and finishes the current
            // one, so Back does not return to login. Otherwise the terms warning screen is shown.
            if (assetOverview.isIsGtcValidated()) {
                getActivity().startActivity(((BaseActivity2) getActivity()).getMainIntent());
                getActivity().finish();
            } else {
                getBaseActivity().showFragment(CguWarningFragment.class, true);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter or the D-pad centre is handled; returning true consumes the
        // key, and other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                int id = view.getId();
                // Enter in the identifier or recovery login field is consumed without submitting
                // anything.
                if (id == R.id.login_ident_ET) {
                    return true;
                } else if (id == R.id.forgot_login_ET) {
                    return true;
                } else if (id == R.id.login_password_ET) {
                    // Enter in the password field submits, using the same production or
                    // credentials choice as the login button.
                    if (AppPreferences.isProd()) {
                        loginWithIdent(this, identEditText.getText().toString());
                    } else {
                        loginWithCredentials(this, identEditText.getText().toString(), passwordEditText.getText().toString());
                    }
                    return true;
                } else if (id == R.id.forgot_code_ET) {
                    // Enter in the recovery code field starts the send-mode step.
                    requestSendModeReset();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onAboutLoaded(AboutData aboutData) {
        if (aboutData != null) {
            // The data is cached before navigating, so later about taps skip the request.
            AppState.getInstance().aboutData = aboutData;
            getBaseActivity().showFragment(AboutFragment.class, true);
        } else {
            showMessage(getStringById(R.string.commun_erreur_donnees));
        }
    }

    /**
     * Clears both recovery fields, resets the arrow and collapses the recovery section. Any
     * exception thrown while doing so is swallowed.
     */
    protected Handler hideForgotHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                forgotCodeEditText.setText("");
                forgotLoginEditText.setText("");
                forgotArrowView.setImageResource(R.drawable.picto_puce_fleche_bleu1);
                forgotLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Hides forgot_BT and shows the divider and text. It then shows one button for each mode flag
     * that is set in userInfo's send mode; buttons for unset flags keep their current visibility.
     */
    protected Handler showForgotHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                forgotButton.setVisibility(View.GONE);
                forgotDivider.setVisibility(View.VISIBLE);

                forgotTextView.setVisibility(View.VISIBLE);
                if (userInfo.getSendMode().isMode_is_adr()) {
                    forgotPostButton.setVisibility(View.VISIBLE);

                }
                if (userInfo.getSendMode().isMode_is_mail()) {
                    forgotEmailButton.setVisibility(View.VISIBLE);

                }
                if (userInfo.getSendMode().isMode_is_mobile()) {
                    forgotSmsButton.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
            }
        }
    };
}

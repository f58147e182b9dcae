/*
 * Lists the user's pending notices as tappable rows. The status comes from DataStore.value when
 * that holds a NotificationStatus; otherwise it is requested and arrives in setNotices, which also
 * stores it in AppState.notificationStatus. showNotices adds one row for each true flag, in a
 * fixed order, then one row per notification entry, and each row's listener opens the screen that
 * matches it. The address and mail rows reuse AppState.contactDetails, or fetch it through
 * requestContactDetails, and onProfileLoaded then opens the contact screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.e_i.epasal.controls.activities.operations.OperationsWaitActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class NotificationsFragment extends BaseDetailFragment implements ProfileListener, NotificationStatusListener {

    private NotificationStatus notices;
    /**
     * Shared singleton; this fragment only reads its value.
     */
    public DataStore dataStore = DataStore.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other value, including null, leads to a request.
        if (dataStore.value != null && dataStore.value instanceof NotificationStatus) {
            notices = (NotificationStatus) dataStore.value;
            showNotices();
        } else {
            try {

                String url = getString(R.string.infosMsgs_webservice_url);

                if (getParentActivity().demoMode) {
                    url = getString(R.string.infosMsgs_webservice_url_demo);
                }

                // The reply arrives in setNotices.
                startRequest(new PlanListRequest(url, this), 19);
            } catch (ServiceException e) {
                DebugLog.logWarning();
            }
        }
    }

    @Override
    public final void setNotices(NotificationStatus notices) {
        // A null status shows the empty-object message and leaves both the field and AppState
        // unchanged.
        if (notices == null) {
            showMessage(getStringById(R.string.commun_message_objet_vide));
        } else {
            this.notices = notices;
            AppState.getInstance().notificationStatus = this.notices;
            showNotices();
        }
    }

    /**
     * Row order: wrong address, wrong mail, participation, interest, action, operations awaiting,
     * then the entries in list order. A status with no flags set and no entries gives a menu with
     * only the title.
     */
    private void showNotices() {
        MenuList menu = new TextItem(getStringById(R.string.notification_titre));
        LayoutItem item;
        if (notices.isIsWrongAdress()) {
            item = new DetailMenuItem(notices.getMsgWrongAdress(), getDrawableById(R.drawable.icone_ident));
            item.clickable = true;
            // The address and mail rows share this behaviour: open the cached contact, or request
            // it first.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (AppState.getInstance().contactDetails != null) {
                        getBaseActivity().showFragment(ContactInfoFragment.newInstance(getBaseActivity(), AppState.getInstance().contactDetails), true);
                    } else {
                        requestContactDetails();
                    }
                }
            });
            menu.addItem(item);
        }

        if (notices.isIsWrongMail()) {
            item = new DetailMenuItem(notices.getMsgWrongMail(), getDrawableById(R.drawable.icone_mail));
            item.clickable = true;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (AppState.getInstance().contactDetails != null) {
                        getBaseActivity().showFragment(ContactInfoFragment.newInstance(getBaseActivity(), AppState.getInstance().contactDetails), true);
                    } else {
                        requestContactDetails();
                    }
                }
            });
            menu.addItem(item);
        }

        if (notices.isIsParticipationNoticeAvailable()) {
            item = new DetailMenuItem(notices.getMsgParticipationNoticeAvailable(), getDrawableById(R.drawable.icone_participation));
            item.clickable = true;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The participation and interest rows both start AnswerOptionNoticeActivity
                    // and differ only in AppState.participation: TRUE here, FALSE in the interest
                    // row.
                    AppState.getInstance().participation = Boolean.TRUE;
                    getBaseActivity().startActivity(new Intent(getBaseActivity(), AnswerOptionNoticeActivity.class));
                }
            });
            menu.addItem(item);
        }
        if (notices.isIsInterestNoticeAvailable()) {
            item = new DetailMenuItem(notices.getMsgInterestNoticeAvailable(), getDrawableById(R.drawable.icone_interessement));
            item.clickable = true;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AppState.getInstance().participation = Boolean.FALSE;
                    getBaseActivity().startActivity(new Intent(getBaseActivity(), AnswerOptionNoticeActivity.class));
                }
            });
            menu.addItem(item);
        }

        if (notices.isIsActionNoticeAvailable()) {
            item = new DetailMenuItem(notices.getMsgActionNoticeAvailable(), getDrawableById(R.drawable.icone_participation));
            item.clickable = true;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reads notices at click time and opens the detail screen only when both the
                    // action title and the action text are non-null.
                    if (notices != null && notices.getMsgActionNoticeAvailable() != null && notices.getMsgActionNoticeText() != null) {
                        // Uses the application context when the fragment has no activity at click
                        // time.
                        getBaseActivity().showFragment(SimpleDetailFragment.newInstance(getActivity() != null ? getActivity() : BaseApplication.getAppContext(), notices.getMsgActionNoticeAvailable(), notices.getMsgActionNoticeText()), true);
                    }
                }
            });
            menu.addItem(item);
        }

        if (notices.isIsOperationsAwaiting()) {
            item = new DetailMenuItem(notices.getMsgOperationsAwaiting(), getDrawableById(R.drawable.icone_sablier));
            item.clickable = true;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startActivity(new Intent(getBaseActivity(), OperationsWaitActivity.class));
                }
            });
            menu.addItem(item);
        }

        ArrayList<Notification> notifications = notices.getNotifications();
        if (notifications != null && !notifications.isEmpty()) {
            for (final Notification notification : notifications) {
                // The third argument passes the detail flag, and only rows with detail available
                // get a click listener.
                item = new DetailMenuItem(notification.getMsgNotification(), getDrawableById(R.drawable.picto_info_clair), notification.isIsDetailAvailable());
                if (notification.isIsDetailAvailable()) {
                    item.clickable = true;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The notification is set on the fragment instance that showFragment
                            // returns.
                            NotificationWebViewFragment f = getBaseActivity().showFragment(NotificationWebViewFragment.class, true);
                            f.notification = notification;
                        }
                    });
                }
                menu.addItem(item);
            }
        }

        showMenu(menu);
    }

    public final void requestContactDetails() {
        // demoMode picks the URL, and the reply arrives in onProfileLoaded.
        startRequest(new ProfileRequest(getStringById(getParentActivity().demoMode ? R.string.contactDetails_webservice_url_demo : R.string.contactDetails_webservice_url), this), 3);
    }

    @Override
    public final void onProfileLoaded(UserCostInfo contact) {
        if (contact == null) {
            showMessage(getStringById(R.string.commun_erreur_donnees));
        } else {

            // Caching lets the next address or mail tap open the contact screen without a request.
            AppState.getInstance().contactDetails = contact;
            getBaseActivity().showFragment(ContactInfoFragment.newInstance(getBaseActivity(), contact), true);
        }
    }

    @Override
    public final int getDetailLayoutRes() {
        return R.layout.common_detail_layout_fullscreen;
    }
}

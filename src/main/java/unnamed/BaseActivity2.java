package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lint's SparseArray hint is suppressed because fragmentsById and fragmentListsById are HashMaps
 * keyed by Integer view ids.
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseActivity2 extends AppCompatActivity implements TaskHost {

    /**
     * One shared holder for a permission request that is waiting for its result. onActivityResult
     * reads all three fields and then resets them, so starting a second request before the first
     * result arrives overwrites the first.
     */
    enum PermissionState {
        INSTANCE;
        public ArrayList<Permission>neededPermissions;
        public int requestCode;
        public EventBus eventBus;
    }

    private int drawerMode = 0;

    /**
     * Returns primary alert builder
     *
     */
    public abstract InfoDialogFragment createInfoDialog();

    public abstract InfoDialogFragment createErrorDialog();
    public abstract ListDialogFragment createSimpleDialog();

    public abstract ValidateDialogFragment createConfirmDialog();

    public abstract DialogController createLoadingDialog();

    public abstract SimpleProgressDialog createProgressDialog();

    public abstract Intent getRestartIntent();

    /**
     *
     * @return
     *      The menu resource to inflate, or <code>NO_MENU</code> for no menu.
     */
    public abstract int getMenuResId();

    /**
     *
     * @return
     *      Returns the layout id for this activity
     */
    public abstract int getLayoutResId();

    /**
     *
     * @return
     *      The activities title, null for none.
     */
    public String getScreenTitle() {
        return null;
    }

    /**
     *
     * @return
     *      The Intent for this Activity to be returned up.
     */
    public abstract Intent getUpIntent();

    /**
     *
     * @return
     *      Disconnect result
     */
    public abstract boolean disconnect();

    /**
     *
     * @return
     * Error message.
     */
    public abstract String getErrorMessage(Throwable error);

    public abstract <T extends PreferencesManager>T getPreferencesManager() throws ServiceException;

    /**
     * -1 is never a valid resource id, so it means "none". These fields are not final, so
     * reassigning one changes what every subclass's sentinel is compared against.
     */
    public static int NO_MENU = -1;
    public static int NO_LAYOUT = -1;
    protected ViewPager viewPager;

    private Menu menu;

    /**
     * The currently displayed fragment.
     * Not to be confused with the current fragment in the single-fragment holder -
     * when a fragment is being added, it may not yet be the most recent fragment
     * displayed in the holder.
     */
    private Fragment currentFragment;
    /**
     * A ref to the fragment currently being removed from the fragment holder,
     * if one is being removed.
     */
    private Fragment pendingFragment;
    /**
     * The centralizer helper to manage all the activity's
     * operations.
     */
    public final TaskDialogManager activityHelper = new TaskDialogManager(this);

    List<View> disabledViews;

    /**
     * Map of fragments by ID.
     */
    private final Map<Integer, Fragment> fragmentsById = new HashMap<Integer, Fragment>();
    /**
     * Indicates if this activity is currently resumed.
     */
    public boolean resumed = false;

    protected EntryPagerAdapter fragmentNavigator;
    /**
     * Fragments shown in fragment_holder, in the order they were added, so the last element is the
     * top. With one entry or none, a back press finishes the activity instead of popping.
     */
    private final List<Fragment> singleFragmentStack = new ArrayList<Fragment>();
    /**
     * replaceFragment appends to the list for any non-holder container it tracks, so an entry for
     * that view id must already be present.
     */
    private final Map<Integer, List<Fragment>> fragmentListsById = new HashMap<Integer, List<Fragment>>();

    private static final long DELAY = Timing.DEFAULT_DELAY;
    private boolean enterAnimationDone = false;
    private ArrayList<Object> pendingActions = new ArrayList<Object>();
    private Dialog playServicesDialog;

    private boolean registerToEventBus = false;

    /**
     * Returns the current fragment in the application's single fragment holder
     * or tab holder.
     */
    public final Fragment getCurrentFragment() {
        if (getSupportActionBar() != null && getSupportActionBar().getNavigationMode()
                == ActionBar.NAVIGATION_MODE_TABS) {
            // A ViewPager's current item takes priority over the action bar's selected tab index.
            if (viewPager != null) {
                return getFragmentNavigator().getItem(viewPager.getCurrentItem());
            }
            return getFragmentNavigator().getItem(getSupportActionBar().getSelectedNavigationIndex());
        } else if ((currentFragment == null || !currentFragment.isResumed())
                && !singleFragmentStack.isEmpty()) {
            // The current fragment in the single fragment holder is either null or
            // not fully resumed. Return the top fragment in the stack (the fragment
            // most recently added, regardless of any GUI view ordering).
            if (currentFragment != null
                    && (currentFragment.isRemoving() || currentFragment.getFragmentManager() == null)
                    && singleFragmentStack.size() > 1) {
                // It's safe to remove currentFragment if there's another option in the
                // stack. Otherwise, it'd better to keep currentFragment as there won't
                // be another one just in case we use it.
                singleFragmentStack.remove(currentFragment);
            }
            // This getter has side effects: it drops a stale currentFragment from the stack and
            // adopts the top entry. Callers call it after a pop just to resync this state. It
            // still returns null when the stack is empty and currentFragment is null.
            currentFragment = singleFragmentStack.get(singleFragmentStack.size() - 1);
        }
        return currentFragment;
    }

    public final View getContentView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public final InfoDialogFragment showMessage(final CharSequence msg) {
        return activityHelper.showMessage(msg);
    }

    /**
     * Call this to show a list dialog.
     */
    public final ListDialogFragment showListDialog(
            final CharSequence title, final CharSequence msg,
            final ArrayList<ListEntry> items,
            final ListDialogListener listener) {
        return activityHelper.showListDialog(title, msg, items, listener);
    }

    /**
     * On restore, the fragment stack is rebuilt before the layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // restore the helper's saved state
        activityHelper.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            Bundle stackBundle = savedInstanceState
                    .getBundle("EIActivity.singleFragmentsStack");
            if (stackBundle != null) {
                int n = stackBundle.size();
                if (n > 0) {
                    final FragmentManager fm = getSupportFragmentManager();
                    String key;
                    // The keys singleFragmentStack_0 to n-1 mirror those written in
                    // onSaveInstanceState. The last one restored becomes currentFragment, matching
                    // the top of the stack.
                    for (int i = 0; i < n; i++) {
                        key = "singleFragmentStack_" + i;
                        try {
                            final Fragment frag = fm.getFragment(stackBundle, key);
                            if (frag != null) {
                                currentFragment = frag;
                                singleFragmentStack.add(frag);
                            }
                        } catch (IllegalStateException e) {
                            // Nothing to do.
                        }
                    }
                }
            }
        }

        if (getLayoutResId() != NO_LAYOUT) {
            setContentView(getLayoutResId());
        }

        // The toolbar becomes the action bar only when the layout has one. The up arrow below is
        // enabled for whatever action bar results.
        if (findViewById(ResourceIds.ids.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewById(ResourceIds.ids.toolbar);
            setSupportActionBar(toolbar);
        }

        if (getSupportActionBar() != null) {
            // set displays up activity
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getScreenTitle());

        // The encryption flag is cleared each time the activity comes forward (create, start,
        // resume, destroy) and is set only in onPause.
        PreferencesManager.setEncryptionEnabled(false);
        // run any pending actions after a certain amount of time.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runPendingActions();
            }
        }, DELAY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        activityHelper.saveState(outState);

        // This key must match the one read in onRestoreInstanceState.
        outState.putBoolean("com.ei.controls.activities.EIActivity.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS", registerToEventBus);

        final int size = singleFragmentStack.size();
        if (size > 0) {

            final Bundle stackBundle = new Bundle();
            final FragmentManager fm = getSupportFragmentManager();
            String key;

            for (int i = 0; i < size; i++) {
                key = "singleFragmentStack_" + i;
                try {
                    final Fragment frag = singleFragmentStack.get(i);
                    if (frag != null) {
                        // A fragment the manager rejects is skipped, so its index key is simply
                        // absent from the bundle.
                        fm.putFragment(stackBundle, key, frag);
                    }
                } catch (IllegalStateException e) {
                    // Nothing to do.
                }
            }
            outState.putBundle("EIActivity.singleFragmentsStack",
                    stackBundle);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The flag reads false when the key is absent.
        registerToEventBus = savedInstanceState.getBoolean("com.ei.controls.activities.EIActivity.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS");

    }

    @Override
    public void onStart() {

        super.onStart();

        PreferencesManager.setEncryptionEnabled(false);

        // Set in onStart and cleared in onStop only while it still points here. The next
        // activity's onStart runs before this one's onStop, so its reference is not wiped.
        BaseApplication.getInstance().currentActivity = this;

    }

    @Override
    public void onResume() {

        super.onResume();

        PreferencesManager.setEncryptionEnabled(false);

        resumed = true;

        // Registration is kept only while resumed, paired with the unregister in onPause.
        if (registerToEventBus) {
            getEventBus().register(this);
        }

        // getPreferencesManager is called only as a probe. On ServiceException the app is reinitialized
        // and the restart intent is launched with CLEAR_TOP, and this activity finishes.
        try {
            getPreferencesManager();

            // resume helper
            activityHelper.resume();
        } catch (ServiceException e) {
            ((BaseApplication) getApplication()).reinitialize();
            Intent intent = getRestartIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        // The Play Services check is skipped on Amazon devices and whenever ChromiumDetector
        // reports true.
        if (Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
            return;
        }

        if (ChromiumDetector.isChromium()) {
            return;
        }

        final int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resp == ConnectionResult.SUCCESS) {
            return;
        }

        // The dialog is created at most once per activity instance, and dismissing it finishes the
        // activity.
        if (playServicesDialog == null) {
            if (!ChromiumDetector.isChromium()) {
                playServicesDialog = GooglePlayServicesUtil.getErrorDialog(resp, this, 0);
                playServicesDialog.show();
                playServicesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialogInterface) {
                        finish();
                    }
                });
            }
        }

    }

    @Override
    public void onPause() {

        resumed = false;

        // Set while paused. onStop resets the PreferencesManager only if no other activity cleared this
        // flag in between.
        PreferencesManager.setEncryptionEnabled(true);

        if (registerToEventBus) {
            getEventBus().unregister(this);
        }

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

        if (PreferencesManager.isEncryptionEnabled()) {
            PreferencesManager.reset();
        }

        BaseApplication app = BaseApplication.getInstance();

        if (app.currentActivity == this) {
            app.currentActivity = null;
        }

        PreferencesManager.setEncryptionEnabled(false, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PreferencesManager.setEncryptionEnabled(false);
    }

    @Override
    public void onEnterAnimationComplete() {

        super.onEnterAnimationComplete();

        // post all actions that occurred before this method was called.
        runPendingActions();

    }

    /**
     * Called when the UI is visible/loaded.
     * Runs any actions that require a visible screen to work with
     */
    private void runPendingActions() {

        // Both the timer and onEnterAnimationComplete can reach here. Clearing the list is
        // harmless when it runs twice.
        if (!enterAnimationDone) {

            UiThreadPoster.post(new Runnable() {

                @Override
                public void run() {

                    enterAnimationDone = true;

                    for (Object action : pendingActions) {
                    }

                    // clear list
                    pendingActions.clear();

                }
            });
        }
    }

    /**
     * Requests 5130 and 5131 are handled here; every other code goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5130:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                }
                break;
            case 5131:

                // The stored permissions are re-filtered, and the event code depends on the
                // result. Not OK gives 3. OK with a mandatory permission still needed gives 2,
                // with other permissions still needed gives 1, and with none needed gives 0.
                ArrayList<Permission> neededPermissions = PermissionChecker.filterPermissions(this, PermissionState.INSTANCE.neededPermissions,
                        false);
                int requestCode2 = PermissionState.INSTANCE.requestCode;

                // This assumes eventBus was set when the request was launched.
                if (resultCode == RESULT_OK) {
                    if (hasMandatoryPermissionsWithDeniedState(neededPermissions)) {
                        PermissionState.INSTANCE.eventBus.post(new PermissionGroup(requestCode2,
                                2, neededPermissions));
                    } else if (neededPermissions != null && !neededPermissions.isEmpty()) {
                        PermissionState.INSTANCE.eventBus.post(new PermissionGroup(requestCode2,
                                1, neededPermissions));
                    } else {
                        PermissionState.INSTANCE.eventBus.post(new PermissionGroup(requestCode2,
                                0, neededPermissions));
                    }
                } else {
                    PermissionState.INSTANCE.eventBus.post(new PermissionGroup(requestCode2,
                            3, neededPermissions));
                }
                // Resetting the state stops the singleton from holding the bus and lets the next
                // request start clean.
                PermissionState.INSTANCE.requestCode = 0;
                PermissionState.INSTANCE.eventBus = null;
                PermissionState.INSTANCE.neededPermissions = null;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The session is cleared first, then the restart intent is tagged as coming from a
     * disconnection. A ServiceException leaves the activity as it is.
     */
    public final void restartFromDisconnection() {

        try {
            getPreferencesManager().clearSession();

            final Intent i = getRestartIntent();
            i.putExtra("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT",
                    "com.ei.controls.activities.EIActivity.FROM_DISCONNECTION");
            startActivity(i);
            finish();
        } catch (ServiceException e) {
        }
    }

    private DrawerLayout getDrawerLayout() {
        return (DrawerLayout) findViewById(ResourceIds.ids.main_DL);
    }

    private static View findDrawer(final DrawerLayout drawerLayout, final int gravity) {
        final int side = Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            final View child = drawerLayout.getChildAt(i);
            final int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /**
     * Requires main_DL in the layout. Throws IllegalArgumentException when no drawer matches the
     * gravity.
     */
    private void openDrawer(final int gravity) {

        final DrawerLayout drawerLayout = getDrawerLayout();
        final View drawerView = findDrawer(drawerLayout, gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                    + Integer.toHexString(gravity));
        }

        drawerLayout.openDrawer(drawerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        final int menuId = getMenuResId();

        // Returning false leaves the menu hidden; the Menu reference is still kept.
        if (menuId == NO_MENU) {
            return false;
        }

        getMenuInflater().inflate(menuId, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // getUpIntent is called twice, so it must return equivalent intents. A null up intent
        // falls through to super.
        if (item.getItemId() == android.R.id.home && getUpIntent() != null) {
            finish();
            startActivity(getUpIntent());
            return true;
        }


        // The disconnect result is ignored and the item still goes to super.
        if (item.getItemId() == ResourceIds.ids.disconnect) {
            disconnect();
        }

        return super.onOptionsItemSelected(item);
    }

    private EntryPagerAdapter getFragmentNavigator() {
        if (fragmentNavigator == null) {
            fragmentNavigator = new EntryPagerAdapter(this);
        }
        return fragmentNavigator;
    }

    /**
     * Fragment.instantiate needs a public no-argument constructor on fragmentClass.
     */
    public final <T> T showFragment(final Class<T> fragmentClass,
                                    final boolean immediate) {
        return (T) showFragment(
                Fragment.instantiate(this, fragmentClass.getName()),
                immediate);
    }

    /**
     * Replaces the current fragment with <param>fragment</param>.
     */
    public final Fragment showFragment(final Fragment fragment,
                                       final boolean immediate) {

        // Here "immediate" means the transaction is added to the back stack. commit can throw once
        // state is saved, so a new transaction is built and committed allowing state loss.
        try {
            replaceFragment(fragment, immediate, false, ResourceIds.ids.fragment_holder)
                    .commit();
        } catch (Exception e) {
            // Retry with a new transaction, committed without the state check
            singleFragmentStack.remove(fragment);
            replaceFragment(fragment, immediate, false, ResourceIds.ids.fragment_holder)
                    .commitAllowingStateLoss();
        }

        // Without a back stack entry the previous fragment won't come back.
        if (!immediate && currentFragment != null) {
            singleFragmentStack.remove(currentFragment);
        }

        currentFragment = fragment;
        displayFragment(fragment);
        return fragment;
    }

    /**
     * Called each time showFragment has put a fragment in the fragment holder.
     */
    public void displayFragment(final Fragment fragment) {
    }


    public final Fragment showFragmentInContainer(final Fragment fragment, final int viewId) {
        try {
            replaceFragment(fragment, false, true, viewId).commit();
        } catch (Exception e) {
            // Retry with a new transaction, committed without the state check
            replaceFragment(fragment, false, true, viewId).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * replace falls back to add if it throws. persist=true leaves the fragment untracked;
     * otherwise holder fragments go on singleFragmentStack and other containers on their list in
     * fragmentListsById.
     */
    private FragmentTransaction replaceFragment(final Fragment fragment,
                                                      final boolean immediate,
                                                      final boolean persist,
                                                      final int viewId) {
        final FragmentTransaction frTransaction = getSupportFragmentManager().beginTransaction();
        try {
            frTransaction.replace(viewId, fragment);
        } catch (Exception e) {
            frTransaction.add(viewId, fragment);
        }
        if (!persist && viewId == ResourceIds.ids.fragment_holder) {
            singleFragmentStack.add(fragment);
        } else if (!persist && viewId != ResourceIds.ids.fragment_holder) {
            fragmentListsById.get(viewId).add(fragment);
        }
        if (immediate) {
            frTransaction.addToBackStack(null);
        }

        return frTransaction;
    }

    /**
     * Pops the current fragment off for <code>getCurrentFragment</code> or
     * finishes the activity if there are no fragments left to pop
     */
    public final void popFragmentOrFinish() {

        // Runs on the UI thread because it touches the fragment manager and the stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With one fragment or none there is nothing to pop back to, so the activity
                // finishes.
                if (singleFragmentStack.size() <= 1) {
                    finish();
                    return;
                }

                // Keep track of the fragment being removed so it can be
                // removed from the FragmentManager later
                // (see removePendingFragment).
                pendingFragment = getCurrentFragment();

                // Pop the back stack
                getSupportFragmentManager().popBackStack();

                // Called only to resync currentFragment and the stack after the pop.
                getCurrentFragment();
            }
        });

    }

    /**
     * Remove the pending fragment, if there is one.
     */
    public final void removePendingFragment() {

        // Expected after a pop has stored pendingFragment. The reference is cleared even when
        // nothing was removed.
        final Fragment fragment = pendingFragment;
        if (fragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        pendingFragment = null;
    }

    /**
     * Children are handled before the view itself. When disabledViews is set, a disabling pass
     * records views that were already off, and the enabling pass leaves those off. For example, a
     * button disabled before the pass stays disabled afterwards.
     */
    void setSubtreeEnabled(View view, boolean disable) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setSubtreeEnabled(child, disable);
            }
        }
        // Disable view
        if (disable) {
            // If we are disabling views, get a list of the views that are currently
            // disabled so that after we are done we can re-enable them
            if (disabledViews != null
                    && !view.isEnabled()) {
                // Already disabled, so there is nothing to set.
                disabledViews.add(view);
                return;
            }
            view.setEnabled(false);
        }
        // Enable view
        else {
            // Re-enable the view unless it was already disabled beforehand
            if (disabledViews == null
                    || !disabledViews.contains(view)) {
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {

        final DrawerLayout drawer = getDrawerLayout();

        boolean handled = false;

        // If the layout has a drawer and the check on its left drawer passes, the press is
        // consumed by opening a drawer chosen by drawerMode.
        if (drawer != null) {
            View leftDrawer = findDrawer(getDrawerLayout(), Gravity.LEFT);

            if (leftDrawer != null ? drawer.isDrawerOpen(leftDrawer) : false) {
                if (drawerMode == FLYOUT_NAVIGATION_DRAWER_ESTABLISHED) {
                    openDrawer(Gravity.END);
                }else {
                    openDrawer(Gravity.START);
                }
                handled = true;
            }
        }

        Fragment currentFragment = getCurrentFragment();

        // Check if current view wants to consume the back button.
        if (!handled && currentFragment != null
                && currentFragment instanceof BackHandler) {
            handled = ((BackHandler) currentFragment)
                    .dispatchBackPressed();
        }

        if (!handled) {
            if (singleFragmentStack.size() <= 1) {
                finish();
                return;
            }

            // Keep track of the fragment being removed so it can be removed
            // from the FragmentManager later.
            // (See removePendingFragment).
            pendingFragment = currentFragment;

            // super pops the back stack. pendingFragment is left for removePendingFragment to
            // remove from the manager.
            super.onBackPressed();

            getCurrentFragment();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // ----------------------------------- Helper Methods ---------------------------------//
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Attaches a request to the activity helper.
     */
    public final void attachTask(final ApiRequest request,
                                 final int flags) {
        activityHelper.attachTask(request, flags);
    }

    /**
     * Runs a request through the activity helper; flags as in TaskDialogManager.
     */
    public final void executeRequest(final ApiRequest request, final int flags) {
        attachTask(request, flags);
    }

    /**
     * Shows a new instance of the fragment class in the fragment holder and returns it.
     */
    public final <T> T findFragment(final Class<T> fragmentClass, final boolean immediate) {
        return showFragment(fragmentClass, immediate);
    }

    public final <T> T open(final Class<T> fragmentClass, final boolean immediate) {
        return showFragment(fragmentClass, immediate);
    }

    public final <T> T navigateTo(final Class<T> fragmentClass, final boolean immediate) {
        return showFragment(fragmentClass, immediate);
    }

    /**
     * Back to the previous fragment, or finishes the activity when there is none.
     */
    public final void goBack() {
        popFragmentOrFinish();
    }

    public final void navigateBack() {
        popFragmentOrFinish();
    }

    public final void closeScreen() {
        popFragmentOrFinish();
    }


    /**
     * Closes what the finished task was opened for: the top fragment, or the activity.
     */
    public void finishTask() {
        popFragmentOrFinish();
    }

    /**
     * Shows the error view of the current fragment, if it has one.
     */
    public void showError() {
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof EIFragment) {
            ((EIFragment) fragment).showError();
        }
    }

    /**
     * Shows an error message to the user.
     */
    public final InfoDialogFragment showError(final CharSequence message) {
        return showMessage(message);
    }

    /**
     * Renews the session when a fragment's request ends without failure, as BaseActivity's
     * onRequestFinished does for the activity's own requests.
     */
    public final void hideProgress() {
        getPreferencesManager().renewSession();
    }

    public final NetworkMonitor getNetworkMonitor() {
        return new NetworkMonitor(this);
    }

    /**
     * The screen the app opens once the user is logged in.
     */
    public Intent getMainIntent() {
        return getRestartIntent();
    }

    /**
     * The screen that follows the current step; by default the main one.
     */
    public Intent getNextIntent() {
        return getMainIntent();
    }


    @Override
    public void onRequestFailed(final RequestException error,
                                final ApiRequest call) {
        activityHelper.onRequestFailed(error, call);
    }

    @Override
    public void onRequestStarted(final ApiRequest call) {
        activityHelper.onRequestStarted(call);
    }

    @Override
    public void onRequestFinished(final ApiRequest call) {
        activityHelper.onRequestFinished(call);
    }

    @Override
    public final void onDownloadStarted(final ApiRequest call,
                                        final int totalSize) {
        activityHelper.onDownloadStarted(call, totalSize);
    }

    @Override
    public final void onProgress(final ApiRequest call,
                                 final int progress,
                                 final int maxProgress) {
        activityHelper.onProgress(call, progress, maxProgress);
    }

    @Override
    public final void onDownloadComplete(final ApiRequest call,
                                         final File file,
                                         final String destPath) {
        activityHelper.onDownloadComplete(call, file, destPath);
    }

    private static final int FLYOUT_NAVIGATION_DRAWER_ESTABLISHED = 2;

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Runtime permissions exist only from API 23, so older versions start the activity
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.startActivity(intent, options);
            return;
        }

        // Permissions the target of the intent still needs
        ArrayList<Permission> requiredPermissions = PermissionChecker.getPermissionsFromIntent(this, intent);
        if (requiredPermissions != null && !requiredPermissions.isEmpty()) {
            intent.putExtra("com.ei.controls.activities.EIActivity.HANDLE_RESUME_FROM_TRUSTED_ACTIVITY", true);
            final ActivityArgs args = new ActivityArgs(intent, options);
            super.startActivity(args.intent, args.options);
            return;
        }

        super.startActivity(intent, options);
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static ArrayList<Permission> getPermissions() {
        return null;
    }

    /**
     * Handles one PermissionGroup, then stops listening. registerToEventBus is cleared so that
     * onResume does not register again.
     */
    public void onEventMainThread(final PermissionGroup event) {
        getEventBus().removeStickyEvent(event);
        registerToEventBus = false;
        getEventBus().unregister(this);
    }

    /**
     * A null or empty list gives false; any entry with required type 1 gives true.
     */
    private boolean hasMandatoryPermissionsWithDeniedState(final ArrayList<Permission> neededPermissions) {
        if (neededPermissions == null) {
            return false;
        }
        for (Permission pr : neededPermissions) {
            // 1: the permission is mandatory
            if (pr.getPermissionRequiredType() == 1) {
                return true;
            }
        }
        return false;
    }

}

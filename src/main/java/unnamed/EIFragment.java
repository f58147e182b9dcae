/*
 * Base fragment that wraps a subclass's content view with an optional retry overlay and routes
 * request and dialog work to a TaskDialogManager. onCreateView calls createView and, when
 * getLayoutRes is nonzero, stacks the inflated error view over the content inside a
 * RelativeLayout; showError and showContent switch their visibility, and errorShown carries that
 * choice across view rebuilds. Request callbacks, dialogs and saved state go through delegate,
 * while startRequest also registers the fragment with FragmentRegistry until onDestroy. The
 * fragment also removes repeated options-menu items, adds a submenu from activityHolder.menuModel,
 * picks transition animations that clear the host's pending fragment, and re-registers on the
 * host's EventBus after a restore.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EIFragment extends Fragment implements FragmentRegistry.Listener, TaskHost, BackHandler {

    /**
     * Saved with the instance state and read back in onCreateView, which re-registers on the
     * host's EventBus when it is true; onEventMainThread clears it.
     */
    private boolean shouldRegisterToEventBus = false;
    private final static String SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS_BUNDLE = "com.ei.controls.fragments.EIFragment.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS";
    protected final ActivityHolder activityHolder = new ActivityHolder(this);

    /**
     * Receives every request callback and dialog call; its state is saved in onSaveInstanceState
     * and restored in onCreate through loadState.
     */
    protected final TaskDialogManager delegate = new TaskDialogManager(this);
    protected View contentView = null;
    /**
     * Inflated from getLayoutRes in onCreateView; stays null when getLayoutRes returns 0, so
     * showError then only sets the flag.
     */
    protected View errorView = null;
    /**
     * dispatchBackPressed walks these values; its order is HashMap order, not insertion order.
     */
    @SuppressLint("UseSparseArrays") private final HashMap<Integer, Fragment> childFragments = new HashMap();

    /**
     * Layout of the retry overlay; 0 means no overlay and onCreateView returns the content view
     * unwrapped.
     */
    protected abstract int getLayoutRes();


    /**
     * Outlives the views: onCreateView reads it to choose the content and overlay visibility, so a
     * shown error survives a view rebuild.
     */
    protected boolean errorShown = false;

    /**
     * Read by child fragments in onCreateAnimation while this fragment is being removed; 0 gives
     * those children no animation.
     */
    public long animationDuration = 0;

    public EIFragment()
    {
    }

    /**
     * root is the RelativeLayout wrapper when getLayoutRes is nonzero, otherwise the container
     * passed to onCreateView; onCreateView adds the result to the wrapper itself, so it should not
     * be attached here.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the delegate before isLayoutEnabled is checked, so its state is loaded even
        // when the fragment then removes itself.
        loadState(savedInstanceState);
        setHasOptionsMenu(wantsOptionsMenu());
        // When the layout is disabled the host is finished and this fragment removed, and
        // onRestoreState is skipped.
        if (isLayoutEnabled()) {
            onRestoreState(savedInstanceState);
        } else if (activityHolder.getActivity() != null){
            activityHolder.getActivity().finish();
            try {
                activityHolder.getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
                //The activity is already finishing so do nothing
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewReady is skipped for the same disabled case as onRestoreState.
        if (isLayoutEnabled()) {
            onViewReady(view, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity2 eiActivity = activityHolder.getActivity();
        delegate.resume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After the flag is saved the fragment leaves the bus; onCreateView registers it again
        // from the saved flag.
        delegate.saveState(outState);
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS_BUNDLE, shouldRegisterToEventBus);
        if (shouldRegisterToEventBus) {
            activityHolder.getActivity().getEventBus().unregister(this);
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    public void onViewReady(View view, Bundle savedInstanceState) {

    }

    public final void loadState(Bundle savedInstanceState) {
        delegate.restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only a restored fragment reads the flag; a fresh one keeps the default false and does
        // not register here.
        if (savedInstanceState != null) {
            shouldRegisterToEventBus = savedInstanceState.getBoolean(SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS_BUNDLE);
            if (shouldRegisterToEventBus) {
                activityHolder.getActivity().getEventBus().register(this);
            }
        }

        ViewGroup root = container;
        RelativeLayout view = null;

        // The wrapper gets a fixed id, and the overlay is inflated without attaching so it can be
        // added after the content with its own layout params.
        if (getLayoutRes() != 0) {
            root = new RelativeLayout(activityHolder.getActivity());
            view = (RelativeLayout) root;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setId(ResourceIds.Ids.error_reload_VG);

            errorView = inflater.inflate(getLayoutRes(), root, false);
        }

        isLayoutEnabled();

        contentView = createView(inflater, root);

        // When the overlay has no button_BT, the whole overlay takes the click; retrying calls
        // onRetry, then showContent hides the overlay.
        if (errorView != null) {
            errorView.setVisibility(errorShown ? View.VISIBLE : View.GONE);
            View button = errorView.findViewById(ResourceIds.Ids.button_BT);
            if (button == null) {
                button = errorView;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EIFragment.this.onRetry();
                    showContent();
                }
            });
        }

        // The content is added first and the overlay second, so the overlay is drawn on top of it.
        if (view != null) {
            view.addView(contentView);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int id = contentView.getId();
            // -1 is View.NO_ID; the alignment rules below need a real id, so one is generated when
            // the content view has none.
            if (id == -1) {
                id = ViewIds.generateId();
                contentView.setId(id);
            }
            // The four ALIGN rules make the overlay cover exactly the content view's bounds.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, id);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, id);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, id);
            view.addView(errorView, layoutParams);
            // INVISIBLE rather than GONE keeps the content laid out, so the overlay aligned to its
            // edges keeps the same size.
            contentView.setVisibility(errorShown ? View.INVISIBLE : View.VISIBLE);

            errorView.setVisibility(errorShown ? View.VISIBLE : View.GONE);
            return view;
        }

        // Reached only when getLayoutRes is 0: there is no wrapper and errorView stays null.
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the FragmentRegistry.register call made in startRequest.
        FragmentRegistry.unregister(this);
    }

    public boolean wantsOptionsMenu() {
        return true;
    }

    /**
     * Also sets errorShown to false, so a rebuilt view starts with the content visible.
     */
    public final void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        errorShown = false;
    }


    public boolean isLayoutEnabled() {
        return true;
    }

    /**
     * The view built by createView, without the error overlay wrapper.
     */
    public final View getContentView() {
        return contentView;
    }

    public final ViewGroup getContainer() {
        if (activityHolder.getActivity() != null && activityHolder.getActivity().getContentView() != null) {
            // Returns null while detached or before the host has a content view; otherwise looks
            // up activity_vg in the host's view.
            return (ViewGroup) activityHolder.getActivity().getContentView().findViewById(ResourceIds.Ids.activity_vg);
        }
        return null;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 or less means the transaction gave no animation.
        int animationId = nextAnim;
        if (animationId <= 0) {
            // No animation given: while the parent is being removed, use a no-op animation lasting about as long as the parent's
            if (getParentFragment() != null && getParentFragment() instanceof EIFragment && getParentFragment().isRemoving() && ((EIFragment)getParentFragment()).animationDuration > 0) {
                long duration = ((EIFragment)getParentFragment()).animationDuration;
                // Durations map to the nearest no-op animation at or above them: 80 gives
                // no_anim_100, 250 and 300 give no_anim_300, 700 gives no_anim_1000, and anything
                // over 1000 gives no_anim_2000.
                if (duration == 300) {
                    animationId = ResourceIds.Anims.no_anim_300;
                } else if (duration <= 100) {
                    animationId = ResourceIds.Anims.no_anim_100;
                } else if (duration <= 300) {
                    animationId = ResourceIds.Anims.no_anim_300;
                } else if (duration <= 600) {
                    animationId = ResourceIds.Anims.no_anim_600;
                } else if (duration <= 1000) {
                    animationId = ResourceIds.Anims.no_anim_1000;
                } else {
                    animationId = ResourceIds.Anims.no_anim_2000;
                }
            } else {
                // With no animation no end callback will fire, so the host's pending fragment is
                // removed now and null keeps the transition unanimated.
                activityHolder.getActivity().removePendingFragment();
                return null;
            }
        }

        // Each chosen animation, including the no-op ones, removes the host's pending fragment
        // when it ends; the activity is null-checked because the fragment may be detached by then.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), animationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

                BaseActivity2 activity = getEIActivity();
                if (activity != null) {
                    activity.removePendingFragment();
                }

            }
        });
        return animation;
    }

    /*
        Asks the child EIFragments in turn and stops at the first one that handles it
     */
    public final boolean dispatchBackPressed() {
        // The fragment never handles back itself: it returns true only when a child EIFragment (or
        // one of its children) does, and false when there are no children. Children that are not
        // EIFragments are skipped.
        boolean handled = false;
        if (childFragments != null && !childFragments.isEmpty()) {
            Iterator iterator = this.childFragments.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Fragment f = (Fragment) entry.getValue();
                if (f instanceof EIFragment) {
                    handled = ((EIFragment) f).dispatchBackPressed();
                    if (handled) {
                        break;
                    }
                }
            }
        }

        return handled;
    }

    public final BaseActivity2 getEIActivity()
    {
        return this.activityHolder.getActivity();
    }

    public final void startRequest(ApiRequest request, int flags) {
        // The fragment is registered in FragmentRegistry under the request's class name before the
        // delegate gets the task; onDestroy removes the registration.
        FragmentRegistry.register(request.getClass().getName(), this);
        delegate.attachTask(request, flags);
    }

    @Override
    public final void onDownloadStarted(ApiRequest request, int id) {
        delegate.onDownloadStarted(request, id);
    }

    @Override
    public final void onProgress(ApiRequest request, int id, int progress) {
        delegate.onProgress(request, id, progress);
    }

    @Override
    public final void onDownloadComplete(ApiRequest request, File result, String permanentKey) {
        delegate.onDownloadComplete(request, result, permanentKey);
    }

    @Override
    public void onRequestFailed(RequestException exception, ApiRequest request) {
        delegate.onRequestFailed(exception, request);
    }

    @Override
    public void onRequestStarted(ApiRequest request) {
        delegate.onRequestStarted(request);
    }

    @Override
    public void onRequestFinished(ApiRequest request) {
        delegate.onRequestFinished(request);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        int menuResId = BaseActivity2.NO_MENU;
        if (menuResId != BaseActivity2.NO_MENU) {
            inflater.inflate(menuResId, menu);
        }

        //--- Duplicate menu items ---//
        /*
        The same menu items could be added more than once.
        This checks against all menu items and removes any duplicates except the
        first occurrence.
         */
        int size = menu.size();
        // Item ids are collected in menu order, and every repeat is listed once per extra copy:
        // for ids 5, 7, 5 the lists end as [5, 7] and [5], so removeItem runs once.
        ArrayList<Integer> existingItemIds = new ArrayList<Integer>();
        ArrayList<Integer> duplicatedItemIds = new ArrayList<Integer>();
        for (int index=0; index<size; index++) {
            int itemId = menu.getItem(index).getItemId();
            if (existingItemIds.contains(itemId)) {
                duplicatedItemIds.add(itemId);
            } else {
                existingItemIds.add(itemId);
            }
        }
        for (Integer id : duplicatedItemIds) {
            menu.removeItem(id);
        }

        //--- Menu List ---//
        if (activityHolder.menuModel != null) {
            // The submenu root uses item id 0 and order Menu.FIRST; a null name becomes an empty
            // title and the item is shown only if there is room, without text.
            SubMenu sub = menu.addSubMenu(Menu.NONE, 0, Menu.FIRST, activityHolder.menuModel.name == null ? "" : activityHolder.menuModel.name);
            if (activityHolder.menuModel.name != null) {
                sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            } else {
                sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            // Each entry's item id is its position in menuModel.items, starting at 0;
            // onOptionsItemSelected relies on that to find the entry.
            int i = 0;
            for (KeyValuePair entry : activityHolder.menuModel.items) {
                sub.addSubMenu(Menu.NONE, i, Menu.NONE, entry.name);
                i++;
            }

            // -1 means no icon; any other count is passed to setIcon, which takes a drawable
            // resource id.
            if (activityHolder.menuModel.count != -1) {

                sub.getItem().setIcon(activityHolder.menuModel.count);
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Menu List
        boolean activityHandled = false;
        // Ids alone would clash with other items, since entry ids start at 0 like the submenu
        // root, so the title must match too: selecting the second entry gives id 1 and its name,
        // and is handled here. Anything else goes to the superclass.
        if (activityHolder.menuModel != null ) {
            int index = 0;
            for (KeyValuePair entry : activityHolder.menuModel.items) {
                if (item.getItemId() == index && item.getTitle().equals(entry.name)) {
                    activityHandled = true;
                    break;
                }
                index++;
            }
        }
        return activityHandled ? true : super.onOptionsItemSelected(item);
    }




    /**
     * The dialog methods below pass to the delegate; hideMessage shows the message through
     * showMessageThenClose.
     */
    public final InfoDialogFragment showMessage(CharSequence message) {
        return delegate.showMessage(message);
    }

    public final void hideMessage(CharSequence message) {
        delegate.showMessageThenClose(message);
    }

    public final ValidateDialogFragment showDialog(CharSequence message, ValidateListener listener) {
        return delegate.showOptionsDialog(message, listener);
    }

    @Override
    public final void cancelTask(Object event) {
        delegate.cancelTask(event);
    }

    public final String getStringById(int resId) {
        Resources resources = resolveResources();
        return resources.getString(resId);
    }

    public final Drawable getDrawableById(int resId) {
        Resources resources = resolveResources();
        //noinspection deprecation,deprecation
        return resources.getDrawable(resId);
    }

    public final Resources resolveResources() {
        // While detached, strings and drawables still resolve through the application context's
        // resources.
        return getActivity() != null ? getActivity().getResources() : BaseApplication.getAppContext().getResources();
    }


    public<T extends PreferencesManager> T requireController() throws ServiceException {
        // Throws while detached; otherwise returns the host's PreferencesManager as the type the
        // caller asks for.
        if (activityHolder.getActivity() == null) {
            throw new ServiceException();
        }
        return activityHolder.getActivity().getPreferencesManager();
    }


    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Runtime permissions arrive with API 23, so older devices start the intent directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//M is 23
            super.startActivity(intent, options);
            return;
        }

        // When the intent needs permissions, it gets the extra below and is passed on through
        // ActivityArgs; otherwise it starts unchanged.
        ArrayList<Permission> permissions = PermissionChecker.getPermissionsFromIntent(getContext(), intent);

        if (permissions != null && !permissions.isEmpty()) {
            intent.putExtra("com.ei.controls.activities.EIActivity.HANDLE_RESUME_FROM_TRUSTED_ACTIVITY", true);

            getContext();
            ActivityArgs args = new ActivityArgs(intent, options);
            super.startActivity((Intent) args.intent, (Bundle) args.options);
        } else {
            super.startActivity(intent, options);
        }
    }

    /**
     * EventBus calls this on the main thread for a posted PermissionGroup. Removing the sticky
     * event stops it from being delivered again on a later register, and clearing the flag keeps
     * onCreateView from registering again after a restore.
     */
    public void onEventMainThread(PermissionGroup group) {
        BaseActivity2 activity = getEIActivity();
        EventBus eventBus = activity.getEventBus();
        eventBus.removeStickyEvent(group);

        shouldRegisterToEventBus = false;

        eventBus.unregister(this);
    }

    /**
     * Shows the retry error view over the content.
     */
    public final void showError() {
        // The flag is set even without an overlay, so a later onCreateView with an overlay shows
        // the error.
        if (errorView != null) {
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
            }
            errorView.setVisibility(View.VISIBLE);
        }
        errorShown = true;
    }

    /**
     * Shows an error message to the user.
     */
    public final InfoDialogFragment showError(CharSequence message) {
        return showMessage(message);
    }

    /**
     * Run when a request this fragment started was cancelled: the content is replaced by the
     * retry view.
     */
    public final Runnable mPartialPageLoadRunnable = new Runnable() {
        @Override
        public void run() {
            showError();
        }
    };

    /**
     * The host activity; throws ServiceException while detached.
     */
    public final BaseActivity2 requireHostActivity() throws ServiceException {
        // The aliases below all go through this check, so each throws ServiceException rather than
        // returning null while detached.
        final BaseActivity2 activity = getEIActivity();
        if (activity == null) {
            throw new ServiceException();
        }
        return activity;
    }

    /*
     * Other names the screens use for the host activity.
     */
    public final BaseActivity getBaseActivity() throws ServiceException {
        // Each alias casts the host to BaseActivity, so a host that is only a BaseActivity2 fails
        // with ClassCastException.
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getHostActivity() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getActivityHost() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getMainActivity() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    /** The host activity, or null while detached (its callers check for null). */
    public BaseActivity getActivity2() {
        // A null host passes through the cast, so this returns null instead of throwing.
        return (BaseActivity) getEIActivity();
    }

    public final BaseActivity getNavigator() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    /*
     * The session accessors lead to the host activity as well, which carries the session flag
     * BaseActivity.demoMode.
     */
    public final BaseActivity getConfig() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getAppConfig() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getAppContext() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getAppSettings() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    public final BaseActivity getSession() throws ServiceException {
        return (BaseActivity) requireHostActivity();
    }

    /*
     * Other names the screens use for getStringById, showMessage and startRequest.
     */
    public final String getStringResource(int resId) {
        return getStringById(resId);
    }

    public final String getLocalizedString(int resId) {
        return getStringById(resId);
    }

    public final String resolveString(int resId) {
        return getStringById(resId);
    }

    public final InfoDialogFragment showAlert(CharSequence message) {
        return showMessage(message);
    }

    public final void executeRequest(ApiRequest request, int flags) {
        startRequest(request, flags);
    }

    /**
     * Leaves this screen: the host pops it, or finishes when it is the last one.
     */
    public void goBack() {
        // The host decides between popping and finishing through popFragmentOrFinish.
        getEIActivity().popFragmentOrFinish();
    }

    /**
     * Overriding goBack changes this back action as well.
     */
    public void handleBackPressed() {
        goBack();
    }

    /**
     * Called by the retry click just before showContent hides the overlay; the base version has no
     * effect.
     */
    public void onRetry() {
        if (activityHolder.getActivity() != null) {
            activityHolder.getActivity();
        }

    }

}

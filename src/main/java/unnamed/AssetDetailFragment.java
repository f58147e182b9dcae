/*
 * Shows the details of one fund or envelope: its estimation, its available and blocked amounts for
 * PEE and PEG, its last value with date, its evolution rates, notice, alert and arbitrage entries,
 * and a value history graph. fillView fills the inflated layout from asset and adds a new graph
 * helper, and a one-time global layout listener records the graph size and sets graphReady. Graph
 * data is fetched in onResume or on the first visibility change, and onFcpeGraphLoaded hands it to
 * drawGraph, which renders on a background thread under the static lock. onStop recycles the
 * bitmaps and drops the helper and the data, so the next onResume rebuilds the graph view and
 * fetches again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.arbitrage.DoArbitrageActivity;
import com.e_i.epasal.controls.activities.managealerts.ManageAlertsActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountFcpeGraphActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Affiche le détail de l'unité de compte (ou de l'enveloppe)
 */
public final class AssetDetailFragment extends BaseViewFragment implements View.OnClickListener,
        ErrorListener, GraphListener
{
    /**
     * Must be set before createView, which reads its code at once. Most lifecycle and fill steps
     * dereference it.
     */
    @SaveState
    public FundDetails asset;
    /**
     * Compared with the PEE and PEG tab types to decide whether the availability block is shown.
     */
    @SaveState
    public int assetType;
    /**
     * Null until a non-empty report arrives, and cleared again in onStop. setFragmentVisible uses
     * null to choose between fetching and redrawing, and a tap on the graph image hands this
     * report to the full-screen graph through AppState.
     */
    @SaveState
    public FcpeVariationReport fcpeGraphData;

    /**
     * Last value given to setFragmentVisible; only a change to visible triggers work.
     */
    private boolean fragmentVisible;

    private ViewGroup graphHolder;
    private GraphHelper graphHelper;
    private SeriesSelector chart;

    /**
     * Reset to 3 on each draw and raised to the longest string form of a value. Example: the
     * values 12.5 and 1234.56 give max(3, 4, 7) = 7.
     */
    private int maxLabelLength = 3;
    /**
     * Read in the layout callback and passed to ChartBuilder when drawing.
     */
    private float density;

    /**
     * The draw in progress; drawGraph starts no new draw while this thread is alive.
     */
    private Thread drawThread = null;

    /**
     * Set when a draw is asked for before the layout pass has measured the holder. The layout
     * listener clears it and draws once.
     */
    private boolean drawPending = false;
    private boolean graphReady = false;
    /**
     * True between onResume and onPause. setFragmentVisible only fetches or draws while it is set.
     */
    private boolean resumed = false;

    private FileUploadRequest errorResponse = null;

    /**
     * Last positive size of the graph holder in pixels. A zero measure keeps the earlier value.
     */
    private int graphHeight;
    private int graphWidth;

    /**
     * Static, so drawing is serialized across all instances. Each draw sets the shared ChartStyle
     * and ChartConfig.
     */
    private static Object lock = new Object();

    /**
     * Assigns both values without refreshing any view, so it belongs before the view is created.
     */
    public final void setAsset(int assetType, FundDetails asset)
    {
        this.asset = asset;
        this.assetType = assetType;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent)
    {
        new StringBuilder("onCreateMainView - ").append(asset.getCode());
        DebugLog.debug();

        View view = inflater.inflate(R.layout.asset_detail_layout, null);

        fillView(view);

        // The holder has no size until it is laid out, so its size is captured on the first global
        // layout, after which the listener removes itself. A draw requested before then runs here.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public final void onGlobalLayout()
            {
                new StringBuilder("onGlobalLayout - ").append(asset.getCode());
                DebugLog.debug();

                if (graphHolder != null)
                {
                    density = resolveResources().getDisplayMetrics().density;

                    // Example: a holder measured at 0 by 0 keeps the previous height and width,
                    // and drawGraph then skips drawing while either of them is 0.
                    graphHeight = (graphHolder.getHeight() > 0) ? graphHolder.getHeight()
                            : graphHeight;
                    graphWidth = graphHolder.getWidth() > 0 ? graphHolder.getWidth() : graphWidth;
                    graphReady = true;

                    if (drawPending)
                    {
                        drawPending = false;
                        drawGraph();
                    }
                }
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        return view;
    }

    /**
     * Used by onResume after onStop has dropped the graph helper and emptied the holder.
     */
    private void refreshView()
    {
        fillView(getView());
    }

    /**
     * Called on the new view from createView and again via refreshView. Each call adds one new
     * graph helper view to the holder and replaces graphHelper.
     */
    private void fillView(View root)
    {
        new StringBuilder("fillViewInternal - ").append(asset.getCode());
        DebugLog.debug();

        {
            TextView assetEvalTV = (TextView) root.findViewById(R.id.asset_eval_TV);
            if (assetEvalTV != null && asset.getEstimation() != null)
            {
                assetEvalTV
                        .setText(Money.replaceCurrencyWithSign(asset.getEstimation().format(
                                Money.UNSIGNED_AMOUNT_FORMATTER)));
            }

            ViewGroup assetDisponibility = (ViewGroup) root
                    .findViewById(R.id.asset_disponibility_layout);

            if (assetDisponibility != null)
            {
                // Only PEE and PEG show the available and blocked amounts; every other type hides
                // the whole block.
                if (this.assetType == UserAccountActivity.TabType.PEE
                        || this.assetType == UserAccountActivity.TabType.PEG)
                {
                    TextView assetAvailTV = (TextView) root.findViewById(R.id.asset_avail_TV);
                    if (assetAvailTV != null)
                    {
                        assetAvailTV.setText(Money.replaceCurrencyWithSign(new Money(asset
                                .getDisponibleAssets(), "EUR")
                                .format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                    }

                    TextView assetLockTV = (TextView) root.findViewById(R.id.asset_lock_TV);
                    if (assetLockTV != null)
                    {
                        // Entries without an amount are skipped. Example: 100.0, a null amount and
                        // 40.0 give 140.0, and a null list gives 0.
                        Double sumBlocked = 0.0;
                        if (asset.getBlockedAssets_list() != null)
                        {
                            for (AssetEntry asset : asset.getBlockedAssets_list())
                            {
                                if (asset.getAmount() != null)
                                {
                                    sumBlocked += asset.getAmount().getAmount();
                                }
                            }
                        }

                        assetLockTV
                                .setText(Money.replaceCurrencyWithSign(new Money(sumBlocked,
                                        "EUR")
                                        .format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                    }

                    // When there are blocked entries, the row becomes clickable and opens a dialog
                    // that lists them. Without any, the drawables on the row's text are removed.
                    if (asset.getBlockedAssets_list() != null
                            && !asset.getBlockedAssets_list().isEmpty())
                    {
                        ViewGroup assetLockLayoutTV = (ViewGroup) root
                                .findViewById(R.id.asset_lock_layout_LL);

                        if (assetLockLayoutTV != null)
                        {
                            assetLockLayoutTV.setClickable(true);
                            assetLockLayoutTV.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public final void onClick(View v)
                                {
                                    ArrayList<ListEntry> data = new ArrayList<ListEntry>();

                                    // Inside the loop, asset is each blocked entry, while the list
                                    // comes from the field. It is read when the row is clicked,
                                    // not when the listener is set.
                                    for (AssetEntry asset : asset.getBlockedAssets_list())
                                    {
                                        data.add(new ListEntry(-5501, asset, false));
                                    }

                                    if (!data.isEmpty())
                                    {
                                        getActivity2().showListDialog(getStringById(R.string.asset_bloque_title),
                                                "", data, new ListDialogListener()
                                                {
                                                    @Override
                                                    public final void onListSelected(
                                                            ListDialogFragment sender)
                                                    {
                                                        // Picking a row only closes the dialog.
                                                        sender.dismiss();
                                                    }

                                                    @Override
                                                    public final BaseListItemView getCellView()
                                                    {
                                                        return new AssetListItem(getActivity2());
                                                    }

                                                    @Override
                                                    public final void onDismissed()
                                                    {
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    }
                    else
                    {
                        TextView assetLockTextTV = (TextView) root
                                .findViewById(R.id.asset_lock_text_TV);
                        if (assetLockTextTV != null)
                        {
                            assetLockTextTV.setCompoundDrawables(null, null, null, null);
                        }
                    }
                }
                else
                {
                    assetDisponibility.setVisibility(View.GONE);
                }
            }

            final TextView assetValueDateTV = (TextView) root.findViewById(R.id.asset_vl_date_TV);
            // The last value date is shown as a numeric day, month and year.
            if (assetValueDateTV != null && asset != null && asset.getLast_VL_date() != null)
            {
                final DateValue date = new DateValue(asset.getLast_VL_date().getTimeInMillis());
                assetValueDateTV.setText(date
                        .format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
            }

            TextView assetValueValueTV = (TextView) root.findViewById(R.id.asset_vl_value_TV);
            if (assetValueValueTV != null && asset != null)
            {
                assetValueValueTV
                        .setText(Money.replaceCurrencyWithSign(new Money(asset.getLast_VL(),
                                "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            }

            final TextView assetEvolLastTV = (TextView) root.findViewById(R.id.asset_vl_evol_last_TV);
            if (assetEvolLastTV != null)
            {
                // A rate that is negative and for which isNull() doesn't hold gets the negative
                // style; every other rate gets the positive one. The same rule is applied below to
                // the one-, three- and five-year rates.
                final RateValue evol = new RateValue(asset.getVL_lastEvol());

                if (evol.isNegative() && !evol.isNull())
                {
                    assetEvolLastTV.setTextAppearance(getActivity2(), R.style.TextValueNegative);
                }
                else
                {
                    assetEvolLastTV.setTextAppearance(getActivity2(), R.style.TextValuePositive);
                }

                assetEvolLastTV.setText(evol.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            }

            final TextView assetEvol1yTV = (TextView) root.findViewById(R.id.asset_vl_evol_1y_TV);
            if (assetEvol1yTV != null)
            {
                final RateValue evol = new RateValue(asset.getVL_1aEvol());

                if (evol.isNegative() && !evol.isNull())
                {
                    assetEvol1yTV.setTextAppearance(getActivity2(), R.style.TextValueNegative);
                }
                else
                {
                    assetEvol1yTV.setTextAppearance(getActivity2(), R.style.TextValuePositive);
                }

                assetEvol1yTV.setText(evol.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            }

            final TextView assetEvol3yTV = (TextView) root.findViewById(R.id.asset_vl_evol_3y_TV);
            if (assetEvol3yTV != null)
            {
                final RateValue evol = new RateValue(asset.getVL_3aEvol());

                if (evol.isNegative() && !evol.isNull())
                {
                    assetEvol3yTV.setTextAppearance(getActivity2(), R.style.TextValueNegative);
                }
                else
                {
                    assetEvol3yTV.setTextAppearance(getActivity2(), R.style.TextValuePositive);
                }

                assetEvol3yTV.setText(evol.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            }

            final TextView assetEvol5yTV = (TextView) root.findViewById(R.id.asset_vl_evol_5y_TV);
            if (assetEvol5yTV != null)
            {
                final RateValue evol = new RateValue(asset.getVL_5aEvol());

                if (evol.isNegative() && !evol.isNull())
                {
                    assetEvol5yTV.setTextAppearance(getActivity2(), R.style.TextValueNegative);
                }
                else
                {
                    assetEvol5yTV.setTextAppearance(getActivity2(), R.style.TextValuePositive);
                }

                assetEvol5yTV.setText(evol.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            }

            final Button buttonNotice = (Button) root.findViewById(R.id.button_notice_BT);
            // The notice button is shown only when both the notice type and the URL are non-null
            // and non-empty.
            if (asset.getNoticeAmfType() != null && asset.getNoticeAmfurl() != null
                    && !"".equals(asset.getNoticeAmfurl()) && !"".equals(asset.getNoticeAmfType()))
            {
                buttonNotice.setVisibility(View.VISIBLE);
                if (buttonNotice != null)
                {
                    buttonNotice.setOnClickListener(this);
                }
            }
            else
            {
                buttonNotice.setVisibility(View.GONE);
            }

            ViewGroup menuAlert = (ViewGroup) root.findViewById(R.id.menu_alert_VG);

            if (menuAlert != null)
            {
                // The alert and arbitrage entries are hidden when their action isn't allowed. The
                // bottom filler shows if at least one of them stays.
                if (asset.isIsAddAlertPossible())
                {
                    menuAlert.setOnClickListener(this);
                }
                else
                {
                    menuAlert.setVisibility(View.GONE);
                }
            }

            ViewGroup menuArbitrage = (ViewGroup) root.findViewById(R.id.menu_arbitrage_VG);

            if (menuArbitrage != null)
            {
                if (asset.isIsArbitragePossible())
                {
                    menuArbitrage.setOnClickListener(this);
                }
                else
                {
                    menuArbitrage.setVisibility(View.GONE);
                }
            }

            ViewGroup menuFillBottom = (ViewGroup) root.findViewById(R.id.menu_fill_bottom_empty_LL);
            final boolean isBottomVisible = asset.isIsArbitragePossible()
                    || asset.isIsAddAlertPossible();

            if (menuFillBottom != null)
            {
                menuFillBottom.setVisibility(isBottomVisible ? View.VISIBLE : View.GONE);
            }

            // A fresh helper replaces any earlier one. Its image opens the full-screen graph.
            graphHolder = (ViewGroup) root.findViewById(R.id.graph_holder_VG);
            if (graphHolder != null)
            {
                graphHelper = new GraphHelper();
                graphHolder.addView(graphHelper.createView(getActivity2().getLayoutInflater(),
                        graphHolder));

                final ImageView imageView = graphHelper.getImageView();
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        final BaseActivity2 ctx = getActivity2();

                        if (ctx != null)
                        {
                            // The current report is handed over through AppState, where
                            // GraphFragment reads it in onCreate. If the report is null, that
                            // screen finishes at once.
                            AppState.getInstance().fcpeVariationReport = fcpeGraphData;
                            final Intent graphIntent = new Intent(ctx,
                                    UserAccountFcpeGraphActivity.class);
                            ctx.startActivity(graphIntent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        new StringBuilder("onResume - ").append(asset.getCode());
        DebugLog.debug();
        // After onStop the helper is null, so the view is filled again before fetching. A fetch
        // runs on every resume while the holder exists.
        if (isAdded() && graphHolder != null)
        {
            // rebuild the view when the graph helper has been released in onStop
            if (graphHelper == null)
            {
                refreshView();
            }

            callGetFcpeGraph();
        }
        resumed = true;
    }

    @Override
    public final void onStop()
    {
        new StringBuilder("onStop() - ").append(asset.getCode());
        DebugLog.debug();

        // in order to be sure to well kill the image (recycle bitmap)
        if (graphHelper != null)
        {
            // Both the helper's own bitmap and the bitmap in its image view are recycled, unless
            // they are already recycled, before the helper is dropped.
            if (graphHelper.getBitmap() != null)
            {
                if (!graphHelper.getBitmap().isRecycled())
                {
                    graphHelper.getBitmap().recycle();
                }
                graphHelper.clearState();
            }
            if (graphHelper.getImageView() != null)
            {
                BitmapDrawable d = (BitmapDrawable) graphHelper.getImageView().getDrawable();
                if (d != null && d.getBitmap() != null && !d.getBitmap().isRecycled())
                {
                    d.getBitmap().recycle();
                }
                graphHelper.getImageView().destroyDrawingCache();
            }
            graphHelper = null;
        }

        // Cleared so the next time the page becomes visible the data is fetched again instead of
        // redrawn. Under the draw lock, so a draw thread under way keeps its data to the end.
        synchronized (lock)
        {
            chart = null;
            fcpeGraphData = null;
        }

        if (graphHolder != null)
        {
            // Emptying the holder lets the next fillView add its new helper view to an empty
            // container.
            graphHolder.removeAllViews();
        }
        super.onStop();
        new StringBuilder("onStop() - END - ").append(asset.getCode());
        DebugLog.debug();
    }

    @Override
    public final void onPause()
    {
        new StringBuilder("onPause - ").append(asset.getCode());
        DebugLog.debug();
        resumed = false;
        super.onPause();
    }

    /**
     * Au 1er passage de la page en visible, on lance une requête pour récupérer les data du
     * graph, sinon, juste redraw le graph.
     */
    public final void setFragmentVisible(boolean visible)
    {
        new StringBuilder("setFragmentVisibility(").append(visible).append(") - ").append(asset.getCode());
        DebugLog.debug();

        new StringBuilder("onVisibilityChanged(").append(visible).append(") - ").append(asset.getCode());
        DebugLog.debug();
        // Only a change to visible acts. Example: two calls with true in a row fetch or draw once.
        // Before onResume, or without a holder, becoming visible only records the state, and
        // onResume does the fetch.
        if (!(fragmentVisible == visible))
        {
            if (visible)
            {
                if (resumed && graphHolder != null)
                {
                    if (fcpeGraphData == null)
                    {
                        callGetFcpeGraph();
                    }
                    else
                    {
                        drawGraph();
                    }
                }
            }
        }
        fragmentVisible = visible;
    }

    @Override
    public final void onClick(View view)
    {
        // The notice button acts on the notice type. With get_file, the file is requested from the
        // web service and the answer comes to onResponse. With http, the URL opens in an external
        // browser. Any other type does nothing.
        switch (view.getId())
        {
        case R.id.button_notice_BT:

            // Un appel est fait au type d'action, ici get_file
            if ("get_file".equals(asset.getNoticeAmfType()) && asset.getNoticeAmfurl() != null)
            {
                final String urlParam = asset.getNoticeAmfurl();

                try
                {
                    String baseUrl = getString(R.string.get_file_webservice_url);
                    if (getParentActivity().demoMode)
                    {
                        baseUrl = getString(R.string.get_file_webservice_url_demo);
                    }

                    final FunctionPathRequest request = new FunctionPathRequest(baseUrl, urlParam,
                            AssetDetailFragment.this, (byte) 0);
                    startRequest(request, 3);
                }
                catch (ServiceException e)
                {
                    DebugLog.error();
                }
            }
            // Ouverture d'un lien sur le navigateur et pas en interne.
            if ("http".equals(asset.getNoticeAmfType()) && asset.getNoticeAmfurl() != null)
            {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(asset
                        .getNoticeAmfurl()));
                startActivity(i);
            }
            break;

        case R.id.menu_arbitrage_VG:
            // The asset is placed in AppState before the arbitrage screen starts.
            AppState.getInstance().selectedAsset = asset;
            getActivity2().startActivity(
                    new Intent(getActivity2(), DoArbitrageActivity.class));
            break;

        case R.id.menu_alert_VG:
            getActivity2().startActivity(
                    new Intent(getActivity2(), ManageAlertsActivity.class));
            break;

        default:
            break;
        }
    }

    private void callGetFcpeGraph()
    {
        new StringBuilder("callGetFcpeGraph - ").append(asset.getCode());
        DebugLog.debug();

        // Skipped while the current graph request state is suspended. With no current state, the
        // request is sent.
        if (GraphRequestState.getCurrent() == null || !GraphRequestState.getCurrent().suspended)
        {
            try
            {
                String isinCode = asset.getCode();

                String baseUrl = getString(R.string.getFcpeGraph_webservice_url);
                if (getParentActivity().demoMode)
                {
                    baseUrl = getString(R.string.getFcpeGraph_webservice_url_demo);
                }

                final FcpeDateRangeRequest request = new FcpeDateRangeRequest(baseUrl, isinCode, "",
                        "", this);
                startRequest(request, 34);
            }
            catch (ServiceException e)
            {
                DebugLog.error();
            }
        }
    }

    @Override
    public final void onFcpeGraphLoaded(FcpeVariationReport report)
    {
        new StringBuilder("callGetFcpeGraph Released - ").append(asset.getCode());
        DebugLog.debug();
        // A null or empty report shows the helper's error on the UI thread and leaves
        // fcpeGraphData as it was.
        if (report != null && report.getDatas_list() != null && !report.getDatas_list().isEmpty())
        {
            this.fcpeGraphData = report;
            drawGraph();
        }
        else
        {
            if (getActivity2() != null)
            {
                getActivity2().runOnUiThread(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (graphHelper != null)
                        {
                            graphHelper.showError();
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public final void onRequestFailed(RequestException re, ApiRequest request)
    {
        // A failed graph request shows the error in the graph area. Every other failed request
        // goes to the base handling.
        if (request instanceof FcpeDateRangeRequest)
        {
            new StringBuilder("callGetFcpeGraph Released - ").append(asset.getCode());
            DebugLog.debug();
            {
                if (getActivity2() != null)
                {
                    getActivity2().runOnUiThread(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            if (graphHelper != null)
                            {
                                graphHelper.showError();
                            }
                        }
                    });
                    return;
                }
            }
        }
        else
        {
            super.onRequestFailed(re, request);
        }
    }

    /**
     * Draws only when no draw is pending, the holder has been measured, no draw thread is alive,
     * and a helper, data and a positive size exist. Before layout the call is recorded as pending;
     * a call made while a draw is running is dropped, not queued.
     */
    private void drawGraph()
    {
        new StringBuilder("drawGraph - ").append(asset.getCode());
        DebugLog.debug();
        if (!drawPending)
        {
            if (graphReady)
            {
                if (!(drawThread != null && drawThread.isAlive()))
                {
                    // The helper, size and context are copied into locals, so the thread keeps
                    // them even if onStop clears the fields meanwhile.
                    final GraphHelper helper = graphHelper;
                    final int width = graphWidth;
                    final int height = graphHeight;
                    final Context context = getActivity2();

                    if (helper != null && this.fcpeGraphData != null && width > 0 && height > 0)
                    {
                        drawThread = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The static lock runs draws one at a time and is also held by
                                // onStop while it clears the data. fcpeGraphData is checked again
                                // here because it may have been cleared after the thread was
                                // started.
                                synchronized (lock)
                                {
                                    new StringBuilder("drawGraph.run() - ").append(asset.getCode());
                                    DebugLog.debug();

                                    if (fcpeGraphData != null
                                            && fcpeGraphData.getDatas_list() != null)
                                    {
                                        // Colours are applied inside the lock, right before the
                                        // chart is built.
                                        GraphColorSetup.applyGraphColors(context);

                                        final Marker marker = new Marker(width, height);

                                        final ChartBuilder builder = new ChartBuilder(density);

                                        final List<DataItem> dataItems = new ArrayList<DataItem>();

                                        maxLabelLength = 3;

                                        for (HistoricalValue value : fcpeGraphData.getDatas_list())
                                        {
                                            // Entries without a date are skipped. Each point keeps
                                            // the raw value, its formatted EUR label, the date in
                                            // milliseconds and the value as a float.
                                            if (value != null && value.getDate_vl() != null)
                                            {
                                                dataItems.add(new DataPoint(value, new Money(value
                                                        .getValue(), "EUR")
                                                        .format(Money.UNSIGNED_AMOUNT_FORMATTER),
                                                        value.getDate_vl().getTimeInMillis(),
                                                        (float) value.getValue()));

                                                maxLabelLength = Math.max(
                                                        maxLabelLength,
                                                        String.valueOf(value.getValue()).length());
                                            }
                                        }

                                        // The time pattern on the shared ChartConfig is set only
                                        // after build and before draw.
                                        chart = builder.build(dataItems, marker);
                                        ChartConfig.getInstance().timePattern = "dd/MM/yyyy";

                                        chart.draw(helper.getImageView(), getActivity2(), width,
                                                height);

                                        // The chart is dropped once drawn; only the image view
                                        // keeps the result.
                                        chart = null;
                                    }
                                    new StringBuilder("drawGraph.run() - END - ").append(asset.getCode());
                                    DebugLog.debug();
                                }
                            }
                        });
                        drawThread.start();
                    }
                }
            }
            else
            {
                drawPending = true;
            }
        }
    }

    @Override
    public final void onResponse(FileUploadRequest errorResponse)
    {
        // A null response means no business answer arrived, so a connection error message is
        // shown. Otherwise the response is opened as a PDF when the fragment is attached.
        if (errorResponse == null)
        {
            // pas d'erreur métier mais une erreur réseau.
            showMessage(getStringById(R.string.commun_erreur_connexion));
        }
        else
        {
            if (getActivity2() != null)
            {
                PdfOpener.openPdf(getActivity2(), errorResponse);
            }
        }
        // Cleared after every response, whichever branch ran.
        this.errorResponse = null;
    }

    @Override
    public final int getLayoutRes()
    {
        return R.layout.common_error_reload_layout;
    }
}

/*
 * Shows the value history report held in AppState as a full-screen interactive graph. onCreate
 * reads the report and finishes the activity when there is none. createView builds a chart sized
 * to the screen, with a vertical white gradient set as the custom paint on the shared ChartStyle,
 * and adds a GraphView that fills the holder. onResume and onPause are passed on to that view when
 * it exists.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends BaseViewFragment
{

    /**
     * Taken from AppState in onCreate; AssetDetailFragment puts it there before it opens this
     * screen.
     */
    private FcpeVariationReport graphData;
    private GraphView graphView;
    private SeriesSelector graph;
    private ViewGroup graphHolder;

    /**
     * Reset to 3 in buildChartData and raised to the longest string form of a value.
     */
    private int maxLabelLength = 3;
    private float density;
    private int screenHeight;
    private int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        graphData = AppState.getInstance().fcpeVariationReport;

        // Without a report the activity is finished. createView checks graphData again and adds no
        // graph when it is null.
        if (graphData == null)
        {
            getActivity2().finish();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent)
    {
        final View root = inflater.inflate(R.layout.asset_fcpe_graph_layout, null);

        graphHolder = (ViewGroup) root.findViewById(R.id.graph_holder_VG);

        // The graph is built only when there is a holder and at least one history entry; otherwise
        // the layout is shown without a graph.
        if (graphHolder != null && graphData != null && graphData.getDatas_list() != null
                && graphData.getDatas_list().size() > 0)
        {
            GraphColorSetup.applyGraphColors(this.getActivity2());

            density = resolveResources().getDisplayMetrics().density;

            // The screen size in pixels sets the marker size and the gradient, which runs from y 0
            // down to screenHeight.
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            screenWidth = getResources().getDisplayMetrics().widthPixels;

            final Paint linePaint = new Paint(Paint.DITHER_FLAG);
            PaintUtils.applyGradient(
                    linePaint,
                    getActivity2().getResources().getColor(R.color.gradient_white_start),
                    getActivity2().getResources().getColor(R.color.gradient_white_end),
                    new FloatPoint(0, 0), new FloatPoint(0, screenHeight));
            // Set on the shared ChartStyle instance before the chart is built.
            ChartStyle.getInstance().setCustomPaint(linePaint);

            final Marker marker = new Marker(screenWidth, screenHeight);

            final ChartBuilder builder = new ChartBuilder(density);

            final List<DataItem> dataItems = buildChartData(graphData.getDatas_list());

            graph = builder.build(dataItems, marker);
            ChartConfig.getInstance().timePattern = "dd/MM/yyyy";

            // The GraphView receives the built chart and is added so that it fills the holder.
            graphView = new GraphView(getActivity2(), getActivity2(), graph);
            graphHolder.addView(graphView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (graphView != null)
        {
            graphView.onResume();
        }
    }

    @Override
    public void onPause()
    {
        if (graphView != null)
        {
            // The graph view is paused before the base class pauses, and resumed after the base
            // class resumes.
            graphView.onPause();
        }

        super.onPause();
    }

    /*
     * Builds a list of DataItems from a given data source.
     * 
     * @param data the data source.
     * 
     * @return the built list.
     */
    private List<DataItem> buildChartData(final ArrayList<HistoricalValue> data)
    {
        // Each point also gets its date formatted as a numeric day, month and year label. Null
        // entries and entries without a date are skipped; example: three entries, one of them
        // missing a date, give two points.
        final List<DataItem> items = new ArrayList<DataItem>();

        maxLabelLength = 3;

        for (HistoricalValue value : data)
        {
            if (value != null && value.getDate_vl() != null)
            {
                items.add(new DataPoint(value, new Money(value.getValue(), "EUR")
                        .format(Money.UNSIGNED_AMOUNT_FORMATTER), value.getDate_vl().format(
                        DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER), value
                        .getDate_vl().getTimeInMillis(), (float) value.getValue()));

                maxLabelLength = Math.max(maxLabelLength, String.valueOf(value.getValue()).length());
            }
        }
        return items;
    }

    @Override
    public final int getLayoutRes()
    {
        return R.layout.common_error_reload_layout;
    }
}

/*
 * Builds a one-series, draggable chart whose settings live in shared singletons. The constructor
 * stores the screen density and resets ChartConfig's bounds, type and enabled flag. build wraps
 * the points in a DataSet and turns it into one bar group for a GraphLayerProvider. It hands the
 * series, layers, marker and an optional DragHandler to a SeriesSelector. It also pushes any
 * formatters into the axis renderer singletons and writes colours, labels and the marker-derived
 * size into ChartConfig, so each build replaces what an earlier chart set.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public final class ChartBuilder {
    private VerticalAxisRenderer.ValueFormatter valueFormatter;
    private HorizontalAxisRenderer.LabelFormatter axisFormatter;
    private MarkerLayer.LabelProvider listener;

    /**
     * Because enabled is reset to false here, build attaches a DragHandler unless enabled is
     * switched on between construction and build.
     */
    public ChartBuilder( float density ) {
        Density.scale = density;
        ChartConfig.getInstance( ).maxX = 0;
        ChartConfig.getInstance( ).minX = 0;
        ChartConfig.getInstance( ).maxY = 0;
        ChartConfig.getInstance( ).minY = 0;
        ChartConfig.getInstance( ).type = 0;
        ChartConfig.getInstance( ).enabled = false;
    }


    public SeriesSelector build( List<? extends DataPoint2> line, Marker marker ) {
        // Set line properties
        DataSet dataset = new DataSet( line );
        // With both cleared, the loop below stores empty strings in the first slot of xLabels and
        // yLabels.
        dataset.title = null;
        dataset.subtitle = null;

        DataSet[] series = {dataset};

        // Create layers
        List<List<SampleMarker>> group = new ArrayList<>( );
        SparseIntArray colors = new SparseIntArray( 1 );
        String[] xLabels = new String[1];
        String[] yLabels = new String[1];
        for ( int i = 0; i < series.length; i++ ) {
            DataSet set = series[i];
            group.add( set.createBars( ) );
            int color;
            if ( set.tag != null ) {
                color = set.tag;
            }
            else {
                // Fall back to the style's first series color, or its default color
                ChartStyle style = ChartStyle.getInstance( );
                // Colour order: the series colour, then key 0 of the style's colors, then
                // defaultColor.
                color = style.colors == null ? style.defaultColor : style.colors.get( 0, style.defaultColor );
            }
            // The colour goes under key 0 whatever the series index, which works because series
            // holds exactly one DataSet.
            colors.put( 0, color );
            if ( set.title != null ) {
                xLabels[0] = set.title;
            }
            else {
                xLabels[0] = "";
            }
            if ( set.subtitle != null ) {
                yLabels[0] = set.subtitle;
            }
            else {
                yLabels[0] = "";
            }
        }

        // Create interactive background
        final GraphLayerProvider provider = new GraphLayerProvider( group, marker );
        final LayerRenderer layers = new LayerRenderer( provider );
        TouchHandler handler = null;
        // A drag handler is attached only while enabled is false; otherwise the chart gets a null
        // handler.
        if ( !ChartConfig.getInstance( ).enabled ) {
            handler = new DragHandler( );
        }
        final SeriesSelector chart = new SeriesSelector( series, layers, marker, handler );
        chart.layerList.add( provider );

        // Adding Listeners
        chart.listener = listener;

        // A null formatter leaves the renderer's existing one in place. The first format() call
        // also creates the renderer, which captures ChartConfig.width before width is updated
        // below.
        if ( this.axisFormatter != null ) {
            HorizontalAxisRenderer.format( ).formatter = this.axisFormatter;
        }
        if ( this.valueFormatter != null ) {
            VerticalAxisRenderer.format( ).formatter = this.valueFormatter;
        }

        ChartConfig.getInstance( ).colorMap = colors;
        ChartConfig.getInstance( ).xLabels = xLabels;
        ChartConfig.getInstance( ).yLabels = yLabels;
        // Sizes come from the marker truncated to int, e.g. xPos 320.7 gives width 320;
        // recalculate runs only after colours, labels and size are all written.
        ChartConfig.getInstance( ).height = ( int ) marker.yPos;
        ChartConfig.getInstance( ).width = ( int ) marker.xPos;
        ChartConfig.getInstance( ).recalculate( );
        return chart;
    }

}

/*
 * Maps drag and pinch gestures on a one-series chart to marker selections in the shared
 * MarkerLayer. Each gesture clears every highlight, sets the label provider and screen x
 * positions, and stores the nearest SampleMarker found by findEntry, which highlights it. Markers
 * come from the first group of the LayerRenderer's provider, which must be a GraphLayerProvider.
 * Drag start shows the layer and drag end hides it. Pinch chooses POSITIVE or NEGATIVE from the y
 * values at its two ends.
 */
package unnamed;

import java.util.List;

public final class SeriesSelector extends BaseChart implements Draggable {
    private final List<List<SampleMarker>> groups;
    private final List<SampleMarker> entries;
    public MarkerLayer.LabelProvider listener;

    public SeriesSelector( DataSet[] series, LayerRenderer layers, Marker marker,
                           TouchHandler touchHandler ) {
        super( series, layers, marker, touchHandler );
        groups = ( ( GraphLayerProvider ) layers.provider ).data;
        // Gesture methods iterate entries, so at least one group must exist before any gesture
        // arrives.
        entries = groups.size( ) > 0 ? groups.get( 0 ) : null;
    }

    /**
     * Positions past plotRight or before plotLeft snap to the last or first marker. Otherwise the
     * pair straddling pos gives the closer marker, with ties going right: markers at 10 and 20
     * give i for 14 and i + 1 for 15. A pos exactly on a marker's x, or with no straddling pair,
     * yields null.
     */
    private SampleMarker findEntry( float pos ) {
        int entryPos = -1;
        if ( pos > ChartConfig.getInstance( ).plotRight ) {
            entryPos = entries.size( ) - 1;
        }
        else if ( pos < ChartConfig.getInstance( ).plotLeft ) {
            entryPos = 0;
        }
        else {
            for ( int i = 0; i < entries.size( ) - 1; ++i ) {
                entryPos = -1;
                if ( pos > entries.get( i ).screenPosition.x && pos < entries.get( i + 1 ).screenPosition.x ) {
                    if ( Math.abs( entries.get( i ).screenPosition.x - pos ) < Math.abs( entries
                            .get( i + 1 ).screenPosition.x - pos ) ) {
                        entryPos = i;
                    }
                    else {
                        entryPos = i + 1;
                    }
                    break;
                }
            }
        }

        if ( entryPos >= entries.size( ) || entryPos < 0 ) {
            return null;
        }
        // The hit stays highlighted, which is why every gesture clears the selection first.
        entries.get( entryPos ).setHighlighted( true );
        return entries.get( entryPos );
    }


    private void clearSelection( ) {
        for ( SampleMarker e : entries ) {
            e.setHighlighted( false );
        }
    }

    @Override
    public void onDragMove( FloatPoint position ) {
        clearSelection( );
        final MarkerLayer markerLayer = MarkerLayer.getInstance( );
        markerLayer.labelProvider = listener;
        // Visibility is left as onDragStart set it, and any end marker from a pinch is kept.
        markerLayer.setStartPosition( position.x );
        markerLayer.startMarker = findEntry( position.x );

        markerLayer.mode = MarkerLayer.Mode.REGULAR;
    }


    @Override
    public void onDragStart( float position ) {
        clearSelection( );
        final MarkerLayer markerLayer = MarkerLayer.getInstance( );
        markerLayer.visible = true;
        markerLayer.labelProvider = listener;
        markerLayer.setStartPosition( position );
        markerLayer.startMarker = findEntry( position );

        markerLayer.mode = MarkerLayer.Mode.REGULAR;
    }

    @Override
    public void onDragEnd( ) {
        clearSelection( );
        MarkerLayer.getInstance( ).visible = false;
        MarkerLayer.getInstance( ).endMarker = null;
    }

    @Override
    public void onPinch( FloatPoint start, FloatPoint position ) {
        final MarkerLayer markerLayer = MarkerLayer.getInstance( );
        markerLayer.labelProvider = listener;
        markerLayer.visible = true;
        clearSelection( );
        // Ordering makes the range run left to right whichever finger moved, e.g. start.x 300 and
        // position.x 120 give 120 to 300.
        final float startPosition = start.x < position.x ? start.x : position.x;
        final float endPosition = start.x < position.x ? position.x : start.x;
        markerLayer.setStartPosition( startPosition );
        markerLayer.setEndPosition( endPosition );
        final SampleMarker startEntry = findEntry( startPosition );
        final SampleMarker endEntry = findEntry( endPosition );
        markerLayer.startMarker = startEntry;
        markerLayer.endMarker = endEntry;
        // If either end has no marker or no sample the previous mode stays; equal y values count
        // as NEGATIVE.
        if ( startEntry != null && endEntry != null && startEntry.sample != null && endEntry.sample != null ) {
            markerLayer.mode = startEntry.sample.yValue < endEntry.sample.yValue ? MarkerLayer.Mode.POSITIVE
                    : MarkerLayer.Mode.NEGATIVE;
        }
    }
}

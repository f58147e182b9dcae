/*
 * Draws the vertical axis layer: the axis line at the left margin, a horizontal grid line and a
 * value label for each tick in values, and the first entry of labels as a title along a short
 * vertical path. One shared instance is created lazily by format(), where ChartBuilder installs a
 * ValueFormatter. Its paints are fixed from ChartStyle and Density.scale at creation. A tick's y
 * is -(value * scaleY - originY) from ChartConfig, and only ticks above the axis line at
 * -topPadding are drawn. values must be non-null before draw runs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public final class VerticalAxisRenderer extends Layer {
    private static VerticalAxisRenderer instance;

    private final Paint gridPaint;
    private final Paint linePaint;
    public List<Float> values;
    public ValueFormatter formatter;
    /**
     * Copied from ChartConfig.height at creation and not read by draw.
     */
    public float spacing;
    public String[] labels;

    public VerticalAxisRenderer( ) {
        spacing = ChartConfig.getInstance( ).height;
        linePaint = new Paint( );
        linePaint.setAntiAlias( true );
        linePaint.setColor( ChartStyle.getInstance( ).textColor );
        linePaint.setStrokeWidth( ChartStyle.getInstance( ).axisStrokeWidth );
        linePaint.setTextSize( ChartStyle.getInstance( ).textSize * Density.scale );
        gridPaint = new Paint( );
        gridPaint.setColor( ChartStyle.getInstance( ).shadowColor );
        gridPaint.setStrokeWidth( ChartStyle.getInstance( ).shadowOpacity );
        gridPaint.setAntiAlias( true );

    }

    public static VerticalAxisRenderer format( ) {
        if ( instance == null ) {
            instance = new VerticalAxisRenderer( );
        }
        return instance;
    }

    @Override
    public void draw( Canvas canvas ) {

        // Y
        canvas.drawLine( ChartConfig.getInstance( ).leftMargin + ChartConfig.getInstance( ).leftPadding, -ChartConfig.getInstance( ).topPadding,
                ChartConfig.getInstance( ).leftMargin + ChartConfig.getInstance( ).leftPadding, -ChartConfig.getInstance( ).height, linePaint );

        for ( Float value : values ) {
            // Zero gets no grid line. For example, value 2, scaleY 30 and originY 10 give y = -50,
            // which with topPadding 40 is above -40 and is drawn.
            if ( value != 0 && -( value * ChartConfig.getInstance( ).scaleY - ChartConfig.getInstance( ).originY ) < -ChartConfig.getInstance( ).topPadding ) {
                // X
                canvas.drawLine( ChartConfig.getInstance( ).leftMargin + ChartConfig.getInstance( ).leftPadding,
                        -( value * ChartConfig.getInstance( ).scaleY - ChartConfig.getInstance( ).originY ),
                        ChartConfig.getInstance( ).width - ChartConfig.getInstance( ).leftMargin,
                        -( value * ChartConfig.getInstance( ).scaleY - ChartConfig.getInstance( ).originY ), gridPaint );
            }


            // Hide axis labels over chart box
            if ( -( value * ChartConfig.getInstance( ).scaleY - ChartConfig.getInstance( ).originY ) < -ChartConfig.getInstance( ).topPadding ) {
                StringBuilder sb = new StringBuilder( );
                String formatedValue = null;
                // Only non-null formatter text replaces the plain number.
                if ( formatter != null ) {
                    formatedValue = formatter.format( value );
                }

                if ( formatedValue == null ) {
                    formatedValue = String.valueOf( value );
                    if ( value > 1.0f || value < -1.0f || value == 0 ) {
                        formatedValue = String.valueOf( value );
                    }
                }

                if ( formatedValue == null ) {
                    formatedValue = String.valueOf( value );
                }
                sb.append( formatedValue );

                // Text starts at half the left margin with the paint's default left alignment, and
                // its baseline drops half a text size to centre it on the grid line.
                canvas.drawText( sb.toString( ), ChartConfig.getInstance( ).leftMargin / 2f,
                        -( value * ChartConfig.getInstance( ).scaleY - ChartConfig.getInstance( ).originY ) + linePaint.getTextSize( ) / 2f, linePaint );
            }


        }

        Path p = new Path( );
        // The path runs 50 units upward from mid-height at x = topPadding / 2, so drawTextOnPath
        // writes the title rotated, reading bottom to top.
        p.moveTo( ChartConfig.getInstance( ).topPadding / 2f, -ChartConfig.getInstance( ).height / 2 );
        p.lineTo( ChartConfig.getInstance( ).topPadding / 2f, -ChartConfig.getInstance( ).height / 2 - 50 );
        // A null array or a null first entry leaves out the title; any further labels are ignored.
        if ( labels != null && labels[ 0 ] != null ) {
            canvas.drawTextOnPath( labels[ 0 ], p, 0f, 0f, linePaint );
        }

    }

    public interface ValueFormatter {
        String format( float value );
    }
}

/*
 * Draws the horizontal axis layer: the axis line, an optional dashed baseline, a grid line and
 * text for each tick in values, and up to four coloured series titles. One shared instance is
 * created lazily by format(), through which ChartBuilder installs a LabelFormatter. Its paints are
 * fixed from ChartStyle and Density.scale at creation, so later style changes don't reach it.
 * Positions are read from the ChartConfig singleton on every draw, with vertical positions given
 * as negatives, e.g. the axis at y = -topPadding. values must be non-null before draw runs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.List;

public final class HorizontalAxisRenderer extends Layer {
    private static HorizontalAxisRenderer instance;
    private final Paint textPaint;
    private final Paint dashPaint;
    private final Paint gridPaint;
    private final Paint labelPaint;
    public List<Float> values;
    public LabelFormatter formatter;
    public String[] labels;
    /**
     * Copied from ChartConfig.width when the instance is created and not refreshed afterwards.
     */
    public float labelOffset;

    public HorizontalAxisRenderer( ) {
        labelOffset = ChartConfig.getInstance( ).width;

        textPaint = new Paint( );
        textPaint.setColor( ChartStyle.getInstance( ).textColor );
        textPaint.setStrokeWidth( ChartStyle.getInstance( ).axisStrokeWidth );
        textPaint.setAntiAlias( true );
        // Density.scale must be set before the first format() call; e.g. a style text size of 12
        // at density 2 gives 24-pixel text.
        textPaint.setTextSize( ChartStyle.getInstance( ).textSize * Density.scale );
        textPaint.setTextAlign( Paint.Align.CENTER );

        dashPaint = new Paint( );
        dashPaint.setColor( ChartStyle.getInstance( ).accentColor );
        dashPaint.setStrokeWidth( ChartStyle.getInstance( ).lineWidth );
        dashPaint.setPathEffect( new DashPathEffect( ChartStyle.getInstance( ).dashPattern, 0 ) );
        dashPaint.setAntiAlias( true );

        gridPaint = new Paint( );
        gridPaint.setColor( ChartStyle.getInstance( ).shadowColor );
        gridPaint.setStrokeWidth( ChartStyle.getInstance( ).shadowOpacity );
        gridPaint.setAntiAlias( true );

        labelPaint = new Paint( );
        labelPaint.setColor( ChartStyle.getInstance( ).textColor );
        labelPaint.setStrokeWidth( ChartStyle.getInstance( ).axisStrokeWidth );
        labelPaint.setAntiAlias( true );
        labelPaint.setTextSize( ChartStyle.getInstance( ).textSize * Density.scale );
        labelPaint.setTextAlign( Paint.Align.CENTER );
    }

    public static HorizontalAxisRenderer format( ) {
        if ( instance == null ) {
            instance = new HorizontalAxisRenderer( );
        }
        return instance;
    }

    @Override
    public void draw( Canvas canvas ) {
        // X
        canvas.drawLine( ChartConfig.getInstance( ).leftMargin + ChartConfig.getInstance( ).leftPadding,
                -ChartConfig.getInstance( ).topPadding, ChartConfig.getInstance( ).width - ChartConfig.getInstance( ).leftMargin,
                -ChartConfig.getInstance( ).topPadding, this.textPaint );

        if ( ChartConfig.getInstance( ).originFixed ) {
            canvas.drawLine( ChartConfig.getInstance( ).leftMargin + ChartConfig.getInstance( ).leftPadding,
                    ChartConfig.getInstance( ).bottomY, ChartConfig.getInstance( ).width - ChartConfig.getInstance( ).leftMargin,
                    ChartConfig.getInstance( ).bottomY, dashPaint );
        }

        // Tick text sits one and a half text sizes below the axis line, e.g. topPadding 40 and
        // text size 24 give y = -40 + 36 = -4.
        int textY = ( int ) ( -ChartConfig.getInstance( ).topPadding + textPaint.getTextSize( ) * 1.5f );

        for ( Float value : values ) {
            // With originFixed, the tick at 0 gets no grid line because the dashed baseline
            // already marks it, but it still gets its text.
            if ( value != 0 || !ChartConfig.getInstance( ).originFixed ) {
                // A tick's x is value * scaleX - originX, e.g. value 10, scaleX 5 and originX 20
                // give 30; its grid line runs from the axis at -topPadding to -height.
                canvas.drawLine( value * ChartConfig.getInstance( ).scaleX - ChartConfig.getInstance( ).originX,
                        -ChartConfig.getInstance( ).topPadding,
                        value * ChartConfig.getInstance( ).scaleX - ChartConfig.getInstance( ).originX,
                        -ChartConfig.getInstance( ).height, gridPaint );
            }

            // Text comes from the custom formatter, then TimeFormatter, then the plain number,
            // whichever first gives non-null.
            String formattedValue = null;
            if ( formatter != null ) {
                formattedValue = formatter.format( value );
            }
            if ( formattedValue == null ) {
                formattedValue = TimeFormatter.format( value );
            }
            if ( formattedValue == null ) {
                formattedValue = String.valueOf( value );
            }
            canvas.drawText( formattedValue, value * ChartConfig.getInstance( ).scaleX - ChartConfig.getInstance( ).originX, textY,
                    textPaint );


        }
        if ( labels != null ) {
            // index starts at 1, so title colours come from ChartConfig keys 0, 1, 2 and so on,
            // and the divisors below use 1-based positions.
            int index = 1;
            for ( final String label : labels ) {
                labelPaint.setColor( ChartConfig.getInstance( ).getColor( index - 1 ) );
                // Titles sit half a text size above the axis line.
                int pos = ( int ) ( -ChartConfig.getInstance( ).topPadding - textPaint.getTextSize( ) / 2 );
                if ( labels.length == 1 ) {
                    canvas.drawText( label, ChartConfig.getInstance( ).width / 2, pos, labelPaint );
                }
                else if ( labels.length == 2 ) {
                    // With two labels and width 1000 they land near x 455 and 625.
                    canvas.drawText( label, ( float ) ( ChartConfig.getInstance( ).width / ( 1.2 / index + 1 ) ), pos, labelPaint );
                }
                else if ( labels.length == 3 ) {
                    // With three labels and width 1000 the positions are about 667, 500 and 400,
                    // so later labels move left.
                    canvas.drawText( label, ( float ) ( ChartConfig.getInstance( ).width / ( index / 2.0 + 1 ) ), pos, labelPaint );
                }
                else if ( labels.length == 4 ) {
                    // With four labels and width 1000 the positions are about 333, 500, 600 and
                    // 667; arrays longer than four draw no titles.
                    canvas.drawText( label, ( float ) ( ChartConfig.getInstance( ).width / ( 2.0 / index + 1 ) ), pos, labelPaint );
                }
                index++;
            }
        }
    }

    public interface LabelFormatter {
        String format( float value );
    }
}

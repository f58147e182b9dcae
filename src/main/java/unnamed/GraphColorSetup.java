/*
 * Reads four colors from the app resources and writes them, with fixed sizes and white label
 * colors, into the fields of the shared ChartStyle instance. Nothing is returned; every later
 * reader of ChartStyle.getInstance sees these values, and a second call writes them again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.gpama_prod.epasal.R;

public final class GraphColorSetup
{
    public static void applyGraphColors(Context context) {
        // Récupérer les couleurs depuis les ressources
        int graphColor = context.getResources().getColor(R.color.graph_color);
        int axisColor = context.getResources().getColor(R.color.graph_axis);
        int cursorColor = context.getResources().getColor(R.color.graph_cursor);
        int cursorLightColor = context.getResources().getColor(R.color.graph_cursor_light);

        // Initialiser les couleurs du style de graphique
        ChartStyle chartStyle = ChartStyle.getInstance();
        
        // Configuration générale
        chartStyle.textColor = axisColor;
        chartStyle.textSize = 10;
        chartStyle.defaultColor = graphColor;
        chartStyle.selectedColor = axisColor;
        chartStyle.accentColor = axisColor;
        chartStyle.dashPattern = new float[]{1, 0};
        
        // Configuration des labels
        chartStyle.singleLabelColor = Color.WHITE;
        chartStyle.doubleLabelColor = Color.WHITE;
        chartStyle.labelStrokeWidth = 5;
        
        // Peinture transparente
        Paint customPaint = new Paint();
        customPaint.setColor(Color.TRANSPARENT);
        chartStyle.setCustomPaint(customPaint);
        
        // Configuration des couleurs de sélection
        chartStyle.selectionColor = graphColor;
        // Selection and error take the same graph color as the default, so these states are not
        // told apart by color.
        chartStyle.errorColor = graphColor;
        
        // Couleurs des lignes régulières
        chartStyle.regularLineColor = cursorColor;
        chartStyle.regularFirstColor = cursorLightColor;
        chartStyle.regularSecondColor = cursorColor;
        
        // Couleurs alternatives pour les lignes
        chartStyle.regularAltFirstColor = cursorColor;
        chartStyle.regularAltSecondColor = cursorColor;
    }
}

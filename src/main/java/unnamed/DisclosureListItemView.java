package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The DisclosureListItemView is a list item view
 * which holds a disclosure image view.
 * <p>
 * This view inflates a layout containing
 * the actual cell view and a disclosure ImageView.
 * <p>
 * Saves a reference of the cell view, which was passed
 * in the constructor
 */
public final class DisclosureListItemView extends RelativeLayout {

   /** Saving a reference of the cell */
   private final BaseCellView cell;

   /**
    * Default constructor
    *
    * @param context The current context
    * @param cell the cell this view has to display
    * @param drawable drawable to use as disclosure image
    */
   public DisclosureListItemView(final Context context, final BaseCellView cell,
            final Drawable drawable) {
      // Delegates with the disclosure image left visible.
      this(context, cell, drawable, false);
   }

   /**
    * Default constructor
    *
    * @param context The current context
    * @param cell the cell this view has to display
    * @param drawable drawable to use as disclosure image
    * @param disclosureInvisible set {@link ImageView#INVISIBLE} for disclosure image
    */
   public DisclosureListItemView(final Context context, final BaseCellView cell,
            final Drawable drawable, final boolean disclosureInvisible) {
      super(context);
      this.cell = cell;

      // Inflating with this view as root attaches the layout as children, so the findViewById
      // calls below must run after this line.
      LayoutInflater.from(getContext())
               .inflate(ResourceIds.Layouts.lisa_listitem_disclosure, this);

      ImageView arrowImageView =
               (ImageView) findViewById(ResourceIds.Ids.disclosure);
      FrameLayout holderCellFl =
               (FrameLayout) findViewById(ResourceIds.Ids.holder_cell);
      // The cell becomes a child of the holder FrameLayout, so a cell that already has a parent
      // makes addView throw.
      holderCellFl.addView(cell);

      arrowImageView.setImageDrawable(drawable);
      
      if (disclosureInvisible)
        arrowImageView.setVisibility(View.INVISIBLE);
      else
        arrowImageView.setVisibility(View.VISIBLE);

      if (cell.getChildCount() == 1) {
         // If the passed cell view has a single child, this list item view takes over
         // the background drawable of that child.
         setBackgroundDrawable(cell.getChildAt(0).getBackground());
         // The background moves to this whole item, so it also spans the disclosure image;
         // clearing it on the child keeps it from being drawn twice.
         cell.getChildAt(0).setBackgroundDrawable(null);
      }
      requestLayout();
   }

   /**
    * Returns the reference of the cell view, hold by this DisclosureListItemView.
    *
    * @return The cell view
    */
   public final BaseCellView getEiTableCellView() {
      return cell;
   }
}

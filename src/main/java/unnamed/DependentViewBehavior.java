package unnamed;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays a view out below the view chosen by findDependency and pulls it up by an overlap of at most
 * maxOverlap pixels.
 */
public abstract class DependentViewBehavior extends ViewOffsetBehavior<View> {
  /** a rect containing the allowed bounds for the view */
  protected final Rect allowedRect = new Rect();
  /** a rect re-used for calculations to compute final child bounds */
  final Rect childBounds = new Rect();
  /** the most recent offset that was applied */
  protected int lastOffset = 0;
  /** the maximum allowed overlap between views */
  public int maxOverlap;

  /** default constructor. See {@link ViewOffsetBehavior} */
  public DependentViewBehavior() {}

  /**
   * default constructor. See {@link ViewOffsetBehavior}
   *
   * @param context context passed from parent
   * @param attrs attributes from xml
   */
  public DependentViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onMeasureChild(CoordinatorLayout parent, View child,
      int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
      int heightUsed) {

    // Only MATCH_PARENT and WRAP_CONTENT heights are remeasured. A fixed height, or no dependency,
    // returns false so the parent measures the child itself.
    final int childLpHeight = child.getLayoutParams().height;

    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
        childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

      // Try and find a dependency view. If there is one, the child is measured
      // with the bounds left over by the dependency
      final List<View> deps = parent.getDependencies(child);
      final View dep = findDependency(deps);
      if (dep != null) {
        if (ViewCompat.isLaidOut(dep) && !ViewCompat.isLaidOut(child)) {
          // If the dependency is laid out, and we're not, apply the insets
          // so that we can use them in our measurement logic
          ViewCompat.requestApplyInsets(child);
          // If applying insets left the child laid out, a new layout pass is requested and this
          // measure pass is cut short.
          if (ViewCompat.isLaidOut(child)) {
            child.requestLayout();
            return true;
          }
        }

        // This is the spec we will use to measure
        // If the parent gave no height, use the parent's current height
        final int availableHeightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A height spec with size 0 falls back to the parent's current height. With the default
        // getOverlapHeight the dependency height cancels out: 1000 - 200 + 200 gives the child the
        // full 1000.
        final int availableHeight = availableHeightSize == 0
            ? parent.getHeight()
            : availableHeightSize;

        // Make a new measure spec from the given MATCH_PARENT or WRAP_CONTENT,
        // max height, etc.
        parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            availableHeight - dep.getMeasuredHeight() +
            getOverlapHeight(dep),
            childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY
                : View.MeasureSpec.AT_MOST);

        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
            parentHeightMeasureSpec, heightUsed);
        return true;
      }
    }

    return false;
  }

  @Override
  protected final void layoutChild(CoordinatorLayout parent,
      View child, int layoutDirection) {

    List<View> deps = parent.getDependencies(child);
    View dep = findDependency(deps);

    if (dep != null) {

      final CoordinatorLayout.LayoutParams lp =
          (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      // The rect starts at the dependency's bottom and extends the same distance past the parent's
      // height, so the child can have full parent height below the dependency.
      Rect rect = this.allowedRect;

      // first set the rect to the available area
      rect.set(
        parent.getPaddingLeft() + lp.leftMargin,
        dep.getBottom() + lp.topMargin,
        parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,

        parent.getHeight() + dep.getBottom()
            - parent.getPaddingBottom() - lp.bottomMargin);

      final WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
      // Horizontal insets are added only while the parent is laid out and the child has not been
      // laid out yet.
      if (parentInsets != null && ViewCompat.isLaidOut(parent) &&
          !ViewCompat.isLaidOut(child)) {
        // Shift the child horizontally by the parent's insets.
        // Top and bottom are handled by the translation below
        rect.left += parentInsets.getSystemWindowInsetLeft();
        rect.right -= parentInsets.getSystemWindowInsetRight();
      }

      // And let the gravity sort out the position
      final Rect childBounds = this.childBounds;

      // With no gravity set on the child, it is placed at TOP | START in the allowed rect.
      GravityCompat.apply(lp.gravity != Gravity.NO_GRAVITY ? lp.gravity : Gravity.TOP | Gravity.START,
          child.getMeasuredWidth(), child.getMeasuredHeight(), rect, childBounds,
          layoutDirection);

      // The child is moved up by the overlap. For example, ratio 1.0 and maxOverlap 24 put the
      // child's top 24px above the dependency's bottom.
      final int overlap = getOverlapOffset(dep);
      child.layout(childBounds.left, childBounds.top - overlap, childBounds.right,
          childBounds.bottom - overlap);

      // Recorded relative to the dependency bottom before the overlap shift. It is 0 when there is
      // no dependency.
      lastOffset = childBounds.top - dep.getBottom();
    } else {
      // If we don't have a dependency, let super handle it
      super.layoutChild(parent, child, layoutDirection);
      lastOffset = 0;
    }
  }

  /**
   * returns the distance the child view should be moved toward the dependency
   *
   * @param dependency the view used as a dependency for the layout
   * @return the overlap calculated
   */
  protected final int getOverlapOffset(View dependency) {
    // A maxOverlap of 0 gives 0 without using the ratio. A ratio of 0.5 with maxOverlap 40 gives
    // 20.
    return MathUtils.clamp(
        (maxOverlap == 0 ? 0 : (int)(getOverlapRatio(dependency) * maxOverlap)), 0,
        maxOverlap);
  }

  /**
   * Determine the dependency's height which should overlap with the child.
   * Subclasses can override this to increase the overlap.
   *
   * @param dependency The dependency view
   * @return overlap height, in pixels
   */
  protected int getOverlapHeight(View dependency) {
    return dependency.getMeasuredHeight();
  }

  /**
   * Returns a ratio that indicates how much the specified
   * child view overlaps with its dependency
   *
   * @param dependency The dependency view
   * @return the overlap ratio
   */
  protected float getOverlapRatio(View dependency) {
    return 1.0f;
  }

  /**
   * Determine the view that the child is laid out against.
   *
   * @param deps List of views that the child depends on.
   * @return the dependency view, or null for none.
   */
  protected abstract View findDependency(List<View> deps);
}

/*
 * List item carrying progress, count, enabled and selected values; its type and data start null.
 */
package unnamed;

public final class ProgressItem extends ListItem implements ProgressTarget {
  public int progress;
  public int count;
  public boolean enabled;
  public boolean selected;

  protected ProgressItem() {
    super(null, null, false);
  }

  @Override
  public final void setProgress(int progress) {
    this.progress = progress;
  }
}

/*
 * Gives CompoundButton check-change listeners a local interface type, adding no members.
 */
package unnamed;

import android.widget.CompoundButton;

public interface CheckedChangeListener extends CompoundButton.OnCheckedChangeListener
{
}

/*
 * Gives SeekBar change listeners a local interface type, adding no members.
 */
package unnamed;

import android.widget.SeekBar;

public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener
{
}

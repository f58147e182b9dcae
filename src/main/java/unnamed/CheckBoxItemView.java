/*
 * Shows a text label beside a check box and toggles the box when the whole row is tapped. The box
 * itself is made non-clickable so that taps reach only the row's handler. setChecked and isChecked
 * read and write the box state directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class CheckBoxItemView extends BaseCellView implements View.OnClickListener {

	protected final TextView label;
	protected final CheckBox checkBox2;

	private CheckBoxItemView(Context context) {
		super(context, R.layout.epasal_item_checkbox);
		checkBox2 = (CheckBox) findViewById(R.id.input_CB);
		checkBox2.setClickable(false);
		label = (TextView) findViewById(R.id.input_TV);
		this.setClickable(true);
		this.setOnClickListener(this);
	}

	/**
	 * The byte argument is not used; this constructor only delegates to the private one.
	 */
	public CheckBoxItemView(Context context, byte ignored) {
		this(context);
	}
	
	@Override
	public final void bindObject(Object obj) {
		if (obj instanceof String) {
			label.setText((String)obj);
		}
	}

	/**
	 * @param checked
	 *            the checked to set
	 */
	public final void setChecked(boolean checked) {
		checkBox2.setChecked(checked);
	}

	/**
	 * @return the checked
	 */
	public final boolean isChecked() {
		return checkBox2.isChecked();
	}

	@Override
	public final void onClick(View v) {
		// Each tap on the row flips the box, so unchecked becomes checked and checked becomes
		// unchecked.
		checkBox2.setChecked(!checkBox2.isChecked());
	}

}

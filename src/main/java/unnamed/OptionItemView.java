/*
 * Base row that shows a String in its input_TV label and makes the whole row clickable, ignoring
 * other object types. The click handler is empty, so a tap changes nothing unless a subclass
 * overrides onClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public class OptionItemView extends BaseCellView implements View.OnClickListener {

	protected final TextView label;

	public OptionItemView(Context context) {
		super(context, R.layout.answer_option_plan_item);
		label = (TextView) findViewById(R.id.input_TV);
		this.setClickable(true);
		this.setOnClickListener(this);
	}
	
	@Override
	public void bindObject(Object obj) {
		if (obj instanceof String) {
			label.setText((String)obj);
		}
	}

	@Override
	public void onClick(View v) {

	}

}

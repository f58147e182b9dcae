/*
 * Shows one line of text for several kinds of item, with the layout chosen in the constructor from
 * a SimpleItemType code. bindObject then puts the item's name or plain text at top left, and a
 * FromFcpeEntry also fills the top-right text.
 */
package unnamed;

import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * A view to represent a simple line in a list.
 */
public final class SimpleListItemView extends BaseCellView
{

	public SimpleListItemView(BaseActivity2 owningActivity,int itemType) 
	{
		super(owningActivity);
		// An unknown code sets no layout at all.
		switch(itemType)
		{
		case SimpleItemType.ITEM:
			setContentView(R.layout.one_line_item_layout);
			break;
		case SimpleItemType.TITLE:
			setContentView(R.layout.common_header);
			break;
		case SimpleItemType.INFO:
			setContentView(R.layout.common_listitem_section);
			break;
		case SimpleItemType.MESSAGE:
			setContentView(R.layout.common_listitem_message);
			break;
		default:
			break;
		}
	}

	@Override
	public final void bindObject(final Object item)
	{
		// The branches test the item's class in turn; any item that matches none of them must be a
		// String, since it is cast without a check.
		if((item instanceof FromFcpeEntry))
		{
			// A FromFcpeEntry shows its name on the right and its type on the left, styled
			// TitleCapsBlue.
			getTopRightTV().setVisibility(VISIBLE);
			TextView topRightTV = getTopRightTV();
			topRightTV.setText(((FromFcpeEntry) item).getFromFcpe_name());
			getTopLeftTV().setText(((FromFcpeEntry) item).getFromFcpe_type());
			getTopLeftTV().setTextAppearance(getContext(), R.style.TitleCapsBlue);
		}
		else if((item instanceof ToPlanEntry))
			getTopLeftTV().setText(((ToPlanEntry) item).getToPlan_name());
		else if((item instanceof FundDetails))
			getTopLeftTV().setText(((FundDetails) item).getName());
		else
			getTopLeftTV().setText((String) item);
	}
	
	/**
	 * Layout codes read by the constructor.
	 */
	public static final class SimpleItemType
	{
		private SimpleItemType(){}
		
		public static final int TITLE        = 1;
		public static final int INFO  = 2;
		public static final int ITEM = 3;
		public static final int MESSAGE = 4;
	}

}

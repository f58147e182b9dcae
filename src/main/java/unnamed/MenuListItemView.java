/*
 * Builds one row of the left menu. The constructor picks a layout from a MenuItemType code, and
 * bindObject fills that layout according to the runtime class of the item. The TabSpec subclasses
 * for user, account summary, notification count, today message and alert are tested before the
 * generic TabSpec branch, which matches any TabSpec left over and picks an icon by comparing its
 * title with menu strings. For an account summary with assets, tapping the center-right text opens
 * a list dialog on the owning activity, with this view as its listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public final class MenuListItemView extends BaseCellView implements ListDialogListener
{
	/**
	 * The activity is kept for strings, the layout inflater and the list dialog. ALERTS has no
	 * case and, like any unknown code, falls to the default menu_listitem layout; TITLE,
	 * TITLE_SELECTED and ITEM share that same layout.
	 */
	public MenuListItemView(BaseActivity2 owningActivity, int itemType)
	{
		super(owningActivity);
		activity = owningActivity;

		switch(itemType)
		{
		case MenuItemType.TITLE:
			setContentView(R.layout.menu_listitem);
			break;
			
		case MenuItemType.FIRST:
			setContentView(R.layout.menu_listitem_first);
			break;
			
		case MenuItemType.TITLE_SELECTED:
			setContentView(R.layout.menu_listitem);
			break;

		case MenuItemType.ITEM:
			setContentView(R.layout.menu_listitem);
			break;
			
		case MenuItemType.USER:
			setContentView(R.layout.menu_listitem_user);
			break;
			
		case MenuItemType.AVOIRS:
			setContentView(R.layout.menu_listitem_avoirs);
			break;
			
		case MenuItemType.EMPTY:
			setContentView(R.layout.menu_listitem_vide);
			break;
			
		case MenuItemType.HEADER:
			setContentView(R.layout.common_header);
			break;
			
		case MenuItemType.OTHER_ACCOUNTS:
			setContentView(R.layout.menu_other_accounts);
			break;
			
		default:
			setContentView(R.layout.menu_listitem);
			break;
		}
	}

	@Override
	public final void bindObject(Object item)
	{
		// The title is set only when present, and a non-null errorMessage switches the left icon
		// to the resource id held in errorCode.
		if((item instanceof ServerReply))
		{
			ServerReply item2 = (ServerReply) item;

			if(item2.title != null)
				getTopLeftTV().setText(item2.title);

			if(item2.errorMessage != null)
				getLeftIV().setImageResource(item2.errorCode);
		}
		
		else if((item instanceof UserItem))
		{
			UserItem userItem = (UserItem) item;
				
			if(userItem.user != null)
			{
				getTopLeftTV().setText(userItem.user.getUserName());
				getCenterLeftTV().setText(userItem.user.getUserCompany());
			}
		}
		
		else if((item instanceof AccountSummaryItem))
		{
			final AccountSummaryItem accountSummary = (AccountSummaryItem) item;

			// Each of the three totals falls back to commun_nc when it is null; when totals itself
			// is null, nothing in the row is changed.
			if(accountSummary.totals != null)
			{
				if(accountSummary.totals.getDisponibleTotalAmount() != null)
				{
					getTopLeftTV().setText(Money.replaceCurrencyWithSign(accountSummary.totals.getDisponibleTotalAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				}
				else
				{
					getTopLeftTV().setText(getContext().getString(R.string.commun_nc));
				}
				
				if(accountSummary.totals.getBlockedTotalAmount() != null)
				{
					getCenterLeftTV().setText(Money.replaceCurrencyWithSign(accountSummary.totals.getBlockedTotalAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				}
				else
				{
					getCenterLeftTV().setText(getContext().getString(R.string.commun_nc));
				}
				
				if(accountSummary.totals.getGlobalTotalAmount() != null)
				{
					getBottomLeftTV().setText(Money.replaceCurrencyWithSign(accountSummary.totals.getGlobalTotalAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				}
				else
				{
					getBottomLeftTV().setText(getContext().getString(R.string.commun_nc));
				}
				
				// The click listener is attached only when there are assets; otherwise the
				// compound drawables of the center-right text are cleared.
				if(accountSummary.totals.getAssets_list() != null && !accountSummary.totals.getAssets_list().isEmpty())
				{
					getCenterRightTV().setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// The list is rebuilt from the current assets at click time, each
							// asset wrapped in a ListEntry, and the dialog reports back to this
							// view.
							final ArrayList<ListEntry> list = new ArrayList<ListEntry>();

							for(AssetEntry asset : accountSummary.totals.getAssets_list())
							{
								list.add(new ListEntry(-5501, asset, false));
							}

							if(!list.isEmpty())
							{
								activity.showListDialog(activity.getString(R.string.asset_bloque_title), "", list, MenuListItemView.this);
							}							
						}
						
					});
				}
				else
				{
					getCenterRightTV().setCompoundDrawables(null, null, null, null);
				}
				
				// The transfer block shows only when hasTransfer is set and the message is
				// non-null and non-empty; in every other case it is hidden, so a reused row drops
				// an earlier message.
				if(accountSummary.hasTransfer && accountSummary.transferMessage != null && !accountSummary.transferMessage.isEmpty())
				{
					findViewById(R.id.asset_transfert_RL).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.asset_transfert_TV)).setText(accountSummary.transferMessage);
				}
				else
				{
					findViewById(R.id.asset_transfert_RL).setVisibility(View.GONE);					
				}
			}
		}
		
		else if((item instanceof NotificationCountItem))
		{
			NotificationCountItem notificationItem = (NotificationCountItem) item;
				
			// A count of zero or below shows the no-notification text with the plain mail icon and
			// hides the right image. A count of one uses its own string. A larger count replaces
			// "%i" in the item title: a title "%i messages" with count 3 gives "3 messages". Both
			// non-zero cases draw the count over the mail icon.
			if(notificationItem.count <= 0)
			{
				getTopLeftTV().setText(getContext().getString(R.string.menu_notification_aucune));
				findViewById(R.id.right_iv).setVisibility(View.INVISIBLE);
				getLeftIV().setImageResource(R.drawable.icone_mail);
			}
			
			else if(notificationItem.count == 1)
			{
				getTopLeftTV().setText(getContext().getString(R.string.menu_notification_une));
				drawBadge(getLeftIV(), notificationItem.count);
			}
			
			else
			{
				getTopLeftTV().setText(notificationItem.title.replace("%i", String.valueOf(notificationItem.count)));
				drawBadge(getLeftIV(), notificationItem.count);
			}
		}
		
		else if((item instanceof TodayMessageItem))
		{
			TodayMessageItem todayItem = (TodayMessageItem) item;
			// The "%@" in the title is replaced by the date from getToday in numerical
			// day/month/year form.
			getTopLeftTV().setText(todayItem.title.replace("%@", getToday()));
		}
		
		else if((item instanceof AlertMenuItem))
		{
			AlertMenuItem alertItem = (AlertMenuItem) item;
			getLeftIV().setImageResource(R.drawable.icone_alertes);
			getTopLeftTV().setText(alertItem.title);
		}
		
		else if((item instanceof TabSpec))
		{
			// Reached only by TabSpec items not matched above. The icon is chosen by exact
			// equality of the title with four menu strings, so any other title keeps the icon the
			// layout already shows.
			TabSpec tab = (TabSpec) item;
			
			if(tab.title != null)
				getTopLeftTV().setText(tab.title);

			if(activity.getString(R.string.menu_vos_alertes).equals(tab.title))
				getLeftIV().setImageResource(R.drawable.icone_alertes);
			
			else if(activity.getString(R.string.menu_vos_operations).equals(tab.title))
				getLeftIV().setImageResource(R.drawable.icone_operations);
			
			else if(activity.getString(R.string.menu_cas_deblocage).equals(tab.title))
				getLeftIV().setImageResource(R.drawable.icone_deblocage);
			
			else if(activity.getString(R.string.menu_a_propos).equals(tab.title))
				getLeftIV().setImageResource(R.drawable.icone_apropos);
		}
	}
	
	/**
	 * Renders the badge layout holding the value at the size of the mail icon, paints it over a
	 * mutable copy of that icon and sets the result on the given ImageView. A value of zero leaves
	 * the image unchanged.
	 */
	private void drawBadge(ImageView badge, int value)
	{
		if(value == 0)
			return;
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View badgeLayout = layoutInflater.inflate(R.layout.common_badge_layout, null);
		// Set the value for the badge
		((TextView) badgeLayout.findViewById(R.id.value)).setText(Integer.toString(value));
		// Get the icon to add the badge
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icone_mail);
		// The decoded resource is copied as a mutable ARGB_8888 bitmap, because a Canvas can only
		// draw into a mutable bitmap.
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// Set the measure, layout and drawingCache
		badgeLayout.measure(bitmap.getWidth(), bitmap.getHeight());
		// The badge layout is never attached to a window, so it is measured and laid out here at
		// the icon's size before its drawing cache is built.
		badgeLayout.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
		badgeLayout.forceLayout();
		badgeLayout.setDrawingCacheEnabled(true);
		badgeLayout.buildDrawingCache();
		// Create the badge
		Bitmap badgeBitmap = Bitmap.createBitmap(badgeLayout.getDrawingCache(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Paint the badge on a canvas
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(badgeBitmap, 0, 0, null);
		// Set the new drawable
		badge.setImageBitmap(bitmap);
	}
	
	/**
	 * Formats a newly constructed DateValue with the day/month/year formatter for the today
	 * message.
	 */
	private String getToday()
	{
		return new DateValue().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
	}
	
	/**
	 * Returns a new AssetListItem on each call, for the asset rows of the dialog this view listens
	 * to.
	 */
	@Override
	public final BaseListItemView getCellView()
	{
		return new AssetListItem(getContext());
	}

	/**
	 * Selecting an entry only dismisses the dialog; nothing else happens.
	 */
	@Override
	public final void onListSelected(ListDialogFragment dialog)
	{
		dialog.dismiss();
	}

	@Override
	public final void onDismissed() {}

	/** The base activity that owns the menu. */
	private final BaseActivity2 activity;
	
	/**
	 * Layout codes read by the constructor; ALERTS has no layout of its own there.
	 */
	public static final class MenuItemType
	{
		private MenuItemType(){}
		
		public static final int TITLE        = 1;
		public static final int TITLE_SELECTED  = 2;
		public static final int ITEM = 3;
		public static final int USER = 4;
		public static final int AVOIRS = 5;
		public static final int ALERTS = 6;
		public static final int HEADER = 7;
		public static final int EMPTY = 8;
		public static final int FIRST = 9;
		public static final int OTHER_ACCOUNTS = 10;
	}
}

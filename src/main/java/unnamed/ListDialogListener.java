/*
 * Callback for ListDialogFragment that handles a selection and supplies the view used for list
 * cells.
 */
package unnamed;

public interface ListDialogListener extends DismissCallback {
	void onListSelected(ListDialogFragment dialog);
	BaseListItemView getCellView();
}

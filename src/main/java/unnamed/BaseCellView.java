package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ei.views.EIWebView;

/**
 * A cell layout whose known subviews are looked up by id in setContentView and exposed through
 * getters and setters. Subclasses fill them in bindObject.
 */
public abstract class BaseCellView extends RelativeLayout {

    private ImageView leftIV;

    private ImageView rightIV;

    private ImageButton leftIB;

    private ImageButton rightIB;

    private TextView topLeftTV;

    private TextView topRightTV;

    private TextView centerLeftTV;

    private TextView centerRightTV;

    private TextView bottomLeftTV;

    private TextView bottomRightTV;

    private CompoundButton checkBox;

    private SeekBar seekBar;

    private LinearLayout mainLL;

    private LinearLayout topLL;

    private LinearLayout centerLL;

    private LinearLayout bottomLL;

    private LinearLayout holderLL;

    private EIWebView webView;

    private Drawable listDividerDrawable;

    private Drawable previousListDividerDrawable;

    private Drawable disclosureDrawable;

    private Object currentObject;

    /**
     * All view fields stay null until setContentView or the setters are called.
     */
    public BaseCellView(Context context) {
        super(context);
    }

    /**
     * Constructs the BaseCellView with the given layout
     * 
     * @param context The current context
     * @param layoutId The layout resource id the cell should have
     */
    public BaseCellView(Context context, int layoutId) {
        super(context);
        // Fills the view fields, so they can be used right after construction.
        setContentView(layoutId);
    }

    public EIWebView getWebView() {
        return webView;
    }

    public void setWebView(EIWebView webView) {
        this.webView = webView;
    }

    /**
     * @return leftIV
     */
    public ImageView getLeftIV() {
        return leftIV;
    }

    /**
     * @param leftIV the leftIV to set
     */
    public void setLeftIV(ImageView leftIV) {
        this.leftIV = leftIV;
    }

    /**
     * @return rightIV
     */
    public ImageView getRightIV() {
        return rightIV;
    }

    /**
     * @param rightIV the rightIV to set
     */
    public void setRightIV(ImageView rightIV) {
        this.rightIV = rightIV;
    }

    /**
     * @return leftIB
     */
    public ImageButton getLeftIB() {
        return leftIB;
    }

    /**
     * @param leftIB the leftIB to set
     */
    public void setLeftIB(ImageButton leftIB) {
        this.leftIB = leftIB;
    }

    /**
     * @return rightIB
     */
    public ImageButton getRightIB() {
        return rightIB;
    }

    /**
     * @param rightIB the rightIB to set
     */
    public void setRightIB(ImageButton rightIB) {
        this.rightIB = rightIB;
    }

    /**
     * @return topLeftTV
     */
    public TextView getTopLeftTV() {
        return topLeftTV;
    }

    /**
     * @param topLeftTV the topLeftTV to set
     */
    public void setTopLeftTV(TextView topLeftTV) {
        this.topLeftTV = topLeftTV;
    }

    /**
     * @return topRightTV
     */
    public TextView getTopRightTV() {
        return topRightTV;
    }

    /**
     * @param topRightTV the topRightTV to set
     */
    public void setTopRightTV(TextView topRightTV) {
        this.topRightTV = topRightTV;
    }

    /**
     * @return centerLeftTV
     */
    public TextView getCenterLeftTV() {
        return centerLeftTV;
    }

    /**
     * @param centerLeftTV the centerLeftTV to set
     */
    public void setCenterLeftTV(TextView centerLeftTV) {
        this.centerLeftTV = centerLeftTV;
    }

    /**
     * @return centerRightTV
     */
    public TextView getCenterRightTV() {
        return centerRightTV;
    }

    /**
     * @param centerRightTV the centerRightTV to set
     */
    public void setCenterRightTV(TextView centerRightTV) {
        this.centerRightTV = centerRightTV;
    }

    /**
     * @return bottomLeftTV
     */
    public TextView getBottomLeftTV() {
        return bottomLeftTV;
    }

    /**
     * @param bottomLeftTV the bottomLeftTV to set
     */
    public void setBottomLeftTV(TextView bottomLeftTV) {
        this.bottomLeftTV = bottomLeftTV;
    }

    /**
     * @return bottomRightTV
     */
    public TextView getBottomRightTV() {
        return bottomRightTV;
    }

    /**
     * @param bottomRightTV the bottomRightTV to set
     */
    public void setBottomRightTV(TextView bottomRightTV) {
        this.bottomRightTV = bottomRightTV;
    }

    /**
     * @return mainLL
     */
    public LinearLayout getMainLL() {
        return mainLL;
    }

    /**
     * @param mainLL the mainLL to set
     */
    public void setMainLL(LinearLayout mainLL) {
        this.mainLL = mainLL;
    }

    /**
     * @return topLL
     */
    public LinearLayout getTopLL() {
        return topLL;
    }

    /**
     * @param topLL the topLL to set
     */
    public void setTopLL(LinearLayout topLL) {
        this.topLL = topLL;
    }

    /**
     * @return centerLL
     */
    public LinearLayout getCenterLL() {
        return centerLL;
    }

    /**
     * @param centerLL the centerLL to set
     */
    public void setCenterLL(LinearLayout centerLL) {
        this.centerLL = centerLL;
    }

    /**
     * @return bottomLL
     */
    public LinearLayout getBottomLL() {
        return bottomLL;
    }

    /**
     * @param bottomLL the bottomLL to set
     */
    public void setBottomLL(LinearLayout bottomLL) {
        this.bottomLL = bottomLL;
    }

    /**
     * @return holderLL
     */
    public LinearLayout getHolderLL() {
        return holderLL;
    }

    /**
     * @param holderLL the holderLL to set
     */
    public void setHolderLL(LinearLayout holderLL) {
        this.holderLL = holderLL;
    }

    /**
     * @return checkBox
     */
    public CompoundButton getCheckBox() {
        return checkBox;
    }

    /**
     * @param checkBox the checkBox to set
     */
    public void setCheckBox(CheckBox checkBox) {
        // The parameter is a CheckBox, but setContentView can store any CompoundButton found under
        // the same id.
        this.checkBox = checkBox;
    }

    /**
     * @return seekBar
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * @param seekBar the seekBar to set
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * The divider, disclosure and current object fields are only stored by this class and never
     * read by it.
     */
    public Drawable getListDividerDrawable() {
        return listDividerDrawable;
    }

    public void setListDividerDrawable(Drawable listDividerDrawable) {
        this.listDividerDrawable = listDividerDrawable;
    }

    public Drawable getPreviousListDividerDrawable() {
        return previousListDividerDrawable;
    }

    public void setPreviousListDividerDrawable(Drawable previousListDividerDrawable) {
        this.previousListDividerDrawable = previousListDividerDrawable;
    }

    public Drawable getDisclosureDrawable() {
        return disclosureDrawable;
    }

    public void setDisclosureDrawable(Drawable disclosureDrawable) {
        this.disclosureDrawable = disclosureDrawable;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    /**
     * Inflates the layout given by the layout resource id layoutId into this BaseCellView,
     * using LayoutInflater.inflate(int, ViewGroup) with this view as root.
     *
     * Finds the subviews (TextView, ImageView, CheckBox, etc.) and stores them in
     * the corresponding class fields.
     *
     * @param layoutId the resource identifier of the layout for the content view.
     */
    public void setContentView(int layoutId) {
        // The views are attached to this cell, so each lookup below finds only views from this
        // layout.
        LayoutInflater.from(getContext()).inflate(layoutId, this);

        // findViewById returns null for an id the layout lacks, so any of these fields may be
        // null. Each cast fails at runtime if the view with that id has another type. A later call
        // inflates again and adds the new views beside the old ones, and each lookup then returns
        // the first match.
        topRightTV = (TextView) findViewById(ResourceIds.Ids.top_TV_right);
        bottomLeftTV = (TextView) findViewById(ResourceIds.Ids.bottom_TV_left);
        centerLeftTV = (TextView) findViewById(ResourceIds.Ids.center_TV_left);
        topLeftTV = (TextView) findViewById(ResourceIds.Ids.top_TV_left);
        rightIV = (ImageView) findViewById(ResourceIds.Ids.main_IV_right);
        bottomRightTV = (TextView) findViewById(ResourceIds.Ids.bottom_TV_right);
        leftIB = (ImageButton) findViewById(ResourceIds.Ids.main_IB_left);
        centerRightTV = (TextView) findViewById(ResourceIds.Ids.center_TV_right);
        rightIB = (ImageButton) findViewById(ResourceIds.Ids.main_IB_right);
        leftIV = (ImageView) findViewById(ResourceIds.Ids.main_IV_left);
        checkBox = (CompoundButton) findViewById(ResourceIds.Ids.main_CB);
        // Needs a view of type EIWebView under this id. A plain WebView would fail the cast.
        webView = (EIWebView) findViewById(ResourceIds.Ids.holder_WV);
        seekBar = (SeekBar) findViewById(ResourceIds.Ids.main_SB);
    }

    /**
     * Binds some object to the cell view. Implement this method in {@link BaseCellView}
     * subclasses to specify what data has to be displayed in the views of the cell by given
     * the object <code>object</code>.
     *
     * @param object the object to bind to the cell
     */
    public abstract void bindObject(Object object);
}

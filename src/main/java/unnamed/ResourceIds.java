/*
 * Gathers ids from the generated R class into nested holders, so code names them as
 * ResourceIds.Ids.title, ResourceIds.Layouts.lisa_progressbar and so on. Each holder takes one R
 * group: id, layout, anim, style, attr or styleable. Ids are split over two holders and styleables
 * over two more, so a caller must use the holder that declares the field. The values are read from
 * R when each holder class initialises and are final afterwards.
 */
package unnamed;

import com.gpama_prod.epasal.R;

/**
 * The app resource ids under the holder names the code uses; each field is the R value of the same name.
 */
public final class ResourceIds {

	/**
	 * Private, so the class is never instantiated; it only holds the nested constant classes.
	 */
	private ResourceIds() {
	}

	/**
	 * View ids used with findViewById. Ids and ids are separate classes that differ only by case,
	 * and a field exists only in the holder that declares it.
	 */
	public static final class Ids {
		public static final int activity_vg = R.id.activity_vg;
		public static final int bottom_TV_left = R.id.bottom_TV_left;
		public static final int bottom_TV_right = R.id.bottom_TV_right;
		public static final int button_BT = R.id.button_BT;
		public static final int button_holder_VG = R.id.button_holder_VG;
		public static final int cancel = R.id.cancel;
		public static final int center_TV_left = R.id.center_TV_left;
		public static final int center_TV_right = R.id.center_TV_right;
		public static final int dialog_root = R.id.dialog_root;
		public static final int disclosure = R.id.disclosure;
		public static final int empty_holder_VG = R.id.empty_holder_VG;
		public static final int error_reload_VG = R.id.error_reload_VG;
		public static final int expanding_layout = R.id.expanding_layout;
		public static final int holder_VG = R.id.holder_VG;
		public static final int holder_WV = R.id.holder_WV;
		public static final int holder_cell = R.id.holder_cell;
		public static final int later = R.id.later;
		public static final int loading_message = R.id.loading_message;
		public static final int main_CB = R.id.main_CB;
		public static final int main_IB_left = R.id.main_IB_left;
		public static final int main_IB_right = R.id.main_IB_right;
		public static final int main_IV_left = R.id.main_IV_left;
		public static final int main_IV_right = R.id.main_IV_right;
		public static final int main_SB = R.id.main_SB;
		public static final int message = R.id.message;
		public static final int recycler_view = R.id.recycler_view;
		public static final int title = R.id.title;
		public static final int top_TV_left = R.id.top_TV_left;
		public static final int top_TV_right = R.id.top_TV_right;
		public static final int validate = R.id.validate;
	}

	public static final class ids {
		public static final int disconnect = R.id.disconnect;
		public static final int fragment_holder = R.id.fragment_holder;
		public static final int main_DL = R.id.main_DL;
		public static final int toolbar = R.id.toolbar;
	}

	public static final class Layouts {
		public static final int lisa_detail_layout = R.layout.lisa_detail_layout;
		public static final int lisa_listitem_disclosure = R.layout.lisa_listitem_disclosure;
		public static final int lisa_progressbar = R.layout.lisa_progressbar;
	}

	public static final class Anims {
		public static final int no_anim_100 = R.anim.no_anim_100;
		public static final int no_anim_1000 = R.anim.no_anim_1000;
		public static final int no_anim_2000 = R.anim.no_anim_2000;
		public static final int no_anim_300 = R.anim.no_anim_300;
		public static final int no_anim_600 = R.anim.no_anim_600;
	}

	public static final class Styles {
		public static final int DialogNoFrame = R.style.DialogNoFrame;
	}

	public static final class attr {
		public static final int buttonStyle = R.attr.buttonStyle;
		public static final int state_error = R.attr.state_error;
	}

	/**
	 * Attribute arrays for obtainStyledAttributes, and the indexes into the TypedArray it returns.
	 * An index field is only valid against the array whose name it starts with, for example
	 * EIStyleState_styleFocus against EIStyleState.
	 */
	public static final class styleable {
		/**
		 * The array fields hold the same int[] object as R, not a copy.
		 */
		public static final int[] EIRadioGroup = R.styleable.EIRadioGroup;
		public static final int EIRadioGroup_radioButtonGap = R.styleable.EIRadioGroup_radioButtonGap;
		public static final int[] EIStyleState = R.styleable.EIStyleState;
		public static final int EIStyleState_styleDefault = R.styleable.EIStyleState_styleDefault;
		public static final int EIStyleState_styleDisabled = R.styleable.EIStyleState_styleDisabled;
		public static final int EIStyleState_styleError = R.styleable.EIStyleState_styleError;
		public static final int EIStyleState_styleFocus = R.styleable.EIStyleState_styleFocus;
		public static final int EIStyleState_stylePressed = R.styleable.EIStyleState_stylePressed;
		public static final int EIStyleState_styleSelected = R.styleable.EIStyleState_styleSelected;
		public static final int[] EITextView = R.styleable.EITextView;
		public static final int EITextView_textIsStatic = R.styleable.EITextView_textIsStatic;
	}

	/**
	 * A second styleable holder. Its EITextView is the same array as styleable.EITextView, and two
	 * of its index names leave out the android_ part that R has in them.
	 */
	public static final class Styleables {
		public static final int[] EITextView = R.styleable.EITextView;
		public static final int[] EITextViewAppearance = R.styleable.EITextViewAppearance;
		public static final int EITextViewAppearance_textAppearance = R.styleable.EITextViewAppearance_android_textAppearance;
		public static final int EITextView_textStyle = R.styleable.EITextView_android_textStyle;
		public static final int EITextView_typeface = R.styleable.EITextView_typeface;
	}
}

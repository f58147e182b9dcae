/*
 * Serializable content for a profile selection step: prompt texts, two choice texts, a mandate
 * check text and the list of ProfileEntry options to choose from. All fields are plain properties,
 * and nothing ties the choice texts to the entries in the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProfileSelection implements Serializable{
	public ProfileSelection(){
		DebugLog.d();
	}

	private static final long serialVersionUID = 1L;
	private String selectionText = null; 
	public final String getSelectionText() {
		return selectionText;
	}
	public final void setSelectionText(String selectionText) {
		this.selectionText = selectionText;
	}
	private String selectionChoiceText = null;
	public final String getSelectionChoiceText() {
		return selectionChoiceText;
	}
	public final void setSelectionChoiceText(String selectionChoiceText) {
		this.selectionChoiceText = selectionChoiceText;
	}
	/**
	 * Exactly two choice slots are held; any further choices would need new fields.
	 */
	private String choice1Text = null;
	public final String getChoice1Text() {
		return choice1Text;
	}
	public final void setChoice1Text(String choice1Text) {
		this.choice1Text = choice1Text;
	}
	private String choice2Text = null;
	public final String getChoice2Text() {
		return choice2Text;
	}
	public final void setChoice2Text(String choice2Text) {
		this.choice2Text = choice2Text;
	}
	private String profileSelText = null;
	public final String getProfileSelText() {
		return profileSelText;
	}
	public final void setProfileSelText(String profileSelText) {
		this.profileSelText = profileSelText;
	}
	/**
	 * Starts empty and is returned by reference, so callers fill it by adding to getProfiles_list;
	 * the setter swaps in a new list, and null is accepted.
	 */
	private ArrayList<ProfileEntry> profiles_list = new ArrayList<ProfileEntry>();
	public final ArrayList<ProfileEntry> getProfiles_list() {
		return profiles_list;
	}
	public final void setProfiles_list(ArrayList<ProfileEntry> profiles_list) {
		this.profiles_list = profiles_list;
	}
	/**
	 * Starts null like the other texts, so readers must handle a missing value.
	 */
	private String mandatCheckText = null;
	public final String getMandatCheckText() {
		return mandatCheckText;
	}
	public final void setMandatCheckText(String mandatCheckText) {
		this.mandatCheckText = mandatCheckText;
	}
	

}

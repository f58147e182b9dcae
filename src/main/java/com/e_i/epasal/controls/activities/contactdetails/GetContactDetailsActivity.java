/*
 * Shows the contact-details screen in the single-fragment layout with an empty title. A true
 * VIEW_INFO boolean extra selects read-only viewing of AppState.contactDetails, while a missing or
 * false extra opens the editable details form.
 */
package com.e_i.epasal.controls.activities.contactdetails;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ContactDetailsFragment;
import unnamed.ContactInfoFragment;

public class GetContactDetailsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        boolean consultOperation = false;
        if(extras != null && extras.getBoolean("VIEW_INFO"))
            consultOperation = true;
        if(!consultOperation){
            showFragment(ContactDetailsFragment.class, false);
        }else{
            // In viewing mode with no stored contact details, no fragment is shown at all and the
            // container stays empty.
            if(AppState.getInstance().contactDetails != null){
                showFragment(ContactInfoFragment.newInstance(this, AppState.getInstance().contactDetails), false);
            }
        }
	}

	/**
	 * This method is overriden to add NO title
	 */
	@Override
	public final String getScreenTitle() {
		return "";
	}

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }
}

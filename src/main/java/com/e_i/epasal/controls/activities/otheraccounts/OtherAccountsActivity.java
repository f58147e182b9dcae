/*
 * Shows a list of other accounts handed in by the caller. createIntent stores the list as a
 * serializable ACCOUNTS_LIST extra, onCreate reads it back and passes it to AccountsMenuFragment,
 * and the title comes from the menu_other_accounts string.
 */
package com.e_i.epasal.controls.activities.otheraccounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

import unnamed.AccountSelection;
import unnamed.AccountsMenuFragment;
import unnamed.BaseActivity;

public class OtherAccountsActivity extends BaseActivity {
    private ArrayList<AccountSelection> accounts = null;

    public static Intent createIntent(Context context, ArrayList<AccountSelection> accounts){
        Intent retValue = new Intent(context, OtherAccountsActivity.class);
        retValue.putExtra("ACCOUNTS_LIST", accounts);
        return retValue;
    }

    @Override
    public final String getScreenTitle() {
        return this.getString(R.string.menu_other_accounts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, or without the ACCOUNTS_LIST extra, accounts stays null and that null is
        // passed to the fragment unchanged.
        if(this.getIntent().getExtras() != null){
            accounts = (ArrayList<AccountSelection>) this.getIntent().getSerializableExtra("ACCOUNTS_LIST");
        }
        showFragment(AccountsMenuFragment.newInstance(this, accounts), false);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }
}

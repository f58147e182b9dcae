/*
 * Request listener with one callback that receives a list of AccountSelection.
 */
package unnamed;

import java.util.ArrayList;

public interface OtherAccountsListener extends RequestListener{
    void onOtherAccountsLoaded(ArrayList<AccountSelection> accounts);
}

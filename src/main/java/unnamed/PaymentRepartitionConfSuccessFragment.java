/*
 * Shows the read-only summary once a payment split has been confirmed, built from the shared split
 * held in AppState. onCreate reads session.withdrawalData and session.pee, adds up the amounts and
 * builds an ordered list of typed items. getViewForType maps each ViewType to the cell view the
 * paged list draws for it. onCreateView sets the title and the current date and time, and the OK
 * button clears the shared split and closes the activity.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class PaymentRepartitionConfSuccessFragment extends PagedListFragment {
    public AppState session = AppState.getInstance();
    private PercoPTransfer repartition;
    public Boolean percoEnabled = null;

    @Override
    public final int getLayoutId() {
        return R.layout.payment_repartition_conf_success_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no split in the session the activity is finished and no list is built, so the later
        // steps can rely on repartition being set.
        if (session.withdrawalData == null) {
            getParentActivity().finish();
            return;
        }

        repartition = session.withdrawalData;
        percoEnabled = session.pee;

        // The pension-plan amount counts only when both the session flag and the split's joined
        // flag are true, and every fund's input is added whatever its value. For example 100
        // piloted plus funds 50 and 0 gives a total of 150.
        Double sum = 0.0;
        if (percoEnabled && repartition.isIsPercoJoined()) {
            sum += repartition.getAmountPercoPInput();
        }
        for (FcpeOperation op : repartition.getFcpe_list()) {
            sum += op.getAmountInput();
        }

        // Notre liste d'elements
        ArrayList<ListItem> list = new ArrayList<>();

        // Date courante
        DateValue date = new DateValue();
        // The order of the adds is the display order: date header, bank account, optional piloted
        // amount, funds above zero, total, optional mail footer.
        list.add(new ListItem(ViewType.VIEW_TYPE_HEADER, date, false));

        // Banque
        list.add(new ListItem(ViewType.VIEW_TYPE_2, repartition.getRib_prelev(), false));

        // Montant de la perco
        if (percoEnabled && repartition.isIsPercoJoined() && repartition.getAmountPercoPInput() > 0.0) {
            // Unlike the sum, the row is only shown for an amount above zero.
            list.add(new ListItem(ViewType.VIEW_TYPE_4, repartition.getAmountPercoPInput(), false));
        }

        // Ajout des repartitions montant par fond
        for (FcpeOperation fcpe : repartition.getFcpe_list()) {
            if (fcpe.getAmountInput() > 0.0) {
                list.add(new ListItem(ViewType.VIEW_TYPE_3, fcpe, false));
            }
        }

        // Montant total de la repartition
        Money total = new Money(sum, "EUR");
        list.add(new ListItem(ViewType.VIEW_TYPE_1, total, false));

        // Adresse mail
        if (repartition.getMail() != null) {
            list.add(new ListItem(ViewType.VIEW_TYPE_FOOTER, repartition.getMail(), false));
        }

        // Ajout de la liste d'item dans la liste de vue
        setItems(list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Permet de creer la vue suivant les parametres passes
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Titre
        TextView tv = (TextView) view.findViewById(R.id.top_TV);
        if (tv != null) {
            // Boolean.TRUE.equals treats a null flag as false, so null shows the second title.
            if (Boolean.TRUE.equals(percoEnabled)) {
                tv.setText(getStringById(R.string.payment_titre_per));
            } else {
                tv.setText(getStringById(R.string.payment_titre_pee));
            }
        }

        // Date et heure courante
        TextView date_TV = (TextView) view.findViewById(R.id.date_TV);
        if (date_TV != null) {
            DateValue date = new DateValue();

            // The resource holds two "%@" placeholders, and the two replaceFirst calls fill them
            // in order: first the date, then the time.
            date_TV.setText(getStringById(R.string.common_date_time).replaceFirst("%@",
                    date.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).replaceFirst("%@", date.format(DateValue.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER)));
        }

        Button ok = (Button) view.findViewById(R.id.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields means that a fragment of this flow created later finds no
                // split and finishes its activity at once.
                AppState.getInstance().pee = null;
                AppState.getInstance().withdrawalData = null;

                getParentActivity().finish();
            }
        });

        return view;
    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {
        // The base class gets the first chance, so only the types it returns null for are mapped
        // here, and a type matched by none of the branches still yields null.
        BaseCellView view = super.getViewForType(type);
        if (view != null)
            return view;

        if (type == ViewType.VIEW_TYPE_HEADER) {
            view = new DateTimeItemView(getParentActivity());
        } else if (type == ViewType.VIEW_TYPE_1) {
            view = new TotalItemView(getParentActivity());
        } else if (type == ViewType.VIEW_TYPE_2) {
            view = new WithdrawalAccountItemView(getParentActivity());
        } else if (type == ViewType.VIEW_TYPE_3) {
            view = new FcpeItemView2(getParentActivity());
        } else if (type == ViewType.VIEW_TYPE_4) {
            view = new FcpePilotItemView(getParentActivity());
        } else if (type == ViewType.VIEW_TYPE_FOOTER) {
            view = new MailItemView(getParentActivity());
        }

        return view;
    }

    @Override
    public final void handleSelection(Object item) {
    }

    @Override
    public final Drawable getDivider() {
        return getDrawableById(R.drawable.separation_list);
    }
}

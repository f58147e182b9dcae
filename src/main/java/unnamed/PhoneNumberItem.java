package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.List;

/**
 * Nom : PhoneNumberItem
 * Description : ListItem contenant les informations d'un téléphone
 * lors de l'affichage de la fiche téléphonique
 */
public final class PhoneNumberItem extends LayoutItem {

    // Contexte et informations du téléphone
    Context context;
    PhoneCostInfo phone;

    // Constructeur du PhoneNumberItem contenant le contexte d'exécution,
    // les informations du téléphone et le layout à afficher
    public PhoneNumberItem (Context context, PhoneCostInfo phone, int layoutResId)    {
        // Only the layout id goes to the parent; the view is inflated in createView.
        super(layoutResId);
        this.context = context;
        this.phone = phone;
    }

    // Création de la View en liant les informations aux TextViews
    // Gestion du contact en cliquant sur le ListItem
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        // attachToRoot is false: the list adds the row itself, group only supplies layout params.
        this.itemView = inflater.inflate(getLayoutResId(), group, false);
        // The layout must contain telephone_number, cost_first_line and holder; they are used
        // without null checks.
        final TextView phoneNumberTV = (TextView) this.itemView.findViewById(R.id.telephone_number);
        final TextView descriptionTV = (TextView) this.itemView.findViewById(R.id.cost_first_line);
        final LinearLayout holder = (LinearLayout) this.itemView.findViewById(R.id.holder);
        phoneNumberTV.setText(this.phone.getPhoneNumber());

        String description = null;
        // Différence entre un service gratuit et payant
        final PhoneCostInfo.PhoneType phoneType = this.phone.getPhoneType();
        // Informations de tarification appel
        final Money costPerMinute = this.phone.getCostPerMinute();
        final Money costPerCall = this.phone.getCostPerCall();
        // Any other PhoneType leaves description null, which clears the text.
        switch (phoneType) {
            case Free_Service_Free_Call:
                description = BaseApplication.getAppContext().getApplicationContext().getString(R.string.sva_free_service_free_call);
                break;
            case Free_Service_Paid_Call:
                description = BaseApplication.getAppContext().getApplicationContext().getString(R.string.sva_free_service_paid_call);
                break;
            case Paid_Service_Paid_Call:
                // Différence entre un appel tarifé à la minute ou à l'appel
                final String callCost;
                final String callInterval;
                // Per-minute pricing wins whenever its amount is non-zero; e.g. 0.0 per minute and
                // 0.50 per call shows the per-call cost.
                if (costPerMinute.getAmount() != 0.0) {
                    callInterval = BaseApplication.getAppContext().getApplicationContext().getString(R.string.sva_per_minute);
                    callCost = Money.replaceCurrencyWithSign(costPerMinute.format(Money.UNSIGNED_AMOUNT_FORMATTER));
                } else {
                    callInterval = BaseApplication.getAppContext().getApplicationContext().getString(R.string.sva_per_call);
                    callCost = Money.replaceCurrencyWithSign(costPerCall.format(Money.UNSIGNED_AMOUNT_FORMATTER));
                }
                // The interval label is appended straight to the amount, and the pair fills the
                // callCost placeholder.
                description = new TextTemplate(BaseApplication.getAppContext().getText(R.string.sva_paid_service_paid_call)).put("callCost", callCost + callInterval).toString();
                break;
        }

        descriptionTV.setText(description);

        // Gestion du clic pour contacter le téléphone
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent appelant le numero lorsqu'une application pouvant accueillir
                // cette action est disponible
                final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone.getPhoneNumber()));
                final PackageManager mgr = context.getPackageManager();
                final List<ResolveInfo> list = mgr.queryIntentActivities(callIntent, 0);
                // Starting an intent nothing can resolve throws ActivityNotFoundException; without
                // a dialer the click does nothing.
                if (list.size() != 0) {
                    context.startActivity(callIntent);
                }
            }
        });
        return this.itemView;
    }
}

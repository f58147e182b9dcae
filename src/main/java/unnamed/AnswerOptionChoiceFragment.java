/*
 * Renders the choice step of a payout notice and checks, on OK, that the money split across plans
 * equals the net amount. onCreateView builds the fixed texts and buttons, then either draws a
 * cached account summary at once or resets the shared selection and sends a NoticeRequest with
 * this fragment as listener. onNoticeLoaded seeds CalculatorState from the response, caches it in
 * AppState and calls showAmounts on the UI thread. showAmounts fills the amount texts and adds one
 * clickable PlanTypeView row per available plan kind. A row click records its plan in the shared
 * singletons and opens the repartition fragment; OK opens the recap fragment only when the amounts
 * balance.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.gpama_prod.epasal.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AnswerOptionChoiceFragment extends BaseViewFragment implements NoticeListener {
    /**
     * Shared app-state singleton: supplies the participation flag and any cached summary, and
     * receives the chosen repartition type, the PERCO P confirmation flag and the loaded summary.
     */
    public AppState session = AppState.getInstance();
    /**
     * Shared calculator singleton holding each plan's selected flag and amounts; showAmounts,
     * amountForKind and totalSelected all read from it.
     */
    public CalculatorState selection = CalculatorState.getInstance();
    /**
     * Holder for the progress bar, shown from onCreateView until showAmounts hides it.
     */
    private View emptyHolder;
    /**
     * Plan rows built by showAmounts; each call starts a new list.
     */
    private ArrayList<PlanTypeView> items = null;
    private TextView restantTotalText = null;
    private TextView topText = null;
    private LinearLayout itemsLayout;
    /**
     * Copied from the session in onCreate; it picks the title texts and the notice type sent in
     * the request.
     */
    private boolean participation;
    private View rootView;
    /**
     * Summary being shown; null until it is cached or loaded, and that null check decides whether
     * onCreateView sends a request.
     */
    private AccountSummary notice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the values are set before onCreateView uses them.
        participation = session.participation;
        notice = session.accountSummary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, because showAmounts looks up its views
        // later, possibly after the request returns.
        rootView = inflater.inflate(R.layout.answer_option_choice_layout, null);
        restantTotalText = rootView.findViewById(R.id.answernotice_restant_total_TV);
        topText = rootView.findViewById(R.id.topLayout_TV);
        emptyHolder = rootView.findViewById(R.id.empty_holder_VG);
        if (emptyHolder != null) {
            // The progress bar goes inside the empty holder, which is made visible just below and
            // stays so until data is drawn.
            inflater.inflate(R.layout.lisa_progressbar, (ViewGroup) emptyHolder);
        }
        if (emptyHolder != null) emptyHolder.setVisibility(View.VISIBLE);
        TextView text = rootView.findViewById(R.id.top_TV);
        if (text != null) {
            if (participation) {
                text.setText(resolveString(R.string.answeroption_titre_participation));
            } else {
                text.setText(resolveString(R.string.answeroption_titre_interessement));
            }
        }
        text = rootView.findViewById(R.id.answeroption_avis_disponible_TV);
        if (text != null) {
            if (participation) {
                text.setText(resolveString(R.string.answeroption_avis_participation_disponible));
            } else {
                text.setText(resolveString(R.string.answeroption_avis_interessement_disponible));
            }
        }
        itemsLayout = rootView.findViewById(R.id.items);
        Button button = rootView.findViewById(R.id.button_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The distributed total must match the net amount before moving on
                AnswerOptionNoticeActivity ac = (AnswerOptionNoticeActivity) getActivity();
                // Sums the amounts of each selected plan on the activity's placement options and
                // skips null fund entries. Example: immediate 100 selected and PE amounts [50,
                // null, 25] selected give 175.
                BigDecimal repartition = new BigDecimal("0.0");
                if (ac.placementOptions.immediateSelected) {
                    repartition = repartition.add(ac.placementOptions.immediateAmount);
                }
                if (ac.placementOptions.peSelected) {
                    for (BigDecimal va : ac.placementOptions.peAmounts) {
                        if (va != null) {
                            repartition = repartition.add(va);
                        }
                    }
                }
                // A PERCO P amount counts only when a profile is set, the same rule amountForKind
                // uses.
                if (ac.placementOptions.percoPSelected && ac.placementOptions.percoPProfile != null) {
                    repartition = repartition.add(ac.placementOptions.percoPAmount);
                }
                if (ac.placementOptions.percoLSelected) {
                    for (BigDecimal va : ac.placementOptions.percoLAmounts) {
                        if (va != null) {
                            repartition = repartition.add(va);
                        }
                    }
                }
                // The check runs only when a summary exists and the net amount is strictly
                // positive (signum 1); otherwise the click does nothing.
                if (ac.alertManager.accountSummary != null && ac.placementOptions.netAmount.signum() == 1) {
                    int compareTo = repartition.compareTo(ac.placementOptions.netAmount);
                    // Over-allocated: the excess is formatted and put in place of the first "%@"
                    // of the message. Example: net 200 and split 230 show 30, and the screen
                    // stays.
                    if (compareTo == 1) {
                        String signedResult = new Money(repartition.subtract(ac.placementOptions.netAmount).doubleValue(), "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER);
                        String inputFormatted = Money.replaceCurrencyWithSign(signedResult);
                        String error = ac.getString(R.string.answeroption_erreur_trop_saisie).replaceFirst("%@", inputFormatted);
                        ac.showMessage(error);
                        return;
                    } else if (compareTo == -1) {
                        String signedResult = new Money(ac.placementOptions.netAmount.subtract(repartition).doubleValue(), "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER);
                        String inputFormatted = Money.replaceCurrencyWithSign(signedResult);
                        String error = ac.getString(R.string.answeroption_erreur_reste_a_saisir).replaceFirst("%@", inputFormatted);
                        ac.showMessage(error);
                        return;
                    } else {
                        // Only an exact match (compareTo 0) moves on to the recap fragment.
                        ac.showFragment(AnswerOptionRecapFragment.class, true);

                    }
                }
            }
        });
        Button cancelButton = rootView.findViewById(R.id.button_abandonner);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Cancel finishes the host when it is the notice activity and otherwise asks the
                // base activity to close the screen.
                if (getBaseActivity() instanceof AnswerOptionNoticeActivity) {
                    ((AnswerOptionNoticeActivity) getBaseActivity()).finish();
                } else {
                    getBaseActivity().closeScreen();
                }
            }

        });
        // With no summary, the earlier selection is cleared before the request. The response comes
        // back through onNoticeLoaded because this fragment is passed as the listener.
        if (notice == null) {
            selection.reset();
            try {
                String noticetype;
                // The notice type is "PAR" when participation is set and "INT" otherwise.
                if (participation) {
                    noticetype = "PAR";
                } else {
                    noticetype = "INT";
                }
                String serviceUrl = getString(R.string.answerOptionNotice_webservice_url);
                // Demo mode swaps in the demo service URL.
                if (getAppSettings().demoMode) {
                    serviceUrl = getString(R.string.answerOptionNotice_webservice_url_demo);
                }
                NoticeRequest request = new NoticeRequest(serviceUrl, "", noticetype, "", "", "", "", "", this);
                startRequest(request, 18);
            } catch (ServiceException e) {
                // If the request cannot be built or started, the error is only logged and the
                // progress bar stays on screen.
                DebugLog.logError();
            }
        } else {
            // A cached summary is drawn at once without reset, so amounts already in
            // CalculatorState are kept.
            showAmounts();
        }
        ImageView infoBtn = rootView.findViewById(R.id.button_info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Before a summary is available the info button does nothing; afterwards it shows
                // the summary's repartition text.
                if (notice != null) {
                    showMessage(notice.getTextRepartition());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutRes() {
        // Layout id given to the base class; onCreateView inflates answer_option_choice_layout
        // itself.
        return R.layout.common_error_reload_layout;
    }


    /**
     * Needs notice set and rootView inflated. Each amount view is filled only when both the view
     * and its value exist, so missing values leave the layout text as it is.
     */
    private void showAmounts() {
        items = new ArrayList<>();
        TextView text = rootView.findViewById(R.id.answeroption_date_avis_TV);
        if (text != null) {
            if (notice.getAnswerLimitDate() != null) {
                DateValue date = new DateValue(notice.getAnswerLimitDate().getTimeInMillis());
                text.setText(date.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
            }
        }
        text = rootView.findViewById(R.id.answeroption_montant_brut_value_TV);
        if (text != null) {
            if (notice.getUserGrossAmount() != null) {
                String input = notice.getUserGrossAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER);
                text.setText(Money.replaceCurrencyWithSign(input));
            }
        }
        text = rootView.findViewById(R.id.answeroption_montant_csg_value_TV);
        if (text != null) {
            if (notice.getCsgCrdsAmount() != null) {
                String input = notice.getCsgCrdsAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER);
                text.setText(Money.replaceCurrencyWithSign(input));
            }
        }
        text = rootView.findViewById(R.id.answeroption_montant_net_value_TV);
        if (text != null) {
            if (notice.getUserNetAmount() != null) {
                String input = notice.getUserNetAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER);
                text.setText(Money.replaceCurrencyWithSign(input));
            }
        }
        // The late-interest row is shown only when the summary has that amount and is hidden
        // otherwise.
        LinearLayout layout = rootView.findViewById(R.id.answeroption_interets_retard_LL);
        if (layout != null) {
            if (notice.getIntRetAmount() != null) {
                text = layout.findViewById(R.id.answeroption_interets_retard_value_TV);
                if (text != null) {
                    String input = notice.getIntRetAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER);
                    text.setText(Money.replaceCurrencyWithSign(input));
                }
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
        if (itemsLayout != null) {
            Money.setDefaultCurrency("EUR");
            PlanTypeView option = new PlanTypeView(getBaseActivity());
            // The immediate row is always added, with the cash-payment text and the bank details
            // formatted by RibValue; its amount comes from amountForKind.
            option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.IMMEDIATE, new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.IMMEDIATE).doubleValue(), "€"), notice.getTextCashPayment(), new RibValue(notice.getRibVir()).format(RibValue.CLASSIC_RIB_FORMATTER)));
            option.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Each row click stores its repartition type in the session and sets the
                    // plan's selected flag before it opens AnswerOptionRepartitionFragment, so
                    // that screen knows which plan to edit.
                    session.repartitionType = AnswerOptionRepartitionFragment.RepartitionType.IMMEDIATE;
                    selection.immediateSelected = Boolean.TRUE;
                    AnswerOptionNoticeActivity ac = (AnswerOptionNoticeActivity) getActivity();
                    ac.showFragment(AnswerOptionRepartitionFragment.class, true);
                }
            });
            items.add(option);
            itemsLayout.addView(option);
            // A PE row is added only when the fund count is above zero.
            if (notice.getPeeFcpNb() > 0) {
                option = new PlanTypeView(getBaseActivity());
                option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.PE, new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.PE).doubleValue(), "€")));
                items.add(option);
                option.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        AnswerOptionNoticeActivity ac = null;
                        session.repartitionType = AnswerOptionRepartitionFragment.RepartitionType.PE;
                        selection.peSelected = Boolean.TRUE;
                        ac = (AnswerOptionNoticeActivity) getActivity();
                        ac.showFragment(AnswerOptionRepartitionFragment.class, true);
                    }
                });
                itemsLayout.addView(option);
            }
            // PERCO rows need the general PERCO flag first, then each sub-flag for its own row.
            if (notice.isIsPercoAvailable()) {
                if (notice.isIsPercoPAvailable()) {
                    option = new PlanTypeView(getBaseActivity());
                    // The row shows the profile name when a profile with a name is selected, and
                    // only the amount otherwise.
                    if (selection.percoPProfile != null) {
                        if (selection.percoPProfile.getProfile_name() != null) {
                            option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.PERCOP, selection.percoPProfile.getProfile_name(), new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.PERCOP).doubleValue(), "€")));
                        } else {
                            option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.PERCOP, new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.PERCOP).doubleValue(), "€")));
                        }
                    } else {
                        option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.PERCOP, new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.PERCOP).doubleValue(), "€")));
                    }
                    items.add(option);
                    option.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            AnswerOptionNoticeActivity ac = null;
                            session.repartitionType = AnswerOptionRepartitionFragment.RepartitionType.PERCOP;
                            selection.percoPSelected = Boolean.TRUE;
                            // Clears the profile confirmation each time this row is opened.
                            session.percoPProfileConfirmed = false;
                            ac = (AnswerOptionNoticeActivity) getActivity();
                            ac.showFragment(AnswerOptionRepartitionFragment.class, true);
                        }
                    });
                    itemsLayout.addView(option);
                }
                if (notice.isIsPercoLAvailable()) {
                    option = new PlanTypeView(getBaseActivity());
                    option.bindObject(new PlanTypeView.PlanInfo(PlanTypeView.PlanInfo.PlanKind.PERCOL, new Money(amountForKind(PlanTypeView.PlanInfo.PlanKind.PERCOL).doubleValue(), "€")));
                    items.add(option);
                    option.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            AnswerOptionNoticeActivity ac = null;
                            session.repartitionType = AnswerOptionRepartitionFragment.RepartitionType.PERCOL;
                            selection.percoLSelected = Boolean.TRUE;
                            ac = (AnswerOptionNoticeActivity) getActivity();
                            ac.showFragment(AnswerOptionRepartitionFragment.class, true);
                        }
                    });
                    itemsLayout.addView(option);
                }
            }
        }
        // Data is drawn, so the progress bar is removed.
        hideEmptyHolder();
        Money.setDefaultCurrency("EUR");
        // Remaining amount is net minus every stored amount. Example: net 200 and stored 175 show
        // 25 under the "to distribute" label; stored 230 gives -30 and the "too much" label.
        BigDecimal leftToFill = selection.netAmount.subtract(totalSelected());
        if (leftToFill != null) {
            showRemaining(leftToFill);
        }
    }

    @Override
    public final void onNoticeLoaded(final AccountSummary value) {
        if (value == null) {
            showError(resolveString(R.string.commun_message_objet_vide));

        } else if (getBaseActivity() != null) {
            notice = value;
            // The net amount starts at zero and is replaced only when the summary has one.
            selection.netAmount = new BigDecimal("0.0");
            if (notice.getUserNetAmount() != null) {
                selection.netAmount = BigDecimal.valueOf(notice.getUserNetAmount().getAmount());

            }
            String profileCode = "";
            String profileName = "";
            // The profile code comes from the temporary fields first, then the reference ones, and
            // is matched by nint against the profile list.
            if (notice.getTmpNintPercoPProf() != null && !TextUtils.isEmpty(notice.getTmpNintPercoPProf())) {
                profileCode = notice.getTmpNintPercoPProf();
                profileName = notice.getTmpLibPercoPProf();
            } else if (notice.getRefNintPercoPProf() != null && !TextUtils.isEmpty(notice.getRefNintPercoPProf())) {
                profileCode = notice.getRefNintPercoPProf();
                profileName = notice.getRefLibPercoPProf();

            }
            if (!TextUtils.isEmpty(profileCode)) {
                for (ProfileInfo profile : notice.getPercoPProfiles_list()) {
                    if (profileCode.equals(profile.getProfile_nint())) {
                        selection.percoPProfile = profile;
                        break;
                    }
                }
                // When no list entry matches and no profile is set yet, a ProfileInfo is built
                // from the code and name found above.
                if (selection.percoPProfile == null) {
                    selection.percoPProfile = new ProfileInfo();
                    selection.percoPProfile.setProfile_name(profileName);
                    selection.percoPProfile.setProfile_nint(profileCode);
                }
            }
            // An immediate amount present in the notice preselects that plan.
            if (notice.getImmediateAmount() != null && !notice.getImmediateAmount().isNull()) {
                selection.immediateSelected = Boolean.TRUE;
                selection.immediateAmount = BigDecimal.valueOf(notice.getImmediateAmount().getAmount());

            }
            if (notice.getPeeFcpNb() > 0) {
                if (notice.getPeeFcpe_list() != null && !notice.getPeeFcpe_list().isEmpty()) {
                    double total = 0.0;
                    // peAmounts is rebuilt with one entry per record, null where a record has no
                    // amount, so positions follow the notice's fund list. Each record's input
                    // amount is set to match.
                    selection.peAmounts.clear();
                    for (PeeFcpeRecord record : notice.getPeeFcpe_list()) {
                        if (record.getPeeFcpe_amount() != null && !record.getPeeFcpe_amount().isNull()) {
                            total = total + record.getPeeFcpe_amount().getAmount();
                            record.setAmountInput(record.getPeeFcpe_amount().getAmount());
                            selection.peAmounts.add(BigDecimal.valueOf(record.getPeeFcpe_amount().getAmount()));
                        } else {
                            selection.peAmounts.add(null);
                        }
                    }
                    // PE is marked selected only when the sum is above zero; zero or null amounts
                    // leave the flag as it was.
                    if (total > 0.0) {
                        selection.peSelected = Boolean.TRUE;
                    }
                }

            }
            if (notice.isIsPercoAvailable()) {
                if (notice.isIsPercoPAvailable()) {
                    // The PERCO P amount is taken only when a profile was resolved above.
                    if (notice.getPercoPAmount() != null && !notice.getPercoPAmount().isNull() && selection.percoPProfile != null) {
                        selection.percoPSelected = Boolean.TRUE;
                        selection.percoPAmount = BigDecimal.valueOf(notice.getPercoPAmount().getAmount());

                    }
                }
                if (notice.isIsPercoLAvailable()) {
                    if (notice.getPercoLFcpe_list() != null && !notice.getPercoLFcpe_list().isEmpty()) {
                        BigDecimal totalL = new BigDecimal("0.0");
                        // Same per-record rebuild as for PE. percoLTotal and the selected flag are
                        // set only when the sum is positive, for example [10, null, 40] gives 50.
                        selection.percoLAmounts.clear();

                        for (PercoLRecord record : notice.getPercoLFcpe_list()) {
                            if (record.getPercoLFcpe_amount() != null && !record.getPercoLFcpe_amount().isNull()) {
                                totalL = totalL.add(BigDecimal.valueOf(record.getPercoLFcpe_amount().getAmount()));
                                record.setAmountInput(record.getPercoLFcpe_amount().getAmount());
                                selection.percoLAmounts.add(BigDecimal.valueOf(record.getPercoLFcpe_amount().getAmount()));
                            } else {
                                selection.percoLAmounts.add(null);
                            }
                        }
                        if (totalL.compareTo(new BigDecimal("0.0")) > 0) {
                            selection.percoLSelected = Boolean.TRUE;
                            selection.percoLTotal = totalL;
                        }
                    }
                }
            }
            // Caching the summary lets a recreated fragment, whose onCreate reads this field, draw
            // without a new request.
            AppState.getInstance().accountSummary = notice;
            // showAmounts touches views, so it is posted with runOnUiThread and runs on the UI
            // thread whichever thread delivers this callback.
            getBaseActivity().runOnUiThread(new Runnable() {
                public final void run() {
                    showAmounts();
                }
            });
        }
    }

    /**
     * Returns one plan's amount for its row. Unselected plans and unknown kinds give zero.
     * IMMEDIATE and PERCOP return the stored value itself; PE and PERCOL sum their non-null
     * entries, for example [10, null, 40] gives 50.
     */
    private BigDecimal amountForKind(int kind) {
        BigDecimal total = new BigDecimal("0.0");
        switch (kind) {
            case PlanTypeView.PlanInfo.PlanKind.IMMEDIATE:
                if (selection.immediateSelected) {
                    total = selection.immediateAmount;
                }
                break;
            case PlanTypeView.PlanInfo.PlanKind.PE:
                if (selection.peSelected) {
                    for (BigDecimal v : selection.peAmounts) {
                        if (v != null) {
                            total = total.add(v);
                        }
                    }
                }
                break;
            case PlanTypeView.PlanInfo.PlanKind.PERCOP:
                if (selection.percoPSelected && selection.percoPProfile != null) {
                    total = selection.percoPAmount;

                }
                break;
            case PlanTypeView.PlanInfo.PlanKind.PERCOL:
                if (selection.percoLSelected) {
                    for (BigDecimal v : selection.percoLAmounts) {
                        if (v != null) {
                            total = total.add(v);
                        }
                    }
                }
                break;
        }
        return total;
    }

    private void hideEmptyHolder() {
        if (emptyHolder != null) {
            emptyHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The label follows Money.isPositive, while the amount is formatted unsigned, so only the
     * label tells shortfall from excess.
     */
    private void showRemaining(BigDecimal remaining) {
        Money leftToFill = new Money(remaining.doubleValue(), "EUR");
        if (leftToFill.isPositive()) {
            if (topText != null)
                topText.setText(R.string.answeroption_montant_a_repartir);
        } else {
            if (topText != null)
                topText.setText(R.string.answeroption_montant_en_trop);
        }
        if (restantTotalText != null) {
            restantTotalText.setText(Money.replaceCurrencyWithSign(leftToFill.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }
        restantTotalText.setText(Money.replaceCurrencyWithSign(leftToFill.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
    }

    /**
     * Sums every stored amount, skipping null fund entries, without looking at the selected flags,
     * unlike amountForKind and the OK check.
     */
    private BigDecimal totalSelected() {
        BigDecimal total = (new BigDecimal("0.0")).add(selection.immediateAmount);
        for (BigDecimal v : selection.peAmounts) {
            if (v != null) {
                total = total.add(v);
            }
        }
        total = total.add(selection.percoPAmount);
        for (BigDecimal v : selection.percoLAmounts) {
            if (v != null) {
                total = total.add(v);
            }
        }
        return total;
    }
}

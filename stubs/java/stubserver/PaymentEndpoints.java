/*
 * Stand-in for the employee-savings back office web service that the app talks to: the payment
 * data and the payment request into a PEE or PERCO plan. Used by tests and the start
 * command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PaymentEndpoints {

    private PaymentEndpoints() {
    }

    static void register(StubServer s) {
        s.on("doPayment", "DoPayment", true, PaymentEndpoints::payment);
    }

    /** Action "" (load) or DoPay; IsPaymentPerco 1 for the PERCO plan, 0 for the PEE. */
    static void payment(Call c) {
        State.User u = c.user();
        State.Account a = u.account();
        boolean perco = "1".equals(c.p("IsPaymentPerco"));
        State.Plan plan = a.plan(perco ? "PERCO" : "PEE");
        if (plan == null) throw new Fail(80, "Vous n'avez pas de plan " + (perco ? "PERCO" : "PEE") + " ouvert aux versements.");
        Set<String> ribs = new LinkedHashSet<>();
        if (u.standingOrderRib != null) ribs.add(u.standingOrderRib);
        if (u.transferRib != null) ribs.add(u.transferRib);
        if ("DoPay".equals(c.p("Action"))) {
            pay(c, a, plan, ribs);
            return;
        }
        List<State.Fund> pilot = new ArrayList<>();
        for (State.Fund f : plan.funds) if (f.pilot) pilot.add(f);
        c.xml.leaf("UserMail", u.email).flag("IsPercoJoined", a.percoJoined)
                .leaf("PercoMode", a.percoProfile != null ? "M" : "L").flag("ExistsPercoP", !pilot.isEmpty())
                .leaf("PercoPProfile", profileLib(c, a.percoProfile)).leaf("NbFcpe", plan.funds.size())
                .dec("TotalMiniAmount", plan.miniPayment).dec("TotalMaxiAmount", plan.maxiPayment)
                .flag("Is_payment_error", false).flag("Is_cb_possible", false).flag("Is_cheque_possible", true)
                .flag("Is_prelev_possible", !ribs.isEmpty()).leaf("Filb_nb_cpt", ribs.size())
                .leaf("Filb_rib_unique", ribs.size() == 1 ? ribs.iterator().next() : null)
                .leaf("Filb_lst_cpt", String.join(";", ribs)).leaf("Filb_main_cpt", u.standingOrderRib)
                .leaf("Cheque_order", "Teneur de comptes épargne salariale").leaf("Rib_prelev", u.standingOrderRib)
                .open("Fcpe_list");
        for (State.Fund f : plan.funds)
            c.xml.open("Fcpe").leaf("Code", f.code).leaf("Lib", f.name).leaf("Type", f.pilot ? "PERCOP" : plan.type)
                    .leaf("Periodicity", f.periodicity).dec("Maxi_amount", f.maxiPayment).dec("Mini_amount", f.miniPayment).close();
        c.xml.close();
    }

    static String profileLib(Call c, String nint) {
        for (State.Profile p : c.state.percoProfiles) if (p.nint.equals(nint)) return p.lib;
        return null;
    }

    /** FcpeInfos code:periodicity:amount;... plus PercoPAmount spread over the pilot funds. */
    private static void pay(Call c, State.Account a, State.Plan plan, Set<String> ribs) {
        // a RIB picked from the app's account list comes back as shown there: grouped, without its key
        String account = c.p("PaymentAccount").replaceAll("\\s", "").replaceFirst("^FR76", "");
        boolean known = false;
        for (String rib : ribs) known |= rib.equals(account) || account.length() == 21 && rib.startsWith(account);
        if (!account.isEmpty() && !known)
            throw new Fail(84, "Compte de prélèvement inconnu.");
        List<State.Line> lines = new ArrayList<>();
        for (String item : c.p("FcpeInfos").split(";")) {
            if (item.trim().isEmpty()) continue;
            String[] v = item.split(":");
            State.Fund f = a.fund(v[0].trim());
            if (f == null || !plan.funds.contains(f)) throw new Fail(85, "Fonds inconnu : " + v[0]);
            double amount = WithdrawEndpoints.num(v[v.length - 1]);
            if (amount <= 0) continue;
            if (f.maxiPayment > 0 && amount > f.maxiPayment)
                throw new Fail(86, "Le versement sur " + f.name + " dépasse le maximum de " + Xml.dec(f.maxiPayment) + " EUR.");
            lines.add(OperationEndpoints.line(f, plan.type, amount));
        }
        double pilotAmount = WithdrawEndpoints.num(c.p("PercoPAmount"));
        if (pilotAmount > 0) {
            double pilotTotal = plan.total(true);
            List<State.Fund> pilot = new ArrayList<>();
            for (State.Fund f : plan.funds) if (f.pilot) pilot.add(f);
            if (pilot.isEmpty()) throw new Fail(87, "La gestion pilotée n'est pas ouverte sur ce plan.");
            for (State.Fund f : pilot)
                lines.add(OperationEndpoints.line(f, plan.type, pilotTotal > 0 ? pilotAmount * f.amount() / pilotTotal : pilotAmount / pilot.size()));
        }
        double total = 0;
        for (State.Line l : lines) total += l.amount;
        if (total <= 0) throw new Fail(81, "Veuillez saisir un montant.");
        if (total < plan.miniPayment) throw new Fail(82, "Le montant minimum d'un versement est de " + Xml.dec(plan.miniPayment) + " EUR.");
        if (plan.maxiPayment > 0 && total > plan.maxiPayment)
            throw new Fail(83, "Le montant maximum d'un versement est de " + Xml.dec(plan.maxiPayment) + " EUR.");
        OperationEndpoints.addWaiting(c, "Versement volontaire " + plan.type, "VER", plan.type, lines);
        c.message = "Votre demande de versement a bien été enregistrée.";
        c.xml.leaf("UserMail", c.user().email);
    }
}

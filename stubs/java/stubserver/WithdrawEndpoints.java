/*
 * Stand-in for the employee-savings back office web service that the app talks to: the
 * withdrawal data and the total or partial withdrawal request. Used by tests and the start
 * command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class WithdrawEndpoints {

    private WithdrawEndpoints() {
    }

    static void register(StubServer s) {
        s.on("withdraw_assets", "WithdrawAsset", true, WithdrawEndpoints::withdraw);
    }

    /** Funds with savings that can be withdrawn now (PERCO stays blocked until retirement). */
    static List<State.Fund> withdrawable(State.Account a) {
        List<State.Fund> l = new ArrayList<>();
        for (State.Plan p : a.plans)
            if (!p.type.toUpperCase().startsWith("PERCO"))
                for (State.Fund f : p.funds) if (free(a, f) > 0.005) l.add(f);
        return l;
    }

    /** Euros still available on a fund once the waiting withdrawals are deducted. */
    static double free(State.Account a, State.Fund f) {
        return State.round(f.availableAmount() - a.pendingWithdraw(f.code));
    }

    /** Action "" (load), "all" (total) or "multi" with FcpeInfos code:periodicity:isTotal:amount:vl; */
    static void withdraw(Call c) {
        State.User u = c.user();
        State.Account a = u.account();
        List<State.Fund> funds = withdrawable(a);
        String action = c.p("Action");
        if (action.isEmpty()) {
            c.xml.leaf("NbFcpe", funds.size()).flag("Is_payment_error", false).flag("Is_lstcpt_possible", false)
                    .flag("Is_iban_possible", u.transferRib != null).flag("Is_cheque_possible", true)
                    .flag("Display_adress", true).leaf("Receiver_iban", u.transferRib == null ? null : "FR76" + u.transferRib)
                    .leaf("Receiver_adress", u.address).flag("Is_total_allowed", !funds.isEmpty())
                    .leaf("UserMail", u.email).open("Fcpe_list");
            for (State.Fund f : funds)
                c.xml.open("Fcpe").leaf("Code", f.code).leaf("Lib", f.name).leaf("Type", a.planOf(f).type)
                        .leaf("Periodicity", f.periodicity).dec("Evaluated_amount", free(a, f))
                        .leaf("Share_value", Xml.shares(f.vl())).leaf("Share_number", Xml.shares(f.shares - a.pendingWithdraw(f.code) / f.vl()))
                        .flag("Is_existing_operation", a.hasWaiting(f.code)).flag("Is_dispo_vplancher", true).close();
            c.xml.close();
            return;
        }
        String mode = c.p("PaymentMode");
        if (!mode.equals("C") && !mode.equals("V") && !mode.equals("W")) throw new Fail(72, "Mode de paiement inconnu.");
        if (!mode.equals("C") && c.p("PaymentAccount").trim().isEmpty()) throw new Fail(73, "Veuillez indiquer le compte à créditer.");
        List<State.Line> lines = new ArrayList<>();
        if ("all".equals(action)) {
            if (funds.isEmpty()) throw new Fail(74, "Vous n'avez pas d'avoirs disponibles.");
            for (State.Fund f : funds) lines.add(OperationEndpoints.line(f, a.planOf(f).type, free(a, f)));
        } else if ("multi".equals(action)) {
            boolean euros = "1".equals(c.p("IsCurrency"));
            for (String item : c.p("FcpeInfos").split(";")) {
                if (item.trim().isEmpty()) continue;
                String[] v = item.split(":");
                State.Fund f = a.fund(v[0].trim());
                if (f == null || !funds.contains(f)) throw new Fail(75, "Le fonds " + v[0] + " n'a pas d'avoirs disponibles.");
                double available = free(a, f);
                double amount = v.length > 2 && "1".equals(v[2]) ? available
                        : num(v.length > 3 ? v[3] : "") * (euros ? 1 : f.vl());
                if (amount <= 0) throw new Fail(71, "Veuillez saisir un montant pour " + f.name + ".");
                if (amount > available + 0.005)
                    throw new Fail(70, "Le montant demandé sur " + f.name + " dépasse vos avoirs disponibles (" + Xml.dec(available) + " EUR).");
                lines.add(OperationEndpoints.line(f, a.planOf(f).type, amount));
            }
            if (lines.isEmpty()) throw new Fail(71, "Veuillez choisir au moins un fonds.");
        } else {
            throw new Fail(76, "Action inconnue.");
        }
        OperationEndpoints.addWaiting(c, "all".equals(action) ? "Remboursement total" : "Remboursement partiel", "RBT",
                lines.get(0).plan, lines);
        c.message = "Votre demande de remboursement a bien été enregistrée.";
        c.xml.leaf("UserMail", u.email);
    }

    /** A decimal with a comma or a point; "" gives 0. */
    static double num(String s) {
        s = s == null ? "" : s.trim().replace(" ", "").replace(",", ".");
        if (s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(77, "Montant invalide : " + s);
        }
    }
}

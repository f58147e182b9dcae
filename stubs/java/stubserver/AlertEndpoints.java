/*
 * Stand-in for the employee-savings back office web service that the app talks to: the user's
 * unit value alerts and the fund list plus insert / modify / delete of an alert.
 * Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

final class AlertEndpoints {

    private AlertEndpoints() {
    }

    static void register(StubServer s) {
        s.on("alertsList", "AlertRecipient", true, AlertEndpoints::list);
        s.on("manage_alert", "ManageAlert", true, AlertEndpoints::manage);
    }

    private static int count(State.Account a, String code) {
        int n = 0;
        for (State.Alert al : a.alerts) if (al.fundCode.equals(code)) n++;
        return n;
    }

    /** AlertsType=E. */
    static void list(Call c) {
        State.User u = c.user();
        State.Account a = u.account();
        int n = 0;
        for (State.Alert al : a.alerts) if (a.fund(al.fundCode) != null) n++;
        c.xml.leaf("User_email", u.email).leaf("NbAlerts", n).open("Alerts_list");
        for (State.Alert al : a.alerts) {
            State.Fund f = a.fund(al.fundCode);
            if (f == null) continue;
            c.xml.open("Alert").leaf("Date_creation", al.created).money("VL_ref", al.vlRef).leaf("Type", al.type);
            if (al.type >= 3) c.xml.money("VL_limit", al.limit);
            // the rate is sent unsigned: Type tells a rise (1) from a fall (2), as the app's form expects
            else c.xml.dec("Taux", Math.abs(al.rate));
            c.xml.leaf("Num_dos", al.numDos).leaf("Num_tgesdos", al.numTgesDos);
            if (al.sendDate != null) c.xml.leaf("Date_send", al.sendDate).leaf("Time_send", al.sendTime);
            c.xml.leaf("Mode", al.mode).leaf("User_mail", u.email).leaf("Fcp_code", f.code).leaf("Fcp_lib", f.name)
                    .leaf("Fcp_lib_bq", a.planOf(f).name).money("Fcp_last_vl", f.vl()).leaf("Fcp_date_last_vl", f.last().d)
                    .dec("Fcp_vlevo_last", f.evol(0)).dec("Fcp_vlevo_1m", f.evol(1)).dec("Fcp_vlevo_3m", f.evol(3))
                    .leaf("Fcp_nb_alerts", count(a, f.code)).close();
        }
        c.xml.close();
    }

    /** Action "" (funds), ins, mod or sup; Taux (+2,5 / -3,0) or VLLimit; NumDos/NumTgesDos for mod and sup. */
    static void manage(Call c) {
        State.Account a = c.account();
        String action = c.p("Action");
        if (!action.isEmpty()) {
            State.Alert al;
            if ("ins".equals(action)) {
                al = new State.Alert();
                for (State.Alert x : a.alerts) al.numDos = Math.max(al.numDos, x.numDos);
                al.numDos++;
                al.numTgesDos = 1;
                al.created = State.today();
            } else {
                al = a.alert(integer(c.p("NumDos")), integer(c.p("NumTgesDos")));
                if (al == null) throw new Fail(122, "Alerte introuvable.");
                if ("sup".equals(action)) {
                    a.alerts.remove(al);
                    c.message = "Votre alerte a bien été supprimée.";
                    funds(c, a);
                    return;
                }
                if (!"mod".equals(action)) throw new Fail(123, "Action inconnue.");
            }
            String code = c.p("FcpeCode").trim().isEmpty() ? al.fundCode : c.p("FcpeCode").trim();
            State.Fund f = code == null ? null : a.fund(code);
            if (f == null || !f.alertPossible) throw new Fail(121, "Aucune alerte n'est possible sur ce fonds.");
            double ref = c.p("VLRef").trim().isEmpty() ? f.vl() : WithdrawEndpoints.num(c.p("VLRef"));
            if (!c.p("Taux").trim().isEmpty()) {
                double rate = WithdrawEndpoints.num(c.p("Taux").replace("+", ""));
                if (rate == 0) throw new Fail(124, "Le taux doit être différent de zéro.");
                al.type = rate > 0 ? 1 : 2;
                al.rate = rate;
            } else if (!c.p("VLLimit").trim().isEmpty()) {
                double limit = WithdrawEndpoints.num(c.p("VLLimit"));
                if (limit <= 0) throw new Fail(125, "Le seuil doit être positif.");
                al.type = limit > ref ? 3 : 4;
                al.limit = limit;
            } else {
                throw new Fail(120, "Veuillez saisir un taux ou un seuil.");
            }
            al.fundCode = f.code;
            al.vlRef = ref;
            if ("ins".equals(action)) a.alerts.add(al);
            c.message = "ins".equals(action) ? "Votre alerte a bien été créée." : "Votre alerte a bien été modifiée.";
        }
        funds(c, a);
    }

    private static void funds(Call c, State.Account a) {
        c.xml.open("Fcpe_list");
        for (State.Fund f : a.funds()) {
            if (!f.alertPossible) continue;
            c.xml.open("Fcpe").leaf("Code", f.code).leaf("Lib", f.name).money("Last_vl", f.vl())
                    .leaf("Date_last_vl", f.last().d).dec("VL_last_evol", f.evol(0)).dec("VL_1m_evol", f.evol(1))
                    .dec("VL_3m_evol", f.evol(3)).leaf("Nb_alertes", count(a, f.code)).close();
        }
        c.xml.close();
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(122, "Alerte introuvable.");
        }
    }
}

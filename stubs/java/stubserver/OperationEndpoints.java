/*
 * Stand-in for the employee-savings back office web service that the app talks to: which
 * operations the user may start, the waiting and treated operations and cancelling a
 * waiting operation. Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.List;

final class OperationEndpoints {

    private OperationEndpoints() {
    }

    static void register(StubServer s) {
        s.on("operationsMenu", "OperationsMenu", true, OperationEndpoints::menu);
        s.on("operationslist", "OperationContainer", true, OperationEndpoints::list);
        s.on("manage_operation", "ManageOperation", true, OperationEndpoints::cancel);
    }

    /** Every permission follows from the holdings, plans and notices of the account. */
    static void menu(Call c) {
        State.Account a = c.account();
        boolean arbitrage = false;
        for (State.Fund f : a.funds()) arbitrage |= f.arbitragePossible && f.amount() > 0;
        c.xml.flag("DisplayAssetsWithdrawal", a.total(true) > 0)
                .flag("DisplayParticipationNotice", a.participation != null)
                .flag("ModifyParticipationNotice", a.participation != null && a.participation.answered)
                .flag("DisplayInterestNotice", a.interest != null)
                .flag("ModifyInterestNotice", a.interest != null && a.interest.answered)
                .flag("DisplayDoPeePayment", a.plan("PEE") != null)
                .flag("DisplayDoPercoPayment", a.plan("PERCO") != null)
                .flag("DisplayDoArbitrage", arbitrage);
    }

    /** DisplayTreated 0 (waiting) or 1 (treated). */
    static void list(Call c) {
        State.Account a = c.account();
        List<State.Operation> ops = a.operations("1".equals(c.p("DisplayTreated")));
        c.xml.leaf("NbAwaitingOperations", a.operations(false).size())
                .leaf("NbTreatedOperations", a.operations(true).size()).open("Operations_list");
        for (State.Operation o : ops) {
            double asked = o.amount();
            c.xml.open("Operation").leaf("Reference", o.reference).leaf("Date", o.date)
                    .leaf("State", o.state).leaf("State_ged", o.stateGed).leaf("Type", o.type)
                    .money("Asked_amount", asked).money("Csg_amount", o.csg).money("Charges_amount", o.charges)
                    .money("Net_amount", asked - o.csg - o.charges)
                    .flag("Is_deletable", o.deletable && !o.treated).leaf("Delete_type", o.deleteType)
                    .leaf("State_code", o.stateCode).leaf("Type_code", o.typeCode)
                    .leaf("Lib_total", o.libTotal != null ? o.libTotal : "Montant total").flag("Show_total", o.showTotal)
                    .open("Details_list");
            for (State.Line l : o.lines) {
                c.xml.open("Detail").leaf("Date", o.date).leaf("Type", l.type != null ? l.type : o.type)
                        .leaf("Date_effect", l.dateEffect);
                if (l.limit) c.xml.money("Limit_value", l.limitValue);
                c.xml.money("Asked_amount", l.amount).money("Csg_amount", 0).money("Charges_amount", 0)
                        .money("Net_amount", l.amount);
                if (l.vl > 0) c.xml.money("Share_value", l.vl);
                if (l.shares > 0) c.xml.leaf("Share_number", Xml.shares(l.shares));
                if (l.fundCode != null) c.xml.leaf("FcpeCcb_code", l.fundCode).leaf("FcpeCcb_lib", l.fundName);
                // Iline: D a fund line, S the sub-total line (gross, CSG, fees, net)
                c.xml.leaf("Product_type", l.plan != null ? l.plan : o.plan).leaf("Iline", "D")
                        .flag("Is_limit_value", l.limit).close();
            }
            if (o.treated && (o.csg != 0 || o.charges != 0)) {
                c.xml.open("Detail").leaf("Type", "Sous-total").money("Asked_amount", asked).money("Csg_amount", o.csg)
                        .money("Charges_amount", o.charges).money("Net_amount", asked - o.csg - o.charges)
                        .leaf("Product_type", o.plan).leaf("Iline", "S").flag("Is_limit_value", false).close();
            }
            c.xml.close().close();
        }
        c.xml.close();
    }

    /** Action=sup with NumRef removes a deletable waiting operation. */
    static void cancel(Call c) {
        State.Account a = c.account();
        if (!"sup".equals(c.p("Action"))) throw new Fail(62, "Action inconnue.");
        for (State.Operation o : a.operations(false)) {
            if (o.reference.equals(c.p("NumRef").trim())) {
                if (!o.deletable) throw new Fail(61, "Cette opération ne peut plus être annulée.");
                if (!c.p("IsPee").equals("PEE".equals(o.plan) ? "1" : "0"))
                    throw new Fail(63, "Le plan indiqué ne correspond pas à l'opération " + o.reference + ".");
                a.operations.remove(o);
                c.message = "Votre demande d'annulation de l'opération " + o.reference + " a bien été prise en compte.";
                c.xml.leaf("UserMail", c.user().email);
                return;
            }
        }
        throw new Fail(60, "Opération introuvable.");
    }

    /** Adds a waiting, cancellable operation made of the given lines; returns it. */
    static State.Operation addWaiting(Call c, String type, String typeCode, String plan, List<State.Line> lines) {
        State.Operation o = new State.Operation();
        o.reference = c.state.newReference();
        o.date = State.today();
        o.type = type;
        o.typeCode = typeCode;
        o.plan = plan;
        o.state = "En attente de traitement";
        o.stateCode = "ATT";
        o.stateGed = "Reçue";
        o.deletable = true;
        o.deleteType = "SUP";
        for (State.Line l : lines) {
            if (l.plan == null) l.plan = plan;
            if (l.dateEffect == null) l.dateEffect = "Prochaine valeur liquidative";
        }
        o.lines.addAll(lines);
        c.account().operations.add(0, o);
        return o;
    }

    static State.Line line(State.Fund f, String plan, double amount) {
        State.Line l = new State.Line();
        l.fundCode = f != null ? f.code : null;
        l.fundName = f != null ? f.name : null;
        l.plan = plan;
        l.amount = State.round(amount);
        if (f != null) {
            l.vl = f.vl();
            l.shares = Math.round(amount / f.vl() * 10000) / 10000.0;
        }
        return l;
    }
}

/*
 * Stand-in for the employee-savings back office web service that the app talks to: the arbitrage
 * options and destination funds and the arbitrage request. Used by tests and the start
 * command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ArbitrageEndpoints {

    /** Destination code for the PERCO pilot management. */
    static final String PERCOP = "PERCOP";

    private ArbitrageEndpoints() {
    }

    static void register(StubServer s) {
        s.on("inform_arbitrage", "InformArbitrage", true, ArbitrageEndpoints::inform);
        s.on("do_arbitrage", "DoArbitrage", true, ArbitrageEndpoints::submit);
    }

    static List<State.Fund> sources(State.Account a) {
        List<State.Fund> l = new ArrayList<>();
        for (State.Plan p : a.plans) for (State.Fund f : p.funds) if (f.arbitragePossible && f.amount() > 0) l.add(f);
        return l;
    }

    /** Destination plans (code to name): the plan of a source fund, or the PERCO (free or pilot) from any plan. */
    static Map<String, String> plans(State.Account a) {
        Map<String, String> m = new LinkedHashMap<>();
        List<State.Fund> sources = sources(a);
        for (State.Plan p : a.plans) {
            boolean reached = p.type.equalsIgnoreCase("PERCO");
            for (State.Fund s : sources) reached |= a.planOf(s) == p;
            boolean free = false;
            for (State.Fund f : p.funds) free |= !f.pilot;
            if (reached && free && !sources.isEmpty()) m.put(p.type, p.name);
        }
        State.Plan perco = a.plan("PERCO");
        boolean pilot = false; // offered to a user not yet in the PERCO too: the app has them join it first
        if (perco != null) for (State.Fund f : perco.funds) pilot |= f.pilot;
        if (pilot && !sources.isEmpty()) m.put(PERCOP, perco.name + " - gestion pilotée");
        return m;
    }

    /** Funds of a destination plan with their maximum percentage (-1: none; PERCOP: fixed split). */
    static Map<State.Fund, Double> destinations(State.Account a, State.Fund from, String toPlan) {
        Map<State.Fund, Double> m = new LinkedHashMap<>();
        String fromPlan = a.planOf(from).type;
        boolean perco = toPlan.equals(PERCOP) || toPlan.equalsIgnoreCase("PERCO");
        if (!plans(a).containsKey(toPlan) || !(toPlan.equalsIgnoreCase(fromPlan) || perco && !fromPlan.equalsIgnoreCase("CCB")))
            throw new Fail(90, "Arbitrage impossible vers ce plan.");
        State.Plan plan = a.plan(toPlan.equals(PERCOP) ? "PERCO" : toPlan);
        double pilotTotal = plan.total(true), given = 0;
        for (State.Fund f : plan.funds) {
            if (f == from || f.pilot != toPlan.equals(PERCOP)) continue;
            double pct = f.pilot ? Math.round(f.amount() / pilotTotal * 100) : -1;
            given += Math.max(pct, 0);
            m.put(f, pct);
        }
        if (toPlan.equals(PERCOP) && !m.isEmpty()) { // the rounding rest goes to the first fund
            State.Fund first = m.keySet().iterator().next();
            m.put(first, m.get(first) + 100 - given);
        }
        return m;
    }

    /** Without FromFcpeCode the sources and plans; with FromFcpeCode/FromFcpeType/ToPlan also the destination funds. */
    static void inform(Call c) {
        State.Account a = c.account();
        List<State.Fund> sources = sources(a);
        double total = 0;
        for (State.Fund f : sources) total += f.amount();
        c.xml.flag("IsPercoJoined", a.percoJoined).dec("TotalAmount", total)
                .leaf("WarningMsg", "L'arbitrage porte sur la totalité des avoirs du fonds choisi. Il sera exécuté sur la prochaine valeur liquidative.")
                .open("FromFcpe_list");
        for (State.Fund f : sources)
            c.xml.open("FromFcpe").leaf("FromFcpe_code", f.code).leaf("FromFcpe_type", a.planOf(f).type)
                    .leaf("FromFcpe_name", f.name).leaf("FromFcpe_periodicity", f.periodicity)
                    .dec("FromFcpe_amount", f.amount()).leaf("FromFcpe_vl", Xml.shares(f.vl()))
                    .flag("FromFcpe_has_shareval", true).close();
        c.xml.close().open("ToPlan_list");
        for (Map.Entry<String, String> p : plans(a).entrySet())
            c.xml.open("ToPlan").leaf("ToPlan_code", p.getKey()).leaf("ToPlan_name", p.getValue()).close();
        c.xml.close();
        if (c.p("FromFcpeCode").isEmpty()) return;
        c.xml.open("ToFcpe_list");
        for (Map.Entry<State.Fund, Double> d : destinations(a, from(a, c), c.p("ToPlan").trim()).entrySet())
            c.xml.open("ToFcpe").leaf("ToFcpe_code", d.getKey().code).leaf("ToFcpe_name", d.getKey().name)
                    .dec("ToFcpe_maxperc", d.getValue()).close();
        c.xml.close();
    }

    private static State.Fund from(State.Account a, Call c) {
        State.Fund f = a.fund(c.p("FromFcpeCode").trim());
        if (f == null || !sources(a).contains(f)) throw new Fail(93, "Ce fonds ne peut pas être arbitré.");
        return f;
    }

    /** ToFcpeSplit code:percent; (decimal comma) must add up to 100. */
    static void submit(Call c) {
        State.Account a = c.account();
        State.Fund from = from(a, c);
        String toPlan = c.p("ToPlan").trim();
        Map<State.Fund, Double> allowed = destinations(a, from, toPlan);
        List<State.Line> lines = new ArrayList<>();
        double sum = 0;
        for (String item : c.p("ToFcpeSplit").split(";")) {
            if (item.trim().isEmpty()) continue;
            String[] v = item.split(":");
            State.Fund f = a.fund(v[0].trim());
            if (f == null || !allowed.containsKey(f)) throw new Fail(94, "Fonds de destination inconnu : " + v[0]);
            double pct = WithdrawEndpoints.num(v.length > 1 ? v[1] : "");
            if (pct <= 0) continue;
            sum += pct;
            State.Line l = OperationEndpoints.line(f, toPlan.equals(PERCOP) ? "PERCO" : toPlan, from.amount() * pct / 100);
            l.type = "Arbitrage depuis " + from.name + " (" + Xml.dec(pct) + " %)";
            lines.add(l);
        }
        if (Math.abs(sum - 100) > 0.01) throw new Fail(91, "La répartition doit totaliser 100 %.");
        OperationEndpoints.addWaiting(c, "Arbitrage", "ARB", a.planOf(from).type, lines);
        LocalDate d = LocalDate.now().plusDays(1);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.plusDays(1);
        c.message = "Votre demande d'arbitrage a bien été enregistrée.";
        c.xml.leaf("DateVL", d.format(State.D8)).leaf("UserMail", c.user().email);
    }
}

/*
 * Stand-in for the employee-savings back office web service that the app talks to: the holdings
 * per plan and a fund's unit value history. Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        s.on("userAccount", "UserAccount", true, AccountEndpoints::holdings);
        s.on("getFcpeGraph", "FcpeGraph", true, AccountEndpoints::graph);
    }

    /** Ong "" gives the tab configuration and every tab; PEE, PEG, PERCO, PERCOG or CCB one tab. */
    static void holdings(Call c) {
        State.Account a = c.account();
        String ong = c.p("Ong").trim();
        if (!ong.isEmpty() && a.plan(ong) == null) throw new Fail(50, "Vous ne détenez pas d'avoirs sur ce plan.");
        c.xml.flag("DisplayPee", a.plan("PEE") != null).flag("DisplayPeg", a.plan("PEG") != null)
                .flag("DisplayCcb", a.plan("CCB") != null).flag("DisplayPerco", a.plan("PERCO") != null)
                .flag("DisplayPercoG", a.plan("PERCOG") != null)
                .leaf("FirstTabToDisplay", a.plans.isEmpty() ? null : a.plans.get(0).type)
                .leaf("NbTabs", a.plans.size());
        for (State.Plan p : a.plans) {
            if (!ong.isEmpty() && !ong.equalsIgnoreCase(p.type)) continue;
            switch (p.type.toUpperCase()) {
                case "PEE": case "PEG": fundTab(c, a, p); break;
                case "CCB": ccbTab(c, p); break;
                default: percoTab(c, a, p);
            }
        }
    }

    private static void fundTab(Call c, State.Account a, State.Plan p) {
        c.xml.open("tab_" + p.type.toLowerCase()).leaf("TabName", p.name).dec("TotalEstimation", p.total()).open("Fcp_list");
        for (State.Fund f : p.funds) fcp(c, f);
        c.xml.close().close();
    }

    private static void percoTab(Call c, State.Account a, State.Plan p) {
        List<State.Fund> pilot = new ArrayList<>(), free = new ArrayList<>();
        for (State.Fund f : p.funds) (f.pilot ? pilot : free).add(f);
        String profile = null;
        for (State.Profile pr : c.state.percoProfiles) if (pr.nint.equals(a.percoProfile)) profile = pr.lib;
        c.xml.open("tab_" + p.type.toLowerCase()).leaf("TabName", p.name).dec("TotalEstimation", p.total())
                .flag("HasPercoPilote", !pilot.isEmpty()).dec("P_Estimation", p.total(true)).leaf("P_Profile", profile)
                .open("P_Fcp_list");
        for (State.Fund f : pilot) fcp(c, f);
        c.xml.close().flag("HasPercoLibre", !free.isEmpty()).dec("L_Estimation", p.total(false)).open("L_Fcp_list");
        for (State.Fund f : free) fcp(c, f);
        c.xml.close().flag("P_Submission", p.submission).leaf("P_SubMessage", p.subMessage).close();
    }

    private static void fcp(Call c, State.Fund f) {
        c.xml.open("Fcp").leaf("Code", f.code).leaf("Name", f.name).leaf("Type", f.classification)
                .dec("Estimation", f.amount()).leaf("Last_VL", Xml.shares(f.vl())).leaf("Last_VL_date", f.last().d)
                .dec("VL_lastEvol", f.evol(0)).dec("VL_1mEvol", f.evol(1)).dec("VL_3mEvol", f.evol(3))
                .dec("VL_1aEvol", f.evol(12)).dec("VL_3aEvol", f.evol(36)).dec("VL_5aEvol", f.evol(60))
                .dec("DisponibleAssets", f.availableAmount())
                .open("BlockedAssets_list");
        for (State.Blocked b : f.blocked)
            c.xml.open("Asset").leaf("Date", b.date).dec("Value", State.round(b.shares * f.vl())).close();
        c.xml.close().flag("IsAddAlertPossible", f.alertPossible).flag("IsArbitragePossible", f.arbitragePossible)
                .leaf("NoAmf_type", f.noticeType).leaf("NoAmf_url", f.noticeUrl).close();
    }

    private static void ccbTab(Call c, State.Plan p) {
        c.xml.open("tab_ccb").leaf("TabName", p.name).flag("IsBlockedCapital", p.blockedCapital)
                .leaf("NbCcb", p.ccbs.size()).open("Ccb_list");
        for (State.Ccb cc : p.ccbs) {
            c.xml.open("Ccb").leaf("Code", cc.code).leaf("Name", cc.name).dec("TotalEstimation", cc.total())
                    .open("Disponibilities_list");
            for (State.Dispo d : cc.dispos)
                c.xml.open("Disponibility").leaf("Date", d.date).dec("Estimation", d.total()).dec("Rate", d.rate)
                        .dec("Capital", d.capital).dec("Int_capitalized", d.intCapitalized).dec("Int_awaiting", d.intAwaiting)
                        .close();
            c.xml.close().close();
        }
        c.xml.close().close();
    }

    /** CodeFCPE (DateBegin/DateEnd yyyyMMdd limit the range when given). */
    static void graph(Call c) {
        State.Fund f = c.account().fund(c.p("CodeFCPE").trim());
        if (f == null) throw new Fail(51, "Fonds inconnu.");
        List<State.Point> points = new ArrayList<>();
        for (State.Point p : f.history)
            if ((c.p("DateBegin").isEmpty() || p.d.compareTo(c.p("DateBegin")) >= 0)
                    && (c.p("DateEnd").isEmpty() || p.d.compareTo(c.p("DateEnd")) <= 0)) points.add(p);
        if (points.isEmpty()) { // no value over the period: an empty list
            c.xml.leaf("FcpeCode", f.code).leaf("NbVL", 0).open("Datas_list").close();
            return;
        }
        State.Point first = points.get(0), last = points.get(points.size() - 1);
        long months = ChronoUnit.MONTHS.between(LocalDate.parse(first.d, State.D8), LocalDate.parse(last.d, State.D8));
        c.xml.leaf("FcpeCode", f.code).leaf("DateBegin", first.d).leaf("DateEnd", last.d)
                .leaf("VLBegin", Xml.shares(first.v)).leaf("VLEnd", Xml.shares(last.v))
                .dec("Variation", (last.v / first.v - 1) * 100).leaf("NbMois", months).leaf("NbVL", points.size())
                .open("Datas_list");
        for (State.Point p : points)
            c.xml.open("Data").leaf("Date_vl", p.d).leaf("Value", Xml.shares(p.v)).leaf("Benchmark", p.b > 0 ? Xml.shares(p.b) : null).close();
        c.xml.close();
    }
}

/*
 * Stand-in for the employee-savings back office web service that the app talks to: the
 * participation (PAR) and interest (INT) notices and the answer to them. Used by tests and
 * the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register(StubServer s) {
        s.on("answerOptionNotice", "AnswerOptionNotice", true, NoticeEndpoints::notice);
    }

    /** Action "" (load) or doanswer; NoticeType PAR or INT. */
    static void notice(Call c) {
        State.User u = c.user();
        State.Account a = u.account();
        boolean par = !"INT".equals(c.p("NoticeType"));
        State.Notice n = par ? a.participation : a.interest;
        if (n == null) throw new Fail(110, "Aucun avis " + (par ? "de participation" : "d'intéressement") + " n'est disponible.");
        State.Plan perco = a.plan("PERCO");
        List<State.Fund> pee = new ArrayList<>(), pilot = new ArrayList<>(), free = new ArrayList<>();
        for (State.Plan p : a.plans)
            if (p.type.equalsIgnoreCase("PEE") || p.type.equalsIgnoreCase("PEG")) pee.addAll(p.funds);
        if (perco != null && a.percoJoined) for (State.Fund f : perco.funds) (f.pilot ? pilot : free).add(f);
        if ("doanswer".equals(c.p("Action"))) {
            answer(c, n, par, pee, pilot, free);
            return;
        }
        c.xml.leaf("AnswerLimitDate", n.limitDate).money("UserGrossAmount", n.gross).money("CsgCrdsAmount", n.csg)
                .money("UserNetAmount", n.net()).flag("ExistsFcpOTE", false).money("PlfOTE", 0).leaf("MsgInfoOTE", null)
                .money("ImmediateAmount", n.immediate)
                .leaf("TextPercoMandat", "En choisissant la gestion pilotée, vous donnez mandat au gestionnaire d'arbitrer vos avoirs selon votre profil.")
                .leaf("TextRepartition", "Répartissez le montant net de " + Xml.dec(n.net()) + " EUR entre le paiement immédiat et vos fonds.")
                .leaf("UserMail", u.email)
                .leaf("TextCashPayment", "Le paiement immédiat est soumis à l'impôt sur le revenu.")
                .leaf("RIBVir", u.transferRib).leaf("PeeFcpNb", pee.size()).open("PeeFcpe_list");
        for (State.Fund f : pee) {
            double amt = answered(n.pee, f);
            c.xml.open("PeeFcpe").leaf("PeeFcpe_code", f.code).leaf("PeeFcpe_name", f.name).leaf("PeeFcpe_plan", a.planOf(f).type)
                    .flag("PeeFcpe_ote", false).money("PeeFcpe_amount", amt).money("PeeFcpe_repart", amt).close();
        }
        String profile = n.percoPProfile != null ? n.percoPProfile : a.percoProfile;
        c.xml.close().flag("IsPercoAvailable", perco != null && a.percoJoined).flag("IsPercoPAvailable", !pilot.isEmpty())
                .flag("IsPercoPProfUpdate", true)
                .leaf("RefNintPercoPProf", a.percoProfile).leaf("RefLibPercoPProf", PaymentEndpoints.profileLib(c, a.percoProfile))
                .leaf("TmpNintPercoPProf", profile).leaf("TmpLibPercoPProf", PaymentEndpoints.profileLib(c, profile))
                .money("PercoPAmount", n.percoP).open("PercoPProfiles_list");
        for (State.Profile p : c.state.percoProfiles)
            c.xml.open("PercoPProfile").leaf("Profile_nint", p.nint).leaf("Profile_code", p.code).leaf("Profile_name", p.lib).close();
        c.xml.close().flag("IsPercoLAvailable", !free.isEmpty()).leaf("PercoLFcpe_nb", free.size()).open("PercoLFcpe_list");
        for (State.Fund f : free) {
            double amt = answered(n.percoL, f);
            c.xml.open("PercoLFcpe").leaf("PercoLFcpe_code", f.code).leaf("PercoLFcpe_name", f.name).leaf("PercoLFcpe_plan", "PERCO")
                    .money("PercoLFcpe_amount", amt).money("PercoLFcpe_repart", amt).close();
        }
        c.xml.close();
    }

    private static double answered(List<State.Line> lines, State.Fund f) {
        for (State.Line l : lines) if (f.code.equals(l.fundCode)) return l.amount;
        return 0;
    }

    /** doanswer: ImmediatePayment, PeePayments/PercoLPayments code:amount;, PercoPPayment, PercoPProfileCode. */
    private static void answer(Call c, State.Notice n, boolean par, List<State.Fund> pee, List<State.Fund> pilot, List<State.Fund> free) {
        State.Account a = c.account();
        if (n.limitDate != null && n.limitDate.compareTo(State.today()) < 0) throw new Fail(112, "La date limite de réponse est dépassée.");
        double immediate = WithdrawEndpoints.num(c.p("ImmediatePayment"));
        double percoP = WithdrawEndpoints.num(c.p("PercoPPayment"));
        List<State.Line> peeLines = lines(a, c.p("PeePayments"), pee, "PEE"), freeLines = lines(a, c.p("PercoLPayments"), free, "PERCO");
        String profile = c.p("PercoPProfileCode").trim();
        if (percoP > 0) {
            if (pilot.isEmpty()) throw new Fail(113, "La gestion pilotée n'est pas disponible.");
            if (!profile.isEmpty() && PaymentEndpoints.profileLib(c, profile) == null) throw new Fail(114, "Profil de gestion inconnu.");
        }
        double sum = immediate + percoP;
        for (State.Line l : peeLines) sum += l.amount;
        for (State.Line l : freeLines) sum += l.amount;
        if (Math.abs(sum - n.net()) > 0.01)
            throw new Fail(111, "La répartition (" + Xml.dec(sum) + " EUR) doit être égale au montant net de " + Xml.dec(n.net()) + " EUR.");
        n.immediate = immediate;
        n.percoP = percoP;
        n.percoPProfile = profile.isEmpty() ? null : profile;
        n.pee = peeLines;
        n.percoL = freeLines;
        n.answered = true;
        String code = par ? "AVP" : "AVI";
        a.operations.removeIf(o -> !o.treated && code.equals(o.typeCode));
        List<State.Line> all = new ArrayList<>();
        if (immediate > 0) {
            State.Line cash = OperationEndpoints.line(null, null, immediate);
            cash.type = "Paiement immédiat";
            all.add(cash);
        }
        all.addAll(peeLines);
        if (percoP > 0) {
            State.Line p = OperationEndpoints.line(pilot.get(0), "PERCO", percoP);
            p.type = "Gestion pilotée";
            all.add(p);
        }
        all.addAll(freeLines);
        OperationEndpoints.addWaiting(c, par ? "Affectation de la participation" : "Affectation de l'intéressement", code, "PEE", all);
        c.message = "Votre réponse à l'avis a bien été enregistrée.";
        c.xml.leaf("UserMail", c.user().email);
    }

    private static List<State.Line> lines(State.Account a, String spec, List<State.Fund> allowed, String plan) {
        List<State.Line> l = new ArrayList<>();
        for (String item : spec.split(";")) {
            if (item.trim().isEmpty()) continue;
            String[] v = item.split(":");
            State.Fund f = a.fund(v[0].trim());
            if (f == null || !allowed.contains(f)) throw new Fail(115, "Fonds inconnu : " + v[0]);
            double amount = WithdrawEndpoints.num(v.length > 1 ? v[1] : "");
            if (amount > 0) l.add(OperationEndpoints.line(f, a.planOf(f).type, amount));
        }
        return l;
    }
}

/*
 * Stand-in for the employee-savings back office web service that the app talks to: the PERCO
 * subscription texts, pilot profiles and the subscription request. Used by tests and the
 * start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.ArrayList;

final class PercoEndpoints {

    private PercoEndpoints() {
    }

    static void register(StubServer s) {
        s.on("percoSubmit", "PercoSubmit", true, PercoEndpoints::submit);
    }

    /** Action "" (texts and profiles) or SUBMIT with IsSubmitChecked, IsMandatChecked, IsPercoP, PercoNintProf. */
    static void submit(Call c) {
        State.Account a = c.account();
        if ("SUBMIT".equalsIgnoreCase(c.p("Action"))) {
            if (!"1".equals(c.p("IsSubmitChecked")) || !"1".equals(c.p("IsMandatChecked")))
                throw new Fail(100, "Vous devez cocher les cases d'adhésion et de mandat.");
            String profile = null;
            if ("1".equals(c.p("IsPercoP"))) {
                profile = c.p("PercoNintProf").trim();
                if (PaymentEndpoints.profileLib(c, profile) == null) throw new Fail(101, "Profil de gestion inconnu.");
            }
            boolean joined = a.percoJoined;
            a.percoJoined = true;
            if (profile != null) a.percoProfile = profile;
            if (a.plan("PERCO") == null) {
                State.Plan p = new State.Plan();
                p.type = "PERCO";
                p.name = "PERCO";
                p.miniPayment = 15;
                a.plans.add(p);
            }
            a.plan("PERCO").submission = true;
            OperationEndpoints.addWaiting(c, joined ? "Changement de profil PERCO" : "Adhésion au PERCO", "ADH", "PERCO", new ArrayList<>());
            c.message = joined ? "Votre changement de profil a bien été enregistré." : "Votre demande d'adhésion au PERCO a bien été enregistrée.";
        }
        State.PercoTexts t = c.state.percoTexts;
        c.xml.leaf("SelectionText", t.selection).leaf("SelectionChoiceText", t.selectionChoice)
                .leaf("Choice1Text", t.choice1).leaf("Choice2Text", t.choice2)
                .leaf("ProfileSelText", t.profileSel).leaf("MandatCheckText", t.mandatCheck)
                .open("Profiles_list");
        for (State.Profile p : c.state.percoProfiles)
            c.xml.open("Profile").leaf("Nint", p.nint).leaf("Code", p.code).leaf("Lib", p.lib).close();
        c.xml.close();
    }
}

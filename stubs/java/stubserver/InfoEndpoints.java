/*
 * Stand-in for the employee-savings back office web service that the app talks to: the about
 * page, the unblock cases, contact details and messages/notifications.
 * Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;

final class InfoEndpoints {

    private InfoEndpoints() {
    }

    static void register(StubServer s) {
        s.on("about", "About", true, c -> c.xml.html("content", c.state.about));
        s.on("getUnblockCases", "root", true, InfoEndpoints::unblockCases);
        s.on("contactDetails", "ContactDetails", true, InfoEndpoints::contact);
        s.on("infosMsgs", "InfosMsg", true, InfoEndpoints::messages);
    }

    /** The categories with their HTML text. */
    static void unblockCases(Call c) {
        for (State.Category cat : c.state.unblockCases) {
            c.xml.open("categorie").leaf("title", cat.title)
                    .leaf("ishtml", cat.html != null && !cat.html.isEmpty() ? "true" : "false")
                    .html("content_html", cat.html).leaf("icon", cat.icon).open("items");
            for (State.Item i : cat.items)
                c.xml.open("item").leaf("label", i.label).leaf("nb", i.nb).leaf("fd", i.fd).leaf("subtitle", i.subtitle).close();
            c.xml.close().open("nofds");
            for (String n : cat.nofds) c.xml.leaf("nofd", n);
            c.xml.close().close();
        }
    }

    /** The user's contact details and how to have them changed. */
    static void contact(Call c) {
        State.User u = c.user();
        State.Contact k = u.contact;
        c.xml.leaf("UserName", u.civility + " " + u.name).leaf("UserAdress", u.address).leaf("UserMail", u.email)
                .leaf("UserMobileNum", u.mobile).leaf("UserTransferAccount", u.transferRib)
                .leaf("UserStandingOrderAccount", u.standingOrderRib).leaf("UserCompany", u.account().companyName)
                .leaf("MsgInfosModification", k.msgInfos).leaf("PriceTelModification", k.price)
                .leaf("NumTelModification", k.number).leaf("phoneType", k.phoneType)
                .money("costPerMinute", k.costPerMinute).money("costPerCall", k.costPerCall)
                .leaf("costLabelFirstLine", k.label1).leaf("costLabelSecondLine", k.label2);
    }

    static boolean noticeOpen(State.Notice n) {
        return n != null && !n.answered;
    }

    /** The number of messages shown on the home screen: what the messages list holds. */
    static int messageCount(State.User u, State.Account a) {
        int n = u.notifications.size();
        if (u.wrongAddress) n++;
        if (u.wrongMail) n++;
        if (noticeOpen(a.participation)) n++;
        if (noticeOpen(a.interest)) n++;
        if (!a.operations(false).isEmpty()) n++;
        if (u.actionNotice != null) n++;
        return n;
    }

    /** Warnings, open notices, an action to take, waiting operations and the user's notifications. */
    static void messages(Call c) {
        State.User u = c.user();
        State.Account a = u.account();
        int waiting = a.operations(false).size();
        c.xml.flag("IsWrongAdress", u.wrongAddress)
                .leaf("MsgWrongAdress", u.wrongAddress ? "Votre adresse postale semble erronée. Merci de la mettre à jour." : null)
                .flag("IsWrongMail", u.wrongMail)
                .leaf("MsgWrongMail", u.wrongMail ? "Votre adresse e-mail semble erronée. Merci de la mettre à jour." : null)
                .flag("IsParticipationNoticeAvailable", noticeOpen(a.participation))
                .leaf("MsgParticipationNoticeAvailable", noticeOpen(a.participation)
                        ? "Votre avis de participation est disponible. Répondez avant le " + date(a.participation.limitDate) + "." : null)
                .flag("IsInterestNoticeAvailable", noticeOpen(a.interest))
                .leaf("MsgInterestNoticeAvailable", noticeOpen(a.interest)
                        ? "Votre avis d'intéressement est disponible. Répondez avant le " + date(a.interest.limitDate) + "." : null)
                .flag("IsOperationsAwaiting", waiting > 0)
                .leaf("MsgOperationsAwaiting", waiting > 0 ? "Vous avez " + waiting + " opération(s) en cours de traitement." : null)
                .flag("IsActionNoticeAvailable", u.actionNotice != null)
                .leaf("MsgActionNoticeAvailable", u.actionNotice != null ? u.actionNotice.text : null)
                .leaf("MsgActionNoticeText", u.actionNotice != null ? u.actionNotice.detail : null)
                .open("Notifications");
        for (State.Notification n : u.notifications)
            c.xml.open("Notification").leaf("MsgNotification", n.text)
                    .flag("IsDetailAvailable", n.detail != null && !n.detail.isEmpty()).html("DetailNotification", n.detail).close();
        c.xml.close();
    }

    /** yyyyMMdd as dd/MM/yyyy for message texts. */
    static String date(String d) {
        return d == null || d.length() != 8 ? d : d.substring(6) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
    }
}

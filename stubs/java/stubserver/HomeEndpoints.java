/*
 * Stand-in for the employee-savings back office web service that the app talks to: the home data,
 * documents as PDF, accepting the terms and the user's other accounts.
 * Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer s) {
        s.on("get_application_menu", "ApplicationMenu", true, HomeEndpoints::overview);
        s.on("get_file", "GetFile", true, HomeEndpoints::file);
        s.on("gtc", "Gtc", true, HomeEndpoints::acceptGtc);
        s.on("other_accounts", "comptes", true, HomeEndpoints::otherAccounts);
    }

    /** firstConnection=true, Call=notifs, or selectCpte=index (from the other accounts) to switch account. */
    static void overview(Call c) {
        State.User u = c.user();
        if (!c.p("selectCpte").isEmpty()) {
            int i;
            try {
                i = Integer.parseInt(c.p("selectCpte").trim());
            } catch (NumberFormatException e) {
                i = -1;
            }
            if (i < 0 || i >= u.accounts.size()) throw new Fail(40, "Compte inconnu.");
            u.current = i;
        }
        State.Account a = u.account();
        // Amounts grouped by availability: "DISPONIBLE", a date yyyyMMdd, or "RETRAITE" last.
        Map<String, Double> groups = new TreeMap<>((x, y) -> key(x).compareTo(key(y)));
        boolean alerts = false;
        for (State.Plan p : a.plans) {
            for (State.Fund f : p.funds) {
                alerts |= f.alertPossible;
                if (f.shares > 0) groups.merge("DISPONIBLE", f.availableAmount(), Double::sum);
                for (State.Blocked b : f.blocked) groups.merge(b.date, State.round(b.shares * f.vl()), Double::sum);
            }
            for (State.Ccb cc : p.ccbs)
                for (State.Dispo d : cc.dispos)
                    groups.merge(d.date.compareTo(State.today()) <= 0 ? "DISPONIBLE" : d.date, d.total(), Double::sum);
        }
        double total = a.total(false), available = a.total(true);
        c.xml.flag("IsConnectionAllowed", true)
                .flag("IsGtcValidated", u.gtcAccepted)
                .leaf("MsgGtcValidated", "Les conditions générales d'utilisation ont évolué. Merci de les lire et de les accepter pour continuer.")
                .leaf("MsgGtcCheckBox", "J'ai lu et j'accepte les conditions générales d'utilisation")
                .leaf("UrlLatestGtc", "Function=getFile&File=" + u.gtcFile + "&Path=cgu")
                .leaf("UserInfo", u.civility + " " + u.name)
                .leaf("UserCompany", a.companyName)
                .dec("AssetsDisponibility", available)
                .dec("AssetsBlocked", State.round(total - available))
                .dec("AssetsTotal", total)
                .leaf("InfoMsgsNumber", InfoEndpoints.messageCount(u, a))
                .open("Assets_list");
        for (Map.Entry<String, Double> g : groups.entrySet())
            c.xml.open("Asset").leaf("Disponibility", g.getKey()).dec("Amount", g.getValue()).close();
        c.xml.close()
                .flag("Display_alert", alerts)
                .flag("AssetsTrfInd", false).leaf("AssetsTrfMsg", null)
                .flag("ListeComptes", u.accounts.size() > 1);
    }

    private static String key(String disponibility) {
        return "DISPONIBLE".equals(disponibility) ? "0" : "RETRAITE".equals(disponibility) ? "9" : "1" + disponibility;
    }

    /** Function, File, Path; answers a one-page PDF named after File, in Base64 (FileUploadHandler). */
    static void file(Call c) {
        String name = c.p("File").trim();
        if (name.isEmpty()) throw new Fail(30, "Document introuvable.");
        if (!name.toLowerCase().endsWith(".pdf")) name = name + ".pdf";
        byte[] pdf = pdf(name.substring(0, name.length() - 4) + " (" + c.p("Path") + ")");
        c.xml.leaf("Function", c.p("Function")).leaf("FileName", name)
                .leaf("FileBuffer", java.util.Base64.getMimeEncoder().encodeToString(pdf));
    }

    /** A minimal valid one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String safe = text.replaceAll("[^A-Za-z0-9 _.\\-]", " ");
        String stream = "BT /F1 18 Tf 72 720 Td (" + safe + ") Tj ET";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    /** GtcAccepted=1 records the acceptance, shown by IsGtcValidated in the application menu. */
    static void acceptGtc(Call c) {
        if (!"1".equals(c.p("GtcAccepted"))) throw new Fail(31, "Vous devez accepter les conditions générales d'utilisation.");
        c.user().gtcAccepted = true;
        c.xml.leaf("message", "Votre acceptation des conditions générales d'utilisation a été enregistrée.");
    }

    /** Every account of the user; selectCpte is sent back in the application menu request to switch. */
    static void otherAccounts(Call c) {
        State.User u = c.user();
        for (int i = 0; i < u.accounts.size(); i++) {
            State.Account a = u.accounts.get(i);
            c.xml.open("compte").leaf("CodeEntr", a.companyCode).leaf("LibeEntr", a.companyName)
                    .leaf("selectCpte", i).leaf("current", i == u.current ? "True" : "False").close();
        }
    }
}

/*
 * Stand-in for the employee-savings back office web service that the app talks to: log in,
 * password-reset delivery options, password reset, log out and crash reports.
 * Used by tests and the start command only.
 */
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(StubServer s) {
        s.on("ide", "Identification", true, LoginEndpoints::login);
        s.on("reinit_sendmode", "UserSendmode", true, LoginEndpoints::sendModes);
        s.on("reinit_password", "ReinitPassword", true, LoginEndpoints::resetPassword);
        s.on("dcnx", "Deconnexion", false, c -> c.logout());
        s.on("logcrash", "LogCrash", false, c -> System.out.println("stub server: crash report received (" + c.params.size() + " fields)"));
    }

    /** _cm_user / _cm_pwd; a wrong login or password gives a non-zero code_retour. */
    static void login(Call c) {
        State.User u = c.demo ? c.state.demo() : c.state.user(c.p("_cm_user"));
        if (u == null) throw new Fail(10, "Identifiant inconnu. Vérifiez votre saisie.");
        if (!u.password.equals(c.p("_cm_pwd"))) throw new Fail(11, "Mot de passe erroné : vérifiez votre saisie.");
        c.login(u);
        u.current = 0;
        c.xml.leaf("libelle_client", u.civility + " " + u.name)
                .leaf("dtcnx", u.lastConnection)
                .leaf("fede", 0).leaf("urlfede", null).leaf("typctr", "E")
                .open("cdc").close()
                .open("ver").leaf("ver_status", 0).leaf("ver_msg", null).leaf("ver_url", null).close();
        u.lastConnection = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
    }

    private static State.User checkUser(Call c) {
        State.User u = c.state.user(c.p("UserId"));
        if (u == null || !u.companyCode.equalsIgnoreCase(c.p("CompanyCode").trim()))
            throw new Fail(20, "Identifiant ou code entreprise inconnu.");
        return u;
    }

    /** How the new password can be sent (UserId, CompanyCode). */
    static void sendModes(Call c) {
        State.User u = checkUser(c);
        c.xml.open("UserIdentification")
                .leaf("User_idinternet", u.login).leaf("User_idcompany", u.companyCode)
                .leaf("User_internalnum", u.internalNum).leaf("User_civility", u.civility)
                .leaf("User_tccp", u.tccp).leaf("User_libcompany", u.company)
                .close()
                .open("SendMode")
                .flag("Mode_is_mobile", u.sendByMobile && u.mobile != null).leaf("Mode_mobile_num", mask(u.mobile))
                .leaf("Mode_mobile_numcrypt", Integer.toHexString(String.valueOf(u.mobile).hashCode()))
                .flag("Mode_is_mail", u.sendByMail && u.email != null).leaf("Mode_mail", mask(u.email))
                .leaf("Mode_mailcrypt", Integer.toHexString(String.valueOf(u.email).hashCode()))
                .flag("Mode_is_adr", u.sendByPost).leaf("Mode_adr_numcat", u.contact.number)
                .leaf("Mode_adr_fraiscat", u.contact.price)
                .close();
    }

    /** SendMode C (post), S (SMS) or M (mail); the password becomes the user's resetPassword. */
    static void resetPassword(Call c) {
        State.User u = checkUser(c);
        if (!c.p("Nintrsal").equals(u.internalNum) || !c.p("Tccp").equals(u.tccp))
            throw new Fail(21, "Les informations transmises ne correspondent pas à votre compte.");
        String message;
        switch (c.p("SendMode")) {
            case "S": message = "Votre nouveau mot de passe vous a été envoyé par SMS au " + mask(u.mobile) + "."; break;
            case "M": message = "Votre nouveau mot de passe vous a été envoyé par e-mail à " + mask(u.email) + "."; break;
            case "C": message = "Votre nouveau mot de passe vous sera envoyé par courrier sous 5 jours ouvrés."; break;
            default: throw new Fail(22, "Mode d'envoi inconnu.");
        }
        u.password = u.resetPassword != null ? u.resetPassword : u.login + "-reset";
        c.xml.leaf("ConfMessage", message);
    }

    /** Hides the middle of a phone number or mail address. */
    static String mask(String s) {
        if (s == null || s.length() < 5) return s;
        int at = s.indexOf('@');
        if (at > 1) return s.charAt(0) + "*****" + s.substring(at);
        return s.substring(0, 2) + "******" + s.substring(s.length() - 2);
    }
}

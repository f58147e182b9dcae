/*
 * Stand-in for the employee-savings back office web service that the app talks to: the data the
 * service keeps (users, their accounts per employer, plans, funds, operations, alerts, notices).
 * Loaded at start from stubs/data/server-data.json; used by tests and the start command only.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The whole in-memory state of the stand-in server (field names match the JSON file). */
public final class State {

    public String about;
    public List<Category> unblockCases = new ArrayList<>();
    public List<Profile> percoProfiles = new ArrayList<>();
    public PercoTexts percoTexts = new PercoTexts();
    public List<User> users = new ArrayList<>();
    /** Login of the user served on the *_demo paths. */
    public String demoLogin = "demo";
    private int nextRef = 1000;

    public static final class Category { public String title, html, icon; public List<Item> items = new ArrayList<>(); public List<String> nofds = new ArrayList<>(); }
    public static final class Item { public String label, nb, fd, subtitle; }
    public static final class Profile { public String nint, code, lib; }
    public static final class PercoTexts { public String selection, selectionChoice, choice1, choice2, profileSel, mandatCheck; }
    public static final class Notification { public String text, detail; }
    public static final class Contact { public String msgInfos, price, number, phoneType, label1, label2; public double costPerMinute, costPerCall; }

    public static final class User {
        public String login, password, resetPassword, civility, name, company, companyCode, internalNum, tccp;
        public String email, mobile, address, transferRib, standingOrderRib, lastConnection, gtcFile;
        public boolean gtcAccepted, wrongAddress, wrongMail, sendByMobile = true, sendByMail = true, sendByPost = true;
        public List<Notification> notifications = new ArrayList<>();
        /** A notice about an action the user should take (its text and detail), or null. */
        public Notification actionNotice;
        public Contact contact = new Contact();
        public List<Account> accounts = new ArrayList<>();
        public int current;
        public Account account() { return accounts.get(Math.min(current, accounts.size() - 1)); }
    }

    public static final class Account {
        public String companyCode, companyName;
        public boolean percoJoined;
        public String percoProfile;
        public List<Plan> plans = new ArrayList<>();
        public List<Operation> operations = new ArrayList<>();
        public List<Alert> alerts = new ArrayList<>();
        public Notice participation, interest;

        public Plan plan(String type) {
            for (Plan p : plans) if (p.type.equalsIgnoreCase(type)) return p;
            return null;
        }
        public Fund fund(String code) {
            for (Plan p : plans) for (Fund f : p.funds) if (f.code.equals(code)) return f;
            return null;
        }
        public Plan planOf(Fund f) {
            for (Plan p : plans) if (p.funds.contains(f)) return p;
            return null;
        }
        public List<Fund> funds() {
            List<Fund> all = new ArrayList<>();
            for (Plan p : plans) all.addAll(p.funds);
            return all;
        }
        public List<Operation> operations(boolean treated) {
            List<Operation> l = new ArrayList<>();
            for (Operation o : operations) if (o.treated == treated) l.add(o);
            return l;
        }
        /** Euros already asked back by waiting withdrawals on a fund. */
        public double pendingWithdraw(String code) {
            double sum = 0;
            for (Operation o : operations(false))
                if ("RBT".equals(o.typeCode)) for (Line l : o.lines) if (code.equals(l.fundCode)) sum += l.amount;
            return sum;
        }
        public boolean hasWaiting(String code) {
            for (Operation o : operations(false)) for (Line l : o.lines) if (code.equals(l.fundCode)) return true;
            return false;
        }
        public Alert alert(int numDos, int numTgesDos) {
            for (Alert a : alerts) if (a.numDos == numDos && a.numTgesDos == numTgesDos) return a;
            return null;
        }
        public double total(boolean availableOnly) {
            double sum = 0;
            for (Plan p : plans) sum += availableOnly ? p.available() : p.total();
            return sum;
        }
    }

    public static final class Plan {
        public String type, name, periodicity, subMessage;
        public double miniPayment, maxiPayment;
        public boolean blockedCapital, submission = true;
        public List<Fund> funds = new ArrayList<>();
        public List<Ccb> ccbs = new ArrayList<>();

        public double total() {
            double sum = 0;
            for (Fund f : funds) sum += f.amount();
            for (Ccb c : ccbs) sum += c.total();
            return sum;
        }
        public double available() {
            double sum = 0;
            for (Fund f : funds) sum += f.availableAmount();
            for (Ccb c : ccbs) for (Dispo d : c.dispos) if (d.date.compareTo(today()) <= 0) sum += d.total();
            return sum;
        }
        public double total(boolean pilot) {
            double sum = 0;
            for (Fund f : funds) if (f.pilot == pilot) sum += f.amount();
            return sum;
        }
    }

    public static final class Fund {
        public String code, name, classification, periodicity, noticeType, noticeUrl;
        public boolean pilot, alertPossible = true, arbitragePossible = true;
        /** Available shares. */
        public double shares;
        public double evol3y, evol5y, maxiPayment, miniPayment;
        public List<Blocked> blocked = new ArrayList<>();
        public List<Point> history = new ArrayList<>();

        public Point last() { return history.get(history.size() - 1); }
        public double vl() { return last().v; }
        public double blockedShares() {
            double s = 0;
            for (Blocked b : blocked) s += b.shares;
            return s;
        }
        public double amount() { return round((shares + blockedShares()) * vl()); }
        public double availableAmount() { return round(shares * vl()); }
        /** Variation in percent over the given number of months (0 = since the previous value). */
        public double evol(int months) {
            if (history.size() < 2) return 0;
            Point from = history.get(history.size() - 2);
            if (months > 0) {
                String limit = LocalDate.parse(last().d, D8).minusMonths(months).format(D8);
                from = null;
                for (Point p : history) if (p.d.compareTo(limit) <= 0) from = p;
                if (from == null) return months == 36 ? evol3y : months == 60 ? evol5y : 0;
            }
            return round((vl() / from.v - 1) * 100);
        }
    }

    public static final class Blocked { public String date; public double shares; }
    public static final class Point { public String d; public double v, b; }
    public static final class Ccb {
        public String code, name;
        public List<Dispo> dispos = new ArrayList<>();
        public double total() {
            double s = 0;
            for (Dispo d : dispos) s += d.total();
            return round(s);
        }
    }
    public static final class Dispo {
        public String date;
        public double capital, rate, intCapitalized, intAwaiting;
        public double total() { return round(capital + intCapitalized + intAwaiting); }
    }

    public static final class Operation {
        public String reference, date, type, typeCode, state, stateCode, stateGed, plan, deleteType, libTotal;
        public boolean treated, deletable, showTotal = true;
        public double csg, charges;
        public List<Line> lines = new ArrayList<>();
        public double amount() {
            double s = 0;
            for (Line l : lines) s += l.amount;
            return round(s);
        }
    }
    public static final class Line {
        public String fundCode, fundName, plan, type, dateEffect;
        public double amount, shares, vl, limitValue;
        public boolean limit;
    }

    public static final class Alert {
        public int numDos, numTgesDos, type;
        public String fundCode, created, sendDate, sendTime, mode = "E";
        public double vlRef, rate, limit;
    }

    public static final class Notice {
        public String limitDate;
        public double gross, csg, immediate, percoP;
        public boolean answered;
        public String percoPProfile;
        public List<Line> pee = new ArrayList<>();
        public List<Line> percoL = new ArrayList<>();
        public double net() { return round(gross - csg); }
    }

    // ---- loading and helpers ----

    public static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");

    public static State load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        }
    }

    public User user(String login) {
        if (login == null) return null;
        for (User u : users) if (u.login.equalsIgnoreCase(login.trim())) return u;
        return null;
    }

    public User demo() { return user(demoLogin); }

    public synchronized String newReference() { return "OP" + (nextRef++); }

    public static String today() { return LocalDate.now().format(D8); }

    public static double round(double v) { return Math.round(v * 100) / 100.0; }
}

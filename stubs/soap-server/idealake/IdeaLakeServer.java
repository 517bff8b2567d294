// Stand-in for the Idea_Lake SOAP service the app talks to through KWS, and for the mail server
// behind it: login codes are "mailed" by printing the mail to System.out. JDK only; keeps its data
// in memory and reads the employees from a file. Listens on 127.0.0.1 only.
// Run on its own: java stubs/soap-server/idealake/IdeaLakeServer.java <port> [employees file]
package idealake;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IdeaLakeServer {

    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String LOGO = "stubs/soap-server/logo.png";
    private static final String[] IDEA_FIELDS = {"IMP_METHOD", "INV", "ROI", "TIME_FRAME"};
    private static final String[] QUERY_FIELDS = {"LOSS", "PRETURN"};

    private final Map<String, Employee> employees = new LinkedHashMap<String, Employee>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<Item> items = new ArrayList<Item>();
    private final Random random = new Random();
    private int lastId;
    private HttpServer server;

    /** Loads the employees: id|name|designation|location|currency|email a line, # starts a comment. */
    public IdeaLakeServer(String employeesFile) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(employeesFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            Employee e = new Employee(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(), f[5].trim());
            employees.put(e.id, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/soap-server/employees.txt";
        IdeaLakeServer s = new IdeaLakeServer(file).start(port);
        System.out.println("Idea_Lake stand-in listening at " + s.url());
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. */
    public IdeaLakeServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Idea_Lake.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last mailed to that employee, or null. */
    public synchronized String mailedCode(String empId) {
        return codes.get(empId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod()) && "/images/logo.png".equals(ex.getRequestURI().getPath())) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get(LOGO)));
            } else if ("POST".equals(ex.getRequestMethod())) {
                soap(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendXml(ex, 500, fault("soap:Receiver", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex) throws Exception {
        Element op;
        try {
            op = operation(readAll(ex.getRequestBody()));
        } catch (SAXException e) {
            sendXml(ex, 500, fault("soap:Sender", "Bad SOAP envelope: " + e.getMessage()));
            return;
        }
        if (op == null) {
            sendXml(ex, 500, fault("soap:Sender", "No operation in the SOAP Body"));
            return;
        }
        String name = localName(op);
        Map<String, String> p = new HashMap<String, String>();
        for (Element e : children(op)) {
            p.put(localName(e), e.getTextContent());
        }
        String result = answer(name, p);
        if (result == null) {
            sendXml(ex, 500, fault("soap:Sender", "Unknown operation: " + name));
            return;
        }
        sendXml(ex, 200, "<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>"
                + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
    }

    private static Element operation(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Element root = builder.parse(new ByteArrayInputStream(xml)).getDocumentElement();
        for (Element e : children(root)) {
            if ("Body".equals(localName(e))) {
                List<Element> ops = children(e);
                return ops.isEmpty() ? null : ops.get(0);
            }
        }
        return null;
    }

    private static String fault(String code, String reason) {
        return "<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body><soap:Fault>"
                + "<soap:Code><soap:Value>" + code + "</soap:Value></soap:Code>"
                + "<soap:Reason><soap:Text xml:lang=\"en\">" + esc(reason) + "</soap:Text></soap:Reason>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    private static void sendXml(HttpExchange ex, int status, String xml) throws IOException {
        send(ex, status, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- operations ----

    /** The inner XML of OpResult, or null for an unknown operation. */
    private synchronized String answer(String op, Map<String, String> p) {
        String user = p.containsKey("EMPID") ? get(p, "EMPID") : get(p, "userid");
        boolean ok = loggedIn(user, get(p, "ccode"));
        if (op.equals("send_otpemail")) {
            return esc(sendCode(get(p, "userid")));
        } else if (op.equals("Validate_User")) {
            return esc(String.valueOf(loggedIn(user, get(p, "password"))));
        } else if (op.equals("Get_Emp_Details")) {
            return esc(ok ? employees.get(user).details() : "Error : invalid employee id or code");
        } else if (isStringCall(op)) {
            return esc(ok ? update(op, user, p) : "Error : invalid employee id or code");
        } else if (isListCall(op)) {
            return table(ok ? rows(op, user, p) : new ArrayList<Map<String, String>>());
        }
        return null;
    }

    private static boolean isStringCall(String op) {
        return op.equals("Update_Idea") || op.equals("Update_Problem") || op.equals("Insert_Comments")
                || op.equals("Insert_Likes") || op.equals("Insert_Fav") || op.equals("Insert_reads");
    }

    private static boolean isListCall(String op) {
        return op.equals("Get_Ideas_v1") || op.equals("Get_Problems_v1") || op.equals("Get_Problems")
                || op.equals("Get_Ideas_fav") || op.equals("Get_Comments") || op.equals("Get_Likes")
                || op.equals("Get_Ideas_dashboard") || op.equals("Get_Problems_dashboard")
                || op.equals("Get_Problems_soln_dashboard") || op.equals("Get_Ideas_Leader")
                || op.equals("Get_Idea_count");
    }

    private boolean loggedIn(String user, String code) {
        return !code.isEmpty() && code.equals(codes.get(user));
    }

    private String sendCode(String user) {
        Employee e = employees.get(user);
        if (e == null) {
            return "Error : unknown employee id " + user;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(user, code);
        System.out.println("---- mail ----");
        System.out.println("To: " + e.email);
        System.out.println("Subject: Brain Wave login code");
        System.out.println("Your login code is " + code);
        System.out.println("--------------");
        return "OTP sent to " + e.email;
    }

    private String update(String op, String user, Map<String, String> p) {
        if (op.equals("Update_Idea") || op.equals("Update_Problem")) {
            items.add(newItem(op.equals("Update_Idea"), employees.get(user), p));
            return "true";
        }
        Item item = find(get(p, "ID"));
        if (item == null) {
            return "Error : unknown item " + get(p, "ID");
        }
        if (op.equals("Insert_Comments")) {
            item.comments.add(new Comment(user, get(p, "COMMENTS"), now()));
        } else if (op.equals("Insert_Likes")) {
            if (get(p, "ILIKE").equals("Y")) {
                if (!item.likes.containsKey(user)) {
                    item.likes.put(user, now());
                }
            } else if (get(p, "ILIKE").equals("N")) {
                item.likes.remove(user);
            }
        } else if (op.equals("Insert_Fav")) {
            if (get(p, "ILIKE").equals("Y")) {
                item.favs.add(user);
            } else if (get(p, "ILIKE").equals("N")) {
                item.favs.remove(user);
            }
        } else {
            item.reads.add(user);
        }
        return "true";
    }

    private Item newItem(boolean idea, Employee poster, Map<String, String> p) {
        Item item = new Item(idea);
        lastId++;
        item.put("UUID", UUID.randomUUID().toString());
        item.put("ID", String.valueOf(lastId));
        item.put("EMPID", poster.id);
        item.put("EMPNAME", poster.name);
        item.put("POSITION", poster.designation);
        item.put("CURR", poster.currency);
        for (String f : new String[] {"NAME", "ITYPE", "BRIEF", "IMPACT", "CROSS_FUNC", "CROSS_FUNC_DESC", "SPL_IDENTI"}) {
            item.put(f, get(p, f));
        }
        item.put("DT", now());
        item.put("STATUS", "P");
        for (String f : idea ? IDEA_FIELDS : QUERY_FIELDS) {
            item.put(f, get(p, f));
        }
        return item;
    }

    private List<Map<String, String>> rows(String op, String user, Map<String, String> p) {
        if (op.equals("Get_Ideas_v1") || op.equals("Get_Problems_v1")) {
            return page(op.equals("Get_Ideas_v1"), user, p);
        } else if (op.equals("Get_Problems")) {
            return itemRows(select(false, null, null, null), user);
        } else if (op.equals("Get_Ideas_fav")) {
            return itemRows(select(true, null, user, null), user);
        } else if (op.equals("Get_Ideas_dashboard") || op.equals("Get_Problems_dashboard")) {
            return itemRows(select(op.equals("Get_Ideas_dashboard"), get(p, "cur_userid"), null, null), user);
        } else if (op.equals("Get_Problems_soln_dashboard")) {
            return itemRows(select(false, null, null, get(p, "cur_userid")), user);
        } else if (op.equals("Get_Comments") || op.equals("Get_Likes")) {
            return people(find(get(p, "id")), op.equals("Get_Likes"));
        } else if (op.equals("Get_Ideas_Leader")) {
            return leaders();
        }
        return counts(get(p, "cur_user"));
    }

    /** Ideas or queries by ID, optionally only a poster's, a user's favourites or those a user commented on. */
    private List<Item> select(boolean idea, String poster, String favOf, String commenter) {
        List<Item> list = new ArrayList<Item>();
        for (Item item : items) {
            if (item.idea == idea
                    && (poster == null || poster.equals(item.get("EMPID")))
                    && (favOf == null || item.favs.contains(favOf))
                    && (commenter == null || item.commentedBy(commenter))) {
                list.add(item);
            }
        }
        return list;
    }

    /** Get_Ideas_v1 / Get_Problems_v1: search, sort_dir 1 newest first, rows numbered n with from_id <= n < to_id. */
    private List<Map<String, String>> page(boolean idea, String user, Map<String, String> p) {
        String search = get(p, "search").toLowerCase();
        List<Item> found = new ArrayList<Item>();
        for (Item item : select(idea, null, null, null)) {
            if (item.get("NAME").toLowerCase().contains(search) || item.get("BRIEF").toLowerCase().contains(search)) {
                found.add(item);
            }
        }
        if (get(p, "sort_dir").equals("1")) {
            Collections.reverse(found);
        }
        int from = number(get(p, "from_id"), 1);
        int to = number(get(p, "to_id"), Integer.MAX_VALUE);
        List<Item> range = new ArrayList<Item>();
        for (int n = 1; n <= found.size(); n++) {
            if (from <= n && n < to) {
                range.add(found.get(n - 1));
            }
        }
        return itemRows(range, user);
    }

    private static List<Map<String, String>> itemRows(List<Item> list, String user) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Item item : list) {
            Map<String, String> row = new LinkedHashMap<String, String>(item.fields);
            row.put("LIKES", item.likes.containsKey(user) ? "1" : "0");
            row.put("TOT_LIKES", String.valueOf(item.likes.size()));
            row.put("TOT_COMMENTS", String.valueOf(item.comments.size()));
            row.put("TOT_FAV", item.favs.contains(user) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** Get_Comments / Get_Likes: one row per comment, or per like with COMMENTS "Y". */
    private List<Map<String, String>> people(Item item, boolean likes) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (item == null) {
            return rows;
        }
        List<Comment> list = item.comments;
        if (likes) {
            list = new ArrayList<Comment>();
            for (Map.Entry<String, String> like : item.likes.entrySet()) {
                list.add(new Comment(like.getKey(), "Y", like.getValue()));
            }
        }
        for (Comment c : list) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("UUID", item.get("UUID"));
            row.put("EMPID", c.empId);
            row.put("EMPNAME", employee(c.empId).name);
            row.put("POSITION", employee(c.empId).designation);
            row.put("COMMENTS", c.text);
            row.put("DT", c.dt);
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, String>> leaders() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Employee e : employees.values()) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("EMPID", e.id);
            row.put("EMPNAME", e.name);
            row.put("POSITION", e.designation);
            row.put("IDEA_CNT", String.valueOf(select(true, e.id, null, null).size()));
            row.put("SOLUTION", String.valueOf(select(false, null, null, e.id).size()));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Integer.parseInt(b.get("IDEA_CNT")) - Integer.parseInt(a.get("IDEA_CNT"));
            }
        });
        return rows;
    }

    /** Get_Idea_count: totals over everyone, and the user's own counts by status. */
    private List<Map<String, String>> counts(String user) {
        int allSolutions = 0;
        for (Employee e : employees.values()) {
            allSolutions += select(false, null, null, e.id).size();
        }
        List<Item> ideas = select(true, user, null, null);
        List<Item> queries = select(false, user, null, null);
        int solutions = select(false, null, null, user).size();
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("ALL_IDEAS", String.valueOf(select(true, null, null, null).size()));
        row.put("ALL_PROBLEM", String.valueOf(select(false, null, null, null).size()));
        row.put("ALL_SOLN", String.valueOf(allSolutions));
        row.put("TOTAL", String.valueOf(ideas.size()));
        row.put("TOT_PROBLEM", String.valueOf(queries.size()));
        row.put("TOT_SOLN", String.valueOf(solutions));
        row.put("POINT", String.valueOf(ideas.size() + queries.size() + solutions));
        row.put("DRAFT", withStatus(ideas, "D"));
        row.put("APPROVED", withStatus(ideas, "A"));
        row.put("PENDING", withStatus(ideas, "P"));
        row.put("REJECTED", withStatus(ideas, "R"));
        row.put("APPROVED_P", withStatus(queries, "A"));
        row.put("PENDING_P", withStatus(queries, "P"));
        row.put("REJECTED_P", withStatus(queries, "R"));
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(row);
        return rows;
    }

    private static String withStatus(List<Item> list, String status) {
        int n = 0;
        for (Item item : list) {
            if (status.equals(item.get("STATUS"))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private Item find(String uuid) {
        for (Item item : items) {
            if (item.get("UUID").equals(uuid)) {
                return item;
            }
        }
        return null;
    }

    /** An employee of the file; someone unknown shows with their id as name. */
    private Employee employee(String id) {
        Employee e = employees.get(id);
        return e != null ? e : new Employee(id, id, "", "", "", "");
    }

    // ---- reply bodies ----

    /** A .NET DataSet: a small schema, then the diffgram holding NewDataSet with one Table a row. */
    private static String table(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder();
        // The schema declares only the NewDataSet root. A DataSet serialized by .NET also declares
        // each of its tables and their columns in this schema.
        sb.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
                .append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\"/></xs:schema>");
        sb.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
                .append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
        for (int i = 0; i < rows.size(); i++) {
            sb.append("<Table diffgr:id=\"Table").append(i + 1).append("\" msdata:rowOrder=\"").append(i).append("\">");
            for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
                sb.append('<').append(field.getKey()).append('>').append(esc(field.getValue()))
                        .append("</").append(field.getKey()).append('>');
            }
            sb.append("</Table>");
        }
        return sb.append("</NewDataSet></diffgr:diffgram>").toString();
    }

    private static String get(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- data ----

    static class Employee {
        final String id, name, designation, location, currency, email;

        Employee(String id, String name, String designation, String location, String currency, String email) {
            this.id = id;
            this.name = name;
            this.designation = designation;
            this.location = location;
            this.currency = currency;
            this.email = email;
        }

        String details() {
            return name + ":" + designation + ":" + location + ":" + currency;
        }
    }

    static class Comment {
        final String empId, text, dt;

        Comment(String empId, String text, String dt) {
            this.empId = empId;
            this.text = text;
            this.dt = dt;
        }
    }

    /** An idea or a query: its row fields, plus who liked (with the date), favourited, read and commented. */
    static class Item {
        final boolean idea;
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        final Map<String, String> likes = new LinkedHashMap<String, String>();
        final Set<String> favs = new LinkedHashSet<String>();
        final Set<String> reads = new LinkedHashSet<String>();
        final List<Comment> comments = new ArrayList<Comment>();

        Item(boolean idea) {
            this.idea = idea;
        }

        void put(String field, String value) {
            fields.put(field, value);
        }

        String get(String field) {
            return fields.get(field);
        }

        boolean commentedBy(String empId) {
            for (Comment c : comments) {
                if (c.empId.equals(empId)) {
                    return true;
                }
            }
            return false;
        }
    }
}

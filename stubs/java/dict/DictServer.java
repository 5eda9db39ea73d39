package dict;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the Youdao dictionary server, which can't be reached here. It answers
 * GET /fsearch?q=WORD&doctype=xml with a <yodaodict> document for the words in words.tsv beside
 * it; a word it doesn't hold gets a document with only its return-phrase.
 * Start: java -cp target/classes dict.DictServer [port] [words.tsv]
 */
public final class DictServer {
    private final Map<String, String[]> words = new HashMap<>();

    private DictServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t", -1);
                // document reads five fields per line: word, UK and US phonetics, |-separated
                // translations, and |-separated key=value;value web entries; a repeated word keeps
                // its last line.
                words.put(fields[0].toLowerCase(Locale.ROOT), fields);
            }
        }
    }

    public static HttpServer start(int port, File data) throws IOException {
        DictServer dict = new DictServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", dict::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/java/dict/words.tsv");
        HttpServer server = start(port, data);
        System.out.println("Dictionary replacement on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String word = query(exchange.getRequestURI().getRawQuery()).get("q");
        byte[] body;
        int status = 200;
        if (!"/fsearch".equals(exchange.getRequestURI().getPath()) || word == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = document(word).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String document(String word) {
        String[] entry = words.get(word.toLowerCase(Locale.ROOT));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<yodaodict>\n");
        element(xml, "return-phrase", entry == null ? word : entry[0]);
        if (entry != null) {
            element(xml, "lang", "eng");
            element(xml, "uk-phonetic-symbol", entry[1]);
            element(xml, "us-phonetic-symbol", entry[2]);
            xml.append("<custom-translation>\n");
            for (String translation : entry[3].split("\\|")) {
                xml.append("<translation>");
                element(xml, "content", translation);
                xml.append("</translation>\n");
            }
            xml.append("</custom-translation>\n<yodao-web-dict>\n");
            for (String web : entry[4].split("\\|")) {
                String[] keyValues = web.split("=", 2);
                xml.append("<web-translation same=\"").append(keyValues[0].equalsIgnoreCase(entry[0])).append("\">");
                element(xml, "key", keyValues[0]);
                for (String value : keyValues[1].split(";")) {
                    xml.append("<trans>");
                    element(xml, "value", value);
                    xml.append("</trans>");
                }
                xml.append("</web-translation>\n");
            }
            xml.append("</yodao-web-dict>\n");
        }
        return xml.append("</yodaodict>\n").toString();
    }

    private static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append(">\n");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}

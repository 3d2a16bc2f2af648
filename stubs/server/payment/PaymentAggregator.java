// Stand-in for the payment aggregator that the app's payment helper (com.selsatix.ezfmp.GetQidTask) asks which bank
// pays an order and with what order data (stubs/, see README): a billing service, not rebuilt. The helper posts to the
// aggregator's plain-HTTP test address (mode "01"); the JVM's http.proxyHost/http.proxyPort properties (pom.xml)
// send it to this machine, where this stand-in listens as that proxy. It keeps the orders a merchant places and
// answers a query from the order with that payid ({} for an unknown one). Nothing is ever paid here: the payment
// SDK stand-ins answer cancelled or not installed.
package payment;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentAggregator {
    public static final String ALIPAY = "992";
    public static final String UNIONPAY = "999";

    private HttpServer server;
    /** payid -> the order: its bank, amount and subject */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    /** Listens where http.proxyHost and http.proxyPort point. */
    public PaymentAggregator start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/jspt/mobile/appQuery.action", this::query);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** A merchant places an order that the payer pays through this bank (ALIPAY or UNIONPAY); returns its payid. */
    public String order(String bank, String amount, String subject) {
        JSONObject order = new JSONObject();
        order.put("bank", bank);
        order.put("amount", amount);
        order.put("subject", subject);
        String payid = UUID.randomUUID().toString().replace("-", "");
        orders.put(payid, order);
        return payid;
    }

    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String payid = form.get("payid");
        JSONObject order = payid == null ? null : orders.get(payid);
        JSONObject reply = new JSONObject();
        if (order != null) {
            // what the bank's SDK is handed: Alipay's order string, UnionPay's trade number
            JSONObject data = new JSONObject();
            data.put("orderinfo", "out_trade_no=" + payid + "&total_amount=" + order.getString("amount") + "&subject=" + order.getString("subject"));
            data.put("qid", payid);
            reply.put("defaultbank", order.getString("bank"));
            reply.put("data", Base64.getEncoder().encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the collection server that the SDK reports to; it is not in the SDK's jar.
 * It decodes each POSTed report (/report) with the SDK's own ReportRequest and prints its events and
 * payments, serves the online config params (/params) from a JSON file, and serves one image
 * (/image.png) for the example's AQuery2 load.
 *
 * Usage: CollectionServer PORT [PARAMS_JSON [IMAGE]]
 */
package com.dataeye.stub;

import com.dataeye.jce.JceInputStream;
import com.dataeye.protocol.EventData;
import com.dataeye.protocol.PaymentRecord;
import com.dataeye.protocol.ReportRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CollectionServer {

    /** Every report decoded, in the order received. */
    public final BlockingQueue<ReportRequest> reports = new LinkedBlockingQueue<ReportRequest>();

    private final HttpServer server;

    public CollectionServer(int port, File params, File image) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/report", exchange -> {
            ReportRequest report = new ReportRequest();
            report.readFrom(new JceInputStream(exchange.getRequestBody().readAllBytes()));
            print(report);
            reports.add(report);
            answer(exchange, 200, new byte[0]);
        });
        server.createContext("/params", exchange -> {
            System.out.println("params asked for: " + exchange.getRequestURI());
            answer(exchange, 200, params == null ? "{}".getBytes("UTF-8") : Files.readAllBytes(params.toPath()));
        });
        server.createContext("/image.png", exchange -> {
            System.out.println("image asked for: " + exchange.getRequestURI());
            answer(exchange, 200, Files.readAllBytes(image.toPath()));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void print(ReportRequest report) {
        System.out.println("report appId=" + report.appId + " package=" + report.packageName + " userId=" + report.userId);
        if (report.itemRecords != null) {
            for (EventData e : report.itemRecords) {
                System.out.println("  event " + e.eventId + " " + e.attributes + " begin=" + e.beginTime
                        + " end=" + e.endTime + " duration=" + e.duration);
            }
        }
        if (report.paymentItems != null) {
            for (PaymentRecord p : report.paymentItems) {
                System.out.println("  payment " + p.currencyAmount + " " + p.currencyType + " payType=" + p.payType
                        + " iapId=" + p.iapId + " session=" + p.sessionIndex + " server=" + p.gameServer + " " + p.extraParams);
            }
        }
        System.out.flush();
    }

    public static void main(String[] args) throws IOException {
        CollectionServer server = new CollectionServer(Integer.parseInt(args[0]),
                args.length > 1 ? new File(args[1]) : null, args.length > 2 ? new File(args[2]) : null);
        System.out.println("Collection server stand-in on http://127.0.0.1:" + server.port());
    }
}

/*
 * Stand-in for the OCR server, which can't be had here. It answers the app's one call,
 * POST /processTextField?language=...: the posted image is read by Debian's tesseract
 * (German as deu, anything else as eng) and the text goes back as UTF-8.
 * Run: java stubs/ocrserver/OcrServer.java [port]  (8080 by default, 0 for a free port)
 */
package ocrserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class OcrServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/processTextField", OcrServer::processTextField);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("OCR server on http://localhost:" + server.getAddress().getPort());
    }

    static void processTextField(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String language = query != null && query.contains("language=German") ? "deu" : "eng";
        Path image = Files.createTempFile("ocr", null);
        byte[] answer;
        int status;
        try {
            Files.copy(exchange.getRequestBody(), image, StandardCopyOption.REPLACE_EXISTING);
            Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout", "-l", language)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            answer = tesseract.getInputStream().readAllBytes();
            status = tesseract.waitFor() == 0 ? 200 : 500;
        } catch (IOException | InterruptedException e) {
            answer = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        } finally {
            Files.delete(image);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }
}

/*
 * Stand-in for the feedback mail server (the SMTP host app.feedback.MailSender sends to), which can't be had here.
 * A small SMTP server on loopback built on the served subethasmtp; it keeps every message it receives.
 * Tests: SmtpServer.start(0), point MailSender.host/port at 127.0.0.1:port(), then next(seconds) / messages().
 * Run: java -cp <subethasmtp, guava-mini, jakarta.mail-api, slf4j-api jars> stubs/smtp/smtpserver/SmtpServer.java 2525
 */
package smtpserver;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.subethamail.smtp.server.SMTPServer;

public final class SmtpServer {

    /** One received mail: envelope sender, recipient and the raw message (headers and body). */
    public static final class Mail {
        public final String from, to, data;

        Mail(String from, String to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }

        @Override
        public String toString() {
            return "From " + from + " to " + to + "\n" + data;
        }
    }

    private final SMTPServer server;
    private final List<Mail> all = new ArrayList<>();
    private final LinkedBlockingQueue<Mail> unread = new LinkedBlockingQueue<>();

    private SmtpServer(int port) throws Exception {
        server = SMTPServer.port(port)
                .bindAddress(InetAddress.getLoopbackAddress())
                .messageHandler((context, from, to, data) -> {
                    Mail mail = new Mail(from, to, new String(data, StandardCharsets.UTF_8));
                    synchronized (all) {
                        all.add(mail);
                    }
                    unread.add(mail);
                })
                .build();
        server.start();
    }

    /** Starts on the given loopback port (0 = a free one). */
    public static SmtpServer start(int port) {
        try {
            return new SmtpServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getPortAllocated();
    }

    /** Every mail received so far. */
    public List<Mail> messages() {
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    /** The next mail not yet taken, or null if none arrives within the time. */
    public Mail next(long seconds) throws InterruptedException {
        return unread.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        SmtpServer smtp = start(args.length > 0 ? Integer.parseInt(args[0]) : 2525);
        System.out.println("SMTP stand-in on 127.0.0.1:" + smtp.port());
        while (true) System.out.println(smtp.next(Long.MAX_VALUE / 2));
    }
}

// Stand-in for the event reporter's server (app.config.LogAgent / app.upload.task.ReportUploader),
// which can't be had here. It serves what the reporter sends:
// - POST <channel>/c/v2/: one packet as the body;
// - POST <channel>/bulk/v2/: gzip of packets laid end to end;
// - TCP (6508 on the real server): one encrypted packet, unframed.
// A packet is [short totalLen][byte 1][int version][short 2][int CRC32 of the rest][common][body],
// big-endian, built by app.report.DataParseHandler. The server checks length and CRC, decodes the
// common fields and the table row by the kfmt.dat schema (strings are XOR 0x88), and answers
// "[common]\r\nresult=1\r\ntime=<seconds>\r\n" as app.upload.task.ReportResult parses it
// (result=0 when a packet is malformed or its CRC is wrong). Over TCP the reply is one length byte
// and the same text. Encrypted packets can't be opened without the server's RSA key: only their
// header and lengths are checked.
// Start with start(httpPort, tcpPort) (0 = a free port), point the reporter at getChannel() and at
// getTcpPort() (system property infoc.tcp.port), read what arrived with getPackets()/awaitPackets().
// main: java reportserver.ReportServer [httpPort] [tcpPort] [kfmt.dat] prints each packet.
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

public final class ReportServer {

    /** Default schema, relative to the project directory (where Maven runs). */
    public static final String DEFAULT_KFMT = "src/main/assets/kfmt.dat";

    /** One received packet, decoded as far as the schema allows. */
    public static final class Packet {
        /** "/c/v2/", "/bulk/v2/" or "tcp". */
        public String path;
        public byte[] raw;
        /** Length and CRC match (HTTP packets); header lengths add up (TCP packets). */
        public boolean ok;
        public String error;
        public int version;
        /** Common entry id and fields (HTTP packets). */
        public int commonId = -1;
        public final Map<String, Object> common = new LinkedHashMap<>();
        /** Table id and name of the row (a kfmt table, or "83".."87" for the fixed events). */
        public int tableId = -1;
        public String table;
        public final Map<String, Object> fields = new LinkedHashMap<>();
        /** TCP packets: lengths from the 8-byte header. */
        public int keyLength;
        public int ivLength;
        public int tagLength;
        public int bodyLength;

        @Override
        public String toString() {
            if ("tcp".equals(path)) {
                return "tcp ok=" + ok + " key=" + keyLength + " iv=" + ivLength + " tag=" + tagLength
                        + " body=" + bodyLength + (error != null ? " error=" + error : "");
            }
            return path + " ok=" + ok + " version=" + version + " table=" + table + "(" + tableId + ") "
                    + fields + " common=" + common + (error != null ? " error=" + error : "");
        }
    }

    private static final class Entry {
        String name;
        int id;
        final List<String[]> fields = new ArrayList<>();
    }

    private final Map<Integer, Entry> schema = new LinkedHashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private HttpServer http;
    private ServerSocket tcp;
    private Thread tcpThread;
    private volatile boolean running;

    private ReportServer() {
    }

    /** Starts both listeners on 127.0.0.1; 0 picks a free port. Reads DEFAULT_KFMT if present. */
    public static ReportServer start(int httpPort, int tcpPort) throws IOException {
        ReportServer server = new ReportServer();
        File kfmt = new File(System.getProperty("reportserver.kfmt", DEFAULT_KFMT));
        if (kfmt.isFile()) {
            server.loadSchema(kfmt);
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        server.http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handleHttp(exchange);
            }
        };
        server.http.createContext("/", handler);
        server.http.start();
        server.tcp = new ServerSocket(tcpPort, 50, local);
        server.running = true;
        server.tcpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "reportserver-tcp");
        server.tcpThread.setDaemon(true);
        server.tcpThread.start();
        return server;
    }

    public void stop() {
        running = false;
        if (http != null) {
            http.stop(0);
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignored) {
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    /** The base URL to give LogAgent.setChannel. */
    public String getChannel() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    /** Reads a kfmt.dat schema: one "name:id field:type ..." line per table. */
    public void loadSchema(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            loadSchema(in);
        } finally {
            in.close();
        }
    }

    public synchronized void loadSchema(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] tokens = line.trim().split(" +");
            if (tokens.length == 0 || !tokens[0].contains(":")) {
                continue;
            }
            Entry entry = new Entry();
            String[] head = tokens[0].split(":");
            entry.name = head[0];
            entry.id = Integer.parseInt(head[1]);
            for (int i = 1; i < tokens.length; i++) {
                if (tokens[i].contains(":")) {
                    entry.fields.add(tokens[i].split(":"));
                }
            }
            schema.put(entry.id, entry);
        }
    }

    /** Everything received so far, in arrival order. */
    public synchronized List<Packet> getPackets() {
        return new ArrayList<>(packets);
    }

    /** The received packets whose row is of the given table. */
    public synchronized List<Packet> getPackets(String table) {
        List<Packet> list = new ArrayList<>();
        for (Packet p : packets) {
            if (table.equals(p.table)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Waits until at least count packets have arrived or timeoutMillis passed; returns them all. */
    public synchronized List<Packet> awaitPackets(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (packets.size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return new ArrayList<>(packets);
    }

    private synchronized void add(Packet packet) {
        packets.add(packet);
        notifyAll();
    }

    private static String reply(boolean ok) {
        return "[common]\r\nresult=" + (ok ? 1 : 0) + "\r\ntime=" + (System.currentTimeMillis() / 1000) + "\r\n";
    }

    private void handleHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        boolean ok;
        if (!"POST".equals(exchange.getRequestMethod())) {
            ok = false;
        } else if (path.endsWith("/c/v2/")) {
            ok = readPacket("/c/v2/", body);
        } else if (path.endsWith("/bulk/v2/")) {
            ok = readBulk(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] answer = reply(ok).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private boolean readBulk(byte[] body) {
        byte[] data;
        try {
            data = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        } catch (IOException e) {
            Packet packet = new Packet();
            packet.path = "/bulk/v2/";
            packet.raw = body;
            packet.error = "not gzip: " + e.getMessage();
            add(packet);
            return false;
        }
        boolean ok = data.length > 0;
        int offset = 0;
        while (offset < data.length) {
            int length = offset + 2 <= data.length ? ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff) : 0;
            if (length < 13 || offset + length > data.length) {
                byte[] rest = new byte[data.length - offset];
                System.arraycopy(data, offset, rest, 0, rest.length);
                Packet packet = new Packet();
                packet.path = "/bulk/v2/";
                packet.raw = rest;
                packet.error = "bad packet length " + length + " at " + offset;
                add(packet);
                return false;
            }
            byte[] one = new byte[length];
            System.arraycopy(data, offset, one, 0, length);
            ok &= readPacket("/bulk/v2/", one);
            offset += length;
        }
        return ok;
    }

    private boolean readPacket(String path, byte[] raw) {
        Packet packet = new Packet();
        packet.path = path;
        packet.raw = raw;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(raw);
            int total = buffer.getShort() & 0xffff;
            int format = buffer.get();
            packet.version = buffer.getInt();
            int encryption = buffer.getShort();
            int crc = buffer.getInt();
            if (total != raw.length) {
                packet.error = "length " + total + " but " + raw.length + " bytes";
            } else if (format != 1 || encryption != 2) {
                packet.error = "header format " + format + " encryption " + encryption;
            } else {
                CRC32 crc32 = new CRC32();
                crc32.update(raw, 13, raw.length - 13);
                if ((int) crc32.getValue() != crc) {
                    packet.error = "CRC mismatch";
                } else {
                    packet.ok = true;
                    decode(packet, buffer);
                }
            }
        } catch (RuntimeException e) {
            packet.ok = false;
            packet.error = "undecodable: " + e;
        }
        add(packet);
        return packet.ok;
    }

    private synchronized void decode(Packet packet, ByteBuffer buffer) {
        packet.commonId = buffer.getShort();
        Entry common = schema.get(packet.commonId);
        if (common == null) {
            packet.error = "common entry " + packet.commonId + " not in schema";
            return;
        }
        readFields(common, buffer, packet.common);
        packet.tableId = buffer.getShort();
        switch (packet.tableId) {
            case 83:
            case 84:
                packet.table = String.valueOf(packet.tableId);
                packet.fields.put("extra", readString(buffer));
                return;
            case 85:
                packet.table = "85";
                packet.fields.put("err_code", buffer.getInt());
                packet.fields.put("msg", readString(buffer));
                return;
            case 86:
                packet.table = "86";
                packet.fields.put("activity_name", readString(buffer));
                packet.fields.put("resume_time", buffer.getLong());
                packet.fields.put("pause_time", buffer.getLong());
                return;
            case 87:
                packet.table = "87";
                packet.fields.put("expid", readString(buffer));
                packet.fields.put("event", readString(buffer));
                packet.fields.put("msg", readString(buffer));
                return;
            default:
                Entry entry = schema.get(packet.tableId);
                if (entry == null) {
                    packet.error = "table " + packet.tableId + " not in schema";
                    return;
                }
                packet.table = entry.name;
                readFields(entry, buffer, packet.fields);
                if (buffer.hasRemaining()) {
                    packet.error = buffer.remaining() + " bytes left after " + entry.name;
                }
        }
    }

    /** Bit fields are packed first (one bit each, in field order), then the others in order. */
    private static void readFields(Entry entry, ByteBuffer buffer, Map<String, Object> out) {
        int bits = 0;
        for (String[] field : entry.fields) {
            if ("bit".equals(field[1])) {
                bits++;
            }
        }
        byte[] bitBytes = new byte[bits == 0 ? 0 : (bits - 1) / 8 + 1];
        buffer.get(bitBytes);
        int bit = 0;
        for (String[] field : entry.fields) {
            String name = field[0];
            switch (field[1]) {
                case "int":
                    out.put(name, buffer.getInt());
                    break;
                case "int64":
                    out.put(name, buffer.getLong());
                    break;
                case "short":
                    out.put(name, buffer.getShort());
                    break;
                case "byte":
                    out.put(name, buffer.get());
                    break;
                case "string":
                    out.put(name, readString(buffer));
                    break;
                case "binary":
                    byte[] bytes = new byte[buffer.getShort() & 0xffff];
                    buffer.get(bytes);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : bytes) {
                        hex.append(String.format("%02x", b & 0xff));
                    }
                    out.put(name, hex.toString());
                    break;
                case "bit":
                    out.put(name, (bitBytes[bit / 8] & (1 << (bit % 8))) != 0);
                    bit++;
                    break;
                default:
                    break;
            }
        }
    }

    private static String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= (byte) 0x88;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = tcp.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleTcp(socket);
                    }
                }, "reportserver-tcp-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleTcp(Socket socket) {
        Packet packet = new Packet();
        packet.path = "tcp";
        try {
            socket.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[8];
            in.readFully(head);
            packet.keyLength = (head[2] & 0xff) | (head[3] & 0xff) << 8;
            packet.ivLength = head[4] & 0xff;
            packet.tagLength = head[5] & 0xff;
            packet.bodyLength = (head[6] & 0xff) | (head[7] & 0xff) << 8;
            byte[] body = new byte[packet.bodyLength];
            in.readFully(body);
            packet.raw = new byte[8 + body.length];
            System.arraycopy(head, 0, packet.raw, 0, 8);
            System.arraycopy(body, 0, packet.raw, 8, body.length);
            if (head[0] != 1 || head[1] != 1) {
                packet.error = "header " + head[0] + "," + head[1];
            } else if (packet.bodyLength < packet.keyLength + packet.ivLength + packet.tagLength) {
                packet.error = "body shorter than key, IV and tag";
            } else {
                packet.ok = true;
            }
            byte[] answer = reply(packet.ok).getBytes(StandardCharsets.UTF_8);
            byte[] framed = new byte[answer.length + 1];
            framed[0] = (byte) answer.length;
            System.arraycopy(answer, 0, framed, 1, answer.length);
            OutputStream out = socket.getOutputStream();
            out.write(framed);
            out.flush();
        } catch (EOFException e) {
            packet.error = "connection closed inside the packet";
        } catch (IOException e) {
            packet.error = e.toString();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        add(packet);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 2) {
            System.setProperty("reportserver.kfmt", args[2]);
        }
        final ReportServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("report server: channel " + server.getChannel() + ", tcp port " + server.getTcpPort());
        int seen = 0;
        while (true) {
            List<Packet> all = server.awaitPackets(seen + 1, 60000);
            for (int i = seen; i < all.size(); i++) {
                System.out.println(all.get(i));
            }
            seen = all.size();
        }
    }
}

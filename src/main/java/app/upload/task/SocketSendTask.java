/*
 * Sends one report over a raw TCP connection to the uploader's host and reads a length-prefixed
 * reply. The reply text is parsed by ReportResult, and only result 1 counts as success; any
 * exception, short reply or unparsable text counts as failure. The streams and socket are closed
 * before the callback, if any, is told the outcome.
 */
package app.upload.task;

import app.upload.callback.ReportCallback;
import infoc.serialize.Logger;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

final class SocketSendTask implements Runnable {

    final byte[] data;

    final ReportCallback callback;

    final ReportUploader owner;

    SocketSendTask(ReportUploader owner, byte[] data, ReportCallback callback) {
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {

        Socket socket = null;
        InputStream dataInputStream = null;
        OutputStream dataOutputStream = null;

        boolean result = false;

        try {

            // Host comes from the channel URL; the port is 6508 unless the system property
            // infoc.tcp.port names another (a local test server).
            socket = new Socket(owner.host, Integer.getInteger("infoc.tcp.port", 6508));
            // 设置静默超时 1 min
            socket.setSoTimeout(60000);

            OutputStream outputStream = socket.getOutputStream();
            dataOutputStream = outputStream;
            dataOutputStream.write(data);
            dataOutputStream.flush();

            InputStream inputStream = socket.getInputStream();
            dataInputStream = inputStream;

            // the first byte holds the length of the reply
            byte[] buffer = new byte[1];
            // If the stream ends at once, read returns -1 and buffer[0] stays 0, giving an empty
            // reply that parse turns into null, and so a failure.
            dataInputStream.read(buffer);

            // The mask reads the length unsigned, from 0 to 255, so a byte of -56 gives 200;
            // readFully then throws EOFException if the connection closes before that many bytes
            // arrive.
            byte[] outdata = new byte[buffer[0] & 0xFF];
            // Reads until outdata is full, so a reply split across packets arrives whole.
            new DataInputStream(dataInputStream).readFully(outdata);
            String string = new String(outdata, Charset.forName("UTF-8"));
            Logger.debug("result： " + string);

            ReportResult reportResult = ReportResult.parse(string);
            if (reportResult != null && reportResult.result == 1) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // The closes run in order, and an exception from one skips the later closes; it is
            // logged, not rethrown.
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Reports on the pool thread that ran this task, and onFailure receives the original
        // bytes.
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }
    }

}

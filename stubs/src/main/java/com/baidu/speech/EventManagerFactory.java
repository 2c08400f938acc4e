// Stand-in for the Baidu speech SDK's EventManagerFactory (a device and service not served here),
// written from this project's calls. The recogniser it makes hears nothing by itself: a run or a
// test hands it the words it "hears" with hear(text). While listening (after "asr.start") that
// gives "asr.begin" and an "asr.partial" partial_result; "asr.stop" then gives "asr.end", the
// final_result, the nlu_result (its JSON in the data bytes) and "asr.exit". Stopping with nothing
// heard gives "asr.end" and "asr.exit" only; "asr.cancel" ends listening without events. Events
// are delivered on the main thread. With no microphone, the recording it keeps at the "outfile" of
// asr.start's params is silence (16 kHz 16-bit mono PCM), written on "asr.stop" when words were heard.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    private static final List<Recognizer> recognizers = new CopyOnWriteArrayList<>();

    /**
     * A recogniser for the named service; this stand-in knows only "asr".
     */
    public static EventManager create(Context context, String name) {
        Recognizer recognizer = new Recognizer();
        recognizers.add(recognizer);
        return recognizer;
    }

    /**
     * Hands the text to every listening recogniser; the semantic result carries the text with no
     * parsed slots. Returns whether any recogniser was listening.
     */
    public static boolean hear(String text) {
        return hear(text, null);
    }

    /**
     * As hear(text), with the JSON the recogniser gives as its semantic (nlu) result.
     */
    public static boolean hear(String text, String nluJson) {
        boolean heard = false;
        for (Recognizer recognizer : recognizers) {
            heard |= recognizer.hear(text, nluJson);
        }
        return heard;
    }

    private static final class Recognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean listening;
        private String heardText;
        private String heardNlu;
        private String outfile;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                listening = true;
                heardText = null;
                heardNlu = null;
                outfile = params == null ? null : optOutfile(params);
            } else if ("asr.stop".equals(name) && listening) {
                listening = false;
                deliver("asr.end", null, null);
                if (heardText != null) {
                    writeRecording(heardText.length());
                    deliver("asr.partial", resultParams("final_result", heardText), null);
                    String nlu = heardNlu != null ? heardNlu : defaultNlu(heardText);
                    deliver("asr.partial", "{\"result_type\":\"nlu_result\"}", nlu.getBytes(Charset.forName("UTF-8")));
                }
                deliver("asr.exit", "{\"error\":0}", null);
            } else if ("asr.cancel".equals(name)) {
                listening = false;
            }
        }

        synchronized boolean hear(String text, String nluJson) {
            if (!listening) {
                return false;
            }
            if (heardText == null) {
                deliver("asr.begin", null, null);
                heardText = text;
            } else {
                heardText = heardText + text;
            }
            heardNlu = nluJson;
            deliver("asr.partial", resultParams("partial_result", heardText), null);
            return true;
        }

        private void deliver(final String name, final String params, final byte[] data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
                    }
                }
            });
        }

        private static String optOutfile(String params) {
            try {
                return new JSONObject(params).optString("outfile", null);
            } catch (JSONException e) {
                return null;
            }
        }

        /** A fifth of a second of silence for each character heard. */
        private void writeRecording(int characters) {
            if (outfile == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(outfile)) {
                out.write(new byte[characters * 6400]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private static String resultParams(String resultType, String text) {
            try {
                JSONObject params = new JSONObject();
                params.put("results_recognition", new JSONArray().put(text));
                params.put("result_type", resultType);
                params.put("best_result", text);
                params.put("error", 0);
                return params.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String defaultNlu(String text) {
            try {
                JSONObject nlu = new JSONObject();
                nlu.put("err_no", 0);
                nlu.put("raw_text", text);
                nlu.put("results", new JSONArray());
                return nlu.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

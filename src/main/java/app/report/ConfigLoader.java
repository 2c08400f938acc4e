/*
 * Loads a line-based configuration, from a supplied stream or from the bundled kfmt.dat asset,
 * into an LruCache of ConfigEntry objects. Each entry is keyed by the text before the line's first
 * colon. All parsing happens in the constructor, and any IOException leaves entries null, so
 * callers must treat null as a failed load.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import app.model.ConfigEntry;
import infoc.serialize.LruCache;
import infoc.serialize.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ConfigLoader {
    /**
     * Null after a failed read, even when some lines were already parsed.
     */
    LruCache<String, ConfigEntry> entries;

    public ConfigLoader(Context context, InputStream inputStream) {
        BufferedReader bufferedReader = null;
        try {
            // Without a given stream the bundled asset is used.
            if (inputStream != null) {
                Logger.debug("加载传入的dat文件流");
            } else {
                inputStream = context.getAssets().open("kfmt.dat");
                Logger.debug("加载getAssets文件流");
            }
            // No charset is given, so the platform default charset decodes the bytes.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            parseConfig(bufferedReader);
        } catch (IOException e) {
            this.entries = null;
        } finally {
            // Closes the reader and the raw stream separately, which also covers a failure before
            // the reader was created.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Reads until readLine returns null. Example: "ab:1,2" becomes key "ab" with the whole line
     * stored; an empty line or one without a colon is logged and skipped. The entry's values and
     * position are left unset.
     */
    private void parseConfig(BufferedReader bufferedReader) throws IOException {
        this.entries = new LruCache<>();
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                if (!TextUtils.isEmpty(line) && line.contains(":")) {
                    String key = line.substring(0, line.indexOf(":"));
                    ConfigEntry configEntry = new ConfigEntry();
                    configEntry.key = key;
                    configEntry.line = line;
                    this.entries.put(key, configEntry);
                } else {
                    Logger.warn("kfmt.dat 文件可能被篡改，请检查");
                }
            } else {
                return;
            }
        }
    }
}

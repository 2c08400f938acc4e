/*
 * Holds one parsed config line with its key; position starts at -1.
 */
package app.model;

import java.util.List;

public final class ConfigEntry {
    public String key;
    public String line;
    public int position = -1;
    public List<String> values;
}

/*
 * Enum listing three caching modes: OPEN, CLOSED and SAVE_ONLY.
 */
package app.model;

import java.io.Serializable;

public enum CachePolicy implements Serializable {
    OPEN,
    CLOSED,
    SAVE_ONLY
}

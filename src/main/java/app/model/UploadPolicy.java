package app.model;

/**
 * Network condition under which uploads may run.
 */
public enum UploadPolicy {
    ONLY_WIFI,
    All
}

// Stand-in for AndroidAutoSize's CancelAdapt (library not served), written from this project's
// calls: a marker for activities that keep the system density; with no density adaptation here,
// every screen already does.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}

/*
 * Parses a server reply made of CRLF-separated lines into a result code and a time. The first line
 * must contain "[common]", the second must start with "result=" and the third with "time="; any
 * mismatch or empty input gives null.
 */
package app.upload.task;

import android.text.TextUtils;

import infoc.serialize.Logger;

public final class ReportResult {

    public long time = 0L;

    public int result = 0;

    public ReportResult() {
    }

    public static ReportResult parse(String string) {

        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // Example: "[common]\r\nresult=1\r\ntime=42" yields result 1 and time 42, and callers
        // treat result 1 as success.
        String[] results = string.split("\r\n");

        ReportResult reportResult = new ReportResult();

        if (results == null || (results != null && results.length < 3)) {
            // fewer than three lines: an empty result, not null
            return reportResult;
        }

        if (!results[0].contains("[common]")) {
            return null;
        }

        if (results[1].startsWith("result=")) {
            String result = results[1].substring(7).trim();
            // A non-numeric value is logged and leaves the field at 0, which callers read as
            // failure.
            try {
                reportResult.result = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        } else {
            return null;
        }

        if (results[2].startsWith("time=")) {
            String time = results[2].substring(5).trim();
            try {
                reportResult.time = Long.parseLong(time);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        } else {
            return null;
        }

        return reportResult;
    }

}

// Stand-in for the InMobi SDK (no ad server here): the outcome of a request, which here is always NO_FILL.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NO_FILL }

    private final StatusCode code;
    private final String message;

    InMobiAdRequestStatus(StatusCode code, String message) {
        this.code = code;
        this.message = message;
    }

    static InMobiAdRequestStatus noFill() {
        return new InMobiAdRequestStatus(StatusCode.NO_FILL, "No fill: no ad server is reachable");
    }

    public StatusCode getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
    public final int code;

    public TapError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "TapError{code=" + code + ", message=" + getMessage() + "}";
    }
}

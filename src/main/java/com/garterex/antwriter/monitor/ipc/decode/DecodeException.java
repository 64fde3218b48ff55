/*
 * Checked exception that ValueDecoder throws when an Intent can't be turned back into an event
 * class and params.
 */
package com.garterex.antwriter.monitor.ipc.decode;

public class DecodeException extends Exception {

    public DecodeException() {
    }

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }
}

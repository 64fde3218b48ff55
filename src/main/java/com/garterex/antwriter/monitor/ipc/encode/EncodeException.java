/*
 * Checked exception an IEncoder throws when params can't be written into an Intent, for example
 * when JSON encoding fails.
 */
package com.garterex.antwriter.monitor.ipc.encode;

public class EncodeException extends Exception {

    public EncodeException() {
    }

    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncodeException(Throwable cause) {
        super(cause);
    }
}

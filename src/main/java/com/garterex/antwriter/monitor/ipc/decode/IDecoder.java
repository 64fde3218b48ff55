/*
 * Reads an event class and its payload back from an Intent.
 */
package com.garterex.antwriter.monitor.ipc.decode;

import android.content.Intent;

public interface IDecoder {

    DecoderObject decode(Intent intent) throws DecodeException;

}

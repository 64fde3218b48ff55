/*
 * Rebuilds an event class and its payload from an Intent laid out by ValueEncoder. The event class
 * is loaded by name from one extra. An int extra holding a DataType ordinal then picks the typed
 * getter that reads the payload extra. JSON payloads also need a class-name extra so Gson can
 * rebuild the object. Failures are raised as DecodeException, giving callers one error to catch.
 */
package com.garterex.antwriter.monitor.ipc.decode;

import android.content.Intent;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.DataType;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.google.gson.Gson;

public class ValueDecoder implements IDecoder {

    private Gson gson = new Gson();

    @Override
    public DecoderObject decode(Intent intent) throws DecodeException {
        DecoderObject decoderObject = new DecoderObject();
        // Expects a fully qualified name, as ValueEncoder writes with getName(); a name that can't
        // be loaded becomes DecodeException.
        String eventClassName = intent.getStringExtra(IpcConst.VALUE_EVENT_CLASS);
        try {
            Class<? extends MonitorEvent> eventClazz = (Class<? extends MonitorEvent>) Class.forName(eventClassName);
            decoderObject.setEventClazz(eventClazz);
        } catch (ClassNotFoundException e) {
            throw new DecodeException(e);
        }

        // -1 is returned when the extra is absent, so a missing type tag is rejected here before
        // it can index the enum.
        int typeOrdinal = intent.getIntExtra(IpcConst.VALUE_PARAMS_TYPE, -1);
        if (typeOrdinal < 0) {
            throw new DecodeException("Index Error");
        }
        // The ordinal maps back to the enum by position, so DataType's constant order must be the
        // same where the Intent is written and where it is read. For example, ordinal 0 is
        // whichever constant is declared first.
        DataType dataType = DataType.values()[typeOrdinal];
        switch (dataType) {
            case STRING:
                return decoderObject.setParams(intent.getStringExtra(IpcConst.VALUE_PARAMS));
            case INTEGER:
                // These defaults (-1, false and so on) appear only when the payload extra is
                // missing or of another type. They can't be told apart from a real payload of the
                // same value.
                return decoderObject.setParams(intent.getIntExtra(IpcConst.VALUE_PARAMS, -1));
            case BOOLEAN:
                return decoderObject.setParams(intent.getBooleanExtra(IpcConst.VALUE_PARAMS, false));
            case LONG:
                return decoderObject.setParams(intent.getLongExtra(IpcConst.VALUE_PARAMS, -1L));
            case FLOAT:
                return decoderObject.setParams(intent.getFloatExtra(IpcConst.VALUE_PARAMS, -1F));
            case DOUBLE:
                return decoderObject.setParams(intent.getDoubleExtra(IpcConst.VALUE_PARAMS, -1D));
            case PARCELABLE:
                return decoderObject.setParams(intent.getParcelableExtra(IpcConst.VALUE_PARAMS));
            case SERIALIZABLE:
                return decoderObject.setParams(intent.getSerializableExtra(IpcConst.VALUE_PARAMS));
            case BUNDLE:
                return decoderObject.setParams(intent.getBundleExtra(IpcConst.VALUE_PARAMS));
            case JSON:
                try {
                    String json = intent.getStringExtra(IpcConst.VALUE_PARAMS);
                    String paramsName = intent.getStringExtra(IpcConst.PARAMS_CLASS_NAME);
                    // Gson needs the concrete class, which is read from PARAMS_CLASS_NAME. A
                    // missing name, an unknown class or malformed JSON all end as DecodeException
                    // through the catch below.
                    Object params = gson.fromJson(json, Class.forName(paramsName));
                    return decoderObject.setParams(params);
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
            // Reached only for a DataType constant that this switch has no case for.
            default:
                throw new DecodeException();
        }
    }
}

/*
 * Writes an event class and one payload into an Intent's extras so ValueDecoder can rebuild them
 * on receipt. The event class goes in by name. The payload's runtime type picks a DataType tag,
 * stored as its ordinal, together with the matching putExtra overload. A payload no typed branch
 * matches is serialised to JSON with Gson, and its class name is stored next to it.
 */
package com.garterex.antwriter.monitor.ipc.encode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.DataType;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.google.gson.Gson;

import java.io.Serializable;

public class ValueEncoder implements IEncoder {

    private Gson gson = new Gson();

    @Override
    public void encode(Intent intent, Class<? extends MonitorEvent> eventClazz, Object params) throws EncodeException {
        intent.putExtra(IpcConst.VALUE_EVENT_CLASS, eventClazz.getName());
        // Branch order matters: String and the boxed numbers are also Serializable. They must be
        // tested before the Serializable branch to keep their own tags.
        if (params instanceof String) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.STRING.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (String) params);
        } else if (params instanceof Integer) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.INTEGER.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (int) params);
        } else if (params instanceof Boolean) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.BOOLEAN.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (boolean) params);
        } else if (params instanceof Long) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.LONG.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (long) params);
        } else if (params instanceof Float) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.FLOAT.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (float) params);
        } else if (params instanceof Double) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.DOUBLE.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (double) params);
        } else if (params instanceof Bundle) {
            // Bundle implements Parcelable, so it is checked first to get the BUNDLE tag rather
            // than PARCELABLE.
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.BUNDLE.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (Bundle) params);
        } else if (params instanceof Parcelable) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.PARCELABLE.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (Parcelable) params);
        } else if (params instanceof Serializable) {
            intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.SERIALIZABLE.ordinal());
            intent.putExtra(IpcConst.VALUE_PARAMS, (Serializable) params);
        } else {
            try {
                // A null params also lands in this branch. params.getClass() then throws, and the
                // catch reports it as EncodeException.
                String json = gson.toJson(params);
                intent.putExtra(IpcConst.VALUE_PARAMS_TYPE, DataType.JSON.ordinal());
                intent.putExtra(IpcConst.VALUE_PARAMS, json);
                // The decoder needs this class name to call Gson with a concrete type.
                intent.putExtra(IpcConst.PARAMS_CLASS_NAME, params.getClass().getName());
            } catch (Exception e) {
                throw new EncodeException(e);
            }
        }
    }
}

package com.garterex.antwriter.monitor.ipc.encode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.DataType;
import com.google.gson.Gson;

import java.io.Serializable;

public class ValueEncoder implements IEncoder {

    private Gson gson = new Gson();

    @Override
    public void encode(Intent intent, Class<? extends MonitorEvent> eventClazz, Object params) throws EncodeException {
        intent.putExtra("value_event_class", eventClazz.getName());
        if (params instanceof String) {
            intent.putExtra("value_type", DataType.STRING.ordinal());
            intent.putExtra("value", (String) params);
        } else if (params instanceof Integer) {
            intent.putExtra("value_type", DataType.INTEGER.ordinal());
            intent.putExtra("value", (int) params);
        } else if (params instanceof Boolean) {
            intent.putExtra("value_type", DataType.BOOLEAN.ordinal());
            intent.putExtra("value", (boolean) params);
        } else if (params instanceof Long) {
            intent.putExtra("value_type", DataType.LONG.ordinal());
            intent.putExtra("value", (long) params);
        } else if (params instanceof Float) {
            intent.putExtra("value_type", DataType.FLOAT.ordinal());
            intent.putExtra("value", (float) params);
        } else if (params instanceof Double) {
            intent.putExtra("value_type", DataType.DOUBLE.ordinal());
            intent.putExtra("value", (double) params);
        } else if (params instanceof Bundle) {
            intent.putExtra("value_type", DataType.BUNDLE.ordinal());
            intent.putExtra("value", (Bundle) params);
        } else if (params instanceof Parcelable) {
            intent.putExtra("value_type", DataType.PARCELABLE.ordinal());
            intent.putExtra("value", (Parcelable) params);
        } else if (params instanceof Serializable) {
            intent.putExtra("value_type", DataType.SERIALIZABLE.ordinal());
            intent.putExtra("value", (Serializable) params);
        } else {
            try {
                String json = gson.toJson(params);
                intent.putExtra("value_type", DataType.JSON.ordinal());
                intent.putExtra("value", json);
                intent.putExtra("params_class_name", params.getClass().getName());
            } catch (Exception e) {
                throw new EncodeException(e);
            }
        }
    }
}

package com.garterex.antwriter.monitor.ipc.decode;

import android.content.Intent;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.DataType;
import com.google.gson.Gson;

public class ValueDecoder implements IDecoder {

    private Gson gson = new Gson();

    @Override
    public DecoderObject decode(Intent intent) throws DecodeException {
        DecoderObject decoderObject = new DecoderObject();
        String eventClassName = intent.getStringExtra("value_event_class");
        try {
            Class<? extends MonitorEvent> eventClazz = (Class<? extends MonitorEvent>) Class.forName(eventClassName);
            decoderObject.setEventClazz(eventClazz);
        } catch (ClassNotFoundException e) {
            throw new DecodeException(e);
        }

        int typeOrdinal = intent.getIntExtra("value_type", -1);
        if (typeOrdinal < 0) {
            throw new DecodeException("Index Error");
        }
        DataType dataType = DataType.values()[typeOrdinal];
        switch (dataType) {
            case STRING:
                return decoderObject.setParams(intent.getStringExtra("value"));
            case INTEGER:
                return decoderObject.setParams(intent.getIntExtra("value", -1));
            case BOOLEAN:
                return decoderObject.setParams(intent.getBooleanExtra("value", false));
            case LONG:
                return decoderObject.setParams(intent.getLongExtra("value", -1L));
            case FLOAT:
                return decoderObject.setParams(intent.getFloatExtra("value", -1F));
            case DOUBLE:
                return decoderObject.setParams(intent.getDoubleExtra("value", -1D));
            case PARCELABLE:
                return decoderObject.setParams(intent.getParcelableExtra("value"));
            case SERIALIZABLE:
                return decoderObject.setParams(intent.getSerializableExtra("value"));
            case BUNDLE:
                return decoderObject.setParams(intent.getBundleExtra("value"));
            case JSON:
                try {
                    String json = intent.getStringExtra("value");
                    String paramsName = intent.getStringExtra("params_class_name");
                    Object params = gson.fromJson(json, Class.forName(paramsName));
                    return decoderObject.setParams(params);
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
            default:
                throw new DecodeException();
        }
    }
}

/*
 * Receives broadcasts that carry the IPC action and decodes them with ValueDecoder. It then hands
 * the resulting event class and params to MonitorCenter's default instance, so an event encoded
 * into an Intent elsewhere is posted locally.
 */
package com.garterex.antwriter.monitor.ipc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.garterex.antwriter.monitor.ipc.decode.DecodeException;
import com.garterex.antwriter.monitor.ipc.decode.DecoderObject;
import com.garterex.antwriter.monitor.ipc.decode.IDecoder;
import com.garterex.antwriter.monitor.ipc.decode.ValueDecoder;

public class IpcReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, including a null action, are ignored.
        if (TextUtils.equals(intent.getAction(), IpcConst.ACTION)) {
            Log.d("IpcReceiver", "action >>>>>> ipc");
            try {
                IDecoder decoder = new ValueDecoder();
                DecoderObject object = decoder.decode(intent);
                MonitorCenter.getDefault().post(object.getEventClazz(), object.getParams());
            } catch (DecodeException e) {
                // A decode failure is only printed. The broadcast is dropped and nothing is
                // posted.
                e.printStackTrace();
            }
        }
    }
}

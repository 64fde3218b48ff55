/*
 * Exercises MonitorCenter's dispatch: register an object, post an event class with a value, and
 * every registered method whose @Monitor names that event and whose parameter accepts the value is
 * called. One test checks that delivery stops after unRegister. The other checks supertype and
 * primitive parameters, handlers that unregister during delivery, and a value encoded into an
 * intent with ValueEncoder and posted by IpcReceiver.
 */
package com.garterex.antwriter.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garterex.antwriter.events.CreateBookSuccessEvent;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.garterex.antwriter.monitor.ipc.encode.ValueEncoder;
import com.garterex.antwriter.monitor.ipc.receiver.IpcReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorCenterTest {

    public static class Listener {
        final List<Object> received = new ArrayList<>();

        @Monitor(event = CreateBookSuccessEvent.class)
        public void onBookCreated(String name) {
            received.add(name);
        }
    }

    /**
     * Empty marker interfaces, one per handler, so each post reaches a single method.
     */
    public interface Ipc extends MonitorEvent {
    }

    public interface Count extends MonitorEvent {
    }

    public interface Text extends MonitorEvent {
    }

    /**
     * A nested class with one field, carried through the intent encoding and back.
     */
    public static class Note {
        String text;
    }

    public static class Widened {
        final List<Object> received = new ArrayList<>();

        /**
         * Takes CharSequence while a String is posted, so a supertype parameter must match.
         */
        @Monitor(event = Text.class)
        public void onText(CharSequence text) {
            received.add(text);
            // Unregisters during its own delivery, so only the first Text post reaches it.
            MonitorCenter.getDefault().unRegister(this);
        }

        @Monitor(event = Ipc.class)
        public void onNote(Note note) {
            received.add(note.text);
        }

        /**
         * An int parameter receiving the boxed Integer that post is given.
         */
        @Monitor(event = Count.class)
        public void onCount(int count) {
            received.add(count);
        }
    }

    /** Handlers that take a supertype or a primitive, unregister while delivered, or hear a nested type across the IPC path. */
    @Test
    public void postMatchesWidenedParametersWhileHandlersUnregisterAndNestedTypesCrossIpc() throws Exception {
        Widened first = new Widened();
        Widened second = new Widened();
        MonitorCenter.getDefault().register(first);
        // Two instances, so one unregistering mid-post must not stop delivery to the other.
        MonitorCenter.getDefault().register(second);
        MonitorCenter.getDefault().post(Count.class, 3);
        Note note = new Note();
        note.text = "跨进程";
        // what postIpc broadcasts, as the app's receiver gets it in another process
        Intent intent = new Intent(IpcConst.ACTION);
        new ValueEncoder().encode(intent, Ipc.class, note);
        new IpcReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        MonitorCenter.getDefault().post(Text.class, "book");
        MonitorCenter.getDefault().post(Text.class, "again");
        // "again" is absent because both instances unregistered while "book" was being delivered.
        assertEquals(List.of(3, "跨进程", "book"), first.received);
        assertEquals(List.of(3, "跨进程", "book"), second.received);
    }

    @Test
    public void postReachesRegisteredMethodUntilUnregistered() {
        Listener listener = new Listener();
        MonitorCenter.getDefault().register(listener);
        MonitorCenter.getDefault().post(CreateBookSuccessEvent.class, "book");
        MonitorCenter.getDefault().unRegister(listener);
        MonitorCenter.getDefault().post(CreateBookSuccessEvent.class, "again");
        assertEquals(List.of("book"), listener.received);
    }
}

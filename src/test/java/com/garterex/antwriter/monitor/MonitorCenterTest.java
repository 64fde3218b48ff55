package com.garterex.antwriter.monitor;

import static org.junit.Assert.assertEquals;

import com.garterex.antwriter.events.CreateBookSuccessEvent;
import com.garterex.antwriter.monitor.annotation.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/*
 * Checks three things about AdEventTracker. A newly registered listener gets a replay of only the
 * most recent event of its own namespace. It keeps getting live events until it is unregistered.
 * Nothing is replayed for a namespace with no events.
 */
package adevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adkeys.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdEventTrackerTest {

    /**
     * Records every message it is given, under one fixed namespace.
     */
    private static class Recorder extends AdEventListener {
        final String nameSpace;
        final List<AdEventMessage> received = new ArrayList<>();

        Recorder(String nameSpace) {
            this.nameSpace = nameSpace;
        }

        @Override
        public String onGetNameSpace() {
            return nameSpace;
        }

        @Override
        public void onReceive(AdEventMessage message) {
            received.add(message);
        }
    }

    /** AppSdk sends "sys.sdk" onInitSuccess before the launcher registers: the launcher still gets it. */
    @Test
    public void lateListenerGetsLastEventOfItsNamespace() {
        // Two events in one namespace plus one in another, so only the later onInitSuccess should
        // be replayed.
        AdEventTracker.track("test.early", "onInitFail", null);
        AdEventTracker.track("test.early", "onInitSuccess",
                new AdEventParams.ParamsBuilder().add(Category.SYSTEM, Category.Kind.INIT).build());
        AdEventTracker.track("test.other", "onShow", null);

        Recorder late = new Recorder("test.early");
        AdEventTracker.register(late);
        assertEquals(1, late.received.size());
        assertEquals("onInitSuccess", late.received.get(0).getEventName());
        assertEquals(Category.Kind.SYS, late.received.get(0).getValue(Category.KEY));

        AdEventTracker.track("test.early", "onAdShow", null);
        AdEventTracker.unregister(late);
        AdEventTracker.track("test.early", "onAdClose", null);
        // Two messages: the replay and onAdShow; onAdClose came after unregister.
        assertEquals(2, late.received.size());

        // Registered under a namespace in which no event has been tracked.
        Recorder empty = new Recorder("test.none");
        AdEventTracker.register(empty);
        assertTrue(empty.received.isEmpty());
    }
}

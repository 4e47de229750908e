/*
 * Checks at startup that the running application object is MyApplication and that
 * IPDirectConnectionController is a singleton. It also checks that the controller already reports
 * I8H_INITIALIZED, with checkI8HStatus true, before any device work.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.other.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends JobTestBase {

    @Test
    public void startInitialisesTheSdkOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        assertSame(controller, IPDirectConnectionController.getInstance());
        assertEquals(IPDirectConnectionController.I8HStatus.I8H_INITIALIZED, controller.getNowI8HStatus());
        assertTrue(controller.checkI8HStatus());
    }
}

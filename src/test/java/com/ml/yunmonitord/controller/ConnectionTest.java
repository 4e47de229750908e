/*
 * Tests connection handling against the devices set up in JobTestBase: logging out by operator
 * handle, and the automatic re-login that ExceptionCB starts for the handle of a listed device.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;

import org.junit.Test;

public class ConnectionTest extends JobTestBase {

    @Test
    public void logoutGivesTheSdksVerdict() throws Exception {
        I8HDeviceInfo info = addDevice(NVR_PORT, NVR_PASSWORD);
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        assertTrue(controller.logout(info.getOperator()));
        // A second logout of the same handle must fail, so the result comes from the SDK and is
        // not simply always true.
        assertFalse(controller.logout(info.getOperator()));
    }

    @Test
    public void lostConnectionLogsTheDeviceInAgain() throws Exception {
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", NVR_SERIAL, NVR_IP, 8000, "admin", NVR_PASSWORD, "NVR", 2);
        final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        final Screen list = new Screen("I8HDeviceFragment");
        controller.querySqlI8HDeviceInfo("0");
        waitFor(() -> controller.getDeviceInfo(NVR_SERIAL).getIsLogin() == 1);
        final long lost = controller.getDeviceInfo(NVR_SERIAL).getOperator();

        // A handle that matches no listed device must leave the stored operator unchanged.
        controller.ExceptionCB(0, lost + 100, 0, null);
        assertEquals(lost, controller.getDeviceInfo(NVR_SERIAL).getOperator());
        // Clearing first ensures the 65701 awaited below was sent after the matching callback, not
        // during the first login.
        list.messages.clear();
        controller.ExceptionCB(0, lost, 0, null);
        // The re-login is confirmed by a fresh operator handle on a logged-in device.
        waitFor(() -> controller.getDeviceInfo(NVR_SERIAL).getIsLogin() == 1
                && controller.getDeviceInfo(NVR_SERIAL).getOperator() != lost);
        assertEquals(65701, list.await(65701).what);
    }
}

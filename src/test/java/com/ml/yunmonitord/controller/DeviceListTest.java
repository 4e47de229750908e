/*
 * Covers the device list flow of IPDirectConnectionController: LAN search, adding by IP with its
 * refusal codes, adding by login task, and background login of stored rows. It also covers
 * renaming and deleting, which the test expects to reach both the DB table and the in-memory list.
 * Messages are caught by Screen objects named like the screens they stand for.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.sql.DB;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeviceListTest extends JobTestBase {

    @Test
    public void searchReportsTheVendorsDevicesThenStops() throws Exception {
        Screen search = new Screen("IPConnectionSearchFragment");
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        assertTrue(controller.searchDevice());
        // The search finishes with 20481, and every message before it must be a 65703 result.
        Message done = search.await(20481);
        assertEquals(0, done.arg1);
        List<String> found = new ArrayList<>();
        for (Message message : search.messages.subList(0, search.messages.indexOf(done))) {
            assertEquals(65703, message.what);
            found.add(((IPConnnectionSearchBean) message.obj).getSerialNo());
        }
        // Exactly the two devices from JobTestBase are found, each reported once.
        assertEquals(2, found.size());
        assertTrue(found.contains(NVR_SERIAL) && found.contains(IPC_SERIAL));
        controller.searchDeviceStop();
        // Stopping the search is confirmed by 20482 with arg1 0.
        assertEquals(0, search.await(20482).arg1);
    }

    @Test
    public void addByIpLogsInStoresAndListsTheDevice() throws Exception {
        Screen list = new Screen("I8HDeviceFragment");
        Screen search = new Screen("IPConnectionSearchFragment");
        I8HDeviceInfo info = addDevice(NVR_PORT, NVR_PASSWORD);
        assertEquals(NVR_SERIAL, info.getSerialNo());
        assertEquals(2, info.getDVRType());
        assertEquals(1, info.getIsLogin());
        assertNotEquals(0, info.getOperator());
        assertTrue(DB.getInstance().queryI8HDeviceInfoExist("0", NVR_SERIAL));
        // The controller keeps the same object that addDevice returned, not a copy.
        assertSame(info, IPDirectConnectionController.getInstance().getDeviceList().get(0));
        list.await(65701);
        // The search screen receives the added device itself in obj.
        assertSame(info, search.await(20483).obj);
    }

    @Test
    public void addByIpRefusesDuplicatesWrongPasswordsAndForeignDevices() throws Exception {
        addDevice(NVR_PORT, NVR_PASSWORD);
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        // The cases are: the same device again, a wrong password, and a device on port 8002.
        String[][] cases = {{NVR_PORT, NVR_PASSWORD}, {NVR_PORT, "wrong"}, {"8002", "other123"}};
        List<Message> answers = new ArrayList<>();
        for (String[] c : cases) {
            Screen screen = new Screen("IPConnectionIPFragment");
            controller.loginDevice(NVR_IP, c[0], "again", "admin", c[1]);
            answers.add(screen.await(20483));
        }
        // A duplicate is refused with 2457 and a text, a wrong password with SDK code 9, and the
        // port 8002 device with 2456, its serial in obj.
        assertEquals(2457, answers.get(0).arg2);
        assertEquals("Device already added", answers.get(0).obj);
        assertEquals(9, answers.get(1).arg2);
        assertEquals("Operation failed, error code 9", answers.get(1).obj);
        assertEquals(2456, answers.get(2).arg2);
        assertEquals("ZZ99C0000003", answers.get(2).obj);
        for (Message answer : answers) {
            assertEquals(1, answer.arg1);
        }
        // Only the first add remains; the refused device is neither listed nor stored.
        assertEquals(1, controller.getDeviceList().size());
        assertFalse(DB.getInstance().queryI8HDeviceInfoExist("0", "ZZ99C0000003"));
    }

    @Test
    public void addByLoginOnlyStoresTheDeviceOrReportsTheWrongPassword() throws Exception {
        Screen ip = new Screen("IPConnectionIPFragment");
        Screen search = new Screen("IPConnectionSearchFragment");
        // The login-only task takes a device without a serial; the IP screen and the search screen
        // both receive 20550.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20550, device(IPC_PORT, IPC_PASSWORD)));
        assertEquals(0, ip.await(20550).arg1);
        search.await(20550);
        assertTrue(DB.getInstance().queryI8HDeviceInfoExist("0", IPC_SERIAL));

        ip.messages.clear();
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20550, device(NVR_PORT, "wrong")));
        Message refused = ip.await(20550);
        assertEquals(1, refused.arg1);
        // A wrong password yields this text, and no row is written.
        assertEquals("Wrong user name or password", refused.obj);
        assertFalse(DB.getInstance().queryI8HDeviceInfoExist("0", NVR_SERIAL));
    }

    @Test
    public void storedDevicesAreListedAndLoggedInInTheBackground() throws Exception {
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", NVR_SERIAL, NVR_IP, 8000, "admin", NVR_PASSWORD, "NVR", 2);
        // The wrong password keeps the camera at isLogin 3 while the recorder logs in.
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", IPC_SERIAL, NVR_IP, 8001, "admin", "wrong", "IPC", 1);
        final Screen list = new Screen("I8HDeviceFragment");
        final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        controller.querySqlI8HDeviceInfo("0");
        // The test waits for three list messages so that both background logins have reported.
        waitFor(() -> list.messages.size() >= 3);
        I8HDeviceInfo nvr = controller.getDeviceInfo(NVR_SERIAL);
        assertEquals(1, nvr.getIsLogin());
        assertNotEquals(0, nvr.getOperator());
        assertEquals(3, controller.getDeviceInfo(IPC_SERIAL).getIsLogin());
        assertEquals(2, controller.getDeviceList().size());

        DB.getInstance().updataI8HDeviceInfo("0", IPC_SERIAL, NVR_IP, 8001, "admin", "wrong", "Door", 1);
        // Re-reading the table refreshes the name of a device that is already listed.
        controller.updataDeviceListForLocal();
        assertEquals("Door", controller.getDeviceMap().get(IPC_SERIAL).getDeviceName());

        assertTrue(controller.loginDevice(nvr));
        // Logging in again replaces the operator handle.
        assertNotEquals(nvr.getOperator(), controller.getDeviceInfo(NVR_SERIAL).getOperator());
        controller.clean();
        assertTrue(controller.getDeviceMap().isEmpty());
        // stored devices that are not listed are left out
        controller.updataDeviceListForLocal();
        assertTrue(controller.getDeviceMap().isEmpty());
    }

    @Test
    public void renameAndDeleteChangeTheDatabaseAndTheList() throws Exception {
        I8HDeviceInfo info = addDevice(NVR_PORT, NVR_PASSWORD);
        Screen list = new Screen("I8HDeviceFragment");
        Screen set = new Screen("DeviceSet4DirectFragment");
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();

        // Renaming notifies the settings screen and the list screen with 20490 and updates the
        // stored row.
        controller.editDeviceName(info, "Back door");
        assertEquals(0, set.await(20490).arg1);
        assertEquals(0, list.await(20490).arg1);
        assertEquals("Back door", controller.getDeviceInfo(NVR_SERIAL).getDeviceName());
        assertEquals("Back door", DB.getInstance().queryI8HDeviceInfo("0").get(NVR_SERIAL).getDeviceName());

        list.messages.clear();
        // Deleting sends 20489 and then 65701, and it removes the device from both the map and the
        // table.
        controller.deletI8hDeivce(info);
        assertEquals(0, set.await(20489).arg1);
        list.await(65701);
        assertNull(controller.getDeviceInfo(NVR_SERIAL));
        assertFalse(DB.getInstance().queryI8HDeviceInfoExist("0", NVR_SERIAL));
    }

    /**
     * No serial is set; the test expects it to come from the device at login.
     */
    private static I8HDeviceInfo device(String port, String password) {
        I8HDeviceInfo info = new I8HDeviceInfo();
        info.setIp(NVR_IP);
        info.setPort(Integer.parseInt(port));
        info.setUserName("admin");
        info.setPassWord(password);
        info.setDeviceName("camera");
        return info;
    }
}

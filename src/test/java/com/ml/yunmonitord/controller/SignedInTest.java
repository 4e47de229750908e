/*
 * Tests the device list of a signed-in user against an AccountServer started afresh for each test,
 * with its URL put in the Model.SERVER_PROPERTY system property and user u1001 set on
 * UserInfoController before each test. onServer changes the server's list directly, as another
 * phone of the same user would, and listed seeds the NVR there and waits until the controller's
 * map holds it logged in. Each test then drives the controller (query, add, rename, delete) and
 * checks that the server, the DB and the map agree afterwards, or, when the server refuses, that
 * the DB and the map stay unchanged.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ml.stubserver.AccountServer;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.sql.DB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J8-J11: a signed-in user's device list, kept on the account server stand-in. */
public class SignedInTest extends JobTestBase {

    /**
     * The user id put in every request body and used for every DB lookup in these tests.
     */
    static final String UID = "u1001";
    AccountServer server;
    IPDirectConnectionController controller;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = AccountServer.start(0);
        System.setProperty(Model.SERVER_PROPERTY, server.url());
        // AccountServer reads only userId from a request body, so the token is never checked
        // there.
        UserInfoController.getInstance().setUserInfoBean(new UserInfoBean(UID, "token-1001"));
        controller = IPDirectConnectionController.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty(Model.SERVER_PROPERTY);
    }

    /** What another phone of the same user sends to the server. */
    void onServer(String path, String serialNo, String port, String name, int type) {
        // A delete gets a one-element serialNos array; any other path gets all seven device keys,
        // with type sent as text, which the server stores as a number. The port and name arguments
        // are unused for a delete, so null can be passed there.
        JsonObject body = new JsonObject();
        body.addProperty("userId", UID);
        if (path.equals("/device/delete")) {
            JsonArray serialNos = new JsonArray();
            serialNos.add(serialNo);
            body.add("serialNos", serialNos);
        } else {
            for (String[] kv : new String[][]{{"serialNo", serialNo}, {"ip", NVR_IP}, {"port", port},
                    {"userName", "admin"}, {"password", NVR_PASSWORD}, {"nickName", name}, {"type", "" + type}}) {
                body.addProperty(kv[0], kv[1]);
            }
        }
        // A refused call (for example, deleting a serial the user does not hold) fails the test
        // here, before the controller is involved.
        assertEquals(0, server.answer(path, body).get("code").getAsInt());
    }

    boolean loggedIn(String serialNo) {
        I8HDeviceInfo info = controller.getDeviceMap().get(serialNo);
        // A serial that is missing from the map counts as not logged in.
        return info != null && info.getIsLogin() == 1;
    }

    /** The NVR as the server lists it, stored, in the map and logged in. */
    I8HDeviceInfo listed() throws Exception {
        onServer("/device/add", NVR_SERIAL, NVR_PORT, "Shop NVR", 2);
        controller.querySqlI8HDeviceInfo(UID);
        waitFor(() -> loggedIn(NVR_SERIAL));
        // Returns the map's own entry, which refusedEditAndDeleteChangeNothing later compares with
        // what the map holds.
        return controller.getDeviceMap().get(NVR_SERIAL);
    }

    @Test
    public void listMergesServerAndUploadsLocalOnly() throws Exception {
        // The server holds only the NVR and the DB holds only the IPC (port 8001, type 1), so the
        // query has to merge both lists and upload the IPC.
        onServer("/device/add", NVR_SERIAL, NVR_PORT, "Shop NVR", 2);
        DB.getInstance().insterOrUpdataI8HDeviceInfo(UID, IPC_SERIAL, NVR_IP, 8001, "admin", IPC_PASSWORD, "Door", 1);
        Screen list = new Screen("I8HDeviceFragment");
        controller.querySqlI8HDeviceInfo(UID);
        waitFor(() -> loggedIn(NVR_SERIAL) && loggedIn(IPC_SERIAL) && server.device(UID, IPC_SERIAL) != null);
        assertEquals("Shop NVR", DB.getInstance().queryI8HDeviceInfo(UID).get(NVR_SERIAL).getDeviceName());
        assertEquals("Door", server.device(UID, IPC_SERIAL).get("nickName").getAsString());
        assertEquals(1, server.device(UID, IPC_SERIAL).get("type").getAsInt());
        // The NVR, which already comes from the server, is not uploaded again.
        assertEquals(2, server.calls("/device/add"));  // the seed and the one upload
        list.await(65701);
    }

    @Test
    public void serverDownFillsMapFromDb() throws Exception {
        // With the server stopped before the query, the map can be filled only from the DB row.
        server.stop();
        DB.getInstance().insterOrUpdataI8HDeviceInfo(UID, IPC_SERIAL, NVR_IP, 8001, "admin", IPC_PASSWORD, "Door", 1);
        controller.querySqlI8HDeviceInfo(UID);
        waitFor(() -> loggedIn(IPC_SERIAL));
        assertEquals("Door", controller.getDeviceMap().get(IPC_SERIAL).getDeviceName());
    }

    @Test
    public void addWhileSignedInUploadsOnce() throws Exception {
        addDevice(NVR_PORT, NVR_PASSWORD);
        waitFor(() -> server.device(UID, NVR_SERIAL) != null);
        assertTrue(DB.getInstance().queryI8HDeviceInfoExist(UID, NVR_SERIAL));
        // The device is stored under the signed-in user's id and not under "0".
        assertFalse(DB.getInstance().queryI8HDeviceInfoExist("0", NVR_SERIAL));
        // The server keeps port as a number, and getAsString gives its text, so it compares with
        // the text NVR_PORT.
        assertEquals(NVR_PORT, server.device(UID, NVR_SERIAL).get("port").getAsString());

        I8HDeviceInfo ipc = new I8HDeviceInfo();
        ipc.setIp(NVR_IP);
        ipc.setPort(8001);
        ipc.setUserName("admin");
        ipc.setPassWord(IPC_PASSWORD);
        ipc.setDeviceName("Door");
        // No serial number is set on ipc; the test expects the device to appear on the server
        // under IPC_SERIAL once it has been added.
        controller.addTask(Message.obtain(null, 20550, ipc));
        waitFor(() -> server.device(UID, IPC_SERIAL) != null);
        assertEquals("Door", server.device(UID, IPC_SERIAL).get("nickName").getAsString());
        // One add per device: the NVR and the IPC.
        assertEquals(2, server.calls("/device/add"));
    }

    @Test
    public void renameReachesServerAndDb() throws Exception {
        I8HDeviceInfo nvr = listed();
        Screen screens = new Screen("I8HDeviceFragment", "DeviceSet4DirectFragment");
        controller.editDeviceName(nvr, "Back shop");
        // Both screens together must receive two 20490 messages with arg1 0.
        waitFor(() -> screens.messages.stream().filter(m -> m.what == 20490 && m.arg1 == 0).count() == 2);
        assertEquals("Back shop", server.device(UID, NVR_SERIAL).get("nickName").getAsString());
        assertEquals("Back shop", DB.getInstance().queryI8HDeviceInfo(UID).get(NVR_SERIAL).getDeviceName());
    }

    @Test
    public void deleteRemovesFromServerDbAndMap() throws Exception {
        I8HDeviceInfo nvr = listed();
        Screen set = new Screen("DeviceSet4DirectFragment");
        Screen list = new Screen("I8HDeviceFragment");
        controller.deletI8hDeivce(nvr);
        assertEquals(0, set.await(20489).arg1);
        list.await(65701);
        assertNull(server.device(UID, NVR_SERIAL));
        assertFalse(DB.getInstance().queryI8HDeviceInfoExist(UID, NVR_SERIAL));
        assertNull(controller.getDeviceMap().get(NVR_SERIAL));
    }

    @Test
    public void refusedEditAndDeleteChangeNothing() throws Exception {
        I8HDeviceInfo nvr = listed();
        // The server now lacks the NVR, so it answers both the edit and the delete below with "no
        // such device".
        onServer("/device/delete", NVR_SERIAL, null, null, 0);  // removed by another phone
        Screen screens = new Screen("I8HDeviceFragment", "DeviceSet4DirectFragment");
        controller.editDeviceName(nvr, "Back shop");
        controller.deletI8hDeivce(nvr);
        // Three messages with arg1 1 and what 20490 or 20489 must arrive across the two screens.
        waitFor(() -> screens.messages.stream().filter(m -> m.arg1 == 1 && (m.what == 20490 || m.what == 20489)).count() == 3);
        assertEquals("Shop NVR", DB.getInstance().queryI8HDeviceInfo(UID).get(NVR_SERIAL).getDeviceName());
        // The map still holds the same entry that listed returned.
        assertEquals(nvr, controller.getDeviceMap().get(NVR_SERIAL));
    }
}

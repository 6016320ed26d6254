/*
 * Exercises the membership SDK singleton's public calls and compares the integer codes they
 * return. setUp points the SDK at the server's /card/ path and initialises it. The tap helper
 * feeds it a tag-discovered intent built from a VirtualCard, which the ShadowIsoDep shadow lets
 * Robolectric read. Because every test shares one SDK instance, each one sets the URL and calls
 * init again before its requests.
 */
package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.nfc.NfcAdapter;

import com.jalmetro.membersdk.LaserMemberCardOperator;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.card.ShadowIsoDep;
import standin.card.VirtualCard;

/** J21: membersdk's public calls, against the card stand-in and the card-platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIsoDep.class)
public class MemberSdkTest {
    /**
     * One instance across all tests, so a URL or user set by one test stays set until setUp or the
     * test itself replaces it.
     */
    private final LaserMemberCardOperator sdk = LaserMemberCardOperator.getInstance();
    private StandInServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // setRequestUrl is always followed by init, here and in the failure test, keeping the same
        // order.
        sdk.setRequestUrl(server.base() + "/card/");
        sdk.init(RuntimeEnvironment.getApplication(), 1);
    }

    private static void tap(LaserMemberCardOperator sdk, VirtualCard card) throws IOException {
        // Builds the same intent shape NFC dispatch delivers, so procNFCIntent reads the virtual
        // card as on a real tap.
        sdk.procNFCIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
    }

    @Test
    public void openCardFromCplcToCardNumber() throws IOException {
        VirtualCard card = new VirtualCard("04A1B2C3");
        tap(sdk, card);
        String cplc = sdk.getCplc();
        assertEquals(card.cplc(), cplc);
        // Before personalisation the card has no number for that id, so null is expected.
        assertNull(sdk.getCardNum("1001"));

        sdk.initUserParams("13900000009");
        // Registering before device verification returns 8; after requestVerifyDevice returns 0
        // the same call returns 0, so verify, register, then personalise is the order the calls
        // need.
        assertEquals(8, sdk.requestUserRegister("张三", "13900000009", cplc, "1001"));
        assertEquals(0, sdk.requestVerifyDevice(cplc));
        assertEquals(0, sdk.requestUserRegister("张三", "13900000009", cplc, "1001"));
        assertEquals(0, sdk.requestPersonalApplet("order-1"));
        String cardNum = sdk.getCardNum("1001");
        assertEquals(16, cardNum.length());
        assertEquals(true, cardNum.startsWith("8888"));
        assertEquals(0, sdk.getCardBalance("1001"));
    }

    @Test
    public void personalizingAnUnregisteredUserFails() throws IOException {
        tap(sdk, new VirtualCard("04D4E5F6"));
        sdk.initUserParams("13900000010");
        assertEquals(4, sdk.requestPersonalApplet("order-2"));
    }

    @Test
    public void nonOkReplyGives1000AndAnExceptionGives4097() throws IOException {
        sdk.setRequestUrl(server.base() + "/nowhere/");
        sdk.init(RuntimeEnvironment.getApplication(), 1);
        sdk.initUserParams("13900000011");
        assertEquals(1000, sdk.requestVerifyDevice("00"));
        assertEquals(1000, sdk.requestPersonalApplet("order-3"));

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket straight away leaves nothing
        // listening, so requests fail to connect instead of getting a reply.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        sdk.setRequestUrl("http://127.0.0.1:" + closedPort + "/card/");
        sdk.init(RuntimeEnvironment.getApplication(), 1);
        assertEquals(4097, sdk.requestVerifyDevice("00"));
        assertEquals(4097, sdk.requestUserRegister("a", "b", "00", "1001"));
    }
}

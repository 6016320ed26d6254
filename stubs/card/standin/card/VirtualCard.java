/*
 * Stand-in for the NFC member card or bracelet (a device; not rebuilt). It answers the APDUs
 * that membersdk sends from its own state: the card manager (CPLC), and once the platform has
 * personalised it, the member applet with its file, card number, balance and trade records.
 * ShadowIsoDep hands it the bytes an IsoDep would send.
 */
package standin.card;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtualCard {
    static final String ISD = "A0000001510000";
    static final String APPLET = "D1560001360102008888888801000011";
    private static final Map<String, VirtualCard> CARDS = new HashMap<>();

    final String uid;
    final String cplc;
    boolean installed;
    String selected;
    final Set<String> files = new HashSet<>();
    String currentFile;
    String issuerFile;
    int balance;
    final List<String> records = new ArrayList<>();

    /** A new card; the CPLC is 42 bytes that start with the card's uid. */
    public VirtualCard(String uid) {
        this.uid = uid.toUpperCase();
        StringBuilder c = new StringBuilder(this.uid);
        while (c.length() < 84) {
            c.append("0");
        }
        this.cplc = c.substring(0, 84);
        synchronized (CARDS) {
            CARDS.put(this.uid, this);
        }
    }

    public String cplc() {
        return cplc;
    }

    /** Adds a trade record: type "02" top-up, "06" purchase; money in cents. */
    public void addTrade(String type, int money, String date, String time) {
        String no = String.format("%04X", records.size() + 1);
        records.add(0, no + "000000" + String.format("%08X", money) + type + "123456789012" + date + time);
        balance += "02".equals(type) ? money : -money;
    }

    /** A Tag that an NFC intent can carry, with IsoDep as its technology. */
    public Tag tag() {
        byte[] id = new byte[uid.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
        }
        return Tag.createMockTag(id, new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0L);
    }

    static VirtualCard byUid(String uid) {
        synchronized (CARDS) {
            return CARDS.get(uid);
        }
    }

    /** The card's answer, data then status word, in hex. */
    synchronized String answer(String apdu) {
        apdu = apdu.toUpperCase();
        if (apdu.startsWith("00A40400")) {
            String aid = apdu.substring(10);
            if (aid.equals(ISD) || (aid.equals(APPLET) && installed)) {
                selected = aid;
                currentFile = null;
                return "9000";
            }
            return "6A82";
        }
        if (apdu.equals("80CA9F7F00")) {
            return ISD.equals(selected) ? "9F7F2A" + cplc + "9000" : "6A88";
        }
        if (apdu.startsWith("80E60C00")) {
            if (!ISD.equals(selected)) {
                return "6985";
            }
            installed = apdu.substring(10).equals(APPLET);
            return installed ? "9000" : "6A80";
        }
        if (!APPLET.equals(selected)) {
            return "6985";
        }
        if (apdu.startsWith("80E0000002")) {
            files.add(apdu.substring(10));
            return "9000";
        }
        if (apdu.startsWith("00D69500")) {
            issuerFile = apdu.substring(10);
            return "9000";
        }
        if (apdu.startsWith("00A4000002")) {
            if (files.contains(apdu.substring(10))) {
                currentFile = apdu.substring(10);
                return "9000";
            }
            return "6A82";
        }
        if (currentFile == null) {
            return "6985";
        }
        if (apdu.equals("00B0950000")) {
            return issuerFile == null ? "6A82" : issuerFile + "9000";
        }
        if (apdu.equals("805C000204")) {
            return String.format("%08X", balance) + "9000";
        }
        if (apdu.startsWith("00B2") && apdu.endsWith("C417")) {
            int n = Integer.parseInt(apdu.substring(4, 6), 16);
            return n >= 1 && n <= records.size() ? records.get(n - 1) + "9000" : "6A83";
        }
        return "6D00";
    }
}

/*
 * Sends each command through the NfcOperator singleton. Any IOException it throws ends the run in
 * onFailure.
 */
package com.jalmetro.membersdk.apdu;

import com.jalmetro.membersdk.nfc.NfcOperator;

import java.io.IOException;

/**
 * 经 NFC（IsoDep）执行指令，卡片来自 NfcOperator 最近处理的 intent
 */
public class NfcApduRequest extends ApduRequest {
    public NfcApduRequest(ApduResponseHandler handler) {
        super(handler);
    }

    @Override
    protected String transceive(String capdu) throws IOException {
        return NfcOperator.getInstance().transceive(capdu);
    }
}

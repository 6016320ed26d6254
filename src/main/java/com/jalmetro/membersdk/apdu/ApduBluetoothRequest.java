/*
 * Sends each command through the IBluetoothInterface supplied by the host. With none set it throws
 * IOException, which run reports as ERROR_CHANNEL.
 */
package com.jalmetro.membersdk.apdu;

import java.io.IOException;

/**
 * 经接入方提供的蓝牙通道执行指令
 */
public class ApduBluetoothRequest extends ApduRequest {
    public ApduBluetoothRequest(ApduResponseHandler handler) {
        super(handler);
    }

    @Override
    protected String transceive(String capdu) throws IOException {
        if (bluetoothInterface == null) {
            throw new IOException("bluetooth interface not set");
        }
        return bluetoothInterface.transmit(capdu);
    }
}

/*
 * Runs a list of hex commands one by one on the calling thread, collecting a Rapdu for each reply.
 * Each reply is split into data and a four-character status word. Subclasses supply transceive for
 * their channel, and setCapduList must come before run.
 */
package com.jalmetro.membersdk.apdu;

import com.jalmetro.membersdk.model.req.Rapdu;
import com.jalmetro.membersdk.model.resp.Capdu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在功能设备上依次执行一组指令。遇到非期望的状态字即停止，把已得到的应答连同该条交给
 * handler（code 为该状态字）；通道出错时回调 onFailure。
 */
public abstract class ApduRequest {
    public static final int ERROR_CHANNEL = 2000;
    protected final ApduResponseHandler handler;
    protected IBluetoothInterface bluetoothInterface;
    /**
     * The list starts empty, so run with no list set reports onSuccess(0) with no results.
     */
    private List<Capdu> capduList = new ArrayList<>();

    protected ApduRequest(ApduResponseHandler handler) {
        this.handler = handler;
    }

    public void setCapduList(List<Capdu> capduList) {
        this.capduList = capduList;
    }

    public void setBluetoothInterface(IBluetoothInterface bluetoothInterface) {
        this.bluetoothInterface = bluetoothInterface;
    }

    /** 发送一条十六进制指令，返回十六进制应答（含状态字） */
    protected abstract String transceive(String capdu) throws IOException;

    public void run() {
        List<Rapdu> rapdus = new ArrayList<>();
        try {
            for (Capdu capdu : capduList) {
                String resp = transceive(capdu.getCapdu()).toUpperCase();
                // A reply shorter than four characters throws StringIndexOutOfBoundsException,
                // which is reported as ERROR_CHANNEL.
                String sw = resp.substring(resp.length() - 4);
                rapdus.add(new Rapdu(capdu.getIndex(), resp.substring(0, resp.length() - 4), sw));
                // A null expected status accepts any reply. A mismatch stops the loop: status 6A82
                // gives code 27266, with every result so far, the failing one included.
                if (capdu.getExpectSw() != null && !capdu.getExpectSw().equalsIgnoreCase(sw)) {
                    handler.onSuccess(Integer.parseInt(sw, 16), rapdus);
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            handler.onFailure(ERROR_CHANNEL, new Error(e.getMessage(), e));
            return;
        }
        handler.onSuccess(0, rapdus);
    }
}

package com.jalmetro.membersdk.apdu;

import java.io.IOException;

/**
 * 蓝牙功能设备的指令通道，由接入方实现
 */
public interface IBluetoothInterface {
    /** 发送一条十六进制指令，返回十六进制应答（含状态字） */
    String transmit(String capdu) throws IOException;
}

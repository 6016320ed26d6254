/*
 * The callback pair for a command run: onSuccess receives a code and the results, onFailure an
 * error code and an Error cause.
 */
package com.jalmetro.membersdk.apdu;

import com.jalmetro.membersdk.model.req.Rapdu;

import java.util.List;

/**
 * 指令执行结果回调：onSuccess 的 code 为 0 表示每条指令都得到期望的状态字
 */
public interface ApduResponseHandler {
    void onSuccess(int code, List<Rapdu> rapduList);

    void onFailure(int error, Error err);
}

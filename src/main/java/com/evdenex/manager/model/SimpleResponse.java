/*
 * Response carrying only code and msg. toLzyResponse copies both into a new CommonResponse whose
 * data stays null.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public String code;
    public String msg;

    /**
     * The CommonResponse is raw-typed, so callers get no type checking on data.
     */
    public CommonResponse toLzyResponse() {
        CommonResponse commonResponse = new CommonResponse<>();
        commonResponse.code = code;
        commonResponse.msg = msg;
        return commonResponse;
    }
}

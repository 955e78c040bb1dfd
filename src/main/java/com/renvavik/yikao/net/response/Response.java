/*
 * A generic holder for the server's reply envelope, filled by the JSON converter.
 * ResponseTransformer checks code against its success value, then unwraps data or throws msg.
 */
package com.renvavik.yikao.net.response;

/**
 * 接口返回的统一外壳 {code, msg, data}，code 为 100 表示成功
 */
public class Response<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.inspector.common.bean;

/**
 * 所有接口的统一返回：code == 1 为成功，其他 code 也会交给 OnSuccess 由调用方处理；data 无固定类型。
 */
public class ResponseBean {
    public int code;
    public String msg;
    public Object data;
}

/*
 * Carries an EventBus message with a type code, a status and an order id. There are getters only,
 * so the fields stay at 0 or null unless something outside this class sets them.
 */
package com.gardara.benefit.receiver;

/**
 * EventBus 消息：type 1 为评论结果，交给页面的 returnComment
 */
public class BusMessage {

    private int type;
    private String status;
    private String orderId;

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}

/*
 * The fields are public and null until assigned; DispatcherTest and GameActivity set all three
 * before paying.
 */
package com.zhangyou.sdk.model;

/**
 * An order the game pays for: zyOrderId goes to the server and the channel, orderId is the game's
 * own cp order id, roleId the paying role.
 */
public class OrderInfo {
    public String zyOrderId;
    public String orderId;
    public String roleId;
}

/*
 * Stand-in for the iQiyi platform's lantern news item (com.iqiyi.sdk.service.aidl): the fields
 * that the widgets read.
 */
package com.iqiyi.sdk.service.aidl;

public class LanternNewsModel {
    public String msgId;
    public String title;
    public String content;
}

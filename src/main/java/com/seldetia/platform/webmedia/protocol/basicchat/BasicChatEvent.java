/*
 * Read access to the sender, timing, visibility, text and user data of an event.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

public interface BasicChatEvent {
    String getUserId();
    Integer getTimeShift();
    Visibility getVisibility();
    MessageText getMessageText();
    UserInfo getUserInfo();
}

/*
 * Marker interface with no members, implemented by the unknown-message type.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

public interface BasicChatMessage {

}

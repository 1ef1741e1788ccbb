/*
 * Registration options for a chat client: the user values sent in the register request and the
 * automatic registration switch; BasicChatProtocol implements them, and its handshake updates the
 * user id and secure key from the server's reply.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.webmedia.protocol.basicchat.UserType;

/**
 * Contains options that tune registration for basic chat servers
 */
public interface BasicChatProtocolHandshakeOptions {

    String getUserNickname();

    void setUserNickname(String value);

    UserType getUserType();

    void setUserType(UserType value);

    String getPersonId();

    void setPersonId(String value);

    String getUserId();

    void setUserId(String value);

    String getSecureKey();

    void setSecureKey(String value);

    int getTimeZoneOffset();

    void setTimeZoneOffset(int value);

    KeyValueCollection getUserData();

    void setUserData(KeyValueCollection value);

    boolean isAutoRegister();

    void setAutoRegister(boolean value);
}

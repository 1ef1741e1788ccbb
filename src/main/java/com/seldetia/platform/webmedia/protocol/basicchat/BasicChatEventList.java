/*
 * Raw LinkedList holding chat entries of mixed types. Each getter returns the entry at an index
 * cast to one expected type, or null when that entry has another type.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import java.util.LinkedList;

public class BasicChatEventList extends LinkedList {

    public MessageInfo getAsMessageInfo(int index) {
        // super.get throws IndexOutOfBoundsException outside 0 to size minus 1. A null return
        // therefore means a type mismatch or a null element, since instanceof is false for null.
        Object o = super.get(index);
        if (o instanceof MessageInfo) {
            return (MessageInfo) o;
        } else {
            return null;
        }
    }

    public NewPartyInfo getAsNewPartyInfo(int index) {
        Object o = super.get(index);
        if (o instanceof NewPartyInfo) {
            return (NewPartyInfo) o;
        } else {
            return null;
        }
    }

    public PartyLeftInfo getAsPartyLeftInfo(int index) {
        Object o = super.get(index);
        if (o instanceof PartyLeftInfo) {
            return (PartyLeftInfo) o;
        } else {
            return null;
        }
    }

    public ReenterInfo getAsReenterInfo(int index) {
        Object o = super.get(index);
        if (o instanceof ReenterInfo) {
            return (ReenterInfo) o;
        } else {
            return null;
        }
    }

    public NoticeInfo getAsNoticeInfo(int index) {
        Object o = super.get(index);
        if (o instanceof NoticeInfo) {
            return (NoticeInfo) o;
        } else {
            return null;
        }
    }

}

/*
 * Tests the BasicChat message model apart from any connection. It covers deep cloning of a session
 * event and its transcript, masking of secure keys in toString(), lookup of the protocol's enums
 * by name and ordinal, and how unknown enum names in incoming XML are read. The XML case decodes a
 * literal frame straight through the XML transport with the BasicChat dialect and factory, so it
 * covers parsing without a socket.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;
import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.connection.impl.xml.XmlMessageTransportImpl;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.webmedia.protocol.NoticeType;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import com.seldetia.platform.webmedia.protocol.basicchat.runtime.BasicChatDialect;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MessageModelTest {

    /**
     * A NewPartyInfo holding the two nested objects the clone test mutates, user info and user
     * data, plus a secure key for the masking test.
     */
    private static NewPartyInfo newParty() {
        KeyValueCollection userData = new KeyValueCollection();
        userData.put("lang", "en");
        return NewPartyInfo.create("u2", 3, Visibility.Vip, userData,
                UserInfo.create("p1", "Ann", UserType.Client, "s3cret", ProtocolType.Basic, -60), MessageText.create("joined"));
    }

    @Test
    void createCloneCopiesEveryLevel() {
        BasicChatEventList entries = new BasicChatEventList();
        entries.add(newParty());
        entries.add(NoticeInfo.create("u1", 2, Visibility.Int, NoticeText.create(NoticeType.PushUrl, "http://x"), null, null));
        EventSessionInfo info = EventSessionInfo.create(SessionStatus.Alive, "now", ChatTranscript.create(entries));
        info.setReferenceId(4);

        // createClone(null) copies the whole tree; equal unmasked strings show nothing was lost in
        // the copy.
        EventSessionInfo clone = (EventSessionInfo) ((DataSupport) info).createClone(null);
        assertEquals(info.toString(false, false), clone.toString(false, false));
        BasicChatEventList cloned = clone.getChatTranscript().getEventList();
        // Changing the clone's nested user info and user data and removing one of its entries must
        // leave the original with two entries, Ann and en. That shows the copy is deep at every
        // level.
        cloned.getAsNewPartyInfo(0).getUserInfo().setUserNickname("Bob");
        cloned.getAsNewPartyInfo(0).getUserData().put("lang", "fr");
        cloned.remove(1);

        assertEquals(2, entries.size());
        assertEquals("Ann", entries.getAsNewPartyInfo(0).getUserInfo().getUserNickname());
        assertEquals("en", entries.getAsNewPartyInfo(0).getUserData().get("lang"));
    }

    @Test
    void toStringHidesSecureKeysOnlyWhenHidingIsAllowed() {
        // Plain toString() masks SecureKey while still printing other fields, and toString(false,
        // false) prints it. The same holds for a key nested inside a NewPartyInfo's UserInfo.
        RequestRegister register = RequestRegister.create();
        register.setUserNickname("Ann");
        register.setSecureKey("s3cret");
        assertTrue(register.toString().contains("UserNickname=Ann"), register.toString());
        assertFalse(register.toString().contains("s3cret"), register.toString());
        assertTrue(register.toString(false, false).contains("SecureKey=s3cret"));
        assertFalse(newParty().toString().contains("s3cret"));
        assertTrue(newParty().toString(false, false).contains("SecureKey=s3cret"));
    }

    @Test
    void enumsResolveByAnyCaseNameAndByOrdinal() {
        // The last argument is how many constants each enum has; resolves also checks that they
        // are numbered 0 to count minus 1 in declaration order.
        resolves(Action.values(), Action::valueOf, Action::valueOf, 3);
        resolves(MsgCheck.values(), MsgCheck::valueOf, MsgCheck::valueOf, 3);
        resolves(ProtocolType.values(), ProtocolType::valueOf, ProtocolType::valueOf, 4);
        resolves(SessionStatus.values(), SessionStatus::valueOf, SessionStatus::valueOf, 2);
        resolves(TreatAs.values(), TreatAs::valueOf, TreatAs::valueOf, 2);
        resolves(UserStatus.values(), UserStatus::valueOf, UserStatus::valueOf, 3);
        resolves(UserType.values(), UserType::valueOf, UserType::valueOf, 5);
        resolves(Visibility.values(), Visibility::valueOf, Visibility::valueOf, 3);
        // Name lookup ignores case, and gives null rather than throwing for an unknown name or for
        // null.
        assertSame(UserType.Supervisor, UserType.valueOf("sUPERVISOR"));
        assertNull(UserType.valueOf("Nobody"));
        assertNull(UserType.valueOf((String) null));
        // NoticeType is checked apart from the others: only SystemCommand's position is pinned, at
        // ordinal 15.
        assertEquals(15, NoticeType.SystemCommand.ordinal());
    }

    /**
     * For each constant, the upper-cased name and the ordinal must both lead back to the same
     * object. The ordinals must then equal a prefix of 0..4. With count 3 they must be exactly [0,
     * 1, 2], so a gap or a different order fails; a count above 5 could not pass.
     */
    private static <T extends GEnum> void resolves(Collection<T> values, Function<String, T> byName,
                                                   IntFunction<T> byOrdinal, int count) {
        List<Integer> ordinals = new ArrayList<>();
        for (T value : values) {
            assertSame(value, byName.apply(value.name().toUpperCase()));
            assertSame(value, byOrdinal.apply(value.ordinal()));
            ordinals.add(value.ordinal());
        }
        assertEquals(count, ordinals.size());
        assertEquals(List.of(0, 1, 2, 3, 4).subList(0, count), ordinals);
    }

    @Test
    void unknownEnumNamesOnTheWireReadAsNullOrAsTheDefault() throws Exception {
        // Both enum attributes carry a name that neither enum knows.
        String xml = "<reqMessage refId=\"1\"><msgText msgCheck=\"bogus\" treatAs=\"bogus\" text=\"t\"/></reqMessage>";
        RequestMessage message = (RequestMessage) new XmlMessageTransportImpl(new BasicChatDialect())
                .decode(xml.getBytes(StandardCharsets.UTF_8), new BasicChatProtocolFactory());
        // An unknown msgCheck is read as MsgCheck.None, while an unknown treatAs is read as null;
        // the text attribute is decoded either way.
        assertSame(MsgCheck.None, message.getMessageText().getMsgCheck());
        assertNull(message.getMessageText().getTreatAs());
        assertEquals("t", message.getMessageText().getText());
    }
}

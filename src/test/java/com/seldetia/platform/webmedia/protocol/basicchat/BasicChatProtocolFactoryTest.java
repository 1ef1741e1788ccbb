/*
 * Checks that BasicChatProtocolFactory maps message ids, names, classes and XML tag names
 * consistently in both directions. A name given alongside an id only decides which table is tried
 * first. Ids the factory does not know become an unknown-message placeholder by default, while the
 * DisableUnknownProtocolMessageDelivery system property makes them throw.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.runtime.ProtocolUnknownMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BasicChatProtocolFactoryTest {

    @Test
    void idsNamesClassesAndTagsAgreeBothWays() throws Exception {
        BasicChatProtocolFactory factory = new BasicChatProtocolFactory();
        for (int id : new int[] {0, 1, 2, 3, 4, 100, 101, 102}) {
            Message message = factory.createMessage(id);
            assertEquals(id, message.messageId());
            assertEquals(message.messageName(), factory.getMessageName(id));
            // The created object is a subclass of the class registered for its name, hence the
            // comparison with getSuperclass().
            assertSame(factory.getMessageClass(message.messageName()), message.getClass().getSuperclass());
            // Going from id to tag and back must give the same id.
            assertEquals(id, BasicChatProtocolFactory.getMessageId(BasicChatProtocolFactory.getMessageTagName(id)));
            assertEquals(id, factory.createMessage(id, message.messageName()).messageId());
        }
        // the name only picks the table tried first
        assertInstanceOf(RequestRegister.class, factory.createMessage(0, "EventRegistered"));
        // Unknown ids and tags throw from the static lookups instead of returning a placeholder.
        assertThrows(ProtocolException.class, () -> BasicChatProtocolFactory.getMessageTagName(5));
        assertThrows(ProtocolException.class, () -> BasicChatProtocolFactory.getMessageId("reqUnknown"));
    }

    @Test
    void unknownIdsGiveAnUnknownMessageUnlessDeliveryIsDisabled() {
        BasicChatProtocolFactory factory = new BasicChatProtocolFactory();
        // Id 55 is not in the tables; the placeholder keeps that id and is still a
        // BasicChatMessage.
        Message unknown = factory.createMessage(55, "EventNew");
        assertInstanceOf(ProtocolUnknownMessage.class, unknown);
        assertInstanceOf(BasicChatMessage.class, unknown);
        assertEquals(55, unknown.messageId());
        assertEquals("ProtocolUnknownMessage", factory.getMessageName(55));

        // The property is set before a new factory is built and cleared in finally, so no other
        // test runs with it.
        System.setProperty("DisableUnknownProtocolMessageDelivery", "true");
        try {
            BasicChatProtocolFactory strict = new BasicChatProtocolFactory();
            assertThrows(IllegalArgumentException.class, () -> strict.createMessage(55));
            assertThrows(IllegalArgumentException.class, () -> strict.getMessageName(55));
        } finally {
            System.clearProperty("DisableUnknownProtocolMessageDelivery");
        }
    }
}

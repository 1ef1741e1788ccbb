package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.connection.configuration.ConnectionConfiguration;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static com.seldetia.platform.webmedia.protocol.WebmediaChannel.OPTION_NAME_ILLEGAL_UNICODE_CHARS_REPLACEMENT;
import static com.seldetia.platform.webmedia.protocol.WebmediaChannel.OPTION_NAME_REPLACE_ILLEGAL_UNICODE_CHARS;
import static com.seldetia.platform.webmedia.protocol.WebmediaChannel.OPTION_NAME_TARGET_XML_VERSION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebmediaChannelTest {
    private static final String TEXT = "a\u0001b";

    @Test
    void transportOptionsFromTheEndpointChangeTheWire() throws Exception {
        String plain = wire(null);
        assertTrue(plain.startsWith("<?xml version=\"1.0\""), plain);
        assertTrue(plain.contains("text=\"a&#1;b\""), plain);
        assertTrue(wire(options(OPTION_NAME_TARGET_XML_VERSION, "1.1")).startsWith("<?xml version=\"1.1\""));
        assertTrue(wire(options(OPTION_NAME_REPLACE_ILLEGAL_UNICODE_CHARS, "true")).contains("text=\"ab\""));
        assertTrue(wire(options(OPTION_NAME_REPLACE_ILLEGAL_UNICODE_CHARS, "TRUE",
                OPTION_NAME_ILLEGAL_UNICODE_CHARS_REPLACEMENT, "?")).contains("text=\"a?b\""));

        // a listener reads XML 1.1 with the control character intact
        ChatProtocolsListener server = Loopback.open(new ChatProtocolsListener(Loopback.any()));
        BasicChatProtocol client = new BasicChatProtocol(new Endpoint("127.0.0.1", server.getPort(),
                options(OPTION_NAME_TARGET_XML_VERSION, "1.1")), Loopback.TIMEOUT);
        try {
            client.setAutoRegister(false);
            client.open();
            client.send(Loopback.message(TEXT));
            assertEquals(TEXT, Loopback.receive(server, RequestMessage.class).getMessageText().getText());
        } finally {
            client.close();
            server.close();
        }
    }

    @Test
    void systemWideSettingsApplyWhereTheEndpointHasNone() throws Exception {
        System.setProperty("WebMediaProtocolTargetXmlVersion.BasicChat", "1.1");
        System.setProperty("WebMediaProtocolReplaceIllegalUnicodeChars", "true");
        System.setProperty("WebMediaProtocolIllegalUnicodeCharsReplacement", "_");
        try {
            String wire = wire(null);
            assertTrue(wire.startsWith("<?xml version=\"1.1\""), wire);
            assertTrue(wire.contains("text=\"a_b\""), wire);
            assertTrue(wire(options(OPTION_NAME_TARGET_XML_VERSION, "1.0")).startsWith("<?xml version=\"1.0\""));
        } finally {
            System.clearProperty("WebMediaProtocolTargetXmlVersion.BasicChat");
            System.clearProperty("WebMediaProtocolReplaceIllegalUnicodeChars");
            System.clearProperty("WebMediaProtocolIllegalUnicodeCharsReplacement");
        }
    }

    private static ConnectionConfiguration options(String... namesAndValues) {
        ConnectionConfiguration configuration = new ConnectionConfiguration();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            configuration.setOption(namesAndValues[i], namesAndValues[i + 1]);
        }
        return configuration;
    }

    /**
     * The frame a BasicChat client puts on the wire for a message holding TEXT.
     */
    private static String wire(ConnectionConfiguration configuration) throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BasicChatProtocol client = new BasicChatProtocol(new Endpoint("127.0.0.1", peer.getLocalPort(), configuration),
                    Loopback.TIMEOUT);
            client.setAutoRegister(false);
            client.open();
            try (Socket socket = peer.accept()) {
                client.send(Loopback.message(TEXT));
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                return new String(frame, StandardCharsets.UTF_8);
            } finally {
                client.close();
            }
        }
    }
}

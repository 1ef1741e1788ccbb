/**
 * Declares the web media protocol module: it exports the protocol and basic chat model packages,
 * requires platform modules, most of them transitively so users of this module can read their
 * types, and opens packages for reflective access.
 */
module com.seldetia.platform.webmediaprotocol {
    requires java.base;
    requires java.xml;
    // A static requirement is needed at compile time but is optional at run time.
    requires static java.annotation;

    exports com.seldetia.platform.webmedia.protocol;
    exports com.seldetia.platform.webmedia.protocol.basicchat;
    exports com.seldetia.platform.webmedia.protocol.basicchat.events;
    exports com.seldetia.platform.webmedia.protocol.basicchat.requests;

    requires transitive com.seldetia.platform.kvlists;
    requires com.seldetia.platform.kvlistbinding;
    requires transitive com.seldetia.platform.commons;
    requires transitive com.seldetia.platform.connection;
    requires transitive com.seldetia.platform.protocol;
    requires transitive com.seldetia.platform.openmediaprotocol;

    // Opened only to the protocol module for reflection; this package is not exported.
    opens com.seldetia.platform.webmedia.protocol.runtime.codec to com.seldetia.platform.protocol;

    //Needed for Jackson2 codec
    opens com.seldetia.platform.webmedia.protocol.basicchat to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.basicchat.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.basicchat.requests to com.fasterxml.jackson.databind;
}

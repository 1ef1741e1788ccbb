module com.seldetia.platform.webmediaprotocol {
    requires java.base;
    requires java.xml;
    // A static requirement is needed only at compile time, so java.annotation does not have to be
    // present when the module runs.
    requires static java.annotation;

    exports com.seldetia.platform.webmedia.protocol;
    exports com.seldetia.platform.webmedia.protocol.basicchat;
    exports com.seldetia.platform.webmedia.protocol.basicchat.events;
    exports com.seldetia.platform.webmedia.protocol.basicchat.requests;
    exports com.seldetia.platform.webmedia.protocol.callback;
    exports com.seldetia.platform.webmedia.protocol.callback.events;
    exports com.seldetia.platform.webmedia.protocol.callback.requests;
    exports com.seldetia.platform.webmedia.protocol.email;
    exports com.seldetia.platform.webmedia.protocol.email.events;
    exports com.seldetia.platform.webmedia.protocol.email.requests;
    exports com.seldetia.platform.webmedia.protocol.espemail;
    exports com.seldetia.platform.webmedia.protocol.espemail.events;
    exports com.seldetia.platform.webmedia.protocol.espemail.requests;
    exports com.seldetia.platform.webmedia.protocol.flexchat;
    exports com.seldetia.platform.webmedia.protocol.flexchat.events;
    exports com.seldetia.platform.webmedia.protocol.flexchat.requests;

    // These modules are required transitively because exported types refer to them; callers can
    // read them without declaring them.
    requires transitive com.seldetia.platform.kvlists;
    requires com.seldetia.platform.kvlistbinding;
    requires transitive com.seldetia.platform.commons;
    requires transitive com.seldetia.platform.connection;
    requires transitive com.seldetia.platform.protocol;
    requires transitive com.seldetia.platform.openmediaprotocol;

    // This is a qualified export: only the Jackson2 JSON module may compile against this codec
    // package, and it stays hidden from everyone else.
    exports com.seldetia.platform.webmedia.protocol.basicchat.runtime.codec to com.seldetia.platform.json.jackson2impl;
    // Opening a package allows deep reflection at runtime. Without it, reflective access from the
    // protocol module to these runtime packages fails, even where the package is also exported.
    opens com.seldetia.platform.webmedia.protocol.runtime.codec to com.seldetia.platform.protocol;
    opens com.seldetia.platform.webmedia.protocol.espemail.runtime to com.seldetia.platform.protocol;
    opens com.seldetia.platform.webmedia.protocol.basicchat.runtime.codec to com.seldetia.platform.protocol;
    opens com.seldetia.platform.webmedia.protocol.callback.runtime.codec to com.seldetia.platform.protocol;
    opens com.seldetia.platform.webmedia.protocol.email.runtime.codec to com.seldetia.platform.protocol;
    opens com.seldetia.platform.webmedia.protocol.flexchat.runtime.codec to com.seldetia.platform.protocol;

    //Needed for Jackson2 codec
    opens com.seldetia.platform.webmedia.protocol.basicchat to com.fasterxml.jackson.databind;
    // Each exported API package is opened here as well. A new package whose types Jackson must
    // bind needs its own opens line.
    opens com.seldetia.platform.webmedia.protocol.basicchat.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.basicchat.requests to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.callback to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.callback.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.callback.requests to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.email to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.email.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.email.requests to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.espemail to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.espemail.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.espemail.requests to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.flexchat to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.flexchat.events to com.fasterxml.jackson.databind;
    opens com.seldetia.platform.webmedia.protocol.flexchat.requests to com.fasterxml.jackson.databind;
}

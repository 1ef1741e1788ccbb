// Stand-in for the platform library: every platform type the WebMedia protocols call, in one module.
module com.seldetia.platform.protocol {
    requires transitive java.xml;

    exports com.seldetia.platform.commons;
    exports com.seldetia.platform.commons.collections;
    exports com.seldetia.platform.commons.connection;
    exports com.seldetia.platform.commons.connection.configuration;
    exports com.seldetia.platform.commons.connection.impl.xml;
    exports com.seldetia.platform.commons.protocol;
    exports com.seldetia.platform.commons.protocol.runtime;
    exports com.seldetia.platform.commons.util;
}

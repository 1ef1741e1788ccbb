// Stand-in for the platform library: parses codec values on demand. This transport decodes every
// value while it reads the message, so nothing is ever left to parse.
package com.seldetia.platform.commons.protocol.runtime;

public class CodecLazyParser {

    public CodecLazyParser(DataSupport data) {
    }

    public void parse(String name) {
    }

    public void parseAll() {
    }
}

// Stand-in for the platform library: system-wide settings, read from Java system properties.
package com.seldetia.platform.commons;

/**
 * An option is read from the system property {@code <option>.<qualifier>} (the qualifier is the
 * protocol the caller names), else from {@code <option>}, else the default is used.
 */
public final class PsdkCustomization {

    public enum PsdkOption {
        WebMediaProtocolTargetXmlVersion,
        WebMediaProtocolReplaceIllegalUnicodeChars,
        WebMediaProtocolIllegalUnicodeCharsReplacement,
        DisableUnknownProtocolMessageDelivery
    }

    private PsdkCustomization() {
    }

    public static String getOption(PsdkOption option, String qualifier, String defaultValue) {
        String value = qualifier == null ? null : System.getProperty(option.name() + "." + qualifier);
        if (value == null) {
            value = System.getProperty(option.name());
        }
        return value != null ? value : defaultValue;
    }

    public static boolean getBoolOption(PsdkOption option, String qualifier, boolean defaultValue) {
        return Boolean.parseBoolean(getOption(option, qualifier, String.valueOf(defaultValue)));
    }
}

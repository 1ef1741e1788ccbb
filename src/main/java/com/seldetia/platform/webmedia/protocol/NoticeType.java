/*
 * Defines the closed set of notice kinds as GEnum constants. The constructor is private, so no
 * other kinds can be made. Each constant takes the next value of a shared counter, so the numbers
 * follow declaration order, from 0 for None to 15 for SystemCommand.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.GEnum;

public class NoticeType extends GEnum {

    public static final NoticeType None = new NoticeType("None");

    public static final NoticeType PushUrl = new NoticeType("PushUrl");

    public static final NoticeType TypingStarted = new NoticeType("TypingStarted");

    public static final NoticeType TypingStopped = new NoticeType("TypingStopped");

    public static final NoticeType Custom = new NoticeType("Custom");

    public static final NoticeType UpdateUserData = new NoticeType("UpdateUserData");

    public static final NoticeType SaveTranscript = new NoticeType("SaveTranscript");

    public static final NoticeType Reserved = new NoticeType("Reserved");

    public static final NoticeType TranscriptSaveFailed = new NoticeType("TranscriptSaveFailed");

    public static final NoticeType TranscriptSaveDone = new NoticeType("TranscriptSaveDone");

    public static final NoticeType Ping = new NoticeType("Ping");

    public static final NoticeType UserUpdateNick = new NoticeType("UserUpdateNick");

    public static final NoticeType IdleControlSet = new NoticeType("IdleControlSet");

    public static final NoticeType IdleControlAlert = new NoticeType("IdleControlAlert");

    public static final NoticeType IdleControlClose = new NoticeType("IdleControlClose");

    public static final NoticeType SystemCommand = new NoticeType("SystemCommand");

    /**
     * Static initializers run in textual order, so this runs only after all sixteen constants
     * above are built. Those constants counted up from the field's default of 0, and this line
     * then resets the counter to 0.
     */
    private static int counter = 0;

    private NoticeType(String name) {
        // The number comes from declaration order, so inserting a constant between two others
        // shifts the number of every constant after it.
        super(counter++, name, NoticeType.class);
    }

}

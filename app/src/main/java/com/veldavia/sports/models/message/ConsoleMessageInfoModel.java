/*
 * Pairs one console message with a count of new system messages in a Java-serializable bean with
 * plain getters and setters.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class ConsoleMessageInfoModel implements Serializable {
    private ConsoleMessageModel consoleMessage;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int newSysMsgCount;

    public ConsoleMessageModel getConsoleMessage() {
        return consoleMessage;
    }

    public void setConsoleMessage(ConsoleMessageModel consoleMessage) {
        this.consoleMessage = consoleMessage;
    }

    public int getNewSysMsgCount() {
        return newSysMsgCount;
    }

    public void setNewSysMsgCount(int newSysMsgCount) {
        this.newSysMsgCount = newSysMsgCount;
    }
}

/*
 * Plain holder that pairs a label with raw bytes; both fields start null.
 */
package com.wellatia.activity.edititem;

public class VoiceData {
    public String label = null;
    public byte[] content = null;
}

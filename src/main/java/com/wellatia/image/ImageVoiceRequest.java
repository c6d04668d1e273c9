/*
 * Multipart request with optional image and voice parts, each taken from a file path or a byte
 * array that subclasses supply by overriding the getters that return null. Image parts are written
 * in writeExtraHeaders and voice parts in writeExtraParts, so within writePrefix every image part
 * comes before every voice part. When one kind has both a path and bytes, two parts with the same
 * field name are sent, the file one first.
 */
package com.wellatia.image;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class ImageVoiceRequest extends MultipartRequest {

    /**
     * Each getter returns null by default, which leaves that part out.
     */
    protected String getImagePath() {
        return null;
    }

    protected byte[] getImageBytes() {
        return null;
    }

    protected String getVoicePath() {
        return null;
    }

    protected byte[] getVoiceBytes() {
        return null;
    }

    @Override
    protected void writeExtraHeaders(DataOutputStream dos) throws IOException {
        String path = getImagePath();
        if (path != null) {
            writeImageFile(dos, path);
        }
        byte[] bytes = getImageBytes();
        if (bytes != null) {
            writeImageBytes(dos, bytes);
        }
    }

    @Override
    protected void writeExtraParts(DataOutputStream dos) throws IOException {
        String voicePath = getVoicePath();
        if (voicePath != null) {
            writeVoiceFile(dos, voicePath);
        }
        byte[] voiceBytes = getVoiceBytes();
        if (voiceBytes != null) {
            writeVoiceBytes(dos, voiceBytes);
        }
    }

    private void writeImageFile(DataOutputStream dos, String path) throws IOException {
        writeFilePart(dos, path, imageMime, imageName);
    }

    private void writeImageBytes(DataOutputStream dos, byte[] bytes) throws IOException {
        writePart(dos, bytes, imageMime, imageName);
    }

    private void writeVoiceFile(DataOutputStream dos, String path) throws IOException {
        writeFilePart(dos, path, voiceMime, voiceName);
    }

    private void writeVoiceBytes(DataOutputStream dos, byte[] bytes) throws IOException {
        writePart(dos, bytes, voiceMime, voiceName);
    }

    /**
     * One part: the header from buildPartHeader, the raw bytes, then CRLF before the next
     * delimiter.
     */
    private void writePart(DataOutputStream dos, byte[] bytes, String mime, String name) throws IOException {
        byte[] header = buildPartHeader(mime, name);
        dos.write(header);
        dos.write(bytes);
        dos.write("\r\n".getBytes());
    }

    private void writeFilePart(DataOutputStream dos, String path,
                               String mime, String name) throws IOException {
        if (path != null) {
            byte[] header = buildPartHeader(mime, name);
            dos.write(header);
            FileInputStream fis = new FileInputStream(path);
            // Streams the file in 51200-byte chunks instead of reading it whole; the part header
            // is already written before the file is opened.
            byte[] buf = new byte[50 * 1024];
            int len = -1;
            while ((len = fis.read(buf)) != -1) {
                dos.write(buf, 0, len);
            }
            dos.write("\r\n".getBytes());
            fis.close();
        }
    }

}

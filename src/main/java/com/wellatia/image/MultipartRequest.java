/*
 * Builds multipart/form-data bodies with the fixed boundary *****: writeBody writes the payload as
 * a text part named JSon, and writePrefix lets subclasses add file parts through two hooks and
 * then writes the end delimiter. getContentType, writeBody and writePrefix are final, so
 * subclasses change only the hooks and createResponse.
 */
package com.wellatia.image;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MultipartRequest extends AbstractHttpSender {

    /**
     * The boundary here must match the delimiter constants below, or the receiver cannot split the
     * parts.
     */
    private static final String multipartType = "multipart/form-data;boundary=*****";
    public static final String jsonName = "JSon";
    public static final String imageName = "Image";
    public static final String voiceName = "Voice";
    public static final String boundary = "*****";
    public static final String boundaryLine = "--*****";
    public static final String boundaryEnd = "--*****--";
    public static final String imageMime = "image/jpg";
    public static final String voiceMime = "voice/m4a";

    @Override
    protected final String getContentType() {
        return multipartType;
    }

    @Override
    protected final void writeBody(DataOutputStream dos, String payload) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(boundaryLine).append("\r\n");
        sb.append("content-disposition: form-data; name=\"")
                .append(jsonName).append("\"\r\n\r\n");
        sb.append(payload).append("\r\n");
        dos.write(sb.toString().getBytes());
    }

    @Override
    protected final void writePrefix(DataOutputStream dos) throws IOException {
        // Header parts come before extra parts, then CRLF and --*****-- end the part list.
        writeExtraHeaders(dos);
        writeExtraParts(dos);
        dos.write(("\r\n" + boundaryEnd).getBytes());
    }

    /**
     * 添加文件部分的分隔符及数据流头部
     */
    protected void writeExtraHeaders(DataOutputStream dos) throws IOException {
    }

    /**
     * 添加额外的部分
     */
    protected void writeExtraParts(DataOutputStream dos) throws IOException {
    }

    /**
     * 构造一个分割符的头部
     */
    protected static byte[] buildPartHeader(String mime, String desc) {
        // Example: (imageMime, imageName) yields --*****, then Content-Disposition: form-data;
        // name="Image"; filename="file", then Content-Type: image/jpg and a blank line; the
        // filename is always the literal file.
        StringBuilder sb = new StringBuilder();
        sb.append(boundaryLine).append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"").append(desc)
                .append("\"; filename=\"").append("file").append("\"\r\n");
        sb.append("Content-Type: ").append(mime).append("\r\n\r\n");
        return sb.toString().getBytes();
    }
}

/*
 * Multipart request that adds at most one image part, from getImageBytes, inside writePrefix
 * before the end delimiter; a null array sends no image part.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ImageRequest  extends MultipartRequest {

    protected abstract byte[] getImageBytes();

    @Override
    protected void writeExtraHeaders(DataOutputStream dos) throws IOException {
        byte[] bytes = getImageBytes();
        if ( bytes != null) {
            writeImagePart(dos, bytes);
        }
    }

    private void writeImagePart(DataOutputStream dos, byte[] bytes) throws IOException {
        byte[] header = buildPartHeader(imageMime, imageName);
        dos.write(header);
        dos.write(bytes);
        // The trailing CRLF ends the part's data before the next delimiter line.
        dos.write("\r\n".getBytes());
    }

    @Override
    protected abstract ApiResponse createResponse();
}

/*
 * Main-thread runnable that hands the bytes loaded by a FileBytesLoader to that loader's activity
 * through sendImageBytes.
 */
package com.wellatia.chat;

class SendImageBytesTask implements Runnable {
    final FileBytesLoader loader;
    final byte[] bytes;

    SendImageBytesTask(FileBytesLoader loader, byte[] loadedBytes) {
        this.loader = loader;
        bytes = loadedBytes;
    }

    @Override
    public void run() {
        loader.activity.sendImageBytes(bytes);
    }
}

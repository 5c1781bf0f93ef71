/*
 * Swaps the StandInApplication's API url for a loopback port where nothing listens, so every
 * request fails to connect.
 */
package jp.co.jalmevel.emtgapp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The application with its API domain on a loopback port where nothing listens.
 */
public class UnreachableApplication extends StandInApplication {

    @Override
    String apiUrl() {
        // Port 0 lets the system choose a free port. The socket is closed as the try block ends,
        // so the returned port has no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

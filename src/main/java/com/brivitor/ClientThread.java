package com.brivitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ClientThread extends Thread{
    private Socket socket = null;
    private boolean isRunning = true;
    /**
     * Reads time out after 3 s so the loop can recheck isRunning and the socket state instead of
     * blocking forever.
     */
    private static final int TIME_OUT = 3000;

    public ClientThread(Socket socket) throws IOException {
        this.socket = socket;
        // Set before start, so every read in run is bounded by the timeout.
        this.socket.setSoTimeout(TIME_OUT);
    }

    @Override
    public void run() {
        while(isRunning) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // end of stream: the client has disconnected, so its socket is closed
                if(in.readLine() == null) {
                    endThread();
                    socket.close();
                }
            } catch(SocketTimeoutException e) {
                // isClosed reflects only a close on this side; a client disconnect appears as end
                // of stream instead.
                if(socket.isClosed())
                    endThread();
            } catch (IOException e) {
                // Other read errors, such as a reset connection, are logged once and end the thread.
                System.err.println(e);
                endThread();
            }
        }
    }

    /**
     * Takes effect after the current read returns; the socket is left open.
     */
    public void endThread() {
        isRunning = false;
    }
    public boolean isThreadNotAlive() {
        return !this.isAlive();
    }
}

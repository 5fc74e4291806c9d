/*
 * Accepts TCP connections on a fixed port and gives each socket its own ClientThread, which is
 * started at once and kept in a list. The accept loop never exits, and printed I/O errors don't
 * stop it. Dead threads are pruned only when accept times out, that is, after ten seconds with no
 * new connection.
 */
package com.brivitor;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class Server {

    private static final int PORT = 8672;
    private static final int TIME_OUT = 10000; // 10 sec
    ServerSocket serverSocket = null;
    List<ClientThread> clients;

    public Server () throws IOException {
        this.serverSocket = new ServerSocket(PORT);
        this.serverSocket.setSoTimeout(TIME_OUT);
        this.clients = new ArrayList<>();
    }

    private void acceptConnection() throws IOException {
        Socket clientSocket = serverSocket.accept();
        clients.add(new ClientThread(clientSocket));
        clients.get(clients.size() - 1).start();
    }

    public static void main(String[] args) throws IOException {
        new Server().run();
    }

    public void run() {
        while(true)
            try {
                acceptConnection();
            } catch (SocketTimeoutException e) {
                // A ClientThread ends once its client disconnects or a read fails.
                clients.removeIf(ClientThread::isThreadNotAlive);
            } catch (IOException e) {
                System.err.println(e);
            }
    }
}

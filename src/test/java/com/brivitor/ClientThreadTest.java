/*
 * Checks how a ClientThread started on an accepted socket ends: when the client closes or resets
 * the connection, and when endThread is called while it is blocked in a read. Each test gets a
 * fresh listener, which connect dials and serve pairs with a started thread.
 */
package com.brivitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClientThreadTest {

    private ServerSocket listener;

    @Before
    public void listen() throws IOException {
        // Port 0 lets the system pick a free port, so the fixed port used by the server tests is
        // not touched.
        listener = new ServerSocket(0);
    }

    @After
    public void close() throws IOException {
        listener.close();
    }

    private Socket connect() throws IOException {
        return new Socket("localhost", listener.getLocalPort());
    }

    private ClientThread serve(Socket socket) throws IOException {
        ClientThread thread = new ClientThread(socket);
        thread.start();
        return thread;
    }

    @Test
    public void endsWhenTheClientClosesOrResetsTheConnection() throws Exception {
        Socket closing = connect();
        // The connection is queued by the listener once connect returns, so accepting afterwards
        // does not block.
        Socket accepted = listener.accept();
        ClientThread closed = serve(accepted);
        // Sends lines before closing so the thread has data to read before it reaches end of
        // stream.
        closing.getOutputStream().write("one\ntwo\n".getBytes());
        closing.close();
        // The timed join keeps a thread that never ends from hanging the test; isAlive then turns
        // that into a failure.
        closed.join(2000);
        assertFalse(closed.isAlive());
        // The thread is expected to close its own socket once the client has gone.
        assertTrue(accepted.isClosed());

        Socket resetting = connect();
        ClientThread reset = serve(listener.accept());
        // Linger on with a zero timeout makes close send a reset rather than a normal close, so
        // the thread sees a read error instead of end of stream.
        resetting.setSoLinger(true, 0);
        resetting.close();
        reset.join(2000);
        assertFalse(reset.isAlive());
    }

    @Test
    public void endThreadEndsAfterTheCurrentReadAndLeavesTheSocketOpen() throws Exception {
        try (Socket client = connect()) {
            Socket socket = listener.accept();
            ClientThread thread = serve(socket);
            // Lets the thread block in its read first.
            Thread.sleep(500);
            thread.endThread();
            thread.join(5000);
            assertFalse(thread.isAlive());
            // Ending the thread is expected not to close the socket; try-with-resources closes
            // only the client end.
            assertFalse(socket.isClosed());
        }
    }
}

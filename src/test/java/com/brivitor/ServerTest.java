/*
 * Runs one Server on a background thread for every test and inspects its clients list to check
 * that it holds port 8672, gives each connection a live thread, and later drops ended ones. The
 * tests share that server, so liveClients counts threads still alive rather than the list size.
 */
package com.brivitor;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.BindException;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {

    private static Server server;

    // One server per run: its port is fixed and run() never returns, so its socket stays open.
    @BeforeClass
    public static void startServer() throws IOException {
        server = new Server();
        Thread thread = new Thread(server::run);
        // A daemon thread lets the JVM exit even though run never returns.
        thread.setDaemon(true);
        thread.start();
    }

    private static long liveClients() {
        return server.clients.stream().filter(ClientThread::isAlive).count();
    }

    /**
     * Polls every 50 ms until the condition holds or the time runs out, then asserts once more so
     * a timeout fails the test.
     */
    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while(!condition.getAsBoolean() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listensOnItsPortAndASecondServerCannotBind() throws Exception {
        try (Socket client = new Socket("localhost", 8672)) {
            // The port is already bound by the shared server, so constructing a second one must
            // fail.
            assertThrows(BindException.class, Server::new);
        }
    }

    @Test
    public void eachClientGetsItsOwnLiveThread() throws Exception {
        try (Socket first = new Socket("localhost", 8672); Socket second = new Socket("localhost", 8672)) {
            await(() -> liveClients() == 2, 2000);
        }
    }

    @Test
    public void endedClientsAreDroppedAfterTheAcceptTimeout() throws Exception {
        try (Socket client = new Socket("localhost", 8672)) {
            await(() -> liveClients() == 1, 2000);
        }
        // The long wait gives the server's accept timeout time to pass, so it has a chance to
        // prune the ended client.
        await(() -> server.clients.isEmpty(), 15000);
    }
}

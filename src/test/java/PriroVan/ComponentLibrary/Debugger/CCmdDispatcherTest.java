package PriroVan.ComponentLibrary.Debugger;

import static org.junit.Assert.assertEquals;

import PriroVan.ComponentLibrary.Debugger.Defs.CDebugCmd;

import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import org.junit.Test;

public class CCmdDispatcherTest {

    /** Connects a client that writes the given object first and returns the server end of the socket. */
    private static Socket serverEndAfterWriting(ServerSocket server, Object first) throws Exception {
        Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
        ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
        out.writeObject(first);
        out.flush();
        return server.accept();
    }

    @Test
    public void attachCommandGivesTheCodeId() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            assertEquals("rule1", CCmdDispatcher.createInstanceFor(serverEndAfterWriting(server, CDebugCmd.createAttachToCode("rule1"))).getCodeId());
        }
    }

    @Test(expected = InvalidClassException.class)
    public void otherClassesAreNotRead() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CCmdDispatcher.createInstanceFor(serverEndAfterWriting(server, new Date(0)));
        }
    }
}

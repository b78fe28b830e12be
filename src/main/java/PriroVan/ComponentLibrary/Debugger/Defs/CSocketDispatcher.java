/*
 * Base for both ends of the debugger link: it wraps a socket in object streams and exchanges
 * CDebugCmd objects as blocking request and reply pairs. setSocket must run before any send,
 * either directly or through the socket constructor, because the default constructor leaves the
 * streams null.
 */
package PriroVan.ComponentLibrary.Debugger.Defs;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;

public abstract class CSocketDispatcher {
	
	private Socket socket;
	private ObjectInputStream oistream;
	private ObjectOutputStream oostream;
	protected CSocketDispatcher(){
		this.socket = null;
		this.oistream = null;
		this.oostream = null;
	}

	protected CSocketDispatcher(Socket socket) throws IOException{
		setSocket(socket);
	}
	
	protected CSocketDispatcher(Socket socket, 
			final ObjectInputStream oistream, 
			final ObjectOutputStream oostream){
		this.socket = socket;
		this.oistream = oistream;
		this.oostream = oostream;
	}
	
	/**
	 * Returns normally only when the reply is ACK; a NACK or any other reply id throws
	 * RuntimeException naming the sent command.
	 */
	protected void sendWithAcknowledge(CDebugCmd cmd){
		CDebugCmd ack = sendAndReceiveCmd(cmd);
		switch(ack.getCmdId()){
			case CDebugCmd.NACK: throw new RuntimeException("Command not processed: " + cmd.toString());
			case CDebugCmd.ACK: return;
			default : throw new RuntimeException("Command not answered with ACK: " + cmd.toString());
		}
	}
	
	/**
	 * Writes one command, then blocks until one object is read back. On an I/O or class failure it
	 * returns null, and a class rejected by the stream filter counts as an I/O failure.
	 */
	protected CDebugCmd sendAndReceiveCmd(CDebugCmd cmd){
		CDebugCmd out = null;
		try {
			oostream.writeObject(cmd);
			out = (CDebugCmd)oistream.readObject();
		} catch (ClassNotFoundException ex) {
		} 
		catch (IOException ex) {
			CLogger.logWarning("Exception while trying to send and receive a cmd " + ex.toString() );
		}
		return out;
	}
	
	/**
	 * Sends END_DEBUG without waiting for a reply.
	 */
	protected void sendEnd() {
        try {
		    oostream.writeObject(CDebugCmd.createEndDebug()); 
        }
        catch (IOException ex) {
			CLogger.logWarning("Exception while trying to send and receive a cmd " + ex.toString() );
        }
	}
	
	protected CDebugCmd sendAck() {
		return sendAndReceiveCmd(CDebugCmd.createAck()); 
	}

	protected CDebugCmd sendNack(String cmdParam) {
    	return sendAndReceiveCmd(CDebugCmd.createNack(cmdParam));
	}

	public ObjectInputStream getInputStream() {
    	return oistream;
	}
	
	public ObjectOutputStream getOutputStream() {
    	return oostream;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) throws IOException {
		this.socket = socket;
		// The output stream is created first because the ObjectInputStream constructor blocks
		// until it reads the peer's stream header. If both ends opened their input stream first,
		// each would wait forever.
		oostream = new ObjectOutputStream(socket.getOutputStream());
		oistream = new ObjectInputStream(socket.getInputStream()) {
			// Throws InvalidClassException for any class other than CDebugCmd, String and
			// String[].
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(CDebugCmd.class.getName())
						&& !name.equals(String.class.getName())
						&& !name.equals(String[].class.getName())) {
					throw new InvalidClassException(name, "Unexpected class in debugger stream");
				}
				return super.resolveClass(desc);
			}
		};
	}
}

package PriroVan.ComponentLibrary.Debugger;

import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * La única función de este sujeto es esperar la conexión de un cliente y crear la instancia debug manager encargado. 
 * 
 */
public class CDebugManagerServer extends Thread
{	
	/**
	 * Fixed TCP port the debug server listens on.
	 */
	private static final int SOCKET = 8102;
	
	private static CDebugManagerServer classInstance = null;	
	private Hashtable debugManagers = new Hashtable();
	private Object HASHTABLE_ACCESS_SEMAPHORE = new Object();	
	private	boolean	active = true;
	private Object END_THREAD_SEMAPHORE = new Object();
	private ServerSocket serverSocket = null;
	
	/** Inicializa el Debug Manager server.	 */
	public static void initialize()
	{		
		// Simplemente invocando esto ya se ha iniciado el socket
		getInstance();		
	}
	
	/** Se llama cuando el objeto es recolectado. */
	public void finalize()
	{
		// Para que el socket deje de escuchar conexiones
		end();	
	}
	
	/**
	 * Synchronized so only one server socket and thread are created. If binding fails, null is
	 * returned and the next call tries again.
	 */
	public static synchronized CDebugManagerServer getInstance()
	{		
		try
		{
			if(classInstance == null)
			{
				classInstance = new CDebugManagerServer();
			}
		}
		catch (IOException ex)
		{
			CLogger.logSevere("Could not start server socket for debug manager. Message: " + ex.getMessage());			
		}		
		
		return classInstance;
	}
	
	/** Crea la instancia del socket. Puede lanzar IOException */
	private CDebugManagerServer() throws IOException
	{		
		// The thread starts only after the socket is bound, so a failed bind never starts a
		// thread.
		serverSocket = new ServerSocket(SOCKET);
		// Inicia el thread del socket
		start();
	}
	
	/** Lógica del servidor. */
	public void run()
	{
		System.out.println("Debug Manager Server Thread started!!");
		
		setName("Debug Manager Server Thread v1.0");
		
		while(!shouldEnd())
		{			
			try 
			{
				// Blocks until a client connects. end() closes the socket, which makes accept
				// throw; the loop then sees shouldEnd and stops.
				Socket client = serverSocket.accept();				
				// Runs on this thread, so reading the client's first command holds up every
				// further accept.
				CCmdDispatcher debugManager = CCmdDispatcher.createInstanceFor(client);
				// Keyed by codeId, so a later client with the same id replaces the earlier one.
				addToTable(debugManager);				
			} 
			catch (IOException ex) 
			{
				// Only IOException is caught; a RuntimeException from createInstanceFor ends the
				// server thread.
				CLogger.logWarning("Could not start server socket for debug manager. Message: " + ex.getMessage());
			}
		}
	}
	
	public CCmdDispatcher getDebugManagerFor(String codeId)
	{
		CCmdDispatcher out = null;		
		
		synchronized (HASHTABLE_ACCESS_SEMAPHORE)
		{
			out = (CCmdDispatcher) debugManagers.get(codeId);
		}
		
		return out;
	}
	
	/** Agregar el gestor de debug a la tabla */
	private void addToTable(CCmdDispatcher debugManager)
	{
		synchronized (HASHTABLE_ACCESS_SEMAPHORE)
		{
			debugManagers.put(debugManager.getCodeId(), debugManager);
		}
	}
	
	private boolean shouldEnd()
	{
		boolean out = false;		
		synchronized(END_THREAD_SEMAPHORE)
		{
			out = !active;
		}
		
		return out;
	}
	
	public void end()
	{
		synchronized(END_THREAD_SEMAPHORE)
		{
			active = false;
			
			try
			{
				serverSocket.close();
			}
			catch (IOException ex) 
			{
				CLogger.logSevere("Could not close server socket for debug manager. Message: " + ex.getMessage());
			}		
		}
	}

}

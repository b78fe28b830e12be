package PriroVan.ComponentLibrary.Debugger;

import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.ComponentLibrary.Debugger.Defs.CDebugCmd;
import PriroVan.ComponentLibrary.Debugger.Defs.CSocketDispatcher;
import PriroVan.ComponentLibrary.Debugger.Defs.ICmdDispatcher;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class CCmdDispatcher extends CSocketDispatcher implements ICmdDispatcher
{
	private CDebuggableCode dbgCode = null;
	private ICmdDispatcher cmdDispatcher = null;	
	private String codeId;
	private CDebuggerListener dbgListener;
	private CContextData cxData;
	
	public void process(CDebugCmd cmd, Object[] paramList)
	{
		CDebugCmd ansCmd = null;
		
		switch(cmd.getCmdId())
		{
			case -7:
				dbgCode = (CDebuggableCode) paramList[0];		
				getSourceCode();		
				// No 'break', what we do is send
			case -5:	
			case 1:
				ansCmd = sendAndReceiveCmd(cmd);
				break;
			case 2:
				sendEnd();
				break;				
			case 5:
				dbgCode.setStepByStep(true);
				break;
			case 30:
				ansCmd = sendAndReceiveCmd(CDebugCmd.createSourceCode(dbgCode.getJsCode()));
				break;								
		}
		
		if(ansCmd != null)
		{
			cmdDispatcher.process(ansCmd, null);
		}
	}
	
	private void getSourceCode()
	{
		String sourceName = dbgCode.getScript().getSourceName();
				
		String code = CRuleContext.getCacheManagerInstance().getCode(sourceName);
		dbgCode.setJsCode(code);
	}
	
	public static CCmdDispatcher createInstanceFor(Socket socket) throws IOException
	{
		String codeId = null;
		ObjectInputStream oistream = new ObjectInputStream(socket.getInputStream());
		// Only the debugger's commands (CDebugCmd and its String parameters) may be read from the socket
		oistream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(CDebugCmd.class.getName() + ";java.lang.String;!*"));
		ObjectOutputStream oostream = new ObjectOutputStream(socket.getOutputStream());
		
		try 
		{
			// Se debe leer el ID del c—digo en tiempo de ejecuci—n...
			// El primer comando enviado al servidor es para enviar ese dato
			CDebugCmd initCmd = (CDebugCmd) oistream.readObject();
			if (initCmd.getCmdId() == 3)
			{
				// El ID del c—digo es el par‡metro enviado.
				codeId = initCmd.getParameters()[0];					
			}
		}
		catch (ClassNotFoundException ex)
		{
			throw new RuntimeException(ex);
		}
		// Crear el gestor de de debug
		return new CCmdDispatcher(socket, oistream, oostream, codeId);
	}
	
	private CCmdDispatcher(Socket socket, ObjectInputStream oistream, ObjectOutputStream oostream, String codeId)
	{
		super(socket, oistream, oostream);		
		this.codeId = new String(codeId);
		cmdDispatcher = this;
		
		// Conectar a este c—digo
		cmdDispatcher.process( CDebugCmd.createAttachToCode(codeId), null );
	}
	
	/** Crea el listener de debug para el c—digo indicado */
	public void createDebuggerListener(String id, String code)
	{
		codeId = new String(id);
		dbgListener = new CDebuggerListener(this);
		cxData = new CContextData();		
	}

	public String getCodeId()
	{
		return new String(codeId);
	}	
	
	public CDebuggerListener getDebuggerListener()
	{
		return dbgListener;
	}
	
	public CContextData getContextData()
	{
		return cxData;
	}
	
	public boolean equals(Object anotherObj)
	{
		if (anotherObj instanceof CCmdDispatcher)
		{
			CCmdDispatcher dbgMgr = (CCmdDispatcher)anotherObj;
			return dbgMgr.getCodeId().equals(getCodeId());
		}
		return false;
	}
}

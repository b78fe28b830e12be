/*
 * Scope for automatic activities that also keeps the id of its task, -1 when unknown. Each
 * constructor registers the new scope in the ScopeManager operational cache. ndeserialize rebuilds
 * a scope by reading the base Scope data followed by an optional task id.
 */
package PriroVan.ContextManager;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Scope used in automatic activities
 */
public class AutomaticScope extends Scope
{
	private int idTask = -1;
	
	protected AutomaticScope(int idScope)
	{
		super(idScope);
		ScopeManager.getScopeManager().addToOperationalCache(this);
	}
	
	public int getIdTask()
	{
		return this.idTask;
	}
	
	public AutomaticScope(int idScope, ScopeDefinition scopeDefinition, GenericScope parentScope, int idTask) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException
	{
		super(idScope, scopeDefinition, parentScope);
		
		this.idTask = idTask;
		ScopeManager.getScopeManager().addToOperationalCache(this);
	}
	
	public static GenericScope ndeserialize(ObjectInputStream in, int idScope) throws BASerializationException 
	{
		AutomaticScope scope = new AutomaticScope(idScope);
        scope.deserialize(in);
        return scope;
	}
	
	@Override
	public void deserialize(ObjectInputStream in) throws BASerializationException
	{
		try
		{
			super.deserialize(in);
			// The task id is read only when bytes remain, so a stream written without it keeps
			// idTask at -1.
			if(in.available() > 0)
			{
				this.idTask = in.readInt();
			}
		} 
		catch(IOException e)
		{
			throw new BASerializationException(e);
		}		
	}
}

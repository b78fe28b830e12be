/*
 * RenderException for a render id that also stores the user field's id; the constructors pass on
 * nothing, a message, or a message and a cause.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.UserField;

@SuppressWarnings("serial")
public class InvalidUserFieldException extends RenderException 
{
	int idUserField;

	public InvalidUserFieldException(int idRender, int idUserField) 
	{
		super(idRender);
		this.idUserField = idUserField;
	}
	
	public InvalidUserFieldException(int idRender, int idUserField, String message) 
	{
		super(idRender, message);
		this.idUserField = idUserField;
	}
	
	public InvalidUserFieldException(int idRender, int idUserField, String message, Exception innerException) 
	{
		super(idRender, message, innerException);
		this.idUserField = idUserField;
	}
	
	/**
	 * Takes the render id from getId and the user-field id from getIdUserField; a null userField
	 * throws NullPointerException.
	 */
	public InvalidUserFieldException(UserField userField, String message, Exception innerException){
		super(userField.getId(), message, innerException);
		this.idUserField = userField.getIdUserField();
	}
}

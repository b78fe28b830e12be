/*
 * Holds one control's definition together with what the client needs at runtime: a render type, a
 * client identifier, and lists of validations, actions and grid validations. Guice builds it with
 * all three constructor values passed by the caller. The list setters store the given list itself,
 * so caller and control share it afterwards. clone gives the copy its own validations and actions
 * lists filled with clones of each entry; serverValidations is not reassigned there.
 */
package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.jquery.metadata.ControlDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RenderControl extends BasicControl
{

	/**
	 * Rendering type for the control 
	 */
	private RenderType renderType;
	
	/**
	 * Identifier for the control on runtime, it is used in client
	 */
	private String guidRender;
	
	
	/**
	 * Runtime validations of the control
	 */
	private List<RuntimeValidationDefinition> validations = new ArrayList<RuntimeValidationDefinition>();
	
	/**
	 * Runtime actions for the control included the events 
	 * used for navigation of rules in client
	 */
	private List<RuntimeActionDefinition> actions = new ArrayList<RuntimeActionDefinition>();
	
	/**
	 *  Grid Data Validations
	 */
	private List<RuntimeGridValidationDefinition> serverValidations = new ArrayList<RuntimeGridValidationDefinition>();
	
	@Inject
    public RenderControl(@Assisted String guidRender, @Assisted RenderType renderType, @Assisted ControlDefinition controlDefinition)
    {
        super(controlDefinition);
        this.renderType = renderType;
        this.guidRender = guidRender;
    }
    
	public RenderType getRenderType()
	{
		return renderType;
	}
	
	public void setRenderType(RenderType renderType)
	{
		this.renderType = renderType;
	}
	

	public String getGuidRender() 
	{
		return guidRender;
	}

	/**
	 * Replaces the client identifier only; the render type and lists stay as they are.
	 */
	public void setGuidRender(String guidRender) 
	{
		this.guidRender = guidRender;
	}

	public List<RuntimeValidationDefinition> getValidations() 
	{
		return validations;
	}

	public void setValidations(List<RuntimeValidationDefinition> validations) 
	{
		this.validations = validations;
	}

	public List<RuntimeActionDefinition> getActions() 
	{
		return actions;
	}

	public void setActions(List<RuntimeActionDefinition> actions) 
	{
		this.actions = actions;
	}

	public List<RuntimeGridValidationDefinition> getServerValidations() {
		return serverValidations;
	}

	public void setServerValidations(
			List<RuntimeGridValidationDefinition> serverValidations) {
		this.serverValidations = serverValidations;
	}

	/**
	 * Each validation and action is cloned and cast back, because their clone returns Object, so
	 * editing a copy's entries leaves the original's entries unchanged.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		RenderControl clonedControl = (RenderControl)super.clone();
		
		// The new list is set before the loop, so the cloned entries are added to a list that only
		// the copy holds and not to the list reference copied by super.clone.
		clonedControl.setValidations(new LinkedList<RuntimeValidationDefinition>());
		
		for(RuntimeValidationDefinition validation : this.getValidations())
		{
			clonedControl.getValidations().add((RuntimeValidationDefinition)validation.clone());
		}
		
		clonedControl.setActions(new LinkedList<RuntimeActionDefinition>());
		
		for(RuntimeActionDefinition action : this.getActions())
		{
			clonedControl.getActions().add((RuntimeActionDefinition)action.clone());
		}
		
		return clonedControl;
	}
	
}

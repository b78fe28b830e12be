/*
 * Keeps a list of render controls along with side indexes for containers, server-validated
 * controls, and controls that carry client validations, behaviours or actions. The add, remove,
 * set, clear, addAll, removeAll and removeRange overrides keep those indexes in step with the
 * list. Single adds index only the new element and single removes drop only that element, while
 * set and the bulk methods rebuild every index. The getters for validations, behaviours and
 * actions walk the indexes and recurse into each container's child list. Along the way they stamp
 * each expression with an xpath context taken from the nearest enclosing Form that has an xpath.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("serial")
public class RenderList<T extends GenericControl> extends ArrayList<T> implements Serializable{

	/**
	 * Holds ValidationContainer elements whose server validation list was non-empty when they were
	 * indexed; validated controls inside nested containers are reached through containers instead.
	 */
	private ArrayList<ValidationContainer> controlsWithServerValidations = new ArrayList<ValidationContainer>();
	private ArrayList<ContainerControl> containers = new ArrayList<ContainerControl>();
	/**
	 * Direct Control children that had at least one client validation when indexed; the editable
	 * flag is checked later, when validations are collected.
	 */
	private ArrayList<Control> controlsWithClientValidations = new ArrayList<Control>(); 
	private ArrayList<Control> controlsWithBehaviours = new ArrayList<Control>();
	private ArrayList<Control> controlsWithActions  = new ArrayList<Control>();
	private Logger log = LoggerFactory.getLogger(RenderList.class);
	
	public RenderList(){
		
	}
	
	/**
	 * The copy constructor goes through super and then rebuilds the side indexes from the copied
	 * entries.
	 */
	public RenderList(RenderList<T> renderList){
		super(renderList);
		updateControls();
	}
	
	/**
	 * Sorts one element into every index it qualifies for. For example, an element that is both a
	 * ContainerControl and a Control with one action lands in containers and in
	 * controlsWithActions. Sizes are checked only here, so expressions added to a control after it
	 * was indexed are not seen until a full rebuild.
	 */
	private void updateControls(GenericControl genericControl){
		log.logParameters("updateControls", new Object[] {genericControl});
		if(genericControl instanceof ContainerControl)
			getContainers().add((ContainerControl)genericControl);
		
		if(genericControl instanceof ValidationContainer && ((ValidationContainer)genericControl).getServerValidations().size() > 0)
			controlsWithServerValidations.add((ValidationContainer) genericControl);
		
		if(genericControl instanceof Control){
			Control control  = (Control)genericControl;
			
			if(control.getClientValidations().size() > 0)
				getControlsWithClientValidations().add(control);
			
			if(control.getRenderBehaviours().size() > 0)
				getControlsWithBehaviours().add(control);
			
			if(control.getRenderActions().size() > 0)
				getControlsWithActions().add(control);
		}
	}
	
	/**
	 * Full rebuild: empties all five indexes, then re-indexes each element in list order.
	 */
	private void updateControls(){
		log.logParameters("updateControls");
		getContainers().clear();
		controlsWithServerValidations.clear();
		getControlsWithClientValidations().clear();
		getControlsWithBehaviours().clear();
		getControlsWithActions().clear();
		
		for(GenericControl genericControl: this){
			updateControls(genericControl);
		}
	}
	
	/**
	 * Removes one equal entry from each index that holds it, so an element added twice keeps one
	 * index entry after one removal, matching the list itself.
	 */
	private void removeControl(GenericControl genericControl){
		log.logParameters("removeControl", new Object[] {genericControl});
		if(getContainers().contains(genericControl))
			getContainers().remove(genericControl);

		if(controlsWithServerValidations.contains(genericControl))
			controlsWithServerValidations.remove(genericControl);
		
		if(getControlsWithClientValidations().contains(genericControl))
			getControlsWithClientValidations().remove(genericControl);
		
		if(getControlsWithActions().contains(genericControl))
			getControlsWithActions().remove(genericControl);
		
		if(getControlsWithBehaviours().contains(genericControl))
			getControlsWithBehaviours().remove(genericControl);
		
	}
	
	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		log.logParameters("removeRange", fromIndex, toIndex);
		super.removeRange(fromIndex, toIndex);
		updateControls();
	}

	@Override
	public void clear() {
		log.logParameters("clear");
		super.clear();
		updateControls();
	}
	
	@Override
	public boolean removeAll(Collection<?> c) {
		log.logParameters("removeAll", c);
		boolean retValue = super.removeAll(c);
		updateControls();
		log.logReturnValue("removeAll", retValue);
		return retValue;
	}
	
	/**
	 * The element is indexed before it enters the list, using its expression lists as they are at
	 * this moment.
	 */
	@Override
	public boolean add(T e) {
		log.logParameters("add", e);
		updateControls(e);
		boolean retValue = super.add(e);
		log.logReturnValue("add", retValue);
		return retValue;
	}

	/**
	 * The replaced element is not removed individually, so the whole index is rebuilt from the new
	 * contents.
	 */
	@Override
	public T set(int index, T element) {
		T retValue = super.set(index, element);
		updateControls();
		return retValue;
	}
	
	@Override
	public boolean remove(Object o) {
		// Index entries are dropped only when the list really held o, so the cast only runs on an
		// element of this list.
		boolean retValue = super.remove(o); 
		if(retValue)
			removeControl ((GenericControl) o);
		return retValue;
	}
	

	@Override
	public void add(int index, T element) {
		super.add(index, element);
		updateControls(element);
	}

	@Override
	public T remove(int index) {
		T retValue = super.remove(index);
		if(retValue != null)
			removeControl((GenericControl)retValue);
		
		return retValue;
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		boolean retValue = super.addAll(c);
		updateControls();
		return retValue;
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		boolean retValue = super.addAll(index, c);
		updateControls();
		return retValue;
	}
	
	/**
	 * Collects this level's server-validated controls first, then each container's results
	 * depth-first. For example, one validated field here plus a Tab holding two gives three
	 * entries. The own index is cloned so that appending nested results leaves
	 * controlsWithServerValidations unchanged.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ValidationContainer> getControlsWithServerValidations (){
		
		ArrayList<ValidationContainer> fullControlSet = (ArrayList<ValidationContainer>)controlsWithServerValidations.clone();
		for(ContainerControl container : getContainers()){
			ArrayList<ValidationContainer> innerControlSet = container.getControls().getControlsWithServerValidations();
			fullControlSet.addAll(innerControlSet);
		}
		return fullControlSet;
	}
	
	/**
	 * Adds the client validations of editable controls only, setting each one's xpath context,
	 * then recurses into containers. A Form with a non-null xpath starts a new context, so xpath
	 * a.b becomes a__b. Any other container passes the current context down unchanged.
	 * setXpathContext changes the validation object itself, so the latest walk decides its
	 * context.
	 */
	private void addInnerClientValidations(ArrayList<RenderExpression> validations, String xpathContext){
		for(Control control : getControlsWithClientValidations()){
			if (control.getEditable())
				for(RenderValidation validation : control.getClientValidations()){
					validation.setXpathContext(xpathContext);
					validations.add(validation);
				}
		}
		for(ContainerControl container : getContainers()){	
			String innerXPathContext = xpathContext;
			if(container instanceof Form && ((Form)container).getXpath() != null)
			{
				innerXPathContext = ((Form)container).getXpath(); 
				// replaceAll takes a regex, hence the escaped dot; an unescaped dot would replace
				// every character.
				innerXPathContext= innerXPathContext.replaceAll("\\.", "__");
			}
			container.getControls().addInnerClientValidations(validations, innerXPathContext);
		}
	}
	
	/**
	 * Same walk as for client validations, but with no editable check.
	 */
	private void addInnerBehaviours(ArrayList<RenderExpression> behaviours, String xpathContext){
		for(Control control :  getControlsWithBehaviours()){
			for(RenderBehaviour behaviour : control.getRenderBehaviours()){
				behaviour.setXpathContext(xpathContext);
				behaviours.add(behaviour);
			}
		}
		for(ContainerControl container : getContainers()){
			String innerXPathContext = xpathContext;
			if(container instanceof Form && ((Form)container).getXpath() != null)
			{
				innerXPathContext = ((Form)container).getXpath(); 
				innerXPathContext= innerXPathContext.replaceAll("\\.", "__");
			}
			container.getControls().addInnerBehaviours(behaviours, innerXPathContext);
		}
	}
	
	private void addInnerActions(ArrayList<RenderExpression> actions, String xpathContext){
		for(Control control : getControlsWithActions()){
			for(RenderAction action : control.getRenderActions()){
				action.setXpathContext(xpathContext);
				actions.add(action);
			}
		}
		for(ContainerControl container : getContainers()){
			String innerXPathContext = xpathContext;
			if(container instanceof Form && ((Form)container).getXpath() != null)
			{
				innerXPathContext = ((Form)container).getXpath(); 
				innerXPathContext= innerXPathContext.replaceAll("\\.", "__");
			}
			container.getControls().addInnerActions(actions, innerXPathContext);
		}
	}
	
	public ArrayList<RenderExpression> getRenderActions(){
		ArrayList <RenderExpression> actions = new ArrayList<RenderExpression>();
		// Each call builds a new list; expressions outside any Form with an xpath get the empty
		// starting context.
		addInnerActions(actions,"");
		return actions;
	}
	
	public ArrayList<RenderExpression> getClientValidations(){
		ArrayList <RenderExpression> validations = new ArrayList<RenderExpression>();
		addInnerClientValidations(validations, "");
		return validations;
	}
	
	public ArrayList<RenderExpression> getRenderBehaviours(){
		ArrayList <RenderExpression> behaviours = new ArrayList<RenderExpression>();
		addInnerBehaviours(behaviours ,"");
		return behaviours;
	}

	/**
	 * Returns the live index, so changes made through it bypass the list's bookkeeping.
	 */
	public ArrayList<Control> getControlsWithClientValidations() {
		return controlsWithClientValidations;
	}

	public ArrayList<Control> getControlsWithBehaviours() {
		return controlsWithBehaviours;
	}

	public ArrayList<Control> getControlsWithActions() {
		return controlsWithActions;
	}

	public ArrayList<ContainerControl> getContainers() {
		return containers;
	}
}

/*
 * Wraps one control definition JSON, with design and runtime sections, and turns a control's
 * render JSON into a RenderSolution. The constructor parses the definition, sets the
 * container/userfield flags from its type, and preloads decision-table overrides and mappings from
 * the runtime node. getRenderSolution then solves, in order, the decision-table mappings, the
 * runtime forms, the search forms and the runtime properties, all writing into one RenderSolution.
 * Metavalue text is solved tag by tag: design tags go to a MetavalueSolver chosen by the
 * property's BAS type, decision-table tags go to the RenderSolution, and children tags read the
 * render's elements.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.injector.IGenericFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.MetavalueSolver;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a Control definition. 
 */
public class ControlDefinitionManager {
	/**
	 * The parsed control definition. The loaders, the solving steps and the lookups read it, and
	 * most of them expect a runtime object inside it.
	 */
	private JSONObject baseJSON;
	
	/**
	 * Filled from runtime.decision-tables-overrides and keyed by override name; a repeated name
	 * replaces the earlier override.
	 */
	private LinkedHashMap<String, DecisionTableDefinition> decisionTableOverrides = new LinkedHashMap<String, DecisionTableDefinition>();
	/**
	 * Filled from runtime.decision-table. Insertion order is the order in which
	 * solveDecisionTableMappings runs the mappings.
	 */
	private LinkedHashMap<String, DecisionTableMapping> decisionTableMappings = new LinkedHashMap<String, DecisionTableMapping>();
	
	private boolean container = false;
	private boolean userfield = false;
	private String renderType;
	private String runtimeMetavalue;
	/**
	 * Matches tags such as <design:label> or <decision-table:items>: a letter, then letters,
	 * digits, hyphens or colons, inside angle brackets. An underscore, dot or space breaks the
	 * match, so <design:a_b> is not treated as a tag.
	 */
	private Pattern regex = Pattern.compile("\\<([a-z]|[A-Z])([a-z]|[A-Z]|[0-9]|-|:)*\\>");
	private BASTypeManager basTypeManager;
	/**
	 * Maps a BAS type name to the MetavalueSolver that produces the text for design tags of that
	 * type.
	 */
	private IGenericFactory<String, MetavalueSolver> solverFactory;

	@Inject
	public ControlDefinitionManager(BASTypeManager basTypeManager, IGenericFactory<String, MetavalueSolver> solverFactory, @Assisted String definition){
		this.basTypeManager = basTypeManager;
		this.solverFactory = solverFactory;
	
		try {
		    //read the original definition
		    baseJSON = new JSONObject(definition);
		    
		    //Check special types
		    if(baseJSON.containsKey("type")){
		    	String type = baseJSON.getString("type");
		    	// Container, nestedform and layout all set the container flag, and userfield sets
		    	// only the userfield flag. Any other type, or no type key, leaves both flags
		    	// false.
		    	if(type.equals("container") || type.equals("nestedform") || type.equals("layout")){
		    		container = true;
		    	}
		    	else if(type.equals("userfield")){
		    		userfield = true;
		    	}
		    }		    		    
		   	
		    if(baseJSON.containsKey("rendertype")){
		    	renderType = baseJSON.getString("rendertype");
		    }
		    
		    // Reads the runtime node without a presence check; the loaders and getRenderSolution
		    // read it the same way.
		    if(baseJSON.getJSONObject("runtime").containsKey("metavalue")){
		    	runtimeMetavalue = baseJSON.getJSONObject("runtime").getString("metavalue");
		    }
		    
			// Overrides load before mappings, and both run inside the try, so a malformed runtime
			// node becomes RuntimeGeneratorException at construction.
			loadDecisionTableOverrides();
			loadDecisionTableMappings();
		} catch (JSONException ex) {
			throw new RuntimeGeneratorException(ex);
		}
	}
	
	private void loadDecisionTableOverrides() throws JSONException {	    
	    JSONObject runtimenode = baseJSON.getJSONObject("runtime");
	    
	    if(runtimenode.containsKey("decision-tables-overrides")){
			JSONArray tableoverrides = runtimenode.getJSONArray("decision-tables-overrides");
			for(int i = 0; i < tableoverrides.size(); i++){
			    JSONObject dtoverride = tableoverrides.getJSONObject(i);
			    JSONObject tabledef = dtoverride.getJSONObject("decision-table");
			    String dtablename = dtoverride.getString("name");
			    
			    DecisionTableDefinition newdt = new DecisionTableDefinition(tabledef);
			    decisionTableOverrides.put(dtablename, newdt);
			}
	    }
	}
	
	private void loadDecisionTableMappings() throws JSONException{
	    //load the decision table mappings
		JSONObject runtimenode = baseJSON.getJSONObject("runtime");
		
		if(runtimenode.containsKey("decision-table")){
		    JSONArray dtmappings = runtimenode.getJSONArray("decision-table");
		    for(int i = 0; i < dtmappings.size(); i++){
				JSONObject currentobject = dtmappings.getJSONObject(i);
				String mappingname = currentobject.getString("name");
				
				JSONObject parameters = currentobject.getJSONObject("parameters");
				
				// A mapping with a property key is built with the flag true and that property
				// name. Otherwise it is built with false and the decision-table name. Both kinds
				// need a parameters object.
				if(currentobject.containsKey("property")){
				    decisionTableMappings.put(mappingname, new DecisionTableMapping(this, mappingname, true, currentobject.getString("property"), parameters));
				}
				else{
				    decisionTableMappings.put(mappingname, new DecisionTableMapping(this, mappingname, false, currentobject.getString("decision-table"), parameters));
				}
		    }
		}
	}
	
	/**
	 * Walks a colon-separated path through design property definitions, stepping into a
	 * subproperties object between steps. For example, a:b reads a, moves into a.subproperties,
	 * then reads b there. On the last step it never descends, so the property definition itself is
	 * returned. A missing step returns an empty JSONObject. An intermediate value without
	 * subproperties leaves the level unchanged, so the next step is looked up beside it.
	 */
	private Object locatePath(JSONObject renderInfo, String jsonPath) throws JSONException{
		String[] steps = jsonPath.split(":");
		Object result = renderInfo;
		// now get the path
		for (int i = 0; i < steps.length; i++) {
			// if the value is not found in the previous object return an empty object
			if (!renderInfo.containsKey(steps[i])) {
				return new JSONObject();
			}
			result = renderInfo.get(steps[i]);
			if (result instanceof JSONObject) {
				JSONObject testJson = (JSONObject)result;
				if (testJson.containsKey("subproperties") && i < steps.length-1) {
					result = testJson.getJSONObject("subproperties");
					renderInfo = (JSONObject) result;					
				}
			}
			
		}
		return result;
	}
	
	/**
	 * Returns the bas-type of the design property at the given path. Every exception inside
	 * becomes a RuntimeGeneratorException naming the control and the property, including a cast
	 * failure when the path ends on a non-object value.
	 */
	private String getBASTypeForDesignProperty(String designPropertyName) throws JSONException{
	    try {
			JSONObject designProperties = baseJSON.getJSONObject("design").getJSONObject("properties");
			
			JSONObject obj = (JSONObject)locatePath(designProperties, designPropertyName);
			
			return obj.getString("bas-type");
	    }
	    catch (Exception e) {
			throw new RuntimeGeneratorException(new StringBuilder("Design property not found in the '").append(baseJSON.getString("name")).append("' definition. Property name '").append(designPropertyName).append("'").toString());
	    }
	}
	
	/**
	 * Checks if the property is dynamic, and if it is return the actual value.
	 *
	 */
	public String getRuntimePropertyType(JSONObject jsonRender, RenderSolution renderSolution, JSONObject propertyDef){		
	    try {
		//get the type value
		String foundvalue = propertyDef.getString("type");
		
		// Only types starting with <design or <decision-table are solved. The whole string goes
		// through solveMetavalue, so text around the tags is kept. Any other type comes back
		// verbatim.
		if(foundvalue.startsWith("<design") || foundvalue.startsWith("<decision-table")){
		    return solveMetavalue(jsonRender, renderSolution, foundvalue);
		}
		else{
		    return foundvalue;
		}
	    } catch (JSONException ex) {
		throw new RuntimeGeneratorException(ex);
	    }
	}
	
	/**
	 * Checks if a property is dynamic or not
	 */
	public boolean isRuntimePropertyDynamicType(JSONObject jsonRender, RenderSolution renderSolution, String propertyName){
		try {
			JSONArray propertydefarray = baseJSON.getJSONObject("runtime").getJSONArray("properties");
			
			for(int i = 0; i < propertydefarray.size(); i++){
				JSONObject propdef = propertydefarray.getJSONObject(i);
				
				// Matches names case-insensitively, and the first matching entry decides; reaching
				// the throw below means no runtime property had that name.
				if(propdef.getString("name").equalsIgnoreCase(propertyName)){
				    //get the type value
				    String foundvalue = propdef.getString("type");
				    
				    if(foundvalue.startsWith("<design") || foundvalue.startsWith("<decision-table")){
						return true;
				    }
				    else{
						return false;
				    }
				}
		    }
		
			throw new RuntimeGeneratorException("Property not found in the control definition");
		} catch (JSONException ex) {
	   
			throw new RuntimeGeneratorException(ex);
		}
	}
	
	/**
	 * Strips the prefix and every '>' character: <design:label> gives label, and
	 * <decision-table:items> gives items. Text with neither prefix comes back unchanged.
	 */
	private String getPropertyName(String tag){
		if(tag.startsWith("<design")){
		    String propName = tag.replace("<design:","");
		    propName = propName.replace(">", "");
		    return propName;
		}
		else if(tag.startsWith("<decision-table")){
		    String propName = tag.replace("<decision-table:","");
		    propName = propName.replace(">", "");
		    return propName;
		}
		else{
		    return tag;
		}	
	}
	
	/**
	 * Matches run over the original text, and each found tag replaces every copy of itself in the
	 * result. Values produced by a solution are therefore never scanned for further tags. A
	 * repeated tag is solved again on each find, but only the first solution lands, because the
	 * first replace already changed every copy.
	 */
	public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValueText){
		//check if we need to process each tag
		String result = metaValueText;
		
		Matcher matcher = regex.matcher(metaValueText); 
		
		while(matcher.find()){
	        try {
	        	// get the matched value
				String matchedValue = matcher.group();
				// get the resolved value for it
				String metaValueSolution = solveMetavalueTag(jsonRender, renderSolution, matchedValue);
				result = result.replace(matchedValue, metaValueSolution);
			} catch (JSONException ex) {
				throw new RuntimeGeneratorException(ex);
			}
		}
		
		return result;
	}
	
	/**
	 * Dispatches on the tag prefix. Any other text the regex matched, such as <br>, is returned
	 * unchanged, so plain markup survives solving.
	 */
	private String solveMetavalueTag(JSONObject jsonRender, RenderSolution renderSolution, String metavalueText) throws JSONException{
		//check if we have design property (process it) or other
		boolean isdesign = metavalueText.startsWith("<design:");
		boolean isChildren = metavalueText.startsWith("<children:");
		boolean isdecisiontable = metavalueText.startsWith("<decision-table:");
		
		if(!isdesign && !isdecisiontable && !isChildren){
			return metavalueText;
		}
		else {
			if (isdesign) {
				return getDesignValue(jsonRender, renderSolution, metavalueText);
			}
			else if (isdecisiontable) {
				return renderSolution.getDecisionTableTagValue(metavalueText);
			}
			else if (isChildren) {
				return getChildrenTagValue(jsonRender, metavalueText);
			}
		}
		
		throw new RuntimeGeneratorException(new StringBuilder("Unable to solve the tag <").append(metavalueText).append(">").toString());
	}
	
	/**
	 * Handles <children:design:path>. For each child in the render's elements array, it follows
	 * the remaining parts through the child's properties. It collects one value per child, in
	 * order, and returns the array as a string. <children:runtime:...> is returned untouched. For
	 * example, <children:design:label> over two children where only the first has label yields
	 * [value, {}].
	 */
	private String getChildrenTagValue(JSONObject jsonRender, String metavalueText) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray children = jsonRender.getJSONArray("elements");
		String[] parts = metavalueText.replace(">", "").split(":");
		boolean isdesign = "design".equals(parts[1]);
		boolean isruntime = "runtime".equals(parts[1]);
		if (isruntime) {
			return metavalueText;
		}
		else if (!isdesign) {
			throw new RuntimeException("only children:design supported at this point");
		}

		String[] subParts = new String[parts.length-2];
		for (int i = 2; i < parts.length; i++) {
			subParts[i-2] = parts[i];
		}
		for (int i = 0; i < children.size(); i++) {
			JSONObject child = children.getJSONObject(i);

			Object oResult = child.getJSONObject("properties");
			boolean bPathFound = false;
			// Only the last part decides bPathFound. A failed middle part leaves oResult where it
			// was, and the next part is tried at that same level. With no parts after design,
			// every child contributes an empty object.
			for (String subPart : subParts)	{
				if (oResult instanceof JSONObject && ((JSONObject)oResult).containsKey(subPart)) {
					oResult = ((JSONObject)oResult).get(subPart);
					bPathFound = true;
				}
				else {
					bPathFound = false;
				}
			}
			if (bPathFound) {
				result.add(oResult);
			}
			else {
				result.add(new JSONObject());
			}
		}
		return result.toString();
	}
	
	/**
	 * Works in three steps: strip the tag to its property path, look up that path's bas-type in
	 * the design section, and let the solver registered for the type produce the text. The solver
	 * receives the path, not the full tag.
	 */
	private String getDesignValue(JSONObject jsonRender, RenderSolution renderSolution, String designTag) throws JSONException {
		String propertyname = getPropertyName(designTag);
		
		String basType = getBASTypeForDesignProperty(propertyname);
		
		MetavalueSolver solver = solverFactory.getInstance(basType);
		
		return solver.solveMetavalue(jsonRender, renderSolution, propertyname);
	}
	
	/**
	 * Solves each value of one form definition as metavalue text and stores it under the same key.
	 * Values are read with getString, so form entries are expected to be strings.
	 */
	private JSONObject solveRenderForm(JSONObject jsonRender, RenderSolution renderSolution, JSONObject formDef) throws JSONException{
		JSONObject result = new JSONObject();
		
		JSONArray formDefNames = formDef.getNames();
		
		for(int i = 0; i < formDefNames.size(); i++){
		    String currentKey = formDefNames.getString(i);
		    
		    String formValueSolution = solveMetavalue(jsonRender, renderSolution, formDef.getString(currentKey));
		    
		    result.put(currentKey, formValueSolution);		    
		}
		
		return result;
	}
	
	/**
	 * Each runtime form is solved and stored in the solution's forms map under its key. Without a
	 * forms node the map is left as RenderSolution created it.
	 */
	private void solveRenderForms(JSONObject jsonRender, RenderSolution result) throws JSONException{
		if(baseJSON.getJSONObject("runtime").containsKey("forms")){
		    JSONObject formsNode = baseJSON.getJSONObject("runtime").getJSONObject("forms");
	
		    JSONArray formNames = formsNode.getNames();
		
		    for(int i = 0; i < formNames.size(); i++){
			    String formKey = formNames.getString(i);
			    
			    JSONObject checkedFormValues = solveRenderForm(jsonRender, result, formsNode.getJSONObject(formKey));
			    result.getForms().put(formKey, checkedFormValues);
		    }
		}
	}
	
	/**
	 * Checks a colon path by stepping straight into nested objects, with no subproperties step as
	 * in locatePath. A non-object value ends the walk, and the result is true only if it was the
	 * last step. For example, a:b is true when a is an object holding b, and false when a is a
	 * string.
	 */
	private boolean existPath(JSONObject jsonObject, String jsonPath) throws JSONException {
		String[] steps = jsonPath.split(":");
		JSONObject result = jsonObject;
		// now check the path
		for (int i = 0; i < steps.length; i++) {
			// if the value is not found in the previous object return false
			if (!result.containsKey(steps[i])) return false;
			// if it is found then obtain the type
			Object keyValue = result.get(steps[i]);
			if (keyValue instanceof JSONObject) {
				result = (JSONObject) keyValue;
			}
			else {
				if (i == steps.length-1) return true;
				else return false;
			}
		}
		// in this point return true (all path exist)
		return true;
	}
	
	/**
	 * Search forms are produced only when the searchforms node has a depends value of the form
	 * <design:path> and that path exists in the render's properties. In every other case,
	 * including a missing node, a missing depends or a depends that is not a design tag, the
	 * solution's search forms become null.
	 */
	private void solveRenderSearchForms(JSONObject jsonRender, RenderSolution result) throws JSONException{
	    if(baseJSON.getJSONObject("runtime").containsKey("searchforms")){
	    	JSONObject searchformsnode = baseJSON.getJSONObject("runtime").getJSONObject("searchforms");
	    	String depenedsPropName = null;
	    	if(searchformsnode.containsKey("depends")){
	    		String dependsTag = searchformsnode.getString("depends");
	    		if(dependsTag.startsWith("<design:")){
	    			depenedsPropName = dependsTag.replace("<design:", "").replace(">", "");
	    		}	    		
	    	}
	    	
	    	// obtain the property specified in the "depends" tag
	    	// and verify if it have been filled or not
    		if(depenedsPropName != null && existPath(jsonRender.getJSONObject("properties"), depenedsPropName)){
    			
			    JSONArray searchformnames = searchformsnode.getNames();
	
			    for(int i = 0; i < searchformnames.size(); i++){
					String attribkey = searchformnames.getString(i);
					
					// depends only gates the search forms and is not copied into the output.
					if(!attribkey.equals("depends")){
						Object attribvalue = searchformsnode.get(attribkey);
						// Scalar attributes are solved as metavalue text. For arrays, only the
						// first element is solved as a tag. It produces a one-item array, or an
						// empty array when the solution is null or empty.
						if(!(attribvalue instanceof JSONArray)){
						    String attribvaluesolution = solveMetavalue(jsonRender, result, attribvalue.toString());
						    result.getSearchForms().put(attribkey, attribvaluesolution);
						}
						else{
							JSONArray array = (JSONArray)attribvalue;
							JSONArray items = new JSONArray();
							String tag = array.get(0).toString();
							
						    String tagsolution = solveMetavalue(jsonRender, result, tag);
						    if(tagsolution != null && !tagsolution.isEmpty()){ // Only add the tag value if there is a valid value
							    items.add(tagsolution);
						    }
						    result.getSearchForms().put(attribkey, items);
						}
				    }
			    }	
    		}
    		else{
    			result.setSearchForms(null);
    		}
	    }
	    else{
	    	result.setSearchForms(null);
	    }
	}
	
	public RenderSolution getRenderSolution(JSONObject jsonRender)  {
	    try{
		JSONObject runtimeValues = new JSONObject();
		
		RenderSolution result = new RenderSolution();
		result.setRuntimeValues(runtimeValues);
		// Decision-table solutions are stored on the solution before forms, search forms and
		// properties are solved, and decision-table tags in those are answered by the solution.
		result.setDecisionTablesSolution(new JSONObject());
	
		//Analyze the decision tables first
		solveDecisionTableMappings(jsonRender, result);
		//analyze the render forms
		solveRenderForms(jsonRender, result);
		//analyze the searchform properties
		solveRenderSearchForms(jsonRender, result);
		
		//add the dynamic types
		JSONArray controlRuntimeProperties = baseJSON.getJSONObject("runtime").getJSONArray("properties");
	
		//search for the required values in the design
		for(int i = 0; i < controlRuntimeProperties.size(); i++){
		    JSONObject propDef = controlRuntimeProperties.getJSONObject(i);
		    
		    String runtimePropName = propDef.getString("name");
		    String metaValue = propDef.getString("metavalue");
		    
		    // obtain the property (may be a path) specified in the "depends" tag
		    // and verify if it have been filled or not
		    
		    String dependsPropName = null;
		    // Unlike search forms, a property with no depends, or with a depends that is not a
		    // design tag, is solved; only a design depends whose path is absent skips the
		    // property.
		    if (propDef.containsKey("depends")) {
				String dependsTag = propDef.getString("depends");
				if (dependsTag.startsWith("<design:")) {
				    dependsPropName = dependsTag.replace("<design:", "").replace(">", "");
				}
				
		    }
		    
		    try {
		    	if (dependsPropName == null || existPath(jsonRender.getJSONObject("properties"), dependsPropName)) {
		    		
		    		String metavalueSolution = solveMetavalue(jsonRender, result, metaValue);
		    		// The output property keeps the name, copies the type unsolved and holds the
		    		// solved metavalue. It also copies async and overrideContext as strings when
		    		// present.
		    		JSONObject runtimeProperty = new JSONObject();
		    		runtimeProperty.put("name", runtimePropName);
		    		runtimeProperty.put("type", propDef.getString("type"));
		    		runtimeProperty.put("metavalue", metavalueSolution);
		    		if(propDef.containsKey("async")){
		    			runtimeProperty.put("async", propDef.getString("async"));
		    		}
					if (propDef.containsKey("overrideContext")) {
						runtimeProperty.put("overrideContext", propDef.getString("overrideContext"));
					}
		    		//add the property to the runtime definition
		    		runtimeValues.put(runtimePropName, runtimeProperty );
		    	}		    	
		    }
		    catch (Exception ex) {
		    	// A failure of any kind while solving one property is rethrown with the property
		    	// name, the render's guid and type, and the metavalue. The rest of the loop does
		    	// not run.
		    	throw new RuntimeGeneratorException(new StringBuilder(" processing the runtime property '")
		    											.append(runtimePropName)
		    											.append("' for render GUID:")
		    											.append(jsonRender.getString("guid"))
		    											.append(" whose control type was defined as '")
		    											.append(jsonRender.getString("type"))
		    											.append("' when attemping to solve the metavalue '")
		    											.append(metaValue)
		    											.append("'. The internal exception was:")
		    											.append(ex.getMessage())
		    											.append(". Check the property definition in the runtime section for the control definition")
		    											.toString());
		    }
		}
		
		return result;
	    }
	    catch(JSONException ex){
	    	throw new RuntimeGeneratorException(ex);
	    }
	}
	
	/**
	 * Solve de decision table mappings
	 */
	private void solveDecisionTableMappings(JSONObject jsonRender, RenderSolution renderSolution) throws JSONException{
		//Analyze the decision table mappings and store it on the render solution
		for(DecisionTableMapping currentMapping : decisionTableMappings.values()){
		    JSONObject mappingSolution = currentMapping.solveMapping(jsonRender, renderSolution);
		    
		    renderSolution.getDecisionTablesSolution().put(currentMapping.getName(), mappingSolution);
		}
	}
	
	/**
	 * Gets the parameters defined in the "params" section of a property
	 */
	public JSONArray getPropertyParameters(String propertyName){
		try {
			JSONArray controlRuntimeProperties = baseJSON.getJSONObject("runtime").getJSONArray("properties");
			//search for the required property in the runtime definition
			for(int i = 0; i < controlRuntimeProperties.size(); i++){
			    JSONObject currentproperty = controlRuntimeProperties.getJSONObject(i);
			    // Matches names case-sensitively, unlike isRuntimePropertyDynamicType. A matching
			    // property without params yields an empty array, while an unknown name throws.
			    if(currentproperty.getString("name").equals(propertyName)){
						if(currentproperty.containsKey("params")){
						    return currentproperty.getJSONArray("params");
						}
						else{
						    return new JSONArray();
						}
				    }
			    }
		
			throw new RuntimeGeneratorException(new StringBuilder("Runtime property not found for name '").append(propertyName).append("'").toString());
		} catch (JSONException ex) {
		    throw new RuntimeGeneratorException(ex);
		}
	}
	
	/**
	 * Retrieves the decision table defined for a design property
	 */
	public DecisionTableDefinition getDecisionTableForDesignProperty(String propertyName){
	    try {
		//get the property property definition
		String bastype = getBASTypeForDesignProperty(propertyName);
		
		//now ask for the decision table for a type
		return basTypeManager.getDecisionTableForBASType(bastype);
	    } catch (JSONException ex) {
		throw new RuntimeGeneratorException(ex);
	    }
	}
	
	public LinkedHashMap<String, DecisionTableDefinition> getDecisionTableOverrides() {
		return decisionTableOverrides;
	}
	public void setDecisionTableOverrides(
			LinkedHashMap<String, DecisionTableDefinition> decisionTableOverrides) {
		this.decisionTableOverrides = decisionTableOverrides;
	}
	
	/**
	 * Returns null when the definition has no name key.
	 */
	public String getName(){
		if(baseJSON.containsKey("name")){
			try {
				return baseJSON.getString("name");
			} catch (JSONException ex) {
				throw new RuntimeGeneratorException(ex);
			}
		}
		
		return null;
	}
	public BASTypeManager getBasTypeManager() {
		return basTypeManager;
	}
	
	public String getRenderType() {
		return renderType;
	}
	
	public String getRuntimeMetavalue(){
		return runtimeMetavalue;
	}

	public boolean isContainer() {
		return container;
	}

	public boolean isUserfield() {
		return userfield;
	}
}

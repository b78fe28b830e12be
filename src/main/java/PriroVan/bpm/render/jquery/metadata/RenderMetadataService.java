/*
 * Builds the renderable control tree for a form page or a search form from stored metadata, and
 * caches built pages. getForm tries an in-memory cache first, then a Java-serialized copy in the
 * database render cache. Otherwise it generates runtime XML from the form definition, unmarshals
 * it, assembles the page through ContainerAssembler, and copies the page's validations, actions,
 * strings and buttons onto it. A recursive post-assembly pass then walks the tree: it turns
 * property definitions into ControlProperty objects, indexes form definitions, and loads each
 * control's search forms, which are built the same way through SearchFormAssembler. A task's
 * custom buttons can be merged into the form definition before generation, and such a page is
 * stored in neither cache.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.Defs.WFES.CTaskVO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.SearchForm;
import PriroVan.bpm.catalog.objects.processes.TaskActions;
import PriroVan.bpm.catalog.objects.system.RenderCache;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.metadata.services.forms.IFormMetadataFacade;
import PriroVan.bpm.metadata.services.processes.ITaskServices;
import PriroVan.bpm.metadata.services.system.IRenderCacheService;
import PriroVan.bpm.render.jquery.metadata.def.FormDefinition;
import PriroVan.bpm.render.jquery.metadata.def.LStringDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RenderDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.SearchFormDefinition;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorManager;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlFactory;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.ControlPropertyDefinition;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.Parameter;
import PriroVan.bpm.render.jquery.model.controls.ParameterValue;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.util.trace.RenderTracerCategory;
import PriroVan.bpm.util.trace.RuntimeStepsTracer;

import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RenderMetadataService {
    private final static Logger log = LoggerFactory.getLogger(CatalogServiceManager.class);
    private RuntimeGeneratorManager runtimeMetadataGenerator;
    private IFormMetadataFacade formMetadataFacade;
    private IRenderCacheService renderCacheService;
    private ContainerAssembler containerAssembler;
    private SearchFormAssembler searchFormAssembler;
    private ControlFactory controlFactory;
    private ITaskServices taskServices;

    @Inject
    public RenderMetadataService(RuntimeGeneratorManager runtimeMetadataGenerator,
                                 IFormMetadataFacade formMetadataFacade,
                                 IRenderCacheService renderCacheService,
                                 ContainerAssembler containerAssembler,
                                 SearchFormAssembler searchFormAssembler,
                                 ControlFactory controlFactory,
                                 ITaskServices taskServices) {
        this.runtimeMetadataGenerator = runtimeMetadataGenerator;
        this.formMetadataFacade = formMetadataFacade;
        this.renderCacheService = renderCacheService;
        this.containerAssembler = containerAssembler;
        this.searchFormAssembler = searchFormAssembler;
        this.controlFactory = controlFactory;
        this.taskServices = taskServices;
    }

    /**
     * Same lookup without a task, so no task buttons are merged and a newly built page is offered
     * to both caches.
     */
    public ContainerControl getForm(String formGuid) {
        return getForm(formGuid, null);
    }

    /**
     * Lookup order is in-memory cache, then the serialized render cache in the database, then a
     * full build from the form definition. A built page is saved to the database and to memory, so
     * later calls skip the build. When task is given and the page is built here, the task buttons
     * are merged into it, and a page with the task's buttons is saved in neither. A page that comes
     * from either cache is returned as cached, and the task is not applied to it.
     */
    public ContainerControl getForm(String formGuid, CTaskVO task) {
        // The memory key is the guid string as given, so two spellings of one UUID, for example
        // upper-case and lower-case hex, occupy separate memory entries.
        ContainerControl container =
                (ContainerControl) PriroVanCache.getInstance().getGlobalData(CachePrefix.UIRenderJQueryForm, formGuid);

        if(container == null) {
            boolean taskButtonsMerged = false;
            // A malformed guid fails here, inside findRenderCache, with the
            // IllegalArgumentException from UUID.fromString, before the try block below is
            // reached.
            container = findRenderCache(formGuid);
            if(container == null) {
                Form form;
                try {
                    // Any failure in this block is caught below and rethrown with the not-migrated
                    // message carrying the inner message. That includes a null form, a facade
                    // exception, or the missing-definition exception thrown just below.
                    form = formMetadataFacade.getFormById(UUID.fromString(formGuid));
                    if(form.getDefinition() == null)
                        throw new InvalidFormMetadataException(String.format("The form guid: %s has not definition.", formGuid.toString()));
                } catch (Exception ex) {
                    throw new InvalidFormMetadataException(String.format("The form guid: %s has not been migrated. %s", formGuid.toString(), ex.getMessage()), ex);
                }
                if (task != null) {
                    // Merging rewrites the form definition before runtime XML is generated, so the
                    // generated page already carries the task buttons.
                    taskButtonsMerged = mergeTaskButtonsIntoForm(form, task);
                }

                RuntimeStepsTracer.trace(RenderTracerCategory.GLOBAL, "Creating Runtime XML from MDBAS");
                // The input is the stored definition, possibly rewritten by the merge, which
                // mergeTaskButtonsIntoForm parses as JSON text.
                String xmlDefinition = runtimeMetadataGenerator.getRuntimeForm(form.getId(), form.getDefinition());
                RuntimeStepsTracer.trace(RenderTracerCategory.GLOBAL, "Conversion succeed");
                FormDefinition formDefinition = null;
                try {
                    formDefinition = XMLUtil.xmlToObject(xmlDefinition, FormDefinition.class);
                } catch (XMLUtilException ex) {
                    throw new InvalidFormMetadataException(String.format("Invalid content of the form guid: %s. %s", formGuid.toString(), ex.getMessage()), ex);
                }

                //ADD AVB to definition
                containerAssembler.addAVB(formDefinition,form.getDefinition());

                //Create page container
                container = this.controlFactory.createPage(formGuid, containerAssembler.getControlDefinition(formDefinition));

                containerAssembler.assemble(container, formDefinition);

                //append all validations from panel to page
                for (RuntimeValidationDefinition val : formDefinition.getValidations()) {
                    container.getValidations().add(val);
                }

                //append all actions from panel to page
                for (RuntimeActionDefinition act : formDefinition.getActions()) {
                    container.getActions().add(act);
                }

                for (RuntimeGridValidationDefinition serverValidation : formDefinition.getServerValidations()) {
                    container.getServerValidations().add(serverValidation);
                }

                //Resource List
                for (LStringDefinition resource : formDefinition.getI18n().getlStrings()) {
                    container.getI18n().getlStrings().add(resource);
                }

                //Buttons
                for (RenderDefinition button : formDefinition.getButtons()) {
                    // Each button definition is built by the assembler into a BasicControl before
                    // it is added.
                    BasicControl control = containerAssembler.getControl(button);
                    container.getButtons().add(control);
                }

                // The guard skips a null or empty property list; each page-level property
                // definition becomes a ControlProperty attached to the page.
                if(container.getXmlDefinition().getProperties() != null && !container.getXmlDefinition().getProperties().isEmpty()){
                    for(ControlPropertyDefinition property : container.getXmlDefinition().getProperties()){
                        ControlProperty controlProperty = new ControlProperty();
                        assembleProperty(container, controlProperty, property);
                    }
                }
                // Post-assembly starts at the page and covers the whole tree: properties, form
                // hash, search forms, then every child recursively.
                postAssemblerControl(container);

                // The database save comes before the memory put below, and a serialization error
                // is only logged, so the page is still returned and kept in memory when saving
                // fails.
                if (!taskButtonsMerged)
                    this.saveRenderCache(formGuid,container);
            } else {
                // A page from the database skips both the build and the task merge;
                // taskButtonsMerged stays false, so the page is put in memory below.
                RuntimeStepsTracer.trace(RenderTracerCategory.GLOBAL, "Retrieving form " + formGuid + " from render cache in database");
            }
            // Pages without a task's buttons are put in memory, so the database is read at most
            // once per guid while the entry stays cached.
            if (!taskButtonsMerged)
                PriroVanCache.getInstance().setGlobalData(CachePrefix.UIRenderJQueryForm, formGuid, container);
            // Form resources are added only on a memory miss, after the memory put, to the
            // container just read or built, before it is cloned.
            containerAssembler.addFormResources(container);
        } else {
            RuntimeStepsTracer.trace(RenderTracerCategory.GLOBAL, "Retrieving form from in-memory cache");
        }
        // Callers receive the result of cloneControl rather than the instance held in memory.
        return container.cloneControl();
    }

    /**
     * Replaces the form buttons with the task's custom buttons, if the task defines any
     * @param form
     * @param task
     * @return whether the buttons were replaced
     */
    private boolean mergeTaskButtonsIntoForm(Form form, CTaskVO task) {
        // Nothing changes and false is returned when the task has no actions, or when their JSON
        // is null or empty.
        TaskActions taskActions = taskServices.loadTaskActions(task.getGuid());
        if (taskActions != null && taskActions.getJson() != null && !taskActions.getJson().isEmpty()) {
            try {
                JSONObject obj = new JSONObject(form.getDefinition());
                JSONObject addition = new JSONObject(taskActions.getJson());
                // The task JSON's buttons object replaces the form's buttons outright, and
                // usecustombuttons is set true under properties. For example, a form with buttons
                // A and B and a task defining only C ends up with just C.
                obj.put("buttons", addition.getJSONObject("buttons"));
                ((JSONObject)obj.get("properties")).put("usecustombuttons", true);
                form.setDefinition(obj.toString());
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure in either JSON text becomes an unchecked exception, which aborts
                // getForm.
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    public SearchFormControl getSearchForm(String searchFormGuid) {
        // The public entry point always adds form resources; nested search forms are loaded
        // through the private overload without them.
        return getSearchForm(searchFormGuid, true);
    }

    private SearchFormControl getSearchForm(String searchFormGuid, boolean addResources){

        //Get search form definition
        SearchForm searchFormObj = formMetadataFacade.getSearchFormById(UUID.fromString(searchFormGuid));

        // A null lookup result becomes InvalidFormMetadataException; a malformed guid has already
        // failed in UUID.fromString.
        if(searchFormObj == null)
            throw new InvalidFormMetadataException(String.format("Unable to find search form guid: %s", searchFormGuid));

        SearchFormControl searchForm = getSearchFormControl(searchFormObj);

        // getSearchFormControl does not post-assemble, so this path runs that pass itself, and a
        // search form returned here is fully post-assembled.
        postAssemblerControl(searchForm);

        if(addResources)
            searchFormAssembler.addFormResources(searchForm);

        return searchForm;
    }

    /**
     * Returns the render cache if any
     * @param formGuid
     * @return
     */
    private ContainerControl findRenderCache(String formGuid){
        ContainerControl container = null;
        // Returns null when no row exists or when deserialization fails; either way getForm
        // rebuilds the page.
        RenderCache cache = this.renderCacheService.getRenderCache(UUID.fromString(formGuid));
        if(cache != null){
            ObjectInputStream inputStream = null;
            try {
                inputStream = new ObjectInputStream(new ByteArrayInputStream(cache.getData()));
                // Any failure is caught below: unreadable bytes, stored data that no longer
                // matches the class, or a payload that is not a ContainerControl.
                container = (ContainerControl) inputStream.readObject();
            } catch (Exception ex) {
                // After logging, the row is deleted, so the page that getForm rebuilds and saves
                // replaces the unreadable entry instead of failing on every read.
                log.error(ex);
                //Delete the render cache if its corrupted.
                this.renderCacheService.delete(UUID.fromString(formGuid));
            } finally {
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        log.error(ex);
                    }
                }
            }
        }
        return container;
    }

    /**
     * Saves the render cache of the object received in the form
     * @param formGuid
     * @param form
     */
    private void saveRenderCache(String formGuid, ContainerControl form){
        // Java serialization writes the whole control graph, so every object reachable from the
        // page must be Serializable. Otherwise a NotSerializableException, which is an
        // IOException, is logged and nothing is saved.
        ObjectOutputStream outputStream = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            outputStream = new ObjectOutputStream(bos);
            outputStream.writeObject(form);
            // Flushing before toByteArray pushes buffered object data into bos, so the saved bytes
            // are complete.
            outputStream.flush();
            byte [] bytes = bos.toByteArray();
            this.renderCacheService.saveRenderCache(UUID.fromString(formGuid), bytes);
            outputStream.close();
            bos.close();
        } catch (IOException ex) {
            log.error(ex);
        }finally{
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if(bos != null)
                    bos.close();

            } catch (IOException ex) {
                log.error(ex);
            }
        }
    }

    /**
     * Post assemblers each child control in the container specified
     * @param container
     */
    private void postAssemblerContainer(ContainerControl container){
        // The loop iterates a copy of the children, so adding search-form results to it leaves the
        // container's own child list untouched.
        List<BasicControl> controls = new ArrayList<BasicControl>(container.getChildControls());
        if(container instanceof SearchFormControl){
            // A search form's result controls are not among its children, so they are added here
            // so that they are post-assembled too.
            controls.addAll(((SearchFormControl) container).getResults());
        }

        for(BasicControl control : controls){
            postAssemblerControl(control);
        }
    }

    /**
     * Post assembles the control
     * @param control
     */
    private void postAssemblerControl(BasicControl control){
        // Each property definition becomes a ControlProperty on the control through
        // assembleProperty.
        for(ControlPropertyDefinition property : control.getXmlDefinition().getProperties()){
            ControlProperty controlProperty = new ControlProperty();
            assembleProperty(control, controlProperty, property);
        }

        if(control.getXmlDefinition().getForms() != null && !control.getXmlDefinition().getForms().isEmpty()){
            for(ControlFormDefinition controlFormDefinition : control.getXmlDefinition().getForms()){
                // Form definitions are indexed by name in the control's form hash for later lookup
                // by name.
                control.getFormHash().put(controlFormDefinition.getName(), controlFormDefinition);
            }
        }

        // Search forms are loaded before the pass descends into children, so a container's own
        // search forms are attached first.
        postAssemblerSearchForms(control);

        // Only containers recurse; for a leaf control the pass ends here.
        if(control instanceof ContainerControl)
            postAssemblerContainer((ContainerControl) control);
    }

    /**
     * Fills controlProperty from the definition, then registers it both in the control's property
     * list and in its hash under its name; it is public, so other code can attach a property the
     * same way.
     */
    public void assembleProperty(BasicControl control, ControlProperty controlProperty, ControlPropertyDefinition property){
        controlProperty.setName(property.getName());
        controlProperty.setType(MetadataPropertyType.parsePropertyType(property.getType()));
        controlProperty.setDefinition(property.getMetaValue());
        // Async is true only for the text TRUE in any letter case: "true" gives true, while null,
        // "yes" or "1" give false.
        boolean asynch = property.getAsync() != null ? property.getAsync().equalsIgnoreCase("TRUE") : false;
        controlProperty.setAsynch(asynch) ;

        controlProperty.setOverrideContext(property.getOverrideContext());
        control.getProperties().add(controlProperty);
        control.getPropertiesHash().put(controlProperty.getName(),controlProperty);

        // setParameterValues is called only when the definition has at least one parameter.
        if(property.getParameters() != null && !property.getParameters().isEmpty()){
            Map<String, ParameterValue> parameters = new HashMap<String, ParameterValue>();
            for(Parameter parameter : property.getParameters()){
                ParameterValue parameterValue = new ParameterValue(parameter);
                // Values are keyed by parameter name in a HashMap, so a repeated name keeps only
                // the last parameter.
                parameters.put(parameterValue.getParameterDefinition().getName(),parameterValue);
            }
            controlProperty.setParameterValues(parameters);
        }
    }

    private void postAssemblerSearchForms(BasicControl control){
        // A control without a search-form section gets no search forms.
        if(control.getXmlDefinition().getSearchForms() == null)
            return;

        // There are two modes: every search form whose parent is the entity guid, or an explicit
        // list of search-form guids.
        if(control.getXmlDefinition().getSearchForms().isAllEntitySearches()){
            Map<String, Object> parameters = new HashMap<String, Object>();

            parameters.put("SearchForm",control.getXmlDefinition().getSearchForms().getEntity());
            parameters.put("objType", ObjectType.SearchForm.getCode());

            // Search forms on this path get a postAssemblerControl pass, like those loaded one
            // by one through getSearchForm.
            List<SearchFormControl> controls = getSearchFormByParent(control.getXmlDefinition().getSearchForms().getEntity());

            // A search form whose guid equals the configured default is flagged; when none
            // matches, none is flagged.
            for (SearchFormControl searchForm : controls) {
                postAssemblerControl(searchForm);
                if(searchForm.getGuidSearchForm().equals(control.getXmlDefinition().getSearchForms().getDefaultSearchForm()))
                    searchForm.setDefaultSearchForm(true);

                control.getSearchForms().add(searchForm);
            }
        }
        else{
            for(String guidSearchForm : control.getXmlDefinition().getSearchForms().getForms()){
                // Each search form is loaded without form resources, and getSearchForm has already
                // post-assembled it.
                SearchFormControl searchForm = getSearchForm(guidSearchForm, false);
                if(guidSearchForm.equals(control.getXmlDefinition().getSearchForms().getDefaultSearchForm()))
                    searchForm.setDefaultSearchForm(true);
                control.getSearchForms().add(searchForm);
            }
        }
    }

    private List<SearchFormControl> getSearchFormByParent(String parentGuid){
         List<SearchFormControl> result = new ArrayList<SearchFormControl>();
         // Results follow the facade's order, and an empty list from the facade yields an empty
         // result.
         List<SearchForm> searchForms = this.formMetadataFacade.getSearchFormsByParentId(UUID.fromString(parentGuid));
        for (SearchForm searchForm : searchForms) {
            result.add(getSearchFormControl(searchForm));
        }
        return result;
    }

    /**
     * Returns an assembled search form that is not yet post-assembled; callers run
     * postAssemblerControl on it.
     */
    private SearchFormControl getSearchFormControl(SearchForm searchFormObj){
        RuntimeStepsTracer.trace(RenderTracerCategory.GLOBAL, "Processing form " + searchFormObj.getId().toString());
        RuntimeStepsTracer.trace(RenderTracerCategory.MDBAS, searchFormObj.getDefinition());

        // Runtime XML is generated from the stored id and definition, as on the page path.
        String xmlDefinition = runtimeMetadataGenerator.getRuntimeForm(searchFormObj.getId(), searchFormObj.getDefinition());
        RuntimeStepsTracer.trace(RenderTracerCategory.RUNTIME_XML, xmlDefinition);

        SearchFormDefinition searchFormDefinition = null;

        try {
            searchFormDefinition = XMLUtil.xmlToObject(xmlDefinition, SearchFormDefinition.class);
        } catch (XMLUtilException ex) {
            throw new InvalidFormMetadataException(String.format("Invalid content of the searchForm guid: %s. %s", searchFormObj.getId().toString(), ex.getMessage()), ex);
        }

        // The stored search form's id is set on the definition before the control is created,
        // replacing any guid parsed from the XML, so the control and its guidSearchForm match the
        // stored id.
        searchFormDefinition.setGuid(searchFormObj.getId().toString());

        ControlDefinition controlDef = searchFormAssembler.getControlDefinition(searchFormDefinition);

        SearchFormControl searchFormControl = this.controlFactory.createSearhForm(searchFormDefinition.getGuid(), controlDef);
        searchFormControl.setGuidSearchForm(searchFormDefinition.getGuid());

        // SearchFormAssembler.assemble fills in the renders, the results and the localized
        // strings.
        this.searchFormAssembler.assemble(searchFormControl, searchFormDefinition);

        return searchFormControl;
    }
}

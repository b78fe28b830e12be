/*
 * Builds the page model for a stored-query screen, using the button type captured when the builder
 * is made. When a stored query is opened for editing, the query's form id, user ids, group ids,
 * name and description go into the request context and the page first, and then the form is built.
 * In every other case the form is built and a Clear and an Execute button are added. buildForm
 * loads the query form metadata and, for application forms, makes sure a process-state field is
 * present somewhere in the form tree. The currentContainer field carries the insertion point from
 * the tree search to the step that adds the field.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DisplayType;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.metadata.AbstractMDBuilder;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.metadata.queryform.QueryFormMDBuilderFactory;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.entities.StoredQuery;
import PriroVan.bpm.render.model.entities.StoredQueryFacade;
import PriroVan.bpm.render.model.entities.StoredQueryGroup;
import PriroVan.bpm.render.model.entities.StoredQueryUser;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;

import java.util.ArrayList;

/**
 * This class builds the page to display a Query.
 */
public class QueryPageBuilder {

    /**
     * Read once in the constructor, so a later change to the request's button type does not change
     * which path build() takes.
     */
    private Logger log = LoggerFactory.getLogger(QueryPageBuilder.class);
    private RequestInfo requestInfo;
    private QueryPage page;
    /**
     * Set by buildForm to the form itself, and possibly moved by validateProcessStateControl to a
     * nested Container; addProcessStateControl inserts the missing field here.
     */
    private ContainerControl currentContainer;
    private ButtonType action;

    public QueryPageBuilder(RequestInfo requestInfo) {
        log.logParameters("QueryPageBuilder", requestInfo);
        this.requestInfo = requestInfo;
        action = this.requestInfo.getButtonType();

        page = new QueryPage();
    }

    public void build() throws RenderException {
        log.logParameters("build");
        // Only the edit-load path skips buildButtons, so the edit form gets no Clear or Execute
        // buttons from this class.
        if (action.equals(ButtonType.LOADEDITQUERYFORM)) {
            buildQueryFormForEdit();
        } else {
            buildForm();
            buildButtons();
        }
    }

    public QueryPage getPage() {
        return page;
    }

    protected void buildForm() throws RenderException {
        log.logParameters("buildForm");
        QueryForm queryForm = null;
        QueriesRequestContext context = (QueriesRequestContext) getRequestInfo().getRequestContext();

        //Fill the form from the metadata.
        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
        // An id of zero or below, including an unset context value, ends the build with a
        // RenderException before any control reaches the page.
        if (context.getIdQueryForm() > 0) {
            queryForm = metadataService.getQueryForm(context.getIdQueryForm());
            getPage().setPageCaption(queryForm.getDisplayName());
        } else {
            throw new RenderException("The idQueryForm is not defined.");
        }

        if (queryForm.getEntType().equals(EntType.APPLICATION)) {
            // Sets the default insertion point before the search, so if the form holds no nested
            // Container the process-state field is added to the form itself.
            currentContainer = queryForm;
            if (!validateProcessStateControl(queryForm)) {
                addProcessStateControl();
            }
        }

        //Complete the form with the processors.
        AbstractProcessor processor = ProcessorFactory.getProcessor(queryForm);
        // These three actions work on an existing stored query, so the processor gets a data
        // module built from the context's stored-query id, with an empty second argument. Other
        // actions process the form with no stored data.
        if (action.equals(ButtonType.LOADEDITQUERYFORM) || action.equals(ButtonType.EDITQUERY) || action.equals(ButtonType.SAVEQUERY)) {
            QueryDataModule dm = new QueryDataModule(context.getIdStoredQuery(), "");
            processor.process(dm);
        } else {
            processor.process();
        }

        // The same form object is registered both as a page control and as the page's form
        // reference.
        getPage().addControl(queryForm);
        getPage().setForm(queryForm);
    }

    protected void buildButtons() {
        log.logParameters("buildButtons");
        ProcessButtons buttons = new ProcessButtons();
        buttons.addButtonType(ButtonType.CLEARQUERYFORM);
        buttons.addButtonType(ButtonType.EXECUTEQUERY);
        page.addControl(buttons);
    }

    /**
     * Depth-first search for an InternalField of type PROCESSSTATE, returning at the first match.
     * When a nested container's subtree has no match and that container is a Container,
     * currentContainer is set to it. For a form with children A (holding B) and C, all without a
     * match, the value goes B, then A, then C, so it ends on the Container whose search finished
     * last.
     */
    private boolean validateProcessStateControl(ContainerControl container) {
        log.logParameters("validateProcessStateControl", container);
        for (GenericControl internalControl : container.getControls()) {
            if (internalControl instanceof ContainerControl) {
                if (validateProcessStateControl((ContainerControl) internalControl)) {
                    return true;
                } else if (internalControl instanceof Container) {
                    currentContainer = (Container) internalControl;
                }
            }

            if (internalControl instanceof InternalField) {
                InternalFieldType internalType = ((InternalField) internalControl).getType();
                if (internalType.equals(InternalFieldType.PROCESSSTATE)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addProcessStateControl() {
        log.logParameters("addProcessStateControl");
        InternalField internal = new InternalField();
        internal.setType(InternalFieldType.PROCESSSTATE);

        // Hand-built render metadata for a field that has no stored definition, with id 0,
        // editable and visible flags of 1, label and value shown, a line break and both alignments
        // at 1. The empty action, behaviour and validation lists are given as lists, not left
        // null.
        Render render = new Render();
        render.setIdRender(0);
        render.setRdrType(FieldType.INTERNALFIELD.convert());
        render.setRdrDisplayName("Process State");
        render.setRdrEditable(1);
        render.setRdrVisible(1);
        render.setRdrTypeDisplayField(DisplayType.BOTH.convert());
        render.setRdrLineBreak(1);
        render.setRdrLabelAlign((short) 1);
        render.setRdrValueAlign((short) 1);
        render.setRenderActions(new ArrayList<>());
        render.setRenderBehaviours(new ArrayList<>());
        render.setRenderValidations(new ArrayList<>());

        AbstractMDBuilder builder = QueryFormMDBuilderFactory.getInternalFieldBuilder(InternalFieldType.PROCESSSTATE);
        // The metadata argument is null because the render above fully describes the field. The
        // cast below requires the builder's control to be a QFControl, or a ClassCastException is
        // thrown.
        builder.build(null, render);
        internal.setInternalControl(builder.getControl());
        ((QFControl) internal.getInternalControl()).setOutputCheck(false);
        // Requires currentContainer to be set, which buildForm does before it calls this.
        currentContainer.addControl(internal);
    }

    protected void buildQueryFormForEdit() throws RenderException {
        QueriesRequestContext context = (QueriesRequestContext) getRequestInfo().getRequestContext();

        //Get the idQueryForm of the Stored Query
        StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade();
        StoredQuery query = facade.find(context.getIdStoredQuery());
        // Must happen before buildForm, which reads idQueryForm from the same context to choose
        // and load the form.
        context.setIdQueryForm(query.getIdQueryForm());

        ArrayList<String> users = new ArrayList<String>();
        for (StoredQueryUser user : query.getStoredQueryUserCollection()) {
            // User and group ids are stored in the context as strings, in the order the stored
            // query's collections give them.
            users.add(user.getIdUser().toString());
        }
        context.setUsers(users);

        ArrayList<String> groups = new ArrayList<String>();
        for (StoredQueryGroup group : query.getStoredQueryGroupCollection()) {
            groups.add(group.getIdBAUserGroup().toString());
        }
        context.setGroups(groups);

        getPage().setQueryName(query.getSqName());
        getPage().setQueryDescription(query.getSqDescription());

        //Build the query form
        buildForm();
    }

    protected void setPage(QueryPage page) {
        this.page = page;
    }

    protected RequestInfo getRequestInfo() {
        return requestInfo;
    }
}

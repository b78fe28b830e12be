/*
 * Fills an already created search form control from its unmarshalled definition. Each render
 * definition becomes a child control, each result definition becomes a result control, and the
 * localized strings are copied over, using control builders inherited from
 * AbstractControlAssembler.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.metadata.services.forms.IFormMetadataFacade;
import PriroVan.bpm.render.jquery.metadata.def.ContainerDefinition;
import PriroVan.bpm.render.jquery.metadata.def.LStringDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RenderDefinition;
import PriroVan.bpm.render.jquery.metadata.def.SearchFormDefinition;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorManager;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlFactory;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;

import com.google.inject.Inject;

public class SearchFormAssembler extends AbstractControlAssembler {

    @Inject
    public SearchFormAssembler(IFormMetadataFacade formFacade,
                               ControlFactory controlFactory,
                               RuntimeGeneratorManager runtimeMDGenerator,
                               MetadataResourceManager mResourceManager) {
        super(formFacade, controlFactory, runtimeMDGenerator, mResourceManager);
    }

    @Override
    public void assemble(ContainerControl container, ContainerDefinition containerDef) {
        // Both casts throw ClassCastException unless given a SearchFormControl and a
        // SearchFormDefinition, which is what getSearchFormControl passes.
        SearchFormControl searchForm = (SearchFormControl) container;
        SearchFormDefinition searchFormDef = (SearchFormDefinition) containerDef;

        for (RenderDefinition renderDef : searchFormDef.getRenders()) {
            BasicControl searchRenderControl = null;
            // isContainer decides which inherited builder is used: getContainerControl for
            // container renders, getControl for the others.
            if (isContainer(renderDef)){
                searchRenderControl = getContainerControl(renderDef);
            } else {
                searchRenderControl = getControl(renderDef);
            }
            searchForm.addControl(searchRenderControl);
        }

        int order = 1;
        // Results are built as plain controls and kept in the results list rather than as
        // children, which is why post-assembly adds them separately.
        for (RenderDefinition renderDef : searchFormDef.getResults()) {
            BasicControl search = getControl(renderDef);

            searchForm.getResults().add(search);
            order++;
        }

        for (LStringDefinition resource : searchFormDef.getI18n().getlStrings()) {
            searchForm.getI18n().getlStrings().add(resource);
        }


    }

}

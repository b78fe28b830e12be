package PriroVan.bpm.render.model.controls;

import java.util.List;

/**
 * Implemented by controls that hold server validations; RenderList indexes an implementer only
 * while getServerValidations is non-empty.
 */
public interface ValidationContainer {
	public void addServerValidation(RenderValidation val);
	public List<RenderValidation> getServerValidations();
}

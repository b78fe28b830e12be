package PriroVan.bpm.render.model.controls;

/// <summary>
/// ProcessControl
/// </summary>
public class ProcessControl extends GenericControl {
}

package PriroVan.bpm.render.model.controls;

/// <summary>
/// PopupPage description
/// </summary>
public class PopupPage extends Page {
}

package PriroVan.bpm.render.model.controls;

/// <summary>
/// PopupProcess ButtonsType Link
/// </summary>
public class PopupProcessButtons extends ProcessButtons {
}

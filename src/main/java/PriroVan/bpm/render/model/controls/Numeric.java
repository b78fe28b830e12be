package PriroVan.bpm.render.model.controls;

/// <summary>
/// Numeric
/// </summary>
public class Numeric extends InputControl {
}

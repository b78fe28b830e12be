package PriroVan.bpm.render.model.controls;

/// <summary>
/// Money
/// </summary>
public class Money extends Numeric {
}

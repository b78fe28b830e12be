/*
 * Kinds of render expression: action, validation and behaviour.
 */
package PriroVan.bpm.render.model.controls;

/**
 * RenderExpressionType
 */
public enum RenderExpressionType {
    ACTION,
    VALIDATION,
    BEHAVIOUR
}

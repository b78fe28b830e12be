/*
 * Lists parameter keys used by document template operations, one constant per key.
 */
package PriroVan.bpm.render.jquery.documenttemplates.parameters;

public enum DocumentTemplatesParameter
{
    action,

    h_pageCacheId,

    contextXpath,

    groupMappingId,

    xpathAttribute,

    append,

    idCase,

    idWorkItem,

    controlId
}

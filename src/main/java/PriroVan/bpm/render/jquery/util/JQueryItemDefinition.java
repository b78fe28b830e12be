package PriroVan.bpm.render.jquery.util;

/**
 * The way to control session ids are defined here.
 */
public enum JQueryItemDefinition {
  /**
   * Used for Search Results
   */
  PAGECACHE_PAGECACHEMAPKEY("PAGECACHE_PAGECACHEMAPKEY"),
  /**
   * Used for searches
   */
  PAGECACHE_PAGECACHEID("h_pageCacheId"),
  /**
   * Search method refresh
   */
  PAGECACHE_USESAMEPAGECACHE("h_isrefresh"),
  /**
   * Key to hold the JsonRender Model
   */
  JON_RENDER_MODEL("JonRenderModel");

  /**
   * The id is the string key used in the request or session, and it can differ from the constant
   * name. For example, PAGECACHE_PAGECACHEID maps to "h_pageCacheId".
   */
  private String id;

  JQueryItemDefinition(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}

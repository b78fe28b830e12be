/*
 * Creates a fresh CUserWFBiz on each call, returned as a CUser for UserLoaderBean to load.
 */
package PriroVan.bpm.baas;

import PriroVan.BL.User.CUser;
import PriroVan.BL.User.CUserWFBiz;

class CUserFactory
{
    static CUser getCUser() {
        return new CUserWFBiz();
    }
}

package PriroVan.Render;

import PriroVan.Defs.ISite;
import PriroVan.Render.Util.CASP;
import PriroVan.Render.Util.CHTML;

public abstract class CMagicForm {
    public CHTML H;
    public CASP A;
    public ISite m_PageContext;
    public CMagicForm() {}
    public CMagicForm(ISite PageContext) { m_PageContext = PageContext; }
    public static class JoinGridFieldInfo {}
    public static class JoinGridParam {}
    public static class PropertyTab {}
}

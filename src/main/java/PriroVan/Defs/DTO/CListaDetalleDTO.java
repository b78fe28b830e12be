/*
 * Holds an HTML response string and an integer case counter, each read or written through its
 * get/set pair or directly through its public field.
 */
package PriroVan.Defs.DTO;

import system.Objectpeer;

public class CListaDetalleDTO extends Objectpeer
{
    public static final String AN_iNET = "prirovan.defs";
    public String get_ResponseHTML() 
    {
        return m_responseHTML;
    }
    public void set_ResponseHTML(String value) 
    {
        m_responseHTML = value;
    }
    public int get_CaseCounter() 
    {
        return m_caseCounter;
    }
    public void set_CaseCounter(int value) 
    {
        m_caseCounter = value;
    }
    public String m_responseHTML;
    /**
     * Stays zero until set.
     */
    public int m_caseCounter;
}

/*
 * Mutable holder that pairs a CMISStatus with a checked-out-by user string.
 * ICMisService.getCMISObjectStatus returns it.
 */
package PriroVan.bpm.contentmanagement.cmis;

public class CMISStatusInfo
{
    private CMISStatus         status;
    private String             checkedOutByUser;
    
    public CMISStatus getStatus()
    {
        return status;
    }
    
    public void setStatus(CMISStatus status)
    {
        this.status = status;
    }
    
    public String getCheckedOutByUser()
    {
        return checkedOutByUser;
    }
    
    public void setCheckedOutByUser(String checkedOutByUser)
    {
        this.checkedOutByUser = checkedOutByUser;
    }
}

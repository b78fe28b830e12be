package PriroVan.Organization;

import system.IDisposable;
import system.Objectpeer;

/**  Business object for an area. */
public class CArea extends Objectpeer implements IDisposable
{
  /**  Identifier for this area. */
  public int iId ;

  /**  Name of this area. */
  public String sName ;

   /**
   * Disposable objects called this method during a Dispose call.
   */
  public void Dispose_IDisposable()
  {
	  // Dispose only sets the disposed flag, so calling it repeatedly is harmless.
	  Dispose ();
  }

  /**  Gets the idenifier for this Area. */

  public int get_Id()
  {
	  return iId;
  }

  /**  Gets the name for this Area. */

  public String get_Name()
  {
	  return this.sName;
  }


  /**
   * Left false by the no-argument constructor because it is the Java default.
   */
  public boolean disposed;

  public static final String AN_iNET = "prirovan.organization";


  /**
   * Leaves iId at 0 and sName at null, so get_Name returns null until a name is set.
   */
  public CArea()
  {
  }

  /**  Constructs an Area given it an Id and a Name.
  *	@param iId identifier for this Area.
  *	@param sName name for this Area.
  */
  public CArea(int iId,String sName)
  {
	  super();

    this.iId = iId ;
    this.sName = sName ;

	  disposed = false;
  }


  /**  Marks this Area as disposed. */
  public void Dispose()
  {
    // Check to see if Dispose has already been called.
    if(disposed)
        return ;
    // Set a flag so that this method may not be re-executed.
    disposed = true;
  }

}

package PriroVan.Organization;

import system.IDisposable;
import system.Objectpeer;

/**
 * Value holder for one position, built from its id, name, display name and parent id; fields are
 * public, so callers may change them after construction.
 */
public class CPosition extends Objectpeer implements IDisposable
{
  /** <summary>
    /// prirovan's .NET interface that the class is written for
    /// </summary>
    */
  public static final String AN_iNET = "prirovan.organization";

  public int iId;
  public String sName;
  public String sDisplayName;
  /**
   * Parent position id is kept as a plain int; the class never checks whether that parent exists.
   */
  public int iParentPositionId;

public  void Dispose_IDisposable()
  {
   Dispose();
  }


  /** <summary>
    /// Gets the id of the position
    /// </summary>
    */
  public int get_Id()
  {
    // Returns the field as stored; an instance made with the empty constructor reports 0.
    return iId;
  }


  /** <summary>
    /// Gets the name of the position
    /// </summary>
    */
  public String get_Name()
  {
    // The empty-string default is overwritten at once, so a null name comes back as null, not "".
    return sName;
  }


  /** <summary>
    /// Gets the Display name of the position
    /// </summary>
    */
  public String get_DisplayName()
  {
    return sDisplayName;
  }


  /** <summary>
    /// Gets the parent position identifier.
    /// </summary>
    */
  public int get_ParentPositionId()
  {
    return iParentPositionId;
  }

  /** <summary>
      /// default constructor
      /// </summary>
      */
  public CPosition()
  {
  }

  /** <summary>
    /// Initalizes a new instance of the <see cref="CPosition"/> class.
    /// </summary>
    /// <param name="iId">Position unique identifier in the database</param>
    /// <param name="sName">Position name</param>
    /// <param name="sDisplayName">Position display name</param>
    /// <param name="iParentPositionId">The parent position identifier.</param>
    */
  public CPosition(final int iId, final String sName, final String sDisplayName, final int iParentPositionId)
  {
    this.iId = iId;
    this.sName = sName;
    this.sDisplayName = sDisplayName;
    this.iParentPositionId = iParentPositionId;
  }


  /**
   * Public flag, so outside code can read or reset it directly.
   */
  public boolean disposed = false;

  /** <summary>
    /// Disposes allocated resources.
    /// </summary>
    */
  public void Dispose()
  {
    // Repeated calls return here, so Dispose is idempotent; it only sets the flag and releases
    // nothing else.
    if (disposed) return;

    disposed = true;
  }
}

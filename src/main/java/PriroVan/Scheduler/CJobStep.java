package PriroVan.Scheduler;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.OnEndStep;

import system.IDisposable;

/// <summary>
/// Interface that represents the capabilities of a job step
/// </summary>
public interface CJobStep extends IDisposable 
{
    /// <summary>
    /// Assembly name
    /// </summary>
    public static final String AN_iNET = "prirovan.scheduler";

    /// <summary>
    /// Property that holds the job step id
    /// </summary>
    public int get_Id_CJobStep();

    /// <summary>
    /// Property that holds the core job id
    /// </summary>
    public int get_idJob_CJobStep();

    /// <summary>
    /// Property that holds the job step order in which it will be executed
    /// </summary>
    public byte get_Order_CJobStep();
    /**
     * The order is a byte; the runner passes values masked to 0..255.
     */
    public void set_Order_CJobStep_U0(byte value);

    /// <summary>
    /// Property that holds the job step name
    /// </summary>
    public String get_Name_CJobStep();
    public void set_Name_CJobStep(String value);

    /// <summary>
    /// Property that holds the job step description
    /// </summary>
    public String get_Description_CJobStep();
    public void set_Description_CJobStep(String value);

    /// <summary>
    /// Property that holds the step's running rule
    /// </summary>
    public int get_idRule_CJobStep();
    /**
     * The runner passes -1 when the step has no rule.
     */
    public void set_idRule_CJobStep(int value);

    /// <summary>
    /// Property that holds the step code
    /// </summary>
    public String get_Code_CJobStep();
    /**
     * The code can be null when the stored value is null.
     */
    public void set_Code_CJobStep(String value);

    /// <summary>
    /// Property that holds the user id that will actually run this step
    /// </summary>
    public int get_idRunAsUser_CJobStep();
    /**
     * The runner passes 0, not -1, when no run-as user is stored.
     */
    public void set_idRunAsUser_CJobStep(int value);

    /// <summary>
    /// OnStep exit when success.
    /// </summary>
    public OnEndStep get_OnStepSuccess_CJobStep();
    /**
     * The runner builds these from the OnStepSuccess and OnStepFailure columns as integers.
     */
    public void set_OnStepSuccess_CJobStep(OnEndStep value);

    /// <summary>
    /// OnStep exit when failure.
    /// </summary>
    public OnEndStep get_OnStepFailure_CJobStep();
    public void set_OnStepFailure_CJobStep(OnEndStep value);

    /// <summary>
    /// Property that holds the content type of the job to which this step belongs
    /// </summary>
    public EJobContentType get_ContentType_CJobStep();

    /// <summary>
    /// This method updates the changes made in a Job Step
    /// </summary>
    /// <returns>True if everything went Ok, False otherwise</returns>
    public boolean Update_CJobStep();

    /// <summary>
    /// This method deletes the job step from database. The object is now invalid
    /// </summary>
    /// <returns>True if everything went Ok, False otherwise</returns>
    public boolean Delete_CJobStep();
}

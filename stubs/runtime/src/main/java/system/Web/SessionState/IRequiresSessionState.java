// Replacement for .NET System.Web.SessionState.IRequiresSessionState: marks a handler that uses session state.
package system.Web.SessionState;

public interface IRequiresSessionState
{
}

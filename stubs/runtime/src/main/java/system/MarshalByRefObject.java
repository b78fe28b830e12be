// Replacement for .NET System.MarshalByRefObject (a base class only): the members this application calls.
package system;

public class MarshalByRefObject extends Objectpeer {

    public MarshalByRefObject() {
    }
}

// Replacement for .NET System.Object used as a type name (object[]): the members this application calls.
package system;

public class object extends Objectpeer {

    public object() {
    }
}

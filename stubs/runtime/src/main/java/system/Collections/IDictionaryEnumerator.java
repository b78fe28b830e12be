// Replacement for .NET System.Collections.IDictionaryEnumerator: the members this application calls.
package system.Collections;

public interface IDictionaryEnumerator extends IEnumerator {
    Object get_Key_IDictionaryEnumerator();

    Object get_Value_IDictionaryEnumerator();

    DictionaryEntry get_Entry_IDictionaryEnumerator();
}

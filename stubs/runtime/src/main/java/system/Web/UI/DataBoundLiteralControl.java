// Replacement for .NET System.Web.UI.DataBoundLiteralControl: static text interleaved with data-bound strings, as generated templates use it.
package system.Web.UI;

public class DataBoundLiteralControl extends Control
{
    private final String[] _staticLiterals;
    private String[] _dataBoundLiterals;

    public DataBoundLiteralControl(int staticLiteralsCount, int dataBoundLiteralCount)
    {
        _staticLiterals = new String[staticLiteralsCount];
        _dataBoundLiterals = new String[dataBoundLiteralCount];
    }

    public void SetStaticString(int index, String s)
    {
        _staticLiterals[index] = s;
    }

    public void SetDataBoundString(int index, String s)
    {
        _dataBoundLiterals[index] = s;
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this, true);
    }

    /** static[0] + bound[0] + static[1] + bound[1] + ... */
    public String get_Text()
    {
        StringBuilder sb = new StringBuilder();
        int n = Math.max(_staticLiterals.length, _dataBoundLiterals.length);
        for (int i = 0; i < n; i++)
        {
            if (i < _staticLiterals.length && _staticLiterals[i] != null)
                sb.append(_staticLiterals[i]);
            if (i < _dataBoundLiterals.length && _dataBoundLiterals[i] != null)
                sb.append(_dataBoundLiterals[i]);
        }
        return sb.toString();
    }

    public Object SaveViewState()
    {
        for (String s : _dataBoundLiterals)
            if (s != null)
                return _dataBoundLiterals.clone();
        return null;
    }

    public void LoadViewState(Object savedState)
    {
        if (savedState instanceof String[])
            _dataBoundLiterals = (String[]) savedState;
    }

    public void Render(HtmlTextWriter output)
    {
        output.Write(get_Text());
    }
}

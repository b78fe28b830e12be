/*
 * Holds one word of the SQL text, the separator characters that preceded it, and a type that the
 * managers assign. addToken writes the separator and then the text back out, so the sequence of
 * tokens reproduces the input.
 */
package prirovan.jdbc.parser;

class Token
{

    private String token;
    private TOKEN_TYPE type;
    private String lastSeparator;

    void setLastSeparator(String lastSeparator)
    {
        this.lastSeparator = lastSeparator;
    }

    enum TOKEN_TYPE
    {

        STATEMENT,
        COLUMN,
        TABLE,
        CONSTANT,
        END
    }

    Token(String token)
    {
        this.token = token;
    }

    String getToken()
    {
        return token;
    }

    void setToken(String token)
    {
        this.token = token;
    }

    TOKEN_TYPE getType()
    {
        return type;
    }

    void setType(TOKEN_TYPE type)
    {
        this.type = type;
    }

    String getLastSeparator()
    {
        return lastSeparator;
    }

    @Override
    public String toString()
    {
        return getToken();
    }
}

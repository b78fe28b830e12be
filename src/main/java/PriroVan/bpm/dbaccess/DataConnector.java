/*
 * Runs parameterised SQL through a DataSource and turns result rows into Java objects. Each call
 * opens its own connection, binds parameters by their ParameterType, executes, and closes the
 * result set, statement and connection in a finally block, so no connection is kept between calls.
 * Query results take one of two paths: java.lang types are read from the first column of each row,
 * and other types are built as beans whose DBAttribute-annotated properties are filled by column
 * name.
 */
package PriroVan.bpm.dbaccess;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.defs.ObjectType;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataConnector implements IDataConnector {

    /**
     * After the no-argument constructor this is never null, because getDataSource either stores a
     * looked-up source or throws.
     */
    private DataSource dataSource;

    public DataConnector(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataConnector() {
        // The field is still null here, so getDataSource always does the JNDI lookup, and a failed
        // lookup makes construction throw RuntimeException.
        this.dataSource = getDataSource();
    }

    @Override
    public <T> List<T> executeQuery(String query, List<QueryParameter> params, Class<T> resultType) throws SQLException {

        ResultSet dbResult = null;
        PreparedStatement ps = null;
        Connection conn = null;
        List<T> result = null;

        try {

            conn = dataSource.getConnection();
            ps = conn.prepareStatement(query);

            // A null list runs the statement with nothing bound. Each parameter carries its own
            // index, so list order does not decide its position.
            if (params != null) {

                for (int i = 0; i < params.size(); i++) {
                    QueryParameter param = params.get(i);
                    setParameter(ps, param);
                }

            }

            dbResult = ps.executeQuery();

            // result es del tipo de Java.lang? (complejo/sencillo)
            if (resultType.getPackage().getName().equals("java.lang")) {
                result = buildSimpleResult(dbResult, resultType);
            } else {
                result = buildComplexResult(dbResult, resultType);
            }


        } finally {

            // Runs whether the query succeeded or threw, and closes the result set before its
            // statement and the statement before the connection.
            closeConnection(dbResult, ps, conn);

        }

        return result;

    }

    @Override
    public void execute(String query, List<QueryParameter> params) throws SQLException {

        PreparedStatement ps = null;
        Connection conn = null;

        try {

            conn = dataSource.getConnection();
            ps = conn.prepareStatement(query);

            if (params != null) {

                for (int i = 0; i < params.size(); i++) {
                    QueryParameter param = params.get(i);
                    setParameter(ps, param);
                }

            }

            // The affected-row count from executeUpdate is discarded.
            ps.executeUpdate();

        } finally {

            closeConnection(ps, conn);

        }


    }

    private void setParameter(PreparedStatement ps, QueryParameter param) throws SQLException {
        // A null value binds SQL NULL for String, Clob and Blob. An Int or Boolean parameter with
        // a null value throws NullPointerException on unboxing, and a value of the wrong class
        // throws ClassCastException.
        switch (param.getType()) {

            case String:
                ps.setString(param.getIndex(), param.getValue() != null ? param.getValue().toString() : null);
                break;
            case Int:
                ps.setInt(param.getIndex(), (Integer) (param).getValue());
                break;
            case Boolean:
                ps.setBoolean(param.getIndex(), (Boolean) (param).getValue());
                break;
            case Clob:
                // as a character stream: the PostgreSQL driver binds no Clob from a reader
                ps.setCharacterStream(param.getIndex(), param.getValue() != null ? new StringReader(param.getValue().toString()) : null);
                break;
            case Blob:
                ps.setBinaryStream(param.getIndex(), param.getValue() != null
                        ? new ByteArrayInputStream((byte[]) param.getValue()) : null,
                        param.getValue() != null ? ((byte[]) param.getValue()).length : 0);
                break;
            default:
                throw new RuntimeException("Data type " + param.getType().name() + " is not supported");
        }
    }

    /**
     * Closes each non-null JDBC object by its type, in the order given, so callers pass the
     * innermost first. Anything that is not a Connection, Statement or ResultSet is ignored.
     */
    private void closeConnection(Object... dbObjects) throws SQLException {
        for (Object dbObject : dbObjects) {
            if (dbObject != null) {
                if (dbObject instanceof Connection) {
                    ((Connection) dbObject).close();
                } else if (dbObject instanceof Statement) {
                    ((Statement) dbObject).close();
                } else if (dbObject instanceof ResultSet) {
                    ((ResultSet) dbObject).close();
                }
            }
        }
    }

    private <T> List<T> buildComplexResult(ResultSet dbResult,
            Class<T> resultType) {
        try {
            // se recorre cada registro en el ResultSet y el tipo de retorno
            List<T> result = new ArrayList<T>();

            while (dbResult.next()) {
                // se crea una nueva instancia del tipo de resultado esperado
                try {
                    // Needs an accessible no-argument constructor on resultType. A failure here or
                    // in a setter is wrapped in RuntimeException and stops the whole read.
                    T object = resultType.newInstance();

                    // por cada una de las propiedades del objeto
                    for (PropertyDescriptor property : Introspector.getBeanInfo(resultType).getPropertyDescriptors()) {

                        // se obtiene la anotacion

                        DBAttribute attribute = DBAnnotationUtil.getAnnotation(
                                DBAttribute.class, resultType, property);
                        // Properties without the annotation or without a setter, such as the
                        // read-only class property every bean has, keep their default.
                        if (attribute != null && property.getWriteMethod() != null) {

                            // Columns are read by name, so the query must label its columns to
                            // match each DBAttribute name. A missing column gives null, which
                            // Method.invoke rejects for a setter taking a primitive.
                            property.getWriteMethod().invoke(object,
                                    getMappedValue(dbResult, attribute.name(),
                                            attribute.type(), property.getPropertyType()));
                        }
                    }
                    result.add(object);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            return result;

        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> buildSimpleResult(ResultSet dbResult, Class<T> resultType) {
        try {
            List<T> result = new ArrayList<T>();
            while (dbResult.next()) {
                // Only the first column is read and any further columns are ignored. An empty
                // result gives an empty list.
                Object value = dbResult.getObject(1);
                // COUNT is a bigint on PostgreSQL where the callers read the int of SQL Server
                if (resultType == Integer.class && value instanceof Number) {
                    value = ((Number) value).intValue();
                }
                // The cast is unchecked, so a mismatched column type shows up only when the caller
                // reads the element.
                result.add((T) value);
            }
            return result;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private Object getMappedValue(ResultSet result, String attribute,
            ParameterType dbType, Class type) {
        try {

            // JDBC getInt and getBoolean return 0 and false for SQL NULL, so on those paths a null
            // column cannot be told apart from zero or false.
            switch (dbType) {
                case Int:
                    if (type.equals(ObjectType.class)) {
                        // An Int column becomes an ObjectType when the property has that type,
                        // found by looking its code up through the NONE constant.
                        return ObjectType.NONE.findByCode(result.getInt(attribute));
                    }
                    return result.getInt(attribute);
                case Boolean:
                    return result.getBoolean(attribute);
                case String:
                    String value = result.getString(attribute);
                    // A String column becomes a UUID for a UUID property. A malformed string
                    // throws IllegalArgumentException, which buildComplexResult wraps and
                    // rethrows.
                    if (type.equals(UUID.class) && value != null) {
                        return UUID.fromString(value);
                    }
                    return value;
                case Blob:
                    return result.getBytes(attribute);
                case Clob:
                    return result.getString(attribute);
            }

        } catch (SQLException ex) {
            // Any SQL error while reading, including an unknown column name, gives null instead of
            // failing.
            return null;
        }
        // Reached only for a ParameterType constant the switch does not cover; all five current
        // ones return above.
        throw new RuntimeException("Data type " + dbType.name() + " is not supported");
    }

    public DataSource getDataSource() {
        // The lookup runs only while no source is set, and its result is cached in the field for
        // later calls.
        if (this.dataSource == null) {
            try {
                InitialContext context = PriroVanContext.getContext();
                this.dataSource = (DataSource) context.lookup("PriroVanJava");
                return this.dataSource;
            } catch (NamingException ex) {
                // Logged at SEVERE, then rethrown with the JNDI name in the message.
                Logger.getLogger(DataConnector.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Can not find Data Source PriroVanJava", ex);
            }
        }
        return this.dataSource;
    }
}

/*
 * Calls operations on a generated web-service client object by name through reflection, adapts
 * loosely typed arguments to the declared parameter types, and flattens what comes back into a
 * plain Object array. invoke hands off to invokeDirect. invokeDirect asks getParameterTypes for
 * the target signature, converts numbers, creates Holder instances for in/out parameters, calls
 * the method found by getMethod, and passes the return value and holders to processResult.
 * processResult unpacks, field by field, any result whose class is named after the operation plus
 * "Response". getParameterTypes also stores an instance of a single wrapper parameter class in the
 * shared operationWrapper field.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.xml.ws.Holder;

public class ClientWrapper {

    /**
     * Generated client whose public methods are the operations; every lookup and call goes against
     * its class.
     */
    private Object wrapped;
    /**
     * Instance of the single wrapper parameter class, recreated by getParameterTypes each time it
     * detects that case; invokeUsingWrapper fills and sends this object, so getParameterTypes must
     * have run for the same operation first.
     */
    private Object operationWrapper;

    public ClientWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * A single non-java, non-primitive, concrete class parameter that is neither an enum nor an
     * array is treated as a wrapper class, but the returned
     * array still holds just that wrapper class, so callers see one parameter.
     */
    public Class[] getParameterTypes(String operationName) throws WebServiceException {
        Method method;
        try {
            method = getMethod(operationName);
        } catch (NoSuchMethodException ex) {
            // Any lookup failure, including a name absent from the client's public methods, is
            // reported as e735.
            String errDesc = String.format("The method: %1$s was not found in the generated client, it's highly possible that the operation: %1$s does not exist.", operationName);
            throw new WebServiceException(ENumberError.e735, errDesc);

        }

        Class[] ret = method.getParameterTypes();

        // isComplex alone would accept arrays such as int[], whose class name "[I" does not start
        // with "java.", so arrays, enums and abstract types are excluded explicitly before trying
        // to instantiate.
        if(ret.length == 1 && isComplex(ret[0]) && !ret[0].isArray() && !ret[0].isEnum()
                && !Modifier.isAbstract(ret[0].getModifiers())) {
            //Oops, we have to go deeper.
            try {
                // newInstance needs an accessible no-argument constructor; without one, the
                // reflection exceptions below become e1113 errors.
                operationWrapper = ret[0].newInstance();
                ret = getParametersFromWrapperClass(ret[0]);
            } catch (InstantiationException ex) {
                String errDesc = String.format("An error ocurred trying to get information about the complex parameter in the operation: %s. Error message: %s", operationName, ex.getMessage());
                throw new WebServiceException(ENumberError.e1113, errDesc, ex);
            } catch (IllegalAccessException ex) {
                String errDesc = String.format("An error ocurred trying to get information about the complex parameter in the operation: %s. Error message: %s", operationName, ex.getMessage());
                throw new WebServiceException(ENumberError.e1113, errDesc, ex);
            }
        }

        return ret;
    }

    public Object[] invoke(String methodName, Object... params) throws WebServiceException {
        return invokeDirect(methodName, params);
    }

    /**
     * Lowercases the first letter, so "GetCustomer" becomes "getCustomer", then returns the first
     * public method (inherited ones included) with exactly that name; with overloads, the winner
     * depends on getMethods order. An empty name throws StringIndexOutOfBoundsException from
     * substring.
     */
    private Method getMethod(String operationName) throws NoSuchMethodException {
        operationName = operationName.substring(0, 1).toLowerCase() + operationName.substring(1);
        Method[] methods = wrapped.getClass().getMethods();

        for (Method meth : methods) {
            if (meth.getName().equals(operationName)) {

                return meth;
            }
        }

        //if we are here is because there don't exist a method with that name.
        throw new NoSuchMethodException(String.format("The operation: %s is invalid", operationName));
    }

    /**
     * Every non-primitive type outside the java.* packages counts as complex: int and
     * java.lang.String give false, while a generated bean class or a javax.* type gives true.
     */
    private boolean isComplex(Class type) {

        if (type.isPrimitive() || type.getName().startsWith("java.")) {
            return false;
        } else {
            return true;
        }
    }

    private Class[] getParametersFromWrapperClass(Class aClass) {
        ArrayList<Class> types = new ArrayList<Class>();
        Field[] fields = aClass.getDeclaredFields();

        for (Field field : fields) {
            types.add(field.getType());
        }
        //Multiparameter webservices are not supported, so the wrapper class itself is the only parameter
        types = new ArrayList<Class>();
        types.add(aClass);

        return types.toArray(new Class[0]);

    }

    /**
     * Copies params into the wrapper's declared fields by position, skipping fields beyond
     * params.length, then calls the operation with the wrapper as its sole argument.
     */
    @SuppressWarnings("unchecked")
    private Object[] invokeUsingWrapper(String methodName, Object[] params) throws WebServiceException {


        //taking care of the inputs
        Field[] fields = operationWrapper.getClass().getDeclaredFields();
        Object result;
        int index = 0;

        for (Field field : fields) {
            field.setAccessible(true);
            if (index < params.length) {
                try {
                    field.set(operationWrapper, params[index]);
                } catch (Exception ex) {
                    String errDesc = String.format("Error accessing the field: %s from the operation wrapper class: %s. Error Description: %s", field.getName(), operationWrapper.getClass().getName(), ex.getMessage());
                    throw new WebServiceException(ENumberError.e1113, errDesc, ex);
                }
            }
            index++;
        }

        //Let's execute the operation
        try {
            Method method = getMethod(methodName);
            result = method.invoke(wrapped, operationWrapper);
        } catch (Exception ex) {
            String errDesc = String.format("Error executing the operation method: %s using the wrapper class: %s. Error Description: %s", methodName, operationWrapper.getClass().getName(), ex.getMessage());
            throw new WebServiceException(ENumberError.e735, errDesc, ex);
        }

        return processResult(methodName, new Object[]{result}, new ArrayList<Holder>());

    }

    /**
     * Walks the declared parameter types in order and consumes params by the same index, so
     * arguments must be listed in signature order.
     */
    @SuppressWarnings("unchecked")
    private Object[] invokeDirect(String methodName, Object[] params) throws WebServiceException {

        ArrayList parameters = new ArrayList();
        int index = 0;

        //Get the input params, if one of them is a Holder (for INOUT params), let's prepare it with the correct input
        ArrayList<Holder> holders = new ArrayList<Holder>();
        Class[] parameterTypes = getParameterTypes(methodName);

        for (Class paramType : parameterTypes) {

            if (!Holder.class.isAssignableFrom(paramType)) {
                // Null and already-compatible values pass unchanged. Primitive parameter types
                // such as int also land in the final else and rely on Method.invoke to unbox the
                // wrapper object.
                if(params[index] == null || paramType.isAssignableFrom(params[index].getClass())){
                    parameters.add(params[index]);
                }
                //Lets' cast the Number to the correct type of the parameter
                else if(Number.class.isAssignableFrom(paramType)){
                    // Example: a declared Long given an Integer 5 fails the Integer, Double, Float
                    // and Byte tests and is added as 5L. A non-Number value here throws
                    // ClassCastException, which is not wrapped.
                    Number n = (Number)params[index];
                    if(paramType.isAssignableFrom(Integer.class))
                        parameters.add(n.intValue());
                    else if(paramType.isAssignableFrom(Double.class))
                        parameters.add(n.doubleValue());
                    else if(paramType.isAssignableFrom(Float.class))
                        parameters.add(n.floatValue());
                    else if(paramType.isAssignableFrom(Byte.class))
                        parameters.add(n.byteValue());
                    else if(paramType.isAssignableFrom(Long.class))
                        parameters.add(n.longValue());
                    else if(paramType.isAssignableFrom(Short.class))
                        parameters.add(n.shortValue());
                    else if(paramType.isAssignableFrom(BigDecimal.class))
                        parameters.add(BigDecimal.valueOf(n.doubleValue()));
                    else if(paramType.isAssignableFrom(BigInteger.class))
                        parameters.add(BigInteger.valueOf(n.longValue()));
                    else{
                        parameters.add(params[index]);//Unknown Number type, passed as is
                    }

                }else{
                    parameters.add(params[index]);
                }



            } else {
                //This is an Holder that needs to be initialized
                Holder holder;
                try {
                    // The declared Holder type is created empty and also kept in holders, so its
                    // value after the call joins the results.
                    holder = (Holder) paramType.newInstance();

                } catch (InstantiationException ex) {
                    String errDesc = String.format("An error ocurred trying to create in/out parameters in the operation: %s. Error message: %s", methodName, ex.getMessage());
                    throw new WebServiceException(ENumberError.e1113, errDesc, ex);
                } catch (IllegalAccessException ex) {
                    String errDesc = String.format("An error ocurred trying to create in/out parameters in the operation: %s. Error message: %s", methodName, ex.getMessage());
                    throw new WebServiceException(ENumberError.e1113, errDesc, ex);
                }

                //The inputs may have fewer values than the operation has parameters
                if (params.length > index) {
                    holder.value = params[index];
                }

                parameters.add(holder);
                holders.add(holder);
            }
            index++;
        }

        //let's execute the method
        Object res;
        try {
            Method method = getMethod(methodName);
            // Exceptions raised by the operation itself arrive as InvocationTargetException and,
            // like lookup or argument errors, become e735.
            res = method.invoke(wrapped, parameters.toArray());

        } catch (Exception ex) {
            String errDesc = String.format("Error executing the operation method: %s. Error Description: %s", methodName, ex.getMessage());
            throw new WebServiceException(ENumberError.e735, errDesc, ex);
        }


        // The single return value goes first, followed by one entry per Holder in parameter order.
        return processResult(methodName, new Object[]{res}, holders);
    }

    /**
     * Any value whose class simple name equals methodName + "Response" is replaced by its field
     * values. The comparison is case-sensitive and uses the name as the caller passed it, so
     * "getOrder" matches getOrderResponse but not GetOrderResponse.
     */
    private Object[] processResult(String methodName, Object[] results, ArrayList<Holder> holders) throws WebServiceException {

        try {

            ArrayList processed = new ArrayList();
            Method method = getMethod(methodName);
            // Method.invoke returns null for void methods, so the return-type check keeps that
            // null out of the output, while a null returned by a non-void method is still added.
            if (!method.getReturnType().getName().equals("void") && results != null && results.length > 0) {

                Object res = results[0];
                if (res != null && isComplex(res.getClass()) && res.getClass().getSimpleName().equals(methodName + "Response")) {

                    //we are in the special case.
                    processed.addAll(processComplexResult(res));
                } else {
                    processed.add(res);
                }
            }

             for (Holder holder : holders) {
                Object res = holder.value;
                if (res != null && isComplex(res.getClass()) && res.getClass().getSimpleName().equals(methodName + "Response")) {
                    processed.addAll(processComplexResult(res));
                } else {
                    processed.add(res);
                }
            }
            return processed.toArray();
        } catch (NoSuchMethodException ex) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value of each declared field, private ones through setAccessible, in
     * getDeclaredFields order; inherited fields are not read.
     */
    private ArrayList processComplexResult(Object complexResult) throws WebServiceException {
        ArrayList res = new ArrayList();
        Object value;
        Field[] fields = complexResult.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                value = field.get(complexResult);
                res.add(value);
            } catch (Exception ex) {
                String errDesc = String.format("Error accessing the field: %s from complex result class: %s. Error Description: %s", field.getName(), complexResult.getClass().getName(), ex.getMessage());
                throw new WebServiceException(ENumberError.e1113, errDesc, ex);
            }
        }

        return res;
    }
}

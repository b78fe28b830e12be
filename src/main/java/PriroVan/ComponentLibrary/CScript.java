/*
 * Turns a compiled script class into a callable instance by choosing a constructor from how many
 * public ones the class has, and returns null when none fits or construction fails.
 */
package PriroVan.ComponentLibrary;

import com.garritia.prirovan.mozilla.javascript.Callable;
import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.NativeFunction;
import com.garritia.prirovan.mozilla.javascript.Script;
import com.garritia.prirovan.mozilla.javascript.Scriptable;

import java.lang.reflect.Constructor;

public abstract class CScript extends NativeFunction implements Script{


    public static Callable getInstance (Class cOutClass, Scriptable jsScope, Context jsContext) 
    {
            Callable out=null;

            int numberConstructors = cOutClass.getConstructors().length;


            try 
            {

                    // With one public constructor it must take no arguments; otherwise
                    // getConstructor throws and the catch leaves the result null.
                    if (numberConstructors==1)
                    {
                            Constructor classConstructor = cOutClass.getConstructor();
                            out  = (Callable) classConstructor.newInstance();
                    }
                    else if (numberConstructors==2){

                            Constructor[] classConstructors = cOutClass.getConstructors();

                            for (int i = 0; i < classConstructors.length; i++)
                            {

                                    Class[] parameterTypes = classConstructors[i].getParameterTypes();
                                    // Of two constructors, the first one taking three parameters
                                    // gets the scope, the context and 1, in that order.
                                    if ( parameterTypes.length == 3)
                                    {
                                            out  = (Callable) classConstructors[i].newInstance( new Object[]{jsScope, jsContext, new Integer(1)});

                                            return out;
                                    }
                            }
                    }
            }
            catch (Exception e)
            {
            }

            // Reached with null for zero or three or more constructors, for two without a
            // three-parameter one, or after any swallowed exception.
            return out;
    }
    
}

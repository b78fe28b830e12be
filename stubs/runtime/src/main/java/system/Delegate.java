// Replacement for .NET System.Delegate (a target object and a method, or a list of them): the members this application calls.
package system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import system.Reflection.MethodInfo;

public abstract class Delegate extends Objectpeer implements ICloneable {

    /** The object the method is called on (null for a static method). */
    private Object target;
    private MethodInfo method;
    /** The single delegates of a combined delegate; null for a single one. */
    private Delegate[] invocationList;

    protected Delegate() {
    }

    protected Delegate(Object target, MethodInfo method) {
        if (method == null) throw new ArgumentNullException("method");
        this.target = target;
        this.method = method;
    }

    public Object get_Target() {
        return invocationList != null ? invocationList[invocationList.length - 1].target : target;
    }

    public MethodInfo get_Method() {
        return invocationList != null ? invocationList[invocationList.length - 1].method : method;
    }

    /** The single delegates in call order. */
    public Delegate[] GetInvocationList() {
        return invocationList != null ? invocationList.clone() : new Delegate[] {this};
    }

    /**
     * Calls every method of the invocation list in order with the arguments and returns the last
     * result (a boolean or int result boxed as BOolean or Int32). Exceptions of the called methods propagate as thrown.
     */
    public Object DynamicInvoke(Object[] args) {
        if (invocationList != null) {
            Object r = null;
            for (Delegate d : invocationList) r = d.DynamicInvoke(args);
            return r;
        }
        if (method == null) throw new NullReferenceException("Object reference not set to an instance of an object.");
        Method m = method.getMethod();
        Object t = Modifier.isStatic(m.getModifiers()) ? null : target;
        try {
            Object r = m.invoke(t, args == null ? new Object[0] : args);
            // boxed as the callers unbox it: System.Boolean and System.Int32 are BOolean and Int32 here
            if (m.getReturnType() == boolean.class) return new BOolean((Boolean) r);
            if (m.getReturnType() == int.class) return new Int32((Integer) r);
            return r;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unlike .NET, where DynamicInvoke wraps an exception of the called method in
            // TargetInvocationException, this stub rethrows the cause itself.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw exception.GetException(cause);
        } catch (IllegalAccessException e) {
            throw new MemberAccessException(e.toString());
        } catch (IllegalArgumentException e) {
            // A wrong argument count also lands here as ArgumentException, whereas .NET throws
            // TargetParameterCountException for it.
            throw new ArgumentException("Object of the given arguments cannot be converted to the parameter types of " + m + ".", e);
        }
    }

    @Override
    public Object Clone_ICloneable() {
        return MemberwiseClone();
    }

    private List<Delegate> singles() {
        return invocationList != null ? new ArrayList<>(Arrays.asList(invocationList)) : new ArrayList<>(Arrays.asList(this));
    }

    private static Delegate withList(Delegate template, List<Delegate> list) {
        if (list.isEmpty()) return null;
        if (list.size() == 1) return list.get(0);
        Delegate d = (Delegate) shallowCopy(template);
        d.target = null;
        d.method = null;
        d.invocationList = list.toArray(new Delegate[0]);
        return d;
    }

    /** Delegate.Combine(a, b): a's methods, then b's; null operands are skipped. */
    public static Delegate Combine(Delegate a, Delegate b) {
        if (a == null) return b;
        if (b == null) return a;
        if (a.getClass() != b.getClass()) throw new ArgumentException("Delegates must be of the same type.");
        List<Delegate> list = a.singles();
        list.addAll(b.singles());
        return withList(a, list);
    }

    public static Delegate Combine(Delegate[] delegates) {
        Delegate r = null;
        if (delegates != null) for (Delegate d : delegates) r = Combine(r, d);
        return r;
    }

    /** Delegate.Remove(source, value): removes the last occurrence of value's list from source's list. */
    public static Delegate Remove(Delegate source, Delegate value) {
        if (source == null) return null;
        if (value == null) return source;
        List<Delegate> s = source.singles();
        List<Delegate> v = value.singles();
        for (int i = s.size() - v.size(); i >= 0; i--) {
            if (s.subList(i, i + v.size()).equals(v)) {
                List<Delegate> r = new ArrayList<>(s.subList(0, i));
                r.addAll(s.subList(i + v.size(), s.size()));
                return withList(source, r);
            }
        }
        return source;
    }

    /** Delegate.RemoveAll(source, value): removes every occurrence. */
    public static Delegate RemoveAll(Delegate source, Delegate value) {
        Delegate r = source;
        while (true) {
            Delegate next = Remove(r, value);
            if (next == r) return r;
            r = next;
        }
    }

    public static boolean op_Equality_Boolean(Delegate a, Delegate b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Inequality_Boolean(Delegate a, Delegate b) {
        return !op_Equality_Boolean(a, b);
    }

    /** Equal when of the same type with the same targets and methods. */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != getClass()) return false;
        Delegate d = (Delegate) o;
        if (invocationList != null || d.invocationList != null) {
            return singles().equals(d.singles());
        }
        return target == d.target && java.util.Objects.equals(method, d.method);
    }

    @Override
    public int hashCode() {
        if (invocationList != null) return Arrays.hashCode(invocationList);
        return System.identityHashCode(target) * 31 + (method == null ? 0 : method.hashCode());
    }

    public boolean Equals(Object o) {
        return equals(o);
    }
}

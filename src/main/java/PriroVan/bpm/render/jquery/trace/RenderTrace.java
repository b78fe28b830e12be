/*
 * Writes call and return traces for the render layer to the tracer registered for
 * PriroVanTraces.Render. The logParameters overloads pack their arguments into an array and pass
 * it to the array version, which prints them only when the tracer has Info enabled. logReturnValue
 * builds a matching "Return" line. Every message carries the static class name set through
 * setClassName. That name is shared by all callers, so the value set last shows up in every later
 * message.
 */
package PriroVan.bpm.render.jquery.trace;

import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Trace.PriroVanTraces;

import system.Diagnostics.TraceLevel;

public class RenderTrace {

  /**
   * Fetched when the class loads. getLog fetches it again if it is null, but isInfoEnabled reads
   * this field directly.
   */
  private static Tracer log = TraceManager.getTrace(PriroVanTraces.Render);
  /**
   * Stays null until setClassName is called, and then prints as "null" in messages.
   */
  private static String className;
  private static boolean isInfoEnabled = false;

  private static Tracer getLog() {
    if( log == null ) {
      log = TraceManager.getTrace(PriroVanTraces.Render);
    }
    return log;
  }

  /**
   * Joins the arguments with commas and writes nulls as "null". For example, className "Form",
   * method "save" and {1, null} give " Call Form.save [1,null]", with a leading space.
   */
  public static void logParameters(String methodName, Object[] arguments) {
    if( isInfoEnabled() ) {
      StringBuilder paramsLog = new StringBuilder();
      for( Object param : arguments ) {
        if(paramsLog.length() > 0) {
          paramsLog.append(",");
        }
        if(param == null) {
          paramsLog.append("null");
        } else {
          paramsLog.append(param.toString());
        }
      }
      String info = new StringBuilder(" Call ")//
      .append(getClassName())//
      .append(".")//
      .append(methodName)//
      .append(" [").append(paramsLog.toString()).append("]").toString();
      getLog().traceInformation(info);
    }
  }

  /**
   * An empty array gives brackets with nothing inside, for example " Call Form.load []".
   */
  public static void logParameters(String methodName) {
    if( isInfoEnabled() ) {
      Object[] parameters = {};
      logParameters(methodName, parameters);
    }
  }

  public static boolean isInfoEnabled() {
    if( log.isLevelEnabled(TraceLevel.Info) ) {
      return true;
    }
    return false;
  }

  public static void logParameters(String methodName, Object argument1) {
    if( isInfoEnabled() ) {
      Object[] parameters = { argument1 };
      logParameters(methodName, parameters);
    }
  }

  /**
   * This overload, the four-argument one and logReturnValue are instance methods, so callers need
   * a RenderTrace object.
   */
  public void logParameters(String methodName, Object argument1, Object argument2) {
    if( isInfoEnabled() ) {
      Object[] parameters = { argument1, argument2 };
      logParameters(methodName, parameters);
    }
  }

  public static void logParameters(String methodName, Object argument1, Object argument2, Object argument3) {
    if( isInfoEnabled() ) {
      Object[] parameters = { argument1, argument2, argument3 };
      logParameters(methodName, parameters);
    }
  }

  public void logParameters(String methodName, Object argument1, Object argument2, Object argument3, Object argument4) {
    if( isInfoEnabled() ) {
      Object[] parameters = { argument1, argument2, argument3, argument4 };
      logParameters(methodName, parameters);
    }
  }

  /**
   * A null return value prints as "null", giving "Return Form.save [null]".
   */
  public void logReturnValue(String methodName, Object returnValue) {
    if( isInfoEnabled() ) {
      String response = "null";
      if( returnValue != null ) {
        response = returnValue.toString();
      }
      String info = new StringBuilder("Return ").//
      append(getClassName()).//
      append(".").//
      append(methodName).//
      append(" [").//
      append(response).//
      append("]").toString();
      getLog().traceInformation(info);
    }
  }

  /**
   * Has no level check, so the tracer's own level filtering decides whether the message is
   * written.
   */
  public static void logInfo(String message) {
    getLog().traceInformation(message);
  }

  public static void logError(String message) {
    getLog().traceError(message);
  }

  public static String getClassName() {
    return className;
  }

  /**
   * Assigns a static field, so the name applies to messages from every caller until it is set
   * again.
   */
  public static void setClassName(String className) {
    RenderTrace.className = className;
  }

}

package PriroVan.Rules;

import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CValidationException;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Rules.ExceptionManagement.RuleException;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/** 
 CRuleEngine publica los metodos para la interpretacion
 del codigo de las reglas de negocio.
*/
@Deprecated
public class CRuleEngine extends Objectpeer
{
	public static final String AN_iNET = "prirovan.rules";

    /** Evalua el codigo de la regla, pasandole parametros
	 * 
	 * @param refRule Referencia a la regla a evaluar 
	 * @param aParameters Lista de Parametros pasados a la regla
	 * @return retorna el valor calculado por la regla: 
va a ser true si se cumple la condicion 
va a ser false si no se cumple la condicion
	 */
	public static boolean evalRule(IRule refRule, Object[] aParameters)
	{
		CValidationException refVE = null;
		exception refEx = null;
		boolean bResult = false;
		Object[] aParams = null;

			// A missing rule counts as a satisfied condition: the result is true, never false, so
			// a step with no rule always proceeds.
			if (refRule == null)
			{
				// Si la regla es un valor nulo entonces se valida con el paso inmediatamente
				bResult = true;
				return bResult;
			}

			// Se evalua la regla (condicion)
			try
			{
				bResult = refRule.evalRule_IRule(aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				// Every other failure is wrapped in a RuleException that keeps the original as its
				// cause. With rule 7 named "Total", message "boom" and inner message "x", the text
				// reads "Error Evaluating Rule 7:Total - Error boom -x".
				refEx = exception.GetException(localException);

				aParams = new Object[4];
				aParams[0] = new Int32(refRule.get_Id_IRule());
				aParams[1] = refRule.get_Name_IRule();
				aParams[2] = refEx.get_Message();
				// With no inner exception the last slot is empty, so the text simply ends after
				// the main message.
				if (refEx.get_InnerException() == null)
				{
					aParams[3] = "";
				}
				else
				{
					// The inner message is prefixed with "-" so it stays apart from the main
					// message in the formatted text.
					aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating","Error Evaluating Rule {0}:{1} - Error {2} {3}"), aParams), refEx);
			}

			return bResult;
	}

	/** Evalua el codigo de la regla, sin pasarle parametros
	 * @param refRule Referencia a la regla a evaluar 
	 * @return retorna el valor calculado por la regla: 
va a ser true si se cumple la condicion 
va a ser false si no se cumple la condicion
	 */
	public static boolean evalRule(IRule refRule)
	{
		CValidationException refVE = null;
		exception refEx = null;
		boolean bResult = false;
		Object[] aParameters = null;
		Object[] aParams = null;

			if (refRule == null)
			{
				// Si la regla es un valor nulo entonces se valida con el paso inmediatamente
				bResult = true;
				return bResult;
			}

			// The no-argument form passes a null parameter array to the overload that takes
			// parameters.
			aParameters = null;

			// Se evalua la regla (condicion)
			try
			{
				bResult = evalRule(refRule, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				aParams = new Object[4];
				aParams[0] = new Int32(refRule.get_Id_IRule());
				aParams[1] = refRule.get_Name_IRule();
				aParams[2] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[3] = "";
				}
				else
				{
					aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating","Error Evaluating Rule {0}:{1} - Error {2} {3}"), aParams), refEx);
			}

			return bResult;
	}

	/** Evalua el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param iRuleId  Identificador de la regla
	 * @param iEntId    Identificador de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential Credenciales para realizar la operación que especifica 
si los permisos son aplicados al evaluar la operacion
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object evalRule(int iRuleId, int iEntId, Object oKeyValue, Object oCredential)
	{
		// Passing null as the work item selects the one-parameter form, so the script gets only
		// the credential.
		return evalRule(iRuleId, iEntId, oKeyValue, oCredential, (Object) null);
	}

	/** Evalua el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * @param iRuleId  Identificador de la regla
	 * @param iEntId    Identificador de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential Credenciales para realizar la operación
	 * @param apiWorkItem Item de trabajo que se pasa al script si no es nulo
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object evalRule(int iRuleId, int iEntId, Object oKeyValue, Object oCredential, Object apiWorkItem)
	{
		IRule refRule = null;
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;
		Object[] aParams = null;

			// Se evalua la regla (condicion)
			try
			{
				refRule = CRuleManager.getRule(iRuleId);
				if (oKeyValue != null)
				{
					// Expressions in the rule content are replaced with values from the entity
					// instance found by entity id and key before the code runs.
					sFormula = CRule.replaceExpression(refRule.get_RuleContent_IRule(), CEntityManager.GetEntity(iEntId, oKeyValue));
				}
				else
				{
					// With no key value, expressions are resolved against the entity's whole data
					// table rather than one instance, so the same rule text can behave differently
					// depending on whether a key is supplied.
					sFormula = CRule.replaceExpression(refRule.get_RuleContent_IRule(), CEntityManager.GetEntity(iEntId).GetDataTable());
				}

				if (apiWorkItem != null)
				{
					aParameters = new Object[2];
					aParameters[0] = oCredential;
					aParameters[1] = apiWorkItem;
					// The script tag is "R" followed by the rule id, for example rule 42 runs as
					// "R42". Parameter order is credential first, then work item; the script reads
					// them by position.
					oResult = CRuleEngine.processCode(string.Concat("R", new Int32(iRuleId)), sFormula, aParameters);
					return oResult;
				}
				else
				{
					// Without a work item the script receives only the credential, so it must not
					// expect a second parameter.
					aParameters = new Object[1];
					aParameters[0] = oCredential;
					oResult = CRuleEngine.processCode(string.Concat("R", new Int32(iRuleId)), sFormula, aParameters);
				}
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				aParams = new Object[3];
				aParams[0] = new Int32(iRuleId);
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				// This message variant shows the rule id but not its name, because only the id is
				// known here.
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}

			return oResult;
	}

	/** Evalua el codigo de la regla sobre el contexto del caso, y retorna algun valor */
	public static Object evalRule(int iRuleId, CaseScope refEntity, String contextXPath, Object oCredential, Object apiWorkItem)
	{
		IRule refRule = null;
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object[] aParameters = null;
		Object[] aParams = null;

				// Se evalua la regla (condicion)
				try
				{
					refRule = CRuleManager.getRule(iRuleId);
					// Expressions are resolved against the case scope at the given xpath instead
					// of an entity instance.
					sFormula = CRule.replaceExpression(refRule.get_RuleContent_IRule(), refEntity, contextXPath);
					if (apiWorkItem != null)
					{
						aParameters = new Object[2];
						aParameters[0] = oCredential;
						aParameters[1] = apiWorkItem;
						return CRuleEngine.processCode(string.Concat("R", new Int32(iRuleId)), sFormula, aParameters);
					}
					else
					{
						aParameters = new Object[1];
						aParameters[0] = oCredential;
						return CRuleEngine.processCode(string.Concat("R", new Int32(iRuleId)), sFormula, aParameters);
					}
				}
				catch (CValidationException refVEAux)
				{
					refVE = refVEAux;
					throw refVE;
				}
				catch (Exception localException)
				{
					refEx = exception.GetException(localException);

					aParams = new Object[3];
					aParams[0] = new Int32(iRuleId);
					aParams[1] = refEx.get_Message();
					if (refEx.get_InnerException() == null)
					{
						aParams[2] = "";
					}
					else
					{
						aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
					}
					throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
				}
	}

	/** Evalua una regla a partir de su formula
	 * 
	 * @param sCode Formula a evaluar 
	 * @param oDataTalble Tabla que se pasa al script
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object evalRule(String sCode, DataTable oDataTalble)
	{
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;
		Object[] aParams = null;

			// The data table is the only script parameter; no credential is passed on this path.
			aParameters = new Object[1];
			aParameters[0] = oDataTalble;

			// Se evalua la regla (condicion)
			try
			{
				oResult = CRuleEngine.processCode(sCode, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				aParams = new Object[3];
				// The first message slot holds the code text itself, since there is no rule id on
				// this path.
				aParams[0] = sCode;
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}

			return oResult;
	}

	/** Evalua el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sCode Codigo de la regla
	 * @param iEntId    Identificador de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential Credenciales para realizar la operación que especifica 
si los permisos son aplicados al evaluar la operacion
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object evalRule(String sCode, int iEntId, Object oKeyValue, Object oCredential)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;
		Object[] aParams = null;

			// Se evalua la regla (condicion)
			try
			{
				if (oKeyValue != null)
				{
					sFormula = CRule.replaceExpression(sCode, CEntityManager.GetEntity(iEntId, oKeyValue));
				}
				else
				{
					sFormula = CRule.replaceExpression(sCode, CEntityManager.GetEntity(iEntId).GetDataTable());
				}

				aParameters = new Object[1];
				aParameters[0] = oCredential;

				// The code runs with no rule tag, unlike the id-based overloads that pass "R" plus
				// the id.
				oResult = processCode(sFormula, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				aParams = new Object[3];
				aParams[0] = sCode;
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}


			return oResult;
	}

	/** Evalua el codigo sobre el contexto del caso, y retorna algun valor */
	public static Object evalRule(String sCode, CaseScope refEntity, String contextXPath, Object oCredential)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;
		Object[] aParams = null;

			// Se evalua la regla (condicion)
			try
			{
				sFormula = CRule.replaceExpression(sCode, refEntity, contextXPath);
				aParameters = new Object[1];
				aParameters[0] = oCredential;
				oResult = processCode(sFormula, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				aParams = new Object[3];
				aParams[0] = sCode;
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}

			return oResult;
	}

	/** Evalua un string de programacion
	 * 
	 * @param sCompleteCode String de programacion a interpretar 
	 * @return Objeto con el resultado de la evaluacion del codigo 
va a ser true si se cumple la condicion 
va a ser false si no se cumple la condicion
	 */
	public static boolean evalCode(String sCompleteCode)
	{
		// The script result must be a boxed boolean; any other result type fails in the unboxing
		// cast instead of returning false.
		return ((BOolean) SysInfo.unbox("System.Boolean", CRuleContext.evalRule(sCompleteCode))).value;
	}

	/** Evalua el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param refRule Referencia a la regla a evaluar 
	 * @param aParameters Lista de Parametros pasados a la regla
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(IRule refRule, Object[] aParameters)
	{
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParams = null;

			// A missing rule yields null rather than an error; callers must accept a null result.
			if (refRule == null)
			{
				// Sin regla no hay resultado
				oResult = null;
				return oResult;
			}

			// Se evalua la regla (condicion)
			try
			{
				oResult = refRule.processRule_IRule(aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				// Las excepciones de compensacion y de subproceso se propagan sin envolver
				if (refEx.getClass().getName().endsWith("CCompensationException"))
				{
					throw refEx;
				}

				// Same pass-through for subprocess exceptions; the check is by name suffix, not by
				// type.
				if (refEx.getClass().getName().endsWith("CSubProcessException"))
				{
					throw refEx;
				}
				aParams = new Object[4];
				aParams[0] = new Int32(refRule.get_Id_IRule());
				aParams[1] = refRule.get_Name_IRule();
				aParams[2] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[3] = "";
				}
				else
				{
					aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating","Error Evaluating Rule {0}:{1} - Error {2} {3}"), aParams), refEx);
			}

			return oResult;
	}

	/** Evalua el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param refRule Referencia a la regla a evaluar 
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(IRule refRule)
	{
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;

			if (refRule == null)
			{
				// Sin regla no hay resultado
				oResult = null;
				return oResult;
			}

			aParameters = null;

			// Se evalua la regla (condicion)
			try
			{
				oResult = processRule(refRule, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				// La sobrecarga con parametros ya envolvio el error
				if (localException instanceof RuleException)
				{
					throw (RuleException) localException;
				}
				refEx = exception.GetException(localException);

				// Las excepciones de compensacion y de subproceso se propagan sin envolver
				if (refEx.getClass().getName().endsWith("CCompensationException") || refEx.getClass().getName().endsWith("CSubProcessException"))
				{
					throw refEx;
				}

				Object[] aParams = new Object[4];
				aParams[0] = new Int32(refRule.get_Id_IRule());
				aParams[1] = refRule.get_Name_IRule();
				aParams[2] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[3] = "";
				}
				else
				{
					aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating","Error Evaluating Rule {0}:{1} - Error {2} {3}"), aParams), refEx);
			}

			return oResult;
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param iRuleId  Id de la regla
	 * @param iEntId    Id de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential  Credenciales (Sesion abierta)
	 * @param bUseAsUpdateRule Utilizar la regla como parte de una o mas operaciones
de actualizacion de datos
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(int iRuleId, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule)
	{
		IRule refRule = null;
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;

	 try
	 {
			refRule = CRuleManager.getRule(iRuleId);
			sFormula = refRule.get_RuleContent_IRule();
			// The rule content is passed without substitution; expression replacement happens in
			// the code-based overload it calls.
			return processRule(sFormula, iEntId, oKeyValue, oCredential, bUseAsUpdateRule);
	 }
	 catch (CValidationException refVEAux)
	 {
	  refVE = refVEAux;
	  throw refVE;
	 }
	 catch (Exception localException)
	 {
	  refEx = exception.GetException(localException);
	  Object[] aParams = new Object[4];
	  if (refEx.get_InnerException() == null)
	  {
	   aParams[3] = "";
	  }
	  else
	  {
	   aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
	  }
	  // The message carries the rule id, the exception message and the inner message prefixed with
	  // "-", or an empty string when there is no inner exception.
	  throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), new Int32(iRuleId), refEx.get_Message(), aParams[3]), refEx);
	 }
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param iRuleId  Id de la regla
	 * @param iEntId    Id de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential  Credenciales (Sesion abierta)
	 * @param bUseAsUpdateRule Utilizar la regla como parte de una o mas operaciones
de actualizacion de datos
	 * @param apiWorkItem Item de trabajo que se pasa al script
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(int iRuleId, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule, Object apiWorkItem)
	{
		IRule refRule = null;
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;

	 try
	 {
			refRule = CRuleManager.getRule(iRuleId);
			sFormula = refRule.get_RuleContent_IRule();
	 // The work item is forwarded, so the button-rule entry point is used.
	 return processRule(sFormula, iEntId, oKeyValue, oCredential, bUseAsUpdateRule, apiWorkItem);
	 }
	 catch (CValidationException refVEAux)
	 {
	  refVE = refVEAux;
	  throw refVE;
	 }
	 catch (Exception localException)
	 {
	  refEx = exception.GetException(localException);
	  Object[] aParams = new Object[4];
	  if (refEx.get_InnerException() == null)
	  {
	   aParams[3] = "";
	  }
	  else
	  {
	   aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
	  }
	  throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), new Int32(iRuleId), refEx.get_Message(), aParams[3]), refEx);
	 }
	}

	/** Ejecuta el codigo de la regla sobre el contexto indicado por el xpath */
	public static Object processRule(int iRuleId, String contextXPath, Object oCredential, boolean bUseAsUpdateRule, Object apiWorkItem)
	{
		IRule refRule = null;
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;

	 try
	 {
			refRule = CRuleManager.getRule(iRuleId);
			sFormula = refRule.get_RuleContent_IRule();
	 // Here the rule content runs against the xpath context instead of an entity id and key.
	 return processRule(sFormula, contextXPath, oCredential, bUseAsUpdateRule, apiWorkItem);
	 }
	 catch (CValidationException refVEAux)
	 {
	  refVE = refVEAux;
	  throw refVE;
	 }
	 catch (Exception localException)
	 {
	  refEx = exception.GetException(localException);
	  Object[] aParams = new Object[4];
	  if (refEx.get_InnerException() == null)
	  {
	   aParams[3] = "";
	  }
	  else
	  {
	   aParams[3] = string.Concat("-", refEx.get_InnerException().get_Message());
	  }
	  throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), new Int32(iRuleId), refEx.get_Message(), aParams[3]), refEx);
	 }
	}

	/** Ejecuta el codigo de la regla de un campo de usuario, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sCode Codigo de la regla
	 * @param FieldInfo Informacion del campo de usuario
	 * @param FieldResponse Respuesta del campo de usuario
	 * @param apiWorkItem Item de trabajo que se pasa al script
	 * @param xPathBase Xpath base para reemplazar las expresiones
	 * @param isScopeAllowed Si se reemplazan las expresiones con el xpath en lugar de la instancia de la entidad
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(String sCode, SUserFieldInfo FieldInfo, CUserFieldResponse FieldResponse, Object apiWorkItem, String xPathBase, boolean isScopeAllowed)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object[] aParameters = null;

	 try
	 {
			// When scope is allowed, expressions are resolved through the xpath base. Otherwise
			// the entity id and surrogate key of the field's entity instance are used, and then
			// the field info must hold an entity instance.
			if (isScopeAllowed)
			{
				sFormula = CRule.replaceExpression(sCode, xPathBase, true, false);
			}
			else
			{
				sFormula = CRule.replaceExpression(sCode, FieldInfo.get_EntityInstance().get_Id(), FieldInfo.get_EntityInstance().get_SurrogateKeyValue(), true, false);
			}

	 // Parameter order for the user-field function is field info, field response, then work item.
	 aParameters = new Object[3];
	 aParameters[0] = FieldInfo;
	 aParameters[1] = FieldResponse;
	 aParameters[2] = apiWorkItem;
	 // The named function "processUserFieldCode" is called by method name instead of running the
	 // script body directly.
	 return processCode(sFormula, aParameters, "processUserFieldCode", true);
	 }
	 catch (CValidationException refVEAux)
	 {
	  refVE = refVEAux;
	  throw refVE;
	 }
	 catch (Exception localException)
	 {
	  refEx = exception.GetException(localException);
	  Object[] aParams = new Object[3];
	  aParams[0] = sCode;
	  aParams[1] = refEx.get_Message();
	  if (refEx.get_InnerException() == null)
	  {
	   aParams[2] = "";
	  }
	  else
	  {
	   aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
	  }
	  throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
	 }
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sCode Codigo de la regla
	 * @param iEntId    Id de la entidad
	 * @param oKeyValue Llave de la instancia de la entidad
	 * @param oCredential  Credenciales (Sesion abierta)
	 * @param bUseAsUpdateRule Utilizar la regla como parte de una o mas operaciones
de actualizacion de datos
	 * @return Objeto de retorno para la evaluacion del codigo
	 */
	public static Object processRule(String sCode, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;

			// Se evalua la regla (condicion)
			try
			{
				// Substitution uses the entity id and key; the update-rule flag decides whether
				// the rule takes part in data update operations.
				sFormula = CRule.replaceExpression(sCode, iEntId, oKeyValue, false, bUseAsUpdateRule);
				aParameters = new Object[1];
				aParameters[0] = oCredential;
				oResult = processCode(sFormula, aParameters);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				Object[] aParams = new Object[3];
				aParams[0] = sCode;
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}


			return oResult;
	}

	/** Ejecuta el codigo de la regla como regla de boton, pasandole las credenciales y el item de trabajo */
	public static Object processRule(String sCode, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule, Object apiWorkItem)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;

			// Se evalua la regla (condicion)
			try
			{
				sFormula = CRule.replaceExpression(sCode, iEntId, oKeyValue, false, bUseAsUpdateRule);
				// Parameter order is credential first, then work item, as the button-rule function
				// expects.
				aParameters = new Object[2];
				aParameters[0] = oCredential;
				aParameters[1] = apiWorkItem;
				// Runs through the named function "processButtonRule", called by method name.
				oResult = processCode(sFormula, aParameters, "processButtonRule", true);
			}
			catch (CValidationException refVEAux)
			{
				refVE = refVEAux;
				throw refVE;
			}
			catch (Exception localException)
			{
				refEx = exception.GetException(localException);

				Object[] aParams = new Object[3];
				aParams[0] = sCode;
				aParams[1] = refEx.get_Message();
				if (refEx.get_InnerException() == null)
				{
					aParams[2] = "";
				}
				else
				{
					aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
				}
				throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
			}

			return oResult;
	}


	/** Ejecuta el codigo como regla de boton sobre el contexto indicado por el xpath */
	public static Object processRule(String sCode, String xpathBase, Object oCredential, boolean bUseAsUpdateRule, Object apiWorkItem)
	{
		String sFormula = "";
		CValidationException refVE = null;
		exception refEx = null;
		Object oResult = null;
		Object[] aParameters = null;

				// Se evalua la regla (condicion)
				try
				{
					// Same button-rule call as above, but expressions resolve against the xpath
					// base instead of an entity instance.
					sFormula = CRule.replaceExpression(sCode, xpathBase, false, bUseAsUpdateRule);
					aParameters = new Object[2];
					aParameters[0] = oCredential;
					aParameters[1] = apiWorkItem;
					oResult = processCode(sFormula, aParameters, "processButtonRule", true);
				}
				catch (CValidationException refVEAux)
				{
					refVE = refVEAux;
					throw refVE;
				}
				catch (Exception localException)
				{
					refEx = exception.GetException(localException);

					Object[] aParams = new Object[3];
					aParams[0] = sCode;
					aParams[1] = refEx.get_Message();
					if (refEx.get_InnerException() == null)
					{
						aParams[2] = "";
					}
					else
					{
						aParams[2] = string.Concat("-", refEx.get_InnerException().get_Message());
					}
					throw new RuleException(string.Format(CResources.GetResourceString("CRuleEngine_ErrEvaluating2","Error Evaluating Rule {0} - Error {1} {2}"), aParams), refEx);
				}

				return oResult;
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sCode Codigo a ejecutar 
	 */
	public static Object processCode(String sCode)
	{
			// All processCode overloads delegate to the rule context; any exception passes through
			// them without wrapping, and wrapping is left to the evalRule and processRule callers.
			return CRuleContext.processRule(sCode);
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sIdRule Identificador de la regla
	 * @param sCode Codigo a ejecutar 
	 */
	public static Object processCode(String sIdRule, String sCode)
	{
		return CRuleContext.processRule(sIdRule, sCode);
	}

	/** Ejecuta el codigo del script que se recibe como argumento
	 * 
	 * @param sCode Cadena que se va a evaluar
	 * @param parameters Lista de parametros pasados a la evaluacion
	 * @return Variable de acuerdo al resultado de la operacion 
	 */
	public static Object processCode(String sCode, Object[] parameters)
	{
			// Parameters are handed over positionally; each caller fixes its own order, such as
			// credential then work item.
			return CRuleContext.processRule(sCode, parameters);
	}

	/** Ejecuta el codigo del script que se recibe como argumento invocando una funcion
	 * especifica
	 * 
	 * @param sCode Cadena que se desea evaluar
	 * @param parameters Parametros usados por el script
	 * @param sLibraryFunction Nombre de la funcion que se desea invocar
	 * @param bCallByMethodName Si se invoca la funcion por el nombre
	 * @return Variable de resultado, de acuerdo al tipo esperado
	 */
	public static Object processCode(String sCode, Object[] parameters, String sLibraryFunction, boolean bCallByMethodName)
	{
			// When the call goes by method name, the function name given here selects the entry
			// point inside the script.
			return CRuleContext.processRule(sCode, parameters, sLibraryFunction, bCallByMethodName);
	}

	/** Ejecuta el codigo de la regla, y retorna algun valor (depende del tipo de la regla)
	 * 
	 * @param sIdRule Identificador de la regla
	 * @param sCode Codigo a ejecutar 
	 * @param parameters Lista de parametros pasados a la evaluacion
	 * @return Variable de acuerdo al resultado de la operacion 
	 */
	public static Object processCode(String sIdRule, String sCode, Object[] parameters)
	{
			// The rule id tag lets the context tell apart code that belongs to different rules,
			// such as "R42".
			return CRuleContext.processRule(sIdRule, sCode, parameters);
	}

}

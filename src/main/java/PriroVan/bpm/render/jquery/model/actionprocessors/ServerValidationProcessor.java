/*
 * Runs a list of server-side validations against a case scope and reports every failure at once.
 * Each validation is an XPath, optionally wrapped in a JSON object, evaluated as a Boolean in the
 * scope. A true result marks the form as invalid and yields the validation's message in the user's
 * language. validateForm gathers these messages and throws one CValidationException that holds
 * them all.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CValidationException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.List;

/**
* Validate forms in Server
*/
class ServerValidationProcessor extends AbstractActionProcessor
{
   /**
    * Logger
    */
   private static final Logger log = LoggerFactory.getLogger(ServerValidationProcessor.class);

   /**
    * List of RuntimeGridValidationDefinition
    */
   private List<RuntimeGridValidationDefinition> baActivityValidations;


   public ServerValidationProcessor(List<RuntimeGridValidationDefinition> serverValidations)
   {
      super();
      // A null list is replaced with an empty one so validateForm can iterate without a null
      // check; with no validations the form always passes.
      if(serverValidations != null) {
         baActivityValidations = serverValidations;
      } 
      else {
         baActivityValidations = new ArrayList<RuntimeGridValidationDefinition>();
      }
   }

   /**
    * Execute a serial of server validations
    * Throws a CValidationException if an invalid condition archieved
    * @param requestInfo
    * @return
    */
   @Override
   protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException
   {
      // The current scope must be a CaseScope, or this cast throws before any validation runs.
      CaseScope scopeable = (CaseScope) requestInfo.getCurrentScopeContext().getCurrentScope();
        
      validateForm(requestInfo.getCredential(), scopeable);
      
      return requestInfo;
   }

   public void validateForm(CCredential credential, CaseScope scopeable) throws CValidationException
   {
      List<String> messages = new ArrayList<String>();
      
      // Execute activity validations
      for (RuntimeGridValidationDefinition validation : baActivityValidations)
      {
         // A failed validation does not stop the loop; its message is collected so all failing
         // rules are reported together. A JSON parse error is only logged, and that validation
         // counts as passed.
         try
         {
            executeValidation(credential, scopeable, validation);
         }
         catch (CValidationException ex)
         {
            messages.add(ex.getMessage());
         }
         catch (JSONException ex)
         {
        	log.log(null, ex);
         }

      }

      // For example, three validations where the first and third evaluate to true give one
      // exception with two messages, in list order.
      if (messages.size() > 0)
         throw new CValidationException(messages);
   }

   /// <summary>
   /// Execute each validation for a form
   /// </summary>
   /// <param name="validation">Validation sentence to evaluate</param>
   /// <param name="scope">Current scope where validation is executed</param>
   private static void executeValidation(CCredential credential, CaseScope scope, RuntimeGridValidationDefinition validation) throws JSONException, CValidationException
   {
      String validationXPath = validation.getXpathXpression();
      // An XPath stored as JSON, shaped as a baxpath object with an xpath field, is unwrapped to
      // that inner xpath string; a plain XPath is used as it is.
      if (validationXPath.startsWith("{\"baxpath\":")) {
         JSONObject xpathAsJson = new JSONObject(validationXPath);
         validationXPath = xpathAsJson.getJSONObject("baxpath").getString("xpath");
      }

      // A null context is passed to evaluateXPath as an empty string.
      String xpathContext = validation.getXpathContext();

      // Obtain the result of each validation
      Boolean value = (Boolean) XPathUtil.evaluateXPath(scope, validationXPath, xpathContext == null ? "" : xpathContext);

      // If the value is invalid, throw exception
      if (value)
      {
    	 // The XPath result is cast to Boolean, so it must evaluate to a boolean. True means the
    	 // failing condition holds, and the message is then looked up in the current user's
    	 // language.
    	 String validationMessage = validation.getValidationMessage(LocaleCache.getUserI18NLocale().getLanguage());
         throw new CValidationException(validationMessage);
      }
   }
}

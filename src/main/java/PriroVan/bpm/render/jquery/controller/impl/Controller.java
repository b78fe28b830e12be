/*
 * Runs one render request from start to finish. processRequest registers a per-operation cache,
 * builds a model through processModel and processData, and renders it. processMultiactionRequest
 * does the same steps but returns the model unrendered. processModel stores the parameters on the
 * inherited serviceParameters field and stamps a trace folder id into the operation cache. It then
 * lets the AbstractController build steps and a ModelFactory from the injector produce the model.
 * Both public methods unregister the operation cache in finally.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.exceptions.ControlNotFoundException;
import PriroVan.bpm.render.jquery.exceptions.InvalidCaseException;
import PriroVan.bpm.render.jquery.exceptions.MustRerouteException;
import PriroVan.bpm.render.jquery.exceptions.RenderException;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.model.ModelFactory;
import PriroVan.bpm.render.jquery.trace.RenderTrace;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.util.DateUtil;

import java.util.Calendar;

import javax.ejb.EJBException;

public class Controller extends AbstractController {

	private static final Logger log = LoggerFactory.getLogger(Controller.class);

	/**
	 * Process requests throw MyDevice, executes actions according the
	 * parameters
	 */
	@SuppressWarnings("unused")
	@Override
	public Object processRequest(ServiceParameter serviceParameters) throws RenderException, MustRerouteException
	{
		// Tracing and cache registration sit inside the try, so the finally block unregisters the
		// operation cache whichever step fails.
		try{
			//se agrega el banderin para saber que se usara un cache para guardar informacion por transaccion
			RenderTrace.setClassName(Controller.class.getSimpleName());
			RenderTrace.logParameters("ProcessRequest",serviceParameters.getParameters().toString());
			PriroVanCache.getInstance().registerOperationCache();
			AbstractModel abstractModel = processModel(serviceParameters); 
			return render(abstractModel);
		}
		catch(InvalidCaseException ice){
			// Only these three InvalidCaseException causes become a MustRerouteException. With any
			// other cause the catch completes, the finally runs, and the method falls through to
			// return null.
			if (ice.getStateCause() == InvalidCaseException.Cause.WORKITEM_CLOSED)
				throw new MustRerouteException(MustRerouteException.Cause.WORKITEM_CLOSED, "Workitem is Closed");
			if (ice.getStateCause() == InvalidCaseException.Cause.CASE_CLOSED)
				throw new MustRerouteException(MustRerouteException.Cause.CASE_CLOSED, "Case is Closed");
			if (ice.getStateCause() == InvalidCaseException.Cause.CASE_SUSPENDED)
				throw new MustRerouteException(MustRerouteException.Cause.CASE_SUSPENDED, "Case is suspended");
		}
		catch (Exception ex) {
			// Log error
			log.error(ex.getMessage(), ex);
			RenderTrace.logError(ex.getMessage());
	
			Exception exception = ex;
			// Strips nested EJBException layers so the RenderException carries the underlying
			// cause. For example, an EJBException wrapping another EJBException that wraps an
			// IllegalStateException yields the IllegalStateException.
			while (exception instanceof EJBException){
				exception = (Exception)exception.getCause();
			}
			throw new RenderException(exception, exception.getMessage());
		} 
		finally{
			PriroVanCache.getInstance().unregisterOperationCache();
		}
		// Reached only when an InvalidCaseException carries a cause other than the three mapped
		// above.
		return null;
	}
	/**
	 * Unlike processRequest, it returns the model without rendering and has no
	 * InvalidCaseException mapping, so every failure becomes a RenderException.
	 * MultiActionController renders the returned model itself.
	 */
	public AbstractModel processMultiactionRequest(ServiceParameter serviceParameters) throws RenderException
	{
		try{
			RenderTrace.setClassName(Controller.class.getSimpleName());
			RenderTrace.logParameters("processMultiactionRequest",serviceParameters);
			PriroVanCache.getInstance().registerOperationCache();
			AbstractModel abstractModel = processModel(serviceParameters);
			releasePageCache(abstractModel);
			return abstractModel;
		}
		catch (Exception ex) {
			// Log error
			log.error(ex.getMessage(), ex);
			RenderTrace.logError(ex.getMessage());
			throw new RenderException(ex, ex.getMessage());
		}	
		finally{
			PriroVanCache.getInstance().unregisterOperationCache();
		}
	}
	/**
	 * Process the request
	 * 
	 * @param serviceParameters Parameters sent from MyDevice
	 * @throws ControlNotFoundException 
	 */
	private AbstractModel processModel(ServiceParameter serviceParameters) throws ControlNotFoundException, RenderException{
		// Kept on the inherited field because the no-argument build steps below and the
		// postProcessValues overrides in subclasses read the parameters from there.
		this.serviceParameters = serviceParameters;
		RenderTrace.logParameters("processModel",serviceParameters.getParameters().toString());
		// Stores a timestamp as the trace folder id. In the pattern, hh is the 12-hour clock, so a
		// morning time and an afternoon time at the same minute give the same hour digits.
		PriroVanCache.getInstance().setOperationalCacheData(CachePrefix.RENDERTRACE, "idFolderRenderTrace", 
				DateUtil.transformDateToString(Calendar.getInstance().getTime(), "yyyyMMddhhmmssSSS"));
		// The model is first built, then handles its own request, and only after that is the page
		// cache released.
		AbstractModel abstractModel = processData();
		abstractModel.processRequest();
		releasePageCache(abstractModel);
		return abstractModel;
	}

	/**
	 * Prepare information with the values given in serviceParameters
	 * 
	 * @return AbstractModel Model contains information processed in order to
	 *         render it
	 * @throws ControlNotFoundException 
	 */
	private AbstractModel processData() throws ControlNotFoundException {
		RenderTrace.logParameters("processData");
		//Build required model elements to proceed
		processServiceParameters();
		// These steps run before the factory call, which reads the inherited contextType and
		// requestInfo fields.
		buildScopeContext();
		buildRequestInfo();
		
		final ModelFactory factory = InjectorFactory.getInstance().get(ModelFactory.class);
		AbstractModel abstractModel =  factory.getModel(contextType, requestInfo);
		// The user's locale is attached after the factory returns, so every model type gets it the
		// same way.
		abstractModel.setCultureInfo(LocaleCache.getUserI18NLocale());
		return abstractModel;
	}
}

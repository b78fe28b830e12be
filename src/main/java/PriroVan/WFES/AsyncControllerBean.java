/*
 * Stateless EJB that passes asynchronous work items to a JMS queue and records their progress as
 * integer states in AsyncState rows keyed by work item. createAsyncState inserts a row at state 0.
 * doQueueAsync waits for the work item's async record, sends a message with the case and work item
 * ids, and blocks on a temporary reply queue; it sets state 3 on an OK reply and 4 on any other
 * reply or a timeout. doAsyncWorkitem sets state 2 and runs the execution. Every setAsyncState
 * call goes through the injected local reference, so it runs outside the caller's transaction.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.Defs.ICUser;
import PriroVan.Log.CLogManager;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CProcessDASP;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.AsyncState;
import PriroVan.WFES.DA.entities.AsyncStateFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.wfe.AsyncWorkitemMessage;
import PriroVan.bpm.wfe.AsynchFacade;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.sql.DataSource;

@Stateless(name = "AsyncControllerBean")
@EJBs(value = {
    @EJB(name = "ejb/AsyncStateFacade", beanInterface = AsyncStateFacade.class),
    @EJB(name = "ejb/AsynchWorkitemFacade", beanInterface = AsynchWorkitemFacade.class),
    @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
    @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
    @EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class),
    @EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
    @EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
    @EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
    @EJB(name = "ejb/UserAssignCountFacade", beanInterface = UserAssignCountFacade.class),
    @EJB(name = "ejb/AsynchFacade", beanInterface = AsynchFacade.class),
    @EJB(name = "ejb/AsynchwiretryFacade", beanInterface = AsynchwiretryFacade.class),
    @EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
    @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
    @EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
    @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
    @EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
    @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)
})
@Resources(value = {
    @Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
})
public class AsyncControllerBean implements AsyncController {
    // Reference to this bean through the container. Calling setAsyncState on it, rather than on
    // this, lets its NOT_SUPPORTED attribute suspend the caller's transaction, so a state write is
    // kept even if the caller's work later rolls back.
    @EJB
    AsyncController asyncControllerLocal;

    // Destination for outgoing work-item messages, paired with the connection factory below; both
    // are injected by mapped name.
    @Resource(mappedName = "jms/AsyncController")
    private Queue asyncController;
    
    @Resource(mappedName = "AsyncControllerFactory")
    private QueueConnectionFactory asyncControllerFactory;

    private static final Logger logger = LoggerFactory.getLogger(AsyncControllerBean.class);
    
    // Inserts a state-0 row only when none exists for idWorkitem, so repeated calls leave an
    // existing state untouched. setAsyncState relies on this row being present.
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void createAsyncState(int idCase, int idWorkitem) {
        AsyncStateFacade asyncStateFacade = WorkFlowServiceLocator.getInstance().getAsyncStateFacade();
        
        AsyncState state = asyncStateFacade.findByIdWorkitem(idWorkitem);

        if (state == null) {
            state = new AsyncState();
            // The key comes from BAKeyGenerator under the ASYNCSTATE name, not from the database.
            state.setId(BAKeyGenerator.getKey("ASYNCSTATE"));
            state.setIdCase(idCase);
            state.setState(0);
            state.setIdWorkitem(idWorkitem);
            asyncStateFacade.create(state);
        }
    }


    // Runs without a container transaction, so the message is sent and the reply awaited outside
    // any caller's transaction. The value in idProcess is logged as idCase and passed as the first
    // value of the message.
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void doQueueAsync(int idProcess, int idWorkitem) {
        Connection connection = null;
        Session session = null;

        try {
            try {
            	AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
            	Asynchworkitem asynchWI = null;
            	
            	// Polls up to 10 times for the processed async record, sleeping 500 ms after each
            	// miss. A record that never appears therefore costs about 5 seconds before the
            	// exception below. The record also supplies the task timeout used later.
            	for (int i = 0; i < 10; i++) {
                	asynchWI = facade.findProcessedByWorkItem(idWorkitem);
                	
                	if (asynchWI != null) {
                		break;
                	}

                	Thread.currentThread().sleep(500);
            	}
            	
            	if (asynchWI == null) {
            		throw new RuntimeException("Unable to load async information");
            	}
            	
                // JMS resources are opened only after the record is found, and the finally block
                // closes whichever of them were opened.
                connection = asyncControllerFactory.createConnection();
                
                // Create the session
                session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                
                // Creates the message producer
                MessageProducer messageProducer = session.createProducer(asyncController);
                
                // Creates the object message
                AsyncWorkitemMessage asyncMessage = new AsyncWorkitemMessage(idProcess, idWorkitem);
                ObjectMessage msg = session.createObjectMessage(asyncMessage);
                              
                // Sets de JMS Correlation
                msg.setJMSCorrelationID(msg.getJMSCorrelationID());
                
                // Creates a temporary Queue
                TemporaryQueue temporaryQueue = session.createTemporaryQueue();
                // Replies are expected on this temporary queue, which belongs to this connection
                // and goes away when the connection closes, so only replies sent to this call's
                // queue are read.
                msg.setJMSReplyTo(temporaryQueue);
                
                // Print the message
                if (logger.isInfoEnabled()) {
                    logger.info(String.format("Sending message to enqueue the workitem. idCase: %d, idWorkitem: %d", idProcess, idWorkitem));
                }

                // Sending works before connection.start(); start is needed only so that the
                // consumer below can receive.
                messageProducer.send(msg);
                
                // Creates the connection consumer
                connection.start();
                MessageConsumer consumer = session.createConsumer(temporaryQueue);
                
                // Waits for the response up to the task's asynchronous timeout
                if (logger.isInfoEnabled()) {
                    logger.info(String.format("Waiting for response: %d", (asynchWI.getIdTask().getTskAsynchTimeout() * 1000)));
                }
                
                // The timeout in milliseconds is the task's tskAsynchTimeout times 1000; for
                // example, 30 gives 30000 ms. A product of 0 makes receive wait with no time
                // limit.
                Message result = consumer.receive(asynchWI.getIdTask().getTskAsynchTimeout() * 1000);
            
                // A null result means the wait ran out, and this is recorded as state 4.
                if (result == null) { 
                    if (logger.isInfoEnabled()) {
                        logger.info(String.format("Response Timed out for idCase: %d, idWorkitem: %d", idProcess, idWorkitem));
                    }
                    
                    asyncControllerLocal.setAsyncState(idWorkitem, 4);
                }
                else {
                    if (logger.isInfoEnabled()) {
                        logger.info(String.format("Response received for idCase: %d, idWorkitem: %d" , idProcess, idWorkitem));
                    }
                    
                    // The reply must be a TextMessage, and its text is compared ignoring case: ok
                    // or OK gives state 3 and any other text gives state 4. A reply of another
                    // message type throws, which surfaces as an EJBException.
                    if (((TextMessage)result).getText().equalsIgnoreCase("OK")) {
                        asyncControllerLocal.setAsyncState(idWorkitem, 3);
                    }
                    else {
                        asyncControllerLocal.setAsyncState(idWorkitem, 4);
                    }
                }
                
                consumer.close();
            } catch (Exception ex) {
                throw new EJBException(ex);
            }
            finally {
                // Closing the session also closes its producer and consumer, and closing the
                // connection removes the temporary queue.
                if (session != null) {
                    session.close();
                }
                
                if (connection != null) {
                    connection.close();
                }
            }
        }
        catch(Exception ex) {
            // Also catches failures from the close calls. An EJBException thrown by the inner
            // catch is wrapped again here.
            throw new EJBException(ex);
        }
    }

    // Runs in a container transaction, which an EJBException thrown from here rolls back; the
    // state 2 written first is not part of that transaction.
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void doAsyncWorkitem(AsyncWorkitemMessage asyncWorkitemMessage) throws AsynchWorkitemException {
        
        try {
            logger.logParameters("doAsyncWorkitem", asyncWorkitemMessage);
            
            asyncControllerLocal.setAsyncState(asyncWorkitemMessage.getIdWorkitem(), 2);

            CProcessDASP processDA = new CProcessDASP();
            // When no async record exists for the work item, nothing more runs and the state
            // remains 2.
            Asynchworkitem asynchWorkItem = processDA.getAsynchExecutionByWorkitem(asyncWorkitemMessage.getIdWorkitem());
            
            if (asynchWorkItem != null) {
                AuthenticationManager authManager = new AuthenticationManager();
                
                ICUser user = authManager.getCUser();
                // The process for the message's case is loaded with the credential of the current
                // user taken from AuthenticationManager.
                CProcess process = CProcessManager.getProcessInstance((CCredential)user.get_Credential(), asyncWorkitemMessage.getIdCase());
                
                CAsynchExecution asynchExecution = CAsynchExecutionFactory.createAsynchExecution(asynchWorkItem, process, true);

    			CWorkflowManager.WfManager.doAsynchExecution(process, asynchExecution, true);

                // Updating the audit info...
                CLogManager.getInstance().commitLogTransaction();
            }
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    // Needs an AsyncState row for idWorkitem, such as the one createAsyncState inserts. The stored
    // state is replaced with the given value and saved with edit.
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void setAsyncState(int idWorkitem, int state) {
        AsyncStateFacade asyncStateFacade = WorkFlowServiceLocator.getInstance().getAsyncStateFacade();
        
        AsyncState asyncState = asyncStateFacade.findByIdWorkitem(idWorkitem);
        if(asyncState == null){
            String x = null;
        }
        asyncState.setState(state);
        asyncStateFacade.edit(asyncState);
    }
}

package PriroVan.WFES;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.wfe.AsyncWorkitemMessage;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Consumer of the async queue jms/AsyncController, which the engine and AsyncControllerBean send to.
 * <ul>
 * <li>AsyncControllerMessage (sent by CWorkflowManager.doAsynchExecutionsThread after it created the
 * async states): each of its workitems, in order, is handed to AsyncController.doQueueAsync, which
 * queues the workitem and waits for its answer.</li>
 * <li>AsyncWorkitemMessage (sent by AsyncControllerBean.doQueueAsync): the workitem runs through
 * AsyncController.doAsyncWorkitem, then the answer goes to the message's JMSReplyTo: "OK" when it
 * ran, otherwise the error text (the sender sets the async state to 3 or 4 from it).</li>
 * </ul>
 * No container transaction: doAsyncWorkitem commits its own before the answer is sent, and a failed
 * message is answered instead of being delivered again.
 */
@MessageDriven(name = "AsyncControllerMDB", mappedName = "jms/AsyncController", activationConfig = {
    @ActivationConfigProperty(propertyName = "destinationLookup", propertyValue = "jms/AsyncController"),
    @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
    @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge")
})
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AsyncControllerMDB implements MessageListener {

    private static final Logger logger = LoggerFactory.getLogger(AsyncControllerMDB.class);

    /** Answer the senders wait for when the workitem ran. */
    public static final String REPLY_OK = "OK";

    @EJB(name = "ejb/AsyncController", beanInterface = AsyncController.class)
    AsyncController asyncController;

    @Resource(mappedName = "AsyncControllerFactory")
    ConnectionFactory asyncControllerFactory;

    @Override
    public void onMessage(Message message) {
        try {
            // Anything other than an ObjectMessage gets a null body and falls into the unexpected
            // branch; a body that cannot be deserialized throws JMSException.
            Object body = (message instanceof ObjectMessage) ? ((ObjectMessage) message).getObject() : null;

            if (body instanceof AsyncWorkitemMessage) {
                doAsyncWorkitem(message, (AsyncWorkitemMessage) body);
            }
            else if (body instanceof AsyncControllerMessage) {
                doQueueAsync((AsyncControllerMessage) body);
            }
            else {
                // Logged and dropped: with auto-acknowledge and no transaction it is not delivered
                // again.
                logger.error(String.format("Unexpected message on jms/AsyncController: %s", body == null ? message : body.getClass().getName()));
            }
        }
        catch (JMSException ex) {
            // Not rethrown, so the message is not redelivered; if the reply failed, the sender
            // gets no answer.
            logger.error("Unable to read or answer an async message", ex);
        }
    }

    /** Queues each workitem of the message in turn; one failing workitem does not keep the rest from running. */
    private void doQueueAsync(AsyncControllerMessage message) {
        // The workitems run one after another in message order; this thread stays busy until the
        // last one has been handled.
        for (int idWorkitem : message.getIdWorkitems()) {
            try {
                asyncController.doQueueAsync(message.getIdProcess(), idWorkitem);
            }
            catch (RuntimeException ex) {
                logger.error(String.format("Unable to queue the async workitem. idCase: %d, idWorkitem: %d", message.getIdProcess(), idWorkitem), ex);
            }
        }
    }

    private void doAsyncWorkitem(Message request, AsyncWorkitemMessage workitem) throws JMSException {
        String answer;
        try {
            asyncController.doAsyncWorkitem(workitem);
            answer = REPLY_OK;
        }
        catch (Exception ex) {
            logger.error(String.format("Async workitem failed. idCase: %d, idWorkitem: %d", workitem.getIdCase(), workitem.getIdWorkitem()), ex);
            // Walks down to the innermost cause, stopping at a throwable that names itself as its
            // cause.
            Throwable cause = ex;
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            // toString gives "class: message", for example "java.lang.IllegalStateException:
            // text", and the sender reads this text.
            answer = cause.toString();
        }
        // Sent only after doAsyncWorkitem has returned, so its work is already committed when the
        // answer leaves.
        reply(request, answer);
    }

    /** Sends the answer as a TextMessage to the request's JMSReplyTo, correlated with the request; no reply-to, no answer. */
    private void reply(Message request, String answer) throws JMSException {
        Destination replyTo = request.getJMSReplyTo();
        if (replyTo == null) {
            return;
        }

        // One connection per answer; the finally block closes it even when the send fails.
        Connection connection = asyncControllerFactory.createConnection();
        try {
            // Not transacted, so the reply goes out at once instead of waiting for a commit.
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(replyTo);
            TextMessage reply = session.createTextMessage(answer);
            // The request's message id becomes the reply's correlation id, so the answer can be
            // matched to its request.
            reply.setJMSCorrelationID(request.getJMSMessageID());
            producer.send(reply);
        }
        finally {
            // Closing the connection also closes its session and producer.
            connection.close();
        }
    }
}

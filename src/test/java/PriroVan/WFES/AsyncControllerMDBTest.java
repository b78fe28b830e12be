package PriroVan.WFES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.bpm.wfe.AsyncWorkitemMessage;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.TextMessage;

import org.junit.Test;

public class AsyncControllerMDBTest {

    /** Records what the listener asks of the controller; workitem 13 fails. */
    static class FakeController implements AsyncController {
        /**
         * Calls are recorded in order, so each test compares one list text.
         */
        final List<String> calls = new ArrayList<String>();
        public void createAsyncState(int idProcess, int idWorkItem) { calls.add("create " + idProcess + "/" + idWorkItem); }
        public void doQueueAsync(int idCase, int idWorkitem) { calls.add("queue " + idCase + "/" + idWorkitem); }
        public void setAsyncState(int idWorkitem, int state) { calls.add("state " + idWorkitem + "=" + state); }
        public void doAsyncWorkitem(AsyncWorkitemMessage m) throws AsynchWorkitemException {
            calls.add("run " + m.getIdCase() + "/" + m.getIdWorkitem());
            // EJBException is unchecked, so it can be thrown here. It wraps the cause whose
            // message the reply must carry.
            if (m.getIdWorkitem() == 13)
                throw new javax.ejb.EJBException(new IllegalStateException("no such entity"));
        }
    }

    /** Text of every TextMessage sent through the fake factory, with the queue it went to. */
    final List<String> sent = new ArrayList<String>();
    /**
     * Only toString is answered, which gives the "temp-queue" prefix of each sent entry. Every
     * other method returns null.
     */
    final Queue replyTo = proxy(Queue.class, (p, m, a) -> m.getName().equals("toString") ? "temp-queue" : null);

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler h) {
        return (T) Proxy.newProxyInstance(AsyncControllerMDBTest.class.getClassLoader(), new Class<?>[] { type }, h);
    }

    /** Factory -> connection -> session -> producer; createTextMessage keeps its text, send records it. */
    ConnectionFactory factory() {
        // Connection methods other than createSession return null, so start and close calls do
        // nothing.
        return proxy(ConnectionFactory.class, (f, fm, fa) -> proxy(javax.jms.Connection.class, (c, cm, ca) -> {
            if (!cm.getName().equals("createSession")) return null;
            return proxy(javax.jms.Session.class, (s, sm, sa) -> {
                if (sm.getName().equals("createTextMessage")) {
                    String text = (String) sa[0];
                    // The text is captured when the message is created, because the proxy has no
                    // setter state.
                    return proxy(TextMessage.class, (t, tm, ta) -> tm.getName().equals("getText") ? text : null);
                }
                if (!sm.getName().equals("createProducer")) return null;
                // The destination is kept so that each sent entry names the queue it went to.
                Object destination = sa[0];
                return proxy(javax.jms.MessageProducer.class, (pr, pm, pa) -> {
                    if (pm.getName().equals("send")) sent.add(destination + ": " + ((TextMessage) pa[0]).getText());
                    return null;
                });
            });
        }));
    }

    ObjectMessage objectMessage(Serializable body) {
        return proxy(ObjectMessage.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getObject": return body;
                case "getJMSReplyTo": return replyTo;
                case "getJMSMessageID": return "ID:1";
                default: return null;
            }
        });
    }

    /** Made as the consumer side gets it: deserialized, without running the sender-side constructor. */
    static AsyncControllerMessage controllerMessage(int idProcess, int... idWorkitems) throws Exception {
        // Built through Object's serialization constructor, the message skips its own constructors
        // and field initializers, as it would when deserialized. This relies on the JDK-internal
        // sun.reflect API.
        AsyncControllerMessage m = (AsyncControllerMessage) sun.reflect.ReflectionFactory.getReflectionFactory()
            .newConstructorForSerialization(AsyncControllerMessage.class, Object.class.getDeclaredConstructor()).newInstance();
        m.setIdProcess(idProcess);
        m.setIdWorkitems(idWorkitems);
        return m;
    }

    @Test
    public void workitemMessagesRunAndAnswerTheirReplyQueue() {
        AsyncControllerMDB mdb = new AsyncControllerMDB();
        FakeController controller = new FakeController();
        // The fields are assigned directly in place of container injection.
        mdb.asyncController = controller;
        mdb.asyncControllerFactory = factory();

        mdb.onMessage(objectMessage(new AsyncWorkitemMessage(5, 12)));
        // Workitem 13 throws in the fake. Its failure must still be answered on the reply queue
        // rather than escape onMessage.
        mdb.onMessage(objectMessage(new AsyncWorkitemMessage(5, 13)));

        // The second workitem runs although the first message was already handled; each message is
        // independent.
        assertEquals("[run 5/12, run 5/13]", controller.calls.toString());
        assertEquals(2, sent.size());
        assertEquals("temp-queue: OK", sent.get(0));
        // The error reply carries the message of the nested cause.
        assertTrue(sent.get(1), sent.get(1).startsWith("temp-queue: ") && sent.get(1).contains("no such entity"));
    }

    @Test
    public void controllerMessageQueuesEachWorkitemInOrder() throws Exception {
        AsyncControllerMDB mdb = new AsyncControllerMDB();
        FakeController controller = new FakeController();
        mdb.asyncController = controller;
        mdb.asyncControllerFactory = factory();

        Message message = objectMessage(controllerMessage(7, 21, 22));
        mdb.onMessage(message);

        // Each workitem is only queued, in array order, with process id 7 passed as the case id.
        // Nothing is run and no reply is sent.
        assertEquals("[queue 7/21, queue 7/22]", controller.calls.toString());
        assertEquals(0, sent.size());
    }
}

/*
 * Loads a stored message template binding by id and converts it into a MessageTemplateBindingVO.
 * The entity comes from the workflow service locator's facade. Scalar columns, nullable flags and
 * the optional fact entity are copied with defaults, and then the conditions and task events are
 * mapped in list order by the private build methods. Each condition carries its message template,
 * whose body is copied as plain text.
 */
package PriroVan.Rules.templates.DA;

import PriroVan.Defs.templates.MessageTemplateBindingVO;
import PriroVan.Defs.templates.MessageTemplateConditionVO;
import PriroVan.Defs.templates.MessageTemplateVO;
import PriroVan.Defs.templates.TemplateConditionVO;
import PriroVan.Defs.templates.TemplateTaskEventVO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.MessageTemplate;
import PriroVan.WFES.DA.entities.MessageTemplateBinding;
import PriroVan.WFES.DA.entities.MessageTemplateBindingFacade;
import PriroVan.WFES.DA.entities.MessageTemplateCondition;
import PriroVan.WFES.DA.entities.TaskEvent;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.rules.entities.BizRule;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateBindingDA
{
    //************************************************************************
    // PROPERTIES
    //************************************************************************

    private static final Logger log = LoggerFactory.getLogger(MessageTemplateBindingDA.class);
    

    //************************************************************************
    // METHODS
    //************************************************************************

    public MessageTemplateBindingVO loadMessageTemplateBinding(int idMessageTemplateBinding)
    {
    	log.logParameters("loadMessageTemplateBinding",idMessageTemplateBinding);
    	
        // The entity returned by find is used without a null check, so the id must name an
        // existing binding.
        MessageTemplateBindingFacade facade = WorkFlowServiceLocator.getInstance().getMessageTemplateBindingFacade();
        MessageTemplateBinding binding = facade.find(idMessageTemplateBinding);

        MessageTemplateBindingVO vo = new MessageTemplateBindingVO();
        vo.setId(binding.getIdMessageTemplateBinding());
        vo.setName(binding.getBlbName());
        vo.setDisplayName(binding.getBlbDisplayName());
        vo.setDescription(binding.getBlbDescription());
        vo.setXPath(binding.getBlbXPath());
        // Cc and Bcc are taken from XPath columns, while From is a direct value.
        vo.setCc(binding.getBlbCCXPath());
        vo.setBcc(binding.getBlbBCCXPath());
        vo.setFrom(binding.getBlbFrom());
        
        // Both flags are nullable in the entity and default to false when unset. For example, a
        // null copy-to value gives setCopyToAssignee(false).
        Boolean copyTo = binding.getSendCopyToCurAssignee();
        vo.setCopyToAssignee(copyTo != null ? copyTo : false);
        
        Boolean factMode = binding.getFactMode();
        vo.setFactMode(factMode != null ? factMode : false);
        
        // When no fact entity is linked, id 0 is stored in its place.
        Entity factEntity = binding.getIdFactEntity();
        if(factEntity != null){
        	vo.setIdFactEntity(factEntity.getIdEnt());
        } else{
        	vo.setIdFactEntity(0);
        }
        
        vo.setGuid(binding.getGuidMessageTemplateBinding());

        // Each condition is converted with buildConditionVO, which also builds that condition's
        // message template.
        List<MessageTemplateCondition> conditions = binding.getMessageTemplateConditionList();
        List<TemplateConditionVO> conditionVOs = new ArrayList<TemplateConditionVO>();
        for (MessageTemplateCondition condition : conditions)
        {
            conditionVOs.add(buildConditionVO(condition));
        }
        vo.setConditions(conditionVOs);

        // Task events are copied in the entity's list order through buildEventVO.
        List<TaskEvent> events = binding.getTaskEventList();
        List<TemplateTaskEventVO> eventVOs = new ArrayList<TemplateTaskEventVO>();
        for (TaskEvent event : events)
        {
            eventVOs.add(buildEventVO(event));
        }
        vo.setTaskEvents(eventVOs);

        return vo;
    }

    /**
     * A missing rule is mapped to expression id 0, which TemplateCondition evaluates as always
     * true. The condition's template is built in the same step.
     */
    private TemplateConditionVO buildConditionVO(MessageTemplateCondition condition)
    {
    	MessageTemplateConditionVO vo = new MessageTemplateConditionVO();
        vo.setId(condition.getIdMessageTemplateCondition());

        BizRule bizRule = condition.getIdRule();
        if (bizRule != null)
        {
            vo.setIdBooleanExpression(bizRule.getIdRule());
        }
        else
        {
            vo.setIdBooleanExpression(0); //True
        }

        vo.setTemplate(buildTemplateVO(condition.getIdMessageTemplate()));

        return vo;
    }

    /**
     * The owning binding's id is read back through the template's binding reference, and the
     * context entity must be present. Unlike letter templates, the body is stored uncompressed and
     * is copied as is into the RTF field.
     */
    private MessageTemplateVO buildTemplateVO(MessageTemplate template)
    {
        MessageTemplateVO vo = new MessageTemplateVO();
        vo.setId(template.getIdMessageTemplate());
        vo.setIdMessageTemplateBinding(template.getIdMessageTemplateBinding().getIdMessageTemplateBinding());
        vo.setName(template.getMsgTmpName());
        vo.setTemplateSubject(template.getTemplateSubject());
        vo.setIdContextEntity(template.getIdContextEnt().getIdEnt());

        vo.setRtfCode(template.getTemplatebody());

        return vo;
    }

    /**
     * The task id and display name come from the linked task entity.
     */
    private TemplateTaskEventVO buildEventVO(TaskEvent event)
    {
        TemplateTaskEventVO vo = new TemplateTaskEventVO();
        vo.setId(event.getIdTaskEvent());
        vo.setIdTask(event.getIdTask().getIdTask());
        vo.setIdTaskEventType(event.getIdTaskEventType());
        vo.setTaskName(event.getIdTask().getTskDisplayName());

        return vo;
    }
}

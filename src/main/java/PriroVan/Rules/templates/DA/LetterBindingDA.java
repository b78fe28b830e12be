/*
 * Loads a stored letter binding by id and converts it into a LetterBindingVO. The binding entity
 * comes from the workflow service locator's facade; its conditions and task events are then mapped
 * in list order by the private build methods. Building each condition also builds its letter
 * template, which unzips and decodes the stored template file. No state is kept between calls
 * apart from the shared logger.
 */
package PriroVan.Rules.templates.DA;

import PriroVan.Defs.templates.LetterBindingVO;
import PriroVan.Defs.templates.LetterConditionVO;
import PriroVan.Defs.templates.LetterTemplateVO;
import PriroVan.Defs.templates.TemplateConditionVO;
import PriroVan.Defs.templates.TemplateTaskEventVO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.ZipUtil;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.BizLetter;
import PriroVan.WFES.DA.entities.BizLetterBinding;
import PriroVan.WFES.DA.entities.BizLetterBindingFacade;
import PriroVan.WFES.DA.entities.BizLetterCondition;
import PriroVan.WFES.DA.entities.TaskEvent;
import PriroVan.bpm.rules.entities.BizRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import system.Text.Encoding;

public class LetterBindingDA
{
    //************************************************************************
    // PROPERTIES
    //************************************************************************

    private static final Logger log = LoggerFactory.getLogger(LetterBindingDA.class);

    //************************************************************************
    // METHODS
    //************************************************************************

    public LetterBindingVO loadLetterBinding(int idLetterBinding)
    {
        log.logParameters("loadLetterBinding",idLetterBinding);

        // The entity returned by find is dereferenced directly, so the id must name an existing
        // binding.
        BizLetterBindingFacade facade = WorkFlowServiceLocator.getInstance().getBizLetterBindingFacade();
        BizLetterBinding binding = facade.find(idLetterBinding);

        // The binding's scalar columns are copied first; the two lists below are filled afterwards
        // from the entity's related collections.
        LetterBindingVO vo = new LetterBindingVO();
        vo.setId(binding.getIdBizLetterBinding());
        vo.setName(binding.getBlbName());
        vo.setDisplayName(binding.getBlbDisplayName());
        vo.setDescription(binding.getBlbDescription());
        vo.setXPath(binding.getBlbXPath());
        vo.setGuid(binding.getGuidBizLetterBinding());

        // Each condition is converted with buildConditionVO, which also builds and decompresses
        // that condition's letter template, so this loop does most of the work.
        List<BizLetterCondition> conditions = binding.getBizLetterConditionList();
        List<TemplateConditionVO> conditionVOs = new ArrayList<TemplateConditionVO>();
        for (BizLetterCondition condition : conditions)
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
     * A condition with no linked rule is given expression id 0. TemplateCondition turns id 0 into
     * a TrueBooleanExpression, so such a condition always matches.
     */
    private TemplateConditionVO buildConditionVO(BizLetterCondition condition)
    {
        LetterConditionVO vo = new LetterConditionVO();
        vo.setId(condition.getIdBizLetterCondition());

        BizRule bizRule = condition.getIdRule();
        if (bizRule != null)
        {
            vo.setIdBooleanExpression(bizRule.getIdRule());
        }
        else
        {
            vo.setIdBooleanExpression(0); //True
        }

        vo.setTemplate(buildTemplateVO(condition.getIdBizLetter()));

        return vo;
    }

    /**
     * The template file is stored as a zip archive. Only the first entry that the unzip map's
     * iterator returns is used, and its bytes are decoded with the Unicode encoding to produce the
     * RTF text.
     */
    private LetterTemplateVO buildTemplateVO(BizLetter template)
    {
        LetterTemplateVO vo = new LetterTemplateVO();
        vo.setId(template.getIdBizLetter());
        vo.setName(template.getBlTemplateName());
        // The context entity must be present, because its id is read without a null check.
        vo.setIdContextEntity(template.getIdContextEnt().getIdEnt());

        String decompressedFile = null;
        byte[] data = template.getBlTemplateFile();
        try {
            byte[] uncompress = (byte[]) ZipUtil.unzip(data).values().iterator().next();
            decompressedFile = Encoding.get_Unicode().GetString_U0(uncompress);
        } catch (IOException e) {
            // An IOException from unzipping is rethrown unchecked, so a damaged archive fails the
            // whole loadLetterBinding call.
            throw new RuntimeException(e);
        }

        vo.setRtfCode(decompressedFile);

        return vo;
    }

    /**
     * The task id and display name are both read from the linked task entity, not from the event
     * itself.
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

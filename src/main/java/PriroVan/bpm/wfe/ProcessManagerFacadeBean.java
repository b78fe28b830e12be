package PriroVan.bpm.wfe;

import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.baas.User;
import PriroVan.bpm.baas.UserAssembler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;

/**
 * Reads the holders and the organization of a case from the workflow objects of the case.
 */
@Stateless(name = "ProcessManagerFacadeBean")
public class ProcessManagerFacadeBean implements ProcessManagerFacade {

    private static final Logger log = LoggerFactory.getLogger(ProcessManagerFacadeBean.class);

    @Override
    public ArrayList<User> getProcessUsers(CProcess process) {
        log.logParameters("getProcessUsers", process);

        ArrayList<User> users = new ArrayList<User>();
        Set<Integer> seen = new LinkedHashSet<Integer>();
        UserAssembler assembler = new UserAssembler();

        for (Object item : process.get_CurrentWorkItems()) {
            CWorkItem workItem = (CWorkItem) item;
            List<CUser> assignees = workItem.get_Assignees();
            if (assignees == null) {
                continue;
            }
            for (CUser assignee : assignees) {
                if (assignee != null && seen.add(assignee.get_Id())) {
                    users.add(assembler.getData(assignee));
                }
            }
        }

        log.logReturnValue("getProcessUsers", users);
        return users;
    }

    @Override
    public Integer getProcessOrganization(CProcess process) {
        log.logParameters("getProcessOrganization", process);

        COrganization organization = process.get_Organization();
        Integer idOrganization = organization == null ? null : Integer.valueOf(organization.get_Id());

        log.logReturnValue("getProcessOrganization", idOrganization);
        return idOrganization;
    }
}

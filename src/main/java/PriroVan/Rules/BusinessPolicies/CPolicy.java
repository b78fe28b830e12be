/*
 * Represents one policy together with every stored version of it, loaded eagerly when the object
 * is built. Both constructors set the policy manager first. loadPolicyVersions then asks it for
 * the versions under the policy's UUID and wraps each in a CPolicyVersion, which in turn loads its
 * own items. Lookups search the in-memory list by UUID, by version number, or for the highest
 * number.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyVersionDoesNotExistException;
import PriroVan.Defs.BusinessPolicies.IPolicy;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.policies.PolicyException;

import java.util.ArrayList;
import java.util.UUID;

public class  CPolicy implements IPolicy
{


    public PolicyVO policy;
    /**
     * Filled once in the constructor, in the order the manager returned the versions.
     */
    public ArrayList<CPolicyVersion> policyVersions ;
    
    private IPolicyManager policyManager;

    @Override
    public PolicyVO get_VO()
    {
        return policy;
    }
    public ArrayList<CPolicyVersion> get_PolicyVersions()
    {
        return policyVersions;
    }
    
    public CPolicy(PolicyVO policy,IPolicyManager policyManager) throws PolicyException 
    {
        this.policyManager=policyManager;
        this.policy = policy;
        policyVersions = new ArrayList<CPolicyVersion>();
        this.loadPolicyVersions();
    }
    /**
     * Takes the policy manager from the injector, as WebAppPolicyManagerBean does.
     */
    public CPolicy(PolicyVO policy) throws PolicyException 
    {
        // The manager must be assigned before loadPolicyVersions runs, since loading calls it.
        this.policyManager = InjectorFactory.getInstance().get(IPolicyManager.class);
        this.policy = policy;
        policyVersions = new ArrayList<CPolicyVersion>();
        this.loadPolicyVersions();
    }

    public CPolicyVersion getVersion (UUID idPolicyVersion)
    {
        CPolicyVersion policyVersion = null;
        for (CPolicyVersion pv:policyVersions){
            // First match wins; no match leaves the result null rather than throwing.
            if (pv.get_VO().getUuid().equals(idPolicyVersion)){
                policyVersion = pv;
                break;
            }
        }
        return policyVersion;
    }

    public CPolicyVersion getVersionByNumber(int versionNumber)
    {
        CPolicyVersion result = null;
        
        for (CPolicyVersion pv:policyVersions){
            if (pv.get_VO().getVersion() == versionNumber){
                result = pv;
                break;
            }
        }
        // Unlike getVersion, a missing number raises BusinessPolicyVersionDoesNotExistException.
        if (result==null) throw new BusinessPolicyVersionDoesNotExistException(this.policy.getId(),versionNumber);
        return result;
    }

    public CPolicyVersion getLastVersion()
    {
        CPolicyVersion lastVersion = null;
        // Seeds with the first version, so an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException; the strict comparison keeps the earlier entry on equal
        // numbers, and versions 1, 3, 2 yield 3.
        lastVersion = policyVersions.get(0);
        for (CPolicyVersion policyVersion : policyVersions)
        {
            if (lastVersion.get_VO().getVersion() < policyVersion.get_VO().getVersion())
            {
                lastVersion = policyVersion;
            }
        }
        return lastVersion;
    }

    
    private void loadPolicyVersions() throws PolicyException
    {
    	ArrayList<PolicyVersionVO> alPolicyVersionsVO = policyManager.getPolicyVersions(this.policy.getUuid()) ;
        for (PolicyVersionVO policyVersionVO:alPolicyVersionsVO){
            CPolicyVersion policyVersion = new CPolicyVersion(this.policy, policyVersionVO,this.policyManager);
            this.policyVersions.add(policyVersion);
        }
    }
}

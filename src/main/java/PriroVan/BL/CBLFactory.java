package PriroVan.BL;

import PriroVan.BL.Item.CItem;
import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.BL.User.CUser;
import PriroVan.BL.User.CUserWFBiz;

/** 
 The class implements the bussiness factory pattern for the classes of type CItem
 
*/
 public class CBLFactory extends CBLFactoryBase 
{
    
   //Asembly name
   public static final String AN_iNET = "prirovan.bl";
    
   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Public Functions                                                      */
    /*----------------------------------------------------------------------------------------------------------*/
	/** 
	 Create  a  item -mediate of   different   subtypes   for handling 
	 process/workflow/the like.
	 
	 @param eWFType: item subtype.
	 @param sConnectionInfo : connection string
	 @return : process/workflow/the like object
	*/
	@Override
	public CItem CreateItem(EWFType eWFType, String sConnectionInfo)
	{
		CItem oItem = null;
		EWFType theWFType = new EWFType();
	   
		oItem = null;
		// The type is cloned before its value is read; eWFType must not be null or this throws.
		theWFType = (EWFType) eWFType.MemberwiseClone();
	
		//2 is the PriroVan workflow type
		if(theWFType.value__ == EWFType.WFBiz.value__)
		{
			oItem = new CItemWFBiz(sConnectionInfo);
		}
		
		
	
		return oItem;         
	}
	
	/** 
	 Create  a user -mediate of  different subtypes for handling 
	 process/workflow/the like.
	 
	 @param eWFType: user subtype.
	 @param sConnectionInfo : connection string
	 @return : User object
	*/
	@Override
	public CUser CreateUser(EWFType eWFType, String sConnectionInfo)
	{
		CUser oUser = null;
		EWFType theWFType = new EWFType();
        
		oUser = null;
		theWFType = (EWFType) eWFType.MemberwiseClone();
    
		//2 is the PriroVan workflow type
		if(theWFType.value__ == EWFType.WFBiz.value__)
		{
			oUser = new CUserWFBiz();
		}
		
		

		return oUser;       
	}
	
	
    
	public CBLFactory()
	{
	}

}

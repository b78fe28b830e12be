package PriroVan.UI.WFBiz;

import PriroVan.Defs.EMetadataType;

import system.ApplicationException;

// ATENCION: AL AGREGAR O REMOVER ELEMENTOS DEL ENUM ACTUALIZAR EL MÉTODO getMetadataType()

public class EEntityId extends system.Enum 
{
   public static final String AN_iNET = "prirovan.ui";

   public EEntityId() {}

   public EEntityId(long value)
   {
      super(value);
   }

   /**
    * These numeric values are what getMetadataType switches on, so each new constant needs a
    * matching case.
    */
   public static final EEntityId LOCATION = new EEntityId(2);
   public static final EEntityId AREA = new EEntityId(3);
   public static final EEntityId ROLE = new EEntityId(4);
   public static final EEntityId SKILL = new EEntityId(5);
   public static final EEntityId ORGPOSITION = new EEntityId(6);
   

   /** <summary>
   // obtiene el EMetadataType del Entity que representa este ID de entidad
   // </summary> */
   public EMetadataType getMetadataType()
   {
      // Each id maps to the EMetadataType of the same name. Any other value throws
      // ApplicationException.
      switch ((int)value__)
      {
              case 2:
                  return EMetadataType.LOCATION;
              case 3:
                  return EMetadataType.AREA;
              case 4:
                  return EMetadataType.ROLE;
              case 5:
                  return EMetadataType.SKILL;
              case 6:
                  return EMetadataType.ORGPOSITION;
              default:
                  throw new ApplicationException("Unexpected EEntityId type: " + type);
      }
   }
   
}

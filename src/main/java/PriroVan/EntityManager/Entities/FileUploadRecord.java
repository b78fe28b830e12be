/*
 * Entity describing one uploaded file: its name, contents, owning attribute, parent entity and own
 * id. Contents load lazily through a file upload data access object whenever they are requested
 * while empty. Two stream readers, both driven by BASerializationUtil with its shared
 * serializeContext, fill the record. deserialize walks named value elements and sets matching
 * fields by reflection, while deserialize2 reads a fixed sequence. Several BaseEntity operations
 * are not supported and throw UnsupportedOperationException.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BASerializable;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;
import PriroVan.bpm.entitymanager.persistence.fileupload.IFileUploadDA;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This entity contains information about the uploaded files
 *
 */
public class FileUploadRecord extends BaseEntity implements Serializable, BASerializable {

  private String fileName;
  private byte[] data;
  private BaseEntity parentEntity;
  private int idAttrib;
  /**
   * Holds the id returned and set by the getId and setId overrides below.
   */
  private int id;
  
  @Override
  public String getEntityName() {
    return "FileUploadRecord";
  }
  
  @Override
  public String getClassName() {
    return FileUploadRecord.class.getName();
  }
  
  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Without a file name there is nothing to load, so the result is null. Null or zero-length data
   * counts as not loaded: it is fetched through the data access chosen by attribute id and cached,
   * so a zero-length file is fetched again on every call.
   */
  public byte[] getData() {
    if (fileName == null) {
      return null;
    }

    if ((data == null) || (data.length == 0)) {
      data = FileUploadDAFactory.getFileUploadDA(getIdAttrib()).getContents(this);
    }

    return data;
  }

  /**
   * Same as getData, except that the caller supplies the data access, which is passed to the
   * factory together with this record.
   */
  public byte[] getData(IFileUploadDA fileDA) {
    if (fileName == null) {
      return null;
    }

    if ((data == null) || (data.length == 0)) {
        data = FileUploadDAFactory.getFileUploadDA(this, fileDA).getContents(this);
    }

    return data;
  }
  
  public void setData(byte[] data) {
    this.data = data;
  }

  public BaseEntity getParentEntity() {
    return parentEntity;
  }

  public void setParentEntity(BaseEntity parentEntity) {
    this.parentEntity = parentEntity;
  }
  
  public int getIdAttrib() {
    return idAttrib;
  }

  public void setIdAttrib(int idAttrib) {
    this.idAttrib = idAttrib;
  }

  
  @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
    
  @Override
  public void deserialize(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
    try {
      BAClassVO infoVO = BAReflectionUtil.getClassReflectionInfo(this.getClass());
            
            ois.readObject(); // unused globals
            ois.readObject();
            ois.readObject();
            ois.readObject();
            String valueString = (String) ois.readObject();
            boolean hasMoreValues = valueString != null && valueString.startsWith("<VALUE NAME=\"");
            while(hasMoreValues){
                //This substring is to remove the <VALUE NAME=" and the "> from the node string.
                valueString = valueString.substring(13, valueString.length()-2); 
                Object value = ois.readObject();                
                if(value != null){
                    // Each nested marker is replaced by the object it opens, and the checks run
                    // one after another on the current value. A null value skips assignment, so
                    // the field keeps its current content.
                    if(value.equals("<BASEENTITY>")){
                        value = BASerializationUtil.deserializeBaseEntity(ois, serializeContext);
                    }
                    if(value.equals("<UPLOADRECORD>")){
                        value = BASerializationUtil.deserializeUploadRecord(ois, serializeContext);
                    }
                    if(value.equals("<UPLOADRECORD VERSION=\"2\">")){
                        value = BASerializationUtil.deserializeUploadRecord2(ois, serializeContext);
                    }
                    if(value.equals("<COLLECTION>")){
                        value = BASerializationUtil.deserializeCollection(ois, serializeContext);
                    }
                    // A name with no matching field is skipped and its value discarded.
                    Field field = findField(infoVO, valueString);
                    if(field != null){                         
                        // Only field types whose class name starts with "System.Boolean" or
                        // "System.Int32" get the java2net conversion before assignment.
                        if(field.getType().getName().startsWith("System.Boolean") ||
                                field.getType().getName().startsWith("System.Int32")){
                            value = BAPropertyUtils.java2net(value);
                        }
                        // If the value does not fit the field's type, set throws, and the
                        // exception is rethrown as BASerializationException with its message only.
                        field.set(this, value);
                    }
                }
                ois.readObject();//when there's a value, the next thing will be </VALUE            
                valueString = (String)ois.readObject();//whether there's another value or </BASEENTITY> 
                hasMoreValues = valueString != null && valueString.startsWith("<VALUE NAME=\"");
            }
            ois.readObject(); //CLOSE THE BASEENTITY!
            return;
    }catch (Exception e) {
      throw new BASerializationException(e.getMessage());
    }    
  }
  
  /**
   * Reads a fixed order: file name, raw data set reflectively into the data field, one skipped
   * token, a nested base entity read through BASerializationUtil, then two primitive ints, the
   * attribute id first and the record id second. The order must match the writer exactly.
   */
  public void deserialize2(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
        try{        
            this.fileName = (String) ois.readObject();
            Field dataField = this.getClass().getDeclaredField("data");
            dataField.setAccessible(true);            
                      
            dataField.set(this, ois.readObject());
            ois.readObject(); //Should be NULL
            // the parent entity is read from the stream but not assigned
            BASerializationUtil.deserializeBaseEntity(ois, serializeContext);
            this.idAttrib = ois.readInt();
            this.id = ois.readInt();
            return;
        }catch (Exception e) {
            throw new BASerializationException(e.getMessage());
        }    
    }
  
  /**
   * Returns the first field in the list whose name matches exactly, or null. Subclass fields
   * precede superclass fields, so a subclass field wins over a superclass field of the same name.
   */
  private Field findField(BAClassVO infoVO, String valueString){
        Collection<Field> fields = infoVO.getFields();
        Field toReturn = null;
        for(Field field : fields){
            if(field.getName().equals(valueString)){
                toReturn = field;                
                break;
            }
        }
        fields.remove(toReturn); //at least if we delete it we will decrease the search a little bit.
        return toReturn;
    }

    @Override
    public int getIdEnt() {
        return -1; //A -1 IDENT for uploaded files.
    }

    @Override
    public String getSurrogateKey() {
        return "idFileUploadRecord";
    }

    @Override
    public Integer getEntityType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getEntityContentType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object addRelation(String path, int id) throws BABeanUtilsException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object addRelationWithId(String path, int id, boolean createBackRelationScopeAction) throws BABeanUtilsException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getIdAttribByName(String attribName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String[] getPropertyNames() {
        // Lists four properties; id is not among them.
        return new String[]{"fileName", "data", "idAttrib", "parentEntity"};
    }

    @Override
    public String getDisplayAttrib() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getDefaultByName(String attribName) throws BABeanUtilsException {
        // No attribute has a default value.
        return null;
    }

    @Override
    public String toXML() {
        // Produces only the empty element "<FileUploadRecord></FileUploadRecord>", with no field
        // values.
        StringBuilder xml = new StringBuilder();
        xml.append("<FileUploadRecord>");        

        xml.append("</FileUploadRecord>");
        return xml.toString();
    }

    @Override
    public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

/*
 * Upload record that adds a template id and reports its own class, entity and surrogate key names.
 * BASerializationUtil matches the full class name to create this type when reading.
 */
package PriroVan.EntityManager.Entities;

public class LetterUploadRecord extends FileUploadRecord{
    private int idTemplate;

    public int getIdTemplate() {
        return idTemplate;
    }

    @Override
    public String getClassName() {
        return LetterUploadRecord.class.getName();
    }
    
    @Override
    public String getEntityName() {
        return "LetterUploadRecord";
    }

    public void setIdTemplate(int idTemplate) {
        this.idTemplate = idTemplate;
    }    

    @Override
    public String[] getPropertyNames() {
        return new String[]{"fileName","data","idAttrib","parentEntity","idTemplate"};
    }

    @Override
    public String getSurrogateKey() {
        return "idLetterUploadRecord";
    }

    @Override
    public String toXML() {
        // Produces only the empty element "<LetterUploadRecord></LetterUploadRecord>", without the
        // template id or any inherited values.
        StringBuilder xml = new StringBuilder();
        xml.append("<LetterUploadRecord>");        

        xml.append("</LetterUploadRecord>");
        return xml.toString();
    }
    
    
}

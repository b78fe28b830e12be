/*
 * Stores and loads Form controls as Java-serialized bytes in PriroVanForm records, reached through
 * the ModelFormCreatorDA from MetadataServiceLocator. insertForm serializes a form, then updates
 * the record found by form id, or by entity id when the form id is 0, creating a record keyed by
 * BAKeyGenerator when none exists. getForm and getFormByIdEntity read a record by form id or
 * entity id plus language and deserialize it. Both return null when there is no usable record or
 * byte data, or when the stored class no longer matches.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.entities.PriroVanForm;
import PriroVan.bpm.render.entities.ModelFormCreatorDA;
import PriroVan.bpm.render.model.NoFormFoundException;
import PriroVan.bpm.render.model.controls.Form;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FormMDDA {

    private static Logger log = LoggerFactory.getLogger(FormMDDA.class);

    public Form getFormByIdEntity(final int idEntity, final Integer idLanguage){

        log.logParameters("GetForm", idEntity, idLanguage);
        try {
            ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
            PriroVanForm formMD = modelFormCreatorDA.getFormByIdEntity(idEntity, idLanguage);
            
            // A missing record or a null byte array yields null rather than an exception.
            if (formMD == null || formMD.getFormControl() == null) {
                return null;
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(formMD.getFormControl());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The stored bytes must hold a serialized Form; any other type makes the cast throw
            // ClassCastException.
            Form form = (Form) ois.readObject();
            bais.close();
            ois.close();

            log.logReturnValue("GetForm", form);
            return form;
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("OJO; implementar log aqui y retornar null");
        } catch (InvalidClassException e) {
            // stored form is not compatible with the current render classes
            return null;
        } catch (IOException e) {
            // Other stream failures are rethrown unchecked as RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public void insertForm(Form form, Integer idLanguage) {

        log.logParameters("insertForm", idLanguage);
        try {

            //insert record in formMD
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Serialization runs before any lookup, so a form that cannot be serialized fails
            // before the record is read.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(form);
            oos.flush();
            oos.close();
            
            ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
            PriroVanForm formMD = null;     
            // A non-zero form id selects the record by form id; id 0 falls back to the entity id.
            if (form.getId() != 0) {
                formMD = modelFormCreatorDA.getFormByIdForm(form.getId(), idLanguage);
            } else {
                formMD = modelFormCreatorDA.getFormByIdEntity(form.getIdEntity(), idLanguage);
            }

            // A new record gets a generated key and the language; an existing record keeps its id
            // and links and only receives new bytes.
            if(formMD == null){
                formMD = new PriroVanForm();
                
                //Generate new id
                int key = BAKeyGenerator.getKey("FORMMD");
                formMD.setId(key);
                formMD.setIdLgLanguage(idLanguage);
                
                // A form with neither a form id nor a positive entity id cannot be keyed, so it
                // throws before edit is called.
                if(form.getId() == 0){
                    if(form.getIdEntity() > 0)
                        formMD.setIdEnt(form.getIdEntity());
                    else
                        throw new RuntimeException("The form does not have id or idEntity");
                }
                
                if(form.getId() != 0)
                    formMD.setIdForm(form.getId());
            }                
            formMD.setFormControl(baos.toByteArray());
            // edit is called alike for new and existing records.
            modelFormCreatorDA.edit(formMD);
            
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Form getForm(int idForm, Integer idLanguage) {

        log.logParameters("GetForm", idForm, idLanguage);
        try {
            ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
            PriroVanForm formMD = modelFormCreatorDA.findByIdForm(idForm, idLanguage);

            // Unlike getFormByIdEntity, a byte array of length 0 or 1 also counts as no form.
            if (formMD == null || formMD.getFormControl() == null || formMD.getFormControl().length <= 1) {
                return null;
            } else {
                ByteArrayInputStream bais = new ByteArrayInputStream(formMD.getFormControl());
                ObjectInputStream ois = new ObjectInputStream(bais);
                Form form = (Form) ois.readObject();
                bais.close();
                ois.close();

                log.logReturnValue("GetForm", form);
                return form;
            }
        } catch (NoFormFoundException e) {
            // A lookup that reports no form is mapped to null.
            return null;
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("OJO; implementar log aqui y retornar null");
        } catch (InvalidClassException e) {
            // stored form is not compatible with the current render classes
            return null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}

package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;

import java.util.UUID;

/**
 * Base service for assemble complex values for metadata properties.
 * 
 *
 */
public class ComplexPropertyValueAssembler
{
    private static final Logger log = LoggerFactory.getLogger(ComplexPropertyValueAssembler.class);

    /**
     * Lazy singleton without synchronization; concurrent first calls may create more than one
     * instance.
     */
    private static ComplexPropertyValueAssembler instance;

    public static ComplexPropertyValueAssembler getInstance()
    {
        if (instance == null)
        {
            instance = new ComplexPropertyValueAssembler();
        }
        return instance;
    }

    /**
     * Gets a default button according with a specified button type.
     * 
     * @param buttonType The requested button type.
     * @return An button control.
     */
    public static RenderControl getDefaultButton(ButtonType buttonType)
    {
        log.logParameters("GetDefaultButton", buttonType);

        // Initializer: the button has no control definition.
        RenderControl button = new RenderControl(UUID.randomUUID().toString(), RenderType.FormButton, null);

        String caption = null;
        String[] actions = null;

        // Configure according with the button type: Valid types: SAVE, NEXT, BACK, CANCEL:
        switch (buttonType)
        {

        // Action names are stored in execution order as a JSON list, for example NEXT becomes
        // ["validate","submitData","next","routing"].
        case SAVE:
            actions = new String[] { "submitData", "refresh" };
            caption = "render-form-button-save";
            break;
        case NEXT:
            actions = new String[] { "validate", "submitData", "next", "routing" };
            caption = "render-form-button-next";
            break;
        case BACK:
            actions = new String[] { "back", "routing" };
            caption = "render-form-button-back";
            break;
        case CANCEL:
            actions = new String[] { "cancel" };
            caption = "render-form-button-cancel";
            break;
        // Only reached if a new ButtonType value is added without a case here.
        default:
            throw new RuntimeException("Invalid button type");
        }

        // Assign the properties to the button according with properties object description of each button type
        if (caption != null)
            button.getProperties().add(new ControlProperty("caption", MetadataPropertyType.STRING, caption));

        if (actions != null)
        {
            try
            {
                // Create actions list
                JSONArray jsonArray = new JSONArray(actions);

                button.getProperties().add(new ControlProperty("actions", MetadataPropertyType.JSONLIST, jsonArray.toString()));
            }
            catch (JSONException e)
            {
                // The JSON failure is rethrown unchecked so callers need not handle JSONException.
                throw new RuntimeException(e);
            }
        }

        return button;
    }
}

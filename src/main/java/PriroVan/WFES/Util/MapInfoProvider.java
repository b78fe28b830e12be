/*
 * Builds a JSON string of business data by reading a MapInfo XML mapping document and resolving
 * each mapped source against the case scope. The constructor resolves the metadata entity for the
 * context path and the process for the case. Each call to getBusinessDataFromMapInfo resets the
 * per-document state, then reads the Functions dictionary and the Links/Map entries. Maps whose
 * toId is -1 build a destination tree from their dotted toField parts, and direct Prirovan sources
 * have their fromField rewritten to paths relative to the last fact. The tree is then walked
 * recursively: each tagged node takes its value from the scope, from the current array item or
 * from a chain of function maps, and list values become JSON arrays whose entity items feed the
 * next level.
 */
package PriroVan.WFES.Util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scopeable;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.mapping.ClassTree;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.resources.LocaleCache;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import system.DateTime;

/**
 * This class build a Json object with all the business data found in the MapInfo document.
 * Using the following flow:
 * <pre>
 * Document docMapInfo = ... //MapInfo XML Document.
 * MapInfoProvider mapProvider = new MapInfoProvider(appEntityName, contextXPath, scope);
 * String json = mapProvider.getBusinessDataFromMapInfo(docMapInfo);
 * </pre>
 */
public class MapInfoProvider {

    private static final Logger log = LoggerFactory.getLogger(MapInfoProvider.class);
    /**
     * Compiles the fixed /doc/Mapping paths used by getFunctionsDictionary, getLinks and
     * resolvePrirovanSides against the current document.
     */
    private final XPath xPath = XPathFactory.newInstance().newXPath();
    /**
     * Function id to function name, rebuilt for each document; obtainValueFromFunctions looks up a
     * map's fromId here, so it must be loaded before the tree is walked.
     */
    private Map<Integer, Object> functions;

    /**
     * Result object; replaced in initialize so each document starts from an empty JSON. Its string
     * form is what getBusinessDataFromMapInfo returns.
     */
    private JSONObject businessData = new JSONObject();

    /**
     * Metadata entity at the context path, or the application entity when there is none; starting
     * point for walking facts and attributes when source paths are rewritten.
     */
    private Entity appEntity;
    /**
     * Holds either "" or the context path with a trailing dot, so getBusinessData can prefix
     * relative paths by plain concatenation. A non-empty value also makes
     * excludeAppEntityFromXPath drop the first path part.
     */
    private String contextXPath;
    private Scopeable scope;
    private Document xml;
    private CProcess process;

    /**
     * Root of the destination tree; null until buildResponseTree meets the first final map, which
     * then creates the root.
     */
    private ClassTree responseTree = null;

    /**
     * Taken from the fromPriroVan attribute of Links; when true, direct source fields are
     * rewritten into fact-relative paths before values are read.
     */
    private boolean leftMappingSideIsPrirovan;
    private boolean rightMappingSideIsPrirovan;

    /**
     * The entity is resolved from the raw contextXPath argument before the field gets its trailing
     * dot. For example, "Client.Address" is stored as "Client.Address.", while a null or empty one
     * is stored as "".
     */
    public MapInfoProvider(String appEntityName, String contextXPath, CaseScope scope) throws XPathExpressionException {
        this.appEntity = getContextEntity(appEntityName, contextXPath);
        this.contextXPath = UtilMapper.isNullOrEmpty(contextXPath) ? "" : contextXPath + ".";
        this.scope = scope;
        // The process for the case id is handed to each MapFunctionExecutor that
        // obtainValueFromFunctions creates.
        process = CProcessManager.getProcessInstance(null, scope.getIdCase());
    }

    /**
     * Must run before generateJSON: the XPath queries read this.xml, and responseTree has to be
     * null so that buildResponseTree starts a new root instead of growing the tree of an earlier
     * document.
     */
    private void initialize(Document xml) throws XPathExpressionException {
        this.xml = xml;

        resolvePrirovanSides();

        businessData = new JSONObject();

        responseTree = null;
    }

    /**
     * With a context path, the application entity is looked up by name and then walked along the
     * path after converting it to metadata form, with filters and numeric id parts removed.
     * Without one, the application entity itself is returned.
     */
    private Entity getContextEntity(String appEntityName, String contextXPath) {
        EntityFacade localEntityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity oAppEntity;
        Entity oMetaEntity;

        if (!UtilMapper.isNullOrEmpty(contextXPath)) {
            //Obtenemos la instancia de la entidad application
            oAppEntity = localEntityFacade.findByEntName(appEntityName);

            //Convertimos el el xpath del CaseEntity al formato MetadataEntity
            contextXPath = convertXPathToMetadata(contextXPath);

            //Obtenemos la instancia de la entidad con la que vamos a trabajar
            oMetaEntity = getEMEntityXPath(oAppEntity, contextXPath);
        } else {
            //Obtenemos la instancia de la entidad application
            oMetaEntity = localEntityFacade.findByEntName(appEntityName);
        }
        return oMetaEntity;
    }
    
    /**
     * Each call reinitializes the instance, so one provider can serve several documents in
     * sequence. Calls on one instance must not overlap, because the steps share state through its
     * fields.
     */
    public String getBusinessDataFromMapInfo(final Document xml) throws XPathExpressionException, JSONException {
        initialize(xml);

        generateJSON();

        return businessData.toString();
    }

    /**
     * Order matters: the functions dictionary must be filled before resolveMaps, since function
     * maps are evaluated while the tree is walked.
     */
    private void generateJSON() throws XPathExpressionException, JSONException {
        getFunctionsDictionary();

        NodeList links = getLinks();

        List<MapInfoData> maps = fillMapInfoData(links);

        resolveMaps(maps);
    }

    private void resolveMaps(List<MapInfoData> maps) throws JSONException {
        generateResponseTree(maps);

        JSONObject rootJSON = businessData;

        // The root key is first written with an empty string so it exists even when no child
        // produces data. browseResponseTree replaces it with the child object. The empty lists
        // passed in mean that values are read from the case scope rather than from array items.
        rootJSON.put(responseTree.getName(), "");
        browseResponseTree(responseTree, rootJSON, maps, new ArrayList<BaseEntity>(), new ArrayList<JSONObject>());
    }

    /**
     * Fill the JSON recursively with each branch of the tree.
     * If one of the nodes is a Fact node without data, its branch is not explored.
     *
     * @param rootTree         Tree to start filling the JSON (will be usually the tree's root).
     * @param rootJSON         JSON to join the nodes of the tree.
     * @param maps             A list of the maps read from the MapInfo document.
     * @param baseEntities     Items of the array being resolved, empty when not resolving an array.
     * @param jsonArrayElements JSON elements matching each item of baseEntities.
     * @throws JSONException
     */
    private void browseResponseTree(ClassTree rootTree, JSONObject rootJSON, List<MapInfoData> maps,
                                    List<BaseEntity> baseEntities, List<JSONObject> jsonArrayElements) throws JSONException {
        // Collects this level's keys when no array is being resolved. When array items are being
        // resolved, it is swapped for the JSON element of the current item.
        JSONObject childJson = new JSONObject();
        List<BaseEntity> newBaseEntityList = baseEntities;
        List<JSONObject> newJSONArrayElementList = jsonArrayElements;
        int baseEntitiesIndex = 0;
        boolean resolvingArrayElement = false;

        // Runs once per item in baseEntities, or exactly once when the list is empty, because the
        // do-while tests the index only after the first pass. With two items, pass 0 fills
        // jsonArrayElements[0] from item 0 and pass 1 fills element 1.
        do {
            for (final ClassTree childTree : rootTree.getChildNodes()) {
                boolean factArrayIsNull = false;
                Object value = null;
                // Reset for each child so that a list found for one sibling does not feed the
                // recursion of the next sibling.
                newBaseEntityList = baseEntities;
                newJSONArrayElementList = jsonArrayElements;

                if (childTree.getTag() != null) {
                    MapInfoData map = (MapInfoData) childTree.getTag();

                    if (map != null) {
                        BaseEntity actualBaseEntity = null;

                        // Inside an array, the value is read relative to the current item and
                        // written into that item's JSON element. The key is preset to an empty
                        // string so it appears even when no value follows.
                        if (baseEntities != null && !baseEntities.isEmpty()) {
                            resolvingArrayElement = true;
                            actualBaseEntity = baseEntities.get(baseEntitiesIndex);
                            childJson = jsonArrayElements.get(baseEntitiesIndex);
                            childJson.put(childTree.getName(), "");
                        } else {
                            childJson.put(childTree.getName(), "");
                        }

                        // A fromId of -1 means the source is a Prirovan field; any other id names
                        // a function whose inputs are the maps that target that id.
                        if (map.getFromId() > -1) {
                            //Obtener el valor de la funcion
                            value = obtainValueFromFunctions(actualBaseEntity, maps, map);

                        } else {
                            //Obtener el valor del campo.
                            value = getBusinessData(actualBaseEntity, map.getFromField());
                        }

                        // getBusinessData wraps a single BaseEntity in a one-item list, so one
                        // related entity takes the same array path as a collection.
                        List prirovanArray = value instanceof List ? (List) value : null;
                        // A non-empty list becomes a JSON array with one object per item.
                        // FileUploadRecord items are filled at once with fileName and Base64 data,
                        // BaseEntity items are queued so the recursive call fills their objects
                        // from the child nodes, and other items stay as empty objects.
                        if (prirovanArray != null && !prirovanArray.isEmpty()) {
                            newBaseEntityList = new ArrayList<>();
                            newJSONArrayElementList = new ArrayList<>();
                            JSONArray array = new JSONArray();

                            for (Object prirovanItem : prirovanArray) {
                                JSONObject jsonArrayElement = new JSONObject();

                                newJSONArrayElementList.add(jsonArrayElement);
                                array.put(jsonArrayElement);

                                if (prirovanItem instanceof FileUploadRecord) {
                                    // In the case of being an image.
                                    FileUploadRecord fileRecord = (FileUploadRecord) prirovanItem;
                                    String fileName = fileRecord.getXPath("fileName").toString();
                                    Object oData;

                                    oData = fileRecord.getXPath("data");
                                    value = null;

                                    // Only non-empty byte data is encoded; otherwise "data" is
                                    // null.
                                    if (oData != null && ((byte[]) oData).length > 0) {
                                        byte[] sbytedata = (byte[]) oData;
                                        byte[] data = sbytedata;
                                        value = Base64.encodeBase64String(data);
                                    }

                                    jsonArrayElement.put("fileName", fileName);
                                    jsonArrayElement.put("data", value);
                                } else if (prirovanItem instanceof BaseEntity) {
                                    //As the data is another BaseEntity, will be added to the list to be explored in the next iteration.
                                    newBaseEntityList.add((BaseEntity) prirovanItem);
                                }
                            }
                            childJson.put(childTree.getName(), array);

                            // Outside an array, the whole childJson is set under the parent's
                            // name. Within an array, the item objects are already linked through
                            // the JSONArray, so nothing is put here.
                            if (!resolvingArrayElement) {
                                rootJSON.put(rootTree.getName(), childJson);
                            }
                        } else if (!map.isFact()) {
                            // Scalar values are written directly, after a FileUploadRecord value
                            // has been turned into its Base64 string.
                            value = checkIfValueIsImage(value);
                            childJson.put(childTree.getName(), value);
                            if (!resolvingArrayElement) {
                                rootJSON.put(rootTree.getName(), childJson);
                            }
                        } else {
                            // A fact map that produced no list marks the branch as empty, so its
                            // children are skipped below.
                            factArrayIsNull = true;
                        }
                    }
                } else {
                    // Untagged nodes are intermediate path parts and value is still null here.
                    // With org.json, putting null removes the key, so the key only appears once
                    // the recursive call puts the child object under this node's name.
                    childJson.put(childTree.getName(), value);

                    if (!resolvingArrayElement) {
                        rootJSON.put(rootTree.getName(), childJson);
                    }
                }

                //If the responseTree node has childs, and it's not None Fact object, will continue to the next level.
                if (childTree.hasChildNodes() && !factArrayIsNull) {
                    // The recursion takes childJson as its root, so the child level is stored
                    // under childTree's name inside childJson. When this child produced entity
                    // items, it also takes the new lists.
                    browseResponseTree(childTree, childJson, maps, newBaseEntityList, newJSONArrayElementList);
                }
            }
            baseEntitiesIndex++;
        } while (baseEntitiesIndex < baseEntities.size());
    }

    /**
     * Replaces a FileUploadRecord with the Base64 string of its data bytes. A record whose data is
     * null or empty is returned unchanged, as is any other value.
     */
    private static Object checkIfValueIsImage(Object value) {
        if (value != null && value instanceof FileUploadRecord) {
            FileUploadRecord image = (FileUploadRecord) value;
            Object imageData = image.getXPath("data");

            if (imageData != null && ((byte[]) imageData).length > 0) {
                byte[] sbytedata = (byte[]) imageData;
                byte[] data = sbytedata;
                value = Base64.encodeBase64String(data);
            }
        }
        return value;
    }

    /**
     * Generates the hierarchical response tree from the maps with a final destination.
     *
     * @param maps A list of the maps read from the MapInfo document.
     * @return a list with the final nodes.
     */
    private List<MapInfoData> generateResponseTree(List<MapInfoData> maps) {
        List<MapInfoData> finalDestinyMapList = new ArrayList<>();

        for (final MapInfoData map : maps) {

            // A toId of -1 marks a map whose destination is the output rather than a function
            // input; only these maps add tree nodes.
            if (map.getToId() == -1) {
                finalDestinyMapList.add(map);
                buildResponseTree(map);
            }

            // Only direct Prirovan fields are rewritten; function inputs keep their raw fromField.
            if (map.getFromId() == -1 && leftMappingSideIsPrirovan) {
                correctFromFieldPrirovanXPaths(map);
            }
        }
        return finalDestinyMapList;
    }

    /**
     * Walks the fact-only path from appEntity and collects parts until they name a fact. At each
     * fact the collected path resets and the walk moves to the fact's right entity, so fromField
     * ends up as the part after the last fact. Example: "Orders.Amount", with Orders a fact and
     * Amount an attribute, becomes "Amount" and the map is not a fact; "Orders" alone keeps
     * "Orders" and marks the map as a fact, because isFact reflects only the last part.
     */
    private void correctFromFieldPrirovanXPaths(MapInfoData map) {
        if (map.getFromId() == -1) {
            String prirovanXPath = getCorrectPrirovanXPath(map.getFromField());
            String lastFactXPath = prirovanXPath;

            Entity entity = appEntity;
            String[] splittedXPath = prirovanXPath.split("\\.");
            String newFromFieldXPath = "";

            for (final String pathPart : splittedXPath) {
                newFromFieldXPath = newFromFieldXPath + pathPart;
                final Fact fact = getEMFactXPath(entity, newFromFieldXPath);

                if (fact != null) {
                    lastFactXPath = newFromFieldXPath;
                    newFromFieldXPath = "";

                    entity = fact.getIdRightEntity();
                    map.setFact(true);
                } else {
                    map.setFact(false);
                }

                // The trailing dot keeps consecutive non-fact parts joined; the last one is
                // stripped after the loop.
                if (!newFromFieldXPath.isEmpty()) newFromFieldXPath = newFromFieldXPath + ".";
            }

            if (!newFromFieldXPath.isEmpty())
                newFromFieldXPath = newFromFieldXPath.substring(0, newFromFieldXPath.length() - 1);

            if (!newFromFieldXPath.isEmpty())
                map.setFromField(newFromFieldXPath);
            else
                map.setFromField(lastFactXPath);
        }

    }

    /**
     * Corrects the received MapInfo XPaths.
     * The current implementation builds the XPaths only on Facts, discarding the Attributes.
     *
     * @param mapXPath            A MapInfo XPath to retrieve it's value from Prirovan.
     * @return The XPath with only Facts leaving the Entities out of the path.
     */
    public String getCorrectPrirovanXPath(String mapXPath) {
        List<String> xpathsAfterFacts = new ArrayList<>();
        // Three steps: keep the text after the "RI:" prefix, drop a leading entity name, then drop
        // the right-entity part after each fact. Example: "RI:App.Orders.Order.Amount", with App
        // an application entity and Orders one of its facts, becomes "Orders.Order.Amount" and
        // then "Orders.Amount".
        String prirovanXPath = takePathAfterMapPrefix(mapXPath);

        prirovanXPath = excludeAppEntityFromXPath(prirovanXPath);
        prirovanXPath = rebuildXPathWithoutRightEntities(prirovanXPath, xpathsAfterFacts);

        return prirovanXPath;
    }

    /**
     * Walks the dotted toField, taken after its last colon, from the root, reuses children found
     * by name and creates missing ones, then tags the last node with the map. A part stays on the
     * current node when it equals that node's name and level. Example: "out:Client.Name" on an
     * empty tree gives root Client with a child Name tagged with the map.
     */
    private void buildResponseTree(MapInfoData map) {
        String destinyPath = map.getToField();
        ClassTree branchPointer = responseTree;

        destinyPath = getNameAfterPrefix(destinyPath).trim();

        String[] destinyPathArray = destinyPath.split("\\.");
        int spectedBranchLevel = 0;

        for (final String destinyPathPart : destinyPathArray) {
            if (branchPointer != null) {
                if (!branchPointer.getName().equals(destinyPathPart) || branchPointer.getLevel() != spectedBranchLevel) {
                    ClassTree child = branchPointer.getChild(destinyPathPart);

                    if (child == null) {
                        child = new ClassTree(destinyPathPart);
                        branchPointer.add(child);
                    }
                    branchPointer = child;
                }
            } else {
                branchPointer = new ClassTree(destinyPathPart);
                responseTree = branchPointer;
            }
            spectedBranchLevel++;
        }
        branchPointer.setTag(map);
    }

    /**
     * Search the requested function to get the value from Prirovan and execute calling the applyXXXX.
     *
     * @param actualBaseEntity Current item when the data is an array
     * @param maps             List of the mappings already available to resolve the function.
     * @param destinyMap       Current mapping.
     * @return The function's result.
     */
    private Object obtainValueFromFunctions(BaseEntity actualBaseEntity, List<MapInfoData> maps, MapInfoData destinyMap) {
        int functionId = destinyMap.getFromId();
        boolean functionHasInputParams = false;
        String functionName = functions.get(functionId).toString();
        final MapFunctionExecutor executor = new MapFunctionExecutor(functionId, functionName, process);

        // The inputs are the maps whose toId equals this function's id. Each is resolved,
        // recursively when it comes from another function, and added as an argument named after
        // the part of its toField after the last colon.
        for (final MapInfoData map : maps) {
            if (map.getToId() == functionId) {
                // FactFilter returns on its first input. The source path gets a bracketed
                // predicate built from the toField name, with "[{dot}]" turned back into dots.
                // Example: toField "x:Active=1" and fromField "Orders" read "Orders[Active=1]".
                // The result is then treated as a fact.
                if (functionName.equals("FactFilter")) {
                    String filter = getNameAfterPrefix(map.getToField());
                    String filteredXPath = map.getFromField();

                    if (filter != null && !filter.trim().isEmpty()) {
                        filter = filter.replace("[{dot}]", ".");

                        filteredXPath = map.getFromField() + "[" + filter + "]";
                    }

                    final Object value = getBusinessData(actualBaseEntity, filteredXPath);

                    destinyMap.setFact(true);
                    return value;
                }

                functionHasInputParams = true;

                //Verify is the from value is from Prirovan or another function.
                Object value;
                if (map.getFromId() > -1) {
                    value = obtainValueFromFunctions(actualBaseEntity, maps, map);
                } else {
                    value = getBusinessData(actualBaseEntity, map.getFromField());
                }
                String argument = getNameAfterPrefix(map.getToField());

                // Concatenating with "" turns a null value into the text "null".
                executor.addArgument(argument, "" + value);
            }
        }

        // A function with no input maps takes a single unnamed argument from its own fromField
        // after the last colon. ProcessAttribs instead reads the Prirovan field at the corrected
        // path.
        if (!functionHasInputParams) {
            if (functionName.equals("ProcessAttribs")) {
                final String xpath = getCorrectPrirovanXPath(destinyMap.getFromField());

                return getBusinessData(actualBaseEntity, xpath);
            }

            prepareFunctionWithoutInputParams(executor, destinyMap);
        }
        return applyFunction(executor);
    }

    private void prepareFunctionWithoutInputParams(MapFunctionExecutor executor, MapInfoData destinyMap) {
        String value = getNameAfterPrefix(destinyMap.getFromField());
        executor.addArgument("", value);
    }

    /**
     * Find for the requested function to get the value from Prirovan
     *
     * @param executor Contains the information to execute the function.
     * @return The requested function specified in the Function
     */
    private String applyFunction(final MapFunctionExecutor executor) {
        String apply = null;
        switch (executor.getFunctionName()) {
            case ConstantString:
            case ConstantNumber:
                apply = executor.applyConstant();
                break;
            case TodayDateShort:
            case TodayDateLong:
                apply = executor.applyTodayDate();
                break;
            case CaseInfo:
                apply = executor.applyCaseInfo();
                break;
            case Substring:
                apply = executor.applySubstring();
                break;
            case Concat:
                apply = executor.applyConcat();
                break;
            // Any other name yields this text as the mapped value instead of raising an error.
            default:
                apply = "Function not supported";
                break;
        }
        return apply;
    }

    /**
     * Missing fromId or toId attributes read as -1, meaning a Prirovan field or a final output.
     */
    private List<MapInfoData> fillMapInfoData(NodeList links) {
        List<MapInfoData> maps = new ArrayList<>();
        // One MapInfoData per Links/Map node, kept in document order; that order decides which
        // input a FactFilter function uses.
        for (int i = 0; i < links.getLength(); i++) {
            Node mapNode = links.item(i);
            MapInfoData mapInfoData = new MapInfoData();
            String fromField = getNamedItemValue(mapNode, "fromField");
            String toField = getNamedItemValue(mapNode, "toField");
            int fromId = getNamedItemIntValue(mapNode, "fromId");
            int toId = getNamedItemIntValue(mapNode, "toId");

            mapInfoData.addMapData(fromField, fromId, toField, toId);
            maps.add(mapInfoData);
        }
        return maps;
    }

    /**
     * Retrieve the value of the named item in the given node.
     *
     * @param node The map node to retrieve the value.
     * @param namedItem Name of the value to retrieve.
     * @return String containing the value for the requested named item, null if there isn't any item identified with the
     * namedItem.
     */
    public static String getNamedItemValue(Node node, String namedItem) {
        String value = null;

        // The node parameter is reused for the attribute node. getAttributes is null for
        // non-element nodes, so an element is expected.
        node = node.getAttributes().getNamedItem(namedItem);
        if (node != null) {
            value = node.getNodeValue();
        }

        return value;
    }

    /**
     * An absent attribute gives -1, the marker that fillMapInfoData relies on. A value that is
     * present but not numeric throws NumberFormatException.
     */
    public static int getNamedItemIntValue(Node node, String namedItem) {
        String value = getNamedItemValue(node, namedItem);

        return value == null ? -1 : Integer.parseInt(value);
    }

    /**
     * Returns the text after the last colon, or the whole string when there is no colon, since
     * lastIndexOf then gives -1. Example: "ns:Client.Name" gives "Client.Name".
     */
    private String getNameAfterPrefix(String toField) {
        return toField.substring(toField.lastIndexOf(":") + 1);
    }

    /**
     * Reads the path relative to the array item when one is given; otherwise it reads from the
     * case scope with the context prefix. A single BaseEntity becomes a one-item list, dates
     * become epoch milliseconds, and doubles and floats become text in the user's UI locale with
     * up to 10 fraction digits, for example 1234.5 gives "1,234.5" in an English locale. On any
     * exception the error is logged and the value read so far is returned, or null if the read
     * itself failed.
     */
    private Object getBusinessData(BaseEntity actualBaseEntity, String xpath) {
        Object retValue = null;
        String fullXPath = contextXPath + xpath;
        try {
            if (actualBaseEntity != null) {
                retValue = actualBaseEntity.getXPath(xpath);
            } else {
                retValue = scope.getXPath(fullXPath);
            }

            if (retValue instanceof BaseEntity) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(retValue);
                retValue = arrayList;
            } else if (retValue instanceof DateTime || retValue instanceof Date) {
                retValue = ((Date) BAPropertyUtils.net2java(retValue)).getTime();
            } else if (retValue instanceof Double || retValue instanceof Float) {
                Locale locale = LocaleCache.getUserUILocale();
                DecimalFormat formato = (DecimalFormat) DecimalFormat.getInstance(locale);
                formato.setMaximumFractionDigits(10);
                retValue = formato.format(retValue);
            }
        } catch (Exception ex) {
            log.error("Error reading xpath " + fullXPath + " " + ex.getMessage());
        }
        return retValue;
    }

    /**
     * Walks the path from appEntity and drops the part right after each fact, since that part
     * names the fact's right entity. For application entities, a part that is not an attribute is
     * replaced by the name of the attribute whose related entity has that name. Attributes with a
     * related entity move the walk to that entity. The kept parts up to each fact are also added
     * to xpathsAfterFact. A path without a dot, or an application entity without a name, leaves
     * the path unchanged.
     */
    private String rebuildXPathWithoutRightEntities(String xpathFromMap, final List<String> xpathsAfterFact) {
        if (UtilMapper.isNullOrEmpty(appEntity.getEntName())) {
            return xpathFromMap;
        }

        Entity entity = appEntity;
        final StringBuilder sb = new StringBuilder();

        if (!xpathFromMap.contains(".")) {
            sb.append(xpathFromMap);
        } else {
            final String[] xpathParts = xpathFromMap.split("\\.");
            String xpathAfterFact = "";
            boolean ignorePart = false;

            for (final String xpathPart : xpathParts) {
                String actualXPathPart = xpathPart;

                if (entity.getEntityType() == EntType.APPLICATION) {
                    try {
                        entity.getAttribute(actualXPathPart);
                    } catch (InvalidAttributeException e) {
                        // Not an attribute: look for the attribute related to the entity with this name.
                        for (final Object item : entity.getAttribCollection()) {
                            final Attrib attrib = (Attrib) item;
                            if (attrib.getIdEntRelated() != null && attrib.getIdEntRelated().getEntName().equals(actualXPathPart)) {
                                actualXPathPart = attrib.getAttribName();
                                break;
                            }
                        }
                    }
                }

                if (!ignorePart) {
                    try {
                        final Fact fact = entity.getFact(actualXPathPart);
                        ignorePart = true;
                        entity = fact.getIdRightEntity();
                    } catch (InvalidAttributeException ex) {
                        try {
                            Attrib attrib = entity.getAttribute(actualXPathPart);
                            if (attrib.getIdEntRelated() != null) {
                                entity = attrib.getIdEntRelated();
                            }
                        } catch (InvalidAttributeException ex1) {
                            //Can get an attribute Exception here.
                        }
                    }

                    sb.append(actualXPathPart);
                    sb.append(".");
                    xpathAfterFact = xpathAfterFact + actualXPathPart + ".";
                } else {
                    ignorePart = false;
                    xpathAfterFact = xpathAfterFact.substring(0, xpathAfterFact.length() - 1);

                    xpathsAfterFact.add(xpathAfterFact);
                    xpathAfterFact = "";
                }
            }
            // Removes the trailing dot left by the last kept part.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Drops the first dotted part when it names an application entity, or whenever a context path
     * is set, because reads are then made relative to contextXPath.
     */
    private String excludeAppEntityFromXPath(String mapXPath) {
        if (mapXPath.contains(".")) {
            String entityNameInPath = mapXPath.substring(0, mapXPath.indexOf("."));
            EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
            Entity entity = entityFacade.findByEntName(entityNameInPath);

            if (entity.getEntityType().equals(EntType.APPLICATION) || !UtilMapper.isNullOrEmpty(contextXPath)) {
                return mapXPath.substring(mapXPath.indexOf('.') + 1);
            }
        }
        return mapXPath;
    }

    /**
     * Keeps the text after the first "RI:".
     */
    private String takePathAfterMapPrefix(String fromField) {
        return fromField.substring(fromField.indexOf("RI:") + 3);
    }

    /**
     * Rebuilt for each document. Ids are parsed from the id attribute, so a missing or non-numeric
     * id throws.
     */
    private void getFunctionsDictionary() throws XPathExpressionException {
        functions = new HashMap<>();
        XPathExpression expr = xPath.compile("/doc/Mapping/Functions/Function");
        NodeList functionNodes = (NodeList) expr.evaluate(xml, XPathConstants.NODESET);
        for (int i = 0; i < functionNodes.getLength(); i++) {
            Node functionNode = functionNodes.item(i);
            String id = getNamedItemValue(functionNode, "id");
            String name = getNamedItemValue(functionNode, "name");
            functions.put(new Integer(id), name);
        }
    }

    private NodeList getLinks() throws XPathExpressionException {
        XPathExpression expr;
        expr = xPath.compile("/doc/Mapping/Links/Map");
        return (NodeList) expr.evaluate(xml, XPathConstants.NODESET);
    }

    /**
     * The flags are read as strings. An XPath string of a missing attribute is empty, and
     * parseBoolean reads it as false, so an absent flag means false.
     */
    private void resolvePrirovanSides() throws XPathExpressionException {
        String isFromPrirovanNode;
        String isToPrirovanNode;
        XPathExpression exprFrom;
        exprFrom = xPath.compile("/doc/Mapping/Links/@fromPriroVan");
        isFromPrirovanNode = (String) exprFrom.evaluate(xml, XPathConstants.STRING);
        leftMappingSideIsPrirovan = isFromPrirovanNode != null ? Boolean.parseBoolean(isFromPrirovanNode) : false;

        XPathExpression exprTo = xPath.compile("/doc/Mapping/Links/@toPriroVan");
        isToPrirovanNode = (String) exprTo.evaluate(xml, XPathConstants.STRING);
        rightMappingSideIsPrirovan = isToPrirovanNode != null ? Boolean.parseBoolean(isToPrirovanNode) : false;

    }

    /**
     * Returns oEntity unchanged when the path is just its own name and that name is not an
     * attribute with a related entity. Otherwise it walks the path parts, skipping the surrogate
     * key and moving through the related entity of each attribute or the right entity of each
     * fact, and returns the entity reached. Parts that name neither are ignored.
     */
    private Entity getEMEntityXPath(Entity oEntity, String sAttPath) {
        Attrib attrib;

        try {
            attrib = oEntity.getAttribute(sAttPath);
        } catch (InvalidAttributeException ex) {
            attrib = null;
        }

        if (!oEntity.getEntName().equals(sAttPath) || (attrib != null && attrib.getIdEntRelated() != null)) {
            Entity oEnt = oEntity;
            String[] aEnt = getAttPathArray(sAttPath);
            Attrib attribAux;

            for (int i = 0; i < aEnt.length; i++) {
                if (!oEnt.getEntSurrogateKey().equals(aEnt[i])) {
                    try {
                        attribAux = oEnt.getAttribute(aEnt[i]);
                    } catch (InvalidAttributeException ex) {
                        attribAux = null;
                    }

                    if (attribAux != null) {

                        Entity oRel = attribAux.getIdEntRelated();

                        if (oRel != null) {
                            oEnt = oRel;
                        }
                    } else {
                        try {
                            oEnt = oEnt.getFact(aEnt[i]).getIdRightEntity();
                        } catch (InvalidAttributeException ex) {
                        }
                    }
                }

            }

            return oEnt;
        } else {
            return oEntity;
        }
    }

    /**
     * Removes each bracketed filter, then every purely numeric part together with the character
     * after it. Example: "Client[id=3].Orders.5.Item" becomes "Client.Orders.5.Item" and then
     * "Client.Orders.Item".
     */
    private String convertXPathToMetadata(String xpath) {
        String ret;

        ret = xpath;
        while (ret.indexOf("[") > -1) {
            ret = ret.substring(0, ret.indexOf("[")) + ret.substring(ret.indexOf("]") + 1, ret.length());
        }

        String[] eachEntity = ret.split("\\.");
        final Pattern digitPattern = Pattern.compile("^\\d+$", Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < eachEntity.length; i++) {
            Matcher digitMatcher = digitPattern.matcher(eachEntity[i]);
            if (digitMatcher.matches()) {
                ret = ret.replaceAll(eachEntity[i] + ".", "");
            }
        }

        return ret;
    }

    /**
     * Splits on dots or double underscores and attaches a numeric part that follows a name as an
     * [id=n] filter on that name. Example: "Client.Orders__12__Item" gives Client, Orders[id=12],
     * Item. A trailing "__" is removed first, and an empty path gives an empty array.
     */
    private String[] getAttPathArray(String sAttPath) {
        if (sAttPath.length() == 0) {
            return new String[0];
        }

        //If the path ends with an item
        if (sAttPath.endsWith("__")) {
            sAttPath = sAttPath.substring(0, sAttPath.length() - 2);
        }

        sAttPath = sAttPath.replace(".", "__");

        String[] pathRet = sAttPath.split("__");
        ArrayList lst = new ArrayList();
        for (int x = 0; x < pathRet.length; x++) {
            String pathItem = pathRet[x];

            if (x < pathRet.length - 1) {
                Long id = null;
                boolean isNumber;

                // Validate that the value is a number
                try {
                    id = Long.parseLong(pathRet[x + 1]);
                    isNumber = true;
                } catch (NumberFormatException ex) {
                    isNumber = false;
                }

                if (isNumber) {
                    pathItem = pathItem + "[id=" + id + "]";
                    x++;
                }
            }
            lst.add(pathItem);
        }
        return (String[]) lst.toArray(new String[lst.size()]);
    }

    /**
     * Strips filters, splits the path and walks it from oEntity. It returns a fact only when the
     * last part names one; otherwise it returns null. Attributes with a related entity move the
     * walk, and a part that names neither leaves the current entity in place.
     */
    private Fact getEMFactXPath(Entity oEntity, String sAttPath) {
        Fact factInfo = null;
        String sTempAttPath = getXPathWithoutFilter(sAttPath);
        String[] aEnt = getAttPathArray(sTempAttPath);

        Entity oEnt;
        oEnt = oEntity;

        Attrib attribAux;
        Fact fact;
        for (int i = 0; i < aEnt.length; i++) {

            try {
                attribAux = oEnt.getAttribute(aEnt[i]);
            } catch (InvalidAttributeException ex) {
                attribAux = null;
            }

            if (attribAux != null) {
                Entity oRel = attribAux.getIdEntRelated();

                if (oRel != null) {
                    oEnt = oRel;
                }

            } else {
                String sFactName = aEnt[i];

                // getAttPathArray may add an [id=n] filter, which must be removed before the fact
                // is looked up by name.
                if (sFactName.indexOf("[") >= 0) {
                    sFactName = sFactName.substring(0, sFactName.indexOf("["));
                }

                fact = null;
                try {
                    fact = oEnt.getFact(sFactName);
                    oEnt = fact.getIdRightEntity();
                } catch (InvalidAttributeException ex) {
                }

                if (i == aEnt.length - 1) {
                    factInfo = fact;
                }
            }

        }

        return factInfo;
    }

    /**
     * Removes each bracketed filter, pairing the first '[' with the first ']'. Example:
     * "Orders[id=1].Item[x=2]" gives "Orders.Item".
     */
    private String getXPathWithoutFilter(String xPath) {
        int filterIndex = xPath.indexOf('[');
        while (filterIndex != -1) {
            int filterEndIndex = xPath.indexOf(']');
            xPath = xPath.substring(0, filterIndex) + xPath.substring(filterEndIndex + 1);

            filterIndex = xPath.indexOf('[');
        }
        return xPath;
    }
}

/*
 * Replace callback that turns bracketed tags in a Word document into field-code strings, tracking
 * Foreach:/End regions on a stack. Each processed match records text in basicNodesFound, keyed by
 * its node, and returns REPLACE; unprocessed matches return SKIP. In MERGEFIELDS mode plain tags
 * become MERGEFIELD or Image: fields, and regions become TableStart/TableEnd pairs when something
 * inside them was processed; regions with nothing processed go to reservedNodesNotChanged instead.
 * In COLOR mode only the tag name is recorded, and callers read both collections after the replace
 * pass.
 */
package PriroVan.bpm.documenttemplates.docx;

import com.aspose.words.IReplacingCallback;
import com.aspose.words.Node;
import com.aspose.words.ReplaceAction;
import com.aspose.words.ReplacingArgs;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DocumentReplaceCustomTags implements IReplacingCallback
{
    /**
     * Marker text: processed plain tags get REPLACING_STRING appended to their replacement, and
     * region tags get REPLACING_STRING_FOR_RESERVED_WORDS as their replacement.
     */
    public static final String REPLACING_STRING = "_98DBDC26-C4FB-483F-96A1-D8EC813F55E5";
    public static final String REPLACING_STRING_FOR_RESERVED_WORDS = "_6004719D-498E-4143-8E49-A0D5F61410BC";
    public static final String FOREACH_TOKEN_START = "Foreach:";
    public static final String FOREACH_TOKEN_END = "End";
    /**
     * Dot-joined names of the open regions, outermost first, e.g. "Orders.Lines"; empty outside
     * any region.
     */
    private String completeCurrentXpath = "";
    private List<Node> reservedNodesNotChanged;
    /**
     * Per region path, whether a processed tag or an inner region with data was found inside it;
     * set to false when the path first opens.
     */
    private Map<String, Boolean> xpathContainerStatus;
    private Deque<RegionNode> regionNodeStack;
    private ReplaceWith replaceWith;
    private List<String> tagsToExplicitLoad;
    private List<String> imageTags;
    /**
     * Stays true unless a non-empty explicit tag list is set; from then on only listed complete
     * names and region tags are processed.
     */
    private boolean findAllTags = true;
    // Mapeo de la creacion de los nodos con respecto al mergefield
    private Map<Node, String> basicNodesFound = new HashMap<Node, String>();

    public DocumentReplaceCustomTags(ReplaceWith replace)
    {
        this.regionNodeStack = new LinkedList<RegionNode>();
        this.replaceWith = replace;
        this.tagsToExplicitLoad = new ArrayList<String>();
        this.imageTags = new ArrayList<String>();
        this.xpathContainerStatus = new HashMap<String, Boolean>();
        this.completeCurrentXpath = "";
        this.reservedNodesNotChanged = new ArrayList<Node>();
    }

    public List<Node> getReservedNodesNotChanged()
    {
        return this.reservedNodesNotChanged;
    }

    public void setReservedNodesNotChanged(List<Node> reservedNodesNotChanged)
    {
        this.reservedNodesNotChanged = reservedNodesNotChanged;
    }

    public List<String> getTagsToExplicitLoad()
    {
        return this.tagsToExplicitLoad;
    }

    public void setTagsToExplicitLoad(List<String> tagsToExplicitLoad)
    {
        this.tagsToExplicitLoad = tagsToExplicitLoad;

        this.findAllTags = tagsToExplicitLoad.isEmpty();
    }

    public List<String> getImageTags()
    {
        return this.imageTags;
    }

    public void setImageTags(List<String> imageTags)
    {
        this.imageTags = imageTags;
    }

    public Map<Node, String> getBasicNodesFound()
    {
        return this.basicNodesFound;
    }

    public void setBasicNodesFound(Map<Node, String> basicNodesFound)
    {
        this.basicNodesFound = basicNodesFound;
    }

    @Override
    public int replacing(ReplacingArgs args) throws Exception
    {
        // Foreach and End tags are processed even when an explicit list excludes them; other tags
        // are matched by complete name, such as "Orders.Qty" inside region Orders.
        if (this.findAllTags || this.isReserverTag(args) || this.tagsToExplicitLoad.contains(this.getCompleteTagName(args)))
        {
            // The match without its first and last character, so "[Foreach:Orders]" gives
            // "Foreach:Orders".
            String tagName = this.getTagName(args);

            switch (this.replaceWith)
            {
                case MERGEFIELDS:
                    // Si es una etiqueta de inicio de una region
                    if (args.getMatch().group().contains(FOREACH_TOKEN_START))
                    {
                        // The push must come before addToCompleteCurrentXpath, which reads the
                        // stack size to decide whether to restart or extend the path.
                        this.regionNodeStack.push(new RegionNode(args.getMatchNode(), tagName));
                        this.addToCompleteCurrentXpath(tagName, args);
                    }
                    // Si es una etiqueta de cierre de una region
                    else if (tagName.equals(FOREACH_TOKEN_END))
                    {
                        if (this.regionNodeStack.isEmpty())
                        {
                            throw new Exception(String.format("The ending tag at %s no correspond to a starting tag %s", args.getMatch().group(), FOREACH_TOKEN_START));
                        }

                        // removeFirst takes the most recently pushed start, so End closes the
                        // innermost open region.
                        RegionNode startRegion = this.regionNodeStack.removeFirst();
                        String regionName = startRegion.getTagName().substring(FOREACH_TOKEN_START.length());

                        // Reads the flag while the path still includes this region, before it is
                        // cut below.
                        boolean regionHasData = this.xpathContainerStatus.get(this.completeCurrentXpath);
                        if (regionHasData)
                        {
                            // For region Orders the end and start tags get TableEnd:Orders and
                            // TableStart:Orders field codes.
                            this.addToFieldFound(args.getMatchNode(), this.createMergeFieldStringRegionEnd(regionName));
                            this.addToFieldFound(startRegion.getMatchNode(), this.createMergeFieldStringRegionStart(regionName));
                        }
                        else
                        {
                            // Both delimiter nodes of a region with nothing processed are listed,
                            // each only once, and left unconverted.
                            this.addReservedNodeNotChanged(args, startRegion);
                        }

                        this.removeFromCompleteCurrentXpath(regionName, args);

                        // A region holding data also marks its enclosing region as holding data.
                        if (regionHasData && !this.regionNodeStack.isEmpty())
                        {
                            this.xpathContainerStatus.put(this.completeCurrentXpath, true);
                        }
                    }
                    // Si es un tag normal o que establece un dato, como una imagen
                    else
                    {
                        this.addFoundNode(args, tagName);
                    }
                    break;
                // Records the bare tag name and falls through to default's break; this mode leaves
                // the replacement text unchanged.
                case COLOR:
                    this.addToFieldFound(args.getMatchNode(), this.createColoredFieldString(tagName));
                default:
                    break;
            }

            return ReplaceAction.REPLACE;
        }

        return ReplaceAction.SKIP;

    }

    private boolean isReserverTag(ReplacingArgs args)
    {
        return args.getMatch().group().contains(FOREACH_TOKEN_START)
                || this.getTagName(args).equals(FOREACH_TOKEN_END);
    }

    private String getTagName(ReplacingArgs args)
    {
        String group = args.getMatch().group();
        return group.substring(1, group.length() - 1);
    }

    private String getCompleteTagName(ReplacingArgs args)
    {
        if (this.regionNodeStack.isEmpty())
        {
            return this.getTagName(args);
        }

        // Inside regions the name is prefixed by the path, e.g. "Orders.Lines.Qty".
        return String.format("%s.%s", this.completeCurrentXpath, this.getTagName(args));

    }

    private void addToCompleteCurrentXpath(String tagName, ReplacingArgs args)
    {
        String attributeName = tagName.substring(FOREACH_TOKEN_START.length());

        // With one region open the path restarts; deeper regions append, e.g. "Orders" then
        // "Orders.Lines".
        if (this.regionNodeStack.size() == 1)
        {
            this.completeCurrentXpath = attributeName;
        }
        else
        {
            this.completeCurrentXpath = String.format("%s.%s", this.completeCurrentXpath, attributeName);
        }

        // A path seen before keeps its earlier flag, so reopening a region with the same path may
        // already read true.
        if (!this.xpathContainerStatus.containsKey(this.completeCurrentXpath))
        {
            this.xpathContainerStatus.put(this.completeCurrentXpath, false);
        }

        args.setReplacement(REPLACING_STRING_FOR_RESERVED_WORDS);
    }

    private void addToFieldFound(Node matchNode, String replace)
    {
        if (!this.basicNodesFound.containsKey(matchNode))
        {
            this.basicNodesFound.put(matchNode, replace);
        }
        else
        {
            // Repeated matches on one node are joined with "|", e.g. "MERGEFIELD A \*
            // MERGEFORMAT|MERGEFIELD B \* MERGEFORMAT".
            String str = this.basicNodesFound.get(matchNode) + "|" + replace;
            this.basicNodesFound.put(matchNode, str);
        }
    }

    private void addReservedNodeNotChanged(ReplacingArgs args, RegionNode startRegion)
    {
        if (!this.reservedNodesNotChanged.contains(args.getMatchNode()))
        {
            this.reservedNodesNotChanged.add(args.getMatchNode());
        }

        if (!this.reservedNodesNotChanged.contains(startRegion.getMatchNode()))
        {
            this.reservedNodesNotChanged.add(startRegion.getMatchNode());
        }
    }

    private void removeFromCompleteCurrentXpath(String regionName, ReplacingArgs args)
    {
        // Cuts the path at the last occurrence of the region name, then drops the trailing dot, so
        // "Orders.Lines" becomes "Orders".
        this.completeCurrentXpath = this.completeCurrentXpath.substring(0, this.completeCurrentXpath.lastIndexOf(regionName));

        if (!this.completeCurrentXpath.equals("") && this.completeCurrentXpath.endsWith("."))
        {
            this.completeCurrentXpath = this.completeCurrentXpath.substring(0, this.completeCurrentXpath.length() - 1);
        }

        args.setReplacement(REPLACING_STRING_FOR_RESERVED_WORDS);
    }

    private void addFoundNode(ReplacingArgs args, String tagName)
    {
        // Image fields are chosen by complete name, so "Orders.Logo" matches only inside region
        // Orders.
        if (this.imageTags.contains(this.getCompleteTagName(args)))
        {
            this.addToFieldFound(args.getMatchNode(), this.createMergeFieldImage(tagName));
        }
        else
        {
            this.addToFieldFound(args.getMatchNode(), this.createMergeFieldString(tagName));
        }

        // Marks the innermost open region as holding data; outside regions no flag is set.
        if (!this.regionNodeStack.isEmpty())
        {
            this.xpathContainerStatus.put(this.completeCurrentXpath, true);
        }

        // Keeps whatever replacement the match already had and appends the marker.
        args.setReplacement(args.getReplacement() + REPLACING_STRING);
    }

    /**
     * Field codes use the short tag name, not the complete path.
     */
    private String createMergeFieldString(String tagName)
    {
        return String.format("MERGEFIELD %s \\* MERGEFORMAT", tagName);
    }

    private String createMergeFieldImage(String tagName)
    {
        return String.format("MERGEFIELD Image:%s \\* MERGEFORMAT", tagName);
    }

    private String createMergeFieldStringRegionStart(String tagName)
    {
        return String.format("MERGEFIELD TableStart:%s \\* MERGEFORMAT", tagName);
    }

    private String createMergeFieldStringRegionEnd(String tagName)
    {
        return String.format("MERGEFIELD TableEnd:%s \\* MERGEFORMAT", tagName);
    }

    private String createColoredFieldString(String tagName)
    {
        return tagName;
    }
}

/*
 * Joins tag text that starts partway into a Word run or spans several runs. As the replace
 * callback, replacing records each matched node and tag text whose node text does not begin with
 * the tag, and skips the match so the scan changes nothing. fixRuns must run afterwards: for each
 * record it splits off any text before the tag, writes the whole tag into one run, trims the tag's
 * tail from the last run it spans, and removes the runs in between.
 */
package PriroVan.bpm.documenttemplates.docx;

import com.aspose.words.Document;
import com.aspose.words.IReplacingCallback;
import com.aspose.words.Node;
import com.aspose.words.ReplaceAction;
import com.aspose.words.ReplacingArgs;
import com.aspose.words.Run;

import java.util.ArrayList;
import java.util.List;

public class DocumentPreRenderGenerator implements IReplacingCallback
{

    /**
     * Pairs of [run node, tag text] filled by replacing and consumed in order by fixRuns;
     * removeNode may repoint later entries.
     */
    private List<Object[]> nodesToBreak = new ArrayList<Object[]>();

    /**
     * Fix the additional empty runs generated.
     *
     * @param document
     */
    public void fixRuns(Document document)
    {
        Node correntNode;
        List<Node> nodesToMerge = new ArrayList<Node>();

        for (int nodePosition = 0; nodePosition < nodesToBreak.size(); nodePosition++)
        {
            correntNode = (Node) nodesToBreak.get(nodePosition)[0];
            Node node = correntNode;
            String word = (String) nodesToBreak.get(nodePosition)[1];
            nodesToMerge.add(correntNode);
            String bigWord = correntNode.getRange().getText();
            // Adds following sibling runs until their joined text holds the whole tag, e.g. runs
            // "Hi [Na" and "me] x" give "Hi [Name] x".
            while (!bigWord.contains(word))
            {
                correntNode = correntNode.getNextSibling();
                bigWord += correntNode.getRange().getText();
                nodesToMerge.add(correntNode);
            }

            // Text precedes the tag, so the first run is split where the tag starts, the original
            // is removed, and work continues on the half that begins with the tag.
            if (!bigWord.startsWith(word))
            {

                int index = indexOfWord(node, word);

                correntNode = breakNodes(index, node);

                removeNode(node, nodePosition, correntNode.getNextSibling());
                node = correntNode.getNextSibling();

            }

            Run nodeRun = (Run) node;
            // A run holding only part of the tag gets the whole tag as its text, e.g. "[Na"
            // becomes "[Name]".
            nodeRun.setText(generateNodeText(nodeRun, word));

            // The last spanned run is split just after the tag's tail; the original and the tail
            // half are removed, keeping the text after the tag, then each middle run is removed.
            if (nodesToMerge.size() > 1)
            {
                Node nodeToMerge = nodesToMerge.get(nodesToMerge.size() - 1);

                int index = indexOfWordReverse(nodeToMerge, word);
                node = breakNodes(index, nodeToMerge);
                removeNode(nodeToMerge, nodePosition, node.getNextSibling());
                node.remove();

                for (int position = 1; position < nodesToMerge.size() - 1; position++)
                {
                    nodesToMerge.get(position).remove();
                }

            }

            nodesToMerge.clear();
        }
    }

    private String generateNodeText(Run node, String textToReplace)
    {
        if (!node.getText().contains(textToReplace))
        {
            return textToReplace;
        }
        else
        {
            return node.getText();
        }
    }

    /**
     * Later records still pointing at the removed run are redirected to the replacement, so later
     * iterations do not work on a detached node.
     */
    private void removeNode(Node nodeToRemove, int indexArray, Node replacement)
    {
        for (int position = indexArray + 1; position < nodesToBreak.size(); position++)
        {
            if (nodesToBreak.get(position)[0].equals(nodeToRemove))
            {
                nodesToBreak.get(position)[0] = replacement;
            }
        }

        nodeToRemove.remove();

    }

    /**
     * Look for a word in a node, remove each time one letter for search again.
     *
     * @param node
     * @param word
     * @return
     */
    private int indexOfWord(Node node, String word)
    {
        int positionToRemove = 0;
        int index = -1;
        String temporalWord;

        // Trims characters off the end until a prefix is found: for text "Hi [Na" and "[Name]" it
        // tries "[Name]", "[Name", "[Nam", then finds "[Na" at 3. The result is -1 if no prefix
        // down to one character occurs.
        do
        {
            temporalWord = word.substring(0, word.length() - positionToRemove);
            index = node.getRange().getText().lastIndexOf(temporalWord);
            positionToRemove++;
        }
        while (index == -1 && positionToRemove != word.length());

        return index;
    }

    /**
     * Inserts two clones after the run, holding the text before and from index, and returns the
     * first; with index -1 the run is returned untouched.
     */
    private Node breakNodes(int index, Node node)
    {
        String firstPart;
        String secondPart;

        Node result = node;

        if (index != -1)
        {
            firstPart = result.getRange().getText().substring(0, index);
            secondPart = result.getRange().getText().substring(index, result.getRange().getText().length());

            Run firstCloneNode = (Run) result.deepClone(false);
            Run secondCloneNode = (Run) result.deepClone(false);

            firstCloneNode.setText(firstPart);
            secondCloneNode.setText(secondPart);

            Node previusNextNode = result.getNextSibling();

            result.getParentNode().insertAfter(firstCloneNode, result);
            firstCloneNode.getParentNode().insertAfter(secondCloneNode, firstCloneNode);

            if (previusNextNode != null)
            {
                secondCloneNode.getParentNode().insertAfter(previusNextNode, secondCloneNode);
            }

            result = firstCloneNode;
        }

        return result;
    }

    /**
     * Look for a word in a node, remove each time one letter for search again. This algorithm start removing a letter at
     * the beginning.
     *
     * @param node
     * @param word
     * @return
     */
    private int indexOfWordReverse(Node node, String word)
    {
        int positionToRemove = 0;
        int index = -1;
        String temporalWord;

        // Trims characters off the start and returns the end of the first suffix found: for "me]
        // x" and "[Name]" it finds "me]" at 0 and returns 3.
        do
        {
            temporalWord = word.substring(positionToRemove);
            index = node.getRange().getText().indexOf(temporalWord);
            positionToRemove++;
        }
        while (index == -1 && positionToRemove != word.length());

        return index + temporalWord.length();
    }

    @Override
    public int replacing(ReplacingArgs args) throws Exception
    {

        // Tags that already begin their run need no joining, so they are not recorded.
        if (!args.getMatchNode().getRange().getText().startsWith(args.getMatch().group()))
        {
            nodesToBreak.add(new Object[]
                    {
                        args.getMatchNode(), args.getMatch().group()
                    });
        }

        return ReplaceAction.SKIP;

    }

}

/*
 * Builds the HTML for a folder tree and the markup for its context menu, and caches both in the
 * global cache when CacheId is not empty. Subclasses supply three things: the flat folder list
 * (GetQueryData), the node factory (CreateNode) and the context menu markup (GetNodeContextMenu).
 * GetTreeFoldersHTML creates a fresh WPTree and fills it through AddWPFolderNodes, which recurses
 * on parent ids starting from -1. The tree HTML is cached per user under region "WKPL"+CacheId.
 * The context menu is cached once under region "WKPL", so every user shares it.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.Workportal.ValueObject.IWPFolder;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public abstract class CWPTreePage extends CSite
{
		public static final String AN_iNET = "prirovan.ui";
		public String ContextMenuId;
		public String CacheId;

        public WPTree wpTree;

        public CWPTreePage()
        {
        }

        /**
         * With a non-empty CacheId the menu is read from region "WKPL" with key
         * CacheId+"ContextMenu", for example "MyFoldersContextMenu". On a miss it is built and
         * stored at low priority. The key holds no user id, so the first markup built is reused
         * for everyone. With an empty CacheId it is rebuilt on each call.
         */
        public String get_TreePageContextMenu()
        {
            String contextMenu = "";
            if (string.op_Inequality_Boolean(CacheId, ""))
            {
                if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("WKPL", string.Concat(CacheId, "ContextMenu")) != null)
                {
                    contextMenu = Objectpeer.ToString(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("WKPL", string.Concat(CacheId, "ContextMenu")));
                }
                else
                {
                    contextMenu = GetNodeContextMenu();
                    CCacheManager.get_GlobalCache().Add("WKPL", string.Concat(CacheId, "ContextMenu"), contextMenu, CacheItemPriority.Low);
                }
            }
            else
            {
                contextMenu = GetNodeContextMenu();
            }
            return contextMenu;
        }

        /**
         * The cache key is the user id as text. For CacheId "MyFolders" and user 42, the HTML is
         * looked up in region "WKPLMyFolders" under key "42". On a miss GetTreeFoldersHTML runs
         * and its result is stored. An empty CacheId skips the cache entirely.
         */
        public String get_TreePageHTML()
        {
            String smartFoldersHTML = "";
            int userId = 0;
            int cachedUserId = 0;
            int newUserId = 0;
            smartFoldersHTML = "";
            if (string.op_Inequality_Boolean(CacheId, ""))
            {
                userId = get_oUser().get_idUser();
                if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(string.Concat("WKPL", CacheId), Int32.ToString(userId)) != null)
                {
                    cachedUserId = get_oUser().get_idUser();
                    smartFoldersHTML = Objectpeer.ToString(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(string.Concat("WKPL", CacheId), Int32.ToString(cachedUserId)));
                }
                else
                {
                    smartFoldersHTML = GetTreeFoldersHTML();
                    newUserId = get_oUser().get_idUser();
                    CCacheManager.get_GlobalCache().Add(string.Concat("WKPL", CacheId), Int32.ToString(newUserId), smartFoldersHTML, CacheItemPriority.Low);
                }
            }
            else
            {
                smartFoldersHTML = GetTreeFoldersHTML();
            }
            return smartFoldersHTML;
        }

        /**
         * Only this constructor sets ContextMenuId to "wpTreeMenu". The no-argument constructor
         * leaves ContextMenuId and CacheId at their Java defaults.
         */
        public CWPTreePage(String CacheId)
        {
            ContextMenuId = "wpTreeMenu";
            this.CacheId = "";
            wpTree = null;
            this.CacheId = CacheId;
        }

        /**
         * Each call replaces wpTree with a new, empty tree, so the field always holds the most
         * recently built tree. Passing a null node and parent id -1 makes the folders whose parent
         * id is -1 the top-level nodes.
         */
        public String GetTreeFoldersHTML()
        {
            arrayList WPQueries = null;
            WPQueries = GetQueryData();
            wpTree = new WPTree("../../img/separador/");
            AddWPFolderNodes(WPQueries, null, -1, "");
            return wpTree.GetHTML();
        }

        public abstract arrayList GetQueryData();
        
        public abstract String GetNodeContextMenu();

        /**
         * Does a linear scan that keeps the input order. It returns an empty list, never null,
         * when no folder has the given parent. The enumerator is disposed in finally even if a
         * cast fails.
         */
        public arrayList GetWPSubFolders(arrayList oWPFolders, int idParentFolder)
        {
            arrayList oSubFolders = null;
            IWPFolder oQuery = null;
            IEnumerator enumerator = null;
			IDisposable disposable = null;
            oSubFolders = new arrayList();
            enumerator = oWPFolders.GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    oQuery = (IWPFolder)enumerator.get_Current_IEnumerator();
                    if (oQuery.getIdParent_IWPFolder() == idParentFolder)
                    {
                        oSubFolders.Add(oQuery);
                    }
                }
            }
            finally
            {
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if(disposable != null) disposable.Dispose_IDisposable();
            }
            return oSubFolders;
        }

        public String GetWPHRef(IWPFolder WPQuery)
        {
            return "";
        }

        public abstract WPFolderTreeNode CreateNode(IWPFolder WPQuery, String location);

        /**
         * Works depth-first: each child's whole subtree is attached before its next sibling is
         * handled. Every level rescans allQueries through GetWPSubFolders, so the cost grows with
         * folders times nodes.
         */
        public void AddWPFolderNodes(arrayList allQueries, WPFolderTreeNode oFolderNode, int iParentId, String sLocation)
        {
            String separator = null;
            arrayList oWPChildNodes = null;
            IWPFolder oWPQuery = null;
            String sFolderLocation = "";
            WPFolderTreeNode oChild = null;
            IEnumerator enumerator = null;
            int folderId = 0;
			IDisposable disposable = null;
            oWPChildNodes = GetWPSubFolders(allQueries, iParentId);
            enumerator = oWPChildNodes.GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    oWPQuery = (IWPFolder)enumerator.get_Current_IEnumerator();
                    // The location is the path of folder names, with a styled " / " between
                    // levels. For example, root "Inbox" gets "Inbox", and its child "Urgent" gets
                    // "Inbox" + the span + "Urgent".
                    sFolderLocation = sLocation;
                    if (string.get_Length(sFolderLocation) <= 0)
                    {
                        separator = "";
                    }
                    else
                    {
                        separator = "<span class='BAHlColor'>&nbsp;/&nbsp;</span>";
                    }
                    sFolderLocation = string.Concat(sFolderLocation, separator);
                    sFolderLocation = string.Concat(sFolderLocation, oWPQuery.getName_IWPFolder());
                    oChild = CreateNode(oWPQuery, sFolderLocation);
                    // If ContextMenuId is empty, the node keeps its own empty contextMenuId, and
                    // GetNodeTitle then emits no oncontextmenu handler.
                    if (string.get_Length(ContextMenuId) > 0)
                    {
                        oChild.setContextMenuId(ContextMenuId);
                    }
                    folderId = oWPQuery.getId_IWPFolder();
                    oChild.SetId(Int32.ToString(folderId));
                    // Nodes start collapsed. In WPFolderTreeNode.GetNodeTitle this picks plus.gif
                    // for nodes that have children.
                    oChild.setHideChildren(true);
                    // A null parent node means top level, so the child goes into wpTree.rootNodes
                    // instead of under another node.
                    if (oFolderNode != null)
                    {
                        oFolderNode.Add(oChild);
                    }
                    else
                    {
                        wpTree.rootNodes.Add(oChild);
                    }
                    // Recurses with this folder's id as the new parent id and its full location as
                    // the prefix.
                    AddWPFolderNodes(allQueries, oChild, oWPQuery.getId_IWPFolder(), sFolderLocation);
                }
            }
            finally
            {
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if(disposable != null) disposable.Dispose_IDisposable();
            }
        }
	}

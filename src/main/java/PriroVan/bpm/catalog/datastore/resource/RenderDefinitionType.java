/*
 * Lists the control kinds that RenderResourceManager registers, each of them once, and yields the
 * lower-case key used both as the definition name and as the resource file name.
 */
package PriroVan.bpm.catalog.datastore.resource;

public enum RenderDefinitionType {
	    Association,
	    Boolean,
	    Button,
	    CascadingCombo,
	    ColumnBoolean,
	    ColumnButton,
	    ColumnCombo,
	    ColumnDate,
	    ColumnFormLink,
	    ColumnHidden,
	    ColumnImage,
	    ColumnLabel,
	    ColumnLink,
	    ColumnList,
	    ColumnMoney,
	    ColumnNumber,
	    ColumnRadio,
	    ColumnResultBoolean,
	    ColumnResultDate,
	    ColumnResultMoney,
	    ColumnResultNumber,
	    ColumnResultText,
	    ColumnSearch,
	    ColumnSuggest,
	    ColumnDocument,
	    ColumnText,
	    ColumnUpload,
	    ColumnUploadECM,
	    Combo,
	    Date,
	    Document,
	    Form,
	    FormButton,
	    FormLink,
	    Grid,
	    Group,
	    Hidden,
	    Horizontal,
	    Image,
	    Label,
	    Letter,
	    Link,
	    List,
	    Money,
	    NestedForm,
	    Number,
	    Panel,
	    Radio,
	    Search,
	    SearchBoolean,
	    SearchCombo,
	    SearchDate,
	    SearchForm,
	    SearchLabel,
	    SearchList,
	    SearchMoney,
	    SearchNumber,
	    SearchSuggest,
	    SearchText,
	    Suggest,
	    Tab,
	    TabItem,
	    Text,
	    Upload,
	    UploadECM;

		@Override
		public String toString () {
			return name().toLowerCase();
		}
}

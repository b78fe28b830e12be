/*
 * Ties each form rendering kind to a numeric id and offers two lookups: one by constant name,
 * ignoring case, and one by id. Both scan values() in declaration order and return null instead of
 * throwing when nothing matches. The ids have gaps: 56 and 72 to 99 are unused. A few ids are
 * shared by two constants.
 */
package PriroVan.bpm.defs;

public enum RenderType {
    None(0),
    Text(1),
    TextEx(2),
    Combo(3),
    Radio(4),
    Check(5),
    Date(6),
    Hidden(7),
    Numeric(8),
    Money(9),
    YesNo(10),
    ComboInput (11),
    /**
     * Upload and UploadAttribute share 12, as do LetterAttribute and Letter (15) and
     * PictureAttribute and Image (100). The id lookup returns the first of each pair, so the
     * second one is reachable only by name.
     */
    Upload (12),
    UploadAttribute (12),
    DateTime (13),
    Link(14),
    LetterAttribute (15),
    Letter(15),
    ComboFavorites(16),
    ComboDynamic(17),
    Form(18),
    JoinSearchField(19),
    JoinSearchNumber(20),
    Label(21),
    JoinSearchDialog(22),
    JoinGrid (23),
    InternalField(24),
    Button(25),
    SearchList(26),
    Association(27),
    TabContainer(28),
    TabPanel(29),
    Group(30),
    HorizontalContainer(31),
    List(32),
    ColumnText(33),
    ColumnHidden(34),
    ColumnNumber(35),
    ColumnDate(36),
    ColumnBoolean(37),
    ColumnCombo(38),
    Search(39),
    SearchText(40),
    SearchNumber(41),
    SearchDate(42),
    SearchBoolean(43),
    SearchCombo(44),
    SearchMoney(45),
    SearchSuggest(46),
    ColumnDateTime(47),
    ColumnUpload(48),
    SearchLabel(49),
    ColumnRadio(50),
    ColumnLink(51),
    FormLink(52),
    ColumnFormLink(53),
    UserField(54),
    ColumnUserField(55),
    Panel(57),
    ColumnResultBoolean(58),
    ColumnResultDate(59),
    ColumnResultNumber(60),
    ColumnResultMoney(61),
    ColumnResultText(62),
    ColumnMoney(63),
    ColumnButton(64),
    ColumnLabel(65),
    ColumnList(66),
    ColumnSearch(67),
    ColumnSuggest(68),
    ColumnDocument(69),
    ColumnUploadECM(70),
    ColumnImage(71),
    PictureAttribute(100),
    Image (100),
    AlbumAttribute (101),
    Document (102),
	UploadECM(103),
	FormButton(200),
	Page(1000);
    
	
	private int id;
	
	private RenderType(int id){
		this.id = id;
	}
	
	
	public int getId() {
		
		return id;
		
	}
	
	/**
	 * Retrieve a render type based on a string.
	 * 
	 * @param text String, the text to find
	 * @return RenderType
	 */
	public static RenderType parseRenderType(String text){
		// Null text yields null, and parseRenderType("textex") returns TextEx.
		if (text != null){
			for(RenderType renderType : RenderType.values()){
				if(text.equalsIgnoreCase(renderType.name()))
					return renderType;
			}
		}
		return null;
	}
	
	/**
	 * Retrieve a render type based on an int.
	 * 
	 * @param id int, the id to find
	 * @return RenderType
	 */
public static RenderType parseRenderType(int id) {
	// For 56 or any other unused id, the loop finishes without a match and null is returned.
	for (RenderType renderType : RenderType.values()) {
		if (renderType.getId() == id) {
			return renderType;
		}
	}
	return null;
}
}

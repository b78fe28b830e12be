/*
 * Registers one render definition for each of the 65 RenderDefinitionType constants, all inside
 * the constructor. Each entry takes a fixed id, uses the constant's lower-case toString as its
 * name, and passes the same string to load, which reads /Render/RenderDefinition/<name>.json. The
 * inherited TreeMap orders entries by id, so the order of the add calls here does not affect what
 * load() returns; it only decides which entry is kept if two share an id.
 */
package PriroVan.bpm.catalog.datastore.resource;

import PriroVan.bpm.catalog.objects.render.RenderDefinition;

import java.util.UUID;

public class RenderResourceManager extends AbstractResourceManager<RenderDefinition> {

    public RenderResourceManager() {

        // Association gives the key association, which serves both as the name passed to
        // RenderDefinition and as the file name association.json.
        add(new RenderDefinition(UUID.fromString("6882a9b8-2d62-4e9c-b871-d5d374e0b28b")
                                                ,RenderDefinitionType.Association.toString()
                                                ,load(RenderDefinitionType.Association.toString()))
        );
        // The enum constant Boolean shares its simple name with java.lang.Boolean, but the
        // RenderDefinitionType qualifier selects the enum, and the key is boolean.
        add(new RenderDefinition(UUID.fromString("21b09343-0812-4b77-8414-857c8e3fefda")
                								,RenderDefinitionType.Boolean.toString()
                                                ,load(RenderDefinitionType.Boolean.toString()))
        );
        add(new RenderDefinition(UUID.fromString("bed7eada-1f79-4932-9c99-fbf42f99fbb5")
                								,RenderDefinitionType.Button.toString()
                                                ,load(RenderDefinitionType.Button.toString()))
        );
        // CascadingCombo lower-cases to cascadingcombo with no separator, so the resource must be
        // named cascadingcombo.json exactly; resource names inside a jar are matched
        // case-sensitively.
        add(new RenderDefinition(UUID.fromString("9ed44a1e-fc40-40d1-bab7-cacffa54637f")
                								,RenderDefinitionType.CascadingCombo.toString()
                                                ,load(RenderDefinitionType.CascadingCombo.toString()))
        );
        add(new RenderDefinition(UUID.fromString("b5f881b8-dd1d-4811-b5e1-939208015b55")
                								,RenderDefinitionType.Combo.toString()
                                                ,load(RenderDefinitionType.Combo.toString()))
        );
        add(new RenderDefinition(UUID.fromString("fca00d82-44a5-43c7-8a50-6d12fb3b744e")
                								,RenderDefinitionType.Date.toString()
                                                ,load(RenderDefinitionType.Date.toString()))
        );
        // NestedForm sits among the plain controls; grouping in this constructor only affects
        // reading order, since the map re-sorts entries by id.
        add(new RenderDefinition(UUID.fromString("ef5e17b8-ab1a-45c1-81f8-769e233951a1")
                								,RenderDefinitionType.NestedForm.toString()
                                                ,load(RenderDefinitionType.NestedForm.toString()))
        );
		// The id string is parsed by UUID.fromString, so a malformed literal throws
		// IllegalArgumentException and aborts the whole constructor.
		add(new RenderDefinition(UUID.fromString("33cb6910-21a4-48c5-b612-da7a9e7703a1")
                								,RenderDefinitionType.Group.toString()
                                                ,load(RenderDefinitionType.Group.toString()))
        );
		add(new RenderDefinition(UUID.fromString("1a1f859f-d78a-4009-b61a-221c88063ebe")
                								,RenderDefinitionType.Hidden.toString()
                                                ,load(RenderDefinitionType.Hidden.toString()))
        );
        // This id is written in upper-case hex; UUID.fromString parses hex digits regardless of
        // case, so it equals its lower-case spelling as a map key.
        add(new RenderDefinition(UUID.fromString("A4175C74-9DD1-44DB-A7A0-2CFDE476CF3C")
                								,RenderDefinitionType.Form.toString()
                                                ,load(RenderDefinitionType.Form.toString()))
        );
        add(new RenderDefinition(UUID.fromString("FD836494-B5B0-4AA6-9F95-DEC032E19A6F")
                								,RenderDefinitionType.FormButton.toString()
                                                ,load(RenderDefinitionType.FormButton.toString()))
        );
        // FormLink becomes formlink, which is distinct from the key columnformlink registered in
        // the column block below.
        add(new RenderDefinition(UUID.fromString("be66783a-9894-4e2e-9c0f-57e248ecf699")
                								,RenderDefinitionType.FormLink.toString()
                                                ,load(RenderDefinitionType.FormLink.toString()))
        );
        // Grid reads grid.json; each load call opens and closes its own stream in a finally block,
        // so none of these many reads leaves a stream open.
        add(new RenderDefinition(UUID.fromString("222A7887-45F1-411B-9D5B-61B7F104D54B")
                								,RenderDefinitionType.Grid.toString()
                                                ,load(RenderDefinitionType.Grid.toString()))
        );
        add(new RenderDefinition(UUID.fromString("b0555791-0710-4b65-bdc8-f2dd0aba8ed8")
                								,RenderDefinitionType.Horizontal.toString()
                                                ,load(RenderDefinitionType.Horizontal.toString()))
        );
        add(new RenderDefinition(UUID.fromString("56212133-9cfa-4ad7-9df6-16a477d20f38")
                								,RenderDefinitionType.Label.toString()
                                                ,load(RenderDefinitionType.Label.toString()))
        );
        add(new RenderDefinition(UUID.fromString("8AF9D777-4AFB-4989-8110-4CD5D26D97C0")
                								,RenderDefinitionType.Letter.toString()
                                                ,load(RenderDefinitionType.Letter.toString()))
        );
        add(new RenderDefinition(UUID.fromString("3e784688-992e-4060-b0e8-1b93c96a2000")
                								,RenderDefinitionType.Link.toString()
                                                ,load(RenderDefinitionType.Link.toString()))
        );
        // List here is the enum constant, not java.util.List; the RenderDefinitionType qualifier
        // keeps the two apart, and the key is list.
        add(new RenderDefinition(UUID.fromString("344101a9-ca4e-4d29-8b8c-1859626b2abe")
                								,RenderDefinitionType.List.toString()
                                                ,load(RenderDefinitionType.List.toString()))
        );
        add(new RenderDefinition(UUID.fromString("46d3bd22-75a8-4505-81c1-3d8b6e7b23af")
                								,RenderDefinitionType.Money.toString()
                                                ,load(RenderDefinitionType.Money.toString()))
        );
        // Number reads number.json; the text is stored as read by load, with its lines joined
        // together.
        add(new RenderDefinition(UUID.fromString("5fde346a-2886-483d-a35e-22709ff0208f")
                								,RenderDefinitionType.Number.toString()
                                                ,load(RenderDefinitionType.Number.toString()))
        );
        add(new RenderDefinition(UUID.fromString("438722b1-29a7-42f3-9037-d65176e0ba0d")
                								,RenderDefinitionType.Panel.toString()
                                                ,load(RenderDefinitionType.Panel.toString()))
        );
        add(new RenderDefinition(UUID.fromString("75feb052-4ad7-4f0a-8155-6346aee71167")
                								,RenderDefinitionType.Radio.toString()
                                                ,load(RenderDefinitionType.Radio.toString()))
        );
        // Search and SearchForm are registered here rather than with the other search controls
        // below; their keys are search and searchform.
        add(new RenderDefinition(UUID.fromString("7BF9608A-EB0E-463A-89EB-F15DDD3DAFB6")
                								,RenderDefinitionType.Search.toString()
                                                ,load(RenderDefinitionType.Search.toString()))
        );
        add(new RenderDefinition(UUID.fromString("C82EF0B2-C432-4379-B0CD-88A56D6EEA7C")
                								,RenderDefinitionType.SearchForm.toString()
                                                ,load(RenderDefinitionType.SearchForm.toString()))
        );
        // Tab and TabItem give tab and tabitem; exists(String) compares whole names with equals,
        // so the name tab never matches tabitem.
        add(new RenderDefinition(UUID.fromString("77adc280-e51f-46a1-8a3b-3c6fff8737fb")
                								,RenderDefinitionType.Tab.toString()
                                                ,load(RenderDefinitionType.Tab.toString()))
        );
        add(new RenderDefinition(UUID.fromString("b289eccd-d3eb-4400-884f-05ab1993de68")
                								,RenderDefinitionType.TabItem.toString()
                                                ,load(RenderDefinitionType.TabItem.toString()))
        );
        add(new RenderDefinition(UUID.fromString("e5d60587-83ec-43ac-a14b-e42fc0c1c084")
                								,RenderDefinitionType.Text.toString()
                                                ,load(RenderDefinitionType.Text.toString()))
        );
        // Upload gives upload.json, kept apart from uploadecm.json, which is registered at the end
        // of this block.
        add(new RenderDefinition(UUID.fromString("6A2E6A27-DDB7-4A7E-98DA-B1319D0A587C")
                								,RenderDefinitionType.Upload.toString()
                                                ,load(RenderDefinitionType.Upload.toString()))
        );
		// Document lower-cases to document, separate from the columndocument entry registered
		// later.
		add(new RenderDefinition(UUID.fromString("5018D109-C2D9-4E22-A7ED-38D1DF235344")
                								,RenderDefinitionType.Document.toString()
                                                ,load(RenderDefinitionType.Document.toString()))
        );
        add(new RenderDefinition(UUID.fromString("6C54E42D-BF95-4619-ABD9-3798B2CCF72A")
                								,RenderDefinitionType.Suggest.toString()
                                                ,load(RenderDefinitionType.Suggest.toString()))
        );
        // Image gives image.json; because the folder name comes from the type argument
        // RenderDefinition, every file read here sits under /Render/RenderDefinition/.
        add(new RenderDefinition(UUID.fromString("6ffa587d-5a39-4555-ad32-6d3a6e694176")
                								,RenderDefinitionType.Image.toString()
                                                ,load(RenderDefinitionType.Image.toString()))
        );
        // UploadECM becomes uploadecm; every letter of the acronym is lowered, so a file named
        // uploadECM.json would not be found.
        add(new RenderDefinition(UUID.fromString("8B30B629-BA31-4EFD-A6E4-B96B3A84173F")
                								,RenderDefinitionType.UploadECM.toString()
                                                ,load(RenderDefinitionType.UploadECM.toString()))
        );

        // Column controls start here: 19 entries, one for each Column constant except the five
        // ColumnResult ones, which follow the search block.
        add(new RenderDefinition(UUID.fromString("CFB2753F-3A5E-4221-8789-FA9EA671F663")
            ,RenderDefinitionType.ColumnBoolean.toString()
            ,load(RenderDefinitionType.ColumnBoolean.toString()))
        );
        // ColumnCombo gives columncombo.json, distinct from combo.json above, so each column
        // variant gets its own definition text.
        add(new RenderDefinition(UUID.fromString("F85C0283-1520-4957-9EDC-8466364BA757")
            ,RenderDefinitionType.ColumnCombo.toString()
            ,load(RenderDefinitionType.ColumnCombo.toString()))
        );
        add(new RenderDefinition(UUID.fromString("92DC4D83-B405-42F9-8BDD-14E12F3E8826")
            ,RenderDefinitionType.ColumnDate.toString()
            ,load(RenderDefinitionType.ColumnDate.toString()))
        );
        // ColumnHidden gives columnhidden; names are compared whole with equals, so hidden and
        // columnhidden never match each other.
        add(new RenderDefinition(UUID.fromString("A3403BCA-E329-4928-B26F-28622C73BA54")
            ,RenderDefinitionType.ColumnHidden.toString()
            ,load(RenderDefinitionType.ColumnHidden.toString()))
        );
        add(new RenderDefinition(UUID.fromString("5F5DBC3A-779D-4369-A9F4-091895878651")
            ,RenderDefinitionType.ColumnImage.toString()
            ,load(RenderDefinitionType.ColumnImage.toString()))
        );
        add(new RenderDefinition(UUID.fromString("C62401B0-7B0B-40EC-B75D-A8911C62312C")
            ,RenderDefinitionType.ColumnLink.toString()
            ,load(RenderDefinitionType.ColumnLink.toString()))
        );
        // ColumnFormLink comes between ColumnLink and ColumnNumber here although the enum lists it
        // earlier; enum order plays no part in registration.
        add(new RenderDefinition(UUID.fromString("8fb61496-1e86-414f-a2df-c2e954f66670")
            ,RenderDefinitionType.ColumnFormLink.toString()
            ,load(RenderDefinitionType.ColumnFormLink.toString()))
        );
        add(new RenderDefinition(UUID.fromString("07E16E03-1F55-44F1-B8A3-57F18E8ACE0A")
            ,RenderDefinitionType.ColumnNumber.toString()
            ,load(RenderDefinitionType.ColumnNumber.toString()))
        );
        add(new RenderDefinition(UUID.fromString("0EC4876B-C171-43CD-A2D1-7DC97EA6FFAE")
            ,RenderDefinitionType.ColumnRadio.toString()
            ,load(RenderDefinitionType.ColumnRadio.toString()))
        );
        // ColumnText reads columntext.json; the map key is the id, not the name, so two entries
        // with the same name would both be kept.
        add(new RenderDefinition(UUID.fromString("583A8BE5-3D05-420D-B2F5-66E533C81602")
            ,RenderDefinitionType.ColumnText.toString()
            ,load(RenderDefinitionType.ColumnText.toString()))
        );
        add(new RenderDefinition(UUID.fromString("0AC68E65-8DEE-4339-8EA5-E3C9DA51E93F")
            ,RenderDefinitionType.ColumnUpload.toString()
            ,load(RenderDefinitionType.ColumnUpload.toString()))
        );
        add(new RenderDefinition(UUID.fromString("537C29EE-217F-4360-82F4-FA555546A4E8")
            ,RenderDefinitionType.ColumnList.toString()
            ,load(RenderDefinitionType.ColumnList.toString()))
        );
        add(new RenderDefinition(UUID.fromString("BAE85BE9-A8B9-4E8B-B93B-54C1B78117DA")
            ,RenderDefinitionType.ColumnMoney.toString()
            ,load(RenderDefinitionType.ColumnMoney.toString()))
        );
        // ColumnButton gives columnbutton; it is added after ColumnMoney here, but load() returns
        // entries in id order.
        add(new RenderDefinition(UUID.fromString("6008571C-957D-4FA8-9F22-337E5A2F2222")
            ,RenderDefinitionType.ColumnButton.toString()
            ,load(RenderDefinitionType.ColumnButton.toString()))
        );
        add(new RenderDefinition(UUID.fromString("06BBEDA4-E377-4C23-9B6C-5E43334E5BA2")
            ,RenderDefinitionType.ColumnLabel.toString()
            ,load(RenderDefinitionType.ColumnLabel.toString()))
        );
        add(new RenderDefinition(UUID.fromString("FF134565-9E3A-40B8-A2D3-65FDD30CFD08")
            ,RenderDefinitionType.ColumnSearch.toString()
            ,load(RenderDefinitionType.ColumnSearch.toString()))
        );
        // ColumnSuggest gives columnsuggest.json, the column counterpart of suggest.json in the
        // first block.
        add(new RenderDefinition(UUID.fromString("35CF2EDE-B3B3-4A05-84AF-BEAFFFB9B4AD")
            ,RenderDefinitionType.ColumnSuggest.toString()
            ,load(RenderDefinitionType.ColumnSuggest.toString()))
        );
        add(new RenderDefinition(UUID.fromString("A776992E-C143-4E29-81F8-220EC9932194")
            ,RenderDefinitionType.ColumnDocument.toString()
            ,load(RenderDefinitionType.ColumnDocument.toString()))
        );
        // ColumnUploadECM lower-cases to columnuploadecm, the last of the 19 column entries.
        add(new RenderDefinition(UUID.fromString("FF44F668-7B8A-43F2-B43E-25EE4A4604ED")
            ,RenderDefinitionType.ColumnUploadECM.toString()
            ,load(RenderDefinitionType.ColumnUploadECM.toString()))
        );

		// Search controls: nine entries, one for each remaining Search constant, since Search and
		// SearchForm were registered in the first block.
		add(new RenderDefinition(UUID.fromString("5a1fc389-2dd8-45be-9512-b06f00317d0c")
		,RenderDefinitionType.SearchBoolean.toString()
		,load(RenderDefinitionType.SearchBoolean.toString()))
		);
		// SearchCombo gives searchcombo.json; an IOException while reading it is wrapped in a
		// ResourceLoaderException whose message names the definition searchcombo.
		add(new RenderDefinition(UUID.fromString("b3d0098f-64e0-4015-9161-c1aba9c90ac5")
		,RenderDefinitionType.SearchCombo.toString()
		,load(RenderDefinitionType.SearchCombo.toString()))
		);
		add(new RenderDefinition(UUID.fromString("b8206d3f-58c7-4437-b514-8cc02c9f74b4")
		,RenderDefinitionType.SearchDate.toString()
		,load(RenderDefinitionType.SearchDate.toString()))
		);
		// SearchLabel gives searchlabel; its id is a literal, like every id here, so it stays the
		// same on every construction.
		add(new RenderDefinition(UUID.fromString("70a6fbb6-3f98-4861-abb8-86d5c65a30e5")
		,RenderDefinitionType.SearchLabel.toString()
		,load(RenderDefinitionType.SearchLabel.toString()))
		);
		add(new RenderDefinition(UUID.fromString("6c0abe02-e372-48a1-b42a-559c62403348")
		,RenderDefinitionType.SearchList.toString()
		,load(RenderDefinitionType.SearchList.toString()))
		);
		add(new RenderDefinition(UUID.fromString("50ca308f-0b76-4768-9916-c4d080ba5bc6")
		,RenderDefinitionType.SearchMoney.toString()
		,load(RenderDefinitionType.SearchMoney.toString()))
		);
		// SearchNumber gives searchnumber; load(UUID) with this id returns the stored object, and
		// any id that was never added returns null.
		add(new RenderDefinition(UUID.fromString("60ff6bfd-82f2-482c-ae4a-059fc2b52525")
		,RenderDefinitionType.SearchNumber.toString()
		,load(RenderDefinitionType.SearchNumber.toString()))
		);
		add(new RenderDefinition(UUID.fromString("9ae2c433-7b53-4508-ba10-ac9c67224065")
		,RenderDefinitionType.SearchText.toString()
		,load(RenderDefinitionType.SearchText.toString()))
		);
		// SearchSuggest closes the search block with searchsuggest.json; its upper-case id parses
		// to the same value as the lower-case spelling.
		add(new RenderDefinition(UUID.fromString("A3939831-56EB-4242-8D69-4E4CD58AD7CC")
		,RenderDefinitionType.SearchSuggest.toString()
		,load(RenderDefinitionType.SearchSuggest.toString()))
		);

		// Result columns: five entries, ColumnResultBoolean through ColumnResultText, read from
		// columnresultboolean.json and so on.
		add(new RenderDefinition(UUID.fromString("e146f3df-5361-48de-8c76-eaab57e4a4b9")
		,RenderDefinitionType.ColumnResultBoolean.toString()
		,load(RenderDefinitionType.ColumnResultBoolean.toString()))
		);
		// ColumnResultDate gives columnresultdate; the three words run together because toString
		// only lower-cases name().
		add(new RenderDefinition(UUID.fromString("166abd19-b21c-4d29-9e2e-0355ad3bc700")
		,RenderDefinitionType.ColumnResultDate.toString()
		,load(RenderDefinitionType.ColumnResultDate.toString()))
		);
		add(new RenderDefinition(UUID.fromString("85a296af-c102-4859-a630-d2a7a499da0a")
		,RenderDefinitionType.ColumnResultMoney.toString()
		,load(RenderDefinitionType.ColumnResultMoney.toString()))
		);
		add(new RenderDefinition(UUID.fromString("80e7626f-1cb3-4479-830e-d55eb6c0f2ce")
		,RenderDefinitionType.ColumnResultNumber.toString()
		,load(RenderDefinitionType.ColumnResultNumber.toString()))
		);
		// ColumnResultText is the last add; after it, every RenderDefinitionType constant has
		// exactly one add call in this constructor.
		add(new RenderDefinition(UUID.fromString("8f9b1a45-ad1e-4b0a-be6a-2b90f7b71ff2")
		,RenderDefinitionType.ColumnResultText.toString()
		,load(RenderDefinitionType.ColumnResultText.toString()))
		);

    }

}
